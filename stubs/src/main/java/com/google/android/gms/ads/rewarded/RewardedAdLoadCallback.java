/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service that always
 * fills and a user who watches each ad to its end. No network. */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
