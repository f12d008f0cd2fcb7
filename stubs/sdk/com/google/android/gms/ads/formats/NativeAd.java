// Stand-in for the AdMob SDK, not the real library: holds the image type of native ads.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract int getWidth();

        public abstract int getHeight();
    }
}
