// Stand-in for the AppLovin SDK, not the real library: the outcome of an ad load.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
