// Stand-in for the AppLovin SDK, not the real library: an ad was put on screen, then taken off.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
