/*
 * Sends one named analytics event with its bundle through the FirebaseAnalytics instance for the
 * given activity.
 */
package com.lanterel.sw2019.util;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanterel.sw2019.MainActivity;

public class FirebaseLogEvent {
    public void LogEvent(String name, Bundle bundle, MainActivity activity) {
        FirebaseAnalytics.getInstance(activity).logEvent(name, bundle);
    }
}
