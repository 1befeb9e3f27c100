/*
 * Scans app cache through a bound CleanerService1 and shows either the cached apps or, when none
 * are found, the launcher apps. onCreate starts the shimmer, binds the service and attaches an
 * adapter over the static mCacheListItem; the connection callback registers this activity as the
 * service's listener and starts a scan. onScanCompleted refills mCacheListItem, may ask the
 * service to clean, and sets mContain, whose value and suffix btnClean passes to BoosterActivty,
 * which also reads mCacheListItem. onCleanCompleted updates mContain and closes the screen.
 */
package torviFen.smart_coolerphone;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import torviFen.smart_coolerphone.adapter.AdapterApp;
import torviFen.smart_coolerphone.adapter.CleanAdapter;
import torviFen.smart_coolerphone.model.Item;
import torviFen.smart_coolerphone.service.CleanerService1;
import torviFen.smart_coolerphone.utils.Constants;
import torviFen.smart_coolerphone.utils.ShimmerFrameLayout;
import torviFen.smart_coolerphone.utils.StorageUtil;

import java.util.ArrayList;
import java.util.List;

public class CleanActivity extends AppCompatActivity implements View.OnClickListener, CleanerService1.OnActionListener{

    /**
     * Static so BoosterActivty can read it after this activity finishes; onScanCompleted clears
     * and refills this same object rather than replacing it, so the adapter built over it in
     * onCreate keeps pointing at current data.
     */
    public static List<Item> mCacheListItem = new ArrayList<>();
    @BindView(R.id.shimmer_layout)
    ShimmerFrameLayout shimmer_layout;

    @BindView(R.id.dangquetcpu_)
    TextView dangquetcpu_;

    @BindView(R.id.lnScan)
    LinearLayout lnScan;

