/*
 * Robolectric tests that send ACTION_BATTERY_CHANGED broadcasts to a freshly created
 * CleanerService, then read back the stored NhietDo text and the posted notifications. battery
 * follows each broadcast with a one-second settle so the service's posted work has run. The
 * cool-down test also advances the main looper by whole minutes to reach the timed reset of
 * COOL_DOWN.
 */
package torviFen.smart_coolerphone.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import torviFen.smart_coolerphone.CleanActivity;
import torviFen.smart_coolerphone.Host;
import torviFen.smart_coolerphone.utils.Pref;

/**
 * Battery temperature: each battery broadcast stores the text in the chosen unit, less the
 * cool-down offset, and posts or removes the warning.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryTest {
    Application app;
    NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Host.start();
        Robolectric.buildService(CleanerService.class).create();
        notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
    }

    /**
     * temperature is given in tenths of a degree Celsius, as in the battery broadcast's extra, so
     * 372 means 37.2 degrees.
     */
    void battery(int temperature) {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", temperature));
        Host.settle(1);
    }

    @Test
    public void storesTheTemperatureInTheChosenUnit() {
        battery(372);
        assertEquals("37.2\u2103", Pref.getString("NhietDo", ""));
        Pref.putBoolean("ConvertCtoF", false);
        battery(372);
        // With ConvertCtoF false the text is in Fahrenheit: 37.2 * 9 / 5 + 32 = 98.96, shown to
        // one decimal place as 99.0.
        assertEquals("99.0\u00B0F", Pref.getString("NhietDo", ""));
    }

    @Test
    public void warnsAboveThresholdAndOpensCleanActivityOnTap() {
        // 360 (36.0 degrees) posts the warning and 359 removes it, so the threshold lies between
        // the two readings.
        battery(360);
        Notification[] active = {shadowOf(notifications).getAllNotifications().get(0)};
        assertEquals(1, shadowOf(notifications).size());
        assertEquals("phonecooler_01", active[0].getChannelId());
        // The last saved intent in the PendingIntent is the activity that opens when the
        // notification is tapped.
        Intent[] tap = shadowOf(active[0].contentIntent).getSavedIntents();
        assertEquals(CleanActivity.class.getName(), tap[tap.length - 1].getComponent().getClassName());

        battery(359);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void coolDownTakesTheOffsetOffWithoutWarningAndEndsAfterTwentyMinutes() {
        // While COOL_DOWN holds its own name, RANDOM is taken off in tenths: 40.0 − 2.5 = 37.5,
        // and no warning is posted even though 40.0 is above the threshold.
        Pref.putString("COOL_DOWN", "COOL_DOWN");
        Pref.putInt("RANDOM", 25);
        battery(400);
        assertEquals("37.5\u2103", Pref.getString("NhietDo", ""));
        assertEquals(0, shadowOf(notifications).size());
        Pref.putBoolean("ConvertCtoF", false);
        battery(400);
        // The offset is removed before converting: 37.5 * 9 / 5 + 32 = 99.5.
        assertEquals("99.5\u00B0F", Pref.getString("NhietDo", ""));

        // The flag is still set after 19 minutes and cleared after one more, so the reset falls
        // within the twentieth minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(19));
        assertEquals("COOL_DOWN", Pref.getString("COOL_DOWN", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("", Pref.getString("COOL_DOWN", ""));
        // Once COOL_DOWN is cleared, the same 40.0 reading posts the warning again.
        battery(400);
        assertEquals(1, shadowOf(notifications).size());
    }
}
