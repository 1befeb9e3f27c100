/*
 * Plays the start from the launcher intent through to the bubble. MainActivity is set up, and the
 * service intent it started is taken from the shadow application and used to create and start
 * CleanerService. A battery broadcast and fixed memory figures then feed both screens, whose
 * readings are printed and checked.
 */
package torviFen.smart_coolerphone.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import torviFen.smart_coolerphone.MainActivity;
import torviFen.smart_coolerphone.R;

/**
 * The start: the launcher opens MainActivity, which starts CleanerService; Android's part (the
 * battery broadcast, the memory figures, creating the started service) is played here. Also the
 * README's start command: it prints what the main screen and the bubble show.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainScreenAndServiceShowsBubble() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 4 GiB total and 1.5 GiB (3 << 29) available: 2.5 of 4 GiB in use is 62.5%, which the arc
        // and the bubble show as 62.
        memoryInfo.totalMem = 4L << 30;
        memoryInfo.availMem = 3L << 29;
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CleanerService.class.getName(), started.getComponent().getClassName());
        // Built from the intent MainActivity sent, so the service starts with the same extras.
        CleanerService service = Robolectric.buildService(CleanerService.class, started).create().startCommand(0, 1).get();
        // A temperature of 312 in tenths of a degree shows as 31.2℃; idling the main looper
        // delivers the broadcast before anything is read.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 312));
        shadowOf(Looper.getMainLooper()).idle();
        // Pause and resume come after the broadcast and memory figures are in place, and before
        // the screen is read.
        controller.pause().resume();

        MainActivity main = controller.get();
        String temperature = ((TextView) main.findViewById(R.id.template)).getText().toString();
        int cpu = ((com.github.lzyzsd.circleprogress.ArcProgress) main.findViewById(R.id.Arc_CPU)).getProgress();
        int ram = ((com.github.lzyzsd.circleprogress.ArcProgress) main.findViewById(R.id.Arc_RAM)).getProgress();
        String bubble = ((TextView) service.mBubbleView.findViewById(R.id.tvRam)).getText().toString();
        System.out.println("Main screen: temperature " + temperature + ", CPU " + cpu + "%, RAM " + ram + "%");
        System.out.println("Bubble: " + bubble + " of RAM in use");

        assertEquals("31.2\u2103", temperature);
        // No CPU figure is set here, so only its 0 to 100 range is checked.
        assertTrue(cpu >= 0 && cpu <= 100);
        assertEquals(62, ram);
        assertEquals("62%", bubble);
        assertNotNull(service.mBubbleView.getParent());
    }
}
