package torviFen.smart_coolerphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import torviFen.smart_coolerphone.service.CleanerService1;

/**
 * Android's part in the tests: the host's apps and clock, and the binding of CleanerService1.
 */
public class Host {

    /**
     * Background work runs at once; what it hands to the main thread runs as the looper idles.
     */
    public static void start() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Lets the given seconds pass, a second at a time, so that what each step posts runs too.
     */
    public static void settle(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /**
     * The real CleanerService1, handed to whoever binds it.
     */
    public static CleanerService1 bindCleanerService1() {
        Context app = RuntimeEnvironment.getApplication();
        CleanerService1 service = Robolectric.buildService(CleanerService1.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, CleanerService1.class), service.onBind(new Intent()));
        return service;
    }

    public static void install(String packageName, long cacheBytes) {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        StorageStats stats = new StorageStats();
        stats.cacheBytes = cacheBytes;
        shadowOf((StorageStatsManager) app.getSystemService(Context.STORAGE_STATS_SERVICE))
                .addStorageStats(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle(), stats);
    }

    public static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
