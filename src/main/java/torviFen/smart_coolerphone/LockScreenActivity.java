/*
 * Shows a swipeable screen over the keyguard, with the device wallpaper as background and a
 * blurred copy of it beneath. A two-page ViewPager opens on page 1, the lock screen fragment.
 * Dragging toward page 0, an empty fragment, fades the blur overlay in. Settling on page 0 closes
 * the activity, first launching EmptyActivity when the device is locked. The window flags that let
 * it appear over the lock screen and turn the screen on are added on every start.
 */
package torviFen.smart_coolerphone;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import at.favre.lib.dali.Dali;

import butterknife.BindView;
import butterknife.ButterKnife;

import torviFen.smart_coolerphone.adapter.LockScreenPagerAdapter;
import torviFen.smart_coolerphone.fragment.EmptyFragment;
import torviFen.smart_coolerphone.fragment.LockScreenFragment;
import torviFen.smart_coolerphone.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class LockScreenActivity extends AppCompatActivity {

    LockScreenPagerAdapter lockScreenPagerAdapter;

    private WallpaperManager wallpaperManager;

    @BindView(R.id.imgBackgroud)
    ImageView imgBackgroud;

    @BindView(R.id.imgBackgroudBlur)
    ImageView imgBackgroudBlur;

    @BindView(R.id.pagerLockScreen)
    ViewPager pagerLockScreen;

    @BindView(R.id.vBlur)
    View vBlur;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        ButterKnife.bind(this);

        wallpaperManager = WallpaperManager.getInstance(this);
        // The wallpaper drawable is set first because the blur below reads its source from this
        // image view.
        imgBackgroud.setImageDrawable(wallpaperManager.getDrawable());

        try {
            // Blurs with radius 25 at half size, scales back up and skips the cache. On any
            // exception the error is only printed and the overlay keeps its layout alpha.
            Dali.create(this).load(imgBackgroud).blurRadius(25).downScale(2).concurrent().reScale().skipCache().into(imgBackgroudBlur);
            // The overlay starts fully transparent because the pager opens on page 1.
            vBlur.setAlpha(0f);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<Fragment> lstFragment = new ArrayList<>();
        lstFragment.add(new EmptyFragment());

        lstFragment.add(LockScreenFragment.newInstance());

        lockScreenPagerAdapter = new LockScreenPagerAdapter(getSupportFragmentManager(), this, lstFragment);
        pagerLockScreen.setAdapter(lockScreenPagerAdapter);
        // Opening on page 1 puts the user on the lock screen, with the empty page reached by
        // swiping toward page 0.
        pagerLockScreen.setCurrentItem(1);
        pagerLockScreen.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position stays 0 while the pager sits between pages 0 and 1, and the offset
                // grows toward page 1. An offset of 0.25 gives alpha 0.75, and the overlay becomes
                // opaque on reaching page 0.
                if (position == 0) {
                    vBlur.setAlpha(1 - positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    // EmptyActivity is launched only while the screen is locked; this activity
                    // finishes in either case.
                    if (DeviceUtils.isScreenLocked(LockScreenActivity.this)) {
                        startActivity(new Intent(LockScreenActivity.this, EmptyActivity.class));
                    }
                    finish();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        aboveLockScreen();
    }

    /**
     * Turns the screen on, keeps it on, shows the window over the keyguard and asks to dismiss it.
     * On KitKat and above the window may also extend past the screen bounds.
     */
    public void aboveLockScreen() {
        Window window = getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }


    }
}
