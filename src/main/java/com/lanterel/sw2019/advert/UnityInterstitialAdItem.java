/*
 * Wraps one Unity Monetization placement as an interstitial AdItem. Readiness is read live from
 * UnityMonetization.isReady on every call, so load() requests nothing and only logs the current
 * state and reports it. show() goes ahead only when the placement is ready and its content is a
 * ShowAdPlacementContent, and it returns false otherwise. The outcome reaches the Advert.Listener
 * later, from onAdFinished: ERROR becomes onAdError, and any other finish state, a skip included,
 * becomes onAdClosed.
 */
package com.lanterel.sw2019.advert;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

/**
 * Unity interstitial for one placement. Unity loads placements by itself after initialize(), so
 * readiness comes from UnityMonetization and load() only reports it.
 */
public class UnityInterstitialAdItem extends AdItem {
    /**
     * Must be an Activity by the time show() runs, since show() casts it.
     */
    private Context context;
    private String placementId;

    UnityInterstitialAdItem(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public int template() {
        return 0;
    }

    @Override
    public int type() {
        // Fixed at 1 for every Unity interstitial, unlike the rewarded item, whose type comes from
        // its constructor.
        return 1;
    }

    @Override
    public String ad() {
        return placementId;
    }

    @Override
    public boolean clicked() {
        // Unity reports no clicks.
        return false;
    }

    @Override
    void load(AdLoadedListener listener) {
        Advert.log("Unity interstitial load:" + placementId + " " + String.valueOf(loaded()));
        // A null listener is allowed, and then the call only logs.
        if (listener != null)
            listener.onLoaded(loaded());
    }

    @Override
    boolean loaded() {
        return UnityMonetization.isReady(placementId);
    }

    @Override
    boolean show(final Advert.Listener listener) {
        if (!loaded())
            return false;
        // The content is fetched after the readiness check, and instanceof is false for null, so
        // missing or non-show content makes show() return false without displaying anything.
        PlacementContent content = UnityMonetization.getPlacementContent(placementId);
        if (!(content instanceof ShowAdPlacementContent))
            return false;
        ((ShowAdPlacementContent) content).show((Activity) context, new IShowAdListener() {
            @Override
            public void onAdStarted(String s) {
            }

            @Override
            public void onAdFinished(String s, UnityAds.FinishState finishState) {
                Advert.log("Unity interstitial onAdFinished:" + placementId + " " + String.valueOf(finishState));
                // With no listener the finish is only logged.
                if (listener == null)
                    return;
                if (finishState == UnityAds.FinishState.ERROR)
                    listener.onAdError(UnityInterstitialAdItem.this);
                else
                    listener.onAdClosed(UnityInterstitialAdItem.this);
            }
        });
        // True means the display was started, not that it ended; the result arrives later through
        // the listener.
        return true;
    }
}
