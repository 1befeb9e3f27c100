/*
 * Shows the settings screen and keeps four boolean Pref flags in step with what it displays. After
 * the layout is inflated and the views are bound, onCreate reads each flag to set the temperature
 * unit label and the check images. Clicks on the unit row, the SACNHANH row and the two check
 * views each flip one flag and redraw its view in the same handler. Each flag is read with the
 * same default in onCreate and onClick: ConvertCtoF and SACNHANH default to true, CANHBAONHIETDO
 * and NOTI_SOUND to false. The back arrow and the system back key both open MainActivity and
 * finish this screen.
 */
package torviFen.smart_coolerphone;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import torviFen.smart_coolerphone.utils.Pref;

public class Settings extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.adView)
    AdView mAdView;

    @BindView(R.id.tvTemUnit)
    TextView tvTemUnit;

    @BindView(R.id.img_back)
    ImageView img_back;

    @BindView(R.id.img_share)
    ImageView img_share;

    @BindView(R.id.lnTemUnit)
    LinearLayout lnTemUnit;

    @BindView(R.id.cb_canhbaonhietdo)
    ImageView cb_canhbaonhietdo;

    @BindView(R.id.cb_noti_sound)
    ImageView cb_noti_sound;

    @BindView(R.id.ln_sacnhanh)
    LinearLayout ln_sacnhanh;

    @BindView(R.id.cb_sacnhanh)
    ImageView cb_sacnhanh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Pref is initialised before the first flag read below, and with the application context
        // so it does not hold this activity.
        Pref.init(getApplicationContext());
        // Binding runs after setContentView because the generated binder looks every id up in the
        // window's decor view, and it throws if a required one is missing.
        ButterKnife.bind(this);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        img_back.setOnClickListener(this);
        img_share.setOnClickListener(this);
        lnTemUnit.setOnClickListener(this);
        cb_canhbaonhietdo.setOnClickListener(this);
        cb_noti_sound.setOnClickListener(this);
        ln_sacnhanh.setOnClickListener(this);

        // A true ConvertCtoF means Celsius is shown, so a fresh install with no stored value
        // starts in °C.
        if(Pref.getBoolean("ConvertCtoF",true)) {
            tvTemUnit.setText("°C");
        } else {
            tvTemUnit.setText("°F");
        }

        // Both branches set an image here, so this check always reflects the stored SACNHANH
        // value, which starts ticked when nothing is stored.
        if(Pref.getBoolean("SACNHANH",true)) {
            cb_sacnhanh.setImageResource(R.drawable.checked1);
        }else{
            cb_sacnhanh.setImageResource(R.drawable.uncheck);
        }

        // The warning and sound checks keep the layout's unchecked image until they are first ticked.
        if(Pref.getBoolean("CANHBAONHIETDO",false)) {
            cb_canhbaonhietdo.setImageResource(R.drawable.checked1);
        }
        if(Pref.getBoolean("NOTI_SOUND",false)) {
            cb_noti_sound.setImageResource(R.drawable.checked1);
        }

    }

    @Override
    public void onClick(View view)  {
        // Dispatch is by view id, and only the views given this listener in onCreate arrive here.
        switch (view.getId()) {
            case R.id.lnTemUnit:
                // The read uses the same default as onCreate, so label and stored value stay in
                // step. For example, with no stored value the read gives true, false is written
                // and °F is shown.
                if(Pref.getBoolean("ConvertCtoF",true)) {
                    Pref.putBoolean("ConvertCtoF",false);
                    tvTemUnit.setText("°F");
                }else{
                    Pref.putBoolean("ConvertCtoF",true);
                    tvTemUnit.setText("°C");
                }
                break;
            // Opens MainActivity and finishes this activity instead of returning to whichever
            // screen preceded it.
            case R.id.img_back:Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;

            // The whole row toggles SACNHANH, while cb_sacnhanh has no listener and only mirrors
            // the stored value.
            case R.id.ln_sacnhanh:
                if(Pref.getBoolean("SACNHANH",true)) {
                    Pref.putBoolean("SACNHANH",false);
                    cb_sacnhanh.setImageResource(R.drawable.uncheck);
                }else{
                    Pref.putBoolean("SACNHANH",true);
                    cb_sacnhanh.setImageResource(R.drawable.checked1);
                }
                break;
            case R.id.img_share:
                // Builds a plain-text send intent with the app name as subject and a fixed address
                // as body. The chooser makes the user pick the target app each time.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, getApplication().getResources().getString(R.string.app_name));
                String sAux = "https://play.google.com/store/apps/details?id=torviFen.smart_coolerphone";
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "Share via"));
                break;
            case R.id.cb_canhbaonhietdo:
                // Same flip pattern, with the default false that onCreate uses.
                if(Pref.getBoolean("CANHBAONHIETDO",false)) {
                    Pref.putBoolean("CANHBAONHIETDO",false);
                    cb_canhbaonhietdo.setImageResource(R.drawable.uncheck);
                }else{
                    Pref.putBoolean("CANHBAONHIETDO",true);
                    cb_canhbaonhietdo.setImageResource(R.drawable.checked1);
                }
                break;
            case R.id.cb_noti_sound:
                // Same flip as CANHBAONHIETDO, and a first click always ticks the check because
                // the default is false.
                if(Pref.getBoolean("NOTI_SOUND",false)) {
                    Pref.putBoolean("NOTI_SOUND",false);
                    cb_noti_sound.setImageResource(R.drawable.uncheck);
                }else{
                    Pref.putBoolean("NOTI_SOUND",true);
                    cb_noti_sound.setImageResource(R.drawable.checked1);
                }
                break;
        }

    }


    /**
     * Walks every running service the ActivityManager reports, with Integer.MAX_VALUE lifting the
     * count limit. Returns true on the first one whose component class name equals the fully
     * qualified name of serviceClass, and false when none matches.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed(){
        // Back starts MainActivity and finishes this screen before the superclass handler runs,
        // rather than returning to the previous activity.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }


}
