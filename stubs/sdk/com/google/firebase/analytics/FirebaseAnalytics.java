// Stand-in for Firebase Analytics, not the real library: each event is written to the log
// (tag FirebaseAnalytics) as its name and its parameters in key order.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeMap;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        TreeMap<String, Object> map = new TreeMap<>();
        for (String key : params.keySet()) map.put(key, params.get(key));
        Log.i("FirebaseAnalytics", name + " " + map);
    }
}
