/*
 * Shows a random day and hour countdown on the predictor layout and drives it with a banner, an
 * interstitial and a rewarded video. onCreate picks Day and Stunde, starts all three ad loads and
 * wires both buttons to onClick. btnHalf2 shows the rewarded video, whose onRewarded callback
 * lowers Day and redraws both counters, while the close and completion callbacks load the next
 * video. btnConfirm2 shows the interstitial, and navigation happens only in its close callback.
 * Day and Stunde live only in fields, so a recreated activity draws new random values.
 */
package eltafen.gems.freegemsprank;

import android.content.Intent;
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

import java.util.Random;

/**
 * Same countdown screen as activity_gemsauswahl for the predictor layout. Closing the interstitial
 * only returns to Start_Seite and leaves the stored counters untouched.
 */
public class brawl_prediction extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener {

    /**
     * Days shown on screen, set in onCreate and lowered only by onRewarded, so it stays between 1
     * and 19.
     */
    int Day;
    /**
     * Hours shown next to Day, fixed after onCreate; onRewarded only redraws it.
     */
    int Stunde;
    TextView TextTage;
    TextView TextStunden;
    private InterstitialAd mInterstitialAD;
    private AdView adView;
    /**
     * This activity is its listener, so every reward and load callback lands in the methods below.
     */
    RewardedVideoAd mAd;
    Button btnconfirm;
    Button btnHalf;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.predictor_pass);
        Random random = new Random();
        // Day starts between 5 and 19, because nextInt(20) gives 0..19 and values under 5 become
        // 6.
        Day =random.nextInt(20);
        if(Day <5)
        {
            Day=6;
        }
        // Stunde is 0..22.
        Stunde = random.nextInt(23);

        TextTage = findViewById(R.id.txttage2);
        TextStunden = findViewById(R.id.textstunden2);
        MobileAds.initialize(this,getString(R.string.Banner_ID1));

        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);
        mInterstitialAD = new InterstitialAd(this);
        mInterstitialAD.setAdUnitId(getString(R.string.Videowerbung1));
        // The only interstitial load before the first show; if btnConfirm2 finds it not loaded,
        // onClick shows a toast and does not load again.
        mInterstitialAD.loadAd(new AdRequest.Builder().build());

        adView = findViewById(R.id.adView10);
        adView.loadAd(new AdRequest.Builder().build());


        btnconfirm = findViewById(R.id.btnConfirm2);
        btnconfirm.setOnClickListener(this);
        btnHalf = findViewById(R.id.btnHalf2);
        btnHalf.setOnClickListener(this);

        // The listener is set above first, so the results of this load reach this activity.
        mAd.loadAd(getString(R.string.Moneymaker), new AdRequest.Builder().build());


        TextTage.setText(String.valueOf(Day));
        TextStunden.setText(String.valueOf(Stunde));

        mInterstitialAD.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                // Starts the next load before navigating, since a shown interstitial is not shown
                // a second time.
                mInterstitialAD.loadAd(new AdRequest.Builder().build());
                Intent nextScreen = new Intent(brawl_prediction.this,Start_Seite.class);
                startActivity(nextScreen);
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.btnHalf2:
                // If no video is loaded, the button shows the toast and loads one again.
                if (mAd.isLoaded()){
                    mAd.show();
                }else{
                    Toast.makeText(getApplicationContext(), " Pls check your Internet Connection and try again", Toast.LENGTH_LONG).show();
                    mAd.loadAd(getString(R.string.Moneymaker), new AdRequest.Builder().build());
                }
                break;
            case R.id.btnConfirm2:
                if (mInterstitialAD.isLoaded()) {
                    mInterstitialAD.show();
                }else{
                    Toast.makeText(getApplicationContext(), " Pls check your Internet Connection and try again", Toast.LENGTH_LONG).show();
                }
                break;        }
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
        // Loads the next video when the user closes one, whether or not a reward was earned.
        mAd.loadAd(getString(R.string.Moneymaker), new AdRequest.Builder().build());
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Floored at 1, so repeated rewards stop at one day.
        Day--;
        if(Day <1)
        {
            Day =1;
        }
        TextTage.setText(String.valueOf(Day));
        TextStunden.setText(String.valueOf(Stunde));

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {
        // Prepares the next video for btnHalf2.
        mAd.loadAd(getString(R.string.Moneymaker), new AdRequest.Builder().build());
    }
}
