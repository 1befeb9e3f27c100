/*
 * Robolectric tests for CleanerService's floating bubble. touch dispatches synthetic motion events
 * at mid-height to the service's BubbleView, which shows the SuperCleanerView overlay, sets its
 * zone text and scale, and runs a boost when released in the centre zone. The test registers on
 * EventBus to collect event types, reads results from Pref and the started activity, and checks
 * where the bubble snaps afterwards. The last tests build FinishBooster and call
 * ResultCleaner.bindData directly, to check which ranges each draws from on the first run and on
 * later runs.
 */
package torviFen.smart_coolerphone.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import torviFen.smart_coolerphone.FinishBooster;
import torviFen.smart_coolerphone.Host;
import torviFen.smart_coolerphone.R;
import torviFen.smart_coolerphone.model.EvenbusObject;
import torviFen.smart_coolerphone.model.EvenbusType;
import torviFen.smart_coolerphone.utils.Pref;

/**
 * Bubble boost: touch events on the running service's bubble drive the SuperCleanerView overlay.
 */
@RunWith(RobolectricTestRunner.class)
public class BubbleBoostTest {
    Application app;
    CleanerService service;
    BubbleView bubble;
    SuperCleanerView overlay;
    /**
     * Screen size in pixels, used to place touches in the left, centre and right zones and to
     * check the bubble's edge position.
     */
    int width = Resources.getSystem().getDisplayMetrics().widthPixels;
    int height = Resources.getSystem().getDisplayMetrics().heightPixels;
    /**
     * Filled by onEvent from EventBus posts; JUnit creates a new instance for each test, so every
     * test starts with an empty list.
     */
    List<EvenbusType> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EvenbusObject event) {
        events.add(event.getType());
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Host.start();
        service = Robolectric.buildService(CleanerService.class).create().get();
        bubble = service.mBubbleView;
        overlay = service.superCleanerView;
        // The bubble has been laid out before anyone touches it.
        Host.settle(1);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering stops the default EventBus from holding this instance and delivering
        // events to it after the test ends.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Down time and event time are both now, with no meta state; y stays at half the screen height
     * so only x decides the zone.
     */
    void touch(int action, float x) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, height / 2f, 0);
        bubble.dispatchTouchEvent(event);
    }

    /**
     * The drag starts near the left edge, outside the centre, and the overlay must be attached and
     * report Center before the release.
     */
    void dragToCentreAndRelease() {
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, width / 2f);
        assertNotNull(overlay.mFloatingView.getParent());
        assertEquals("Position = Center", overlay.tvOrientation.getText().toString());
        touch(MotionEvent.ACTION_UP, width / 2f);
    }

    /**
     * After a release the bubble snaps to one side: x is 0 on the left, or width minus the
     * bubble's own width on the right.
     */
    void assertBubbleAtItsEdge() {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bubble.getLayoutParams();
        assertTrue(params.x == 0 || params.x == width - bubble.getWidth());
    }

    @Test
    public void releaseInTheCentreBoostsAndOpensFinishBoosterWhenOnline() {
        dragToCentreAndRelease();
        Host.settle(10);

        assertTrue(Pref.getBoolean("PREF_TUTORIAL_BOOST", false));
        assertTrue(events.contains(EvenbusType.REFRESH_RAM));
        long released = Pref.getLong("RAMRELEAD", 0);
        assertTrue(released >= 60000 && released < 110000);
        assertNull(overlay.mFloatingView.getParent());
        assertEquals(FinishBooster.class.getName(), Host.nextStartedActivity().getComponent().getClassName());
        assertBubbleAtItsEdge();
    }

    @Test
    public void offlineTheResultOverlayShowsForFourSeconds() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the result is expected to show in the overlay instead of
        // FinishBooster opening.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Holds the uptimes of attach and detach; uptime advances only as the test idles the
        // looper, so the difference is exactly 4000 ms.
        long[] shown = new long[2];
        overlay.resultCleaner.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View view) {
                shown[0] = SystemClock.uptimeMillis();
            }

            public void onViewDetachedFromWindow(View view) {
                shown[1] = SystemClock.uptimeMillis();
            }
        });
        dragToCentreAndRelease();
        Host.settle(20);
        assertTrue(shown[0] > 0);
        assertEquals(4000, shown[1] - shown[0]);
        assertNull(Host.nextStartedActivity());
        assertBubbleAtItsEdge();
    }

    @Test
    public void releaseAtTheSideClosesTheOverlayWithoutBoost() {
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, width / 2f);
        // width − width / 6 lies in the right zone but short of the far edge, which would remove
        // the overlay during the drag.
        touch(MotionEvent.ACTION_MOVE, width - width / 6f);
        assertNotNull(overlay.mFloatingView.getParent());
        touch(MotionEvent.ACTION_UP, width - width / 6f);
        assertNull(overlay.mFloatingView.getParent());
        Host.settle(10);
        assertNull(Host.nextStartedActivity());
        // Nothing released and the bubble at width minus its own width show that no boost ran and
        // that the bubble snapped to the side it was dropped on.
        assertEquals(0, Pref.getLong("RAMRELEAD", 0));
        assertEquals(width - bubble.getWidth(), ((WindowManager.LayoutParams) bubble.getLayoutParams()).x);
    }

    @Test
    public void theZonesSetTextAndScaleAndTheEdgeRemovesTheOverlay() {
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, width / 4f);
        assertEquals("Position = Left", overlay.tvOrientation.getText().toString());
        // At a quarter of the width the scale is 0.25; at three quarters it is (1 − 0.5) / 2.4 +
        // 0.1 ≈ 0.308.
        assertEquals(0.25f, overlay.currentScale, 0.001f);

        touch(MotionEvent.ACTION_MOVE, width * 0.75f);
        assertEquals("Position = Right", overlay.tvOrientation.getText().toString());
        assertEquals((1 - 0.5f) / 2.4f + 0.1f, overlay.currentScale, 0.001f);

        touch(MotionEvent.ACTION_MOVE, width / 2f);
        // Entering the centre starts an animation on expandedView; a further 5 px move inside the
        // centre must leave that same Animation instance in place, not start a new one.
        Animation entered = overlay.expandedView.getAnimation();
        touch(MotionEvent.ACTION_MOVE, width / 2f + 5);
        assertTrue(entered == overlay.expandedView.getAnimation());

        // width − 10 reaches the edge, which detaches the overlay while the drag is still going
        // on.
        touch(MotionEvent.ACTION_MOVE, width - 10);
        assertNull(overlay.mFloatingView.getParent());
    }

    @Test
    public void aRemovedTaskStartsTheServiceAgain() {
        // Earlier service starts are cleared so that the next started service can only come from
        // onTaskRemoved.
        shadowOf(app).clearStartedServices();
        service.onTaskRemoved(new Intent());
        assertEquals(CleanerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * Parses the number before the unit and rounds it to tenths, so float parsing noise does not
     * matter: "3.7℃" gives 37, which must lie in min..max.
     */
    static void assertTenths(String text, String unit, int min, int max) {
        assertTrue(text, text.endsWith(unit));
        int tenths = Math.round(Float.parseFloat(text.substring(0, text.length() - unit.length())) * 10);
        assertTrue(text, tenths >= min && tenths <= max);
    }

    /**
     * Parses the integer before the unit, trimming surrounding spaces: "250 MB" gives 250.
     */
    static void assertAmount(String text, String unit, int min, int max) {
        assertTrue(text, text.endsWith(unit));
        int value = Integer.parseInt(text.substring(0, text.length() - unit.length()).trim());
        assertTrue(text, value >= min && value <= max);
    }

    @Test
    public void finishBoosterDrawsFromTheLargerRangesFirst() {
        // The first FinishBooster is expected to draw from the larger ranges (1.0–5.2 degrees,
        // 90–560 MB) and to set COOL_DOWN; once that flag is set, the next one draws from 0.2–0.9
        // degrees and 600–2065 KB.
        FinishBooster first = Robolectric.buildActivity(FinishBooster.class).setup().get();
        assertTenths(((TextView) first.findViewById(R.id.nhietdo)).getText().toString(), "\u2103", 10, 52);
        assertAmount(((TextView) first.findViewById(R.id.process)).getText().toString(), "MB", 90, 560);
        assertEquals("COOL_DOWN", Pref.getString("COOL_DOWN", ""));

        FinishBooster later = Robolectric.buildActivity(FinishBooster.class).setup().get();
        assertTenths(((TextView) later.findViewById(R.id.nhietdo)).getText().toString(), "\u2103", 2, 9);
        assertAmount(((TextView) later.findViewById(R.id.process)).getText().toString(), "KB", 600, 2065);

        // With ConvertCtoF false, the temperature drop is shown in Fahrenheit.
        Pref.putBoolean("ConvertCtoF", false);
        FinishBooster fahrenheit = Robolectric.buildActivity(FinishBooster.class).setup().get();
        assertTrue(((TextView) fahrenheit.findViewById(R.id.nhietdo)).getText().toString().endsWith("\u00B0F"));
    }

    @Test
    public void resultCleanerDrawsFromTheLargerRangesFirst() {
        ResultCleaner result = overlay.resultCleaner;
        // The first call is expected to use the larger ranges, set COOL_DOWN and store a RANDOM of
        // at least 10.
        result.bindData(0, 0, 0);
        assertTenths(result.tvPhoneCoolerDown.getText().toString(), "\u2103", 10, 52);
        assertAmount(result.tvRamRelease.getText().toString(), "MB", 90, 560);
        assertEquals("COOL_DOWN", Pref.getString("COOL_DOWN", ""));
        assertTrue(Pref.getInt("RANDOM", 0) >= 10);

        // With COOL_DOWN now set, the second call falls in the smaller ranges: 0.1–0.5 degrees and
        // 90–560 KB.
        result.bindData(0, 0, 0);
        assertTenths(result.tvPhoneCoolerDown.getText().toString(), "\u2103", 1, 5);
        assertAmount(result.tvRamRelease.getText().toString(), "KB", 90, 560);
    }
}
