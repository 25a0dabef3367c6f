/*
 * Serves as the start screen. onCreate registers the notification channel, schedules a daily
 * broadcast to AlarmReceiver, shows the counter stored in preferences "MYKEY", sets up the rating
 * prompt and loads two interstitials and a banner. Tapping the gems or season-pass button shows
 * its interstitial. The close listener of that ad is what opens MainActivity or Brawl_Pass. The
 * orders button opens Orders directly.
 */
package eltafen.gems.freegemsprank;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import hotchemi.android.rate.AppRate;

import java.util.Calendar;

public class Start_Seite extends AppCompatActivity implements View.OnClickListener{

    private NotificationManagerCompat notificationManager;
    Button btnGems;
    Button btnPass;
    Button btnorders;
    TextView Glück;
    /**
     * Two separate interstitial objects use the same ad unit so that each can carry its own close
     * listener and lead to a different screen.
     */
    private InterstitialAd mInterstitialAD;
    private InterstitialAd mInterstitialAd2;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_seite);

        notificationManager = NotificationManagerCompat.from(this);
        // AlarmReceiver posts on channel "Daily".
        notificationManager.createNotificationChannel(new NotificationChannelCompat.Builder("Daily",
                NotificationManagerCompat.IMPORTANCE_HIGH).setName("Daily").build());



        AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(this, AlarmReceiver.class);
        // Request code 0 with no flags gives a PendingIntent equal to the one from any earlier
        // launch, so setRepeating replaces the existing alarm instead of adding a second one.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, 0);
       Calendar calendar = Calendar.getInstance();
       calendar.setTimeInMillis(System.currentTimeMillis());
        // Trigger at the next 14:00:00, today or tomorrow, and then repeat daily.
        calendar.set(Calendar.HOUR_OF_DAY, 14);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // For example, opened at 15:30 the calendar reads 14:00 today, which has passed, so it
        // moves to 14:00 tomorrow. Opened at 09:00 it stays today.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);

        Glück = findViewById(R.id.Glueck);
        SharedPreferences sharedPreferences = getSharedPreferences("MYKEY", MODE_PRIVATE);

        // The counter reads 1 until activity_gemsauswahl first writes it. That screen adds 5 to
        // the same file and key each time its interstitial closes.
        Glück.setText(String.valueOf(sharedPreferences.getInt("MYKEY", 1)));

        // Install days 0, one launch and no remind interval make the rating conditions easy to
        // meet. monitor() records this launch before the check on the next line.
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(1)
                .setRemindInterval(0)
                .monitor();
        AppRate.showRateDialogIfMeetsConditions(this);

        mInterstitialAD = new InterstitialAd(this);
        mInterstitialAD.setAdUnitId(getString(R.string.Videowerbung1));
        mInterstitialAD.loadAd(new AdRequest.Builder().build());
        mInterstitialAd2 = new InterstitialAd(this);
        mInterstitialAd2.setAdUnitId(getString(R.string.Videowerbung1));
        mInterstitialAd2.loadAd(new AdRequest.Builder().build());
        MobileAds.initialize(this,getString(R.string.Banner_ID1));
        adView = findViewById(R.id.adView4);
        adView.loadAd(new AdRequest.Builder().build());
        btnPass= findViewById(R.id.btnSeasonpass);
        btnGems = findViewById(R.id.btnGems);
        btnorders = findViewById(R.id.OldOrders);
        btnGems.setOnClickListener(this);
        btnPass.setOnClickListener(this);
        btnorders.setOnClickListener(this);

        // Closing this ad reloads it for the next tap and then opens Brawl_Pass. The button itself
        // never starts that screen.
        mInterstitialAd2.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                mInterstitialAd2.loadAd(new AdRequest.Builder().build());
                Intent nextScreen = new Intent(Start_Seite.this, Brawl_Pass.class);
                startActivity(nextScreen);
            }
        });

        // This is the same pattern for the gems button, leading to MainActivity.
        mInterstitialAD.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                mInterstitialAD.loadAd(new AdRequest.Builder().build());
                Intent nextScreen = new Intent(Start_Seite.this, MainActivity.class);
               startActivity(nextScreen);
            }
        });



    }


    @Override
    public void onClick(View view) {
        // The two ad buttons only show an ad that is already loaded. When none is ready they show
        // a toast and start no new load, so they wait on the load from onCreate or from the last
        // close.
        switch(view.getId()){
            case R.id.btnGems:
                if(mInterstitialAD.isLoaded()){
                    mInterstitialAD.show();
                } else {  Toast.makeText(getApplicationContext()," Pls check your Internet Connection and try again",Toast.LENGTH_LONG).show();}
                break;
            case R.id.btnSeasonpass:
                if(mInterstitialAd2.isLoaded()){
                    mInterstitialAd2.show();
                } else {Toast.makeText(getApplicationContext(),
                        " Pls check your Internet Connection and try again",Toast.LENGTH_LONG).show();}
                break;
            // Orders opens straight away, with no ad in between.
            case R.id.OldOrders:
                Intent orders = new Intent(Start_Seite.this, Orders.class);
                startActivity(orders);
                break;
        }
    }

}
