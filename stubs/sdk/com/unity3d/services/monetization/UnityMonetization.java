// Stand-in for the Unity Ads SDK, not the real library: after initialize, every placement id that is not empty is ready.
package com.unity3d.services.monetization;

import android.app.Activity;
import android.text.TextUtils;

import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public final class UnityMonetization {
    private static boolean initialized = false;

    private UnityMonetization() {
    }

    public enum PlacementContentState {
    }

    public static void initialize(Activity activity, String gameId, IUnityMonetizationListener listener, boolean testMode) {
        initialized = true;
    }

    public static boolean isReady(String placementId) {
        return initialized && !TextUtils.isEmpty(placementId);
    }

    public static PlacementContent getPlacementContent(String placementId) {
        return isReady(placementId) ? new ShowAdPlacementContent(placementId) : null;
    }
}
