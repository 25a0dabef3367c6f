/*
 * Shows the stored luck value, three purchase buttons and a back button, each button behind an ad.
 * btn170 shows the first interstitial and opens activity_gemsauswahl when it closes. btn360 and
 * btn950 show a rewarded video whose reward also opens activity_gemsauswahl. btnback shows the
 * second interstitial and opens Start_Seite when it closes. When the chosen ad is not loaded, the
 * user gets a toast and stays here. The system back key is disabled, so leaving this screen goes
 * through the buttons.
 */
package eltafen.gems.freegemsprank;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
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

public class MainActivity extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener {
    Button btn170,btn360,btn950,btnBack;
    /**
     * Shows the luck count read from the preferences file named MYKEY under the key MYKEY. This
     * class only reads it, and when nothing is stored it shows 1.
     */
    TextView glück;
    /**
     * Two interstitials on the same ad unit, kept apart so each has its own close listener:
     * mInterstitialAD leads to activity_gemsauswahl and mInterstitialAd2 leads to Start_Seite.
     */
    private InterstitialAd mInterstitialAD, mInterstitialAd2;
    RewardedVideoAd mAd;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This activity is the rewarded video's listener, so onRewarded and the reload callbacks
        // below handle it. The video's first load is requested at the end of this block.
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);
        mInterstitialAD = new InterstitialAd(this);
        mInterstitialAD.setAdUnitId(getString(R.string.Videowerbung1));
        mInterstitialAD.loadAd(new AdRequest.Builder().build());
        mInterstitialAd2 = new InterstitialAd(this);
        mInterstitialAd2.setAdUnitId(getString(R.string.Videowerbung1));
        mInterstitialAd2.loadAd(new AdRequest.Builder().build());
        MobileAds.initialize(this, getString(R.string.Banner_ID1));
        adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        mAd.loadAd(getString(R.string.Moneymaker),new AdRequest.Builder().build());

        //Dinge Zuweisen
        btn170 = findViewById(R.id.btn170);
        btn360 = findViewById(R.id.btn360);
        btn950 = findViewById(R.id.btn950);
        btnBack = findViewById(R.id.btnback);
        //SharedPreferences
        SharedPreferences prefs = getSharedPreferences("MYKEY", MODE_PRIVATE);
        glück = findViewById(R.id.Glueck2);
        glück.setText(String.valueOf(prefs.getInt("MYKEY",1)));

        //Aktionen setzen
        btn170.setOnClickListener(this);
        btn360.setOnClickListener(this);
        btn950.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        // Each close listener reloads its own ad before navigating, so the ad is ready again if
        // the user returns here.
        mInterstitialAd2.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd2.loadAd(new AdRequest.Builder().build());
                Intent nextScreen = new Intent(MainActivity.this, Start_Seite.class);
                startActivity(nextScreen);
            }
        });
        mInterstitialAD.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAD.loadAd(new AdRequest.Builder().build());
                Intent nextScreen = new Intent(MainActivity.this, activity_gemsauswahl.class);
                startActivity(nextScreen);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id){
            // Unlike the rewarded branch below, a failed check here does not request a new
            // interstitial. Only the load in onCreate and the reload on close fill it.
            case R.id.btn170:
                if (mInterstitialAD.isLoaded()) {
                    mInterstitialAD.show();
                }else{
                    Toast.makeText(getApplicationContext(), " Pls check your Internet Connection and try again", Toast.LENGTH_LONG).show();
                }
                break;
            // btn360 and btn950 do the same thing. When the video is not loaded, they show btn170's
            // toast and load it again.
            case R.id.btn360:
            case R.id.btn950:
                if (mAd.isLoaded()) {
                    mAd.show();
                }else{
                    Toast.makeText(getApplicationContext(), " Pls check your Internet Connection and try again", Toast.LENGTH_LONG).show();
                    mAd.loadAd(getString(R.string.Moneymaker),new AdRequest.Builder().build());
                }
                break;
            case R.id.btnback:
                if (mInterstitialAd2.isLoaded()) {
                    mInterstitialAd2.show();
                }else{
                    Toast.makeText(getApplicationContext(), " Pls check your Internet Connection and try again", Toast.LENGTH_LONG).show();
                }
                break;
        }

    }

    /**
     * Left empty, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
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

    /**
     * Reloads, so a video closed before the end is followed by a new one.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        mAd.loadAd(getString(R.string.Moneymaker),new AdRequest.Builder().build());
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Opens activity_gemsauswahl when the reward is earned, for both btn360 and btn950, since
        // they share mAd and nothing records which button started the video.
        Intent nextScreen = new Intent(MainActivity.this,activity_gemsauswahl.class);
        startActivity(nextScreen);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }

    @Override
    public void onRewardedVideoCompleted() {
        // Completion also requests a load, so a video watched to the end may get a load request
        // here and another from onRewardedVideoAdClosed.
        mAd.loadAd(getString(R.string.Moneymaker),new AdRequest.Builder().build());
    }
}
