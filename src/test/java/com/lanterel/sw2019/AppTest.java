package com.lanterel.sw2019;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.WebView;

import com.lanterel.sw2019.server.GameServer;
import com.lanterel.sw2019.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Runs MainActivity as Android would, with the stand-in game server listening. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected GameServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startServer() {
        server = GameServer.start();
    }

    @After
    public void stopServer() {
        idle(); // lets the SDK callbacks already posted finish, since the ad code keeps static state
        if (controller != null) controller.pause().stop().destroy();
        if (server != null) server.stop();
        // FileProvider keeps its roots statically, but each test has its own data folder
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** Launches and logs in as a guest; answers the verify. */
    protected String guest() {
        launch();
        activity.findViewById(R.id.iv_guest).performClick();
        waitFor(() -> url() != null);
        return prefs("Verify");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while the server answers on its threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected WebView webView() {
        return activity.findViewById(R.id.webView);
    }

    protected JsObject bridge() {
        return (JsObject) shadowOf(webView()).getJavascriptInterface("__KaixinJSContext");
    }

    protected String url() {
        return shadowOf(webView()).getLastLoadedUrl();
    }

    protected String js() {
        return shadowOf(webView()).getLastEvaluatedJavascript();
    }

    /** Waits for the page to get this script. */
    protected void waitForJs(String script) {
        waitFor(() -> script.equals(js()));
    }

    protected boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected static String prefs(String key) {
        return SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).getString(key);
    }

    protected static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(message));
    }

    protected Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }
}
