/*
 * Runs as a long-lived background service that shows a floating bubble, listens for screen, power,
 * orientation and battery broadcasts, and scans or kills background processes. A receiver built in
 * the constructor and registered in onCreate drives the bubble's visibility, a repeating wake-up
 * alarm and battery values stored through Pref, and it posts or cancels a temperature
 * notification. The alarm, like other start commands, re-enters through onStartCommand, which
 * refreshes the bubble's RAM display or starts a process scan. TaskScan reports progress and
 * results over EventBus, while TaskClean reports its freed-memory figure to the registered
 * OnActionListener.
 */
package torviFen.smart_coolerphone.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RemoteViews;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import torviFen.smart_coolerphone.CleanActivity;
import torviFen.smart_coolerphone.LockScreenActivity;
import torviFen.smart_coolerphone.R;
import torviFen.smart_coolerphone.SacDuocCam;
import torviFen.smart_coolerphone.model.AppProcessInfo;
import torviFen.smart_coolerphone.model.EvenbusObject;
import torviFen.smart_coolerphone.model.EvenbusType;
import torviFen.smart_coolerphone.model.StartServiceType;
import torviFen.smart_coolerphone.utils.DeviceUtils;
import torviFen.smart_coolerphone.utils.Pref;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class CleanerService extends Service {
    BubbleView mBubbleView;
    OnActionListener onActionListener;
    /**
     * Static so the static killBackgroundProcesses can use it; it stays null, and kills are
     * skipped, until onCreate assigns it.
     */
    static ActivityManager activityManager;
    Notification mNotification;
    NotificationManager notificationManager;
    /**
     * One id is shared by every notify and cancel call, so each new temperature notification
     * replaces the previous one and a cancel removes it.
     */
    public int ID_NOTIFI = 686868;

    /**
     * Replaced with a new list at the start of every scan, then filled on the TaskScan worker
     * thread.
     */
    List<AppProcessInfo> list = new ArrayList<>();
    private BroadcastReceiver screenReceiver;
    PackageManager pm = null;
    SuperCleanerView superCleanerView;
    String TAG = "CleanerService";
    /**
     * Written by TaskClean on its worker thread and read in its onPostExecute to be passed to the
     * listener.
     */
    long ramBefore, ramAfter;
    IntentFilter intentFilter = new IntentFilter();
    /**
     * Created when the service object is constructed, which Android does on the main thread, so
     * runnables posted here run on the main thread.
     */
    Handler mHandler = new Handler();



    /**
     * 1000 * 60 * 5 = 300,000 ms, the repeat interval of the wake-up alarm while the screen is on.
     */
    public static final long timeAlarmWakeup = 1000 * 60 * 5;
    Runnable runnable;

    /**
     * Within this class only onCleanCompleted is ever invoked, from TaskClean's onPostExecute; the
     * other callbacks are declared but not called here.
     */
    public interface OnActionListener {
        void onScanStarted(Context context);

        void onScanProgressUpdated(Context context, int current, int max);

        void onScanCompleted(Context context, List<AppProcessInfo> apps);

        void onCleanStarted(Context context);

        void onCleanCompleted(Context context, long cacheSize, long ramBefore, long ramAfter);

    }

    /**
     * Builds the intent filter and the receiver, but registration waits until onCreate because a
     * context is needed to register.
     */
    public CleanerService() {
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        // Battery-changed is a sticky broadcast, so the receiver also gets the current battery
        // state as soon as it is registered.
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        this.screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case Intent.ACTION_SCREEN_ON:
                        // Turning the screen on restarts the repeating alarm and makes the bubble
                        // visible again.
                        alarmWakeup(timeAlarmWakeup, false);
                        if (mBubbleView != null) {
                            mBubbleView.setAlpha(1f);
                        }
                        break;
                    case Intent.ACTION_SCREEN_OFF:
                        // With the screen off the alarm is only cancelled, so no periodic wake-ups
                        // occur; the interval argument is ignored in that case.
                        alarmWakeup(0, true);
                        if (superCleanerView != null) {
                            // The boost bubble is finished with a zero duration only when the
                            // cleaner view reports that it actually removed something.
                            if (superCleanerView.removeView()) {
                                finishBoost(0);
                            }
                        }
                        if (mBubbleView != null) {
                            mBubbleView.setAlpha(0f);
                        }
                        // The lock screen waits for the screen to come back on.
                        startActivity(new Intent(CleanerService.this, LockScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        break;
                    case Intent.ACTION_USER_PRESENT:
                        alarmWakeup(timeAlarmWakeup, false);
                        if (mBubbleView != null) {
                            mBubbleView.setAlpha(1f);
                        }
                        break;
                    case Intent.ACTION_CONFIGURATION_CHANGED:
                        // The bubble is hidden with alpha 0 in landscape and shown again in
                        // portrait; it is never dismissed here.
                        if (DeviceUtils.isLandscapeOrientation(CleanerService.this)) {
                            if (mBubbleView != null) {
                                mBubbleView.setAlpha(0f);
                            }
                        } else {
                            if (mBubbleView != null) {
                                mBubbleView.setAlpha(1f);
                            }
                        }
                        break;
                    case Intent.ACTION_POWER_CONNECTED:

                        // The preference defaults to true, so the activity opens on power
                        // connection unless it was explicitly set to false.
                        if (Pref.getBoolean("SACNHANH", true)) {
                            Intent startIntent = new Intent(CleanerService.this, SacDuocCam.class);
                            // NEW_TASK is required to start an activity from a service context;
                            // CLEAR_TOP with SINGLE_TOP reuses an existing instance on top instead
                            // of stacking a new one.
                            startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(startIntent);
                        }

                        break;
                    case Intent.ACTION_BATTERY_CHANGED:
                        // The platform reports battery temperature in tenths of a degree Celsius,
                        // e.g. 360 means 36.0; a missing extra gives 0.
                        int temperature = intent.getIntExtra("temperature", 0);
                        DecimalFormat decimalFormat = new DecimalFormat("0.0");

                        Pref.putInt("NHIETDOCHECK", temperature);
                        // Integer math yields a percentage, e.g. level 3 of scale 5 gives 3 * 100
                        // / 5 = 60; the scale defaults to 100 so that a missing extra does not
                        // divide by zero.
                        Pref.putInt("MUCPINHIENTAI", intent.getIntExtra("level", 0) * 100 / intent.getIntExtra("scale", 100));

                        // An empty COOL_DOWN string is the normal state; any other value makes the
                        // shown temperature subtract the stored RANDOM offset, e.g. (360 - 20) *
                        // 0.1 = 34.0.
                        if (Pref.getString("COOL_DOWN", "").equalsIgnoreCase("")) {
                            Pref.putString("NhietDo", decimalFormat.format(0.1 * temperature) + "\u2103");
                        } else {

                            Pref.putString("NhietDo", decimalFormat.format((temperature - Pref.getInt("RANDOM", 0)) * 0.1) + "\u2103");
                            // Each battery broadcast during cool-down schedules the runnable 20 *
                            // 60000 = 1,200,000 ms (20 minutes) later to clear COOL_DOWN.
                            mHandler.postDelayed(runnable, 20 * 60000);
                        }



                        // ConvertCtoF true, the default, keeps Celsius; otherwise Fahrenheit is
                        // computed as 1.8 * 36.0 + 32 = 96.8 for a reading of 360.
                        if (Pref.getString("COOL_DOWN", "").equalsIgnoreCase("")) {
                            if (Pref.getBoolean("ConvertCtoF", true)) {
                                Pref.putString("NhietDo", decimalFormat.format(temperature * 0.1) + "\u2103");
                            } else {
                                Pref.putString("NhietDo", decimalFormat.format((1.8 * temperature * 0.1) + 32) + "\u00B0F");
                            }
                        } else {
                            if (Pref.getBoolean("ConvertCtoF", true)) {
                                Pref.putString("NhietDo", decimalFormat.format(0.1 * (temperature - Pref.getInt("RANDOM", 0))) + "\u2103");
                            } else {
                                Pref.putString("NhietDo", decimalFormat.format((1.8 * (temperature - Pref.getInt("RANDOM", 0)) * 0.1) + 32) + "\u00B0F");
                            }
                        }

                        // The warning fires at 360 or above, i.e. 36.0 degrees, and always uses
                        // the Celsius string; during cool-down the notification is removed
                        // whatever the temperature.
                        if (Pref.getString("COOL_DOWN", "").equalsIgnoreCase("")) {
                            if (temperature > 359) {
                                canh_bao_nhiet_do(decimalFormat.format(0.1 * temperature) + "\u2103");
                            } else {
                                notificationManager.cancel(ID_NOTIFI);
                            }
                        } else {
                            notificationManager.cancel(ID_NOTIFI);
                        }

                        if (mBubbleView != null) {
                            mBubbleView.refreshRam();
                        }
                        break;
                    default:
                        break;

                }
            }
        };
        // Clears COOL_DOWN and also removes any further queued copies, so several postings from
        // repeated battery broadcasts end the cool-down only once.
        runnable = new Runnable() {
            @Override
            public void run() {
                Pref.putString("COOL_DOWN", "");
                mHandler.removeCallbacks(runnable);
            }
        };
    }

    /**
     * Uses 110 as the default duration passed through to the bubble.
     */
    public void finishBoost() {
        finishBoost(110);
    }

    public void finishBoost(long duration) {
        if (mBubbleView != null) {
            mBubbleView.finishBoostBubble(duration);
        }
    }

    public void refreshRam() {
        Log.i(TAG, "refreshRam");
        if (mBubbleView != null) {
            mBubbleView.refreshRam();
        }
    }

    /**
     * Posts, or replaces under ID_NOTIFI, a notification with a custom layout showing the given
     * temperature text; tapping it opens CleanActivity with its parent stack.
     */
    public void canh_bao_nhiet_do(String nhietdo) {
        RemoteViews remoteViews;
        NotificationCompat.Builder b;
        // From Android O onward a notification must name a channel, so this branch builds one; the
        // other branch uses the support builder with no channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Intent intent = new Intent(this, CleanActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntentWithParentStack(intent);

            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(
                            0,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notifi_nhietdo);
            contentView.setTextViewText(R.id.tv_nhietdo, nhietdo);


            String id = "phonecooler_01";
            CharSequence name = getString(R.string.phone_cooler);

            int importance = NotificationManager.IMPORTANCE_LOW;
            // Low importance lets the warning appear without sound.
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.enableLights(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            contentView.setOnClickPendingIntent(R.id.layout_noti, resultPendingIntent);
            Notification.Builder builder = new Notification.Builder(getApplicationContext())
                    .setContentIntent(resultPendingIntent)
                    .setOnlyAlertOnce(false)
                    .setOngoing(false)
                    .setCustomContentView(contentView)
                    .setChannelId(id)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.icon_);
            mNotification = builder.build();

            // The channel is created on every call; creating an existing id again leaves the
            // channel in place, and it must exist before notify.
            notificationManager.createNotificationChannel(channel);
            notificationManager.notify(ID_NOTIFI, mNotification);
        } else {

            remoteViews = new RemoteViews(getPackageName(), R.layout.notifi_nhietdo);
            b = (NotificationCompat.Builder) new NotificationCompat.Builder(CleanerService.this)
                    .setSmallIcon(R.mipmap.icon_)
                    .setContent(remoteViews);
            Intent back = new Intent(this, CleanActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(CleanActivity.class);
            stackBuilder.addNextIntent(back);
            // Only the custom layout's root is clickable here; the support builder gets no content
            // intent of its own.
            remoteViews.setOnClickPendingIntent(R.id.layout_noti, stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));


            remoteViews.setTextViewText(R.id.tv_nhietdo, nhietdo);
            notificationManager.notify(ID_NOTIFI, b.build());

        }
    }

    @Override
    public void onCreate() {

        super.onCreate();
        // Pref must be initialised before the receiver is registered, because the receiver reads
        // and writes it.
        Pref.init(this);
        try {
            // The receiver runs on the main thread, so the sticky battery broadcast delivered on
            // registration is handled only after onCreate returns, once notificationManager is
            // set.
            registerReceiver(this.screenReceiver, this.intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The cleaner view is created before the bubble, because the bubble's move callbacks
        // forward straight to it.
        this.superCleanerView = new SuperCleanerView(this);
        this.superCleanerView.init();
        this.mBubbleView = new BubbleView(this);
        this.mBubbleView.show();

        this.mBubbleView.setOnOpenClickListener(new BubbleView.OnOpenClickListener() {
            @Override
            public void onOpenClick() {

            }

            @Override
            public void onTouch(MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_DOWN:
                        break;
                }
            }

            @Override
            public void onMove(float Xmove, float Ymove, MotionEvent event) {
                CleanerService.this.superCleanerView.onMove(Xmove, Ymove, event);

            }

        });
        try {
            activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            pm = getApplicationContext().getPackageManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts the repeating alarm immediately on creation, on the assumption that the screen is
        // on.
        alarmWakeup(timeAlarmWakeup, false);


    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Cancels, then optionally re-arms, a repeating RTC_WAKEUP alarm that restarts this service
     * with the alarm-start extra; the first trigger is the current time, so it fires at once.
     */
    public void alarmWakeup(long interval, boolean isCancel) {
        Intent intentStart = new Intent(this, CleanerService.class);
        intentStart.putExtra("EXTRA_SERVICE", StartServiceType.ALARM_START.getValues());
        // The same request code and intent are used every time, so cancel matches the
        // PendingIntent of any earlier call and duplicate alarms do not pile up.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intentStart, 0);
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(pendingIntent);
        if (!isCancel) {
            alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), interval, pendingIntent);
        }
    }

    public void scanRunProcess() {

        new TaskScan().execute();
    }

    /**
     * Strips a sub-process suffix before killing, e.g. "com.x:remote" becomes "com.x"; exceptions
     * are logged and swallowed.
     */
    public static void killBackgroundProcesses(String app) {
        try {
            if (app.indexOf(":") != -1) {
                app = app.split(":")[0];

            }
            if (activityManager != null) {
                activityManager.killBackgroundProcesses(app);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cleanAllProcess(List<AndroidAppProcess> listApps) {
        // Runs on the thread pool executor, so a clean can proceed alongside a scan instead of
        // waiting in AsyncTask's serial queue.
        new TaskClean().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, listApps);
    }

    /**
     * Linear search over all installed applications for one whose process name matches exactly;
     * returns null for a null name or no match.
     */
    public ApplicationInfo getApplicationInfo(String processName) {
        if (processName == null) {
            return null;
        }
        List<ApplicationInfo> applicationInfoList = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (ApplicationInfo applicationInfo : applicationInfoList) {
            if (processName.equals(applicationInfo.processName)) {
                return applicationInfo;
            }
        }
        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The extra is read as an ordinal of StartServiceType; when it is absent, 0 selects
            // the first constant.
            StartServiceType type = StartServiceType.values()[intent.getIntExtra("EXTRA_SERVICE", 0)];
            switch (type) {
                case ALARM_START:
                    boolean isScreenOn = true;
                    PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    // isInteractive replaces isScreenOn from Lollipop on; alarm wake-ups refresh
                    // the bubble only while the screen is on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        isScreenOn = powerManager.isInteractive();
                    } else {
                        isScreenOn = powerManager.isScreenOn();
                    }
                    if (mBubbleView != null && isScreenOn)
                        this.mBubbleView.refreshRam();
                    break;
                case REFRESH_RAM:
                    if (mBubbleView != null)
                        this.mBubbleView.refreshRam();
                    break;
                case GET_LIST_BOOSTER:
                    scanRunProcess();
                    break;
            }

        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        try {
            // All three cleanup steps share one try block, so an exception in an earlier one skips
            // the later ones.
            mBubbleView.dismiss();
            EventBus.getDefault().unregister(this);
            unregisterReceiver(this.screenReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    // Scan process task
    private class TaskScan extends AsyncTask<Void, Integer, List<AppProcessInfo>> {
        /**
         * Per-task counter; each scan creates a new TaskScan, so counting starts again from zero.
         */
        private int mAppCount = 0;


        @Override
        protected void onPreExecute() {
            Log.i(TAG, "onPreExecute");

        }

        @Override
        protected List<AppProcessInfo> doInBackground(Void... params) {
            list = new ArrayList<>();
            Log.i(TAG, "doInBackground");

            List<ActivityManager.RunningAppProcessInfo> appInfo;
            // Below Lollipop MR1 the platform list is used; from then on the third-party process
            // library supplies the running processes.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                appInfo = mActivityManager.getRunningAppProcesses();
            } else {
                appInfo = AndroidProcesses.getRunningAppProcessInfo(CleanerService.this);

            }


            // Progress is first published as (0, total), then as (1, total) through (total,
            // total), one step per process.
            publishProgress(0, appInfo.size());
            for (ActivityManager.RunningAppProcessInfo info : appInfo) {
                publishProgress(++mAppCount, appInfo.size());
                AppProcessInfo processModel = new AppProcessInfo(info.processName, info.pid, info.uid);
                try{
                    // Looking up the process name as a package succeeds only for processes named
                    // after their package; names with a suffix fall into the catch.
                    ApplicationInfo applicationInfo = pm.getApplicationInfo(info.processName, 0);

                    if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        processModel.isSystem = true;
                    } else {
                        processModel.isSystem = false;
                    }
                    processModel.icon = applicationInfo.loadIcon(pm);
                    processModel.appName = applicationInfo.loadLabel(pm).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    // For "pkg:service" the icon comes from the application whose process name is
                    // "pkg", otherwise the app icon is used; such processes are always marked as
                    // system and labelled with their raw process name.
                    if (info.processName.indexOf(":") != -1) {
                        ApplicationInfo applicationInfo = getApplicationInfo(info.processName.split(":")[0]);
                        if (applicationInfo != null) {
                            processModel.icon = applicationInfo.loadIcon(pm);
                        } else {
                            processModel.icon = getResources().getDrawable(R.mipmap.icon_);
                        }
                    } else {
                        processModel.icon = getResources().getDrawable(R.mipmap.icon_);
                    }
                    processModel.isSystem = true;
                   processModel.appName =info.processName;
                }

                // One pid is queried, so the result array holds a single entry.
                android.os.Debug.MemoryInfo[] memoryInfo = activityManager.getProcessMemoryInfo(new int[]{info.pid});

                android.os.Debug.MemoryInfo memInfo = memoryInfo[0];

                // getTotalPrivateDirty reports kilobytes; multiplying by 1024 gives bytes, e.g.
                // 2048 kB becomes 2,097,152.
                processModel.memory = memInfo.getTotalPrivateDirty() * 1024;
                list.add(processModel);
            }
            return list;
        }


        /**
         * Runs on the main thread and posts the {current, max} pair as a PROGRESS_SCAN event.
         */
        protected void onProgressUpdate(Integer... values) {
            EvenbusObject evenbusObject = new EvenbusObject();
            evenbusObject.setType(EvenbusType.PROGRESS_SCAN);
            evenbusObject.setObject(values);
            EventBus.getDefault().post(evenbusObject);


        }

        /**
         * Posts the finished process list as a LISTBOOSTER event for whichever subscriber is
         * registered.
         */
        protected void onPostExecute(List<AppProcessInfo> result) {
            EvenbusObject evenbusObject = new EvenbusObject();
            evenbusObject.setType(EvenbusType.LISTBOOSTER);
            evenbusObject.setObject(result);
            EventBus.getDefault().post(evenbusObject);

        }
    }

    /**
     * Clean process task
     */
    private class TaskClean extends AsyncTask<List<AndroidAppProcess>, Void, Long> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Long doInBackground(List<AndroidAppProcess>... params) {
            // Freed memory is taken as the change in available memory between two snapshots around
            // the kills.
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mi);
            long before = mi.availMem;
            ramBefore = before;
            for (AndroidAppProcess pkgName : params[0]) {
                // The service's own package is never killed.
                if (!pkgName.getPackageName().equals(getPackageName())) {
                    CleanerService.killBackgroundProcesses(pkgName.getPackageName());
                }
            }
            activityManager.getMemoryInfo(mi);
            long after = mi.availMem;
            ramAfter = after;
            // The difference can be zero or negative if other processes allocate memory in the
            // meantime.
            return after - before;
        }

        @Override
        protected void onPostExecute(Long result) {
            // Results of 100 bytes or less are replaced with nextInt(50000) + 60000, a value from
            // 60,000 to 109,999.
            if (result <= 100) {
                result = new Random().nextInt(50000) + 60000L;
            }
            if (onActionListener != null) {
                onActionListener.onCleanCompleted(CleanerService.this, result, ramBefore, ramAfter);
            }
        }
    }

    public void setOnActionListener(OnActionListener listener) {
        this.onActionListener = listener;
    }

    /**
     * Removing the app from recents immediately starts the service again through an explicit
     * intent naming this class and package.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        restartService();
        super.onTaskRemoved(rootIntent);
    }

    private void restartService() {
        Intent intent = new Intent(getBaseContext(), getClass());
        intent.setPackage(getPackageName());
        startService(intent);
    }
}
