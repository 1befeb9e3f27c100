/*
 * Robolectric tests for the charging flow: each test sends broadcasts or builds activities, then
 * advances the main looper through Host.settle before reading which activity was started. The scan
 * tests bind CleanerService1 first, so SacDuocCam finds a live service when it scans and cleans.
 * The estimate tests read TangTocSacThanhCong's time fields back through estimate and compare them
 * with per-level bands.
 */
package torviFen.smart_coolerphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import torviFen.smart_coolerphone.service.CleanerService;
import torviFen.smart_coolerphone.service.CleanerService1;
import torviFen.smart_coolerphone.utils.Constants;
import torviFen.smart_coolerphone.utils.Pref;
import torviFen.smart_coolerphone.utils.StorageUtil;

/**
 * Charger boost: plugging the charger in opens SacDuocCam, which scans, cleans and opens
 * TangTocSacThanhCong with an estimate in the battery level's band.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargerBoostTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Host.start must run before the service and activities are built, so that background
        // tasks they launch run inline instead of waiting on an executor.
        Host.start();
        // Creating CleanerService sets up what reacts to the power and battery broadcasts below;
        // the tests rely on it being created before any broadcast is sent.
        Robolectric.buildService(CleanerService.class).create();
    }

    @Test
    public void pluggingInOpensSacDuocCamWhileFastChargeIsOn() {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // One simulated second lets work posted by the receiver run before the started activity is
        // read.
        Host.settle(1);
        assertEquals(SacDuocCam.class.getName(), Host.nextStartedActivity().getComponent().getClassName());

        // With SACNHANH stored as false, the same broadcast is expected to start nothing.
        Pref.putBoolean("SACNHANH", false);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        Host.settle(1);
        assertNull(Host.nextStartedActivity());
    }

    @Test
    public void sacDuocCamScansCleansAndReportsTheCountAndAmount() {
        // Binding first means SacDuocCam's bind request reaches this real service, whose cache
        // size is checked after cleaning.
        CleanerService1 service = Host.bindCleanerService1();
        // 3 << 20 is 3,145,728 bytes and 1 << 19 is 524,288 bytes, so the two packages hold
        // 3,670,016 bytes of cache in all.
        Host.install("com.example.one", 3 << 20);
        Host.install("com.example.two", 1 << 19);
        SacDuocCam scan = Robolectric.buildActivity(SacDuocCam.class).setup().get();
        // Three seconds cover the scan, the clean and the hand-off to the result screen.
        Host.settle(3);

        int installed = app.getPackageManager().getInstalledApplications(0).size();
        // The scanning text is formatted with the installed-app count twice, so once the scan is
        // finished it shows every installed app scanned out of the total.
        assertEquals(app.getString(R.string.scanning, installed, installed), scan.tv_scanning.getText().toString());
        // A cache size of zero afterwards shows that the clean step ran on the bound service.
        assertEquals(0, service.getCacheSize());
        Intent done = Host.nextStartedActivity();
        assertEquals(TangTocSacThanhCong.class.getName(), done.getComponent().getClassName());
        // The expected value and suffix come from StorageUtil.convertContain applied to the summed
        // cache bytes.
        Constants amount = StorageUtil.convertContain((3 << 20) + (1 << 19));
        assertEquals(2, done.getIntExtra("killed", 0));
        assertEquals(amount.value, done.getFloatExtra("dungluong", 0), 0);
        assertEquals(amount.suffix, done.getStringExtra("kieudulieu"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void withNoCacheOpensTheResultWithoutExtras() {
        Host.bindCleanerService1();
        // With no packages installed there is no cache, so the result screen is expected to open
        // without a killed extra.
        Robolectric.buildActivity(SacDuocCam.class).setup();
        Host.settle(2);
        Intent done = Host.nextStartedActivity();
        assertEquals(TangTocSacThanhCong.class.getName(), done.getComponent().getClassName());
        assertFalse(done.hasExtra("killed"));
    }

    /**
     * Stores the level under MUCPINHIENTAI, opens TangTocSacThanhCong and turns its displayed time
     * into seconds, returning {1 if both hour views are visible else 0, total seconds}; for
     * example, no hours, "30" minutes and "15" seconds give {0, 1815}.
     */
    static int[] estimate(int level) {
        Pref.putInt("MUCPINHIENTAI", level);
        TangTocSacThanhCong result = Robolectric.buildActivity(TangTocSacThanhCong.class).setup().get();
        boolean hours = result.tv_gio.getVisibility() == View.VISIBLE && result.tv_gio_des.getVisibility() == View.VISIBLE;
        int seconds = Integer.parseInt(result.tv_phut.getText().toString()) * 60 + Integer.parseInt(result.tv_giay.getText().toString());
        // Hours are added only when both hour views are visible, so text left in hidden hour views
        // is not counted.
        if (hours) {
            seconds += Integer.parseInt(result.tv_gio.getText().toString()) * 3600;
        }
        return new int[]{hours ? 1 : 0, seconds};
    }

    /**
     * Fails if the hour flag differs from hours or the total seconds fall outside min..max, both
     * ends included.
     */
    static void assertBand(int level, boolean hours, int min, int max) {
        int[] shown = estimate(level);
        assertEquals("hours shown at " + level, hours ? 1 : 0, shown[0]);
        assertTrue(level + "% gives " + shown[1], shown[1] >= min && shown[1] <= max);
    }

    @Test
    public void theEstimateFollowsTheLevelThatTheBatteryBroadcastStores() {
        // Level 80 on a scale of 200 should be stored as 80 * 100 / 200 = 40, not as the raw
        // level.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 200));
        Host.settle(1);
        assertEquals(40, Pref.getInt("MUCPINHIENTAI", 0));
        int[] shown = estimate(Pref.getInt("MUCPINHIENTAI", 0));
        // 40% falls in the same band as 36%: no hours and 1811 to 2512 seconds.
        assertEquals(0, shown[0]);
        assertTrue(shown[1] >= 1811 && shown[1] <= 2512);
    }

    @Test
    public void eachLevelBandHasItsOwnRange() {
        // Levels 15 and 35 show hours while 36 and above do not, so 35 and 36 sit on either side
        // of that boundary; the range shrinks as the level rises, down to zero seconds at 100.
        assertBand(15, true, 2842, 3621);
        assertBand(35, true, 2294, 3010);
        assertBand(36, false, 1811, 2512);
        assertBand(60, false, 1318, 1937);
        assertBand(70, false, 1118, 1637);
        assertBand(90, false, 818, 1237);
        assertBand(99, false, 218, 437);
        assertBand(100, false, 0, 0);
    }
}
