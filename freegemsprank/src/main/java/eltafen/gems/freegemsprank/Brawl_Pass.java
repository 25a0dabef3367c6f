/*
 * Offers two buttons that lead to brawl_prediction and a cancel button that leads to Start_Seite,
 * each behind an ad. btnpass5 shows the first interstitial, pass10 shows a rewarded video, and
 * cancel shows the second interstitial. The screen changes only from the ad callbacks, when an
 * interstitial closes or a reward is granted. If the chosen ad is not loaded yet, a toast asks the
 * user to check the connection and the screen stays. Each full-screen ad is loaded in onCreate and
 * loaded again after use, so the next click can show it.
 */
package eltafen.gems.freegemsprank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class Brawl_Pass extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener {
    /**
     * Both interstitials use the same ad unit but are separate objects, so each keeps its own
     * listener and destination.
     */
    private InterstitialAd mInterstitialAd, mInterstitialAd2;
    RewardedVideoAd mAd;
    private AdView adView;
    Button btnpass5, pass10,back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brawl_pass);
        MobileAds.initialize(this, getString(R.string.Banner_ID1));
        adView = findViewById(R.id.adview3);
        adView.loadAd(new AdRequest.Builder().build());
        // This activity is the rewarded video's listener, so onRewarded and the reload callbacks
        // below apply to it.
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);
        mAd.loadAd(getString(R.string.Moneymaker),new AdRequest.Builder().build());
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.Videowerbung1));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd2 = new InterstitialAd(this);
        mInterstitialAd2.setAdUnitId(getString(R.string.Videowerbung1));
        mInterstitialAd2.loadAd(new AdRequest.Builder().build());

        btnpass5 = findViewById(R.id.btnpass5);
        btnpass5.setOnClickListener(Brawl_Pass.this);
        pass10 = findViewById(R.id.pass10);
        pass10.setOnClickListener(Brawl_Pass.this);
        back = findViewById(R.id.cancel);
        back.setOnClickListener(Brawl_Pass.this);

       // The ad is reloaded before the next screen starts, so it is ready again when the user
       // returns and taps btnpass5.
       mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                Intent Brawl =new Intent(Brawl_Pass.this,brawl_prediction.class);
                startActivity(Brawl);
            }
        });
        mInterstitialAd2.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd2.loadAd(new AdRequest.Builder().build());
                Intent Start =new Intent(Brawl_Pass.this,Start_Seite.class);
                startActivity(Start);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.btnpass5:
                if (mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }else{
                    Toast.makeText(getApplicationContext(), " Pls check your Internet Connection and try again", Toast.LENGTH_LONG).show();
                }
                break;
            // This branch navigates in onRewarded, not on close, so a user who closes the video
            // before earning the reward stays on this screen.
            case R.id.pass10:
                if (mAd.isLoaded()) {
                    mAd.show();
                }else{Toast.makeText(getApplicationContext(), " Pls check your Internet Connection and try again", Toast.LENGTH_LONG).show();
                    mAd.loadAd(getString(R.string.Moneymaker),new AdRequest.Builder().build());
                }
                break;
            // cancel does not finish this activity; Start_Seite is started on top of it once the
            // second interstitial closes.
            case R.id.cancel:
                    if (mInterstitialAd2.isLoaded()){
                        mInterstitialAd2.show();
                    }else{
                        Toast.makeText(getApplicationContext(), " Pls check your Internet Connection and try again", Toast.LENGTH_LONG).show();
                    }
                    break;
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
    // Reloads after every close, whether or not a reward was earned, so a second tap on pass10 can
    // show a new video.
    mAd.loadAd(getString(R.string.Moneymaker),new AdRequest.Builder().build());
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Intent nextScreen = new Intent(Brawl_Pass.this, brawl_prediction.class);
        startActivity(nextScreen);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * Load failures are not retried here. pass10 shows the toast and loads again until a load
     * succeeds.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {
        // A video watched to the end can get a load request from this callback and another from
        // onRewardedVideoAdClosed.
        mAd.loadAd(getString(R.string.Moneymaker),new AdRequest.Builder().build());
    }
}
