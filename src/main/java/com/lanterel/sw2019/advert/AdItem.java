/*
 * Contract for one ad source: load reports its outcome through AdLoadedListener, and show returns
 * false when nothing is ready to display.
 */
package com.lanterel.sw2019.advert;

public abstract class AdItem {

    public abstract int type();

    public abstract int template();

    public abstract String ad();

    abstract void load(AdLoadedListener loadListener);

    abstract boolean loaded();

    abstract boolean show(Advert.Listener listener);

    public abstract boolean clicked();

    interface AdLoadedListener {
        void onLoaded(boolean loaded);
    }
}
