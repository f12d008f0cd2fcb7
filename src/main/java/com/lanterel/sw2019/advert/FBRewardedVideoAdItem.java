/*
 * Wraps one Facebook Audience Network placement as a rewarded item of a given type; the SDK
 * listener set in the constructor updates the state fields. A completed video marks the show as
 * rewarded, and the close callback reports onAdClosed or onAdError on that basis, releases the
 * listener and schedules a reload after 1 second. Errors schedule their own retries, so after
 * construction the item keeps trying to hold a valid ad. The loading and shown flags block a
 * second fetch during a load or a display.
 */
package com.lanterel.sw2019.advert;

import android.content.Context;
import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

class FBRewardedVideoAdItem extends AdItem {
    private String placementId;
    private int type;
    private RewardedVideoAd rewardedVideoAd;
    private Advert.Listener listener;
    private AdLoadedListener loadedListener;
    private boolean loading = false;
    private boolean _clicked = false;
    private boolean rewarded = false;
    private boolean shown = false;

    public String ad() { return placementId; }
    public boolean clicked() { return _clicked; }

    FBRewardedVideoAdItem(Context context, final String placementId, final int type) {
        this.placementId = placementId;
        this.type = type;
        rewardedVideoAd = new RewardedVideoAd(context, placementId);
        rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {
                Advert.log("Facebook rewarded onRewardedVideoCompleted:" + placementId + " type:" + String.valueOf(type));
                // Only this callback sets the flag and show resets it, so a video closed before
                // completion ends in onAdError.
                rewarded = true;
            }

            @Override
            public void onRewardedVideoClosed() {
                Advert.log("Facebook rewarded onRewardedVideoClosed:" + placementId + " type:" + String.valueOf(type));
                if(listener != null)
                    if(rewarded)
                        listener.onAdClosed(FBRewardedVideoAdItem.this);
                    else
                        listener.onAdError(FBRewardedVideoAdItem.this);
                // Clearing shown is what lets the delayed load(null) below pass the guard in load.
                listener = null;
                shown = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        load(null);
                    }
                }, 1000);
            }

            @Override
            public void onError(Ad ad, AdError e) {
                Advert.log("Facebook rewarded onError:" + placementId + " type:" + String.valueOf(type) + " " + e.getErrorMessage());
                loading = false;
                // A "too frequently" error retries after 30 minutes, and every other error retries
                // after 30 seconds. A retry does nothing if a load is already running, the ad is
                // showing, or a valid ad is held.
                if(e.getErrorCode() == AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE)
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            load(null);
                        }
                    }, 30L * 60L * 1000L);
                else
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            load(null);
                        }
                    }, 30L * 1000L);
                // The caller's listener hears of the failure right away, while the retry scheduled
                // above passes null and notifies nobody.
                if(loadedListener != null)
                    loadedListener.onLoaded(false);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Advert.log("Facebook rewarded onAdLoaded:" + placementId + " type:" + String.valueOf(type));
                loading = false;
                if(loadedListener != null)
                    loadedListener.onLoaded(true);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Advert.log("Facebook rewarded onAdClicked:" + placementId + " type:" + String.valueOf(type));
                _clicked = true;
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // The first fetch has no listener, so its result is only logged.
        load(null);
    }

    @Override
    public int type() {
        return type;
    }

    @Override
    public int template() {
        return 0;
    }

    /**
     * A load that starts replaces loadedListener, so a background load(null) drops a listener
     * passed by an earlier caller. When the guard fails, the given listener is never called.
     */
    void load(AdLoadedListener loadedListener) {
        if (!loading && !shown && (!rewardedVideoAd.isAdLoaded() || rewardedVideoAd.isAdInvalidated())) {
            Advert.log("Facebook rewarded load:" + placementId + " type:" + String.valueOf(type));
            loading = true;
            this.loadedListener = loadedListener;
            rewardedVideoAd.loadAd();
        }
    }
    boolean loaded() {
        return rewardedVideoAd.isAdLoaded() && !rewardedVideoAd.isAdInvalidated();
    }

    /**
     * Returns false with no callback when no valid ad is held. Otherwise the flags are reset for
     * this show, and shown blocks loads until the close callback clears it.
     */
    boolean show(Advert.Listener listener) {
        if (loaded()) {
            Advert.log("Facebook rewarded show:" + placementId + " type:" + String.valueOf(type));
            _clicked = false;
            rewarded = false;
            shown = true;
            this.listener = listener;
            rewardedVideoAd.show();
            return true;
        } else
            return false;
    }
}
