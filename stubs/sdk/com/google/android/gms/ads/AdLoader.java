// Stand-in for the AdMob SDK, not the real library: loads one fixed native ad when its ad unit id is not empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.Collections;
import java.util.List;

public class AdLoader {
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;
    private boolean loading = false;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        nativeAdListener = builder.nativeAdListener;
        adListener = builder.adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Cleared before the callback, which ignores results while isLoading() is true.
                loading = false;
                // Success here rests only on a non-empty ad unit id and always gives the same
                // fixed ad, unlike AdMob, which fetches ads from its servers and can fail for
                // other reasons.
                if (!TextUtils.isEmpty(adUnitId)) {
                    if (nativeAdListener != null) nativeAdListener.onUnifiedNativeAdLoaded(new FixedNativeAd());
                }
                else if (adListener != null) {
                    adListener.onAdFailedToLoad(1);
                }
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * The options are ignored in this stub, unlike AdMob, which applies them to the ads it
         * loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    private static class FixedImage extends NativeAd.Image {
        private final Drawable drawable;
        private final int width;
        private final int height;

        FixedImage(int color, int width, int height) {
            this.drawable = new ColorDrawable(color);
            this.width = width;
            this.height = height;
        }

        @Override
        public Drawable getDrawable() {
            return drawable;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }
    }

    private static class FixedNativeAd extends UnifiedNativeAd {
        private final NativeAd.Image icon = new FixedImage(Color.BLUE, 128, 128);
        private final List<NativeAd.Image> images =
                Collections.<NativeAd.Image>singletonList(new FixedImage(Color.GRAY, 1200, 628));
        private final VideoController videoController = new VideoController();

        @Override
        public String getHeadline() {
            return "Stand-in headline";
        }

        @Override
        public String getBody() {
            return "Stand-in body";
        }

        @Override
        public String getCallToAction() {
            return "Install";
        }

        @Override
        public NativeAd.Image getIcon() {
            return icon;
        }

        @Override
        public Double getStarRating() {
            return 4.5;
        }

        @Override
        public List<NativeAd.Image> getImages() {
            return images;
        }

        @Override
        public VideoController getVideoController() {
            return videoController;
        }
    }
}
