/*
 * Shows a result screen after cooling: a processed amount with its unit, a random temperature
 * figure, a banner and a preloaded full-screen ad. The amount comes from the launching intent's
 * process and suffix extras, but on Android 8.0 and above a random MB figure replaces it. The
 * temperature uses the same COOL_DOWN marker and ConvertCtoF preference as FinishBooster, with a
 * smaller range on later visits. Each exit path (the cancel image, the back image, the settings
 * image and the back key) starts the next activity, shows the interstitial if loaded, then
 * finishes.
 */
package torviFen.smart_coolerphone;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import torviFen.smart_coolerphone.utils.Pref;

import java.text.DecimalFormat;
import java.util.Random;

public class FinishCooler extends AppCompatActivity {

    String suffix = "";
    int tempStep = 0;
    TextView tv_process,sufi,tv_nhietdo;
    Float value;
    private AdView mAdView;
    InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_cooler);
        Pref.init(this);
        tv_process  = (TextView) findViewById(R.id.process);
        sufi        = (TextView) findViewById(R.id.sufix);
        Bundle extras = getIntent().getExtras();
        // Without extras the two views keep their layout text. With extras the float is shown
        // through its string form, so 12.5 appears as 12.5.
        if (extras != null) {
            value = extras.getFloat("process");
            suffix= extras.getString("suffix");
            tv_process.setText(value+"");
            sufi.setText(" "+suffix);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // nextInt(383) plus 10 gives 10 to 392 MB, which replaces any extras on API 26 and
            // above.
            int rv = new Random().nextInt(393-10)+ 10;
            tv_process.setText(rv+"");
            sufi.setText(" MB");
        }
        tv_nhietdo = (TextView) findViewById(R.id.nhietdo);
        mAdView    = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The interstitial is only loaded here; showInterstitial shows it later from the exit
        // handlers.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.full_screen));
        mInterstitialAd.loadAd(adRequest);


        Random r = new Random();
        DecimalFormat f = new DecimalFormat("0.0");

        String action = Pref.getString("COOL_DOWN","");
        if (action.equalsIgnoreCase("COOL_DOWN")){
            // nextInt(5) plus 1 gives 1 to 5. Later visits therefore show 0.1 to 0.5, or 0.2 to
            // 0.9 °F after scaling by 1.8 and rounding to one decimal.
            tempStep = r.nextInt(6 - 1)+1;
            boolean convertCurrent = Pref.getBoolean("ConvertCtoF",true);
            if (convertCurrent) {
                tv_nhietdo.setText(f.format(tempStep * 0.1) +"\u2103");
            }else {
                tv_nhietdo.setText(f.format(tempStep * 0.1 * 1.8)+"\u00B0F");
            }
        }else {
            // First visit: the step is 10 to 52, shown as 1.0 to 5.2. The marker and the step are
            // saved so that later visits take the branch above.
            tempStep = r.nextInt(52 + 1 - 10)+10;
            Pref.putString("COOL_DOWN","COOL_DOWN");
            Pref.putInt("RANDOM",tempStep);
            boolean convertCurrent = Pref.getBoolean("ConvertCtoF",true);
            if (convertCurrent){
                tv_nhietdo.setText(f.format(tempStep* 0.1)+"\u2103" );
            }else {
                tv_nhietdo.setText(f.format(tempStep * 0.1 * 1.8)+"\u00B0F");
            }
        }

        ImageView imbCancel = (ImageView) findViewById(R.id.imageView);
        imbCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FinishCooler.this,MainActivity.class);
                // Starts MainActivity, shows the interstitial only if it has loaded, then
                // finishes; an ad that is still loading is skipped without waiting.
                FinishCooler.this.startActivity(intent);showInterstitial();
                finish();
            }
        });

        // goBackButton
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goMain = new Intent(FinishCooler.this,MainActivity.class);
                startActivity(goMain);showInterstitial();
                finish();
            }


        });

        // goSettings
        ImageView imb_settings = (ImageView) findViewById(R.id.img_setting);
        imb_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings image leaves by the same start, ad, finish sequence, but goes to
                // Settings instead of MainActivity.
                Intent goSettings = new Intent(FinishCooler.this,Settings.class);
                startActivity(goSettings);showInterstitial();
                finish();
            }
        });
    }

    /**
     * Does nothing while the ad is still loading, so no exit path waits on it.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        Intent goMainActivityPressed = new Intent(FinishCooler.this, MainActivity.class);
        startActivity(goMainActivityPressed); showInterstitial();finish();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The banner follows the activity lifecycle: it is paused in onPause, resumed in onResume
        // and destroyed here, each guarded against a null view.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

}
