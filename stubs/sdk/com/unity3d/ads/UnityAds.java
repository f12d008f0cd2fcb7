// Stand-in for the Unity Ads SDK, not the real library: how a shown ad ended.
package com.unity3d.ads;

public final class UnityAds {
    private UnityAds() {
    }

    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }
}
