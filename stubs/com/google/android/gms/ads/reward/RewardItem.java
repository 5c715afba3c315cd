// Stand-in for Google Mobile Ads rewarded video: the reward a user earned.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
