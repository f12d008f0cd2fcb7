/*
 * Drives calls the page makes on the JsObject bridge of a launched MainActivity under Robolectric,
 * and checks what each one leaves behind: analytics log lines, started intents, the clipboard,
 * shown views, activity fields and the string js() returns afterwards. Each test first calls
 * launch() or guest() from AppTest before it touches activity, controller or bridge(). Robolectric
 * shadows of the notification manager, package manager and application take the place of system
 * state the test needs to change. A call made off the main thread reaches the page only after
 * idle() runs the main looper.
 */
package com.lanterel.sw2019;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.*;
import android.graphics.*;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;
import android.view.KeyEvent;

import java.io.*;
import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class BridgeTest extends AppTest {
    @Test
    public void logSendsPairsAndAppverToBothAnalytics() {
        launch();
        // The second argument is a JSON array read as key, value pairs. Both libraries must log
        // them with appver=25 added, as one map in key order: level 3 and coin 50 give {appver=25,
        // coin=50, level=3}.
        bridge().log("level_up", "[\"level\",\"3\",\"coin\",\"50\"]");
        assertTrue(logged("FirebaseAnalytics", "level_up {appver=25, coin=50, level=3}"));
        assertTrue(logged("AppsFlyer", "level_up {appver=25, coin=50, level=3}"));
        // An empty array still gets appver plus a first_start flag, 1 the first time loading is
        // logged and 0 the next, so these two calls must stay in this order.
        bridge().log("loading", "[]");
        assertTrue(logged("FirebaseAnalytics", "loading {appver=25, first_start=1}"));
        bridge().log("loading", "[]");
        assertTrue(logged("FirebaseAnalytics", "loading {appver=25, first_start=0}"));
        // Three elements leave a key with no value, and then no message starting with odd may
        // reach the log from either library.
        bridge().log("odd", "[\"level\",\"3\",\"coin\"]");
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.startsWith("odd")));
    }

    @Test
    public void notificationStateIsReportedAndItsSettingsOpen() {
        launch();
        // The state comes back as a message, read through js(), rather than as a return value: 1
        // or 0 after 15.
        bridge().isNotificationEnabled();
        assertEquals("kx._onMessage(15,1)", js());
        // Turning notifications off on the shadow NotificationManager changes the reported value
        // without a relaunch.
        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        bridge().isNotificationEnabled();
        assertEquals("kx._onMessage(15,0)", js());
        bridge().openNotification();
        // The settings intent must name the app's own package, so it opens this app's notification
        // page.
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("com.lanterel.sw2019", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void keyboardShowAndHideAreSentOnTheUiThread() throws InterruptedException {
        launch();
        JsObject bridge = bridge();
        String before = js();
        // A fresh thread calls the bridge as the WebView would. The assert after join shows
        // nothing reached the page yet: the message is posted to the main looper and only idle()
        // runs it.
        Thread page = new Thread(bridge::onShowKeyboard); // the bridge calls in on its own thread
        page.start();
        page.join();
        assertEquals(before, js());
        idle();
        assertEquals("kx._onMessage(9)", js());
        bridge.onHideKeyboard();
        idle();
        assertEquals("kx._onMessage(10)", js());
    }

    @Test
    public void clipboardGetsTheText() {
        launch();
        // Besides filling the clipboard, the call reports success to the page as 11 with 1.
        bridge().setClipboardData("invite 42");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("invite 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("kx._onMessage(11,1)", js());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void systemInfoGivesTheScreenInDpAsStrings() {
        launch();
        // With a 360x640 dp screen at xxhdpi (1080x1920 px), the bridge must report dp rather than
        // pixels, and give both numbers as JSON strings.
        assertEquals("{\"screenWidth\":\"360\",\"screenHeight\":\"640\"}", bridge().getSystemInfoSync());
    }

    @Test
    public void startGameHidesTheSplash() {
        launch();
        assertTrue(shown(R.id.splash));
        bridge().startGame();
        assertFalse(shown(R.id.splash));
    }

    @Test
    public void rateOpensTheMarketOrElseThePlayStorePage() {
        launch();
        // Until checkActivities is turned on, Robolectric starts any intent, so this first try
        // with the market: scheme succeeds.
        bridge().rate();
        assertEquals(Uri.parse("market://details?id=com.lanterel.sw2019"), nextStarted().getData());

        // no app takes market: startActivity throws, as on a device without the store
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A browser activity with an http VIEW filter lets the fallback resolve. Without it,
        // checkActivities would make the second intent throw as well.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        bridge().rate();
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.lanterel.sw2019"), nextStarted().getData());
    }

    @Test
    public void notifyKeepsTheCountsAndMinusOneKeepsTheOld() throws Exception {
        launch();
        // The arguments are card, cash and token in that order, and -1 keeps the old value, so
        // 3,100,5 followed by -1,200,-1 must end as 3,200,5.
        bridge().notify(3, 100, 5);
        bridge().notify(-1, 200, -1);
        assertArrayEquals(new int[] {3, 200, 5}, new int[] {count("card"), count("cash"), count("token")});
    }

    /**
     * Reads the private int field by reflection, so renaming card, cash or token in MainActivity
     * breaks this test at run time, not at compile time.
     */
    private int count(String name) throws Exception { // no accessor in MainActivity
        Field f = MainActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.getInt(activity);
    }

    @Test
    public void actionSendSharesThePngAndTheText() throws IOException {
        launch();
        // A 20x10 bitmap sent as a PNG data URL gives a size that can be checked after the bridge
        // decodes the image and saves it to the cache dir.
        Bitmap b = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, png);
        bridge().actionSend("Share", "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP), "Play with me");

        Bitmap saved = BitmapFactory.decodeFile(new File(activity.getCacheDir(), "action_send.png").getPath());
        assertEquals(20, saved.getWidth());
        assertEquals(10, saved.getHeight());
        // The SEND intent is wrapped in a chooser titled with the first argument, so it is read
        // back from EXTRA_INTENT.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.parse("content://com.lanterel.luckygamedom2019.my/cache/action_send.png"), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Play with me", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAsksToExitSureFinishesCancelStays() {
        launch();
        // Back does not finish at once: it shows a confirm dialog, and its negative button must
        // close it and leave the activity running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Click confirm to exit App", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing() || activity.isFinishing());

        // A second back press builds a new dialog, so the dialog is fetched again before Sure is
        // pressed.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sure", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumeAndPauseReachThePageAndTheRewardedAd() {
        guest();
        // guest() gets past the login screen. waitFor then keeps calling rewardedVideoAdLoaded(2)
        // until the page is told 18 with '1'.
        waitFor(() -> {
            bridge().rewardedVideoAdLoaded(2); // an AdMob rewarded item exists once the ad list came
            return "kx._onMessage(18, '1')".equals(js());
        });
        // Clearing the log means the pause and resume lines checked below come from these
        // lifecycle calls and not from start-up.
        ShadowLog.clear();
        controller.pause();
        assertEquals("kx._onMessage(2)", js());
        assertTrue(logged("RewardedVideoAd", "pause"));
        controller.resume();
        assertEquals("kx._onMessage(1)", js());
        assertTrue(logged("RewardedVideoAd", "resume"));
    }
}
