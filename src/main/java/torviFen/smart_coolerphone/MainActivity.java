/*
 * Sets up the start screen in two phases. onCreate inflates the layout, binds the annotated views,
 * opens the preferences, starts the background service, loads the banner ad, and sends three
 * views' clicks to the one onClick switch. onResume refreshes the stored temperature text and the
 * RAM and CPU gauges each time the screen returns, so the figures are as of the last resume and do
 * not update while the screen stays in front.
 */
package torviFen.smart_coolerphone;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import torviFen.smart_coolerphone.service.CleanerService;
import torviFen.smart_coolerphone.utils.ArcProgress;
import torviFen.smart_coolerphone.utils.Pref;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The start screen: battery temperature, CPU and RAM gauges, and the way to the cooler and the
 * settings. It starts CleanerService, which shows the bubble and watches the battery.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.btnCooler)
    Button btnCooler;

    @BindView(R.id.template)
    TextView temperature;

    @BindView(R.id.Arc_CPU)
    ArcProgress Arc_CPU;

    @BindView(R.id.Arc_RAM)
    ArcProgress Arc_RAM;

    @BindView(R.id.adView)
    AdView mAdView;

    @BindView(R.id.img_share)
    ImageView img_share;

    @BindView(R.id.img_setting)
    ImageView img_setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because the bound fields are looked up in the inflated
        // layout and stay null if bound earlier.
        ButterKnife.bind(this);
        // Runs before onResume reads the stored temperature; Pref fails on any read before init.
        Pref.init(this);

        // Sent on every creation, but for a service that is already running the system delivers
        // the new start to the existing instance instead of creating a second one.
        startService(new Intent(this, CleanerService.class));
        mAdView.loadAd(new AdRequest.Builder().build());

        btnCooler.setOnClickListener(this);
        img_share.setOnClickListener(this);
        img_setting.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // CleanerService stores the text on each battery broadcast.
        temperature.setText(Pref.getString("NhietDo", ""));

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(mi);
        // Share of RAM in use, multiplied before dividing so that integer division keeps the
        // percentage: 4 GB total with 1 GB available gives 100 * 3 / 4 = 75, and a zero total
        // gives 0.
        Arc_RAM.setProgress(mi.totalMem > 0 ? (int) (100 * (mi.totalMem - mi.availMem) / mi.totalMem) : 0);
        Arc_CPU.setProgress(cpuLoad());
    }

    /**
     * Busy time as a share of all CPU time since boot, from the first line of /proc/stat; 0 if it
     * cannot be read.
     */
    private int cpuLoad() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            // The first line holds the summed "cpu" counters, and fields[0] is that label, so the
            // sum starts at index 1.
            String[] fields = reader.readLine().trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < fields.length; i++) {
                total += Long.parseLong(fields[i]);
            }
            // The fourth and fifth values are idle and iowait.
            long idle = Long.parseLong(fields[4]) + Long.parseLong(fields[5]);
            // Example: counters 100 50 50 800 0 give a total of 1000 and an idle of 800 + 0, so
            // the result is 100 * 200 / 1000 = 20.
            return total > 0 ? (int) (100 * (total - idle) / total) : 0;
        } catch (Exception e) {
            // Any failure gives 0, such as an unreadable file or a line too short to have index 5.
            return 0;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCooler:
                startActivity(new Intent(this, CleanActivity.class));
                break;
            case R.id.img_setting:
                startActivity(new Intent(this, Settings.class));
                break;
            case R.id.img_share:
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=torviFen.smart_coolerphone");
                startActivity(Intent.createChooser(i, "Share via"));
                break;
        }
    }
}
