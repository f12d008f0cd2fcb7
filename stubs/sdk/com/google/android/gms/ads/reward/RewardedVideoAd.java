// Stand-in for the AdMob SDK, not the real library: the shared rewarded video object.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest request);

    boolean isLoaded();

    void show();

    void setImmersiveMode(boolean immersiveMode);

    void resume(Context context);

    void pause(Context context);
}
