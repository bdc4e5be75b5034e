/*
 * Shows a six-column grid of one channel's videos, filtered by category. Loading starts once
 * EventBus hands over the sticky VideoScreenEvent after onStart registers the activity. The
 * handler sets the title, fetches the channel list to turn the channel title into an id, then
 * fetches that channel's recommend groups, which are flattened, filtered and de-duplicated.
 * showVideos swaps in the result and focuses the first card. The inner adapter reads mVideoList
 * directly, so that list is shared state that only showVideos replaces. A click opens the player
 * and passes the chosen Video on as a sticky VideoDetailEvent.
 */
package com.zaltedex.astvvideo.contract.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.bean.RecommendBean;
import com.zaltedex.astvvideo.bean.VideoChannelBean;
import com.zaltedex.astvvideo.common.GlideApp;
import com.zaltedex.astvvideo.contract.BaseActivity;
import com.zaltedex.astvvideo.contract.detail.VideoDetailEvent;
import com.zaltedex.astvvideo.contract.player.EXOPlayerASActivity;
import com.zaltedex.astvvideo.model.video.Video;
import com.zaltedex.astvvideo.model.video.ry.Recommend;
import com.zaltedex.astvvideo.model.video.ry.VideoChannel;
import com.zaltedex.astvvideo.model.video.ry.VideoInfo;
import com.zaltedex.astvvideo.network.RequestManager;
import com.zaltedex.astvvideo.utils.DataUitls;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the videos of one channel in one category. The channel title and the category name come
 * with a sticky VideoScreenEvent; a category that is the channel itself or starts with "全部"
 * lists the whole channel.
 */
public class VideoScreenActivity extends BaseActivity {

    private TextView video_screen_title;
    private TextView video_screen_empty;
    private ProgressBar video_screen_loading;
    private RecyclerView video_screen_list;

