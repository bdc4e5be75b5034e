package com.zaltedex.astvvideo.contract;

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

import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.contract.history.VideoLiveHistoryAdapter;
import com.zaltedex.astvvideo.contract.live.EXOTVLiveActivity;
import com.zaltedex.astvvideo.model.video.ry.LiveVideo;
import com.zaltedex.astvvideo.utils.ShareUitls;

import java.util.ArrayList;
import java.util.List;

/**
 * Live tab of the history and favourite screens: the channels of a local list the subclass reads,
 * newest first. A click opens live TV on that channel, and Menu (after a confirm) removes it.
 */
public abstract class LiveListFragment extends Fragment implements VideoLiveHistoryAdapter.OnLiveHistoryItemClickListener {

    @BindView(R.id.live_list_none)
    TextView live_list_none;
    @BindView(R.id.live_list_recycler_view)
    RecyclerView live_list_recycler_view;

    protected Activity mActivity;
    private List<LiveVideo> liveList = new ArrayList<>();
    protected VideoLiveHistoryAdapter mAdapter;

    /** The channels to show, read again on each refresh. */
    protected abstract List<LiveVideo> readList();

    protected abstract void remove(LiveVideo video);

    /** Hands the list just read to the adapter. */
    protected void showList(List<LiveVideo> list) {
        mAdapter.setList(list);
        mAdapter.notifyDataSetChanged();
    }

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
        // The live screen changes the list, so it is read again on coming back.
        refresh();
    }

    /**
     * Reads the list again and shows it, or the empty note.
     */
    public void refresh() {
        if (mAdapter == null) {
            return;
        }
        liveList = readList();
        showList(liveList);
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
            remove(liveList.get(position));
            refresh();
        }
    }
}
