/*
 * Checks how an interstitial AdItemList paces loading, using Fake items whose load answers at once
 * and counts each call. after() advances the main looper's clock, so the 30 s retry at the end of
 * the list and the 0.5 s restart after a close or an error can be checked to the millisecond.
 */
package com.lanterel.sw2019.advert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdItemListTest {
    /** An interstitial whose load answers at once: loaded if ok. */
    static class Fake extends AdItem {
        /**
         * ok is what the next load reports, ready is whether the item holds an ad, loads counts
         * load calls, and shownTo keeps the listener from the last show.
         */
        boolean ok = true, ready;
        int loads;
        Advert.Listener shownTo;

        public int type() { return 1; }
        public int template() { return 0; }
        public String ad() { return "fake"; }
        public boolean clicked() { return false; }
        void load(AdLoadedListener l) { loads++; ready = ok; l.onLoaded(ok); }
        boolean loaded() { return ready; }
        boolean show(Advert.Listener l) {
            if (!ready) return false;
            ready = false;
            shownTo = l;
            return true;
        }
    }

    private final AdItemList list = new AdItemList(AdItemList.INTERSTITIAL_AD);

    private Fake[] fill(int n) {
        Fake[] f = new Fake[n];
        for (int i = 0; i < n; i++) list.add(f[i] = new Fake());
        return f;
    }

    private static void after(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void countsOnlyLoadedInterstitialsAndLoadsNoMoreThanFive() {
        Fake[] f = fill(7);
        f[0].ok = false;
        list.load();
        // Item 0 fails and holds no count, and items 1-5 load and fill all five, so item 6 is
        // still not loaded a minute later.
        for (int i = 0; i < 6; i++) assertEquals("item " + i, 1, f[i].loads);
        after(60000);
        assertEquals(0, f[6].loads);
    }

    @Test
    public void atTheEndOfTheListLoadingRestartsFromTheFirstItem30sLater() {
        Fake[] f = fill(2);
        f[0].ok = false;
        list.load();
        // Item 0 failed and item 1 is loaded, so the list waits 30000 ms. At 29999 nothing
        // reloads; at 30000 item 0 is tried again.
        after(29999);
        assertEquals(1, f[0].loads);
        after(1);
        assertEquals(2, f[0].loads);
        assertEquals(1, f[1].loads); // still loaded: skipped, not loaded again
    }

    @Test
    public void closeOrErrorReleasesTheCountAndRestartsFromTheFirstItemHalfASecondLater() {
        Fake[] f = fill(6);
        list.load(); // 0-4 loaded, 5 waits for a free count
        List<String> heard = new ArrayList<>();
        Advert.Listener page = new Advert.Listener() {
            public void onAdClosed(AdItem item) { heard.add("closed " + Arrays.asList(f).indexOf(item)); }
            public void onAdError(AdItem item) { heard.add("error " + Arrays.asList(f).indexOf(item)); }
        };
        list.show(0, page);
        f[0].ok = false; // its reload fails, so the freed count goes to item 5
        f[0].shownTo.onAdClosed(f[0]);
        // For 499 ms after the close nothing reloads. At 500 ms the list restarts from item 0,
        // which fails, and the freed count goes on to item 5.
        after(499);
        assertEquals(1, f[0].loads);
        assertEquals(0, f[5].loads);
        after(1);
        assertEquals(2, f[0].loads);
        assertEquals(1, f[5].loads);

        list.show(0, page); // item 1 is now the first one ready
        f[1].shownTo.onAdError(f[1]);
        after(500);
        // An error frees the count just as a close does. 500 ms later item 0 is tried and fails,
        // then item 1 reloads.
        assertEquals(3, f[0].loads);
        assertEquals(2, f[1].loads);
        assertEquals(Arrays.asList("closed 0", "error 1"), heard);
    }
}