    /**
     * Set from the event before any request starts. equals and startsWith are called on these
     * fields, so the event must carry non-null names.
     */
    private String channelTitle = "";
    private String categoryName = "";
    /**
     * Replaced wholesale by showVideos and never changed in place. The adapter reads it for both
     * its size and its binds.
     */
    private ArrayList<Video> mVideoList = new ArrayList<>();
    private VideoScreenAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_screen);
        video_screen_title = findViewById(R.id.video_screen_title);
        video_screen_empty = findViewById(R.id.video_screen_empty);
        video_screen_loading = findViewById(R.id.video_screen_loading);
        video_screen_list = findViewById(R.id.video_screen_list);
        // Six cards per row.
        video_screen_list.setLayoutManager(new GridLayoutManager(this, 6));
        mAdapter = new VideoScreenAdapter(this);
        video_screen_list.setAdapter(mAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Guarded because onStart runs again after every onStop, and EventBus throws when a
        // subscriber that is already registered registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While stopped, events posted in the meantime are not delivered here. Sticky ones wait
        // and are delivered on the next onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sticky, because the event can be posted before this activity has registered. Main thread,
     * because the handler touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onVideoScreenEvent(VideoScreenEvent event) {
        // Removed at once. Otherwise each re-registration in onStart would deliver the event again
        // and reload the whole list.
        EventBus.getDefault().removeStickyEvent(event);
        channelTitle = event.getChannelName();
        categoryName = event.getCategoryName();
        // A channel shown as a whole has equal names, so channel A with category A titles just
        // "A", while category B gives "A · B".
        if (channelTitle.equals(categoryName)) {
            video_screen_title.setText(channelTitle);
        } else {
            video_screen_title.setText(channelTitle + " · " + categoryName);
        }
        findChannel();
    }

    /**
     * The event names the channel by its title, so the channel id is looked up in the channel list.
     */
    private void findChannel() {
        // Shows the spinner and hides the empty note before the two-request chain starts.
        video_screen_loading.setVisibility(View.VISIBLE);
        video_screen_empty.setVisibility(View.GONE);
        RequestManager.getInstance().getIndexData(new Callback<VideoChannelBean>() {
            @Override
            public void onResponse(Call<VideoChannelBean> call, Response<VideoChannelBean> response) {
                VideoChannelBean body = response.body();
                // A login-check error shows its message and returns here without calling
                // showVideos.
                if (body != null && body.getCode() == FFTVApplication.EC_LOGIN_CHECK_ERROR) {
                    FFTVApplication.showLoginCheckError(VideoScreenActivity.this, body.getMsg());
                    return;
                }
                if (body != null && body.getCode() == 0 && body.getData() != null) {
                    // Matches by exact channel name. The first match wins, and its id drives the
                    // second request.
                    for (VideoChannel channel : body.getData()) {
                        if (channelTitle.equals(channel.getChannel_name())) {
                            loadVideos(channel.getChannel_id());
                            return;
                        }
                    }
                }
                // Reached when the answer is missing, has a nonzero code, has no data, or names no
                // matching channel. It shows the empty note without the failure toast.
                showVideos(new ArrayList<>());
            }

            @Override
            public void onFailure(Call<VideoChannelBean> call, Throwable t) {
                // A network or parse failure of the channel-list request.
                onLoadFailed();
            }
        });
    }

    private void loadVideos(int channelId) {
        // Fetches the channel's recommend groups, and the same video can appear in several of
        // them.
        RequestManager.getInstance().getVideoListIndexRequest(new Callback<RecommendBean>() {
            @Override
            public void onResponse(Call<RecommendBean> call, Response<RecommendBean> response) {
                RecommendBean body = response.body();
                List<VideoInfo> videos = new ArrayList<>();
                // Set.add returns false for an id already seen. So video 7 listed in both the
                // first and the third group is kept once, at its first position.
                Set<Integer> ids = new HashSet<>();
                if (body != null && body.getCode() == 0 && body.getData() != null) {
                    for (Recommend group : body.getData()) {
                        // A group with no list is skipped instead of failing the whole load.
                        if (group.getList() == null) {
                            continue;
                        }
                        for (VideoInfo info : group.getList()) {
                            if (inCategory(info) && ids.add(info.getVideo_id())) {
                                videos.add(info);
                            }
                        }
                    }
                }
                // A bad code or empty body falls through with an empty list. DataUitls turns the
                // kept VideoInfo entries into the ArrayList of Video that the grid shows.
                showVideos(DataUitls.getVideoList(videos));
            }

            @Override
            public void onFailure(Call<RecommendBean> call, Throwable t) {
                onLoadFailed();
            }
        }, channelId);
    }

    private boolean inCategory(VideoInfo info) {
        // In the whole-channel cases every video passes, including those with no category.
        if (categoryName.equals(channelTitle) || categoryName.startsWith("全部")) {
            return true;
        }
        // A substring match: category "B" accepts a video whose category string is "A,B", and also
        // any longer name that contains "B".
        return info.getCategory() != null && info.getCategory().contains(categoryName);
    }

    /**
     * Also clears the grid, so a failed reload leaves no stale cards behind the toast.
     */
    private void onLoadFailed() {
        showVideos(new ArrayList<>());
        Toast.makeText(this, "视频数据加载失败", Toast.LENGTH_SHORT).show();
    }

    private void showVideos(ArrayList<Video> videos) {
        video_screen_loading.setVisibility(View.GONE);
        // Assigned before notifyDataSetChanged so the adapter's count and binds read the new list.
        mVideoList = videos;
        mAdapter.notifyDataSetChanged();
        video_screen_empty.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        if (!videos.isEmpty()) {
            // Posted because the grid has not laid out the new cards yet. findViewByPosition
            // returns null until it has, and in that case nothing gets focus.
            video_screen_list.post(new Runnable() {
                @Override
                public void run() {
                    View first = video_screen_list.getLayoutManager().findViewByPosition(0);
                    if (first != null) {
                        first.requestFocus();
                    }
                }
            });
        }
    }

    private void onVideoClick(int position) {
        // getAdapterPosition gives -1 for a card whose position is no longer known, and the list
        // may have been replaced since that card was bound.
        if (position < 0 || position >= mVideoList.size()) {
            return;
        }
        // The new activity starts only after this method returns. The event is therefore posted
        // sticky, so the player can still pick it up when it registers.
        startActivity(new Intent(this, EXOPlayerASActivity.class));
        EventBus.getDefault().postSticky(new VideoDetailEvent(mVideoList.get(position)));
    }

    private class VideoScreenAdapter extends RecyclerView.Adapter<VideoScreenAdapter.ViewHolder> {
        private Activity activity;

        VideoScreenAdapter(Activity activity) {
            this.activity = activity;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the card view itself.
            return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_video_screen, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Reads the outer list that showVideos replaces. It stays consistent with getItemCount
            // because every replacement is followed by notifyDataSetChanged.
            Video video = mVideoList.get(position);
            holder.video_screen_item_title.setText(video.getTitle());
            holder.video_screen_item_tag.setText(video.getCategory());
            // The default card image is shown both while loading and when the cover fails to load.
            GlideApp.with(activity).load(video.getImageUrl()).placeholder(R.mipmap.default_card)
                    .error(R.mipmap.default_card).into(holder.video_screen_item_image);
            // A fresh listener is set on every bind. It reads the holder's position at click time
            // rather than the bound position, so it stays right if the card moves.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onVideoClick(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mVideoList.size();
        }

        /**
         * Looks its three views up once per holder, so binds reuse them without searching the
         * layout again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView video_screen_item_image;
            TextView video_screen_item_title;
            TextView video_screen_item_tag;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                video_screen_item_image = itemView.findViewById(R.id.video_screen_item_image);
                video_screen_item_title = itemView.findViewById(R.id.video_screen_item_title);
                video_screen_item_tag = itemView.findViewById(R.id.video_screen_item_tag);
            }
        }
    }
}
