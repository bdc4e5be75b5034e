/*
 * Supplies RecyclerView rows for a list of videos, inflating item_search_recommend for each row
 * and passing each video, its position and the shared recommend flag to RecommendViewHolder, which
 * draws and wires the row. The setters swap the list or flag without calling any notify method, so
 * the caller must refresh the view afterwards.
 */
package com.zaltedex.astvvideo.contract.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.model.video.Video;

import java.util.List;

public class RcRecommendAdapter extends RecyclerView.Adapter<RecommendViewHolder>{
    private Activity activity;
    private List<Video> list;
    /**
     * Defaults to true, so rank badges show until setRecommend(false) is called.
     */
    private boolean isRecommend = true;

    public RcRecommendAdapter(Activity activity, List<Video> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setList(List<Video> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_search_recommend, parent, false);
        return new RecommendViewHolder(view, activity);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder holder, int position) {
        holder.bindData(list.get(position), position, isRecommend);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return list != null&&list.size()>0 ? list.size() : 0;
    }
}
