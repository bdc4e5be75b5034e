/*
 * Shows the user's favorites as a five-column grid that is filled page by page from the server,
 * with every loaded card kept in collectList, the list the adapter draws from. onResume reloads
 * from page 1, and the footer's load-more (also started by onStartLoadMore) appends the next page
 * through loadDate(true). Each card stores the page number and page count of the response it came
 * from, so the last card decides whether another page exists. A card click opens the player and
 * posts the video as a sticky event; a menu click sends the change-favorite request and, on
 * success, drops the card, saves the list and sets a new adapter. A global layout listener moves
 * focus to the first card once, and to a card near the end after an appended page.
 */
package com.zaltedex.astvvideo.contract.collect;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.bean.FavoriteBean;
import com.zaltedex.astvvideo.bean.PageListBean;
import com.zaltedex.astvvideo.common.InternalFileSaveUtil;
import com.zaltedex.astvvideo.contract.OnStartLoadMoreListener;
import com.zaltedex.astvvideo.contract.detail.VideoDetailEvent;
import com.zaltedex.astvvideo.contract.player.EXOPlayerASActivity;
import com.zaltedex.astvvideo.model.Model;
import com.zaltedex.astvvideo.model.video.Video;
import com.zaltedex.astvvideo.model.video.ry.Actor;
import com.zaltedex.astvvideo.model.video.ry.PageList;
import com.zaltedex.astvvideo.model.video.ry.VideoChapter;
import com.zaltedex.astvvideo.model.video.ry.VideoInfo;
import com.zaltedex.astvvideo.network.RequestManager;
import com.zaltedex.astvvideo.ui.dialog.WaitDialog;
import com.zaltedex.astvvideo.ui.view.LoadingRefreshFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoFavoriteFragment extends Fragment implements VideoCollectAdapter.OnCollectItemClickListener,OnStartLoadMoreListener {
    public WaitDialog waitDialog;
    @BindView(R.id.favorite_none)
    LinearLayout favorite_none;
    @BindView(R.id.favorite_body)
    LinearLayout favorite_body;
    @BindView(R.id.favorite_body_refresh)
    SmartRefreshLayout favorite_body_refresh;
    @BindView(R.id.favorite_body_recycler_view)
    RecyclerView favorite_body_recycler_view;
    /**
     * Cards in page order; getVideoCollect appends to it, and its last element's page fields drive
     * paging in loadDate.
     */
    private LinkedList<VideoCollect> collectList = new LinkedList<>();
    private Activity mActivity;
    /**
     * Holds the view that had focus when onStartLoadMore asked the footer to load.
     */
    private View lastFocusCard;
    private VideoCollectAdapter mVideoCollectAdapter;
    public static final String UP_FOCUS = "up_focus";
    /**
     * Next-focus id handed to every adapter; read from the UP_FOCUS argument.
     */
    private int upFocus = View.NO_ID;
    /**
     * Lets the layout listener give focus to the first card only once per fragment instance.
     */
    private boolean isFirst = true;
    /**
     * Set after a page is appended so that the next layout pass moves focus near the end of the
     * grid; cleared once used.
     */
    private boolean isScrollFocus = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_video_favorite, container, false);
        ButterKnife.bind(this, mView);
        mActivity = getActivity();
        // A new view holds no cards yet, so the list it shows is loaded again from page 1.
        collectList = new LinkedList<>();
        initVideoRecyclerView();
        waitDialog = new WaitDialog(mActivity, 0);
        waitDialog.setCancleable(true);
        return mView;
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(mActivity);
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
        if (waitDialog != null)
            waitDialog.dismiss();
    }
    /**
     * Only switches to the empty view; the list and adapter are left as they are.
     */
    public void refresh() {
        favorite_body.setVisibility(View.GONE);
        favorite_none.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCollectItemClick(int position) {
        // The position is checked against the current list, so a position beyond it does nothing.
        if (collectList != null && collectList.size() > position) {
            VideoCollect videoCollect = collectList.get(position);
            Intent intent = new Intent(mActivity, EXOPlayerASActivity.class);
            startActivity(intent);
            // Posted as sticky, so EventBus keeps the event for a subscriber that registers after
            // this post, such as the activity just started.
            EventBus.getDefault().postSticky(new VideoDetailEvent(videoCollect.getVideo()));
        }
    }
    @Override
    public void onCollectItemMenuClick(int position) {
        removefavorite(position);
    }
    /**
     * 取消收藏
     */
    private void removefavorite(int position) {
        // The item is taken before the request and removed by itself in the callback, since the
        // list may have been reloaded or shortened by then.
        final VideoCollect collect = collectList.get(position);
        // The video id is the only value the change-favorite request gets.
        int link_id=collect.getVideo().getVideoId();
        final Callback<FavoriteBean> favoriteBeanCallback= new Callback<FavoriteBean>() {
            @Override
            public void onResponse(Call<FavoriteBean> call, Response<FavoriteBean> response) {
                FavoriteBean bean = response.body();
                if (bean != null) {
                    // A login-check error code shows the login prompt and leaves the list
                    // unchanged.
                    if (bean.getCode() == FFTVApplication.EC_LOGIN_CHECK_ERROR){
                        FFTVApplication.showLoginCheckError(mActivity, bean.getMsg());
                    } else if (bean.getCode() == 0 && bean.getData() != null && bean.getData().getStatus() == 0){
                        // Removes by object rather than by index, so the card goes even if its
                        // position has moved since the click.
                        collectList.remove(collect);
                        // Saves the shortened list under the "video_collect" key.
                        InternalFileSaveUtil.getInstance(mActivity).put("video_collect", collectList);
                        // A new adapter over the same list rebinds every card; the next-focus id
                        // has to be set again on each new adapter.
                        mVideoCollectAdapter=new VideoCollectAdapter(mActivity, collectList, VideoFavoriteFragment.this, VideoFavoriteFragment.this);
                        mVideoCollectAdapter.setNextFocusId(upFocus);
                        favorite_body_recycler_view.setAdapter(mVideoCollectAdapter);
                    }

                }

            }
            @Override
            public void onFailure(Call<FavoriteBean> call, Throwable t) {
                // Only a network failure shows this toast; a response with any other code is
                // ignored silently.
                Toast.makeText(mActivity, "取消收藏失败", Toast.LENGTH_SHORT).show();
            }
        };
        RequestManager.getInstance().getChangeFavoriteRequest(favoriteBeanCallback, link_id);
    }
    /**
     * The focused view is recorded before the footer's load-more, which calls loadDate(true).
     */
    @Override
    public void onStartLoadMore() {
        lastFocusCard = mActivity.getCurrentFocus();
        favorite_body_refresh.autoLoadMore();
    }
    /**
     * 取收藏结果
     */
    private void loadDate(final boolean isAutoLoadMore) {
        // Defaults describe a full reload: page 1 with no cards before it.
        int currentPageNo=0;
        int page_num=1;
        int current_page=0;
        int pageCount=0;
        // Example: the last card has current_page 2 and pageCount 5, so a load-more asks for page
        // 3 with previousSize set to the list size, say 40.
        if (collectList != null && collectList.isEmpty() == false) {
            pageCount=collectList.get(collectList.size()-1).getPageCount();
            current_page=collectList.get(collectList.size()-1).getCurrent_page();
            // This check also runs on a reload from onResume, which then returns here without
            // fetching when every page is already loaded; the toast is shown only for a load-more.
            if (current_page>=pageCount){
                favorite_body_refresh.finishLoadMore(false);
                LinearLayoutManager layoutManager = (LinearLayoutManager)favorite_body_recycler_view.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                View LastVisibleItemView = layoutManager.findViewByPosition(lastVisibleItemPosition);
                // Moves focus to the last visible card after the footer's load ends.
                LastVisibleItemView.requestFocus();
                if (isAutoLoadMore==true){
                    Toast.makeText(mActivity, "我的收藏结果已经是最后一页",Toast.LENGTH_SHORT).show();
                }

                return;
            }
            if (isAutoLoadMore) {
                page_num = current_page;
                page_num++;
                currentPageNo = collectList.size();
            }
        }
        if (isAutoLoadMore == false) {
            // The adapter still holds the old list until a page arrives and a new adapter is set.
            collectList = new LinkedList<>();
        }
        // list size before this page is appended
        final int previousSize = currentPageNo;
        final Callback<PageListBean> favoriteBeanCallback= new Callback<PageListBean>() {
            @Override
            public void onResponse(Call<PageListBean> call, Response<PageListBean> response) {
                // The dialog is hidden for every response, including failed and empty ones.
                waitDialog.hideDialog();
                PageListBean bean = response.body();
                // A page that did not come ends the footer's load, so it can be asked for again.
                if (bean == null || bean.getCode() != 0 || bean.getData() == null) {
                    favorite_body_refresh.finishLoadMore(false);
                }
                if (bean != null) {
                    // A login-check error shows the login prompt instead of cards.
                    if (bean.getCode() == FFTVApplication.EC_LOGIN_CHECK_ERROR){
                        FFTVApplication.showLoginCheckError(mActivity, bean.getMsg());
                    } else if (bean.getCode() == 0 && bean.getData() != null){
                        PageList data = bean.getData();
                        if(data.getList()!=null&&data.getList().isEmpty()==false){
                            favorite_none.setVisibility(View.GONE);
                            favorite_body.setVisibility(View.VISIBLE);
                           // Appends the page's cards to collectList before the adapter is created
                           // or updated.
                           getVideoCollect(data);
                            // A first page gets a new adapter; a further page hands the grown list
                            // to the current adapter and refreshes only the card that was last
                            // before it, e.g. position 39 when previousSize is 40.
                            if(mVideoCollectAdapter ==null||previousSize==0){
                                mVideoCollectAdapter=new VideoCollectAdapter(mActivity, collectList, VideoFavoriteFragment.this, VideoFavoriteFragment.this);
                                mVideoCollectAdapter.setNextFocusId(upFocus);
                                favorite_body_recycler_view.setAdapter(mVideoCollectAdapter);
                            }else if (previousSize>0){
                                mVideoCollectAdapter.setList(collectList);
                                mVideoCollectAdapter.setNextFocusId(upFocus);
                                mVideoCollectAdapter.notifyItemChanged(previousSize-1);
                            }
                            // Ends the footer's load after a 300 ms delay.
                            favorite_body_refresh.finishLoadMore(300);
                            // Only an appended page asks the layout listener to move focus toward
                            // the new cards.
                            if(isAutoLoadMore==true)
                                isScrollFocus = true;
                        }else if (previousSize==0){
                            favorite_body.setVisibility(View.GONE);
                            favorite_none.setVisibility(View.VISIBLE);
                        }else{
                            // An empty further page keeps the cards already shown.
                            favorite_body_refresh.finishLoadMore(false);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<PageListBean> call, Throwable t) {
                // A network failure keeps the current cards and ends the footer's load so it can
                // be retried.
                Log.e("ASTV_LOG", "load videocollect error ", t);
                waitDialog.hideDialog();
                favorite_body_refresh.finishLoadMore(false);
            }
        };
        // The request is sent before the dialog is shown; only a full reload shows the dialog.
        RequestManager.getInstance().getFavoriteRequest(favoriteBeanCallback, page_num);
        if (isAutoLoadMore==false){
            waitDialog.setMessage("数据加载中");
            waitDialog.showDailog();
        }
    }
    /**
     * Turns each VideoInfo in the page into a VideoCollect holding a Video, and stamps each card
     * with the page's number, total pages and page size. Any exception stops the page at that
     * point: the cards already appended stay, and the caller goes on as if the page were complete.
     */
    private void getVideoCollect(PageList data) {
        try {
            List<VideoInfo> videoInfoList=data.getList();
            for (int i=0;i<videoInfoList.size();i++){
                Video mVideo = new Video();
                VideoCollect collect = new VideoCollect();
                collect.setCurrent_page(data.getCurrent_page());
                collect.setPageCount(data.getTotal_page());
                collect.setPageItemNum(data.getPage_size());
                mVideo.setTitle(videoInfoList.get(i).getVideo_name());
                mVideo.setVideoId(videoInfoList.get(i).getVideo_id());
                mVideo.setScore(videoInfoList.get(i).getScore());
                mVideo.setChannel_id(videoInfoList.get(i).getChannel_id());
                mVideo.setChannel_name(videoInfoList.get(i).getChannel_name());
                mVideo.setPlay_limit_tv_str(videoInfoList.get(i).getPlay_limit_tv_str());
                mVideo.setPlay_limit_tv(videoInfoList.get(i).getPlay_limit_tv());
                mVideo.setTotal_price(videoInfoList.get(i).getTotal_price());
                // The flag falls back to the score, then to an empty string.
                if(!TextUtils.isEmpty(videoInfoList.get(i).getFlag())){
                    mVideo.setFlag(videoInfoList.get(i).getFlag());
                }else if(!TextUtils.isEmpty(videoInfoList.get(i).getScore())){
                    mVideo.setFlag(videoInfoList.get(i).getScore());
                }else{
                    mVideo.setFlag("");
                }
                if(!TextUtils.isEmpty(videoInfoList.get(i).getCategory())){
                    mVideo.setCategory(videoInfoList.get(i).getCategory());
                }
                if(!TextUtils.isEmpty(videoInfoList.get(i).getPlay_times())){
                    // Removes the "播放:" and "热度:" prefixes so only the count text stays.
                    mVideo.setPlay_times(videoInfoList.get(i).getPlay_times().replaceAll("播放:","").replaceAll("热度:",""));
                }
                ArrayList<Video.Actor> actors =new ArrayList<>();;
                ArrayList<Video.Director> directors =new ArrayList<>();;
                // A missing actor list counts as empty; type 1 becomes an actor and any other type
                // a director.
                for (Actor actor : videoInfoList.get(i).getActors() == null ? new ArrayList<Actor>() : videoInfoList.get(i).getActors()) {
                    if (actor.getType() == 1) {
                        Video.Actor actor1 = new Video.Actor();
                        actor1.setName(actor.getActor_name());
                        actors.add(actor1);
                    } else {
                        Video.Director director = new Video.Director();
                        director.setName(actor.getActor_name());
                        directors.add(director);
                    }
                }
                mVideo.setActors(actors);
                mVideo.setDirectors(directors);
                mVideo.setTypeText(videoInfoList.get(i).getCategory());
                mVideo.setDescription(videoInfoList.get(i).getIntro());
                mVideo.setImageUrl(videoInfoList.get(i).getCover());
                mVideo.setYear(videoInfoList.get(i).getYear());
                mVideo.setArea(videoInfoList.get(i).getArea());
                mVideo.setLanguage("");
                // Parts are set only when chapters are present; an empty chapter list gives an
                // empty parts list.
                if(videoInfoList.get(i).getChapters()!=null){
                    ArrayList<Video.Part> parts =new ArrayList<>();
                    List<VideoChapter> chapterList = videoInfoList.get(i).getChapters();
                    if(!chapterList.isEmpty()){
                        Iterator<VideoChapter> it = chapterList.iterator();
                        VideoChapter chapter;
                        while(it.hasNext()){
                            chapter = it.next();
                            // Only the first entry from the map's iterator becomes the part URL.
                            // An empty map leaves the part without a URL.
                            Iterator<Map.Entry<String, String>> partIt = chapter.getResource_url().entrySet().iterator();
                            Map.Entry<String, String> entry = partIt.hasNext() ? partIt.next() : null;
                            Video.Part part = new Video.Part();
                            part.setChapterId(chapter.getChapter_id());
                            part.setTitle(chapter.getTitle());
                            part.setUrl(entry == null ? null : entry.getValue());
                            part.setSourceList(chapter.getSourceList());
                            part.setDuration_time(chapter.getDuration_time());
                            part.setBegin_time(chapter.getBegin_time());
                            part.setEnd_time(chapter.getEnd_time());
                            parts.add(part);
                        }
                    }
                    mVideo.setParts(parts);
                }
                collect.setVideo(mVideo);
                // Each card also carries the video engine returned by the model for this activity.
                collect.setVideoEngine(Model.getData().getVideoEngine(mActivity));
                // Both branches append at the end, since inserting at 0 into an empty list is the
                // same as appending.
                if (collectList == null || collectList.isEmpty() == true )
                    collectList.add(0, collect);
                else
                    collectList.add(collectList.size(), collect);
            }
         } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initVideoRecyclerView() {
        // Without arguments upFocus stays View.NO_ID.
        if (getArguments() != null) {
            // Defaults to View.NO_ID when the argument is absent. The value is handed to every
            // adapter as its next-focus id.
            upFocus = getArguments().getInt(UP_FOCUS, View.NO_ID);
        }
        // Five cards per row, and the layout also builds cards half a screen height past the
        // visible area.
        GridLayoutManager recyclerLayoutLayout = new GridLayoutManager(mActivity,5) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return FFTVApplication.screenHeight / 2;
            }
        };
        favorite_body_recycler_view.setLayoutManager(recyclerLayoutLayout);
        favorite_body_recycler_view.setHasFixedSize(true);
        // Keeps up to 500 bound card views cached.
        favorite_body_recycler_view.setItemViewCacheSize(500);
        // Runs after every layout pass of the grid, so the two flags decide whether focus moves at
        // all.
        favorite_body_recycler_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager)favorite_body_recycler_view.getLayoutManager();
                int lastVisibleItemPosition= layoutManager.findLastVisibleItemPosition();
                View LastVisibleItemView = layoutManager.findViewByPosition(lastVisibleItemPosition);
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                View FirstVisibleItemView = layoutManager.findViewByPosition(firstVisibleItemPosition);
                int size=layoutManager.getItemCount();
                // Four positions before the last visible card, which in a full row of five is that
                // row's first card: last visible 44 gives 40.
                int scrollParentPostion = lastVisibleItemPosition-4;
                View scrollParentView = layoutManager.findViewByPosition(scrollParentPostion);
                // First pass with the top of the grid shown focuses the first card, once.
                if (firstVisibleItemPosition == 0 && isFirst == true) {
                    FirstVisibleItemView.requestFocus();
                    isFirst = false;
                } else if (scrollParentView != null && isScrollFocus == true) {
                    favorite_body_recycler_view.scrollToPosition(scrollParentPostion);
                    scrollParentView.requestFocus();
                    isScrollFocus = false;
                }
            }
        });
        // Pull-to-refresh is off; only the load-more footer is used, and it does not shift the
        // grid while showing.
        favorite_body_refresh
                .setRefreshFooter(new LoadingRefreshFooter(mActivity))
                .setEnableFooterTranslationContent(false)
                .setPrimaryColors(getResources().getColor(R.color.colorTheme))
                .setEnableRefresh(false)
                .setEnableLoadMore(true)
                .setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshlayout) {
                        // Every footer load-more fetches the next page.
                        loadDate(true);
                    }
                });
    }
}
