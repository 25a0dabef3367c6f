/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service that always
 * fills and a user who watches each ad to its end. No network. */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
