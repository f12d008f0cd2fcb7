// Stand-in for the AppLovin SDK, not the real library: fetches an ad for any zone id that is not empty.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AppLovinAdService {
    AppLovinAdService() {
    }

    public void loadNextAdForZoneId(final String zoneId, final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (!TextUtils.isEmpty(zoneId))
                    listener.adReceived(new AppLovinAd() {
                    });
                else
                    listener.failedToReceiveAd(-1);
            }
        });
    }
}
