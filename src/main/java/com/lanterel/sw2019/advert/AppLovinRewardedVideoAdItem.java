/*
 * Wraps one AppLovin zone as a rewarded item of a given type, with the SDK's incentivized
 * interstitial holding the preloaded ad. The constructor starts a first preload, failures retry
 * after 3 seconds, and each close schedules a new preload after 1 second, so the item keeps trying
 * to hold an ad without the caller asking. show reports to the Advert.Listener once the ad is
 * hidden, choosing onAdClosed or onAdError by whether the reward was verified.
 */
package com.lanterel.sw2019.advert;

import android.content.Context;
import android.os.Handler;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

public class AppLovinRewardedVideoAdItem extends AdItem {
    private int type;
    private Context context;
    private AppLovinIncentivizedInterstitial interstitial;
    private AppLovinAd ad;
    private Boolean clicked = false;
    private Boolean rewarded = false;

    AppLovinRewardedVideoAdItem(Context context, String zoneId, int type) {
        this.context = context;
        this.type = type;
        interstitial = AppLovinIncentivizedInterstitial.create(zoneId, AppLovinSdk.getInstance(context));
        // The first preload passes no listener; the callbacks check for null, so background loads
        // notify no one.
        load(null);
    }

    @Override
    public int template() {
        return 0;
    }

    @Override
    public int type() {
        return type;
    }

    @Override
    public String ad() {
        return interstitial.getZoneId();
    }

    @Override
    public boolean clicked() {
        return clicked;
    }

    @Override
    void load(final AdLoadedListener listener) {
        interstitial.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                Advert.log("AppLovin rewarded onAdLoaded:" + ad());
                ad = appLovinAd;
                if (listener != null)
                    listener.onLoaded(true);
            }

            @Override
            public void failedToReceiveAd(int i) {
                Advert.log("AppLovin rewarded onAdFailedToLoad:" + ad() + " " + String.valueOf(i));

                // Each failure schedules another preload 3000 ms later, so a failing zone is
                // retried every 3 seconds until an ad arrives. The no-argument Handler posts to
                // the Looper of the thread that runs this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        load(null);
                    }
                }, 3000);

                if (listener != null)
                    listener.onLoaded(false);
            }
        });
    }

    @Override
    boolean loaded() {
        // Readiness comes from the SDK rather than from the ad field, which keeps the last
        // received ad even after it has been shown.
        return interstitial.isAdReadyToDisplay();
    }

    @Override
    boolean show(final Advert.Listener listener) {
        if(!loaded())
            return false;
        // Both flags are reset on each show so that results from an earlier show do not carry into
        // this one.
        clicked = false;
        rewarded = false;
        interstitial.show(ad, context, new AppLovinAdRewardListener() {
            @Override
            public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
                Advert.log("AppLovin rewarded userRewardVerified:" + ad());
                // Only a verified reward sets this flag, so the over-quota, rejected,
                // failed-validation and declined outcomes, which just log, end in onAdError.
                rewarded = true;
            }

            @Override
            public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {
                Advert.log("AppLovin rewarded userOverQuota:" + ad());
            }

            @Override
            public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {
                Advert.log("AppLovin rewarded userRewardRejected:" + ad());
            }

            @Override
            public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
                Advert.log("AppLovin rewarded validationRequestFailed:" + ad() + " " + String.valueOf(i));
            }

            @Override
            public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
                Advert.log("AppLovin rewarded userDeclinedToViewAd:" + ad());
            }
        }, null, new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {

            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                Advert.log("AppLovin rewarded adHidden:" + ad());
                // The listener is called without a null check, so show must be given a non-null
                // listener. The reload runs 1000 ms after the close.
                if (rewarded)
                    listener.onAdClosed(AppLovinRewardedVideoAdItem.this);
                else
                    listener.onAdError(AppLovinRewardedVideoAdItem.this);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        load(null);
                    }
                }, 1000);
            }
        }, new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                clicked = true;
            }
        });

        return true;
    }
}
