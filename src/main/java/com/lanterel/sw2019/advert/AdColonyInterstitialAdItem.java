/*
 * Ad slot keyed by a zone id that reports type 1 and template 0 but never counts as loaded. Its
 * load does nothing and loaded returns false, so show returns false before it resets the click
 * flag or stores the listener.
 */
package com.lanterel.sw2019.advert;

class AdColonyInterstitialAdItem extends AdItem {

    private String zoneId;
    private boolean _clicked = false;
    private Advert.Listener listener;

    AdColonyInterstitialAdItem(String zoneId) {
        this.zoneId = zoneId;
    }

    @Override
    public int type() {
        return 1;
    }

    @Override
    void load(AdItem.AdLoadedListener loadListener) {

    }

    @Override
    public String ad() {
        return zoneId;
    }

    @Override
    boolean loaded() {
        return false;
    }

    @Override
    boolean show(Advert.Listener listener) {
        if (!loaded()) return false;
        _clicked = false;
        this.listener = listener;

        return true;
    }

    @Override
    public boolean clicked() {
        return _clicked;
    }

    @Override
    public int template() {
        return 0;
    }

}
