/*
 * Shows a result screen built from three intent extras plus a time figure in seconds drawn at
 * random from a band chosen by the stored MUCPINHIENTAI integer. onCreate inflates the layout,
 * starts a banner ad load, fills the extras into text views, then picks the band. The drawn
 * seconds are split into hours, minutes and seconds, or only minutes and seconds with the hour
 * views hidden once the value is above 35. The banner is paused, resumed and destroyed along with
 * the activity. The back arrow and the system back key both open MainActivity and finish this
 * screen.
 */
package torviFen.smart_coolerphone;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import torviFen.smart_coolerphone.utils.Pref;

import java.util.Random;

public class TangTocSacThanhCong extends AppCompatActivity implements View.OnClickListener {

    TextView tv_killed ;
    TextView tv_total ;
    TextView tv_sufix ;


    ImageView img_share ;
    ImageView img_back ;

    TextView tv_gio ;
    TextView tv_phut ;
    TextView tv_giay ;
    TextView tv_gio_des ;


    InterstitialAd mInterstitialAd;

    /**
     * min and max bound the inclusive range of seconds and random holds the drawn value. Every
     * branch in onCreate reassigns all three.
     */
    int min = 0;
    int max = 0;
    int random = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tang_toc_sac_thanh_cong);
        Pref.init(this);

        // mAdView is a field, declared further down, so the lifecycle methods below can pause,
        // resume and destroy the same banner.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Missing extras fall back to null, 0.0 and 0. A missing kieudulieu is concatenated into
        // the text "null", and dungluong prints through Float's toString, for example 0.0.
        String kieudulieu = getIntent().getStringExtra("kieudulieu");
        Float dungluong = getIntent().getFloatExtra("dungluong",0);
        int killed = getIntent().getIntExtra("killed",0);

        tv_killed = (TextView) findViewById(R.id.tv_killed);
        tv_killed.setText(killed+"");

        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_total.setText(dungluong+"");

        tv_sufix = (TextView) findViewById(R.id.tv_sufix);
        tv_sufix.setText(kieudulieu+"");

        tv_gio = (TextView) findViewById(R.id.gio);
        tv_phut = (TextView) findViewById(R.id.phut);
        tv_giay = (TextView) findViewById(R.id.giay);
        tv_gio_des = (TextView) findViewById(R.id.tv_gio_des);



        // The stored value defaults to 0, so a missing key, and any value up to 15 including
        // negatives, lands here. nextInt(max - min + 1) + min is uniform over 2842 to 3621
        // inclusive. For example, 3621 gives 3621/3600 = 1 hour, 21/60 = 0 minutes and 21 seconds.
        if(Pref.getInt("MUCPINHIENTAI",0)<=15){
            min = 2842;
            max = 3621;
            random = new Random().nextInt((max - min) + 1) + min;

            int gioInt = random/3600;
            int phutInt = (random%3600)/60;
            int giayInt = (random%3600)%60;

            tv_gio.setText(gioInt+"");
            tv_phut.setText(phutInt+"");
            tv_giay.setText(giayInt+"");

        }else if(Pref.getInt("MUCPINHIENTAI",0)>15 && Pref.getInt("MUCPINHIENTAI",0)<=35){
            min = 2294;
            max = 3010;
            random = new Random().nextInt((max - min) + 1) + min;

            int gioInt = random/3600;
            int phutInt = (random%3600)/60;
            int giayInt = (random%3600)%60;

            tv_gio.setText(gioInt+"");
            tv_phut.setText(phutInt+"");
            tv_giay.setText(giayInt+"");

        }else if(Pref.getInt("MUCPINHIENTAI",0)>35 && Pref.getInt("MUCPINHIENTAI",0)<=50){

            min = 1811;
            max = 2512;
            random = new Random().nextInt((max - min) + 1) + min;

            int phutInt = random/60;
            int giayInt = (random%60);

            tv_gio.setVisibility(View.GONE);
            tv_gio_des.setVisibility(View.GONE);

            tv_phut.setText(phutInt+"");
            tv_giay.setText(giayInt+"");

        }else if(Pref.getInt("MUCPINHIENTAI",0)>50 && Pref.getInt("MUCPINHIENTAI",0)<=60){

            min = 1318;
            max = 1937;
            random = new Random().nextInt((max - min) + 1) + min;

            int phutInt = random/60;
            int giayInt = (random%60);

            tv_gio.setVisibility(View.GONE);
            tv_gio_des.setVisibility(View.GONE);

            tv_phut.setText(phutInt+"");
            tv_giay.setText(giayInt+"");

        }else if(Pref.getInt("MUCPINHIENTAI",0)>60 && Pref.getInt("MUCPINHIENTAI",0)<=70){

            min = 1118;
            max = 1637;
            random = new Random().nextInt((max - min) + 1) + min;

            int phutInt = random/60;
            int giayInt = (random%60);

            tv_gio.setVisibility(View.GONE);
            tv_gio_des.setVisibility(View.GONE);

            tv_phut.setText(phutInt+"");
            tv_giay.setText(giayInt+"");

        }else if(Pref.getInt("MUCPINHIENTAI",0)>70 && Pref.getInt("MUCPINHIENTAI",0)<=90){
            min = 818;
            max = 1237;
            random = new Random().nextInt((max - min) + 1) + min;

            int phutInt = random/60;
            int giayInt = (random%60);

            tv_gio.setVisibility(View.GONE);
            tv_gio_des.setVisibility(View.GONE);

            tv_phut.setText(phutInt+"");
            tv_giay.setText(giayInt+"");

        }else if(Pref.getInt("MUCPINHIENTAI",0) > 90 && Pref.getInt("MUCPINHIENTAI",0) <= 99){
            min = 218;
            max = 437;
            random = new Random().nextInt((max - min) + 1) + min;

            int phutInt = random/60;
            int giayInt = (random%60);

            tv_gio.setVisibility(View.GONE);
            tv_gio_des.setVisibility(View.GONE);

            tv_phut.setText(phutInt+"");
            tv_giay.setText(giayInt+"");

        }else{
            min = 0;
            max = 0;
            random = new Random().nextInt((max - min) + 1) + min;

            int phutInt = random/60;
            int giayInt = (random%60);

            tv_gio.setVisibility(View.GONE);
            tv_gio_des.setVisibility(View.GONE);

            tv_phut.setText(phutInt+"");
            tv_giay.setText(giayInt+"");

        }



        // The listeners are attached after the text is filled, and onClick tells the two views
        // apart by id.
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        img_share = (ImageView) findViewById(R.id.img_share);
        img_share.setOnClickListener(this);


    }


    /**
     * Returns true only when all five checked runtime permissions are granted: fine location,
     * camera, reading contacts, receiving SMS and phone state. One denied permission makes it
     * false.
     */
    private boolean checkPermission(){

        int res0= ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.ACCESS_FINE_LOCATION);

        int res1 = ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.CAMERA);
        int res2 = ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.READ_CONTACTS);
        int res3 = ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.RECEIVE_SMS);
        int res5 = ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.READ_PHONE_STATE);

        return (res0==PackageManager.PERMISSION_GRANTED && res1==PackageManager.PERMISSION_GRANTED &&
                res2==PackageManager.PERMISSION_GRANTED && res3==PackageManager.PERMISSION_GRANTED &&
                res5==PackageManager.PERMISSION_GRANTED);
    }

    private AdView mAdView;


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_back:
                // Same navigation as onBackPressed: it starts MainActivity and finishes this
                // activity.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.img_share:
                // Sends a plain-text intent through a chooser, with the app name as subject and a
                // fixed address as body.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, getApplication().getResources().getString(R.string.app_name));
                String sAux = "https://play.google.com/store/apps/details?id=vn.dev.batterydoctorpro";
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "Share via"));
                break;
         }
    }

    /**
     * Requests two things on its own. It launches the system screen that controls drawing over
     * other apps for this package with request code 1234, and it asks for CAMERA with request code
     * 2.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkPermissionFlash() {
        // Check if Android M or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Open the overlay permission screen if it is not granted yet
            boolean canDrawOverlays = android.provider.Settings.canDrawOverlays(getApplicationContext());
            if (!canDrawOverlays) {
                Intent myIntent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(myIntent, 1234);
            }

        }


        // This check sits outside the version test and runs even right after the overlay screen
        // was launched, so both requests can be pending at the same time.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    2);
        }

    }



    @Override
    public void onBackPressed(){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Releases the banner before the activity is torn down, and skips this when no banner was
        // assigned.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The ad is paused before the superclass pause and resumed after the superclass resume, so
        // it stays stopped for the whole time the activity is not in the foreground.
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

    /**
     * Returns true on the first running service whose component class name equals the fully
     * qualified name of serviceClass, and false after all the reported services have been checked.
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




}
