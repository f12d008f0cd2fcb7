// Stand-in for the AdMob SDK, not the real library: the reward handed over when a rewarded video ends.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
