/*
 * Runs a cache scan through a bound CleanerService1 and forwards the result to
 * TangTocSacThanhCong. init sets the layout, loads an interstitial and binds the service. Once
 * connected, the activity registers itself as listener and starts a scan unless one is running or
 * has already finished. Progress callbacks update a status line. The completion callback may start
 * a clean, packs the item count and cache size into extras, opens the next screen, shows the ad if
 * loaded and finishes. The service is unbound in onDestroy.
 */
package torviFen.smart_coolerphone;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import torviFen.smart_coolerphone.model.Item;
import torviFen.smart_coolerphone.service.CleanerService1;
import torviFen.smart_coolerphone.utils.Constants;
import torviFen.smart_coolerphone.utils.StorageUtil;

import java.util.List;

public class SacDuocCam extends AppCompatActivity implements CleanerService1.OnActionListener {

    private CleanerService1 mCleanerService;
    /**
     * Set after the first completed scan so that a later reconnection to the service does not
     * start another scan.
     */
    private boolean mAlreadyScanned = false;
    private boolean mAlreadyCleaned = false;
    /**
     * Holds the latest progress count reported by the service.
     */
    int killed = 0;
    long medMemory;
    Constants mContain;
    LinearLayout scanning;
    Typeface type;
    TextView tv_scanning;
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init(){
        setContentView(R.layout.activity_sac_duoc_cam);
        final AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(adRequest);


        type = Typeface.createFromAsset(getAssets(), "fonts/Tabitha.ttf");
        scanning  = (LinearLayout) findViewById(R.id.scanning);
        tv_scanning = (TextView) findViewById(R.id.tv_scanning);
        tv_scanning.setTypeface(type);

        // BIND_AUTO_CREATE creates the service if needed. Results arrive through
        // mServiceConnection and the listener callbacks below.
        bindService(new Intent(getApplicationContext(),CleanerService1.class),mServiceConnection,BIND_AUTO_CREATE);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mCleanerService = ((CleanerService1.CleanerService1Binder) iBinder).getService();
            // The listener is set before the scan starts so that its first callbacks are delivered
            // to this activity.
            mCleanerService.setOnActionListener(SacDuocCam.this);

            if (!mCleanerService.isScanning() && !mAlreadyScanned) {
                mCleanerService.scanCache();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // When the connection is lost, the listener is cleared and the reference dropped.
            mCleanerService.setOnActionListener(null);
            mCleanerService = null;
        }
    };

    @Override
    public void onScanStarted(Context context) {
    }

    @Override
    public void onScanProgressUpdated(Context context, int current, int max) {
        killed = current;
        // The scanning string takes current and max as format arguments, for example 3 of 20.
        tv_scanning.setText(getString(R.string.scanning, current, max));
    }

    @Override
    public void onScanCompleted(Context context, List<Item> apps) {
        // When items were found, a clean starts only if the service is neither scanning nor
        // cleaning and reports a nonzero cache size.
        if (apps.size() > 0) {
            if (mCleanerService != null && !mCleanerService.isScanning()
                    && !mCleanerService.isCleaning() && mCleanerService.getCacheSize() > 0) {
                mAlreadyCleaned = false;
                mCleanerService.cleanCache();
            }
            // The cache size is read after cleanCache is requested. A missing service counts as 0,
            // and convertContain turns the byte count into a value and unit pair.
            medMemory = mCleanerService != null ? mCleanerService.getCacheSize() : 0;
            mContain = StorageUtil.convertContain(medMemory);
            Intent intent = new Intent(getApplicationContext(),TangTocSacThanhCong.class);
            // Extras: killed carries the item count, dungluong the size value and kieudulieu its
            // unit.
            intent.putExtra("killed",apps.size());
            intent.putExtra("dungluong",mContain.value);
            intent.putExtra("kieudulieu",mContain.suffix);
            startActivity(intent);showInterstitial();finish();
        }else {
            // With no items, the next screen opens without extras.
            Intent intent = new Intent(this,TangTocSacThanhCong.class);
            startActivity(intent);showInterstitial();
            finish();
        }

        // Marks the scan as done after either branch, which blocks a rescan on reconnection.
        if (!mAlreadyScanned) {
            mAlreadyScanned = true;
        }
    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void onCleanStarted(Context context) {

    }

    @Override
    public void onCleanCompleted(Context context, long cache) {

    }

    @Override
    public void onDestroy() {
        // Unbinds the connection made in init before the superclass teardown.
        unbindService(mServiceConnection);
        super.onDestroy();
    }

    /**
     * The ad is shown only if it has loaded; otherwise the exit goes ahead with no ad.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

}
