/*
 * Shows an array of speed labels as focusable rows and marks one of them as selected. Each bind
 * sets a row's text, tags its title with the bound position, colors it by comparing that position
 * with currentPosition, and installs click and focus listeners. A click passes the row's adapter
 * position and label to OnSpeedClickListener. setCurrentPosition stores the new index and repaints
 * the titles collected during binding, so rows need not be rebound to lose a stale highlight.
 */
package com.zaltedex.astvvideo.contract.player.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.R;

import java.util.ArrayList;
import java.util.List;

public class SpeedAdapter extends RecyclerView.Adapter<SpeedAdapter.ViewHolder> {

    private String[] mFunctions;
    private Activity activity;
    private OnSpeedClickListener listener;
    private int currentPosition;
    /**
     * Gets one entry per bind call and never shrinks, so an index here is the bind order, which
     * need not match the adapter position; each title's tag is the position it is bound to.
     */
    private List<TextView> textlist = new ArrayList<>();

    public SpeedAdapter(Activity activity, String[] functions, OnSpeedClickListener listener) {
        this.activity = activity;
        this.mFunctions = functions;
        this.listener = listener;
    }

    /**
     * Turns every recorded title not bound at currentPosition white. The current one keeps its
     * color until its next bind or focus change.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        if(textlist!=null&&textlist.size()>0){
            for(int i=0;i<textlist.size();i++){
                if((int)textlist.get(i).getTag()!=currentPosition){
                    textlist.get(i).setTextColor(activity.getResources().getColor(R.color.white));
                }
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(activity).inflate(R.layout.player_function_item1,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.player_function_title.setText(mFunctions[position]);
        // The index is read when the click happens rather than captured at bind, so it follows the
        // holder if its position changes after binding.
        holder.player_function_root.setOnClickListener(v->{listener.onSpeedClick(holder.getAdapterPosition(),mFunctions[holder.getAdapterPosition()]);});
        textlist.add(holder.player_function_title);
        // setCurrentPosition unboxes this tag as an int to tell the selected title apart; for
        // example, after setCurrentPosition(2) only a title tagged 2 keeps its color.
        holder.player_function_title.setTag(position);
        if (position==currentPosition){
            holder.player_function_title.setTextColor(activity.getResources().getColor(R.color.colorTextNormalFirst));

        }else{
            holder.player_function_title.setTextColor(activity.getResources().getColor(R.color.white));

        }
        holder.player_function_root.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The focus color wins while focused; on losing focus the row falls back to the
                // selected or plain color.
                if (hasFocus){
                    holder.player_function_title.setTextColor(activity.getResources().getColor(R.color.colorTextFocusNew));

                }else{
                    // position is the value captured at this bind while currentPosition is read
                    // when focus is lost, so a selection made since binding is honoured here.
                    if (position==currentPosition){
                        holder.player_function_title.setTextColor(activity.getResources().getColor(R.color.colorTextNormalFirst));

                    }else{
                        holder.player_function_title.setTextColor(activity.getResources().getColor(R.color.white));
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // mFunctions must be non-null; its length sets the row count and bounds the index used in
        // binding and clicks.
        return mFunctions.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.player_function_root)
        View player_function_root;
        @BindView(R.id.player_function_title)
        TextView player_function_title;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnSpeedClickListener {
        void onSpeedClick(int position ,String name);
    }
}
