/*
 * Wraps the app's private preferences file named sw2019 for reading and writing strings.
 * getInstance builds a new wrapper on each call, but every wrapper reaches the same file through
 * the application context.
 */
package com.lanterel.sw2019.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private final SharedPreferences preferences;

    private SharedPreferencesUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("sw2019", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstance(Context context) {
        return new SharedPreferencesUtil(context);
    }

    public String getString(String key) {
        // A missing key reads as an empty string, never null.
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background, and reads in this process see the new value at
        // once.
        preferences.edit().putString(key, value).apply();
    }
}
