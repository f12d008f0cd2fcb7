// Stand-in for the AdMob SDK, not the real library: the video part of a native ad, which never has a video.
package com.google.android.gms.ads;

public final class VideoController {
    VideoController() {
    }

    public boolean hasVideoContent() {
        return false;
    }

    public float getAspectRatio() {
        return 0f;
    }
}
