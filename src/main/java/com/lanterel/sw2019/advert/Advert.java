/*
 * Acts as the app-wide entry point for ads. initialize starts the AppLovin, Google Mobile Ads and
 * Unity SDKs and keeps the context. setAdList then turns server ad entries into provider-specific
 * items, sorts them into an interstitial list and a rewarded list, and starts loading both.
 * Callers ask a list whether an ad of a type is loaded and show it with a Listener. initialize
 * must run before setAdList, because every item is built with the stored context.
 */
package com.lanterel.sw2019.advert;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.lanterel.sw2019.MainActivity;
import com.lanterel.sw2019.bean.AdvertBean;
import com.lanterel.sw2019.util.FirebaseLogEvent;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.util.ArrayList;
import java.util.List;

public class Advert {
    /**
     * Writes the message to logcat and sends it as an "advert" Firebase event with the app
     * versionCode. Any exception, such as a null context before initialize or a context that is
     * not a MainActivity, is caught and only written to logcat, so the item callbacks that use
     * this never see it throw.
     */
    static void log(String m) {
        try {
            Log.e("advert", m);
            Bundle b = new Bundle();
            b.putString("message", m);
            b.putInt("appver", instance().context.getPackageManager().getPackageInfo(instance().context.getPackageName(), 0).versionCode);
            new FirebaseLogEvent().LogEvent("advert", b, (MainActivity)instance().context);
        }
        catch(Exception e) {
            Log.e("advert", e.toString());
        }
    }

    /**
     * The static field holds the Context for as long as the singleton exists, which is what the
     * lint suppression covers.
     */
    @SuppressLint("StaticFieldLeak")
    static private Advert instance;
    /**
     * Synchronized so that two threads calling this first cannot create two instances.
     */
    static synchronized public Advert instance() {
        if (instance == null)
            instance = new Advert();
        return instance;
    }

    /**
     * Compared with each entry's getSource() to choose the provider class; a source with no
     * matching case adds no item.
     */
    static private final int SourceMobileAds = 1;
    static private final int SourceAdColony = 2;
    static private final int SourceFacebook = 4;
    static private final int SourceAppLovin = 5;
    static private final int SourceUnity = 6;

    private Advert() {
    }

    private Context context;
    /**
     * Interstitial and native items go into this list and rewarded items into the next; setAdList
     * empties and refills both.
     */
    private AdItemList interstitialAds = new AdItemList(AdItemList.INTERSTITIAL_AD);
    private AdItemList rewardedVideoAds = new AdItemList(AdItemList.REWARDEDVIDEO_AD);

    /**
     * The AppLovin and Facebook interstitial items call onAdClosed when dismissed, while their
     * rewarded items call onAdClosed only after a reward and onAdError otherwise.
     */
    public interface Listener {
        void onAdError(AdItem adItem);
        void onAdClosed(AdItem adItem);
    }

