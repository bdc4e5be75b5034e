/*
 * Shows the user's watch history in a five-column grid, loading it from the server one page at a
 * time, and lets the user open an entry in the player or delete it. Resuming the fragment reloads
 * from page 1, and the load-more footer asks for the next page. Every converted row carries the
 * page number and page count of the response it came from, so the last row of historyList tells
 * loadDate which page to request next. Each response either builds a new adapter or extends the
 * current one, and a global-layout listener then moves focus for remote-control navigation. A
 * delete is sent to the server first, and the local list changes only after the server confirms
 * it.
 */
package com.zaltedex.astvvideo.contract.history;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.bean.PageListBean;
import com.zaltedex.astvvideo.bean.WatchlogBean;
import com.zaltedex.astvvideo.common.InternalFileSaveUtil;
import com.zaltedex.astvvideo.contract.OnStartLoadMoreListener;
import com.zaltedex.astvvideo.contract.detail.VideoDetailEvent;
import com.zaltedex.astvvideo.contract.player.EXOPlayerASActivity;
import com.zaltedex.astvvideo.model.video.Video;
import com.zaltedex.astvvideo.model.video.ry.Actor;
import com.zaltedex.astvvideo.model.video.ry.PageList;
import com.zaltedex.astvvideo.model.video.ry.VideoChapter;
import com.zaltedex.astvvideo.model.video.ry.VideoInfo;
import com.zaltedex.astvvideo.network.RequestManager;
import com.zaltedex.astvvideo.ui.dialog.WaitDialog;
import com.zaltedex.astvvideo.ui.view.LoadingRefreshFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the adapter's click and menu callback and as its load-more trigger, so each adapter
 * built here receives this fragment twice.
 */
public class VideoHistoryFragment extends Fragment implements VideoHistoryAdapter.OnHistoryItemClickListener,OnStartLoadMoreListener {


    //当前历史记录集合
    private LinkedList<VideoHistory> historyList = new LinkedList<>();

    private VideoHistoryAdapter mVideoHistoryAdapter;

    private Activity mActivity;



    @BindView(R.id.history_none)
    LinearLayout history_none;
    @BindView(R.id.history_body)
    LinearLayout history_body;
    @BindView(R.id.history_body_refresh)
    SmartRefreshLayout history_body_refresh;
    @BindView(R.id.history_body_recycler_view)
    RecyclerView history_body_recycler_view;

    private View lastFocusCard; // 上一次加载时当前获取焦点的观影历史
    //数据加载弹出框
    public WaitDialog waitDialog;
    public static final String UP_FOCUS = "up_focus"; //上键控制

