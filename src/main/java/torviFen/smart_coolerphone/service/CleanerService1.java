/*
 * Clients bind to the service, take it from the binder, set a listener, and then call scanCache
 * and cleanCache; each call runs a new AsyncTask. The scan walks the installed apps, queries each
 * one's cache bytes, keeps those above zero as Items, and stores their sum in mCacheSize. The
 * clean asks the package manager to free that sum, reports it and resets it to zero, so a clean
 * asks for nothing unless a scan ran first. Each flag is true only between its task's start and
 * completion callbacks.
 */
package torviFen.smart_coolerphone.service;

import android.app.Service;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.os.Process;
import android.os.storage.StorageManager;

import torviFen.smart_coolerphone.model.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Bound service that scans the installed apps' caches and frees them. The listener is called on
 * the main thread.
 */
public class CleanerService1 extends Service {

    public interface OnActionListener {
        void onScanStarted(Context context);

        void onScanProgressUpdated(Context context, int current, int max);

        void onScanCompleted(Context context, List<Item> apps);

        void onCleanStarted(Context context);

        void onCleanCompleted(Context context, long cacheSize);
    }

    public class CleanerService1Binder extends Binder {
        /**
         * Returns this running instance to clients in the same process that bind to the service.
         */
        public CleanerService1 getService() {
            return CleanerService1.this;
        }
    }

    private final CleanerService1Binder mBinder = new CleanerService1Binder();
    private OnActionListener mOnActionListener;
    private boolean mIsScanning = false;
    private boolean mIsCleaning = false;
    /**
     * Total cache in bytes of the last scan; 0 again after a clean.
     */
    private long mCacheSize = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void setOnActionListener(OnActionListener listener) {
        mOnActionListener = listener;
    }

    public void scanCache() {
        // Each call starts a new task; callers can check isScanning first.
        new TaskScan().execute();
    }

    public void cleanCache() {
        new TaskClean().execute();
    }

    public boolean isScanning() {
        return mIsScanning;
    }

    public boolean isCleaning() {
        return mIsCleaning;
    }

    public long getCacheSize() {
        return mCacheSize;
    }

    private class TaskScan extends AsyncTask<Void, Integer, List<Item>> {

        @Override
        protected void onPreExecute() {
            mIsScanning = true;
            if (mOnActionListener != null) {
                mOnActionListener.onScanStarted(CleanerService1.this);
            }
        }

        @Override
        protected List<Item> doInBackground(Void... params) {
            PackageManager pm = getPackageManager();
            StorageStatsManager statsManager = (StorageStatsManager) getSystemService(Context.STORAGE_STATS_SERVICE);
            List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            List<Item> items = new ArrayList<>();
            long total = 0;
            int current = 0;
            for (ApplicationInfo info : packages) {
                // Published before each app, so current runs from 1 to packages.size(), and the
                // last update equals the number of installed apps.
                publishProgress(++current, packages.size());
                long cacheSize;
                try {
                    cacheSize = statsManager.queryStatsForPackage(StorageManager.UUID_DEFAULT, info.packageName,
                            Process.myUserHandle()).getCacheBytes();
                } catch (Exception e) {
                    // An app whose sizes may not be read counts as holding no cache.
                    cacheSize = 0;
                }
                // Apps with zero cache are left out. For apps of 3145728, 1536 and 0 bytes the
                // list has two items and the total is 3147264.
                if (cacheSize > 0) {
                    items.add(new Item(info.packageName, info.loadLabel(pm).toString(), info.loadIcon(pm), cacheSize));
                    total += cacheSize;
                }
            }
            // Set only after the whole loop, so a read during the scan still gives the previous
            // total.
            mCacheSize = total;
            return items;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (mOnActionListener != null) {
                // values[0] is the 1-based position and values[1] is the number of apps.
                mOnActionListener.onScanProgressUpdated(CleanerService1.this, values[0], values[1]);
            }
        }

        @Override
        protected void onPostExecute(List<Item> result) {
            // Cleared before the listener runs, so a listener that calls cleanCache from
            // onScanCompleted sees the scan as finished.
            mIsScanning = false;
            if (mOnActionListener != null) {
                mOnActionListener.onScanCompleted(CleanerService1.this, result);
            }
        }
    }

    private class TaskClean extends AsyncTask<Void, Void, Long> {

        @Override
        protected void onPreExecute() {
            mIsCleaning = true;
            if (mOnActionListener != null) {
                mOnActionListener.onCleanStarted(CleanerService1.this);
            }
        }

        @Override
        protected Long doInBackground(Void... params) {
            try {
                // Asks the system to free at least the scanned total from the app caches.
                getPackageManager().freeStorageAndNotify(mCacheSize, null);
            } catch (Exception e) {
                // A failure is only logged; the clean still completes and reports the scanned
                // total.
                e.printStackTrace();
            }
            // Reports the total from the last scan, not an amount measured after freeing.
            return mCacheSize;
        }

        @Override
        protected void onPostExecute(Long result) {
            // Reset before the listener runs, so inside onCleanCompleted getCacheSize() is 0 while
            // the argument still carries the cleaned size.
            mCacheSize = 0;
            mIsCleaning = false;
            if (mOnActionListener != null) {
                mOnActionListener.onCleanCompleted(CleanerService1.this, result);
            }
        }
    }
}
