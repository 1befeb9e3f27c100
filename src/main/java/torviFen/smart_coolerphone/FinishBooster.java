/*
 * Shows a result screen after a boost: it binds four views, loads a banner and a full-screen ad,
 * and fills two text views with random figures. The full-screen ad is shown through Showads as
 * soon as it loads. The preference key COOL_DOWN is a first-visit marker also written by
 * FinishCooler. When it does not hold that value, the larger ranges are used and the marker is
 * written; later visits take the smaller ranges while it still holds it. The preference
 * ConvertCtoF picks the temperature unit, and the Android version decides between a random amount
 * and a stored value for the second figure.
 */
package torviFen.smart_coolerphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import torviFen.smart_coolerphone.utils.Pref;
import torviFen.smart_coolerphone.utils.StorageUtil;

import java.text.DecimalFormat;
import java.util.Random;

public class FinishBooster extends Activity {

    /**
     * Inclusive bounds for the random amount: the 1 pair gives 90 to 560 on a first visit, and the
     * 2 pair gives 600 to 2065 on later visits.
     */
    int max1 = 560;
    int min1 = 90;
    int max2 = 2065;
    int min2 = 600;
    /**
     * Random step in tenths of a degree, so a tempStep of 7 is shown as 0.7.
     */
    int tempStep = 0;
    int processAmount = 0;

    int sdkVersion;
    String suffix = "";
    Float value;

    @BindView(R.id.adView)
    AdView adView;

    @BindView(R.id.img_back)
    ImageView img_back;

    @BindView(R.id.nhietdo)
    TextView nhietdo;

    @BindView(R.id.process)
    TextView process;

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_finish_booster);
        // Binding must follow setContentView so the layout's views exist; otherwise the four view
        // fields stay null and the listener and setText calls below throw.
        ButterKnife.bind(this);

        // Pref must be initialised before the getString, getBoolean and putString calls further
        // down.
        Pref.init(this);

        sdkVersion = Build.VERSION.SDK_INT;

        MobileAds.initialize(FinishBooster.this, getString(R.string.id_app));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.full_screen));
        // One request object serves both the interstitial and the banner.
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
        adView.loadAd(adRequest);

        // Only onAdLoaded acts: it shows the interstitial at once, so the ad appears on this
        // screen without any user action. The other callbacks do nothing.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Showads();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
            }
        });

        // goBackButton
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back image returns to MainActivity and finishes this screen so it does not
                // stay on the back stack.
                Intent goMain = new Intent(FinishBooster.this, MainActivity.class);
                startActivity(goMain);
                finish();
            }
        });

        Random r = new Random();
        DecimalFormat f = new DecimalFormat("0.0");

        // The empty default means a first visit reads as something other than COOL_DOWN and takes
        // the else branch.
        String action = Pref.getString("COOL_DOWN","");

        if (action.equalsIgnoreCase("COOL_DOWN")){
            // nextInt(8) gives 0 to 7, so tempStep is 2 to 9 and the figure is 0.2 to 0.9.
            tempStep = r.nextInt(10 - 2)+2;
            // With the default true the figure is shown in Celsius; false scales the same
            // difference by 1.8 for Fahrenheit, so step 5 reads 0.5℃ or 0.9°F.
            boolean convertCurrent = Pref.getBoolean("ConvertCtoF",true);
            if (convertCurrent) {
                nhietdo.setText(f.format(tempStep * 0.1) +"\u2103");
            }else {
                nhietdo.setText(f.format(tempStep * 0.1 * 1.8)+"\u00B0F");
            }
            // API 22 and above show a random 600 to 2065 KB; older devices show the stored
            // RAMRELEAD value, or 200 if unset, formatted by StorageUtil.
            if (sdkVersion  >= Build.VERSION_CODES.LOLLIPOP_MR1){
                processAmount = new Random().nextInt(max2 - min2 + 1) + min2;
                process.setText(processAmount+" KB");
            }else {
                process.setText(StorageUtil.convertStorage(Pref.getLong("RAMRELEAD",200))) ;
            }
        }else {
            // nextInt(43) gives 0 to 42, so tempStep is 10 to 52 and the figure is 1.0 to 5.2;
            // step 30 reads 3.0℃ or 5.4°F.
            tempStep = r.nextInt(52 + 1 - 10)+10;
            // Writing the marker sends the next visit to the smaller-range branch; the step is
            // also stored under RANDOM.
            Pref.putString("COOL_DOWN","COOL_DOWN");
            Pref.putInt("RANDOM",tempStep);
            boolean convertCurrent = Pref.getBoolean("ConvertCtoF",true);
            if (convertCurrent){
                nhietdo.setText(f.format(tempStep* 0.1)+"\u2103" );
            }else {
                nhietdo.setText(f.format(tempStep * 0.1 * 1.8)+"\u00B0F");
            }
            if (sdkVersion  >= Build.VERSION_CODES.LOLLIPOP_MR1){
                // nextInt(471) plus 90 gives 90 to 560, shown in MB.
                processAmount = new Random().nextInt(max1 - min1 + 1) + min1;
                process.setText(processAmount+" MB");
            }else {
                process.setText(StorageUtil.convertStorage(Pref.getLong("RAMRELEAD",200))) ;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the interstitial only once it has loaded; otherwise it just logs, so an early call has
     * no visible effect.
     */
    void Showads() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

}
