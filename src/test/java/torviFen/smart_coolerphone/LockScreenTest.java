/*
 * Robolectric tests for LockScreenActivity and EmptyActivity. setUp paints a half-black,
 * half-white wallpaper, installs it through WallpaperManager and stores the NhietDo text. The
 * HostWallpaper shadow returns that bitmap from getDrawable, so the activity's sharp and blurred
 * backgrounds can be read pixel by pixel. The swipe test runs twice, first unlocked and then
 * locked through the keyguard shadow, and only the locked run expects EmptyActivity to start.
 */
package torviFen.smart_coolerphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

import torviFen.smart_coolerphone.utils.Pref;

/**
 * Lock screen: the wallpaper and its blurred copy behind the lock page, which a swipe dismisses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LockScreenTest.HostWallpaper.class)
public class LockScreenTest {
    Context app;

    /**
     * The host hands out the wallpaper that was set, as Android does.
     */
    @Implements(WallpaperManager.class)
    public static class HostWallpaper extends ShadowWallpaperManager {
        /**
         * Wraps the bitmap stored by setBitmap under FLAG_SYSTEM in a BitmapDrawable, so the
         * activity receives exactly the pixels painted in setUp.
         */
        @Implementation
        protected Drawable getDrawable() {
            return new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), getBitmap(WallpaperManager.FLAG_SYSTEM));
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The host's wallpaper: left half black, right half white.
        Bitmap wallpaper = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                wallpaper.setPixel(x, y, x < 20 ? Color.BLACK : Color.WHITE);
            }
        }
        // The wallpaper must be in place before any LockScreenActivity is built, because the
        // assertions read it back from the built activity's views.
        WallpaperManager.getInstance(app).setBitmap(wallpaper, null, true, WallpaperManager.FLAG_SYSTEM);
        // Pref is initialised with the application before the putString below writes the
        // temperature text that the lock page displays.
        Pref.init(app);
        Pref.putString("NhietDo", "33.3\u2103");
    }

    @Test
    public void opensOnTheLockPageOverTheWallpaperAndItsBlur() {
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        // Page 1 is the lock page; page 0 is the empty page that the swipe test moves to.
        assertEquals(1, lock.pagerLockScreen.getCurrentItem());
        TextView temperature = (TextView) lock.findViewById(R.id.tvTemperature);
        assertEquals("33.3\u2103", temperature.getText().toString());
        // Masking keeps only the three lock-screen flags, so any other window flags the activity
        // sets do not affect the check.
        int flags = lock.getWindow().getAttributes().flags;
        int wanted = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        assertEquals(wanted, flags & wanted);

        Bitmap sharp = ((BitmapDrawable) lock.imgBackgroud.getDrawable()).getBitmap();
        Bitmap blurred = ((BitmapDrawable) lock.imgBackgroudBlur.getDrawable()).getBitmap();
        assertEquals(sharp.getWidth(), blurred.getWidth());
        // Pixel (19, 10) lies in the last black column, right beside the white half that starts at
        // x = 20.
        assertEquals(Color.BLACK, sharp.getPixel(19, 10));
        // Next to the edge the blur mixes black and white.
        int grey = Color.red(blurred.getPixel(19, 10));
        assertTrue(grey > 0 && grey < 255);
        // The blur overlay starts fully transparent while the lock page is showing.
        assertEquals(0f, lock.vBlur.getAlpha(), 0);
    }

    @Test
    public void swipingToTheEmptyPageClosesItThroughEmptyActivityWhileLocked() {
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        // While unlocked, moving to page 0 is expected only to finish the activity and start
        // nothing.
        lock.pagerLockScreen.setCurrentItem(0);
        assertTrue(lock.isFinishing());
        assertNull(Host.nextStartedActivity());

        // Once the keyguard reports locked, the same swipe must also hand off to EmptyActivity.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        lock.pagerLockScreen.setCurrentItem(0);
        assertTrue(lock.isFinishing());
        assertEquals(EmptyActivity.class.getName(), Host.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyActivityFinishesOnItsFirstFocusChange() {
        // setup brings the activity to resumed without window focus, so it must keep running until
        // windowFocusChanged(true) is delivered.
        ActivityController<EmptyActivity> empty = Robolectric.buildActivity(EmptyActivity.class).setup();
        assertFalse(empty.get().isFinishing());
        empty.windowFocusChanged(true);
        assertTrue(empty.get().isFinishing());
    }
}