    /**
     * Passed to the adapter as its next-focus target. It is read from the UP_FOCUS argument and
     * stays NO_ID when the fragment was created without that argument.
     */
    private int upFocus = View.NO_ID;
    /**
     * Makes the first-card focus happen once per fragment instance, on the first layout that shows
     * position 0.
     */
    private boolean isFirst = true;
    /**
     * Set after a successful user-started load so the next layout moves focus onto the new last
     * row. It is cleared once used.
     */
    private boolean isScrollFocus = false;  //recyclerview        焦点控制     滚动后的view

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_history, container, false);
        ButterKnife.bind(this, view);
        mActivity = getActivity();
        // A new view holds no cards yet, so the list it shows is loaded again from page 1.
        historyList = new LinkedList<>();

        //设置布局管理器
        initVideoRecyclerView();


        // The user can cancel this dialog. It is shown only for page-1 loads.
        waitDialog = new WaitDialog(mActivity, 0);
        waitDialog.setCancleable(true);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics library can time visits to this page.
        MobclickAgent.onResume(mActivity);
        // A non-load call restarts at page 1. The exception is when the last row already belongs
        // to the final page: then loadDate returns before sending any request.
        loadDate(false);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mActivity);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissed here so the dialog does not stay on screen over a fragment that is no longer
        // visible.
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }

    private void initVideoRecyclerView() {
        if (getArguments() != null) {
            upFocus = getArguments().getInt(UP_FOCUS, View.NO_ID);

        }
        // The override lays out half a screen height beyond the viewport, so cards below are bound
        // before the user scrolls to them.
        history_body_recycler_view.setLayoutManager(new GridLayoutManager(mActivity, 5) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                //提前加载半屏数据
                return FFTVApplication.screenHeight / 2;
            }
        });
        history_body_recycler_view.setHasFixedSize(true);
        // Keeps up to 500 off-screen card views without rebinding them, so focus can move back
        // over rows that are already loaded.
        history_body_recycler_view.setItemViewCacheSize(500);
        // Runs after every layout pass, including those caused by new pages. That makes it the
        // point where focus changes after a load can find the new views.
        history_body_recycler_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // GridLayoutManager extends LinearLayoutManager, so this cast holds for the
                // manager set above.
                LinearLayoutManager layoutManager = ((LinearLayoutManager) history_body_recycler_view.getLayoutManager());
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                View lastView = layoutManager.findViewByPosition(lastItemPosition);

                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                View firstView = layoutManager.findViewByPosition(firstItemPosition);
                int itemCount = layoutManager.getItemCount();
                // 最后一行的第一个view
                View lastRowFirstView = layoutManager.findViewByPosition(lastItemPosition-4);
                //recyclerview        焦点控制     第一个view
                if(firstItemPosition == 0 && isFirst){
                    // Only the first layout that shows position 0 moves focus here. Later layouts
                    // leave focus where the user put it.
                    firstView.requestFocus();
                    isFirst = false;
                } else if(lastRowFirstView!=null){
                    if (isScrollFocus){
                        // With five columns and a last visible position of 14, position 10 starts
                        // that row (10 to 14). Focus therefore lands on the leftmost card of the
                        // last visible row, provided that row is full.
                        history_body_recycler_view.scrollToPosition(lastItemPosition-4);
                        lastRowFirstView.requestFocus();
                        isScrollFocus=false;
                    }
                }
            }
        });

        //上拉加载更多
        history_body_refresh.setRefreshFooter(new LoadingRefreshFooter(mActivity))
                .setEnableFooterTranslationContent(false)
                .setPrimaryColors(getResources().getColor(R.color.colorTheme))
                .setEnableRefresh(false)
                .setEnableLoadMore(true)
                .setOnLoadMoreListener(refreshLayout -> loadDate(true));

    }

    @Override
    public void onStartLoadMore() {
        lastFocusCard = mActivity.getCurrentFocus();
        // autoLoadMore fires the footer's load-more listener, which in turn calls loadDate(true).
        history_body_refresh.autoLoadMore();
    }

    @Override
    public void onHistoryItemClick(int position) {
        // Ignores a click on a position the current list no longer has, for example after a delete
        // or after a page-1 reload replaced the list.
        if (historyList != null && historyList.size() > position) {
            gotoVideoDetail(historyList.get(position));
        }
    }




    private void gotoVideoDetail(VideoHistory videoHistory) {
        startActivity(new Intent(mActivity, EXOPlayerASActivity.class));
        // Posted as a sticky event after starting the player, so the activity still receives the
        // entry when it registers later. EventBus keeps the last sticky event of each type.
        EventBus.getDefault().postSticky(new VideoDetailEvent(videoHistory));
    }

    @Override
    public void onHistoryItemMenuClick(int position) {
        removeWatchlog(position);
    }

    /**
     * 删除观影历史记录
     *
     * @param position
     */
    private void removeWatchlog(final int position) {
        // The row is taken before the async call and removed by itself in the response, since the
        // list may have been reloaded or shortened by then.
        final VideoHistory history = historyList.get(position);
        final int videoId = history.getVideoId();
        final int chapterId = history.getChapterId();
        // The server identifies the entry to remove by its video id and chapter id.
        RequestManager.getInstance().getRemoveWatchlogRequest(new Callback<WatchlogBean>() {
            @Override
            public void onResponse(Call<WatchlogBean> call, Response<WatchlogBean> response) {
                WatchlogBean beanWrapper = response.body();
                if (beanWrapper != null) {
                    // A login-check code shows the application's login prompt and leaves the list
                    // unchanged.
                    if(beanWrapper.getCode() == FFTVApplication.EC_LOGIN_CHECK_ERROR){
                        FFTVApplication.showLoginCheckError(mActivity,beanWrapper.getMsg());
                    }else if (beanWrapper.getCode() == 0) {
                        // Only a true data flag counts as a confirmed delete. Code 0 with a false
                        // flag leaves the row in place.
                        if (beanWrapper.getData()) {
                            historyList.remove(history);
                            // Saves the whole remaining list under the key "video_history" in
                            // internal storage.
                            InternalFileSaveUtil.getInstance(getActivity()).put("video_history", historyList);

                            // Instead of notifying a removal, a new adapter is set, which rebinds
                            // every card and reapplies the up-focus target.
                            mVideoHistoryAdapter = new VideoHistoryAdapter(getActivity(), historyList, VideoHistoryFragment.this, VideoHistoryFragment.this);
                            mVideoHistoryAdapter.setNextFocusId(upFocus);
                            history_body_recycler_view.setAdapter(mVideoHistoryAdapter);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<WatchlogBean> call, Throwable t) {
                // Only a transport failure shows this toast. In onResponse, other server error
                // codes besides the login check change nothing.
                Toast.makeText(mActivity, "删除观影历史记录失败", Toast.LENGTH_SHORT).show();
            }
        }, videoId, chapterId);
    }

    /**
     * Switches to the empty state. Nothing here clears historyList or the adapter, so the rows
     * come back if history_body is shown again.
     */
    public void refresh() {
        history_body.setVisibility(View.GONE);
        history_none.setVisibility(View.VISIBLE);
    }

    /**
     * 获取网络观影历史数据
     *
     */
    private void loadDate(final boolean isLoad) {
        // Defaults for a first load: page 1 with no rows already shown.
        int pageIndex = 1;
        int startPage = 0;
        if (historyList != null && !historyList.isEmpty()) {
            // Every row stores its page's current and total page numbers, so the tail row reports
            // the last page fetched.
            int totalPage = historyList.get(historyList.size() - 1).getPageCount();
            int currentPage = historyList.get(historyList.size() - 1).getCurrent_page();
            // Example: a tail row with current_page 3 and total_page 3 stops here. With
            // current_page 2 of 5 and 20 rows, the result is pageIndex 3 and startPage 20.
            if (currentPage >= totalPage) {
                // Stops the footer's loading state and marks the load as unsuccessful.
                history_body_refresh.finishLoadMore(false);
                LinearLayoutManager layoutManager = ((LinearLayoutManager) history_body_recycler_view.getLayoutManager());
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                // Puts focus back on the last visible card so it does not stay on the footer.
                layoutManager.findViewByPosition(lastItemPosition).requestFocus();
                if (isLoad) {
                    Toast.makeText(mActivity, "观看历史结果已经是最后一页", Toast.LENGTH_SHORT).show();
                }
                return;
            } else {
                pageIndex = currentPage + 1;
                startPage = historyList.size();
            }
        }
        // A non-load call overrides the computed page and restarts from page 1 on a new list. The
        // adapter keeps the old list until the response builds a new adapter.
        if (!isLoad) {
            historyList = new LinkedList<>();
            pageIndex = 1;
            startPage = 0;
        }
        // Copied into a final local so the callback can tell a first page (0) from an appended
        // page.
        final int finalList_previousSize = startPage;
        RequestManager.getInstance().getWatchlogRequest(new Callback<PageListBean>() {
            @Override
            public void onResponse(Call<PageListBean> call, Response<PageListBean> response) {
                // Hidden before the body is checked, so no response leaves the dialog on screen.
                waitDialog.hideDialog();
                PageListBean pageListResponse = response.body();
                // A page that did not come ends the footer's load, so it can be asked for again.
                if (pageListResponse == null || pageListResponse.getCode() != 0 || pageListResponse.getData() == null) {
                    history_body_refresh.finishLoadMore(false);
                }
                if (pageListResponse != null) {
                    // On a login-check code, the user sees the login prompt and the list stays as
                    // it was.
                    if(pageListResponse.getCode() == FFTVApplication.EC_LOGIN_CHECK_ERROR){
                        FFTVApplication.showLoginCheckError(mActivity,pageListResponse.getMsg());
                    }else if (pageListResponse.getCode() == 0 && pageListResponse.getData() != null) {
                        PageList filmVideoList = pageListResponse.getData();
                        if (filmVideoList.getList() != null && !filmVideoList.getList().isEmpty()) {
                            history_body.setVisibility(View.VISIBLE);
                            history_none.setVisibility(View.GONE);
                            // Appends the converted rows to historyList before the adapter is
                            // touched, so both branches below see the grown list.
                            getVideoHistory(filmVideoList);

                            // A page-1 response, or the case where no adapter exists yet, gets a
                            // new adapter over the current list.
                            if (mVideoHistoryAdapter == null || finalList_previousSize <= 0) {
                                mVideoHistoryAdapter = new VideoHistoryAdapter(mActivity, historyList, VideoHistoryFragment.this, VideoHistoryFragment.this);
                                mVideoHistoryAdapter.setNextFocusId(upFocus);
                                history_body_recycler_view.setAdapter(mVideoHistoryAdapter);
                            } else {
                                //续加
                                mVideoHistoryAdapter.setList(historyList);
                                mVideoHistoryAdapter.setNextFocusId(upFocus);
                                // setList has already given the adapter the grown list. Only the
                                // item just before the appended range is reported as changed.
                                mVideoHistoryAdapter.notifyItemChanged(finalList_previousSize - 1);
                            }
                            history_body_refresh.finishLoadMore();
                            // Only a user-started load asks the layout listener to move focus to
                            // the new last row.
                            if (isLoad) {
                                isScrollFocus = true;
                            }
                        } else if (finalList_previousSize == 0) {
                            history_body.setVisibility(View.GONE);
                            history_none.setVisibility(View.VISIBLE);
                        } else {
                            // An empty further page keeps the rows already shown.
                            history_body_refresh.finishLoadMore(false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PageListBean> call, Throwable t) {
                // A network failure ends the footer load as failed so the user can retry. The rows
                // already shown are kept.
                Log.e("ASTV_LOG","load videohistory error ",t);
                waitDialog.hideDialog();
                history_body_refresh.finishLoadMore(false);
            }
        }, pageIndex);
        // The dialog is shown after the request is queued. On Android, Retrofit delivers callbacks
        // on the main thread, so the response cannot hide the dialog before this code runs.
        if (!isLoad) {
            waitDialog.setMessage("数据加载中");
            waitDialog.showDailog();
        }
    }

    /**
     * Converts one page of server entries into rows and appends them to historyList, stamping each
     * row with the page's number, total page count and page size. Any exception stops conversion
     * of the remaining entries but keeps the rows already appended, and the caller still shows
     * those rows.
     */
    private void getVideoHistory(PageList videoList) {
        try {
            List<VideoInfo> videos = videoList.getList();
            for (int i = 0; i < videos.size(); i++) {
                VideoHistory videoHistory = new VideoHistory();
                videoHistory.setVideoId(videos.get(i).getVideo_id());
                videoHistory.setTitle(videos.get(i).getVideo_name());
                videoHistory.setLastPosition(videos.get(i).getTime());
                videoHistory.setDuration(videos.get(i).getTotal_time());
                videoHistory.setPicUrl(videos.get(i).getCover());

                // The subtitle, chapter id and URL come from the first chapter only. A video with
                // no chapters leaves them unset.
                List<VideoChapter> chapterlist = videos.get(i).getChapters();
                if (chapterlist != null && !chapterlist.isEmpty()) {
                    // The URL is the first entry the resource map's iterator yields. An empty map
                    // leaves the row without a URL.
                    Set<Map.Entry<String, String>> enrty = chapterlist.get(0).getResource_url().entrySet();
                    Iterator<Map.Entry<String, String>> sourceit = enrty.iterator();
                    Map.Entry<String, String> source = sourceit.hasNext() ? sourceit.next() : null;
                    videoHistory.setChapterId(chapterlist.get(0).getChapter_id());
                    videoHistory.setSubTitle(chapterlist.get(0).getTitle());
                    videoHistory.setUrl(source == null ? null : source.getValue());
                }


                videoHistory.setCurrent_page(videoList.getCurrent_page());
                videoHistory.setPageCount(videoList.getTotal_page());
                videoHistory.setPageItemNum(videoList.getPage_size());

                Video video = batchGetVideo(videos.get(i));
                videoHistory.setVideo(video);

                // Both branches append at the tail, since index 0 is the tail of an empty list, so
                // server order is kept.
                if (historyList != null && !historyList.isEmpty()) {
                    historyList.add(historyList.size(), videoHistory);
                } else {
                    historyList.add(0, videoHistory);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Builds the Video model that the history row carries to the player screen, copying display
     * fields, people and episodes from the entry.
     */
    private Video batchGetVideo(VideoInfo info) {
        Video sub = new Video();

        sub.setTitle(info.getVideo_name());
        sub.setVideoId(info.getVideo_id());
        sub.setScore(info.getScore());
        sub.setChannel_id(info.getChannel_id());
        sub.setChannel_name(info.getChannel_name());
        sub.setPlay_limit_tv(info.getPlay_limit_tv());
        sub.setPlay_limit_tv_str(info.getPlay_limit_tv_str());
        sub.setTotal_price(info.getTotal_price());

        // The flag falls back to the score and then to an empty string, so it is never null.
        if(!TextUtils.isEmpty(info.getFlag())){
            sub.setFlag(info.getFlag());
        }else if(!TextUtils.isEmpty(info.getScore())){
            sub.setFlag(info.getScore());
        }else {
            sub.setFlag("");
        }

        if(!TextUtils.isEmpty(info.getCategory())) {
            sub.setCategory(info.getCategory());
        }
        if(!TextUtils.isEmpty(info.getPlay_times())) {
            // Strips the two label prefixes from the play-count text and keeps the value that
            // follows them.
            sub.setPlay_times(info.getPlay_times().replaceAll("播放:","").replaceAll("热度:",""));
        }
        ArrayList<Video.Actor> actorList = new ArrayList<>();
        ArrayList<Video.Director> directorList = new ArrayList<>();
        Video.Actor actorBean;
        Video.Director directorBean;
        // A null actor list is treated as empty. Type 1 means an actor, and any other type is
        // counted as a director.
        for (Actor temp : info.getActors() == null ? new ArrayList<Actor>() : info.getActors()) {
            if (temp.getType() == 1) {
                actorBean = new Video.Actor();
                actorBean.setName(temp.getActor_name());
                actorList.add(actorBean);
            } else {
                directorBean = new Video.Director();
                directorBean.setName(temp.getActor_name());
                directorList.add(directorBean);
            }
        }
        sub.setActors(actorList);
        sub.setDirectors(directorList);
        sub.setTypeText(info.getCategory());
        sub.setDescription(info.getIntro());
        sub.setImageUrl(info.getCover());
        sub.setYear(info.getYear());
        sub.setArea(info.getArea());
        // Language is set to an empty string rather than left null.
        sub.setLanguage("");

        //获取剧集列表
        if (info.getOriginChapters() != null) {
            // Parts come from the origin chapter list. When that list is null, setParts is never
            // called; an empty list gives an empty parts list.
            ArrayList<Video.Part> parts = new ArrayList<>();
            List<VideoChapter> chapterList = info.getOriginChapters();
            if (!chapterList.isEmpty()) {
                for (VideoChapter chapter : chapterList) {
                    // Each chapter uses the first resource entry its map yields; an empty map
                    // leaves the part without a URL.
                    Set<Map.Entry<String, String>> enrty = chapter.getResource_url().entrySet();
                    Iterator<Map.Entry<String, String>> sourceit = enrty.iterator();
                    Map.Entry<String, String> source = sourceit.hasNext() ? sourceit.next() : null;
                    Video.Part part = new Video.Part();
                    part.setChapterId(chapter.getChapter_id());
                    part.setTitle(chapter.getTitle());
                    part.setUrl(source == null ? null : source.getValue());
                    part.setSourceList(chapter.getSourceList());
                    part.setDuration_time(chapter.getDuration_time());
                    part.setBegin_time(chapter.getBegin_time());
                    part.setEnd_time(chapter.getEnd_time());
                    parts.add(part);
                }
            }
            sub.setParts(parts);
        }

        return sub;
    }
}
