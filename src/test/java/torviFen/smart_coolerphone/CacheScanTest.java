/*
 * Drives the cache-cleaning flow end to end under Robolectric. setUp starts the Host, pauses
 * frames and binds the real CleanerService1. Each test installs apps with chosen cache sizes
 * through Host, opens CleanActivity and settles the Host, then checks what the screen and the
 * service show. The tests cover which apps are listed and their sizes, progress per app, the
 * launcher-app fallback when nothing has cache, tapping a row, the chain to BoosterActivty and
 * FinishCooler, and leaving the fan screen early.
 */
package torviFen.smart_coolerphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

import torviFen.smart_coolerphone.adapter.AdapterApp;
import torviFen.smart_coolerphone.adapter.CleanAdapter;
import torviFen.smart_coolerphone.model.Item;
import torviFen.smart_coolerphone.service.CleanerService1;
import torviFen.smart_coolerphone.utils.Pref;

/**
 * Cache scan and cool down: CleanActivity with the real CleanerService1 bound, over apps that the
 * host installs with cache sizes.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheScanTest {
    Application app;
    CleanerService1 service;
    /**
     * One {current, max} pair per scan progress update.
     */
    List<int[]> progress = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Host.start();
        // Frames come only as the clock moves on, so the scanning shimmer does not move the clock.
        ShadowChoreographer.setPaused(true);
        // The real service is bound, so tests can read its cache total and replace its listener.
        service = Host.bindCleanerService1();
    }

    ActivityController<CleanActivity> scan() {
        // setup runs create, start and resume, which starts the scan.
        ActivityController<CleanActivity> controller = Robolectric.buildActivity(CleanActivity.class).setup();
        Host.settle(2);
        return controller;
    }

    @Test
    public void listsExactlyTheAppsWithCacheAndCleansThem() {
        // 3 << 20 is 3145728 bytes, which shows as "3.0 MB".
        Host.install("com.example.one", 3 << 20);
        // 1536 / 1024 = 1.5, which shows as "1.5 KB".
        Host.install("com.example.two", 1536);
        // A zero-cache app is left out of the scan, so the list has two rows.
        Host.install("com.example.none", 0);
        CleanActivity activity = scan().get();

        ListView list = activity.listview;
        assertTrue(list.getAdapter() instanceof CleanAdapter);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.lnScan.getVisibility());
        assertEquals(View.VISIBLE, activity.lnListView.getVisibility());
        List<String> sizes = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // A null convertView makes the adapter inflate a fresh row for each check.
            View row = list.getAdapter().getView(i, null, list);
            sizes.add(((TextView) row.findViewById(R.id.app_name)).getText() + " " + ((TextView) row.findViewById(R.id.app_size)).getText());
        }
        assertTrue(sizes.contains("com.example.one 3.0 MB"));
        assertTrue(sizes.contains("com.example.two 1.5 KB"));
        // The scan went straight on to the clean, which reported the scanned size and closed the screen.
        assertEquals(0, service.getCacheSize());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reportsProgressPerAppAndTheCleanedSize() {
        Host.install("com.example.one", 2048);
        long[] cleaned = {-1};
        // Replaces any listener; no activity is built in this test, so this listener runs the
        // scan-then-clean chain alone.
        service.setOnActionListener(new CleanerService1.OnActionListener() {
            public void onScanStarted(Context context) { }
            public void onScanProgressUpdated(Context context, int current, int max) {
                progress.add(new int[]{current, max});
            }
            public void onScanCompleted(Context context, List<Item> apps) {
                assertEquals(2048, service.getCacheSize());
                // Allowed here because the scan flag is cleared before onScanCompleted runs.
                service.cleanCache();
            }
            public void onCleanStarted(Context context) { }
            public void onCleanCompleted(Context context, long cacheSize) {
                cleaned[0] = cacheSize;
            }
        });
        service.scanCache();
        Host.settle(2);

        // Counts every installed app, not only the one added here, since the scan reports progress
        // for each installed app.
        int installed = app.getPackageManager().getInstalledApplications(0).size();
        assertEquals(installed, progress.size());
        assertEquals(installed, progress.get(installed - 1)[0]);
        assertEquals(2048, cleaned[0]);
        assertEquals(0, service.getCacheSize());
    }

    @Test
    public void withNoCacheListsTheLauncherAppsSwitchesPanelsAfterFiveSecondsAndCleansZero() {
        // With nothing installed by the test, no app has cache, so the list falls back to
        // AdapterApp.
        CleanActivity activity = scan().get();
        ListView list = activity.listview;
        assertTrue(list.getAdapter() instanceof AdapterApp);
        assertEquals(View.VISIBLE, activity.lnScan.getVisibility());
        Host.settle(5);
        assertEquals(View.GONE, activity.lnScan.getVisibility());
        assertEquals(View.VISIBLE, activity.lnListView.getVisibility());

        activity.btnClean.performClick();
        Intent booster = Host.nextStartedActivity();
        assertEquals(BoosterActivty.class.getName(), booster.getComponent().getClassName());
        // A total of 0 bytes converts to 0.0 "B", which is what the booster receives.
        assertEquals(0f, booster.getFloatExtra("process", -1), 0);
        assertEquals("B", booster.getStringExtra("suffix"));
    }

    @Test
    public void tappingACachedAppOpensItsDetailsPage() {
        Host.install("com.example.one", 4096);
        CleanActivity activity = scan().get();
        ListView list = activity.listview;
        // A null view is enough because the click handler uses only the position.
        list.performItemClick(null, 0, 0);
        Intent details = Host.nextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.one", details.getDataString());
    }

    @Test
    public void coolDownSpiralsIntoTheFanAndShowsTheResultInTheChosenUnit() {
        Host.install("com.example.one", 3 << 20);
        Host.install("com.example.two", 5 << 20);
        CleanActivity activity = scan().get();
        activity.btnClean.performClick();
        Intent booster = Host.nextStartedActivity();
        assertEquals(BoosterActivty.class.getName(), booster.getComponent().getClassName());
        // 3145728 + 5242880 = 8388608 bytes, which is 8.0 MB.
        assertEquals(8.0f, booster.getFloatExtra("process", 0), 0);
        assertEquals("MB", booster.getStringExtra("suffix"));

        ActivityController<BoosterActivty> fan = Robolectric.buildActivity(BoosterActivty.class, booster).setup();
        // Lets the fan animation run to its end, after which it opens FinishCooler and finishes
        // itself.
        Host.settle(10);
        Intent finish = Host.nextStartedActivity();
        assertEquals(FinishCooler.class.getName(), finish.getComponent().getClassName());
        assertTrue(fan.get().isFinishing());

        Pref.init(app);
        Pref.putBoolean("ConvertCtoF", false);
        FinishCooler cooler = Robolectric.buildActivity(FinishCooler.class, finish).setup().get();
        assertTrue(((TextView) cooler.findViewById(R.id.nhietdo)).getText().toString().endsWith("\u00B0F"));
        assertTrue(((TextView) cooler.findViewById(R.id.process)).getText().length() > 0);
    }

    @Test
    public void leavingTheFanBeforeItEndsOpensNoResult() {
        // The activity is destroyed before its timed steps run, so no result screen may open after
        // the settle.
        Robolectric.buildActivity(BoosterActivty.class).setup().pause().stop().destroy();
        Host.settle(10);
        assertNull(Host.nextStartedActivity());
    }
}
