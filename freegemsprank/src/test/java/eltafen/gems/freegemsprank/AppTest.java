/*
 * Robolectric tests that follow the app from its launcher activity through the walkthrough,
 * Start_Seite, the gem and pass screens, the order and prediction countdowns, the old orders list
 * and the daily alarm. Each next screen is reached by clicking a button, taking the intent that
 * the activity started, and building a new activity from it with setup(), so every screen runs its
 * full lifecycle. Luck and order history live in SharedPreferences files named after their own
 * keys and read through slot(). Their values carry from screen to screen within a test. The alarm
 * test runs the scheduled broadcast receiver by hand and checks the notification it posts.
 */
package eltafen.gems.freegemsprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Follows each job from the launcher, as Android would start each next screen. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Application context shared by the tests for the launcher intent, preferences and system
     * services.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static void idle() {
        // Runs queued main-looper work, such as reloads posted after an ad closes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity launch(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        // Builds whatever activity class the intent names, and setup() creates, starts, resumes
        // and lays it out.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    /** The activity that `from` started, which must be `expected`, created from its intent. */
    private static Activity follow(Activity from, Class<?> expected) throws Exception {
        // Each call consumes the oldest started intent not yet read. If nothing was started, this
        // line fails with a NullPointerException and not the assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(intent);
    }

    private static Activity click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int slot(String key) {
        // Each slot is its own preferences file holding one int under the same name. An absent
        // value reads as 1.
        return context.getSharedPreferences(key, Context.MODE_PRIVATE).getInt(key, 1);
    }

    private Activity start() throws Exception {
        return launch(Start.launcher(context));
    }

    /** Through the walkthrough to Start_Seite; setup() lets each screen's ads load. */
    private Activity home() throws Exception {
        Activity bjss = start();
        // Three forward presses page through the walkthrough, and the third starts Start_Seite.
        for (int i = 0; i < 3; i++) {
            click(bjss, R.id.weiter);
        }
        return follow(bjss, Start_Seite.class);
    }

    private Activity open(Activity from, int button, Class<?> expected) throws Exception {
        return follow(click(from, button), expected);
    }

    private static int picture(Activity bjss) {
        // Resource id that the walkthrough picture was last created from.
        return shadowOf(((ImageView) bjss.findViewById(R.id.imageView3)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void walkthroughPagesForwardAndBackNeverBelowZeroThenHome() throws Exception {
        Activity bjss = start();
        assertTrue(text(bjss, R.id.textf1).startsWith("Luck shows"));
        // Going back on the first page stays on the first page.
        click(bjss, R.id.zurück);
        assertTrue(text(bjss, R.id.textf1).startsWith("Luck shows"));
        click(bjss, R.id.weiter);
        assertEquals("Your Luck gets higher every Order you make", text(bjss, R.id.textf1));
        assertEquals(R.drawable.bild1, picture(bjss));
        click(bjss, R.id.weiter);
        assertEquals("OLD ORDERS", text(bjss, R.id.textf2));
        assertEquals(R.drawable.klappe, picture(bjss));
        click(bjss, R.id.zurück);
        assertEquals("Your Luck gets higher every Order you make", text(bjss, R.id.textf1));
        // Paging forward and back has not started any screen yet.
        assertNull(shadowOf(bjss).getNextStartedActivity());
        click(bjss, R.id.weiter);
        click(bjss, R.id.weiter);
        follow(bjss, Start_Seite.class);
    }

    @Test
    public void homeShowsLuckSchedulesDailyAlarmAndAsksForRating() throws Exception {
        Activity home = home();
        // With empty preferences the luck shows 1.
        assertEquals("1", text(home, R.id.Glueck));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // Repeats every 86,400,000 ms, which is once a day, and first fires at 14:00 local time.
        assertEquals(24 * 60 * 60 * 1000, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(14, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The request for a rating is the dialog showing on the home screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void homeButtonsOpenTheirScreensAfterTheAd() throws Exception {
        // A fresh Start_Seite for each button, because each open consumes that screen's started
        // intent.
        open(home(), R.id.btnGems, MainActivity.class);
        open(home(), R.id.btnSeasonpass, Brawl_Pass.class);
        open(home(), R.id.OldOrders, Orders.class);
    }

    @Test
    public void adButtonWithoutLoadedAdShowsToastAndStays() throws Exception {
        // Built with create() only and never idled, so no ad has loaded and each ad button shows
        // the toast.
        Activity home = Robolectric.buildActivity(Start_Seite.class).create().get();
        click(home, R.id.btnGems);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("check your Internet Connection"));
        assertNull(shadowOf(home).getNextStartedActivity());
        click(Robolectric.buildActivity(activity_gemsauswahl.class).create().get(), R.id.btnConfirm);
        click(Robolectric.buildActivity(MainActivity.class).create().get(), R.id.btn360);
        // The order confirm button and the rewarded btn360 also toast when nothing has loaded,
        // which makes three toasts in all.
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void gemSelectionShowsLuckAndOpensOrderWaitOrHome() throws Exception {
        Activity gems = open(home(), R.id.btnGems, MainActivity.class);
        assertEquals("1", text(gems, R.id.Glueck2));
        open(gems, R.id.btn170, activity_gemsauswahl.class);
        open(gems, R.id.btn360, activity_gemsauswahl.class);
        open(gems, R.id.btn950, activity_gemsauswahl.class);
        open(gems, R.id.btnback, Start_Seite.class);
        // The back press leaves the gem screen open.
        gems.onBackPressed();
        assertFalse(gems.isFinishing());
    }

    @Test
    public void orderWaitCountsDownAndConfirmStoresLuckAndRaisesIt() throws Exception {
        activity_gemsauswahl wait = (activity_gemsauswahl) open(open(home(), R.id.btnGems, MainActivity.class), R.id.btn170, activity_gemsauswahl.class);
        int day = Integer.parseInt(text(wait, R.id.txttage));
        int hour = Integer.parseInt(text(wait, R.id.textstunden));
        // The countdown starts at 5 to 19 days and 0 to 22 hours.
        assertTrue(day >= 5 && day <= 19 && hour >= 0 && hour <= 22);
        click(wait, R.id.btnHalf);
        assertEquals(String.valueOf(day - 1), text(wait, R.id.txttage));
        idle();
        // Forcing Day to 1 shows that btnHalf does not take it below 1.
        wait.Day = 1;
        click(wait, R.id.btnHalf);
        assertEquals("1", text(wait, R.id.txttage));
        // Confirming stores the old luck of 1 in MYKEY2 and raises MYKEY by 5, to 6.
        Activity home = follow(click(wait, R.id.btnConfirm), Start_Seite.class);
        assertEquals("6", text(home, R.id.Glueck));
        assertEquals(1, slot("MYKEY2"));
    }

    @Test
    public void historySlotPointerCyclesOverTheFiveSlots() throws Exception {
        // Confirms write MYKEY2, MYKEY4 to MYKEY7, then MYKEY2 again. At step i the slot gets the
        // previous luck 1+5i and the luck becomes 6+5i. At i=5, for example, 26 goes to MYKEY2 and
        // the luck reaches 31.
        String[] slots = {"MYKEY2", "MYKEY4", "MYKEY5", "MYKEY6", "MYKEY7", "MYKEY2"};
        for (int i = 0; i < slots.length; i++) {
            Activity wait = Robolectric.buildActivity(activity_gemsauswahl.class).setup().get();
            click(wait, R.id.btnConfirm);
            assertEquals(1 + 5 * i, slot(slots[i]));
            assertEquals(6 + 5 * i, slot("MYKEY"));
        }
        // MYKEY3 holds the slot pointer, which reads 2 after six confirms.
        assertEquals(2, slot("MYKEY3"));
    }

    @Test
    public void passOpensPredictionOrHome() throws Exception {
        Activity pass = open(home(), R.id.btnSeasonpass, Brawl_Pass.class);
        // Both pass buttons open brawl_prediction, and cancel returns home.
        open(pass, R.id.btnpass5, brawl_prediction.class);
        open(pass, R.id.pass10, brawl_prediction.class);
        open(pass, R.id.cancel, Start_Seite.class);
        // Back on this screen, once the closed ads have loaded again.
        idle();
        open(pass, R.id.btnpass5, brawl_prediction.class);
        open(pass, R.id.cancel, Start_Seite.class);
    }

    @Test
    public void predictionCountsDownAndLeavesCountersAlone() throws Exception {
        Activity prediction = open(open(home(), R.id.btnSeasonpass, Brawl_Pass.class), R.id.btnpass5, brawl_prediction.class);
        int day = Integer.parseInt(text(prediction, R.id.txttage2));
        assertTrue(day >= 5 && day <= 19);
        click(prediction, R.id.btnHalf2);
        assertEquals(String.valueOf(day - 1), text(prediction, R.id.txttage2));
        // Confirming a prediction leaves the luck at 1 and never writes the MYKEY3 pointer.
        Activity home = follow(click(prediction, R.id.btnConfirm2), Start_Seite.class);
        assertEquals("1", text(home, R.id.Glueck));
        assertFalse(context.getSharedPreferences("MYKEY3", Context.MODE_PRIVATE).contains("MYKEY3"));
    }

    @Test
    public void oldOrdersShowSlotsSaveLuckAndGoHome() throws Exception {
        Activity wait = open(open(home(), R.id.btnGems, MainActivity.class), R.id.btn170, activity_gemsauswahl.class);
        Activity home = follow(click(wait, R.id.btnConfirm), Start_Seite.class);
        Activity orders = open(home, R.id.OldOrders, Orders.class);
        // After one confirm all five slot labels read 1.
        for (int id : new int[] {R.id.L1, R.id.L2, R.id.L3, R.id.L4, R.id.L5}) {
            assertEquals("1", text(orders, id));
        }
        int[][] rows = {{R.id.W1, R.id.L1}, {R.id.W2, R.id.L2}, {R.id.W3, R.id.L3}, {R.id.W4, R.id.L4}, {R.id.W5, R.id.L5}};
        for (int[] row : rows) {
            // Each W button sets its row's label to the current luck, which is 6 after that
            // confirm.
            click(orders, row[0]);
            assertEquals("6", text(orders, row[1]));
        }
        open(orders, R.id.OB, Start_Seite.class);
    }

    @Test
    public void dailyAlarmPostsNotificationThatOpensHome() throws Exception {
        home();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // Creates the receiver named in the alarm's saved intent and calls onReceive directly, as
        // a fired alarm would.
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(fired.getComponent().getClassName()).getDeclaredConstructor().newInstance();
        receiver.onReceive(context, fired);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The receiver posts notification id 1 on the Daily channel, which it also creates, and a
        // tap on it opens Start_Seite.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Get your Daily Luck", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Daily", notification.getChannelId());
        assertTrue(manager.getNotificationChannel("Daily") != null);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Start_Seite.class.getName(), tap.getComponent().getClassName());
    }
}
