// Stand-in for the AppLovin SDK, not the real library: a fetched ad.
package com.applovin.sdk;

public interface AppLovinAd {
}
