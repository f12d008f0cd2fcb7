/*
 * Holds an ordered set of AdItems of one kind and decides which to load and which to show. For an
 * interstitial list, load walks the items one at a time, with each item's load callback driving
 * the next step, until five have loaded or the list runs out; it then waits 30 seconds and starts
 * over. show gives the first ready item a wrapping listener that, once the ad closes or fails,
 * lowers the count and restarts loading. For other lists, load does nothing and show picks the
 * first ready item of the requested type. The Handler calls need a thread that has a Looper.
 */
package com.lanterel.sw2019.advert;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class AdItemList {

    static final int INTERSTITIAL_AD = 0;
    static final int REWARDEDVIDEO_AD = 1;

    private List<AdItem> list = new ArrayList<AdItem>();
    /**
     * Count of interstitials that callbacks reported as loaded; loaded(INTERSTITIAL_AD) answers
     * from this count instead of asking the items.
     */
    private int loaded = 0;
    /**
     * Next position load will try; set back to 0 by the 30-second retry, by clear, and after each
     * interstitial closes or fails.
     */
    private int index = 0;
    private int type;

    AdItemList(int type) {
        this.type = type;
    }

    void add(AdItem ad) {
        list.add(ad);
    }

    void load() {
        if (type == INTERSTITIAL_AD) {//加载插屏广告，最多加载5个
            if (loaded >= 5) return;
            if (index >= list.size()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        index = 0;
                        load();
                    }
                }, 30000);
                return;
            }
            AdItem item = list.get(index++);
            // An item already filled needs no request, so the walk moves straight on to the next
            // index.
            if (item.loaded()) {
                load();
            }
            else {
                item.load(new AdItem.AdLoadedListener() {
                    @Override
                    public void onLoaded(boolean loaded) {
                        if (loaded) ++AdItemList.this.loaded;
                        Advert.log(String.valueOf(AdItemList.this.loaded) + " interstitial loaded");
                        load();
                    }
                });
            }
        }
    }

    public void clear() {
        list.clear();
        index = 0;
        loaded = 0;
    }

    public boolean loaded(int type) {
        if (type == INTERSTITIAL_AD) return loaded > 0;
        // For non-interstitial lists the items themselves are asked, and the first ready item of
        // the matching type answers true.
        for (int i = 0; i < list.size(); ++i) {
            if (list.get(i).type() == type && list.get(i).loaded()) return true;
        }
        return false;
    }

    public void show(int type, final Advert.Listener listener) {
        for (int i = 0; i < list.size(); ++i) {
            AdItem item = list.get(i);
            if (this.type == INTERSTITIAL_AD) {//展示插屏广告
                if (item.show(new Advert.Listener() {
                    @Override
                    public void onAdClosed(AdItem item) {
                        // After 500 ms, one slot under the five-ad cap is freed and the walk
                        // restarts from index 0 to refill it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                --loaded; index = 0; load();
                            }
                        }, 500);
                        if (listener != null) listener.onAdClosed(item);
                    }
                    @Override
                    public void onAdError(AdItem item) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                --loaded; index = 0; load();
                            }
                        }, 500);
                        if (listener != null) listener.onAdError(item);
                    }
                })) return;
            }
            else {//展示激励广告
                if (item.type() == type && item.show(new Advert.Listener() {
                    @Override
                    public void onAdClosed(AdItem item) {
                        if (listener != null) listener.onAdClosed(item);
                    }
                    @Override
                    public void onAdError(AdItem item) {
                        if (listener != null) listener.onAdError(item);
                    }
                })) return;
            }
        }
        // Reached only when no item accepted show; the caller learns of it through onAdError with
        // a null item.
        if (listener != null) listener.onAdError(null);
    }

}
