/*
 * Checks what a cold launch of MainActivity leaves behind: the login views and splash shown, the
 * loading animation running, a dialog up, both system bars hidden, a receiver registered for the
 * push action, and a client_open event. Destroying the activity and launching again must log
 * client_open with first_start=0, so that flag outlives the activity.
 */
package com.lanterel.sw2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LaunchTest extends AppTest {
    @Test
    public void launchShowsTheLoginScreenAndLogsClientOpen() {
        launch();
        assertTrue(shown(R.id.login) && shown(R.id.iv_facebook) && shown(R.id.iv_guest) && shown(R.id.splash));
        assertTrue(((AnimationDrawable) ((ImageView) activity.findViewById(R.id.loading_imageView)).getDrawable()).isRunning());
        assertNotNull(bridge());
        assertTrue(logged("FirebaseAnalytics", "client_open {first_start=1}"));
        assertNotNull(ShadowDialog.getLatestDialog());
        // Only these two bits are masked out, since other system UI flags may be set as well.
        int bars = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        assertEquals(bars, activity.getWindow().getDecorView().getSystemUiVisibility() & bars);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(r -> r.intentFilter.hasAction("push")));

        controller.pause().stop().destroy();
        launch();
        assertTrue(logged("FirebaseAnalytics", "client_open {first_start=0}"));
    }
}
