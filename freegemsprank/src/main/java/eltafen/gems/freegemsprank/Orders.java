/*
 * Shows five saved luck values and lets the user overwrite any one of them with the current value
 * from the MYKEY preferences file. onCreate reads each slot file into its L label. A W button
 * passes its slot's file name and label to saveLuck, which copies MYKEY into that file and
 * refreshes the label. OB leaves for Start_Seite only after the interstitial has been shown and
 * closed.
 */
package eltafen.gems.freegemsprank;

import android.content.Context;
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

/**
 * Old orders list. L1 to L5 each show an int kept in its own preferences file (MYKEY2, MYKEY4 to
 * MYKEY7) under a key with the same name as the file.
 */
public class Orders extends AppCompatActivity implements View.OnClickListener {
    /**
     * W1 to W5 pair by position with L1 to L5 and with the files MYKEY2 and MYKEY4 to MYKEY7,
     * skipping MYKEY3.
     */
    Button W1,W2,W3,W4,W5,OB;
    TextView O1,O2,O3,O4,O5,L1,L2,L3,L4,L5;
    /**
     * OB navigates through this ad's close listener, so leaving this screen that way needs a
     * loaded ad.
     */
    private InterstitialAd mInterstitialAD;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.olderorders);
        //Gemsinfo herausbekommen;
        SharedPreferences prefs2 = getSharedPreferences("MYKEY2",Context.MODE_PRIVATE);
        SharedPreferences prefs4 = getSharedPreferences("MYKEY4",Context.MODE_PRIVATE);
        SharedPreferences prefs5 = getSharedPreferences("MYKEY5",Context.MODE_PRIVATE);
        SharedPreferences prefs6 = getSharedPreferences("MYKEY6",Context.MODE_PRIVATE);
        SharedPreferences prefs7 = getSharedPreferences("MYKEY7",Context.MODE_PRIVATE);
        L1 = findViewById(R.id.L1);
        L2 = findViewById(R.id.L2);
        L3 = findViewById(R.id.L3);
        L4 = findViewById(R.id.L4);
        L5 = findViewById(R.id.L5);
        // Each value defaults to 1 when its file has no entry, the same default MainActivity uses
        // for MYKEY.
        L1.setText(String.valueOf(prefs2.getInt("MYKEY2",1)));
        L2.setText(String.valueOf(prefs4.getInt("MYKEY4",1)));
        L3.setText(String.valueOf(prefs5.getInt("MYKEY5",1)));
        L4.setText(String.valueOf(prefs6.getInt("MYKEY6",1)));
        L5.setText(String.valueOf(prefs7.getInt("MYKEY7",1)));

        //Objekt Zuweisung
        mInterstitialAD = new InterstitialAd(this);
        mInterstitialAD.setAdUnitId(getString(R.string.Videowerbung1));
        mInterstitialAD.loadAd(new AdRequest.Builder().build());
        MobileAds.initialize(this, getString(R.string.Banner_ID1));
        adView = findViewById(R.id.adView42);
        adView.loadAd(new AdRequest.Builder().build());
        W1 = findViewById(R.id.W1);
        W2 = findViewById(R.id.W2);
        W3 = findViewById(R.id.W3);
        W4 = findViewById(R.id.W4);
        W5 = findViewById(R.id.W5);
        OB = findViewById(R.id.OB);
        //Listener
        W1.setOnClickListener(this);
        W2.setOnClickListener(this);
        W3.setOnClickListener(this);
        W4.setOnClickListener(this);
        W5.setOnClickListener(this);
        OB.setOnClickListener(this);
        //Anderer Krams

        mInterstitialAD.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The ad is reloaded before navigating, so a later OB press on this same instance
                // can find a loaded ad.
                mInterstitialAD.loadAd(new AdRequest.Builder().build());
                Intent nextScreen = new Intent(Orders.this, Start_Seite.class);
                startActivity(nextScreen);
            }
        });
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // For example, W3 passes "MYKEY5" and L3, so only the third slot's file and label change.
        switch (id){
            case R.id.W1:
                saveLuck("MYKEY2", L1);
                break;
            case R.id.W2:
                saveLuck("MYKEY4", L2);
                break;
            case R.id.W3:
                saveLuck("MYKEY5", L3);
                break;
            case R.id.W4:
                saveLuck("MYKEY6", L4);
                break;
            case R.id.W5:
                saveLuck("MYKEY7", L5);
                break;
            case R.id.OB:
                // Without a loaded ad, only the toast appears and the user stays on this screen.
                if (mInterstitialAD.isLoaded()) {
                    mInterstitialAD.show();
                }else{
                    Toast.makeText(getApplicationContext(), " Pls check your Internet Connection and try again", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Copies the current MYKEY value into the slot's own file and shows it. commit() writes
     * synchronously, before the view is refreshed from the file.
     */
    private void saveLuck(String key, TextView view) {
        // The same string names both the preferences file and the int key inside it.
        SharedPreferences slot = getSharedPreferences(key,Context.MODE_PRIVATE);
        // MYKEY is read with a default of 1. If it holds 7, pressing W2 writes 7 into MYKEY4 and
        // replaces whatever that slot held before.
        slot.edit().putInt(key,getSharedPreferences("MYKEY",Context.MODE_PRIVATE).getInt("MYKEY",1)).commit();
        // The label is read back from the slot file rather than set from the copied value, so it
        // shows what was actually stored.
        view.setText(String.valueOf(slot.getInt(key,1)));
    }
}
