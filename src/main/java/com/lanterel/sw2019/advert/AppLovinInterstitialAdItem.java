/*
 * Wraps one AppLovin zone as an interstitial item. load fetches an ad into the ad field and
 * reports the result to the given listener, and show renders that ad in a new dialog and reports
 * the close to an Advert.Listener. The loading and loaded flags keep at most one fetch in flight
 * and block new fetches until the shown ad is hidden. Nothing here reloads after a close, so the
 * next ad arrives only on a later load call.
 */
package com.lanterel.sw2019.advert;

import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAdItem extends AdItem {
    private Context context;
    private String zoneId;
    private AppLovinAd ad;
    private Boolean loading = false;
    private Boolean loaded = false;
    private Boolean clicked = false;

    AppLovinInterstitialAdItem(Context context, String zoneId) {
        this.context = context;
        this.zoneId = zoneId;
    }

    @Override
    public int template() {
        return 0;
    }

    @Override
    public int type() {
        return 1;
    }

    @Override
    public String ad() {
        return zoneId;
    }

    @Override
    public boolean clicked() {
        return clicked;
    }

    @Override
    void load(final AdLoadedListener listener) {
        // This does nothing while a fetch is running or an ad is held, and then the listener is
        // never called. Both outcomes call the listener without a null check, so it must not be
        // null.
        if (!loading && !loaded) {
            loading = true;
            AppLovinSdk.getInstance(context).getAdService().loadNextAdForZoneId(zoneId, new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd appLovinAd) {
                    Advert.log("AppLovin interstitial onAdLoaded:" + zoneId);
                    ad = appLovinAd;
                    loading = false;
                    loaded = true;
                    listener.onLoaded(true);
                }

                @Override
                public void failedToReceiveAd(int i) {
                    Advert.log("AppLovin interstitial onAdFailedToLoad:" + zoneId + " " + String.valueOf(i));
                    loading = false;
                    loaded = false;
                    listener.onLoaded(false);
                }
            });
        }
    }

    @Override
    boolean loaded() {
        return loaded;
    }

    @Override
    boolean show(final Advert.Listener listener) {
        // Returns false with no callback when no ad is held.
        if (!loaded()) return false;
        clicked = false;

        AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context), context);
        dialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {

            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                Advert.log("AppLovin interstitial adHidden:" + zoneId);
                // Clearing loaded here is what lets the next load call fetch again.
                loaded = false;
                listener.onAdClosed(AppLovinInterstitialAdItem.this);
            }
        });
        dialog.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                clicked = true;
            }
        });
        dialog.showAndRender(ad);

        return true;
    }
}
