// Stand-in for the Facebook Audience Network SDK, not the real library: what its interstitial and
// rewarded video share; loads when the placement id is not empty.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

abstract class FullScreenAd<L extends AdListener> implements Ad {
    private final String placementId;
    L listener;
    private boolean loaded = false;

    FullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = !TextUtils.isEmpty(placementId);
                if (listener == null) return;
                if (loaded)
                    listener.onAdLoaded(FullScreenAd.this);
                else
                    listener.onError(FullScreenAd.this, new AdError(1001, "Empty placement id"));
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) reportShown();
            }
        });
    }

    /** Reports to the listener, on the main thread, that the ad was displayed and closed. */
    abstract void reportShown();
}
