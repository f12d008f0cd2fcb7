/*
 * Drives the Google Mobile Ads rewarded video singleton, with all state kept static so every
 * instance shares one ad, one pending listener, and the loading and shown flags. Construction
 * starts a load, and each load installs a fresh SDK listener tied to that call's AdLoadedListener.
 * A failed load retries after 3 seconds and a closed video reloads after 1 second, so the ad keeps
 * refilling without the caller asking. show records the caller's listener, which hears onAdClosed
 * on close only if a reward arrived first.
 */
package com.lanterel.sw2019.advert;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

class AdMobRewardedVideoAd extends AdItem {

    /**
     * Static, so once any instance's request succeeds, loaded() is true for every instance.
     */
    private static RewardedVideoAd rewardedVideoAd;
    /**
     * Cleared by show and set by onRewarded; whether it is present at close decides between
     * success and error.
     */
    private static RewardItem rewardItem;
    private static Advert.Listener listener;
    /**
     * Blocks overlapping requests across all instances; both the loaded and the failed callbacks
     * clear it.
     */
    private static boolean loading = false;
    private static boolean shown = false;
    private String adUnitId;
    private Context context;
    /**
     * Returned by type() and supplied by the creator, so AdItemList.show can match the item
     * against the type it is asked for.
     */
    private int type;

    AdMobRewardedVideoAd(Context context, final String adUnitId, final int type) {

        this.context = context;
        this.adUnitId = adUnitId;
        this.type = type;
        load(null);

    }

    @Override
    public int type() {
        return type;
    }

    @Override
    void load(final AdLoadedListener loadListener) {

        if (loading || shown) return;
        if (loaded()) return;
        Advert.log("AdMob rewarded load:"+adUnitId);
        loading = true;
        // The listener set below replaces any earlier one, so only the latest load's loadListener
        // and ad unit id receive callbacks.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

                Advert.log("AdMob rewarded onRewardedVideoAdLoaded:"+adUnitId);
                loading = false;
                if (loadListener != null) loadListener.onLoaded(true);

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

                Advert.log("AdMob rewarded onRewardedVideoAdClosed:"+adUnitId + (listener != null ? " 1" : " 0"));
                if (listener != null) {
                    // Example: a user who closes the video before onRewarded fires leaves
                    // rewardItem null, so the caller gets onAdError.
                    if (rewardItem != null) listener.onAdClosed(AdMobRewardedVideoAd.this);
                    else listener.onAdError(AdMobRewardedVideoAd.this);
                }
                listener = null;
                shown = false;
                // Reloads one second after close with no load listener; shown was cleared just
                // above, so load is not blocked.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        load(null);
                    }
                }, 1000);

            }

            @Override
            public void onRewarded(RewardItem item) {

                Advert.log("AdMob rewarded onRewarded:"+adUnitId);
                rewardItem = item;

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {

                Advert.log("AdMob rewarded onRewardedVideoAdFailedToLoad:"+adUnitId+" "+String.valueOf(errorCode));
                loading = false;
                if (loadListener != null) loadListener.onLoaded(false);
                // Keeps retrying every 3 seconds for as long as loads fail, and each retry passes
                // no listener.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        load(null);
                    }
                }, 3000);

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
        rewardedVideoAd.loadAd(adUnitId, new AdRequest.Builder().build());

    }

    @Override
    public String ad() {
        return adUnitId;
    }

    /**
     * Passes activity lifecycle events to the shared ad, and does nothing until a load has created
     * it.
     */
    public static void onResume(Context context) {
        if (rewardedVideoAd != null) rewardedVideoAd.resume(context);
    }

    public static void onPause(Context context) {
        if (rewardedVideoAd != null) rewardedVideoAd.pause(context);
    }

    @Override
    boolean loaded() {
        return rewardedVideoAd != null && rewardedVideoAd.isLoaded();
    }

    @Override
    boolean show(Advert.Listener listener) {
        if (!loaded()) return false;
        Advert.log("Admob rewarded show:"+adUnitId);
        rewardItem = null;
        shown = true;
        AdMobRewardedVideoAd.listener = listener;
        rewardedVideoAd.setImmersiveMode(true);
        rewardedVideoAd.show();
        return true;
    }

    @Override
    public boolean clicked() {
        return false;
    }

    @Override
    public int template() {
        return 0;
    }
}
