/*
 * Presents one home title tab: a text label and an image that can be hidden, filled from
 * ChannelTitleBean items. onCreateViewHolder inflates the title layout, and the holder looks up
 * the box, text and image views once. onBindViewHolder sets the text from the bean and shows or
 * hides the image. Items of any other type leave the holder unchanged, and unbind releases
 * nothing.
 */
package com.zaltedex.astvvideo.contract.home.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.model.video.ry.ChannelTitleBean;

public class HomeTitlePresenter extends Presenter {

    private static final String TAG = "TitlePresenter";


    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating with the parent but attach set to false lets the parent generate the layout
        // params, while the row itself adds the view later.
        View main_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_title , parent ,false);
        return new ViewHolder(main_view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder , Object item) {
        //获得数据
        if (item instanceof ChannelTitleBean) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.mTvMainTitle.setText(((ChannelTitleBean) item).getTitle());
            // An id of 99 is the only case that makes the extra title image visible; every other
            // title hides it, also on a recycled holder.
            if (((ChannelTitleBean) item).getId() == 99){
                holder.mTvMainImg.setVisibility(View.VISIBLE);
            } else {
                holder.mTvMainImg.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    public static class ViewHolder extends Presenter.ViewHolder {

        private TextView mTvMainTitle;
        private ImageView mTvMainImg;
        private RelativeLayout mTvBox;

        ViewHolder(View view) {
            super(view);
            mTvBox = view.findViewById(R.id.tv_main_box);
            mTvMainTitle = view.findViewById(R.id.tv_main_title);
            mTvMainImg = view.findViewById(R.id.tv_main_img);
        }

    }
}
