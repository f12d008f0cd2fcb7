// Stand-in for the AdMob SDK, not the real library: start-up call and the one shared rewarded video object.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
    private static RewardedVideoAd rewardedVideoAd;

    private MobileAds() {
    }

    /**
     * Does nothing in this stub, unlike AdMob, which starts its SDK here.
     */
    public static void initialize(Context context, String applicationId) {
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null)
            rewardedVideoAd = new SharedRewardedVideoAd();
        return rewardedVideoAd;
    }

    private static class SharedRewardedVideoAd implements RewardedVideoAd {
        private RewardedVideoAdListener listener;
        private boolean loaded = false;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd(final String adUnitId, AdRequest request) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    loaded = !TextUtils.isEmpty(adUnitId);
                    if (listener == null) return;
                    if (loaded)
                        listener.onRewardedVideoAdLoaded();
                    else
                        listener.onRewardedVideoAdFailedToLoad(1);
                }
            });
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public void show() {
            if (!loaded) return;
            loaded = false;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) return;
                    // No video plays: these five callbacks fire at once and the reward is empty,
                    // unlike AdMob, where they follow playback and the reward has a type and
                    // amount.
                    listener.onRewardedVideoAdOpened();
                    listener.onRewardedVideoStarted();
                    listener.onRewardedVideoCompleted();
                    listener.onRewarded(new RewardItem() {
                    });
                    listener.onRewardedVideoAdClosed();
                }
            });
        }

        @Override
        public void setImmersiveMode(boolean immersiveMode) {
        }

        @Override
        public void resume(Context context) {
            Log.i("RewardedVideoAd", "resume");
        }

        @Override
        public void pause(Context context) {
            Log.i("RewardedVideoAd", "pause");
        }
    }
}
