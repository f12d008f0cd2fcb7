/*
 * Wraps a Google Mobile Ads InterstitialAd for one ad unit. The constructor attaches a single
 * AdListener that turns SDK events into this item's state: a click sets the click flag, and load
 * results go to the AdLoadedListener stored by the last load that actually started. Closing
 * notifies the show listener and clears the shown flag. load sends a request only when the ad is
 * not on screen and is neither loading nor loaded; show displays a loaded ad after recording the
 * listener.
 */
package com.lanterel.sw2019.advert;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

class AdMobInterstitialAdItem extends AdItem {

    private String adUnitId;
    private InterstitialAd interstitialAd;
    private boolean _clicked = false;
    private Advert.Listener listener;
    /**
     * Set only when a request actually starts; a skipped load call keeps the previous listener and
     * gets no callback.
     */
    private AdLoadedListener loadedListener;
    private boolean shown = false;

    AdMobInterstitialAdItem(Context context, final String adUnitId) {

        Advert.log("AdMob interstitial init:"+adUnitId);

        this.adUnitId = adUnitId;

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClicked() {
                _clicked = true;
            }

            @Override
            public void onAdClosed() {

                Advert.log("AdMob interstitial onAdClosed:"+adUnitId);
                if (listener != null) listener.onAdClosed(AdMobInterstitialAdItem.this);
                // Cleared only after the listener is notified, and until then load refuses new
                // requests.
                shown = false;

            }

            @Override
            public void onAdLoaded() {

                Advert.log("AdMob interstitial onAdLoaded:"+adUnitId);
                if (loadedListener != null) loadedListener.onLoaded(true);

            }

            @Override
            public void onAdFailedToLoad(int i) {

                Advert.log("AdMob interstitial onAdFailedToLoad:"+adUnitId + " " + String.valueOf(i));
                if (loadedListener != null) loadedListener.onLoaded(false);
            }
        });
    }

    @Override
    public int type() {
        return 1;
    }

    @Override
    void load(AdLoadedListener loadListener) {
        if (shown) return;
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            Advert.log("AdMob interstitial load:"+adUnitId);
            loadedListener = loadListener;
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public String ad() {
        return adUnitId;
    }

    @Override
    boolean loaded() {
        return interstitialAd.isLoaded();
    }

    @Override
    boolean show(Advert.Listener listener) {
        if (!loaded()) return false;
        _clicked = false;
        // Set before showing, so any load call that arrives while the ad is displayed is ignored.
        shown = true;
        this.listener = listener;
        interstitialAd.show();
        return true;
    }

    @Override
    public boolean clicked() {
        return _clicked;
    }

    @Override
    public int template() {
        return 0;
    }

}
