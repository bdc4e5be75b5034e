/*
 * Lists a video's parts in a RecyclerView, showing each part's title plus a badge when the part
 * has play-limit text, and marks the current part with its own colour. Each bind tags the title
 * TextView with its position and records it in textlist, so setCurrentPosition can later turn the
 * other recorded titles white. Focus changes repaint a row and report its position; clicks report
 * the row's position through the listener.
 */
package com.zaltedex.astvvideo.contract.player.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.model.video.Video;

import java.util.ArrayList;
import java.util.List;

public class ChapterListAdapter extends RecyclerView.Adapter<ChapterListAdapter.ViewHolder> {
    private Activity activity;
    /**
     * Each onBindViewHolder call appends its TextView here, so an index in this list follows bind
     * order; each TextView carries the position it is bound to as its tag.
     */
    private List<TextView> textlist=new ArrayList();
    private ArrayList<Video.Part> partList;
    private int currentPosition=0;

    /**
     * onDetailPartClick fires when a row is clicked; onDetailPartFocus fires when a row gains
     * focus.
     */
    public interface OnPartClickListener{
        void onDetailPartClick(int position);
        void onDetailPartFocus(int position);
    }
    /**
     * May be null; both the focus and the click handlers check for it before calling.
     */
    OnPartClickListener listener;

    public ChapterListAdapter(Activity activity, ArrayList<Video.Part> partList, OnPartClickListener listener) {
        this.activity=activity;
        this.partList=partList;
        this.listener=listener;
    }

    /**
     * Updates currentPosition and turns every collected text except the one bound at pos white; the
     * text at pos is not repainted here.
     */
    public void setCurrentPosition(int pos){
        currentPosition=pos;
        if(textlist!=null&&textlist.size()>0){
            for(int position=0;position<textlist.size();position++){
                // The int cast works because every recorded title carries the Integer position tag
                // set in onBindViewHolder.
                if((int)textlist.get(position).getTag()!=pos){
                    textlist.get(position).setTextColor(activity.getResources().getColor(R.color.white));
                }
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.video_item)
        TextView video_item;
        @BindView(R.id.video_svip)
        TextView video_svip;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.as_part_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.video_item.setText(partList.get(position).getTitle());
        // A recycled holder's title is appended again on each rebind, so the list can hold one
        // view more than once; its latest tag decides how it is recoloured.
        textlist.add(holder.video_item);
        holder.video_item.setTag(position);
        // Both branches set a colour so a recycled row does not keep the colour of the part it
        // showed before.
        if(position==currentPosition){
            holder.video_item.setTextColor(activity.getResources().getColor(R.color.colorTextNormalFirst));
        }else{
            holder.video_item.setTextColor(activity.getResources().getColor(R.color.white));
        }
        // The badge is shown only for non-empty play-limit text; otherwise GONE also hides a badge
        // left over from a recycled row.
        if(!TextUtils.isEmpty(partList.get(position).getPlay_limit_tv_str())){
            holder.video_svip.setText(partList.get(position).getPlay_limit_tv_str());
            holder.video_svip.setVisibility(View.VISIBLE);
        }else{
            holder.video_svip.setVisibility(View.GONE);
        }

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // A focused row gets the focus background and focus text colour, and the listener
                // learns its position.
                if(hasFocus){
                    holder.video_item.setBackground(activity.getResources().getDrawable(R.drawable.bg_btn_focus_corner5));
                    holder.video_item.setTextColor(activity.getResources().getColor(R.color.colorTextFocusNew));
                    if(listener!=null){
                        listener.onDetailPartFocus(position);
                    }
                }else{
                    // On losing focus the row compares against currentPosition as it stands then,
                    // returning to the current-item colour or to white.
                    if(position==currentPosition){
                        holder.video_item.setTextColor(activity.getResources().getColor(R.color.colorTextNormalFirst));
                    }else{
                        holder.video_item.setTextColor(activity.getResources().getColor(R.color.white));
                    }
                    holder.video_item.setBackground(activity.getResources().getDrawable(R.drawable.bg_btn_normal_corner5));
                }
            }
        });

        // The click handler reports the position captured at this bind, which matches the row as
        // long as the list is rebound after it changes.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onDetailPartClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the partList passed in, so it must not be null.
        return partList.size();
    }
}
