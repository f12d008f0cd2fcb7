// Stand-in for the Unity Ads SDK, not the real library: a placement's ad, which always plays to the end.
package com.unity3d.services.monetization.placementcontent.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class ShowAdPlacementContent extends PlacementContent {
    private final String placementId;

    public ShowAdPlacementContent(String placementId) {
        this.placementId = placementId;
    }

    public void show(Activity activity, final IShowAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onAdStarted(placementId);
                listener.onAdFinished(placementId, UnityAds.FinishState.COMPLETED);
            }
        });
    }
}
