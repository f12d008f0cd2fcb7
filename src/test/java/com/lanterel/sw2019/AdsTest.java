/*
 * Drives the ad code through the page bridge and checks what the page is told back. Each test
 * launches MainActivity, calls JsObject methods as the page would, and compares the last evaluated
 * script with one built by msg and closed. Messages 16 and 18 say whether an interstitial, or a
 * rewarded video of a type, is loaded. Messages 14 and 17 carry the closed ad, or NONE when none
 * could be shown. login taps Guest and waits until the server's list has become loaded
 * interstitials.
 */
package com.lanterel.sw2019;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanterel.sw2019.advert.AdItem;
import com.lanterel.sw2019.advert.Advert;
import com.lanterel.sw2019.bean.AdvertBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class AdsTest extends AppTest {
    /**
     * Same shape as the payload closed() builds, but with 0 first, an empty type and ad, and
     * template 0.
     */
    private static final String NONE = "[0,\"\",\"\",0,0]";

    /** The Advert singleton outlives a test: start each one with no list, through the app's own setAdList. */
    @Before
    public void noList() {
        Advert.instance().setAdList(new ArrayList<>());
    }

    private static String msg(int id, String payload) {
        // For example, msg(16, "1") gives kx._onMessage(16, '1'); the spacing matters because
        // scripts are compared as exact strings.
        return "kx._onMessage(" + id + ", '" + payload + "')";
    }

    private static String closed(int type, String ad, int template) {
        // For example, closed(4, "admob-native-2", 2) gives [1,"4","admob-native-2",0,2]: the type
        // is quoted but the template is not.
        return "[1,\"" + type + "\",\"" + ad + "\",0," + template + "]";
    }

    private String interstitialLoaded() {
        // Asking the bridge makes the activity evaluate its answer, which js() then reads as the
        // last script.
        bridge().interstitialAdLoaded();
        return js();
    }

    private String rewardedLoaded(int type) {
        bridge().rewardedVideoAdLoaded(type);
        return js();
    }

    /** Taps Guest on the login screen and waits until an interstitial of the server's list is loaded. */
    private void login() {
        activity.findViewById(R.id.iv_guest).performClick();
        // Loading happens on server and SDK callbacks, so the test polls until message 16 says 1.
        waitFor(() -> msg(16, "1").equals(interstitialLoaded()));
    }

    private void nativeList(String ad, int template) {
        // Gson parses leniently here, so the unquoted keys and single-quoted values are accepted.
        List<AdvertBean.DataBean> ads = new Gson().fromJson("[{admodel:1,source:1,type:4,ad:'" + ad + "',native_temp:'"
                + template + "'}]", new TypeToken<List<AdvertBean.DataBean>>() {}.getType());
        // Replaces the whole list with one admodel 1, type 4 entry, so the interstitial pool
        // reloads with only this native ad.
        Advert.instance().setAdList(ads);
        waitFor(() -> msg(16, "1").equals(interstitialLoaded()));
    }

    private void back() {
        // Sends Back straight to onKeyDown; the tests then check whether a new dialog appeared.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void serverListFillsBothPoolsWithItsAdmodel1AdsAndLoadsThem() {
        launch();
        // Before login no list has arrived, so nothing is loaded.
        assertEquals(msg(16, "0"), interstitialLoaded());
        assertEquals(msg(18, "0"), rewardedLoaded(2));
        login();
        for (int t : new int[] {2, 3, 5, 6, 7, 8}) assertEquals("type " + t, msg(18, "1"), rewardedLoaded(t));
        for (int t : new int[] {1, 4, 9}) assertEquals("type " + t, msg(18, "0"), rewardedLoaded(t));
        // The interstitials load in list order, each through its network, until five are loaded.
        for (String l : new String[] {"AdMob interstitial onAdLoaded:admob-interstitial-0",
                "AdMob interstitial onAdLoaded:admob-interstitial-1", "Facebook interstitial onLoaded:facebook-interstitial-0",
                "Facebook interstitial onLoaded:facebook-interstitial-1", "AppLovin interstitial onAdLoaded:applovin-interstitial-0"})
            assertTrue(l, logged("advert", l));
        // Ads outside the loaded set must not even be initialised.
        assertFalse(logged("advert", "AdMob interstitial init:admob-unused-0"));
    }

    @Test
    public void interstitialReportsItsCloseOrThatNoneIsReady() {
        launch();
        bridge().showInterstitialAd();
        // With nothing loaded, the page is told NONE at once and the activity does not enter ad
        // mode.
        assertEquals(msg(14, NONE), js());
        assertFalse(activity.showAd);
        login();
        bridge().showInterstitialAd();
        // showAd stays true while an ad is on screen and is cleared when its close reaches the
        // page.
        assertTrue(activity.showAd);
        // The first interstitial in list order is the one shown, and its type 1 and template 0
        // appear in the payload.
        waitForJs(msg(14, closed(1, "admob-interstitial-0", 0)));
        assertFalse(activity.showAd);
    }

    @Test
    public void rewardedVideoOfEachNetworkReportsTheRewardOrThatNoneIsReady() {
        launch();
        login();
        // type, ad, and the reward as that network's item logs it
        String[][] ads = {{"2", "admob-rewarded-2", "AdMob rewarded onRewarded:admob-rewarded-2"},
                {"5", "facebook-rewarded-5", "Facebook rewarded onRewardedVideoCompleted:facebook-rewarded-5 type:5"},
                {"6", "applovin-rewarded-6", "AppLovin rewarded userRewardVerified:applovin-rewarded-6"},
                {"8", "unity-rewarded-8", "Unity rewarded onAdFinished:unity-rewarded-8 type:8 COMPLETED"}};
        for (String[] a : ads) {
            int type = Integer.parseInt(a[0]);
            bridge().showRewardedVideoAd(type);
            // The page hears message 17 with the closed ad, and the network's own reward log line
            // shows which item served it.
            waitForJs(msg(17, closed(type, a[1], 0)));
            assertTrue(a[2], logged("advert", a[2]));
        }
        // The Facebook item of type 5 reloads 1 s after its close; the paused clock has not got there.
        bridge().showRewardedVideoAd(5);
        assertEquals(msg(17, NONE), js());
    }

    @Test
    public void nativeAdShowsInItsTemplatesViewAndClosesByTapAfterCountdown() {
        launch();
        login();
        View v1 = activity.findViewById(R.id.admob_unified_native_ad_view_1);
        View v2 = activity.findViewById(R.id.admob_unified_native_ad_view_2);
        TextView close1 = v1.findViewById(R.id.close), close2 = v2.findViewById(R.id.close);
        // The dialog present before the native ad, kept to tell later whether Back opened a new
        // one.
        Dialog dialog = ShadowDialog.getLatestDialog();

        nativeList("admob-native-1", 1);
        bridge().showInterstitialAd();
        // Start of the countdown, kept to check later that at least 4000 ms passed before a close
        // tap worked.
        long start = System.currentTimeMillis();
        assertEquals(View.VISIBLE, v1.getVisibility());
        assertEquals(View.GONE, v2.getVisibility());
        // The close label starts at 5 and counts down, and a tap does nothing while it still shows
        // a number.
        assertEquals("5", close1.getText().toString());
        assertTrue(activity.showAd);
        back();
        // Back is swallowed while the native ad is up, so no new dialog appears.
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // Both countdowns run at once, so the test waits ~5 s only once. Loading template 2 hides view 1.
        nativeList("admob-native-2", 2);
        bridge().showInterstitialAd();
        assertEquals(View.VISIBLE, v2.getVisibility());
        assertEquals("5", close2.getText().toString());
        waitFor(() -> "4".equals(close2.getText().toString()));
        close2.performClick();
        // A tap before the count ends leaves the ad visible.
        assertEquals(View.VISIBLE, v2.getVisibility());

        // An empty label marks the end of each view's countdown.
        waitFor(() -> close1.getText().length() == 0 && close2.getText().length() == 0);
        assertTrue(System.currentTimeMillis() - start >= 4000);
        close2.performClick();
        assertEquals(View.GONE, v2.getVisibility());
        // Closing template 2 reports type 4, its ad and template 2 through message 14.
        assertEquals(msg(14, closed(4, "admob-native-2", 2)), js());
        close1.performClick();
        assertEquals(View.GONE, v1.getVisibility());
        assertEquals(msg(14, closed(4, "admob-native-1", 1)), js());
        // Once both native ads are closed, showAd is false again.
        assertFalse(activity.showAd);
        back();
        // With no ad up, Back opens a new dialog.
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void nativeAdClosedByItsNetworkLoadsANewOne() {
        launch();
        login();
        nativeList("admob-native-1", 1);
        bridge().showInterstitialAd();
        View v1 = activity.findViewById(R.id.admob_unified_native_ad_view_1);
        assertEquals(View.VISIBLE, v1.getVisibility());
        // The network closes the ad, as when the user comes back from its click-through.
        List<AdItem> items = ReflectionHelpers.getField(ReflectionHelpers.getField(Advert.instance(), "interstitialAds"), "list");
        AdListener network = ReflectionHelpers.getField(ReflectionHelpers.getField(items.get(0), "loader"), "adListener");
        // Fires the SDK's close callback directly, as the network would.
        network.onAdClosed();
        assertEquals(View.GONE, v1.getVisibility());
        assertEquals(msg(14, closed(4, "admob-native-1", 1)), js());
        // Advancing the paused main looper by 500 ms lets the reload posted after the close run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The replacement native ad is loaded, so message 16 says 1 again.
        assertEquals(msg(16, "1"), interstitialLoaded());
    }
}
