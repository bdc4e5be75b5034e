/*
 * Builds one tab page of the leanback home screen as a vertical grid of rows: optional banner rows
 * and a tag row taken from the Video1 config, then rows of up to six videos for each recommend
 * group. The tab position from the arguments and the video1 field decide which of these rows
 * appear. loadData clears the adapter and rebuilds it. The video rows come from a cached
 * VideoChannel read on a worker thread when FFTVApplication.reload1 is set, and otherwise, or when
 * the cache is empty, from a network request. Every row goes through addWithTryCatch into one
 * top-level adapter, and Glide image requests pause while the grid scrolls.
 */
package com.zaltedex.astvvideo.contract.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.VideoConfig;
import com.zaltedex.astvvideo.bean.RecommendBean;
import com.zaltedex.astvvideo.contract.home.MainActivity;
import com.zaltedex.astvvideo.contract.home.presenter.BannerOneContentPresenter;
import com.zaltedex.astvvideo.contract.home.presenter.BannerTwoContentPresenter;
import com.zaltedex.astvvideo.contract.home.presenter.BannerTwoContentPresenter2;
import com.zaltedex.astvvideo.contract.home.presenter.ContentPresenterSelector;
import com.zaltedex.astvvideo.contract.home.presenter.VideoSixContentPresenter;
import com.zaltedex.astvvideo.contract.home.presenter.VideoTagContentPresenter;
import com.zaltedex.astvvideo.model.video.Video;
import com.zaltedex.astvvideo.model.video.ry.Banner;
import com.zaltedex.astvvideo.model.video.ry.Category;
import com.zaltedex.astvvideo.model.video.ry.Recommend;
import com.zaltedex.astvvideo.model.video.ry.VideoChannel;
import com.zaltedex.astvvideo.model.video.ry.VideoInfo;
import com.zaltedex.astvvideo.network.RequestManager;
import com.zaltedex.astvvideo.utils.DataUitls;
import com.zaltedex.astvvideo.utils.MD5Util;
import com.bumptech.glide.Glide;
import com.haohaohu.cachemanage.CacheUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContentFragment extends BaseLazyLoadFragment {
    public static final String BUNDLE_KEY_POSITION = "bundleKeyPosition";
    /**
     * Defaults to 0 for the first tab. A position above 0 adds the tag row, drops the header of
     * the first video row and picks BannerTwoContentPresenter over BannerTwoContentPresenter2.
     */
    private int mCurrentTabPosition;

    @BindView(R.id.hg_content)
    VerticalGridView mVerticalGridView;
    @BindView(R.id.pb_loading)
    LinearLayout mPbLoading;
    private View mRootView;
    /**
     * loadData reads the channel id from this field, so it has to be set before data is fetched;
     * the banner and tag rows also come from it.
     */
    private VideoConfig.Video1 video1;

    private static final String BANNER1_TYPE = "banner1_type";
    private static final String BANNER2_TYPE = "banner2_type";
    private static final String VIDEO_HAS_HEAD = "video_info_has_head";
    private static final String VIDEO_NO_HEAD = "video_no_head";
    private static final String VIDEO_TAG = "video_tag";

    private ArrayObjectAdapter mAdapter;
    private MainActivity mActivity;

    public ContentFragment() {

    }


    /**
     * Only the tab position goes into the arguments bundle. video1 is held as a plain field, which
     * the pager's adapter sets again on a page the system restored.
     */
    public static ContentFragment newInstance(int currentTabPosition,VideoConfig.Video1 video1) {

        Bundle args = new Bundle();
        ContentFragment fragment = new ContentFragment();
        fragment.setVideo1(video1);
        args.putInt(BUNDLE_KEY_POSITION, currentTabPosition);
        fragment.setArguments(args);
        return fragment;

    }

    public void setVideo1(VideoConfig.Video1 video1) {
        this.video1 = video1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (MainActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments the tab position stays 0, so the page is laid out as the first tab.
        if (getArguments() == null) {
            return;
        }
        mCurrentTabPosition = getArguments().getInt(BUNDLE_KEY_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is reused when the view is recreated, so binding, the adapter and the
        // scroll listener are set up only once.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_content, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
            initListener();
        }
        return mRootView;

    }


    private void initView() {

        ContentPresenterSelector presenterSelector = new ContentPresenterSelector();
        mAdapter = new ArrayObjectAdapter(presenterSelector);
        ItemBridgeAdapter mItemBridgeAdapter = new ItemBridgeAdapter(mAdapter);
        mVerticalGridView.setAdapter(mItemBridgeAdapter);
        // Focused items zoom by the medium factor, and false leaves the items that are not focused
        // undimmed.
        FocusHighlightHelper.setupBrowseItemFocusHighlight(mItemBridgeAdapter, FocusHighlight.ZOOM_FACTOR_MEDIUM, false);
    }

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // DRAGGING has no break and falls through to SETTLING, so image loading pauses for
            // both kinds of motion and resumes only once the grid is idle.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // 滑动停止
                    Glide.with(mActivity).resumeRequests();
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    // 手指拖拽
                case RecyclerView.SCROLL_STATE_SETTLING:
                    // 惯性滑动
                    Glide.with(mActivity).pauseRequests();
                    break;
                default:
                    break;
            }
        }
    };

    private void initListener() {
        mVerticalGridView.addOnScrollListener(onScrollListener);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before its view was ever bound.
        if (mVerticalGridView != null) {
            mVerticalGridView.removeOnScrollListener(onScrollListener);

        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hidden page is reset to its first row, so switching back to it starts at the top.
        if (!isVisibleToUser) {
            scrollToTop();
        }
    }

    /**
     * True only when a row below the first is selected, so the grid has scrolled down.
     */
    public boolean isScrollable() {
        return mVerticalGridView != null && mVerticalGridView.getSelectedPosition() > 0;
    }

    public void scrollToTop() {
        if (mVerticalGridView != null) {
            mVerticalGridView.scrollToPosition(0);
        }
    }

    @Override
    public void fetchData() {
        loadData();
    }

    private void loadData() {
        // INVISIBLE keeps the grid's space while the loading bar shows; clearing the adapter first
        // keeps repeated fetches from stacking duplicate rows.
        mPbLoading.setVisibility(View.VISIBLE);
        mVerticalGridView.setVisibility(View.INVISIBLE);
        mAdapter.clear();

        // Banner rows depend on the banner count: 5 banners give only the first banner row, and 7
        // give both rows.
        if (video1 != null && video1.getBannerList() != null && video1.getBannerList().size() > 2) {
            addItem(BANNER1_TYPE);
        }
        if (video1 != null && video1.getBannerList() != null && video1.getBannerList().size() > 6) {
            addItem(BANNER2_TYPE);
        }
        if (mCurrentTabPosition > 0) {
            addItem(VIDEO_TAG);
        }

        // A one-element array lets the worker lambda replace the list, because a captured local
        // variable must be effectively final.
        List[] listData = new List[1];
        listData[0] = new ArrayList<>();
        try {
            if (FFTVApplication.reload1) {
                new Thread(() -> {
                    // The cache key is the MD5 of "video_list_index_detail", the channel id and
                    // "_page_1"; for channel 12 the hashed text is
                    // "video_list_index_detail12_page_1".
                    VideoChannel videoChannel = CacheUtil.get(MD5Util.MD5Encode("video_list_index_detail" + video1.getChannel_id() + "_page_1", ""), VideoChannel.class);
                    listData[0] = videoChannel == null ? null : videoChannel.getLabel();
                    // A cache miss or an empty label list falls back to the network from this
                    // worker thread, which is why loadVideoData posts its response work to the UI
                    // thread.
                    if (listData[0] == null || listData[0].isEmpty()) {
                        loadVideoData(video1.getChannel_id());
                        return;
                    }
                    // Views may be touched only on the UI thread, so the cached rows are added
                    // there.
                    mActivity.runOnUiThread(() -> {
                        addDataView(listData[0]);
                        mPbLoading.setVisibility(View.GONE);
                        mVerticalGridView.setVisibility(View.VISIBLE);
                    });
                }).start();
            } else {
                loadVideoData(video1.getChannel_id());
            }

        } catch (Exception e) {
            loadVideoData(video1.getChannel_id());
            e.printStackTrace();
        }


    }

    private void loadVideoData(int channel_id) {
        RequestManager.getInstance().getVideoListIndexRequest(new Callback<RecommendBean>() {
            @Override
            public void onResponse(Call<RecommendBean> call, final Response<RecommendBean> response) {

                // The request may have been started from the cache worker, so row building and
                // view changes are posted to the UI thread. Only a body with code 0 and non-null
                // data adds rows; otherwise the grid shows just the banner and tag rows.
                mActivity.runOnUiThread(() -> {
                    mPbLoading.setVisibility(View.GONE);
                    mVerticalGridView.setVisibility(View.VISIBLE);
                    RecommendBean body = response.body();
                    if (body != null && body.getCode() == 0 && body.getData() != null) {
                        List<Recommend> data = body.getData();
                        addDataView(data);
                    }
                });
            }
            @Override
            public void onFailure(Call<RecommendBean> call, Throwable t) {
                mPbLoading.setVisibility(View.GONE);
                mVerticalGridView.setVisibility(View.VISIBLE);
                Toast.makeText(mActivity, "视频数据加载失败", Toast.LENGTH_SHORT).show();
            }
        }, channel_id);
    }


    private void addDataView(List<Recommend> data) {
        // Each group with videos makes at most two rows of six, items 0–5 and then 6–11, and items
        // past the twelfth are not shown. Fourteen videos give rows 0–5 and 6–11; nine videos give
        // rows 0–5 and 6–8.
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                String title = data.get(i).getTitle();
                List<VideoInfo> list = data.get(i).getList();
                if (list != null && list.size() > 0) {
                    ArrayList<Video> videoList = DataUitls.getVideoList(list);
                    // On tabs after the first, the tag row sits above the first group, so that
                    // group's first row has no header.
                    if (i == 0 && mCurrentTabPosition > 0) {
                        if (videoList.size() <= 6) {
                            addItemVideo(VIDEO_NO_HEAD, title, videoList);
                        } else {
                            addItemVideo(VIDEO_NO_HEAD, title, videoList.subList(0, 6));
                        }
                    } else {
                        if (videoList.size() <= 6) {
                            addItemVideo(VIDEO_HAS_HEAD, title, videoList);
                        } else {
                            addItemVideo(VIDEO_HAS_HEAD, title, videoList.subList(0, 6));
                        }
                    }

                    if (videoList.size() <= 12 && videoList.size() > 6) {
                        addItemVideo(VIDEO_NO_HEAD, title, videoList.subList(6, videoList.size()));
                    } else if (videoList.size() > 12) {
                        addItemVideo(VIDEO_NO_HEAD, title, videoList.subList(6, 12));
                    }
                }

            }

        }
    }

    private void addItem(String type) {
        switch (type) {
            case BANNER1_TYPE:
                ArrayObjectAdapter adapter1 = new ArrayObjectAdapter(new BannerOneContentPresenter());
                List<Banner> bannerList = video1.getBannerList();
                // The first banner row takes banners 0 and 1; the second takes banners 2 to 5.
                // loadData's size checks mean the whole-list fallback is not reached from there.
                adapter1.addAll(0, video1 != null && video1.getBannerList() != null && video1.getBannerList().size() > 2 ? video1.getBannerList().subList(0, 2) : bannerList);
                ListRow banner1 = new ListRow(adapter1);
                addWithTryCatch(banner1);
                break;
            case BANNER2_TYPE:
                ArrayObjectAdapter adapter2 = null;
                if (mCurrentTabPosition == 0) {
                    adapter2 = new ArrayObjectAdapter(new BannerTwoContentPresenter2());
                } else {
                    adapter2 = new ArrayObjectAdapter(new BannerTwoContentPresenter());
                }

                List<Banner> bannerList2 = video1.getBannerList();
                adapter2.addAll(0, video1 != null && video1.getBannerList() != null && video1.getBannerList().size() > 6 ? video1.getBannerList().subList(2, 6) : bannerList2);
                ListRow banner2 = new ListRow(adapter2);
                addWithTryCatch(banner2);
                break;
            case VIDEO_TAG:
                ArrayObjectAdapter tagVideo = new ArrayObjectAdapter(new VideoTagContentPresenter());
                List<Category> tagslist = video1.getTagslist();
                // With subtitles shown and more than six tags only the first six are used;
                // otherwise every tag is, so 9 tags give 6 rows' worth when shown and all 9 when
                // hidden.
                tagVideo.addAll(0, !video1.isHideSubTitle() && tagslist.size() > 0 && tagslist.size() > 6 ? tagslist.subList(0, 6) : tagslist);
                ListRow rowTag = new ListRow(tagVideo);
                addWithTryCatch(rowTag);
                break;
            default:
                break;
        }
    }


    private void addItemVideo(String type, String title, List<Video> list) {
        // Both types use VideoSixContentPresenter; only VIDEO_HAS_HEAD adds a header with the
        // group title, and any other type adds nothing.
        switch (type) {

            case VIDEO_HAS_HEAD:
                ArrayObjectAdapter adapters = new ArrayObjectAdapter(new VideoSixContentPresenter());
                adapters.addAll(0, list);
                HeaderItem mHeaderItemVideo = new HeaderItem(title);
                ListRow rowVideo = new ListRow(mHeaderItemVideo, adapters);
                addWithTryCatch(rowVideo);
                break;

            case VIDEO_NO_HEAD:
                ArrayObjectAdapter adapters2 = new ArrayObjectAdapter(new VideoSixContentPresenter());
                adapters2.addAll(0, list);
                ListRow rowVideo2 = new ListRow(adapters2);
                addWithTryCatch(rowVideo2);
                break;
            default:
                break;

        }
    }


    private void addWithTryCatch(Object item) {
        //  java.lang.IllegalStateException: Cannot call this method while RecyclerView is computing a layout or scrolling
        try {
            // While a layout is in progress the row is skipped rather than queued, so it never
            // appears; any exception thrown by the add is printed and ignored.
            if (!mVerticalGridView.isComputingLayout()) {
                mAdapter.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
