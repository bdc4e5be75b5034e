/*
 * Shows the channel navigation page as a leanback vertical grid: one headed row of channels, then
 * live-TV items split into rows of five, with only the first of those rows headed. fetchData calls
 * loadData, which shows the loading bar and requests the navigation data with the screen's real
 * height. On response each row is built as a ListRow and appended to the single top-level adapter
 * through addWithTryCatch. The view and adapter are built once in onCreateView, and a page that
 * turns invisible is scrolled back to its first row.
 */
package com.zaltedex.astvvideo.contract.home.fragment;

import android.content.Context;
import android.graphics.Point;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.bean.ChannelNaviBean;
import com.zaltedex.astvvideo.bean.TvLiveNewBean;
import com.zaltedex.astvvideo.contract.home.MainActivity;
import com.zaltedex.astvvideo.contract.home.presenter.ChannelPresenter;
import com.zaltedex.astvvideo.contract.home.presenter.ContentPresenterSelector;
import com.zaltedex.astvvideo.contract.home.presenter.TvlivePresenter;
import com.zaltedex.astvvideo.model.video.ry.VideoChannel;
import com.zaltedex.astvvideo.network.RequestManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelFragment extends BaseLazyLoadFragment {


    /**
     * Filled by ChannelFragment_ViewBinding when ButterKnife.bind runs in onCreateView, and null
     * before that.
     */
    @BindView(R.id.channel_box)
    VerticalGridView mVerticalGridView;
    @BindView(R.id.pb_loading)
    LinearLayout mPbLoading;
    private View mRootView;

    /**
     * Top-level adapter holding one ListRow per grid row; ContentPresenterSelector picks how each
     * row is drawn, while each row's own adapter holds the channel or live items.
     */
    private ArrayObjectAdapter mAdapter;
    /**
     * Set in onAttach and used for string resources, the window size and the failure toast.
     */
    private MainActivity mActivity;


    /**
     * Keys for the addItemVideo switch: the first live row gets a header and later rows do not.
     */
    private static final String VIDEO_HAS_HEAD = "video_info_has_head";
    private static final String VIDEO_NO_HEAD = "video_no_head";

    public ChannelFragment() {

    }

    public static ChannelFragment newInstance() {

        return new ChannelFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity is not a MainActivity.
        mActivity = (MainActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is kept across view recreation, so binding and initView run only on the
        // first call and the grid keeps the rows it already has.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_channel, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
        }
        return mRootView;

    }


    private void initView() {

        ContentPresenterSelector presenterSelector = new ContentPresenterSelector();
        mAdapter = new ArrayObjectAdapter(presenterSelector);
        ItemBridgeAdapter mItemBridgeAdapter = new ItemBridgeAdapter(mAdapter);
        mVerticalGridView.setAdapter(mItemBridgeAdapter);
        // Focused items zoom by the small factor, and false turns off dimming of the items that
        // are not focused.
        FocusHighlightHelper.setupBrowseItemFocusHighlight(mItemBridgeAdapter, FocusHighlight.ZOOM_FACTOR_SMALL, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the page resets the grid to its first row, so the next visit starts at the top.
        if (!isVisibleToUser) {
          scrollToTop();
        }
    }

    public void scrollToTop() {
        // Null until onCreateView has bound the views, and the visibility hint can arrive before
        // that.
        if (mVerticalGridView != null) {
            mVerticalGridView.scrollToPosition(0);
        }
    }
    

    @Override
    public void fetchData() {
        loadData();
    }

    private void loadData() {
        mPbLoading.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the grid's space while the loading bar shows.
        mVerticalGridView.setVisibility(View.INVISIBLE);
        Point outSize = new Point();
        // getRealSize gives the full display size including system bars; only the height is passed
        // on to the request.
        mActivity.getWindow().getWindowManager().getDefaultDisplay().getRealSize(outSize);
        final int width = outSize.x;
        final int height = outSize.y;
        RequestManager.getInstance().getChannelNaviRequest(new Callback<ChannelNaviBean>() {
            @Override
            public void onResponse(Call<ChannelNaviBean> call, Response<ChannelNaviBean> response) {
                // The loader is hidden and the grid shown before the body is checked, so a null or
                // empty body still ends with the grid visible, just with no new rows.
                mPbLoading.setVisibility(View.GONE);
                mVerticalGridView.setVisibility(View.VISIBLE);
                ChannelNaviBean body = response.body();
                if (body != null) {
                    ChannelNaviBean.ChannelTvlive data = body.getData();
                    if (data != null) {
                        List<VideoChannel> channelData = data.getChannel();
                        // The channel row is added only when there is at least one channel; the
                        // live rows below are handled either way.
                        if (channelData != null && channelData.size() > 0) {
                            ArrayObjectAdapter adapter = new ArrayObjectAdapter(new ChannelPresenter());
                            adapter.addAll(0, channelData);
                            HeaderItem mHeaderItem = new HeaderItem(mActivity.getResources().getString(R.string.channel_navi_title1));
                            ListRow listRow = new ListRow(mHeaderItem, adapter);
                            addWithTryCatch(listRow);
                        }

                        List<TvLiveNewBean.DataBean> tvliveData = data.getTvlive();
                        addTVlistView(tvliveData);
                    }
                }
            }

            @Override
            public void onFailure(Call<ChannelNaviBean> call, Throwable t) {
                mPbLoading.setVisibility(View.GONE);
                mVerticalGridView.setVisibility(View.VISIBLE);
                Toast.makeText(mActivity, "频道导航加载失败", Toast.LENGTH_SHORT).show();

            }
        }, height);
    }

    private void addTVlistView(List<TvLiveNewBean.DataBean> tvliveData) {
        // Null or empty live data adds no rows. Five or fewer items make one headed row; more are
        // cut into rows of five, with only the first row headed and the last taking the remainder.
        if (tvliveData != null && tvliveData.size() > 0) {
            if (tvliveData.size() <= 5) {
                addItemVideo(VIDEO_HAS_HEAD, tvliveData);
            } else {
                // The row count is the size divided by five, rounded up: 12 items give 12/5 + 1 =
                // 3 rows covering items 0–4, 5–9 and 10–11, while exactly 10 items give 2 full
                // rows.
                int count = tvliveData.size() % 5 > 0 ? tvliveData.size() / 5 + 1 : tvliveData.size() / 5;
                for (int i = 0; i < count; i++) {
                    if (i == 0) {
                        addItemVideo(VIDEO_HAS_HEAD, tvliveData.subList(0, 5));
                    } else if (i == count - 1) {
                        addItemVideo(VIDEO_NO_HEAD, tvliveData.subList(i * 5, tvliveData.size()));
                    } else {
                        addItemVideo(VIDEO_NO_HEAD, tvliveData.subList(i * 5, (i + 1) * 5));
                    }
                }
            }
        }
    }


    private void addItemVideo(String type, List<TvLiveNewBean.DataBean> list) {
        // A type other than the two keys adds nothing.
        switch (type) {

            case VIDEO_HAS_HEAD:
                ArrayObjectAdapter adapters = new ArrayObjectAdapter(new TvlivePresenter());
                adapters.addAll(0, list);
                HeaderItem mHeaderItemVideo = new HeaderItem(mActivity.getResources().getString(R.string.channel_navi_title2));
                ListRow rowVideo = new ListRow(mHeaderItemVideo, adapters);
                addWithTryCatch(rowVideo);
                break;

            case VIDEO_NO_HEAD:
                ArrayObjectAdapter adapters2 = new ArrayObjectAdapter(new TvlivePresenter());
                adapters2.addAll(0, list);
                ListRow rowVideo2 = new ListRow(adapters2);
                addWithTryCatch(rowVideo2);
                break;
            default:
                break;
        }
    }


    private void addWithTryCatch(Object item) {

        try {
            // Adding notifies the RecyclerView, which throws IllegalStateException mid-layout; in
            // that case the row is skipped rather than queued, so it never appears. Any other
            // exception is printed and ignored.
            if (!mVerticalGridView.isComputingLayout()) {
                mAdapter.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
