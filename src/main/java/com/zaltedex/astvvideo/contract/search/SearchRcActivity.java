/*
 * Runs a remote-driven TV search screen. A six-column grid of 36 letter and digit keys builds the
 * keyword in search_et_keywords, and each appended letter, and each deletion that leaves text,
 * restarts a half-second Timer that calls searchVideo once enough ticks pass without a key press.
 * searchVideo loads page 1 into mResultList and shows it in both the two-column result grid and
 * the main recommend list. Later pages come from loadDate, through the footer's load-more, or from
 * loadDate2, by pressing down on the last recommend row, and both append to that same list. Before
 * a search or after clearing, the recommend lists show hot-word tabs taken from a cached string or
 * fetched from the network. The shared flag isloaddingMore makes the paging methods return early
 * while a request is pending, and kword, set only by a successful first-page search, gates both
 * paging paths.
 */
package com.zaltedex.astvvideo.contract.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.bean.PageListBean;
import com.zaltedex.astvvideo.bean.SearchRecommendBean;
import com.zaltedex.astvvideo.common.FocusAction;
import com.zaltedex.astvvideo.common.UiNew;
import com.zaltedex.astvvideo.contract.BaseActivity;
import com.zaltedex.astvvideo.contract.OnStartLoadMoreListener;
import com.zaltedex.astvvideo.contract.detail.VideoDetailEvent;
import com.zaltedex.astvvideo.contract.player.EXOPlayerASActivity;
import com.zaltedex.astvvideo.model.video.Video;
import com.zaltedex.astvvideo.model.video.ry.PageList;
import com.zaltedex.astvvideo.model.video.ry.VideoInfo;
import com.zaltedex.astvvideo.network.RequestManager;
import com.zaltedex.astvvideo.ui.view.LoadingRefreshFooter;
import com.zaltedex.astvvideo.utils.DataUitls;
import com.zaltedex.astvvideo.utils.ShareUitls;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchRcActivity extends BaseActivity implements SearchNewAdapter.OnSearchResultItemClickListener, OnStartLoadMoreListener {

    /**
     * Thirty-six key labels for LetterAdapter, letters first and then digits 1 to 9 and 0. In the
     * six-column grid set up in initView they fill six rows.
     */
    private static final String[] letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};

    @BindView(R.id.search_et_keywords)
    EditText search_et_keywords;
    @BindView(R.id.search_refresh)
    SmartRefreshLayout search_refresh;

    @BindView(R.id.search_recycler_view_letter)
    RecyclerView search_recycler_view_letter;
    @BindView(R.id.search_recycler_view_result)
    RecyclerView search_recycler_view_result;

    @BindView(R.id.search_tv_result_title)
    TextView search_tv_result_title;

    @BindView(R.id.search_line)
    View search_line;

    @BindView(R.id.search_root_delete)
    View search_root_delete;
    @BindView(R.id.search_iv_delete)
    ImageView search_iv_delete;
    @BindView(R.id.search_tv_delete)
    TextView search_tv_delete;

    @BindView(R.id.search_root_search)
    View search_root_search;
    @BindView(R.id.search_iv_search)
    ImageView search_iv_search;
    @BindView(R.id.search_tv_search)
    TextView search_tv_search;

    @BindView(R.id.search_root_result)
    View search_root_result;

    @BindView(R.id.search_root_loading)
    View search_root_loading;
    @BindView(R.id.search_root_loading0)
    View search_root_loading0;
    @BindView(R.id.search_recommend_refresh)
    SmartRefreshLayout search_recommend_refresh;

    @BindView(R.id.search_recommend_title)
    TextView search_recommend_title;
    @BindView(R.id.search_recommend_recycler_view_result)
    RecyclerView search_recommend_recycler_view_result;

    @BindView(R.id.search_hot_recommend1)
    View search_hot_recommend1;
    @BindView(R.id.search_recommend_title1)
    TextView search_recommend_title1;
    @BindView(R.id.search_recommend_refresh1)
    SmartRefreshLayout search_recommend_refresh1;
    @BindView(R.id.search_recommend_recycler_view_result1)
    RecyclerView search_recommend_recycler_view_result1;
    @BindView(R.id.search_hot_recommend2)
    View search_hot_recommend2;
    @BindView(R.id.search_recommend_title2)
    TextView search_recommend_title2;
    @BindView(R.id.search_recommend_refresh2)
    SmartRefreshLayout search_recommend_refresh2;
    @BindView(R.id.search_recommend_recycler_view_result2)
    RecyclerView search_recommend_recycler_view_result2;
    @BindView(R.id.search_hot_recommend)
    View search_hot_recommend;
    private View lastFocusCard;

    /**
     * True while a searchVideo, loadDate or loadDate2 request is pending. Both paging methods
     * return at once while it is set, and their response and failure callbacks clear it again.
     */
    private boolean isloaddingMore = false;

    /**
     * Result-grid adapter over mResultList. A new one is built for each successful search, and it
     * is reused when later pages are appended to a non-empty list.
     */
    private SearchNewAdapter mSearchAdapter;
    /**
     * Main recommend-list adapter. It first holds the first hot-word tab, and after a search
     * showRecommendView and loadDate2 give it the search results instead.
     */
    private RcRecommendAdapter mRecommendAdapter;

    /**
     * Page number the server last reported through PageList.getCurrent_page. Each paging request
     * asks for this value plus one.
     */
    private int mCurrentPage = 1;
    /**
     * Number of half-second timer ticks since the countdown started or since the last key press.
     * The search fires on the tick that finds it at 2 or more.
     */
    private int mCurrentCost = 0;
    /**
     * Results for kword. A new search replaces it with the first page, and each later page is
     * added in place with addAll.
     */
    private ArrayList<Video> mResultList;
    private String kword;
    /**
     * Videos of the first hot-word tab, shown again whenever the keyword is cleared.
     */
    private ArrayList<Video> recommendVideos;
    private ArrayList<SearchRecommendBean.HotWordItem> mHotWordItemList;

    /**
     * Drive the search countdown. Only startTimer creates them, and releaseTimer cancels both and
     * sets them to null.
     */
    protected Timer timer;
    private TimerTask mTimerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_rc);
        // Binding has to happen before initView, because initView uses the bound views straight
        // away.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer stops its background thread, so no pending tick can reach
        // runOnUiThread and searchVideo after the activity is gone.
        releaseTimer();
    }


    /**
     * Wires focus styling for the delete and search buttons, builds the letter keyboard and the
     * result grid with its load-more footer, and then starts loading the recommend lists.
     */
    private void initView() {
        // When focus changes, the icon and label color of each button switch between the focused
        // and normal resources.
        UiNew.setMenuFocusAnimator(this, search_root_delete, new FocusAction() {
            @Override
            public void onFocus() {
                search_iv_delete.setImageResource(R.mipmap.ic_delete_focus);
                search_tv_delete.setTextColor(getResources().getColor(R.color.colorTextFocusNew));
            }

            @Override
            public void onLoseFocus() {
                search_iv_delete.setImageResource(R.mipmap.ic_delete_normal);
                search_tv_delete.setTextColor(getResources().getColor(R.color.textA6AFB0));
            }
        });

        UiNew.setMenuFocusAnimator(this, search_root_search, new FocusAction() {
            @Override
            public void onFocus() {
                search_iv_search.setImageResource(R.mipmap.tuige1);
                search_tv_search.setTextColor(getResources().getColor(R.color.colorTextFocusNew));
            }

            @Override
            public void onLoseFocus() {
                search_iv_search.setImageResource(R.mipmap.tuige);
                search_tv_search.setTextColor(getResources().getColor(R.color.textA6AFB0));
            }
        });

        search_recycler_view_letter.setLayoutManager(new GridLayoutManager(this, 6));
        LetterAdapter adapter = new LetterAdapter(this, letters, new SearchRcActivity.OnLetterClickListener() {
            @Override
            public void onClick(int position, String letter) {
                // Appends the pressed key and restarts the countdown. Three quick presses
                // therefore send a single search containing all three characters.
                search_et_keywords.setText(search_et_keywords.getText().toString() + letter);
                startTimer();
            }
        });
        search_recycler_view_letter.setAdapter(adapter);

        search_recycler_view_result.setLayoutManager(new GridLayoutManager(this, 2));
        initVideoRecyclerView();
        // The keyboard gets the first d-pad focus, so the first arrow press moves between keys.
        search_recycler_view_letter.requestFocus();


        initRecommand();

    }
    /**
     * Hides the result panel, then fills the recommend lists from the cached hot-word JSON when
     * the getter returns something other than its empty default. Otherwise it fetches the hot
     * words from the network.
     */
    private void initRecommand(){
        search_root_result.setVisibility(View.GONE);
        String searchRecommendAS = ShareUitls.getRecommend(this, "searchRecommendAS", "");
        if("".equals(searchRecommendAS)){
            RequestManager.getInstance().getHotWordRequest(new Callback<SearchRecommendBean>() {
                @Override
                public void onResponse(Call<SearchRecommendBean> call, Response<SearchRecommendBean> response) {
                    try {
                        SearchRecommendBean body = response.body();
                        // Only a response with code 0, data and a tab list is used. If the tab
                        // list is empty, get(0) throws, the exception is swallowed here, and the
                        // recommend lists stay unset.
                        if(body != null && body.getCode() == 0 && body.getData() != null && body.getData().getTab() != null){
                            mHotWordItemList = body.getData().getTab();
                            // The first tab provides recommendVideos, which onDeleteClick and
                            // onSearchClick restore after the keyword is cleared.
                            ArrayList<VideoInfo> list = body.getData().getTab().get(0).getList();
                            recommendVideos = DataUitls.getVideoList(list);
                            initRecommendView(mHotWordItemList);
                        }

                    }catch (Exception e){

                    }

                }
                // If the hot-word request fails, the recommend lists remain empty and nothing is
                // shown to the user.
                @Override
                public void onFailure(Call<SearchRecommendBean> call, Throwable t) {
                }
            });
        }else{
            // The cached string is parsed into tabs and then used the same way as a network
            // response.
            mHotWordItemList = DataUitls.jsonToHotWordItem(searchRecommendAS);
            recommendVideos = DataUitls.getVideoList(mHotWordItemList.get(0).getList());
            initRecommendView(mHotWordItemList);
        }
    }
    /**
     * Builds a list adapter for each tab that has videos, matching the tab's title exactly against
     * three fixed strings and skipping any tab with another title. Only the adapter for the first
     * title is kept in mRecommendAdapter, so showRecommendView can reuse it later. The other two
     * exist only inside their RecyclerViews.
     */
    private void initRecommendView(ArrayList<SearchRecommendBean.HotWordItem> mHotWordItemList){

        if(mHotWordItemList != null && mHotWordItemList.size()>0){
            for(SearchRecommendBean.HotWordItem item : mHotWordItemList){
                if(item.getList() != null && item.getList().size() > 0){
                    String title = item.getTitle();
                    ArrayList<Video> recommendVideos = DataUitls.getVideoList(item.getList());
                    if(title.equals("热搜")){
                        mRecommendAdapter = new RcRecommendAdapter(SearchRcActivity.this,recommendVideos);
                        mRecommendAdapter.setRecommend(true);
                        search_recommend_recycler_view_result.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                        search_recommend_recycler_view_result.setAdapter(mRecommendAdapter);
                        search_hot_recommend.setVisibility(View.VISIBLE);
                    }else if(title.equals("电视剧")){
                        RcRecommendAdapter mRecommendAdapter2 = new RcRecommendAdapter(SearchRcActivity.this,recommendVideos);
                        mRecommendAdapter2.setRecommend(true);
                        search_recommend_recycler_view_result2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                        search_recommend_recycler_view_result2.setAdapter(mRecommendAdapter2);
                        search_hot_recommend1.setVisibility(View.VISIBLE);
                    }else if(title.equals("电影")){
                        RcRecommendAdapter mRecommendAdapter3 = new RcRecommendAdapter(SearchRcActivity.this,recommendVideos);
                        mRecommendAdapter3.setRecommend(true);
                        search_recommend_recycler_view_result1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                        search_recommend_recycler_view_result1.setAdapter(mRecommendAdapter3);
                        search_hot_recommend2.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Whatever tabs matched, the spinner and the result panel end up hidden, so only the
        // recommend lists are visible.
        search_root_loading.setVisibility(View.GONE);
        search_root_result.setVisibility(View.GONE);
    }

    /**
     * Uses the main recommend list for two modes. With isRecommend true it sets the recommend
     * title and shows the two extra tab sections; with false it sets the guess title and hides
     * them. A non-empty list creates the adapter on first use or replaces its list after that. A
     * null or empty list clears an adapter that already exists.
     */
    private void showRecommendView(ArrayList<Video> videoList,boolean isRecommend) {
        if(isRecommend){
            search_recommend_title.setText(getResources().getString(R.string.search_recommend_title));
            search_hot_recommend1.setVisibility(View.VISIBLE);
            search_hot_recommend2.setVisibility(View.VISIBLE);
        }else{
            search_recommend_title.setText(getResources().getString(R.string.guess_search_title));
            search_hot_recommend1.setVisibility(View.GONE);
            search_hot_recommend2.setVisibility(View.GONE);
        }

        if (videoList != null && videoList.size() > 0) {
            if (mRecommendAdapter == null) {
                mRecommendAdapter = new RcRecommendAdapter(this, videoList);
                mRecommendAdapter.setRecommend(isRecommend);
                search_recommend_recycler_view_result.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                search_recommend_recycler_view_result.setAdapter(mRecommendAdapter);
            } else {
                mRecommendAdapter.setList(videoList);
                mRecommendAdapter.setRecommend(isRecommend);
                mRecommendAdapter.notifyDataSetChanged();
            }
        }else if (mRecommendAdapter != null) {
            mRecommendAdapter.setList(null);
            mRecommendAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Clears the field and kword, which turns off both paging paths, and returns the screen to the
     * first hot-word tab. A countdown tick that arrives afterwards does nothing, because
     * searchVideo ignores an empty field.
     */
    @OnClick(R.id.search_root_delete)
    public void onDeleteClick() {
        search_et_keywords.setText("");
        kword = "";
        search_root_loading.setVisibility(View.GONE);
        search_root_result.setVisibility(View.GONE);

        search_hot_recommend1.setVisibility(View.VISIBLE);
        search_hot_recommend2.setVisibility(View.VISIBLE);

        showRecommendView(recommendVideos,true);
    }

    /**
     * Works like a backspace key: it removes the last character of the trimmed keyword and writes
     * the result back into the field.
     */
    @OnClick(R.id.search_root_search)
    public void onSearchClick() {
        String keyWord = search_et_keywords.getText().toString().trim();
        if (keyWord.length() > 0) {
            // Example: "ABC " trims to "ABC" and becomes "AB". A single "A" becomes empty and
            // takes the reset branch below.
            keyWord = keyWord.substring(0, keyWord.length() - 1);
        }
        search_et_keywords.setText(keyWord);
        // When nothing is left, the screen resets as in onDeleteClick. Otherwise the shorter
        // keyword is searched after the usual countdown.
        if (TextUtils.isEmpty(keyWord)) {
            kword = "";
            search_root_loading.setVisibility(View.GONE);
            search_root_result.setVisibility(View.GONE);

            search_hot_recommend1.setVisibility(View.VISIBLE);
            search_hot_recommend2.setVisibility(View.VISIBLE);
            showRecommendView(recommendVideos,true);
        } else {
            startTimer();
        }
    }

    /**
     * Requests page 1 for the text in the field and replaces all results with it. It reads the
     * field itself instead of taking a parameter, so the search uses whatever text is there when
     * the timer fires. An empty field does nothing.
     */
    private void searchVideo() {
        String keyWord = this.search_et_keywords.getText().toString().trim();
        if (!keyWord.isEmpty()) {
            this.search_root_loading.setVisibility(View.VISIBLE);
            this.search_root_result.setVisibility(View.GONE);
            search_hot_recommend1.setVisibility(View.GONE);
            search_hot_recommend2.setVisibility(View.GONE);

            this.search_tv_result_title.setText("全部含有“" + keyWord + "”的剧集");
            // Set before the request so that loadDate and loadDate2 return early until this first
            // page arrives.
            this.isloaddingMore = true;
            RequestManager.getInstance().getVideoSearchRequest(new Callback<PageListBean>() {
                @Override
                public void onResponse(Call<PageListBean> call, Response<PageListBean> response) {
                    isloaddingMore = false;
                    try {
                        PageListBean body = response.body();
                        if (body!=null) {
                            // A login-check error code is shown to the user, and the earlier
                            // results and kword stay as they were.
                            if (body.getCode() == FFTVApplication.EC_LOGIN_CHECK_ERROR) {
                                FFTVApplication.showLoginCheckError(SearchRcActivity.this, body.getMsg());
                            } else if (body.getCode() == 0 && body.getData() != null) {
                                PageList pageList = body.getData();
                                // The paging numbers are passed along with the items. loadDate and
                                // loadDate2 later read the page count back from the last Video in
                                // the list.
                                ArrayList<Video> videoFromJson = DataUitls.getVideoList(pageList.getList(), pageList.getTotal_page(), pageList.getPage_size(), pageList.getCurrent_page());
                                // mResultList now holds only this page, and the results of any
                                // earlier keyword are dropped.
                                mResultList = videoFromJson;
                                mCurrentPage = pageList.getCurrent_page();
                                // Stored for load-more and loadDate2, which only run while kword is
                                // non-empty, once mResultList holds this keyword's first page.
                                kword = keyWord;
                                // The results also replace the recommend list under the guess
                                // title, which hides the two extra sections.
                                showRecommendView(videoFromJson,false);
                                // An empty page removes the grid adapter so that results from an
                                // earlier keyword do not stay on screen.
                                if (videoFromJson.size() == 0) {
                                    search_recycler_view_result.setAdapter(null);
                                } else {
                                    mSearchAdapter = new SearchNewAdapter(SearchRcActivity.this, mResultList, SearchRcActivity.this, SearchRcActivity.this);
                                    search_recycler_view_result.setAdapter(mSearchAdapter);
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    // Runs for every response, including an error code or a swallowed exception,
                    // so the spinner always goes away once the server answers. The result panel
                    // then shows whatever the grid holds, which may be old or empty content.
                    search_root_loading.setVisibility(View.GONE);
                    search_root_result.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(Call<PageListBean> call, Throwable t) {
                    // On a network failure the result panel stays hidden and a toast reports the
                    // error.
                    isloaddingMore = false;
                    search_root_loading.setVisibility(View.GONE);
                    Toast.makeText(SearchRcActivity.this, "视频数据加载失败", Toast.LENGTH_SHORT).show();
                }
            }, 1, keyWord);
        }
    }

    /**
     * Opens the player and passes it the video at this position in mResultList, which backs the
     * result grid. The event is posted as sticky so the player, which starts asynchronously, still
     * receives it after it registers with EventBus.
     */
    @Override
    public void onSearchItemClick(int position) {
        startActivity(new Intent(SearchRcActivity.this, EXOPlayerASActivity.class));
        EventBus.getDefault().postSticky(new VideoDetailEvent(mResultList.get(position)));
    }

    /**
     * Callback handed to SearchNewAdapter. autoLoadMore runs the footer listener set in
     * initVideoRecyclerView, and that listener calls loadDate.
     */
    @Override
    public void onStartLoadMore() {
        lastFocusCard = getCurrentFocus();
        search_refresh.autoLoadMore();
    }

    /**
     * Fetches the next page for keyWord and appends it to the grid. isSetDelay becomes the busy
     * flag, so a call passing false would not block a second call. Every path ends with
     * finishLoadMore, which takes the footer out of its loading state.
     */
    private void loadDate(String keyWord, boolean isSetDelay) {
        if (isloaddingMore) {
            return;
        }
        isloaddingMore = isSetDelay;
        int nextPage = 1;
        // If the list is empty, nextPage stays at 1. Otherwise the last result's page count
        // decides: with mCurrentPage at 2 of 3 it asks for page 3, and at 3 of 3 it stops here.
        if (!mResultList.isEmpty()) {
            int pageSize = mResultList.get(mResultList.size() - 1).getPageItemNum();
            int totalPage = mResultList.get(mResultList.size() - 1).getPageCount();
            if (mCurrentPage >= totalPage) {
                isloaddingMore = false;
                search_refresh.finishLoadMore(false);
                // The grid's GridLayoutManager is a subclass of LinearLayoutManager, so this cast
                // holds. Focus moves back to the last visible card while the footer closes.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) search_recycler_view_result.getLayoutManager();
                View view = linearLayoutManager.findViewByPosition(linearLayoutManager.findLastVisibleItemPosition());
                view.requestFocus();
                Toast.makeText(this, "当前搜索结果已经是最后一页", Toast.LENGTH_SHORT).show();
                return;
            } else {
                nextPage = mCurrentPage + 1;
            }
        }
        RequestManager.getInstance().getVideoSearchRequest(new Callback<PageListBean>() {
            @Override
            public void onResponse(Call<PageListBean> call, Response<PageListBean> response) {
                isloaddingMore = false;
                try {
                    PageListBean body = response.body();
                    if (body != null && body.getCode() == 0 && body.getData() != null) {
                        PageList pageList = body.getData();
                        ArrayList<Video> videoFromJson = DataUitls.getVideoList(pageList.getList(), pageList.getTotal_page(), pageList.getPage_size(), pageList.getCurrent_page());
                        mCurrentPage = pageList.getCurrent_page();
                        // positionStart is the index of the first new item. For example, 20 loaded
                        // items plus 20 new ones gives an insert of 20 items at index 20.
                        int positionStart = mResultList.size();
                        mResultList.addAll(videoFromJson);
                        showRecommendView(mResultList,false);
                        // The existing adapter is reused only when it already shows earlier items.
                        // If the list was empty before, the grid adapter may have been removed, so
                        // a new one is set.
                        if (mSearchAdapter != null && positionStart > 0) {
                            mSearchAdapter.setList(mResultList);
                            mSearchAdapter.notifyItemRangeInserted(positionStart, videoFromJson.size());

                        } else {
                            mSearchAdapter = new SearchNewAdapter(SearchRcActivity.this, mResultList, SearchRcActivity.this, SearchRcActivity.this);
                            search_recycler_view_result.setAdapter(mSearchAdapter);
                        }

                        // Counts as a successful load and closes the footer after 300 ms.
                        search_refresh.finishLoadMore(300);
                    } else {
                        // Any response that cannot be used closes the footer as failed and leaves
                        // the list as it was.
                        search_refresh.finishLoadMore(false);
                    }
                } catch (Exception ignored) {
                    search_refresh.finishLoadMore(false);
                }
            }

            @Override
            public void onFailure(Call<PageListBean> call, Throwable t) {
                Log.e("ASTV_LOG", "load video error ", t);
                isloaddingMore = false;
                search_refresh.finishLoadMore(false);
            }
        }, nextPage, keyWord);
    }

    /**
     * Sets up the result grid and its refresh layout. Pull-to-refresh is off and only load-more is
     * on, and the load-more listener calls loadDate only when a keyword's results are loaded.
     */
    private void initVideoRecyclerView() {
        search_recycler_view_result.setHasFixedSize(true);
        // Keeps up to 500 off-screen cards in the view cache, so scrolling back over loaded pages
        // reuses them without binding them again.
        search_recycler_view_result.setItemViewCacheSize(500);
        search_refresh.setRefreshFooter(new LoadingRefreshFooter(this)).setEnableFooterTranslationContent(false).setPrimaryColors(getResources().getColor(R.color.colorTheme)).setEnableRefresh(false).setEnableLoadMore(true).setOnLoadMoreListener(refreshLayout -> {
            if (kword != null && !(kword.equals(""))) {
                loadDate(kword, true);
            }
        });
    }

    /**
     * Restarts the search countdown. It drops any earlier timer, zeroes the tick count and runs a
     * task every 500 ms. Ticks at 0, 500 and 1000 ms raise the count to 1, then 2, and the third
     * tick searches, so the search starts about one second after the last edit.
     */
    private void startTimer() {
        try {
            // A cancelled Timer cannot accept new tasks, so the old one is discarded and a new
            // Timer is created just below.
            releaseTimer();
            if (timer == null) {
                timer = new Timer();
            }
            mCurrentCost = 0;
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Ticks run on the Timer's own thread. The count check and searchVideo touch
                    // views and fields shared with the UI, so they are posted to the UI thread.
                    runOnUiThread(() -> {
                        if (mCurrentCost >= 2) {
                            releaseTimer();
                            searchVideo();
                        }
                        mCurrentCost++;
                    });
                }
            };
            timer.schedule(mTimerTask, 0, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Cancels the timer and its task and sets both to null. If neither is set, calling it does
     * nothing.
     */
    private void releaseTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Every key press zeroes mCurrentCost, so a running countdown needs its full count again and
     * moving around the keyboard keeps postponing the search.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        mCurrentCost = 0;
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // In the two-column result grid, down moves focus two positions, which is one row.
                // For example, focus on item 4 scrolls to and focuses item 6. Returning false
                // passes the key to the default focus handling.
                if (search_root_result.getVisibility() == View.VISIBLE && search_root_result.hasFocus()) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) search_recycler_view_result.getLayoutManager();
                    int itemCount = layoutManager.getItemCount();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    int childLayoutPosition = search_recycler_view_result.getChildLayoutPosition(layoutManager.getFocusedChild());
                    // Applies only while the last loaded result is not yet visible and a card has
                    // focus. This check uses the size of mResultList, not the layout manager's
                    // item count.
                    if (lastVisibleItemPosition < mResultList.size() - 1 && childLayoutPosition >= 0) {
                        search_recycler_view_result.scrollToPosition(childLayoutPosition + 2);
                        // Right after scrollToPosition the target card may not be laid out yet. In
                        // that case focus stays where it is, but the key is still consumed.
                        View view = layoutManager.findViewByPosition(childLayoutPosition + 2);
                        if (view != null) {
                            view.requestFocus();
                        }
                        return true;
                    } else {
                        return false;
                    }
                } else if (search_recommend_recycler_view_result.hasFocus()){
                    LinearLayoutManager layoutManager = (LinearLayoutManager) search_recommend_recycler_view_result.getLayoutManager();
                    int itemCount = layoutManager.getItemCount();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    int childLayoutPosition = search_recommend_recycler_view_result.getChildLayoutPosition(layoutManager.getFocusedChild());
                    if (lastVisibleItemPosition < itemCount - 1 && childLayoutPosition >= 0) {
                        search_recommend_recycler_view_result.scrollToPosition(childLayoutPosition + 1);
                        View view = layoutManager.findViewByPosition(childLayoutPosition + 1);
                        if (view != null) {
                            view.requestFocus();
                        }
                        return true;
                    } else if(childLayoutPosition == itemCount - 1){
                        if (kword != null && !(kword.equals(""))) {
                            loadDate2(kword, true);
                        }
                        return true;
                    }else{
                        return false;
                    }
                }
                else{
                    return false;
                }
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Uses the same paging rules as loadDate but for the recommend list. It shows the
     * search_root_loading0 spinner instead of the footer, appends the page to mResultList and both
     * adapters, and scrolls the recommend list to the first new item. On the last page it focuses
     * the last visible card of the result grid and shows a toast.
     */
    private void loadDate2(String keyWord, boolean isSetDelay) {
        if (isloaddingMore) {
            return;
        }
        isloaddingMore = isSetDelay;
        int nextPage = 1;
        if (!mResultList.isEmpty()) {
            int pageSize = mResultList.get(mResultList.size() - 1).getPageItemNum();
            int totalPage = mResultList.get(mResultList.size() - 1).getPageCount();
            if (mCurrentPage >= totalPage) {
                isloaddingMore = false;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) search_recycler_view_result.getLayoutManager();
                View view = linearLayoutManager.findViewByPosition(linearLayoutManager.findLastVisibleItemPosition());
                view.requestFocus();
                Toast.makeText(this, "当前搜索结果已经是最后一页", Toast.LENGTH_SHORT).show();
                return;
            } else {
                nextPage = mCurrentPage + 1;
            }
        }
        search_root_loading0.setVisibility(View.VISIBLE);
        RequestManager.getInstance().getVideoSearchRequest(new Callback<PageListBean>() {
            @Override
            public void onResponse(Call<PageListBean> call, Response<PageListBean> response) {
                isloaddingMore = false;
                // Hidden for any response, before the body is parsed, so a bad body cannot leave
                // the spinner showing.
                search_root_loading0.setVisibility(View.GONE);
                try {
                    PageListBean body = response.body();
                    if (body != null && body.getCode() == 0 && body.getData() != null) {
                        PageList pageList = body.getData();
                        ArrayList<Video> videoFromJson = DataUitls.getVideoList(pageList.getList(), pageList.getTotal_page(), pageList.getPage_size(), pageList.getCurrent_page());
                        mCurrentPage = pageList.getCurrent_page();
                        int positionStart = mResultList.size();
                        mResultList.addAll(videoFromJson);
                        if (mSearchAdapter != null && positionStart > 0) {
                            mSearchAdapter.setList(mResultList);
                            mSearchAdapter.notifyItemRangeInserted(positionStart, videoFromJson.size());

                        } else {
                            mSearchAdapter = new SearchNewAdapter(SearchRcActivity.this, mResultList, SearchRcActivity.this, SearchRcActivity.this);
                            search_recycler_view_result.setAdapter(mSearchAdapter);
                        }
                        // New items are inserted at positionStart and the list scrolls smoothly
                        // there, so pressing down can continue past the old last row. For example,
                        // with 20 items plus 20 new ones it scrolls to index 20.
                        if(videoFromJson != null && videoFromJson.size() > 0){
                            if (mRecommendAdapter == null) {
                                mRecommendAdapter = new RcRecommendAdapter(SearchRcActivity.this, mResultList);
                                mRecommendAdapter.setRecommend(false);
                                search_recommend_recycler_view_result.setLayoutManager(new LinearLayoutManager(SearchRcActivity.this, LinearLayoutManager.VERTICAL, false));
                                search_recommend_recycler_view_result.setAdapter(mRecommendAdapter);
                            } else {
                                mRecommendAdapter.setList(mResultList);
                                mRecommendAdapter.setRecommend(false);
                                mRecommendAdapter.notifyItemRangeInserted(positionStart, videoFromJson.size());

                                search_recommend_recycler_view_result.smoothScrollToPosition(positionStart);
                            }
                        }else{
                            // A page with no items empties the recommend list.
                            mRecommendAdapter.setList(null);
                            mRecommendAdapter.notifyDataSetChanged();
                        }

                        // After each successful page the recommend list carries the guess title,
                        // and the two extra sections stay hidden.
                        search_recommend_title.setText(getResources().getString(R.string.guess_search_title));

                        search_hot_recommend1.setVisibility(View.GONE);
                        search_hot_recommend2.setVisibility(View.GONE);

                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(Call<PageListBean> call, Throwable t) {
                Log.e("ASTV_LOG", "load video error ", t);
                // A failure only clears the busy flag and hides the spinner. Both lists keep their
                // items.
                isloaddingMore = false;
                search_root_loading0.setVisibility(View.GONE);
            }
        }, nextPage, keyWord);
    }

    /**
     * Reports a key press with the key's adapter position and its label.
     */
    interface OnLetterClickListener {
        void onClick(int position, String letter);
    }

    /**
     * Holds the single TextView of one keyboard key, which ButterKnife binds from the item view.
     */
    static class LetterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.search_item_tv_letter)
        TextView search_item_tv_letter;

        public LetterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shows the label array as focusable keys. It keeps no selection state and does not change the
     * array, so item positions match array indexes.
     */
    static class LetterAdapter extends RecyclerView.Adapter<LetterViewHolder> {
        private String[] letters;
        private Activity activity;
        private OnLetterClickListener listener;

        public LetterAdapter(Activity activity, String[] letters, OnLetterClickListener listener) {
            this.activity = activity;
            this.letters = letters;
            this.listener = listener;
        }

        @Override
        public LetterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_search_letter, parent, false);
            return new LetterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(LetterViewHolder holder, int position) {
            holder.search_item_tv_letter.setText(letters[position]);
            // Setting the listener on each bind replaces the previous one, so a recycled holder
            // has only one. Focused keys use the focus color and all others white, which keeps the
            // colors in step with d-pad focus.
            holder.search_item_tv_letter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        holder.search_item_tv_letter.setTextColor(activity.getResources().getColor(R.color.colorTextFocusNew));
                    } else {
                        holder.search_item_tv_letter.setTextColor(activity.getResources().getColor(R.color.colorWhite));
                    }
                }
            });
            holder.search_item_tv_letter.setOnClickListener(v -> {
                // Reads the holder's position when the click happens rather than the position it
                // was bound at, so the letter matches where the holder currently is.
                listener.onClick(holder.getAdapterPosition(), letters[holder.getAdapterPosition()]);
            });

        }

        @Override
        public int getItemCount() {
            return letters.length;
        }
    }
}
