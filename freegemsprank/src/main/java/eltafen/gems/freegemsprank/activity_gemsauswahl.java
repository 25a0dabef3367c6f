/*
 * Shows a random wait in days and hours. Rewarded videos can shorten the days. A confirm button
 * shows an interstitial. When that interstitial is closed, the current "MYKEY" counter is copied
 * into one of five rotating preference slots. The counter then rises by 5 and the user returns to
 * Start_Seite, which displays it. Both ads are reloaded after use so the buttons can show them
 * again.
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

import java.util.Random;

public class activity_gemsauswahl extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener{

    int Day;
    int Stunde;
    TextView TextTage;
    TextView TextStunden;
    private InterstitialAd mInterstitialAD;
    private AdView adView;
    RewardedVideoAd mAd;
    Button btnconfirm;
    Button btnHalf;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gemsauswahl);
        Random random = new Random();
        // nextInt(20) gives 0 to 19, and anything under 5 becomes 6, so Day ends up between 5 and
        // 19. For example, 3 turns into 6 and 12 stays 12.
        Day =random.nextInt(20);
        if(Day <5)
        {
            Day=6;
        }
        // nextInt(23) gives 0 to 22 hours. Stunde keeps this value for the life of the screen.
        Stunde = random.nextInt(23);

        TextTage = findViewById(R.id.txttage);
        TextStunden = findViewById(R.id.textstunden);
        MobileAds.initialize(this,getString(R.string.Banner_ID1));

        // The rewarded ad is the shared instance from MobileAds. This activity becomes its
        // listener before the first load so that onRewarded and the close callbacks reach it.
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);
        mInterstitialAD = new InterstitialAd(this);
        mInterstitialAD.setAdUnitId(getString(R.string.Videowerbung1));
        mInterstitialAD.loadAd(new AdRequest.Builder().build());

        adView = findViewById(R.id.adView2);
        adView.loadAd(new AdRequest.Builder().build());


        btnconfirm = findViewById(R.id.btnConfirm);
        btnconfirm.setOnClickListener(this);
        btnHalf = findViewById(R.id.btnHalf);
        btnHalf.setOnClickListener(this);

        // btnHalf shows the toast and loads again until a load finishes and isLoaded() is true.
        mAd.loadAd(getString(R.string.Moneymaker), new AdRequest.Builder().build());


        TextTage.setText(String.valueOf(Day));
        TextStunden.setText(String.valueOf(Stunde));

        // Runs when the confirm interstitial is dismissed. It archives the current MYKEY value
        // into a slot, advances the slot pointer, adds 5 to MYKEY and returns to Start_Seite.
        mInterstitialAD.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                SharedPreferences sharedPreferences3 = getSharedPreferences("MYKEY3",MODE_PRIVATE);
                SharedPreferences sharedPreferences = getSharedPreferences("MYKEY",MODE_PRIVATE);
                SharedPreferences sharedPreferences2 = getSharedPreferences("MYKEY2",MODE_PRIVATE);
                SharedPreferences sharedPreferences4 = getSharedPreferences("MYKEY4", MODE_PRIVATE);
                SharedPreferences sharedPreferences5 = getSharedPreferences("MYKEY5", MODE_PRIVATE);
                SharedPreferences sharedPreferences6 = getSharedPreferences("MYKEY6", MODE_PRIVATE);
                SharedPreferences sharedPreferences7 = getSharedPreferences("MYKEY7", MODE_PRIVATE);
                // MYKEY3 picks the slot and defaults to 1. Values 1 to 5 map to MYKEY2, MYKEY4,
                // MYKEY5, MYKEY6 and MYKEY7, each stored under a key with the same name as its
                // file. The value copied is MYKEY before the +5 further down.
                if(sharedPreferences3.getInt("MYKEY3",1) == 1 )
                {
                    SharedPreferences.Editor editor = sharedPreferences2.edit();
                    editor.putInt("MYKEY2", sharedPreferences.getInt("MYKEY",1));
                    editor.commit();
                }
                if(sharedPreferences3.getInt("MYKEY3",1) == 2 )
                {
                    SharedPreferences.Editor editor = sharedPreferences4.edit();
                    editor.putInt("MYKEY4", sharedPreferences.getInt("MYKEY",1));
                    editor.commit();
                }
                if(sharedPreferences3.getInt("MYKEY3",1) == 3 )
                {
                    SharedPreferences.Editor editor = sharedPreferences5.edit();
                    editor.putInt("MYKEY5", sharedPreferences.getInt("MYKEY",1));
                    editor.commit();
                }
                if(sharedPreferences3.getInt("MYKEY3",1) == 4 )
                {
                    SharedPreferences.Editor editor = sharedPreferences6.edit();
                    editor.putInt("MYKEY6", sharedPreferences.getInt("MYKEY",1));
                    editor.commit();
                }
                // Slot 5 resets the pointer to 0, so the increment below makes it 1, and the
                // pointer runs 1, 2, 3, 4, 5, 1 across closes. Each check re-reads MYKEY3 and 0
                // matches none of them, so one slot is written per close.
                if(sharedPreferences3.getInt("MYKEY3",1) == 5 )
                {
                    SharedPreferences.Editor editor = sharedPreferences7.edit();
                    editor.putInt("MYKEY7", sharedPreferences.getInt("MYKEY",1));
                    editor.commit();
                    SharedPreferences.Editor editor2 = sharedPreferences3.edit();
                    editor2.putInt("MYKEY3", 0);
                    editor2.commit();
                }


                    SharedPreferences.Editor editor2 = sharedPreferences3.edit();
                    editor2.putInt("MYKEY3", sharedPreferences3.getInt("MYKEY3",1) +1);
                    editor2.commit();


                // On the first close with empty preferences, MYKEY2 becomes 1, MYKEY3 becomes 2
                // and MYKEY becomes 6, which is the number Start_Seite then shows.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("MYKEY", sharedPreferences.getInt("MYKEY",1) + 5);
                editor.commit();

                // Reloads for a later confirm tap, then returns to Start_Seite. This is the only
                // way the confirm button leaves the screen.
                mInterstitialAD.loadAd(new AdRequest.Builder().build());
                Intent nextScreen = new Intent(activity_gemsauswahl.this,Start_Seite.class);
                startActivity(nextScreen);
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.btnHalf:
                if (mAd.isLoaded()){
                    mAd.show();
                }else{
                    Toast.makeText(getApplicationContext(), " Pls check your Internet Connection and try again", Toast.LENGTH_LONG).show();
                    mAd.loadAd(getString(R.string.Moneymaker), new AdRequest.Builder().build());
                }
                break;
            // Unlike btnHalf, a missing interstitial only shows the toast and starts no new load.
            case R.id.btnConfirm:
                if (mInterstitialAD.isLoaded()) {
                    mInterstitialAD.show();
                }else{
                    Toast.makeText(getApplicationContext(), " Pls check your Internet Connection and try again", Toast.LENGTH_LONG).show();
                }
                    break;        }
    }

    /**
     * Loaded, opened and started need no action here.
     */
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
        // Each close starts a fresh load so btnHalf can show another video.
        mAd.loadAd(getString(R.string.Moneymaker), new AdRequest.Builder().build());
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Each reward removes one day but never goes below 1, so 6 becomes 5 while 1 stays 1.
        // Stunde is redrawn unchanged.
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

    /**
     * A failed load is left alone, and the next btnHalf tap starts a new one.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {
        // Finishing a video also starts the next load, in addition to the one in
        // onRewardedVideoAdClosed.
        mAd.loadAd(getString(R.string.Moneymaker), new AdRequest.Builder().build());
    }
}
