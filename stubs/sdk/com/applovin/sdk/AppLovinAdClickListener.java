// Stand-in for the AppLovin SDK, not the real library: an ad was clicked (the stand-in never reports one).
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
