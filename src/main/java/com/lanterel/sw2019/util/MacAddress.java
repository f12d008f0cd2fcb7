/*
 * Reads the Wi-Fi MAC address and returns an empty string when it is null or when reading it
 * throws, so callers never get null.
 */
package com.lanterel.sw2019.util;

import android.content.Context;
import android.net.wifi.WifiManager;

public class MacAddress {
    public static String getMac(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }
}
