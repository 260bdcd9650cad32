/*
 * Robolectric tests for start-up. The manifest's launcher entry must resolve to SplashScreen,
 * which records the day and forwards to Setting. MainApplication.onCreate, which Robolectric runs
 * before each test, must create the shared interstitial and a daily repeating broadcast alarm to
 * AlarmReceiver. The receiver must post one tip notification only when the recorded day differs
 * from today.
 */
package co.ixvonix.new_;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import cymenex.filterart.instastudio.utils.AlarmReceiver;
import cymenex.filterart.instastudio.utils.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Day of the month, 1 to 31, the same measure SplashScreen stores.
     */
    private final int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

    @Test
    public void launcherRecordsTheDayAndOpensSetting() {
        // Comes from the manifest's MAIN and LAUNCHER entry, so this also checks the manifest.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        assertEquals(today, MainApplication.getToday());
        assertEquals(Setting.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void applicationCreatesTheInterstitialAndSchedulesTheDailyTip() {
        // Set by MainApplication.onCreate, not by this test.
        assertNotNull(AdController.getInstance().interstitialAd);
        // Reads back the alarm that MainApplication scheduled during application start.
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The alarm's PendingIntent must hold a broadcast aimed straight at AlarmReceiver.
        Intent tip = shadowOf(alarm.operation).getSavedIntent();
        assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
        assertEquals(AlarmReceiver.class.getName(), tip.getComponent().getClassName());
    }

    private List<Notification> receiveTip() {
        // sendBroadcast only queues delivery on the main looper; idling the looper runs the
        // receiver before the notifications are read.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    @Test
    public void dailyTipOnAnotherDayPostsOneTipThatOpensTheLauncher() {
        // Always a valid day that differs from today: days 1 to 27 give the next day, 28 gives 1,
        // and 29 to 31 give 2 to 4.
        MainApplication.setToday(today % 28 + 1);
        List<Notification> posted = receiveTip();
        assertEquals(1, posted.size());
        Notification tip = posted.get(0);
        assertEquals(app.getString(R.string.app_name), tip.extras.getString(Notification.EXTRA_TITLE));
        // Which of the five tips is picked is not pinned down, so any of them is accepted.
        assertTrue(Arrays.asList("Smile and Take selfie!", "Make your photo more creative!",
                "Edit your photo and Be an Artist!", "Be Professional Photographer!",
                "Blur photo and set Frame!").contains(tip.extras.getString(Notification.EXTRA_TEXT)));
        // Tapping the tip must open SplashScreen, which records the day again.
        assertTrue(shadowOf(tip.contentIntent).isActivityIntent());
        assertEquals(SplashScreen.class.getName(),
                shadowOf(tip.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dailyTipOnTheDayOfTheLastOpenPostsNothing() {
        MainApplication.setToday(today);
        // The stored day equals today, so the receiver must post nothing.
        assertTrue(receiveTip().isEmpty());
    }

    @Test
    public void exitScreenOpens() {
        // ExitScreen only has to survive its start-up without finishing.
        assertFalse(Robolectric.buildActivity(ExitScreen.class).setup().get().isFinishing());
    }
}
