/*
 * Shows a window that dismisses the keyguard and turns the screen on, then finishes on its first
 * window focus change, whether focus is gained or lost.
 */
package torviFen.smart_coolerphone;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

public class EmptyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_DISMISS_KEYGUARD dismisses only a non-secure keyguard; a secure one still asks the
        // user to unlock.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
