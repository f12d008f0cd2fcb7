// Stand-in for the Facebook Audience Network SDK, not the real library: callbacks shared by all ad kinds.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
