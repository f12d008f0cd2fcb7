/*
 * Wraps one Facebook Audience Network placement as an interstitial item; the SDK listener set in
 * the constructor updates the state fields. load starts a fetch only when none is running, nothing
 * is showing and no valid ad is held, and it backs off after a load-too-frequently error. show
 * displays the held ad and keeps the Advert.Listener until the dismiss callback calls onAdClosed
 * and releases it. Nothing here reloads after a dismiss.
 */
package com.lanterel.sw2019.advert;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

class FBInterstitialAdItem extends AdItem {
    private String placementId;
    private InterstitialAd interstitialAd;
    private AdLoadedListener loadedListener;
    private boolean loading = false, shown;
    private Advert.Listener listener;
    /**
     * Holds the time in milliseconds of the last load-too-frequently error, or 0 when no back-off
     * applies.
     */
    private long countdown = 0;
    private boolean _clicked = false;

    public String ad() { return placementId; }
    public boolean clicked() { return _clicked; }

    FBInterstitialAdItem(Context context, final String placementId) {
        shown = false;
        this.placementId = placementId;
        interstitialAd = new InterstitialAd(context, placementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                Advert.log("Facebook interstitial onInterstitialDismissed:" + placementId);
                if(listener != null)
                    listener.onAdClosed(FBInterstitialAdItem.this);
                listener = null;
                shown = false;
            }

            @Override
            public void onError(Ad ad, AdError e) {
                Advert.log("Facebook interstitial Error:" + placementId + " " + e.getErrorMessage());
                loading = false;
                // Only this error starts the back-off; any other error clears it, so the next load
                // call fetches at once.
                if(e.getErrorCode() != AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE)
                    countdown = 0;
                else
                    countdown = System.currentTimeMillis();
                if(loadedListener != null)
                    loadedListener.onLoaded(false);
            }
            @Override
            public void onAdLoaded(Ad ad) {
                Advert.log("Facebook interstitial onLoaded:" + placementId);
                loading = false;
                countdown = 0;
                if(loadedListener != null)
                    loadedListener.onLoaded(true);
            }
            @Override
            public void onAdClicked(Ad ad) {
                _clicked = true;
            }
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    @Override
    public int template() {
        return 0;
    }
    @Override
    public int type() {
        return 1;
    }

    void load(AdLoadedListener loadedListener) {
        // When this guard fails, for example while a valid ad is held, the listener is never
        // called.
        if (!loading && !shown && (!interstitialAd.isAdLoaded() || interstitialAd.isAdInvalidated())) {
            // after a "loaded too frequently" error, wait 30 minutes before loading again
            if(countdown > 0 && System.currentTimeMillis() - countdown <= 30L * 60L * 1000L) {
                // With an error at time t and a call at t plus 10 minutes, the difference is
                // 600000 ms, inside 1800000, so the call fails at once; at t plus 31 minutes it
                // loads. This branch calls the listener without a null check.
                loadedListener.onLoaded(false);
                return;
            }
            Advert.log("Facebook interstitial load:" + placementId);
            loading = true;
            this.loadedListener = loadedListener;
            interstitialAd.loadAd();
        }
    }
    boolean loaded() {
        return interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated();
    }

    boolean show(Advert.Listener listener) {
        if (loaded()) {
            shown = true;
            this._clicked = false;
            this.listener = listener;
            interstitialAd.show();
            return true;
        } else
            return false;
    }
}