    /**
     * The Unity call casts the context to MainActivity, so any other context throws
     * ClassCastException.
     */
    public void initialize(Context context) {
        this.context = context;

        AppLovinSdk.initializeSdk(context);

        MobileAds.initialize(context, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        UnityMonetization.initialize((MainActivity)context, "UNITY_GAME_ID", new IUnityMonetizationListener() {
            @Override
            public void onPlacementContentReady(String s, PlacementContent placementContent) {
                log("Unity onPlacementContentReady:" + s);
            }

            @Override
            public void onPlacementContentStateChange(String s, PlacementContent placementContent, UnityMonetization.PlacementContentState placementContentState, UnityMonetization.PlacementContentState placementContentState1) {
            }

            @Override
            public void onUnityServicesError(UnityServices.UnityServicesError unityServicesError, String s) {
            }
        }, false);
    }

    private void configureAdColony(List<AdvertBean.DataBean> ads) {
        List<String> adColonyZoneIDs = new ArrayList<>();
        for (int i = 0; i < ads.size(); ++i)
            if (ads.get(i).getAdmodel() == 1 && ads.get(i).getSource() == SourceAdColony)
                adColonyZoneIDs.add(ads.get(i).getAd());

        adColonyZoneIDs.toArray(new String[adColonyZoneIDs.size()]);
    }

    /**
     * Emptying both lists first means a second call discards the items of the first. Only entries
     * with getAdmodel() == 1 are used. Types 0 and 1 become interstitials, types 2, 3, 5, 6, 7 and
     * 8 become rewarded items that keep their type, and type 4 becomes a native item. Any other
     * type is skipped.
     */
    public void setAdList(List<AdvertBean.DataBean> ads) {
        interstitialAds.clear();
        rewardedVideoAds.clear();

        configureAdColony(ads);

        for(int i = 0; i < ads.size(); ++i) {
            AdvertBean.DataBean ad = ads.get(i);
            if(ad.getAdmodel() == 1) {
                switch (ad.getType()) {
                    case 0:
                    case 1:
                        switch(ad.getSource()) {
                            case SourceMobileAds:
                                interstitialAds.add(new AdMobInterstitialAdItem(context, ad.getAd()));
                                break;
                            case SourceAdColony:
                                break;
                            case SourceFacebook:
                                interstitialAds.add(new FBInterstitialAdItem(context, ad.getAd()));
                                break;
                            case SourceAppLovin:
                                interstitialAds.add(new AppLovinInterstitialAdItem(context, ad.getAd()));
                                break;
                            case SourceUnity:
                                interstitialAds.add(new UnityInterstitialAdItem(context, ad.getAd()));
                                break;
                        }
                        break;
                    case 3:
                    case 6:
                    case 5:
                    case 2:
                    case 7:
                    case 8:
                        switch(ad.getSource()) {
                            case SourceMobileAds:
                                rewardedVideoAds.add(new AdMobRewardedVideoAd(context, ad.getAd(), ad.getType()));
                                break;
                            case SourceAdColony:
                                break;
                            case SourceFacebook:
                                rewardedVideoAds.add(new FBRewardedVideoAdItem(context, ad.getAd(), ad.getType()));
                                break;
                            case SourceAppLovin:
                                rewardedVideoAds.add(new AppLovinRewardedVideoAdItem(context, ad.getAd(), ad.getType()));
                                break;
                            case SourceUnity:
                                rewardedVideoAds.add(new UnityRewardedVideoAdItem(context, ad.getAd(), ad.getType()));
                                break;
                        }
                        break;
                    // Native items are built only for the Mobile Ads source. If getNative_temp is
                    // null or not an integer, for example "abc", parseInt throws and template 0 is
                    // used.
                    case 4:
                        if (ad.getSource() == SourceMobileAds)
                            try {
                                interstitialAds.add(new AdMobNativeAdItem(context, ad.getAd(), Integer.parseInt(ad.getNative_temp())));
                            }
                            catch (Exception e) {
                                interstitialAds.add(new AdMobNativeAdItem(context, ad.getAd(), 0));
                            }
                        break;
                }
            }
        }
        interstitialAds.load();
        rewardedVideoAds.load();
    }
    /**
     * Interstitials are queried under the single type INTERSTITIAL_AD, while rewarded ads are
     * queried by the caller's type, which matches the getType() value each rewarded item was built
     * with.
     */
    public boolean interstitialAdLoaded() {
        return interstitialAds.loaded(AdItemList.INTERSTITIAL_AD);
    }
    public boolean rewardedVideoAdLoaded(int type) {
        return rewardedVideoAds.loaded(type);
    }
    public void showInterstitialAd(Listener listener) {
        interstitialAds.show(AdItemList.INTERSTITIAL_AD, listener);
    }
    public void showRewardedVideoAd(int type, Listener listener) {
        rewardedVideoAds.show(type, listener);
    }
    /**
     * These forward activity lifecycle events to the AdMob rewarded class, so the host activity
     * should call them from its own onResume and onPause.
     */
    public void onResume() {
        AdMobRewardedVideoAd.onResume(context);
    }
    public void onPause() {
        AdMobRewardedVideoAd.onPause(context);
    }
}
