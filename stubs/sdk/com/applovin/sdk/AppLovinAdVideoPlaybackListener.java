// Stand-in for the AppLovin SDK, not the real library: video playback callbacks (none used, the app passes null).
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
}
