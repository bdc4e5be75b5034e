/*
 * Drives the search screen end to end under Robolectric. Each test logs in, opens home, presses
 * its search button and builds the SearchRcActivity that this starts. It then types on the
 * on-screen letter keyboard and idles the main looper until the result panel names the keyword.
 * Helpers send DPAD_DOWN on a list's last row to ask for the next page, and they read titles by
 * binding every adapter row afresh. Every built controller is collected in built so tearDown can
 * destroy it, and sticky EventBus events are cleared before each test.
 */
package com.zaltedex.astvvideo.contract.search;

import static com.zaltedex.astvvideo.AppTestSupport.build;
import static com.zaltedex.astvvideo.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltedex.astvvideo.AppTestSupport;
import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.contract.detail.VideoDetailEvent;
import com.zaltedex.astvvideo.contract.home.MainActivity;
import com.zaltedex.astvvideo.contract.personal.AccountActivity;
import com.zaltedex.astvvideo.contract.player.EXOPlayerASActivity;
import com.zaltedex.astvvideo.network.RequestManager;
import com.zaltedex.astvvideo.network.RequestUrls;
import com.zaltedex.astvvideo.utils.ShareUitls;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Search from the app's start (login, home, the top bar's search button) against the API
 * stand-in, whose search pages hold 4 videos (search_page_size), most played first: "S" finds 7
 * (2 pages), "L" finds 6 (2 pages), "SJ" finds 山间小镇 alone and "Q" nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class SearchRcActivityTest {
    /**
     * Preferences key under which home keeps its hot-word recommendations. openSearch waits for it
     * to be filled and blanks it when a test wants the search screen to fetch hot words itself.
     */
    private static final String CACHE_KEY = "searchRecommendAS";
    /**
     * Passed to each build call and handed to AppTestSupport.destroy in tearDown. The VIP test
     * relies on the same helper keeping the controllers in the order they were built.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void setUp() {
        // EventBus.getDefault is one instance for the whole process, so sticky events would
        // outlive a test. Clearing them means a VideoDetailEvent read later was posted by the
        // current test.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void tearDown() {
        AppTestSupport.destroy(built);
    }

    @Test
    public void typingAndBackspaceSearchAboutASecondAfterTheLastKey() {
        SearchRcActivity search = openSearch(true);
        // Presses S, J and X on the keyboard, 100 ms apart.
        type(search, "SJX");
        // Here the search button acts as backspace, as the next assertion shows: "SJX" becomes
        // "SJ".
        click(search, R.id.search_root_search);
        // Wall-clock time of the last key, measured with the same clock the assertion below uses.
        long lastKey = System.currentTimeMillis();
        assertEquals("SJ", text(search, R.id.search_et_keywords));
        shadowOf(Looper.getMainLooper()).idle();
        // Even with all queued work run, the result title is still empty, so no search starts at
        // once after a key.
        assertEquals("", text(search, R.id.search_tv_result_title));

        waitForResults(search, "SJ");
        // The search came no sooner than about 900 ms after the backspace, so the delay counts
        // from the last key and not the first.
        assertTrue(System.currentTimeMillis() - lastKey >= 900);
        assertEquals("全部含有“SJ”的剧集", text(search, R.id.search_tv_result_title));
        assertEquals(View.GONE, search.findViewById(R.id.search_root_loading).getVisibility());
        assertEquals(titles("山间小镇"), gridTitles(search));
        // While results show, the hot list repeats them under "猜你想搜" and both side panels are
        // hidden.
        assertEquals(titles("山间小镇"), listTitles(search, R.id.search_recommend_recycler_view_result));
        assertEquals("猜你想搜", text(search, R.id.search_recommend_title));
        assertEquals(View.GONE, search.findViewById(R.id.search_hot_recommend1).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.search_hot_recommend2).getVisibility());
    }

    @Test
    public void loadingMoreAppendsTheNextPageAndANewQueryStartsAtItsFirstPage() {
        SearchRcActivity search = openSearch(true);
        type(search, "S");
        waitForResults(search, "S");
        // First page of "S": four videos, most played first.
        assertEquals(titles("云端追踪", "山间小镇", "长河之上", "机甲少年"), gridTitles(search));

        // DPAD_DOWN on the last card asks for page 2, which holds the other 3 of the 7 matches,
        // appended after the first 4.
        downOnLastCard(search);
        AppTestSupport.idleUntil(() -> grid(search).getAdapter().getItemCount() == 7);
        assertEquals(titles("云端追踪", "山间小镇", "长河之上", "机甲少年", "老街食堂", "声音的旅程", "南城往事"),
                gridTitles(search));
        // The hot list mirrors the grid after the append.
        assertEquals(gridTitles(search), listTitles(search, R.id.search_recommend_recycler_view_result));
        // Scrolling and idling lay out row 6, so its holder exists and shows the appended title on
        // screen, not only in the adapter.
        grid(search).scrollToPosition(6);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("南城往事", ((TextView) grid(search).findViewHolderForAdapterPosition(6).itemView
                .findViewById(R.id.video_list_item_tv_title)).getText().toString());

        // The footer closes 300 ms after a load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With "S" in the box, the backspace empties it before "L" is typed, giving a fresh query.
        click(search, R.id.search_root_search);
        type(search, "L");
        waitForResults(search, "L");
        assertEquals(titles("云端追踪", "夏日来信", "星海旅人", "周末欢乐汇"), gridTitles(search));
        downOnLastCard(search);
        // 6 equals L's first page of 4 plus its second page of 2. The count therefore shows that
        // L's paging began at page 1, whatever page S had reached.
        AppTestSupport.idleUntil(() -> grid(search).getAdapter().getItemCount() == 6);
        assertEquals(titles("云端追踪", "夏日来信", "星海旅人", "周末欢乐汇", "老街食堂", "声音的旅程"), gridTitles(search));
    }

    @Test
    public void downOnTheLastPageLoadsNothingAndSaysSo() {
        SearchRcActivity search = openSearch(true);
        type(search, "S");
        waitForResults(search, "S");
        downOnLastCard(search);
        AppTestSupport.idleUntil(() -> grid(search).getAdapter().getItemCount() == 7);
        // Lets the previous load's footer close before the next DPAD_DOWN, so the second press is
        // not swallowed by a load still showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        downOnLastCard(search);
        // Both pages of "S" are loaded, so a further press only shows the last-page toast.
        AppTestSupport.idleUntil(() -> "当前搜索结果已经是最后一页".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, grid(search).getAdapter().getItemCount());
    }

    @Test
    public void eachLoadedPageIsAnnouncedAsInsertedRows() {
        SearchRcActivity search = openSearch(true);
        type(search, "S");
        waitForResults(search, "S");
        // The observers are registered after page 1, so they record only what the next load
        // announces.
        List<String> gridInserts = inserts(grid(search));
        List<String> listInserts = inserts(hotList(search));
        // DPAD_DOWN on the hot list's last row loads the next page too, and both the grid and the
        // list report it.
        downOnLast(search, hotList(search));
        AppTestSupport.idleUntil(() -> grid(search).getAdapter().getItemCount() == 7);
        // "4+3" means 3 rows inserted at position 4. One range, rather than a full data-set
        // change, which would not reach onItemRangeInserted.
        assertEquals(Arrays.asList("4+3"), gridInserts);
        assertEquals(Arrays.asList("4+3"), listInserts);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The delete button clears the keyword entirely.
        click(search, R.id.search_root_delete);
        type(search, "L");
        waitForResults(search, "L");
        // A new observer on whatever adapter the grid holds now, so only L's load is counted.
        gridInserts = inserts(grid(search));
        downOnLastCard(search);
        AppTestSupport.idleUntil(() -> grid(search).getAdapter().getItemCount() == 6);
        assertEquals(Arrays.asList("4+2"), gridInserts);
    }

    @Test
    public void downAtTheEndOfTheHotListLoadsNothingAfterAFailedOrClearedSearch() {
        SearchRcActivity search = openSearch(true);
        // The live base URL is saved, then replaced with a local address where the search request
        // fails. RequestManager is re-initialised so the replacement takes effect.
        String live = RequestUrls.RY_URL;
        RequestUrls.RY_URL = "http://127.0.0.1:1/";
        RequestManager.getInstance().init(search);
        try {
            type(search, "S");
            AppTestSupport.idleUntil(() -> "视频数据加载失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            RequestUrls.RY_URL = live;
            RequestManager.getInstance().init(search);
        }
        // After a failed search, DPAD_DOWN at the end of the hot list must not show the
        // page-loading indicator.
        downOnLast(search, hotList(search));
        assertEquals(View.GONE, search.findViewById(R.id.search_root_loading0).getVisibility());

        type(search, "S");
        waitForResults(search, "S");
        // Clearing a successful search likewise leaves nothing to page through, and the
        // recommendation state returns.
        click(search, R.id.search_root_delete);
        downOnLast(search, hotList(search));
        assertEquals(View.GONE, search.findViewById(R.id.search_root_loading0).getVisibility());
        assertRecommendations(search);
    }

    @Test
    public void hotWordPanelsShowTheTabsHomeCached() {
        SearchRcActivity search = openSearch(true);
        // Home cached its hot words before search opened, so the panels fill without waiting.
        assertHotWordPanels(search);
    }

    @Test
    public void hotWordsAreAskedForWhenHomeCachedNone() {
        // The cache is blanked, so the panel shows only after the search screen's own request
        // answers.
        SearchRcActivity search = openSearch(false);
        AppTestSupport.idleUntil(() -> search.findViewById(R.id.search_hot_recommend).getVisibility() == View.VISIBLE);
        assertHotWordPanels(search);
    }

    @Test
    public void openingAResultOrARecommendationOpensItsDetail() {
        SearchRcActivity search = openSearch(true);
        // Side panel whose row 1 is 云端追踪, per assertHotWordPanels.
        RecyclerView film = search.findViewById(R.id.search_recommend_recycler_view_result1);
        film.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(EXOPlayerASActivity.class.getName(), AppTestSupport.nextStarted(search).getComponent().getClassName());
        // The detail screen gets its video through a sticky VideoDetailEvent posted before the
        // start.
        assertEquals("云端追踪", EventBus.getDefault().getStickyEvent(VideoDetailEvent.class).getVideo().getTitle());
        // Cleared so the result-click check below starts with no sticky event.
        EventBus.getDefault().removeAllStickyEvents();

        type(search, "SJ");
        waitForResults(search, "SJ");
        grid(search).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Builds the player from the intent the click started. Its title shows the single "SJ"
        // match.
        EXOPlayerASActivity detail = build(built, EXOPlayerASActivity.class, AppTestSupport.nextStarted(search));
        assertEquals("山间小镇", text(detail, R.id.text_title));
    }

    @Test
    public void noMatchShowsAnEmptyResultAndAnEmptyQueryTheRecommendations() {
        SearchRcActivity search = openSearch(true);
        type(search, "Q");
        waitForResults(search, "Q");
        assertEquals("全部含有“Q”的剧集", text(search, R.id.search_tv_result_title));
        // With no match, the grid gets no adapter at all, and the hot list is empty yet keeps the
        // results title.
        assertNull(grid(search).getAdapter());
        assertEquals(titles(), listTitles(search, R.id.search_recommend_recycler_view_result));
        assertEquals("猜你想搜", text(search, R.id.search_recommend_title));

        // Backspace on the one-letter keyword empties it, which restores the recommendation state.
        // The delete button below does the same.
        click(search, R.id.search_root_search);
        assertEquals("", text(search, R.id.search_et_keywords));
        assertRecommendations(search);

        type(search, "Q");
        waitForResults(search, "Q");
        click(search, R.id.search_root_delete);
        assertEquals("", text(search, R.id.search_et_keywords));
        assertRecommendations(search);
    }

    @Test
    public void anEndedLoginOnSearchSendsTheUserToTheAccountScreen() {
        SearchRcActivity search = openSearch(true);
        // With this token the search answer reports an ended login. The screen then starts the
        // account screen, finishes itself and toasts.
        FFTVApplication.token = "ended";
        type(search, "S");
        Intent next = AppTestSupport.nextStarted(search);
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(search.isFinishing());
        AppTestSupport.idleUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in through the launcher, then home's top-bar search button; homeCached false drops home's hot-word cache first. */
    private SearchRcActivity openSearch(boolean homeCached) {
        MainActivity main = build(built, MainActivity.class, AppTestSupport.startLoggedIn());
        // Waits until home has stored its hot words, so the search screen has a cache to read.
        AppTestSupport.idleUntil(() -> !ShareUitls.getRecommend(main, CACHE_KEY, "").isEmpty());
        if (!homeCached) {
            ShareUitls.putRecommend(main, CACHE_KEY, "");
        }
        click(main, R.id.top_bar_menu_root_search);
        // Builds the search activity from the intent the top-bar button started.
        return build(built, SearchRcActivity.class, AppTestSupport.nextStarted(main));
    }

    /** Presses the keys of the on-screen keyboard (A-Z, then 1-9 and 0) at a remote's pace. */
    private static void type(SearchRcActivity search, String keys) {
        RecyclerView keyboard = search.findViewById(R.id.search_recycler_view_letter);
        for (char c : keys.toCharArray()) {
            // The keyboard's positions follow this order, A to Z then 1 to 9 then 0; for example,
            // S is position 18. Only upper-case letters and digits appear in it.
            int position = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".indexOf(c);
            keyboard.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.search_item_tv_letter).performClick();
            // A real-time pause between keys, like a remote, so the search delay sees separate
            // presses.
            pause(100);
        }
    }

    private static void waitForResults(SearchRcActivity search, String keyword) {
        // Both checks are needed. The title must contain this keyword, so results left over from
        // an earlier query do not pass; for example, "全部含有“SJ”的剧集" contains "SJ".
        AppTestSupport.idleUntil(() -> search.findViewById(R.id.search_root_result).getVisibility() == View.VISIBLE
                && text(search, R.id.search_tv_result_title).contains(keyword));
    }

    /** DPAD_DOWN with the last result card focused. */
    private static void downOnLastCard(SearchRcActivity search) {
        downOnLast(search, grid(search));
    }

    /** DPAD_DOWN with the list's last row focused. */
    private static void downOnLast(SearchRcActivity search, RecyclerView list) {
        // Scrolling and idling lay out the last row, so its holder exists. requestFocus must
        // succeed, or the key would go elsewhere.
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.findViewHolderForAdapterPosition(last).itemView.requestFocus());
        // A down and up pair, as one remote press sends.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
    }

    private static void assertHotWordPanels(SearchRcActivity search) {
        assertRecommendations(search);
        RecyclerView hot = search.findViewById(R.id.search_recommend_recycler_view_result);
        // Hot-list rows carry a rank badge: shown on row 0, invisible but still taking space on
        // row 3.
        assertEquals(View.VISIBLE, hot.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.search_rank).getVisibility());
        assertEquals(View.INVISIBLE, hot.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.search_rank).getVisibility());
        assertEquals(titles("山间小镇", "长河之上", "星海旅人", "南城往事"),
                listTitles(search, R.id.search_recommend_recycler_view_result2));
        assertEquals(titles("破晓行动", "云端追踪", "夏日来信", "老街食堂"),
                listTitles(search, R.id.search_recommend_recycler_view_result1));
    }

    /** The recommendation state: the hot list under its title, both side panels, no results. */
    private static void assertRecommendations(SearchRcActivity search) {
        // Title shown while no results are up; the results use "猜你想搜".
        assertEquals("热门推荐", text(search, R.id.search_recommend_title));
        assertEquals(titles("破晓行动", "云端追踪", "山间小镇", "小熊探险记", "长河之上", "夏日来信", "机甲少年", "星海旅人"),
                listTitles(search, R.id.search_recommend_recycler_view_result));
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_hot_recommend).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_hot_recommend1).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_hot_recommend2).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.search_root_result).getVisibility());
    }

    private static RecyclerView grid(SearchRcActivity search) {
        return search.findViewById(R.id.search_recycler_view_result);
    }

    private static RecyclerView hotList(SearchRcActivity search) {
        return search.findViewById(R.id.search_recommend_recycler_view_result);
    }

    /** Each range ("start+count") the list's adapter announces as inserted from now on. */
    private static List<String> inserts(RecyclerView list) {
        List<String> ranges = new ArrayList<>();
        // Only inserted ranges are recorded. A full data-set change calls onChanged instead, so
        // the list stays empty.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                ranges.add(positionStart + "+" + itemCount);
            }
        });
        return ranges;
    }

    private static List<String> gridTitles(SearchRcActivity search) {
        return shownTitles(grid(search), R.id.video_list_item_tv_title);
    }

    private static List<String> listTitles(SearchRcActivity search, int listId) {
        return shownTitles(search.findViewById(listId), R.id.search_recommend_item);
    }

    /** The title of each row, bound through the list's own adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> shownTitles(RecyclerView list, int titleId) {
        List<String> titles = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        // A null adapter yields an empty list, as in the no-match test.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Binding a new holder per row reads every row, including those scrolled off screen,
            // without depending on what is laid out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(titleId)).getText().toString());
        }
        return titles;
    }

    private static List<String> titles(String... titles) {
        return Arrays.asList(titles);
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
        // Runs whatever the main looper has queued after the pause.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles so work posted by the click runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
