/* Stand-in for the Google Mobile Ads SDK, an ad service that no machine here can reach: lets the app's ads code run. */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
