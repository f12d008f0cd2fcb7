// Stand-in for the AppsFlyer SDK, not the real library: each event is written to the log (tag
// AppsFlyer) as its name and its values in key order.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void trackEvent(Context context, String name, Map<String, Object> values) {
        Log.i("AppsFlyer", name + " " + new TreeMap<>(values));
    }
}
