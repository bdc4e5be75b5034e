package com.zaltedex.astvvideo.contract.history;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.contract.live.EXOTVLiveActivity;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.model.LiveManager;
import com.zaltedex.astvvideo.model.video.ry.LiveVideo;
import com.zaltedex.astvvideo.utils.ShareUitls;

import java.util.ArrayList;
import java.util.List;

/**
 * Live tab of the history screen: the channels of the local live watch log, newest first. A click
 * opens live TV on that channel, and Menu (after a confirm) removes it from the log.
 */
public class LiveHistoryFragment extends Fragment implements VideoLiveHistoryAdapter.OnLiveHistoryItemClickListener {

    @BindView(R.id.live_list_none)
    TextView live_list_none;
    @BindView(R.id.live_list_recycler_view)
    RecyclerView live_list_recycler_view;

    private Activity mActivity;
    private List<LiveVideo> liveList = new ArrayList<>();
    private VideoLiveHistoryAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_list, container, false);
        ButterKnife.bind(this, view);
        mActivity = getActivity();
        live_list_recycler_view.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mAdapter = new VideoLiveHistoryAdapter(mActivity, liveList, this);
        live_list_recycler_view.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The live screen adds to the log, so it is read again on coming back.
        refresh();
    }

    /**
     * Reads the watch log again and shows it, or the empty note.
     */
    public void refresh() {
        if (mAdapter == null) {
            return;
        }
        liveList = LiveManager.getWatchlogs(mActivity);
        mAdapter.refreshList(liveList);
        live_list_none.setVisibility(liveList.isEmpty() ? View.VISIBLE : View.GONE);
        live_list_recycler_view.setVisibility(liveList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onLiveHistoryItemClick(int position) {
        if (position >= 0 && position < liveList.size()) {
            // The live screen starts on the channel saved under these keys.
            ShareUitls.putLiveHistory(mActivity, "live_history_video_id", liveList.get(position).getVideo_id());
            ShareUitls.putLiveHistory(mActivity, "live_history_chapter_id", liveList.get(position).getChapter_id());
            startActivity(new Intent(mActivity, EXOTVLiveActivity.class));
        }
    }

    @Override
    public void onLiveHistoryItemMenuClick(int position) {
        if (position >= 0 && position < liveList.size()) {
            LiveManager.removeWatchlog(mActivity, liveList.get(position));
            refresh();
        }
    }
}
