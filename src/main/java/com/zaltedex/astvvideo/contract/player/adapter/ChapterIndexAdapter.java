/*
 * Shows a list of part labels in a RecyclerView and marks the current one with its own colour.
 * Each bind sets the label text, tags the TextView with its position, records it in textlist and
 * colours it against currentPosition. Focus changes repaint a row and report the focused position
 * to the listener. setCurrentPosition and changeFocusPosition recolour the recorded labels by
 * their tags, so they reach only labels that have been bound at least once.
 */
package com.zaltedex.astvvideo.contract.player.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.R;

import java.util.ArrayList;
import java.util.List;

public class ChapterIndexAdapter extends RecyclerView.Adapter<ChapterIndexAdapter.ViewHolder> {
    private Activity activity;
    /**
     * Each onBindViewHolder call appends its TextView here, so an index in this list follows bind
     * order; each TextView carries the position it is bound to as its tag.
     */
    private List<TextView> textlist=new ArrayList();
    private ArrayList<String> partList;
    private int currentPosition=0;
    /**
     * Defaults to 10 and is only read and written through its accessors; this adapter never uses
     * it for the item count.
     */
    private int itemNum=10;

    public interface OnChapterIndexClickListener{
        void onChapterIndexFocus(int position);
    }
    /**
     * May be null; the focus handler checks for it before calling.
     */
    OnChapterIndexClickListener listener;

    public ChapterIndexAdapter(Activity activity, ArrayList<String> partList, OnChapterIndexClickListener listener) {
        this.activity=activity;
        this.partList=partList;
        this.listener=listener;
    }

    /**
     * Updates currentPosition and turns every collected text except the one bound at pos white; the
     * text at pos keeps whatever colour it already has.
     */
    public void setCurrentPosition(int pos){
        currentPosition=pos;
        if(textlist!=null&&textlist.size()>0){
            for(int position=0;position<textlist.size();position++){
                // The tag is unboxed as an int, which holds because onBindViewHolder sets an
                // Integer position tag on every recorded label before anything reads it.
                if((int)textlist.get(position).getTag()!=pos){
                    textlist.get(position).setTextColor(activity.getResources().getColor(R.color.white));
                }
            }
        }
    }

    /**
     * Same as setCurrentPosition, but also paints the text bound at pos in the current-item colour.
     */
    public void changeFocusPosition(int pos){
        currentPosition=pos;
        if(textlist!=null&&textlist.size()>0){
            for(int position=0;position<textlist.size();position++){
                // A label whose tag matches pos gets the current-item colour and all the others go
                // white, e.g. pos 2 paints the label tagged 2 and whitens the rest.
                if((int)textlist.get(position).getTag()!=pos){
                    textlist.get(position).setTextColor(activity.getResources().getColor(R.color.white));
                }else {
                    textlist.get(position).setTextColor(activity.getResources().getColor(R.color.colorTextNormalFirst));
                }
            }
        }
    }

    public int getItemNum() {
        return itemNum;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.video_index_item)
        TextView video_index_item;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView adds the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.as_part_index_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.video_index_item.setText(partList.get(position));
        // A recycled holder's TextView is appended again on each rebind, so the list can hold one
        // view several times; only its latest tag decides its colour.
        textlist.add(holder.video_index_item);
        holder.video_index_item.setTag(position);
        // Both branches set a colour because holders are recycled: without the else, a reused
        // label would keep the colour of the row it showed before.
        if(position==currentPosition){
            holder.video_index_item.setTextColor(activity.getResources().getColor(R.color.colorTextNormalFirst));
        }else{
            holder.video_index_item.setTextColor(activity.getResources().getColor(R.color.white));
        }

        // The listener is set again on each bind so it captures this holder and the position it
        // now shows.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // A focused row gets the focus background and focus text colour, and the listener
                // learns its position.
                if(hasFocus){
                    holder.video_index_item.setBackground(activity.getResources().getDrawable(R.drawable.bg_btn_focus_corner5));
                    holder.video_index_item.setTextColor(activity.getResources().getColor(R.color.colorTextFocusNew));
                    if(listener!=null){
                        listener.onChapterIndexFocus(position);
                    }
                }else{
                    // On losing focus the row compares against currentPosition as it stands then,
                    // so a change made through setCurrentPosition decides whether it returns to
                    // the current-item colour or to white.
                    if(position==currentPosition){
                        holder.video_index_item.setTextColor(activity.getResources().getColor(R.color.colorTextNormalFirst));
                    }else{
                        holder.video_index_item.setTextColor(activity.getResources().getColor(R.color.white));
                    }
                    holder.video_index_item.setBackground(activity.getResources().getDrawable(R.drawable.bg_btn_normal_corner5));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Item count and label texts come straight from the partList passed in, so it must not be
        // null.
        return partList.size();
    }


}
