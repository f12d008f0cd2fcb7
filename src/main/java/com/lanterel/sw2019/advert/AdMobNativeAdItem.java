/*
 * Loads one Google Mobile Ads unified native ad and shows it in one of two views that already
 * exist in MainActivity's layout, with a countdown before it can be dismissed. The AdLoader built
 * in the constructor fills the chosen view when an ad arrives, sets loaded, and reports to the
 * listener stored by load. show starts a one-second Timer whose ticks run on the UI thread; they
 * count down on the close label and then turn it into a close button. Closing, whether by that
 * button or by the SDK's onAdClosed, hides the view, clears loaded and shown, and notifies the
 * show listener, so the next load can request a fresh ad.
 */
package com.lanterel.sw2019.advert;

import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lanterel.sw2019.MainActivity;
import com.lanterel.sw2019.R;

import java.util.Timer;
import java.util.TimerTask;

class AdMobNativeAdItem extends AdItem {

    private Context context;
    private String adUnitId;
    /**
     * Layout choice: 1 uses admob_unified_native_ad_view_1 with an icon border; any other value
     * uses view_2, and only the value 2 also binds a body text view.
     */
    private int template;
    private AdLoader loader;
    private UnifiedNativeAdView adView;
    private AdLoadedListener loadListener;
    /**
     * Created by each show, then cancelled and nulled once the countdown reaches zero.
     */
    private Timer timer;
    /**
     * Set when an ad has been bound into a view and cleared on close; load and show both check
     * this flag rather than the loader.
     */
    private boolean loaded = false;
    /**
     * Seconds left on the close label; every show resets it to 5.
     */
    private int countdown = 5;
    private boolean _clicked = false;
    private Advert.Listener listener;
    /**
     * True from show until close; while it is set, load refuses to request a new ad.
     */
    private boolean shown = false;

