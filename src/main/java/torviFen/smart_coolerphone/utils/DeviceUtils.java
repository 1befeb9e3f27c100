/*
 * Small stateless helpers that read display density, keyguard state and orientation from the given
 * context.
 */
package torviFen.smart_coolerphone.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Configuration;

public class DeviceUtils {

    public static int dp2px(Context context, int dp) {
        // Rounds to the nearest pixel: 16 dp at density 2.75 gives 44 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isScreenLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard is showing and locked.
        return keyguardManager.isKeyguardLocked();
    }

    public static boolean isLandscapeOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
