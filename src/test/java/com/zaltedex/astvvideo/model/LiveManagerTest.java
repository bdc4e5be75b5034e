/*
 * Checks LiveManager's two channel lists, favourites and the watch log, through its static calls
 * on the application context. Favourites keep one entry per chapter id, and a repeat does not
 * reorder them. The watch log moves a re-watched channel to the front. A stored channel with a
 * null chapter id must not stop lookups and removals of other channels.
 */
package com.zaltedex.astvvideo.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zaltedex.astvvideo.model.video.ry.LiveVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static LiveVideo channel(String id) {
        // Only the chapter id varies; the name is "频道" plus the id, so "21" gives "频道21", as
        // checked below.
        return new LiveVideo("1", "央视", id, "频道" + id, null);
    }

    @Test
    public void favoritesAreKeptOnceAndRemoved() {
        LiveManager.addFavorite(context, channel("11"));
        LiveManager.addFavorite(context, channel("12"));
        LiveManager.addFavorite(context, channel("11"));

        List<LiveVideo> favorites = LiveManager.getFavorites(context);
        assertEquals(2, favorites.size());
        // 12 comes first although 11 was added last. New favourites go to the front, while the
        // repeat of 11 is dropped rather than moved.
        assertEquals("12", favorites.get(0).getChapter_id());
        assertTrue(LiveManager.isFavorite(context, channel("11")));

        LiveManager.removeFavorite(context, channel("11"));
        assertFalse(LiveManager.isFavorite(context, channel("11")));
        assertEquals(1, LiveManager.getFavorites(context).size());
    }

    @Test
    public void watchingAgainMovesTheChannelToTheFront() {
        LiveManager.addWatchlog(context, channel("21"));
        LiveManager.addWatchlog(context, channel("22"));
        LiveManager.addWatchlog(context, channel("21"));

        List<LiveVideo> log = LiveManager.getWatchlogs(context);
        assertEquals(2, log.size());
        // Unlike favourites, the repeat of 21 moves it ahead of 22.
        assertEquals("21", log.get(0).getChapter_id());
        assertEquals("频道21", log.get(0).getChapter_name());

        LiveManager.clearWatchlog(context);
        assertTrue(LiveManager.getWatchlogs(context).isEmpty());
    }

    @Test
    public void aKeptChannelWithoutAChapterIdLeavesTheOthersWorking() {
        // With a null id, the name becomes "频道null" through string concatenation; the channel is
        // kept first so later matches must step past it.
        LiveManager.addFavorite(context, channel(null));
        LiveManager.addFavorite(context, channel("13"));
        assertTrue(LiveManager.isFavorite(context, channel("13")));
        LiveManager.removeFavorite(context, channel("13"));
        assertFalse(LiveManager.isFavorite(context, channel("13")));

        LiveManager.addWatchlog(context, channel(null));
        LiveManager.addWatchlog(context, channel("23"));
        assertTrue(LiveManager.isWatchlog(context, channel("23")));
        LiveManager.removeWatchlog(context, channel("23"));
        // Only the null-id entry remains after 23 is removed.
        assertEquals(1, LiveManager.getWatchlogs(context).size());
    }
}