    @BindView(R.id.lnListView)
    LinearLayout lnListView;

    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.img_back)
    ImageView img_back;

    @BindView(R.id.img_setting)
    ImageView img_setting;

    @BindView(R.id.btnClean)
    Button btnClean;

    CleanAdapter cleanAdapter;
    Intent intent;
    private PackageManager mPackageManager;
    private List<ApplicationInfo> applicationInfo;

    private List<ResolveInfo> mAllApps;

    private CleanerService1 mCleanerService1;
    /**
     * Starts at -1 so the first scanning(0) is not skipped by the equality check.
     */
    private int mCurrentPreset = -1;

    private boolean mAlreadyScanned = false;
    /**
     * Stays 0 until a scan finds cache, so the empty-scan branch converts 0 on the first run.
     */
    long medMemory;
    Constants mContain;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean);

        ButterKnife.bind(this);

        scanning(0);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Tabitha.ttf");
        dangquetcpu_.setTypeface(typeface);


        // BIND_AUTO_CREATE creates the service if it is not running; onDestroy unbinds with the
        // same connection object.
        bindService(new Intent(getApplicationContext(), CleanerService1.class),
                mServiceConnection, Context.BIND_AUTO_CREATE);


        cleanAdapter = new CleanAdapter(getApplicationContext(), mCacheListItem);
        listview.setAdapter(cleanAdapter);
        listview.setOnItemClickListener(cleanAdapter);

        btnClean.setOnClickListener(this);
        img_back.setOnClickListener(this);
        img_setting.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnClean:

                intent = new Intent(this, BoosterActivty.class);
                // mContain is assigned in onScanCompleted (with or without cache) and in
                // onCleanCompleted.
                intent.putExtra("process",mContain.value);
                intent.putExtra("suffix",mContain.suffix);
                startActivity(intent);
                finish();
                break;

            case R.id.img_back:
                // The back arrow and the system back key both return to MainActivity and close
                // this screen.
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();

                break;

            case R.id.img_setting:
                intent = new Intent(this, Settings.class);
                startActivity(intent);
                finish();

                break;

        }
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mCleanerService1 = ((CleanerService1.CleanerService1Binder) service).getService();
            mCleanerService1.setOnActionListener(CleanActivity.this);

            // Avoids starting a second scan when the service is already scanning.
            if (!mCleanerService1.isScanning() && !mAlreadyScanned) {
                mCleanerService1.scanCache();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the listener so the service holds no reference to this activity after the
            // connection drops.
            mCleanerService1.setOnActionListener(null);
            mCleanerService1 = null;
        }
    };

    private void scanning(int level) {
        // Calling again with the same level returns early, so the shimmer is configured and
        // started once per level.
        if(mCurrentPreset == level)
            return;

        mCurrentPreset = level;
        shimmer_layout.useDefaults();
        shimmer_layout.setDuration(3000);
        shimmer_layout.setDropoff(0.1f);
        shimmer_layout.setTilt(0);
        shimmer_layout.setIntensity(0.75f);
        shimmer_layout.setAngle(ShimmerFrameLayout.MaskAngle.CW_270);
        shimmer_layout.startShimmerAnimation();
    }


    @Override
    public void onScanStarted(Context context) {

    }

    @Override
    public void onScanProgressUpdated(Context context, int current, int max) {
    }

    AsyncTask<Void, Integer, List<ResolveInfo>> task;
    List<ResolveInfo> appInfoList = new ArrayList<ResolveInfo>();
    @Override
    public void onScanCompleted(Context context, List<Item> apps) {
        mCacheListItem.clear();
        mCacheListItem.addAll(apps);
        cleanAdapter.notifyDataSetChanged();
        if (apps.size() > 0) {
            shimmer_layout.stopShimmerAnimation();

            // Cleaning starts only when the service is bound, idle and reports a cache size above
            // 0.
            if (mCleanerService1 != null && !mCleanerService1.isScanning() && !mCleanerService1.isCleaning() &&
                    mCleanerService1.getCacheSize() > 0) {
                mCleanerService1.cleanCache();

            }

            // Read after cleanCache was requested; 0 when the service is not bound.
            medMemory = mCleanerService1 != null ? mCleanerService1.getCacheSize() : 0;
            mContain = StorageUtil.convertContain(medMemory);
            lnScan.setVisibility(View.GONE);
            lnListView.setVisibility(View.VISIBLE);

        }else{

            mContain = StorageUtil.convertContain(medMemory);
            listview.setVisibility(View.VISIBLE);

            appInfoList.clear();

            // no cache found: list the launcher apps instead
            task = new AsyncTask<Void, Integer, List<ResolveInfo>>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }
                @Override
                protected List<ResolveInfo> doInBackground(Void... params) {
                    // MAIN with CATEGORY_LAUNCHER matches the activities the home-screen launcher
                    // lists.
                    Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                    mPackageManager = getApplicationContext().getPackageManager();

                    mAllApps = mPackageManager.queryIntentActivities(mainIntent, 0);

                    applicationInfo = mPackageManager.getInstalledApplications(PackageManager.GET_META_DATA);

                    return mAllApps;
                }
                @Override
                protected void onProgressUpdate(Integer... values) {

                }
                @Override
                protected void onPostExecute(List<ResolveInfo> launcherApps) {
                    super.onPostExecute(launcherApps);

                    // The fields written in doInBackground are visible here because AsyncTask
                    // orders that work before onPostExecute on the main thread.
                    listview.setAdapter(new AdapterApp(getApplicationContext(), mAllApps, mPackageManager, applicationInfo));

                }
            };

            task.execute();

            // The panel switch waits a fixed 5000 ms, whether or not the launcher query has
            // finished.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    lnScan.setVisibility(View.GONE);
                    lnListView.setVisibility(View.VISIBLE);
                }
            }, 5000);
        }
    }

    @Override
    public void onCleanStarted(Context context) {

    }

    @Override
    public void onCleanCompleted(Context context, long cacheSize) {

        // The screen closes once cleaning finishes, with mContain taken from the size the service
        // reports.
        mContain = StorageUtil.convertContain(cacheSize);
        finish();
    }
    @Override
    public void onDestroy() {
        unbindService(mServiceConnection);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
        // Runs after finish has already been requested above.
        super.onBackPressed();


    }
}
