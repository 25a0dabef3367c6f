/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service that always
 * fills and a user who watches each ad to its end. No network. */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
