/*
 * Rewarded-style ad slot keyed by a zone id that reports type 2 and that load never fills. Because
 * loaded always returns false, show returns false at once and leaves the click flag and listener
 * unset, so AdItemList passes over it when choosing what to display.
 */
package com.lanterel.sw2019.advert;

class AdColonyRewardedVideoAdItem extends AdItem {

    private String zoneId;
    private boolean _clicked = false;
    private Advert.Listener listener;

    AdColonyRewardedVideoAdItem(String zoneId) {
        this.zoneId = zoneId;
    }

    @Override
    public int type() {
        return 2;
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
