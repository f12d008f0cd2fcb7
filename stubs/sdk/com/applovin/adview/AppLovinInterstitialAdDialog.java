// Stand-in for the AppLovin SDK, not the real library: shows a fetched interstitial, then hides it.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

public class AppLovinInterstitialAdDialog {
    private AppLovinAdDisplayListener displayListener;

    AppLovinInterstitialAdDialog() {
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
    }

    public void showAndRender(final AppLovinAd ad) {
        if (ad == null) return;
        // Unlike the AppLovin SDK, this stub draws nothing: displayed and hidden follow at once,
        // and no click is reported.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (displayListener == null) return;
                displayListener.adDisplayed(ad);
                displayListener.adHidden(ad);
            }
        });
    }
}