    /**
     * context must be the MainActivity, because the callbacks cast it to reach its views and its
     * UI thread.
     */
    AdMobNativeAdItem(final Context context, final String adUnitId, final int template) {

        Advert.log("AdMob native init:"+adUnitId);

        this.context = context;
        this.adUnitId = adUnitId;
        this.template = template;

        loader = new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd adObject) {

                        // An ad delivered while the loader still reports loading is dropped, so
                        // only a delivery after loading has finished fills the view.
                        if (loader.isLoading()) return;
                        Advert.log("AdMob native onUnifiedNativeAdLoaded:"+adUnitId);
                        loaded = true;
                        // Only one of the two template views stays in the layout; the other is set
                        // to GONE so it takes no space.
                        if (template == 1) {
                            ((MainActivity)context).findViewById(R.id.admob_unified_native_ad_view_2).setVisibility(View.GONE);
                            adView = ((MainActivity)context).findViewById(R.id.admob_unified_native_ad_view_1);
                        }
                        else {
                            ((MainActivity)context).findViewById(R.id.admob_unified_native_ad_view_1).setVisibility(View.GONE);
                            adView = ((MainActivity)context).findViewById(R.id.admob_unified_native_ad_view_2);
                        }

                        // Both template views use the same child ids, so one set of lookups inside
                        // adView works for either template.
                        adView.setAdChoicesView(adView.findViewById(R.id.adchoices));
                        adView.setHeadlineView(adView.findViewById(R.id.headline));
                        adView.setMediaView(adView.findViewById(R.id.mediaView));
                        adView.setIconView(adView.findViewById(R.id.icon));
                        adView.setStarRatingView(adView.findViewById(R.id.starrating));
                        adView.setCallToActionView(adView.findViewById(R.id.calltoaction));
                        // Only template 2 has a body view, so for other templates getBodyView is
                        // never touched.
                        if (template == 2) {
                            adView.setBodyView(adView.findViewById(R.id.body));
                        }
                        ((TextView)adView.getHeadlineView()).setText(adObject.getHeadline());
                        if (template == 2) {
                            // Missing optional assets are made INVISIBLE rather than GONE, which
                            // keeps their space so the layout does not shift.
                            if (adObject.getBody() == null) {
                                adView.getBodyView().setVisibility(View.INVISIBLE);
                            }
                            else {
                                adView.getBodyView().setVisibility(View.VISIBLE);
                                ((TextView)adView.getBodyView()).setText(adObject.getBody());
                            }
                        }
                        if (adObject.getCallToAction() == null) {
                            adView.getCallToActionView().setVisibility(View.INVISIBLE);
                        }
                        else {
                            adView.getCallToActionView().setVisibility(View.VISIBLE);
                            ((TextView)adView.getCallToActionView()).setText(adObject.getCallToAction());
                        }

                        if (adObject.getIcon() == null) {
                            adView.getIconView().setVisibility(View.INVISIBLE);
                            // The icon border exists only in template 1 and follows the icon's
                            // visibility.
                            if (template == 1) adView.findViewById(R.id.iconborder).setVisibility(View.INVISIBLE);
                        }
                        else {
                            adView.getIconView().setVisibility(View.VISIBLE);
                            if (template == 1) adView.findViewById(R.id.iconborder).setVisibility(View.VISIBLE);
                            ((ImageView)adView.getIconView()).setImageDrawable(adObject.getIcon().getDrawable());
                        }

                        if (adObject.getStarRating() == null) {
                            adView.getStarRatingView().setVisibility(View.INVISIBLE);
                        }
                        else {
                            adView.getStarRatingView().setVisibility(View.VISIBLE);
                            ((RatingBar)adView.getStarRatingView()).setRating(adObject.getStarRating().floatValue());
                        }

                        adView.setNativeAd(adObject);

                        // Full-width media view, height derived from the video or first image aspect ratio
                        PercentRelativeLayout.LayoutParams layoutParams = new PercentRelativeLayout.LayoutParams(0, 0);
                        // Full width plus an aspect ratio lets PercentRelativeLayout work out the
                        // height.
                        layoutParams.getPercentLayoutInfo().widthPercent = 1;
                        // Video aspect ratio takes precedence over images; with neither video nor
                        // images, no ratio is set.
                        if (adObject.getVideoController().hasVideoContent()) {
                            layoutParams.getPercentLayoutInfo().aspectRatio = adObject.getVideoController().getAspectRatio();
                        }
                        else if (adObject.getImages().size() > 0) {
                            NativeAd.Image image = adObject.getImages().get(0);
                            // Example: a first image of 1200 by 600 gives a ratio of 2.0, so a
                            // view 1080 px wide gets a height of 540 px.
                            layoutParams.getPercentLayoutInfo().aspectRatio = (float)image.getWidth() / (float)image.getHeight();
                        }
                        adView.getMediaView().setLayoutParams(layoutParams);

                        // Reported last, after the view is fully bound, so a caller that shows
                        // straight away finds every asset in place.
                        if (loadListener != null) loadListener.onLoaded(true);

                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        _clicked = true;
                    }
                    @Override
                    public void onAdClosed() {
                        // Same effect as the close button's handler: the view is hidden and the
                        // item is freed for the next load.
                        Advert.log("AdMob native onAdClosed:"+adUnitId);
                        adView.setVisibility(View.GONE);
                        loaded = false;
                        if (listener != null) listener.onAdClosed(AdMobNativeAdItem.this);
                        listener = null;
                        shown = false;
                    }
                    @Override
                    public void onAdFailedToLoad(int i) {
                        Advert.log("AdMob native onAdFailedToLoad:"+adUnitId+" "+String.valueOf(i));
                        // A failure leaves loaded false, so a later load call can try again.
                        if (loadListener != null) loadListener.onLoaded(false);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build()).build();


    }

    @Override
    public int type() {
        return 4;
    }

    @Override
    public String ad() {
        return adUnitId;
    }

    @Override
    public int template() {
        return template;
    }

    @Override
    void load(AdItem.AdLoadedListener loadListener) {
        if (shown) return;
        // A second call while a request is pending or an ad is waiting does not replace the stored
        // listener.
        if (!loader.isLoading() && !loaded) {
            Advert.log("AdMob native load:"+adUnitId);
            this.loadListener = loadListener;
            loader.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    boolean loaded() {
        return loaded;
    }

    @Override
    boolean show(final Advert.Listener listener) {
        if (!loaded()) return false;
        _clicked = false;
        shown = true;
        this.listener = listener;

        // The close button only becomes usable after the countdown ends
        countdown = 5;
        final TextView close = adView.findViewById(R.id.close);
        if (template == 1) close.setBackgroundResource(R.mipmap.ad1closebg);
        else close.setBackgroundResource(R.mipmap.ad2closebg);
        close.setText(String.valueOf(countdown));
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((MainActivity)AdMobNativeAdItem.this.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (countdown <= 0) {
                                if (template == 1) close.setBackgroundResource(R.mipmap.ad1close);
                                else close.setBackgroundResource(R.mipmap.ad2close);
                                close.setText("");
                                close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Advert.log("AdMob native onAdClosed:"+adUnitId);
                                        // Removing the handler first stops a second tap from
                                        // closing twice.
                                        close.setOnClickListener(null);
                                        adView.setVisibility(View.GONE);
                                        loaded = false;
                                        // This listener is the show parameter captured by the
                                        // closure; the field with the same name is cleared on the
                                        // next line.
                                        if (listener != null) listener.onAdClosed(AdMobNativeAdItem.this);
                                        AdMobNativeAdItem.this.listener = null;
                                        shown = false;
                                    }
                                });
                                // A tick already queued on the UI thread can run after
                                // cancellation, and this null check keeps it from calling cancel
                                // on null.
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                            }
                            else {
                                close.setText(String.valueOf(--countdown));
                            }
                        }
                        catch (Exception e) {

                        }
                    }
                });
            }
        }, 0, 1000);

        adView.setVisibility(View.VISIBLE);

        return true;
    }

    @Override
    public boolean clicked() {
        return _clicked;
    }

}
