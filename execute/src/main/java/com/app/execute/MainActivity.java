/*
 * Drives a single screen that runs a points-and-hours progress loop, where a press of button 1, 2
 * or 3 shows a full-screen ad and then adds to a counter. Every value lives as a string in one
 * SharedPreferences file, and nearly every method rereads it through load_data instead of caching
 * it. The stored state flips between "Points" and "Hours"; reaching each goal hands control to the
 * other mode and resets the matching counter. The key_logged_in counter gates a tutorial that must
 * be stepped through before the main screen appears. A banner ad, interstitial and rewarded ads,
 * and a consent flow are set up once in onCreate.
 */
package com.app.execute;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Acts as the click listener for all six buttons, so onClick tells them apart by view id.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Log tag for most messages; a few consent and ad messages use their own tags.
     */
    private static final String TAG = "MyActivity";
    //important vars
    private ProgressBar circularProgressBar;
    private ImageView centerImage, largeImage;
    private Button Button_1, Button_2, Button_3, Button_4, Button_5;
    private ImageButton Button_6;
    private EditText editText_1;
    private TextView textView_1, textView_2;
    /**
     * Preference keys; their values are numbers stored as strings, except key_app_state, which
     * holds "Points", "Hours" or the default "0".
     */
    private final String  key_app_state = "kapp_state", key_points = "kpoints", key_hours = "khours";
    /**
     * Not a yes/no flag but a tutorial step counter: 0 shows the login screen, and each
     * tutorial_next call adds one.
     */
    private final String key_logged_in = "klogged_in";
    /**
     * Time of the last accepted click in epoch milliseconds; 0 lets the first click through.
     */
    private long lastClickTime = 0;

    //ads
    private RewardedAd rewardedAd;
    /**
     * Null until an interstitial loads, and set back to null once it has been shown.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Built in setupAdaptiveBannerAd, and sized only after the first layout pass.
     */
    private AdView adView;
    private FrameLayout adContainerView;

    //gdpr
    private ConsentInformation consentInformation;

    //other
    int points_needed, hours_needed;
    /**
     * Order matters: views must be bound before anything touches them, and set_default_values may
     * reset the tutorial counter, so it runs before check_if_user_is_logged_in reads that counter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With edge-to-edge drawing the content goes behind the system bars, so the listener below
        // pads the root view by their insets to keep controls clear of them.
        EdgeToEdge.enable(this);

        setContentView(R.layout.activity_main);
        // Returns the insets unconsumed so child views can still see them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Every later call dereferences these fields, so this must come first.
        find_view_by_id();

        set_up_onClicklistener();
        // Also loads points_needed and hours_needed, which set_circular_progressbar and
        // check_if_goal_is_met divide by or compare against.
        set_default_values();
        initializeMobileAdsSDK();
        setupAdaptiveBannerAd();
        // Picks the login or main screen from the counter that set_default_values may have just
        // reset.
        check_if_user_is_logged_in();
        // Buttons 1 to 3 start gray, set in set_default_values, and take their colors only when
        // the ad load callbacks fire.
        loadRewardedAd();
        loadInterstitialAd();

        //gdpr
        requestConsent();
    }

    /**
     * Debounces clicks, then routes by id: buttons 1 to 3 go to ads, 4 switches mode, 5 restarts
     * the tutorial, and 6 resets consent.
     */
    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // Minimum gap in milliseconds, read from a string resource; parseInt throws
        // NumberFormatException if that resource is not an integer.
        int timeDifference = Integer.parseInt(getString(R.string.button_click_rate));
        // For example, with a gap of 1000, a click at 5000 ms is accepted and one at 5600 ms is
        // dropped; since lastClickTime moves only on accepted clicks, a click at 6000 ms passes.
        if (currentTime - lastClickTime >= timeDifference) {
            // Update the last click time
            lastClickTime = currentTime;
            Log.d(TAG, "Button clicked, id: " + view.getId());

            if (view.getId() == R.id.button_1 || view.getId() == R.id.button_3 || view.getId() == R.id.button_2) {
                // A view's findViewById with its own id returns that view itself, so this is the
                // clicked button, and it is matched by identity against the fields.
                Button button = view.findViewById(view.getId());
                handleButton123Click(button);
            }

            if (view.getId() == R.id.button_4) {
                handleButton4Click();
            }

            if (view.getId() == R.id.button_5) {
                handleButton5Click();
            }

            if (view.getId() == R.id.button_6) {
                Log.d(TAG, "Button 6 clicked");

                // Clears the stored consent state so that requestConsent decides again whether the
                // form is required.
                consentInformation.reset();
                requestConsent();
            }

        } else {
            Log.d(TAG, "Button click too fast");
        }
    }

    /**
     * Button_2 and Button_3 need a loaded rewarded ad, while Button_1 goes through the
     * interstitial path, which rewards even when no ad is ready.
     */
    public void handleButton123Click(Button button) {
        Log.d(TAG, "Button " + button + " clicked");

        if (button == Button_3 || button == Button_2) {
            showRewardedAd(button);
        } else if (button == Button_1) {
            showInterstitialAd(button);
        }
    }

    /**
     * Button_4 is clickable whenever it is visible, so the goal is checked again here; its color
     * is only a cue.
     */
    public void handleButton4Click() {
        Log.d(TAG, "Button 4 clicked");

        String app_state = load_data(key_app_state);
        int amount = Integer.parseInt(load_data(key_points));

        // For example, with points_needed at 20 and 23 stored points, the mode switches to Hours
        // and the points are reset to 0, so the 3 extra points are lost.
        if (app_state.equals("Points") && amount >= points_needed) {

            save_data(key_app_state, "Hours");
            textView_1.setText(getString(R.string.textView_hours));

            Log.d(TAG, "Button 4 invisible");
            changeButtonColor(Button_4, getResources().getColor(R.color.gray), getResources().getColor(R.color.gray));

            // Points are cleared after the switch, so the progress bar, recalculated next, shows
            // 0% of the hours goal.
            save_data(key_points, "0");
            setPointsView();
            set_circular_progressbar();

            btn_set_txt(load_data(key_app_state));
            btn_set_color(load_data(key_app_state));
        }
    }

    /**
     * Setting the counter to 0 shows the login screen again, and the next reward_user call
     * restarts the tutorial at step 1.
     */
    public void handleButton5Click() {
        save_data(key_logged_in, "0");
        check_if_user_is_logged_in();
    }

    /**
     * Runs once per onCreate: it loads the goals, sets the first state, restarts an unfinished
     * tutorial and paints the initial UI.
     */
    public void set_default_values() {

        points_needed = Integer.parseInt(getString(R.string.points_needed));
        hours_needed = Integer.parseInt(getString(R.string.hours_needed));

        String app_state = load_data(key_app_state);
        // A missing key reads as "0", so this marks a first launch; only the stored value is
        // updated and the local app_state keeps "0" for the rest of this method.
        if (app_state.equals("0")) {
            save_data(key_app_state, "Points");
        }
        if (app_state.equals("Points")) {
            textView_1.setText(getString(R.string.textView_points));
        } else if (app_state.equals("Hours")) {
            textView_1.setText(getString(R.string.textView_hours));
        }

        // A tutorial left before reaching tutorial_steps starts again from 0 on the next launch; a
        // counter at or above that value is kept.
        if (Integer.parseInt(load_data(key_logged_in)) < Integer.parseInt(getString(R.string.tutorial_steps))) {
            save_data(key_logged_in, "0");
        }

        set_circular_progressbar();

        btn_set_txt(app_state);
        btn_set_color(app_state);

        // Button_4 starts gray; check_if_goal_is_met recolors it if the points goal is already
        // met.
        changeButtonColor(Button_4, getResources().getColor(R.color.gray), getResources().getColor(R.color.gray));
        check_if_goal_is_met(app_state);

        // Buttons 1 to 3 are grayed even though btn_set_color just colored them, so they stay gray
        // until an ad load callback colors them.
        changeButtonColor(Button_1, getResources().getColor(R.color.gray), getResources().getColor(R.color.gray));

        changeButtonColor(Button_2, getResources().getColor(R.color.gray), getResources().getColor(R.color.gray));

        changeButtonColor(Button_3, getResources().getColor(R.color.gray), getResources().getColor(R.color.gray));

        setPointsView();
    }

    /**
     * Binds every widget field from the layout.
     */
    public void find_view_by_id() {
        Log.d(TAG, "identifying XML components");
        circularProgressBar = findViewById(R.id.circularProgressBar);
        Button_1 = findViewById(R.id.button_1);
        // Button_2 holds the view with id button_3 and Button_3 the view with id button_2, so
        // reward amounts and ad routing follow these fields, not the ids.
        Button_2 = findViewById(R.id.button_3);
        Button_3 = findViewById(R.id.button_2);
        Button_4 = findViewById(R.id.button_4);
        Button_5 = findViewById(R.id.button_5);
        Button_6 = findViewById(R.id.button_6);
        adContainerView = findViewById(R.id.adContainerView);
        centerImage = findViewById(R.id.centerImage);
        largeImage = findViewById(R.id.largeImage);
        editText_1 = findViewById(R.id.editText_1);
        textView_1 = findViewById(R.id.textView_1);
        textView_2 = findViewById(R.id.textView_points);
    }

    /**
     * Click handling only works after find_view_by_id, since these calls would throw on null
     * fields.
     */
    public void set_up_onClicklistener() {
        Button_1.setOnClickListener(this);
        Button_2.setOnClickListener(this);
        Button_3.setOnClickListener(this);
        Button_4.setOnClickListener(this);
        Button_5.setOnClickListener(this);
        Button_6.setOnClickListener(this);
    }

    /**
     * Credits one ad view: while the tutorial is unfinished it only advances a step; otherwise it
     * adds the pressing button's reward to the counter for the current mode.
     */
    public void reward_user(Button button) {
        String app_state = load_data(key_app_state);

        Log.d(TAG, "user rewarded with " + app_state);
        // The check uses <=, so when the counter equals tutorial_steps one more step still runs.
        if (Integer.parseInt(load_data(key_logged_in)) <= Integer.parseInt(getString(R.string.tutorial_steps))) {
            tutorial_next();
        } else if (app_state.equals("Points")) {
            int amount = Integer.parseInt(load_data(key_points));
            // Only the three ad buttons add anything; any other button leaves the amount unchanged
            // but still saves it.
            if (button == Button_1) {
                amount = amount + Integer.parseInt(getString(R.string.Btn1_reward_points));
            } else if (button == Button_2) {
                amount = amount + Integer.parseInt(getString(R.string.Btn2_reward_points));
            } else if (button == Button_3) {
                amount = amount + Integer.parseInt(getString(R.string.Btn3_reward_points));
            }
            save_data(key_points, String.valueOf(amount));

            check_if_goal_is_met(app_state);
        } else if (app_state.equals("Hours")) {
            int amount = Integer.parseInt(load_data(key_hours));
            if (button == Button_1) {
                amount = amount + Integer.parseInt(getString(R.string.Btn1_reward_hours));
            } else if (button == Button_2) {
                amount = amount + Integer.parseInt(getString(R.string.Btn2_reward_hours));
            } else if (button == Button_3) {
                amount = amount + Integer.parseInt(getString(R.string.Btn3_reward_hours));
            }
            save_data(key_hours, String.valueOf(amount));

            check_if_goal_is_met(app_state);
        }
        setPointsView();
    }

    /**
     * Called after every reward and at startup; in Points mode it only lights Button_4, while in
     * Hours mode reaching the goal switches back to Points on its own.
     */
    public void check_if_goal_is_met(String app_state) {
        int amount_hours = Integer.parseInt(load_data(key_hours));
        int amount_points = Integer.parseInt(load_data(key_points));

        // For example, with points_needed at 20, 20 points light Button_4 and 19 points leave its
        // color unchanged.
        if (app_state.equals("Points") && amount_points >= points_needed) {
            Log.d(TAG, "check if goal is met, app_state: " + app_state + ", amount: " + amount_points);
            Log.d(TAG, "Button 4 visible");

            changeButtonColor(Button_4, getResources().getColor(R.color.button_4_color), getResources().getColor(R.color.button_4_color));

        } else if (app_state.equals("Hours") && amount_hours >= hours_needed) {
            Log.d(TAG, "check if goal is met, app_state: " + app_state + ", amount: " + amount_hours);
            // Unlike the Points goal, this switch needs no button press, and the hours counter is
            // zeroed here.
            save_data(key_app_state, "Points");
            save_data(key_hours, "0");
            textView_1.setText(getString(R.string.textView_points));

            changeButtonColor(Button_4, getResources().getColor(R.color.gray), getResources().getColor(R.color.gray));
        }
        // The state may have changed above, so the bar and button colors are repainted from the
        // stored state.
        set_circular_progressbar();
        btn_set_txt(load_data(key_app_state));
        btn_set_color(load_data(key_app_state));
    }

    /**
     * Only an exact "0" counts as logged out; any other counter value shows the main screen.
     */
    public void check_if_user_is_logged_in() {
        // setup screen
        Log.d(TAG, "check if user is logged in");

        // Runs at startup and after Button_5; set_login_screen hides everything except Button_1,
        // the text field and the label.
        if (load_data(key_logged_in).equals("0")) {
            set_login_screen();
        } else {
            set_main_screen();
        }
    }

    /**
     * All state goes through this one file in private mode.
     */
    public void save_data(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sharedPreferences.edit();
        myEdit.putString(key, value);
        // apply writes to disk in the background, but the in-memory map is updated right away, so
        // the next load_data call already sees the new value.
        myEdit.apply();
        Log.d(TAG, "data saved: " + key + " = " + value);
    }

    /**
     * Every read goes through here and returns a String, which callers parse when they need a
     * number.
     */
    public String load_data(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        // Missing keys read as "0", which the callers take to mean no points, no hours, tutorial
        // not started or no mode chosen.
        String value = sharedPreferences.getString(key, "0");
        Log.d(TAG, "data loaded: " + key + " = " + value);
        return value;
    }

    /**
     * Button_1 stays visible because pressing it is what moves the tutorial forward through
     * reward_user.
     */
    public void set_login_screen() {
        Log.d(TAG, "set login screen");
        circularProgressBar.setVisibility(View.INVISIBLE);

        Button_2.setVisibility(View.GONE);
        Button_3.setVisibility(View.GONE);
        Button_4.setVisibility(View.GONE);
        Button_5.setVisibility(View.GONE);
        Button_6.setVisibility(View.GONE);

        centerImage.setVisibility(View.GONE);

        textView_1.setVisibility(View.VISIBLE);
        textView_2.setVisibility(View.GONE);
        editText_1.setVisibility(View.VISIBLE);
        Button_1.setVisibility(View.VISIBLE);
        largeImage.setVisibility(View.GONE);

        Button_1.setText(getString(R.string.Btn1_tutorial));
        textView_1.setText(getString(R.string.textView_login));
    }

    /**
     * Shows every main control; editText_1 and largeImage belong only to the login and tutorial
     * screens.
     */
    public void set_main_screen() {
        Log.d(TAG, "set main screen");
        circularProgressBar.setVisibility(View.VISIBLE);

        Button_1.setVisibility(View.VISIBLE);
        Button_2.setVisibility(View.VISIBLE);
        Button_3.setVisibility(View.VISIBLE);
        Button_4.setVisibility(View.VISIBLE);
        Button_5.setVisibility(View.VISIBLE);
        Button_6.setVisibility(View.VISIBLE);

        centerImage.setVisibility(View.VISIBLE);

        editText_1.setVisibility(View.GONE);
        textView_2.setVisibility(View.VISIBLE);
        textView_1.setVisibility(View.VISIBLE);
        largeImage.setVisibility(View.GONE);

        btn_set_txt(load_data(key_app_state));
        btn_set_color(load_data(key_app_state));
    }

    /**
     * Each call saves the counter plus one and then shows the matching step: steps 1 to 5 swap the
     * image and text, and step 6 opens the main screen.
     */
    public void tutorial_next() {
        Log.d(TAG, "tutorial key_logged_in: " + Integer.parseInt(load_data(key_logged_in)));
        // For example, a stored "2" becomes "3", and the switch below then reads 3 back.
        save_data(key_logged_in, String.valueOf(Integer.parseInt(load_data(key_logged_in)) + 1));

        // Values above 6 match no case, so the screen is left as it is.
        switch (Integer.parseInt(load_data(key_logged_in))) {

            case 1:
                editText_1.setVisibility(View.GONE);
                largeImage.setVisibility(View.VISIBLE);
                largeImage.setImageResource(R.drawable.pic1);
                textView_1.setText(getString(R.string.textView_tutorial_1));
                break;

            case 2:
                largeImage.setImageResource(R.drawable.pic2);
                textView_1.setText(getString(R.string.textView_tutorial_2));
                break;

            case 3:
                largeImage.setImageResource(R.drawable.pic3);
                textView_1.setText(getString(R.string.textView_tutorial_3));
                break;

            case 4:
                largeImage.setImageResource(R.drawable.pic5);
                textView_1.setText(getString(R.string.textView_tutorial_4));
                break;

            case 5:
                largeImage.setImageResource(R.drawable.pic4);
                textView_1.setText(getString(R.string.textView_tutorial_5));
                break;

            // Restores the mode label that the tutorial text replaced.
            case 6:
                set_main_screen();
                String app_state = load_data(key_app_state);

                if (app_state.equals("Points")) {
                    textView_1.setText(getString(R.string.textView_points));
                } else if (app_state.equals("Hours")) {
                    textView_1.setText(getString(R.string.textView_hours));
                }
                break;
        }
    }

    /**
     * Shows the current counter as a whole percentage of the goal for the stored mode and colors
     * the bar for that mode.
     */
    public void set_circular_progressbar() {
        String app_state = load_data(key_app_state);
        // goal starts at 1 so that the division stays valid when the state is neither Points nor
        // Hours, which gives 0%.
        int percentage = 0, amount = 0, goal = 1;

        if (app_state.equals("Points")) {
            amount = Integer.parseInt(load_data(key_points));
            goal = points_needed;

            changeProgressBarColor(circularProgressBar, getResources().getColor(R.color.progress_bar_1));

        } else if (app_state.equals("Hours")) {
            amount = Integer.parseInt(load_data(key_hours));
            goal = hours_needed;

            changeProgressBarColor(circularProgressBar, getResources().getColor(R.color.progress_bar_2));
        }

        // Integer math truncates: 7 points of a goal of 20 gives 700 / 20 = 35, and 27 of 20 gives
        // 135.
        percentage = amount * 100 / goal;
        Log.d(TAG, "circular progressbar set to " + percentage + "%");
        circularProgressBar.setProgress(percentage);
    }

    /**
     * Recolors the bar only if its drawable is a LayerDrawable whose progress layer is a
     * RotateDrawable wrapping a GradientDrawable; at any other shape it does nothing.
     */
    public void changeProgressBarColor(ProgressBar progressBar, int color) {
        if (progressBar == null) {
            return;
        }

        Drawable progressDrawable = progressBar.getProgressDrawable();

        // Each instanceof check quietly skips recoloring when the drawable has a different
        // structure.
        if (progressDrawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) progressDrawable;
            Drawable progress = layerDrawable.findDrawableByLayerId(android.R.id.progress);

            if (progress instanceof RotateDrawable) {
                RotateDrawable rotateDrawable = (RotateDrawable) progress;
                Drawable innerDrawable = rotateDrawable.getDrawable();

                if (innerDrawable instanceof GradientDrawable) {
                    ((GradientDrawable) innerDrawable).setColor(color);
                }
            }
        }
    }

    /**
     * Buttons 4 and 5 have fixed labels; for any state other than Points or Hours, buttons 1 to 3
     * keep their current text.
     */
    public void btn_set_txt(String app_state) {
        Button_4.setText(getString(R.string.Btn4));
        Button_5.setText(getString(R.string.Btn5));

        if (app_state.equals("Points")) {
            Button_1.setText(getString(R.string.Btn1_points));
            Button_2.setText(getString(R.string.Btn2_points));
            Button_3.setText(getString(R.string.Btn3_points));
        } else if (app_state.equals("Hours")) {

            Button_1.setText(getString(R.string.Btn1_hours));
            Button_2.setText(getString(R.string.Btn2_hours));
            Button_3.setText(getString(R.string.Btn3_hours));
        }
    }

    /**
     * Does not check whether ads are loaded; the ad load callbacks gray or color the buttons
     * separately.
     */
    public void btn_set_color(String app_state)
    {
        if (app_state.equals("Points")) {

            changeButtonColor(Button_1, getResources().getColor(R.color.button_color), getResources().getColor(R.color.button_color));

            changeButtonColor(Button_2, getResources().getColor(R.color.button_color), getResources().getColor(R.color.button_color));

            changeButtonColor(Button_3, getResources().getColor(R.color.button_color), getResources().getColor(R.color.button_color));
        } else if (app_state.equals("Hours")) {

            changeButtonColor(Button_1, getResources().getColor(R.color.button_color_2), getResources().getColor(R.color.button_color_2));

            changeButtonColor(Button_2, getResources().getColor(R.color.button_color_2), getResources().getColor(R.color.button_color_2));

            changeButtonColor(Button_3, getResources().getColor(R.color.button_color_2), getResources().getColor(R.color.button_color_2));
        }
    }

    /**
     * Initialization runs on its own thread with an empty completion callback, so the ad loads
     * started later in onCreate do not wait for it.
     */
    public void initializeMobileAdsSDK() {
            new Thread(() -> {
                // Initialize the Google Mobile Ads SDK on a background thread.
                MobileAds.initialize(this, initializationStatus -> {
                });
            }).start();
    }

    /**
     * Adds the banner now but sets its size and loads it only after the first layout, because
     * getAdSize needs measured widths and screen positions.
     */
    private void setupAdaptiveBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_id));

        adContainerView.addView(adView);

        // A global layout listener fires after views are measured and placed.
        adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so that the size is computed and the ad requested only
                        // once, not on every later layout pass.
                        adContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        AdSize adSize = getAdSize();
                        adView.setAdSize(adSize);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);

                        Log.d(TAG, "Adaptive banner ad loaded");
                    }
                });
    }


    /**
     * Fits an inline adaptive banner into the space left below Button_1's parent, with the height
     * bounded by that space and kept at least 50 dp.
     */
    private AdSize getAdSize() {
        if (adContainerView == null || Button_1 == null) {
            Log.e(TAG, "adContainerView or Button_1 is not initialized");
            return null;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;

        float adWidthPixels = adContainerView.getWidth();
        // Before layout the container's width can be 0, so the full screen width is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels;
        }

        // Converts pixels to dp: 1080 px at a density of 2.75 gives 392 dp, truncated.
        int adWidth = (int) (adWidthPixels / density);
        Log.d(TAG, "Calculated adWidthDp: " + adWidth);

        int distanceToBottom = getDistanceToBottomInDp(Button_1);
        Log.d(TAG, "Distance to bottom in dp: " + distanceToBottom);

        // This height comes from the ads SDK for the current orientation and can be taller than
        // the free space.
        AdSize adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(this, adWidth);
        Log.d(TAG, "Initial adaptive banner ad size: " + adSize.getWidth() + "x" + adSize.getHeight());

        // Check if the adSize height fits within the distanceToParentsBottom
        if (adSize.getHeight() > distanceToBottom || adSize.getHeight() == 0) {
            // For example, 147 dp of free space gives a 392x147 ad, while 30 dp or a negative
            // distance is raised to a height of 50.
            adSize = new AdSize(adWidth, Math.max(distanceToBottom, 50)); // Minimum height should be 50dp
            Log.d(TAG, "Adjusted adSize: " + adSize.getWidth() + "x" + adSize.getHeight());
        }

        return adSize;
    }

    /**
     * Returns the dp gap between the bottom of the view and the bottom of its parent, minus the
     * navigation bar height and 5 dp more.
     */
    private int getDistanceToBottomInDp(View view) {
        // Get the parent layout
        View parent = (View) view.getParent();

        // Convert pixels to dp
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;

        // Calculate distance from the view to the bottom of its parent
        int[] parentLocation = new int[2];
        // Screen coordinates put both bottoms on the same scale; the top Y plus the height gives
        // each bottom edge.
        parent.getLocationOnScreen(parentLocation);
        int parentY = parentLocation[1] + parent.getHeight();

        int[] buttonLocation = new int[2];
        view.getLocationOnScreen(buttonLocation);
        int buttonY = buttonLocation[1] + view.getHeight();

        // For example, a parent bottom at 2200 px and a button bottom at 1650 px at a density of
        // 2.75 give 200 dp.
        int distanceToParentsBottom = (int) ((parentY - buttonY) / density);
        Log.d(TAG, "Distance to parent's bottom: " + distanceToParentsBottom);


        Resources resources = getResources();
        // Looks up the platform's navigation bar height by name; it is converted to dp below.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int navigationBarHeight = resources.getDimensionPixelSize(resourceId);
        navigationBarHeight = (int) (navigationBarHeight / density);


        Log.d(TAG, "Dimension of nav-Bar" + navigationBarHeight);

        // Continuing the example, a 132 px bar is 48 dp, so 200 - 48 - 5 = 147 dp.
        distanceToParentsBottom = distanceToParentsBottom - navigationBarHeight - 5;

        return distanceToParentsBottom;
    }

    /**
     * Each successful load stores the ad, colors Button_1 for the stored mode and installs
     * callbacks that load the next ad once this one closes or fails to show.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();


        InterstitialAd.load(this, getString(R.string.interstitial_ad_id), adRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until an ad is loaded.
                        mInterstitialAd = interstitialAd;

                        // Button_1 is colored only after an ad is ready; showInterstitialAd grays
                        // it when none is.
                        if (load_data(key_app_state).equals("Points")) {
                            changeButtonColor(Button_1, getResources().getColor(R.color.button_color), getResources().getColor(R.color.button_color));
                        } else if (load_data(key_app_state).equals("Hours")) {
                            changeButtonColor(Button_1, getResources().getColor(R.color.button_color_2), getResources().getColor(R.color.button_color_2));
                        }

                        // Callbacks are attached per ad, so every newly loaded ad needs its own.
                        mInterstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        loadInterstitialAd();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        loadInterstitialAd();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when ad is shown.
                                        mInterstitialAd = null;
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                        // A failed load requests again right away, with no delay between attempts.
                        loadInterstitialAd();
                    }
                });
    }

    /**
     * In both branches the reward is given and a new load is started, so Button_1 always credits
     * the user whether or not an ad was ready.
     */
    private void showInterstitialAd(Button button) {

        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
            // The reward is applied right after show is called, not when the ad closes.
            reward_user(button);
            loadInterstitialAd();
        } else {
            // Gray marks Button_1 as having no ad ready; onAdLoaded gives it back its color.
            changeButtonColor(Button_1, getResources().getColor(R.color.gray), getResources().getColor(R.color.gray));

            Log.d("AdDemo", "The interstitial ad wasn't ready yet.");
            reward_user(button);
            loadInterstitialAd();

        }
    }

    /**
     * Grays Button_3 while a rewarded ad loads; the load callbacks then color or gray Button_2 and
     * Button_3 together.
     */
    private void loadRewardedAd() {
        changeButtonColor(Button_3, getResources().getColor(R.color.gray), getResources().getColor(R.color.gray));

        AdRequest adRequest = new AdRequest.Builder().build();
        Log.d(TAG, getString(R.string.rewarded_ad_id));
        RewardedAd.load(this, getString(R.string.rewarded_ad_id), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Both rewarded buttons go gray because neither can show an ad until a later load
                // succeeds.
                changeButtonColor(Button_2, getResources().getColor(R.color.gray), getResources().getColor(R.color.gray));

                changeButtonColor(Button_3, getResources().getColor(R.color.gray), getResources().getColor(R.color.gray));

                Log.d(TAG, adError.toString());
                rewardedAd = null;

                // Retries at once, and the retry grays Button_3 again.
                loadRewardedAd();
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {

                // Colors follow the stored mode, so an ad that loads in Hours mode gets the second
                // color set.
                if (load_data(key_app_state).equals("Points")) {

                    changeButtonColor(Button_2, getResources().getColor(R.color.button_color), getResources().getColor(R.color.button_color));

                    changeButtonColor(Button_3, getResources().getColor(R.color.button_color), getResources().getColor(R.color.button_color));
                } else if (load_data(key_app_state).equals("Hours")) {

                    changeButtonColor(Button_2, getResources().getColor(R.color.button_color_2), getResources().getColor(R.color.button_color_2));

                    changeButtonColor(Button_3, getResources().getColor(R.color.button_color_2), getResources().getColor(R.color.button_color_2));
                }

                rewardedAd = ad;
                Log.d(TAG, "Ad was loaded.");
            }
        });
    }
    /**
     * Credits the user only from the earned-reward callback, so closing the ad early gives
     * nothing.
     */
    private void showRewardedAd(Button mButton) {
        if (rewardedAd != null) {
            // The reward listener captures the pressed button so that reward_user adds that
            // button's amount.
            rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    reward_user(mButton);
                }
            });
            // An ad shows once, so the next press waits for a new one, earned or not.
            rewardedAd = null;
            loadRewardedAd();
        } else {
            // No reward without an ad; the press starts another load instead.
            Toast.makeText(this, "The rewarded ad wasn't loaded yet.", Toast.LENGTH_SHORT).show();
            loadRewardedAd();
        }
    }

    /**
     * Sets a two-color gradient on the background, and passing the same color twice gives a solid
     * fill; backgrounds that are not a GradientDrawable are left untouched.
     */
    public void changeButtonColor(Button button, int startColor, int endColor) {
        if (button == null) {
            return;
        }

        Drawable background = button.getBackground();
        // Used for every button tint in the screen, including the gray that marks a button whose
        // ad or goal is not ready.
        if (background instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) background;
            gradientDrawable.setColors(new int[]{startColor, endColor});
        }
    }

    /**
     * Always shows the points counter, also in Hours mode, where the hours are shown only through
     * the progress bar.
     */
    public void setPointsView() {
        int amount_points = Integer.parseInt(load_data(key_points));

        textView_2.setText(String.valueOf(amount_points));
    }


    /**
     * Requests the current consent status with debug settings that treat the device as being in
     * the EEA, and opens the form when one is available.
     */
    public void requestConsent() {
        // Set tag for under age of consent. false means users are not under
        // age of consent.
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .addTestDeviceHashedId("TEST-DEVICE-HASHED-ID")
                .build();
        // These parameters carry the debug settings and the under-age tag into the status request.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setConsentDebugSettings(debugSettings)
                .setTagForUnderAgeOfConsent(false)
                .build();

        // The field is filled here during onCreate, so Button_6's reset in onClick finds it set.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(this, params,
                () -> {
                    //Consent info updated, callback if consent form is available
                    if(consentInformation.isConsentFormAvailable()) {
                        loadConsentForm();
                    }
                },
                requestConsentError -> {
                    Log.d("Consent", "Error requesting consent info update: " + requestConsentError.getMessage());
                });
    }

    /**
     * Loads the form whenever one is available, but shows it only when the status is REQUIRED;
     * errors are only logged.
     */
    public void loadConsentForm() {
        UserMessagingPlatform.loadConsentForm(this,
                consentForm -> { // show form if required
                    // The status is read at load time; a status that is not REQUIRED, as after
                    // consent is already given, means the form is never shown.
                    if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                        consentForm.show(this, formError -> {
                            if(formError != null) {
                                Log.d("Consent", "Consent form dismissed: " + formError.getMessage());
                            }
                        });
                    }
                },
                formError -> {
                    Log.d(TAG, "Error loading consent form: " + formError.getMessage());
                });
    }
}
