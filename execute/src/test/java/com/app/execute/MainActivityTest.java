/*
 * Robolectric tests that drive MainActivity from its launcher intent through the consent form, the
 * tutorial, the Points and Hours states and the ad buttons. They check texts, visibility,
 * backgrounds, the progress bar and the MySharedPref values. Each test builds the activity with
 * launch() or start() and presses buttons with click() or press(). click() first moves the shadow
 * clock forward so the click rate lets the press through, and press() then drains the main looper
 * so posted work runs. SharedPreferences carry over between two start() calls in one test, so a
 * restart sees what the first run stored.
 */
package com.app.execute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Each job from the app's start, as the launcher starts it; the ad and consent stand-ins answer. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Application context, used for the launcher intent and to reach the same preferences file
     * that the activity writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Activity from the latest launch(). Every helper below reads or presses views on it, so a
     * second start() replaces it.
     */
    private MainActivity activity;

    private static void idle() {
        // Runs everything queued on the main looper. Tests skip it on purpose to check the state
        // before posted ad loads have finished.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates the manifest's launcher activity as the launcher does; its ads have not answered yet. */
    private ActivityController<MainActivity> launch() {
        // Only create() runs here, so the tests that call this directly can press buttons before
        // anything posted during creation has run.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, Start.launcher(context)).create();
        activity = controller.get();
        return controller;
    }

    private MainActivity start() {
        // Completes the lifecycle and makes the window visible so the first layout happens, then
        // idles so posted loads finish before any assertion.
        launch().start().postCreate(null).resume().visible();
        idle();
        return activity;
    }

    /** A press after the click rate has passed since the last one, before anything posted runs. */
    private void click(int id) {
        // Without this two-second advance, a second press in the same test would fall inside the
        // click rate and be dropped, as pressWithinTheClickRateIsDropped shows.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        activity.findViewById(id).performClick();
    }

    private void press(int id) {
        click(id);
        idle();
    }

    private void pressTimes(int id, int times) {
        for (int i = 0; i < times; i++) {
            press(id);
        }
    }

    private void answerConsent() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean visible(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private int background(int id) {
        // Requires the view's background to be a GradientDrawable with at least one colour, and
        // compares only its first colour.
        return ((GradientDrawable) activity.findViewById(id).getBackground()).getColors()[0];
    }

    private int color(int resource) {
        return activity.getColor(resource);
    }

    private int barColor() {
        LayerDrawable layers = (LayerDrawable) ((ProgressBar) activity.findViewById(R.id.circularProgressBar)).getProgressDrawable();
        RotateDrawable progress = (RotateDrawable) layers.findDrawableByLayerId(android.R.id.progress);
        // The bar's progress layer (android.R.id.progress) is a RotateDrawable that wraps a
        // GradientDrawable, whose solid colour is the bar colour.
        return ((GradientDrawable) progress.getDrawable()).getColor().getDefaultColor();
    }

    private int progress() {
        return ((ProgressBar) activity.findViewById(R.id.circularProgressBar)).getProgress();
    }

    private String stored(String key) {
        // A missing key reads as the string 0, so every stored value is compared as a string.
        return context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).getString(key, "0");
    }

    private void store(String key, String value) {
        // commit() writes synchronously, so the value is already there when the next launch or
        // press reads it.
        context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /** Starts, answers the consent form and goes through the tutorial to the main screen. */
    private MainActivity mainScreen() {
        start();
        answerConsent();
        // Five presses walk the tutorial steps and the sixth shows the main screen, as
        // tutorialShowsFiveStepsThenTheMainScreen checks.
        pressTimes(R.id.button_1, 6);
        return activity;
    }

    @Test
    public void firstStartAsksConsentBehindTheLoginScreen() {
        start();
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        assertEquals(activity.getString(R.string.textView_login), text(R.id.textView_1));
        assertEquals(activity.getString(R.string.Btn1_tutorial), text(R.id.button_1));
        assertTrue(visible(R.id.editText_1) && visible(R.id.button_1));
        for (int id : new int[] {R.id.button_2, R.id.button_3, R.id.button_4, R.id.button_5, R.id.button_6,
                R.id.circularProgressBar, R.id.centerImage, R.id.largeImage}) {
            assertTrue(!visible(id));
        }
        // The first start has already written the Points state before consent is answered.
        assertEquals("Points", stored("kapp_state"));
        answerConsent();
        assertTrue(!form.isShowing());
        // A second start in the same test opens no new form, so the latest dialog is still the one
        // already answered.
        start();
        assertEquals(form, ShadowDialog.getLatestDialog());
    }

    @Test
    public void tutorialShowsFiveStepsThenTheMainScreen() {
        start();
        // The expected pictures run pic1, pic2, pic3, pic5, pic4, so the fourth step shows pic5.
        int[] pictures = {R.drawable.pic1, R.drawable.pic2, R.drawable.pic3, R.drawable.pic5, R.drawable.pic4};
        int[] texts = {R.string.textView_tutorial_1, R.string.textView_tutorial_2, R.string.textView_tutorial_3,
                R.string.textView_tutorial_4, R.string.textView_tutorial_5};
        for (int step = 0; step < 5; step++) {
            press(R.id.button_1);
            assertEquals(pictures[step], shadowOf(((ImageView) activity.findViewById(R.id.largeImage)).getDrawable()).getCreatedFromResId());
            assertEquals(activity.getString(texts[step]), text(R.id.textView_1));
        }
        press(R.id.button_1);
        assertTrue(visible(R.id.button_2) && visible(R.id.circularProgressBar) && !visible(R.id.largeImage));
        assertEquals(activity.getString(R.string.textView_points), text(R.id.textView_1));
        assertEquals("0", text(R.id.textView_points));
        press(R.id.button_1);
        // On the main screen one button_1 press is worth 5 points.
        assertEquals("5", text(R.id.textView_points));
        // The finished tutorial survives a restart, and the main screen shows straight away.
        start();
        assertTrue(visible(R.id.button_2));
    }

    @Test
    public void restartBeforeTheTutorialEndsStartsItOver() {
        start();
        // Three tutorial presses and a restart bring back the login screen, and the next press
        // shows tutorial step one again.
        pressTimes(R.id.button_1, 3);
        start();
        assertEquals(activity.getString(R.string.textView_login), text(R.id.textView_1));
        assertTrue(visible(R.id.editText_1) && !visible(R.id.button_2));
        press(R.id.button_1);
        assertEquals(activity.getString(R.string.textView_tutorial_1), text(R.id.textView_1));
    }

    @Test
    public void buttonsAddTheirPointsAndFillTheBar() {
        mainScreen();
        press(R.id.button_1);
        press(R.id.button_3);
        press(R.id.button_2);
        // Points and bar progress match one to one: 5 from button_1 plus 25 from button_3 and
        // button_2 together gives 30.
        assertEquals("30", text(R.id.textView_points));
        assertEquals(30, progress());
        assertEquals(color(R.color.progress_bar_1), barColor());
    }

    @Test
    public void pressWithinTheClickRateIsDropped() {
        mainScreen();
        press(R.id.button_1);
        // This press comes without a clock advance, so it falls inside the click rate and the
        // total stays at 5.
        activity.findViewById(R.id.button_1).performClick();
        idle();
        assertEquals("5", text(R.id.textView_points));
    }

    @Test
    public void rewardedPressBeforeTheAdLoadsCreditsNothing() {
        // Stores klogged_in as 6 before launch, the same count as the six button_1 presses that
        // mainScreen() uses to leave the tutorial.
        store("klogged_in", "6");
        launch();
        // Pressed before any idle, so the rewarded ad has not loaded. The toast shows and no
        // points are credited.
        click(R.id.button_2);
        assertEquals("The rewarded ad wasn't loaded yet.", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(R.id.textView_points));
        idle();
        click(R.id.button_2);
        // Clears the toast record so the next assertion reads only what button_3 produced right
        // after the loaded ad was used.
        ShadowToast.reset();
        click(R.id.button_3);
        assertEquals("The rewarded ad wasn't loaded yet.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonFourSwitchesToHoursOnlyAtThePointsGoal() {
        mainScreen();
        // At 90 points button_4 leaves the state as Points. One button_2 press reaches the goal,
        // and the next button_4 press switches to Hours and resets kpoints to 0.
        store("kpoints", "90");
        press(R.id.button_4);
        assertEquals("Points", stored("kapp_state"));
        press(R.id.button_2);
        // button_4 takes its own colour once the goal is met, and turns gray after the switch.
        assertEquals(color(R.color.button_4_color), background(R.id.button_4));
        press(R.id.button_4);
        assertEquals("Hours", stored("kapp_state"));
        assertEquals("0", stored("kpoints"));
        assertEquals(activity.getString(R.string.textView_hours), text(R.id.textView_1));
        assertEquals(activity.getString(R.string.Btn1_hours), text(R.id.button_1));
        assertEquals(color(R.color.button_color_2), background(R.id.button_1));
        assertEquals(color(R.color.gray), background(R.id.button_4));
        assertEquals(color(R.color.progress_bar_2), barColor());
        assertEquals(0, progress());
    }

    @Test
    public void hoursGrowUntilTheGoalThenPointsReturn() {
        // The Hours state is stored before the first start, so the main screen opens in Hours.
        store("kapp_state", "Hours");
        mainScreen();
        press(R.id.button_1);
        press(R.id.button_3);
        // button_1 and button_3 together add 3 hours, and the bar shows 30, ten progress units per
        // hour.
        assertEquals("3", stored("khours"));
        assertEquals(30, progress());
        // button_1 adds one hour (see buttonFiveRestartsTheTutorialKeepingProgress), so 9 becomes
        // 10, which returns the state to Points and resets khours.
        store("khours", "9");
        press(R.id.button_1);
        assertEquals("Points", stored("kapp_state"));
        assertEquals("0", stored("khours"));
        assertEquals(activity.getString(R.string.textView_points), text(R.id.textView_1));
    }

    @Test
    public void buttonFiveRestartsTheTutorialKeepingProgress() {
        store("kapp_state", "Hours");
        mainScreen();
        press(R.id.button_1);
        // Restarting the tutorial shows the login screen again while the Hours state and the
        // stored hour count stay.
        press(R.id.button_5);
        assertEquals(activity.getString(R.string.textView_login), text(R.id.textView_1));
        assertTrue(visible(R.id.editText_1) && !visible(R.id.button_2));
        assertEquals("Hours", stored("kapp_state"));
        assertEquals("1", stored("khours"));
    }

    @Test
    public void buttonSixAsksForConsentAgain() {
        mainScreen();
        Dialog answered = ShadowDialog.getLatestDialog();
        // button_6 opens a new consent dialog instead of showing the answered one again.
        press(R.id.button_6);
        Dialog form = ShadowDialog.getLatestDialog();
        assertNotSame(answered, form);
        assertTrue(form.isShowing());
    }

    @Test
    public void bannerIsAddedAndLoadedAtTheFirstLayout() {
        start();
        ViewGroup container = activity.findViewById(R.id.adContainerView);
        AdView banner = (AdView) container.getChildAt(0);
        assertEquals(activity.getString(R.string.banner_ad_id), banner.getAdUnitId());
        // The banner is added as the container's first child at layout, with a nonzero width, a
        // height of at least 50 and a background set.
        assertTrue(banner.getAdSize().getWidth() > 0 && banner.getAdSize().getHeight() >= 50);
        assertTrue(banner.getBackground() != null);
    }

    @Test
    public void adButtonsAreGrayUntilTheirAdLoads() {
        launch();
        for (int id : new int[] {R.id.button_1, R.id.button_2, R.id.button_3}) {
            // Right after create() the three ad buttons are gray. Idling lets their ads load and
            // gives them button_color.
            assertEquals(color(R.color.gray), background(id));
        }
        idle();
        for (int id : new int[] {R.id.button_1, R.id.button_2, R.id.button_3}) {
            assertEquals(color(R.color.button_color), background(id));
        }
        click(R.id.button_1);
        click(R.id.button_1);
        // Two presses use button_1's loaded ad, so it stays gray until the next idle lets a new ad
        // load.
        assertEquals(color(R.color.gray), background(R.id.button_1));
        idle();
        assertEquals(color(R.color.button_color), background(R.id.button_1));
    }
}
