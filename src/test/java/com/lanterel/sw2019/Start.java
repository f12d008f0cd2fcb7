package com.lanterel.sw2019;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

/** The start: `mvn -q test -Dtest=Start` launches the app and prints which screen shows. */
public class Start extends AppTest {
    @Test
    public void start() {
        launch();
        waitFor(() -> shown(R.id.login) || url() != null);
        System.out.println(shown(R.id.login) ? "The login screen shows: Facebook, Guest"
                : "The WebView loaded " + url());
    }
}
