/*
 * Holds one row of the search recommendation list: it shows a video title, restyles the row on
 * focus, marks the first three positions with rank badges in recommend mode, and opens the player
 * on click. Focus styling is attached once in the constructor, while the click listener is rebuilt
 * on each bindData call so it captures the video currently bound.
 */
package com.zaltedex.astvvideo.contract.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.contract.detail.VideoDetailEvent;
import com.zaltedex.astvvideo.contract.player.EXOPlayerASActivity;
import com.zaltedex.astvvideo.model.video.Video;

import org.greenrobot.eventbus.EventBus;

class RecommendViewHolder extends RecyclerView.ViewHolder{
    @BindView(R.id.search_rank)
    View search_rank;
    @BindView(R.id.search_recommend_item)
    TextView search_recommend_item;
    @BindView(R.id.search_recommend_item_layout)
    LinearLayout search_recommend_item_layout;

    private Activity mActivity;

    /**
     * ButterKnife.bind must run before the focus listener is attached, because the listener body
     * reads the bound text and layout fields.
     */
    public RecommendViewHolder(@NonNull View itemView, final Activity activity) {
        super(itemView);
        mActivity = activity;
        ButterKnife.bind(this, itemView);
        search_recommend_item_layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus) {
                    search_recommend_item.setTextColor(mActivity.getResources().getColor(R.color.colorTextFocusNew));
                    search_recommend_item_layout.setBackground(activity.getResources().getDrawable(R.drawable.bg_search_recommend_btn_focus));
                }else {
                    search_recommend_item.setTextColor(mActivity.getResources().getColor(R.color.colorWhite));
                    search_recommend_item_layout.setBackground(null);
                }
            }
        });
    }

    /**
     * Position picks the badge: 0, 1 and 2 each get their own drawable, and any later row sets it
     * INVISIBLE so it keeps its space and titles stay aligned. With isRecommend false the badge is
     * GONE and takes no space. For example, position 4 in recommend mode gives an invisible badge.
     */
    public void bindData(final Video data, int position, boolean isRecommend) {
        if(isRecommend){
            if(position == 0){
                search_rank.setVisibility(View.VISIBLE);
                search_rank.setBackgroundResource(R.drawable.bg_item_search_rank1);
            }else if(position == 1){
                search_rank.setVisibility(View.VISIBLE);
                search_rank.setBackgroundResource(R.drawable.bg_item_search_rank2);
            }else if(position == 2){
                search_rank.setVisibility(View.VISIBLE);
                search_rank.setBackgroundResource(R.drawable.bg_item_search_rank3);
            }else{
                search_rank.setVisibility(View.INVISIBLE);
            }
        }else{
            search_rank.setVisibility(View.GONE);
        }

        search_recommend_item.setText(data.getTitle());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mActivity, EXOPlayerASActivity.class);
                mActivity.startActivity(intent);
                // The event is posted sticky, so the player activity started just above still
                // receives this video even when it registers with EventBus after the post.
                EventBus.getDefault().postSticky(new VideoDetailEvent(data));
            }
        });
    }

}
