/*
 * Robolectric tests of VideoScreenActivity, the list of one channel's videos, reached from a
 * logged-in MainActivity in three ways. The entries are a category tag on channel page 1, a
 * channel tile on page 4, and the top bar's list button. Each test clicks an entry, then open()
 * checks the started intent, builds that activity and waits for its loading view to hide. titles()
 * then reads the grid's rows. Every controller goes into built so tearDown can destroy it. The
 * qualifiers fix a 1280x720 landscape mdpi screen for the layouts.
 */
package com.zaltedex.astvvideo.contract.list;

import static com.zaltedex.astvvideo.AppTestSupport.build;
import static com.zaltedex.astvvideo.AppTestSupport.item;
import static com.zaltedex.astvvideo.AppTestSupport.key;
import static com.zaltedex.astvvideo.contract.home.MainActivityTest.page;
import static com.zaltedex.astvvideo.AppTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltedex.astvvideo.AppTestSupport;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.contract.detail.VideoDetailEvent;
import com.zaltedex.astvvideo.contract.home.MainActivity;
import com.zaltedex.astvvideo.contract.home.MainActivityTest;
import com.zaltedex.astvvideo.contract.player.EXOPlayerASActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The list of one channel's videos, opened from home by a tag, a channel tile or the top bar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class VideoScreenActivityTest {
    /**
     * Controllers built by AppTestSupport.build, kept so tearDown destroys every activity a test
     * made.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void setUp() {
        // Clears sticky events, which include the VideoDetailEvent an item click leaves behind, so
        // a later check reads only this test's event.
        EventBus.getDefault().removeAllStickyEvents();
        ShadowDialog.reset();
    }

    @After
    public void tearDown() {
        AppTestSupport.destroy(built);
    }

    @Test
    public void aTagListsThatCategoryOfTheChannelAndAnItemOpensItsDetail() {
        MainActivity home = startHome();
        MainActivityTest.waitForAdToClose();
        // One right press moves home from its first page to page 1, where the channel's category
        // tags are.
        key(home.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        // Single-element array so the lambda can hand the found view out of the polling loop.
        View[] tag = new View[1];
        AppTestSupport.idleUntil(() -> (tag[0] = item(page(home, 1), R.id.video_type_1, "动作")) != null);

        tag[0].performClick();
        VideoScreenActivity list = open(home);
        // The title joins the channel and the chosen category with " · ".
        assertEquals("电影 · 动作", text(list.getWindow().getDecorView(), R.id.video_screen_title));
        assertEquals(Arrays.asList("破晓行动", "云端追踪"), titles(list));

        // Only the items in the chosen category are listed, and the second one is clicked.
        item(list.findViewById(R.id.video_screen_list), R.id.video_screen_item_title, "云端追踪").performClick();
        assertEquals(EXOPlayerASActivity.class.getName(), AppTestSupport.nextStarted(list).getComponent().getClassName());
        // The player reads the chosen video from the sticky VideoDetailEvent, whose id must be the
        // clicked item's, 203.
        assertEquals(203, EventBus.getDefault().getStickyEvent(VideoDetailEvent.class).getVideo().getVideoId());
    }

    @Test
    public void aChannelTileListsTheWholeChannel() {
        MainActivity home = startHome();
        MainActivityTest.waitForAdToClose();
        // Four right presses reach page 4, where the channel tiles are.
        for (int i = 0; i < 4; i++) {
            key(home.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        View[] tile = new View[1];
        AppTestSupport.idleUntil(() -> (tile[0] = item(page(home, 4), R.id.channel_title, "综艺")) != null);

        tile[0].performClick();
        VideoScreenActivity list = open(home);
        // A whole channel's title is just the channel name, with no " · " part.
        assertEquals("综艺", text(list.getWindow().getDecorView(), R.id.video_screen_title));
        assertEquals(Arrays.asList("周末欢乐汇", "声音的旅程"), titles(list));
    }

    @Test
    public void theTopBarListButtonListsAllSeries() {
        MainActivity home = startHome();

        // Here the test clicks without waiting for the ad.
        home.findViewById(R.id.top_bar_menu_root_list).performClick();
        VideoScreenActivity list = open(home);
        assertEquals("连续剧 · 全部连续剧", text(list.getWindow().getDecorView(), R.id.video_screen_title));
        assertEquals(Arrays.asList("山间小镇", "长河之上", "星海旅人", "南城往事"), titles(list));
    }

    private MainActivity startHome() {
        return MainActivityTest.loaded(build(built, MainActivity.class, AppTestSupport.startLoggedIn()));
    }

    /** Builds the list screen home started and waits for its videos. */
    private VideoScreenActivity open(MainActivity home) {
        Intent next = AppTestSupport.nextStarted(home);
        assertEquals(VideoScreenActivity.class.getName(), next.getComponent().getClassName());
        VideoScreenActivity list = build(built, VideoScreenActivity.class, next);
        // The loading view turning GONE marks the end of the video request, so the grid has its
        // rows.
        AppTestSupport.idleUntil(() -> list.findViewById(R.id.video_screen_loading).getVisibility() == View.GONE);
        return list;
    }

    /**
     * Reads the title of each child the RecyclerView has laid out, in layout order, so it lists
     * only rows attached at the time.
     */
    private static List<String> titles(VideoScreenActivity list) {
        RecyclerView grid = list.findViewById(R.id.video_screen_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(text(grid.getChildAt(i), R.id.video_screen_item_title));
        }
        return titles;
    }
}
