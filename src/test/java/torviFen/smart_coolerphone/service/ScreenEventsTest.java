/*
 * Drives a created CleanerService through broadcasts and start commands under Robolectric, then
 * checks its bubble view, floating view, refresh alarm and EventBus posts. setUp builds the
 * service fresh for each test, keeps the shadow alarm manager and registers the test on the
 * default EventBus, so onEvent collects each EvenbusObject posted afterwards into events, in
 * posting order. Tests act on the service in two ways: send broadcasts a bare intent and calls
 * Host.settle(1) before any check, and bubbleAfter sets memory figures, delivers a start command
 * and reads the bubble's RAM text.
 */
package torviFen.smart_coolerphone.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

import torviFen.smart_coolerphone.Host;
import torviFen.smart_coolerphone.LockScreenActivity;
import torviFen.smart_coolerphone.R;
import torviFen.smart_coolerphone.model.EvenbusObject;
import torviFen.smart_coolerphone.model.EvenbusType;
import torviFen.smart_coolerphone.model.StartServiceType;

/**
 * Screen events, alarms and start commands of the running CleanerService.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenEventsTest {
    Application app;
    ServiceController<CleanerService> controller;
    CleanerService service;
    ShadowAlarmManager alarms;
    /**
     * Filled only by onEvent, and new for each test instance, so posts from earlier tests never
     * appear here.
     */
    List<EvenbusObject> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EvenbusObject event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Host.start();
        controller = Robolectric.buildService(CleanerService.class).create();
        service = controller.get();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Registered after create(), so only posts made after the service is built reach events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus is shared by every test in the process; without this, the finished
        // test object would keep collecting posts.
        EventBus.getDefault().unregister(this);
    }

    void send(String action) {
        app.sendBroadcast(new Intent(action));
        Host.settle(1);
    }

    void assertRefreshAlarmSet() {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // An interval equal to timeAlarmWakeup marks the repeating refresh alarm; if none is
        // scheduled, peekNextScheduledAlarm gives null and this line throws.
        assertEquals(CleanerService.timeAlarmWakeup, alarm.getIntervalMs());
        assertEquals(CleanerService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void screenOffHidesTheBubbleDropsTheBoostAndOpensTheLockScreen() {
        assertRefreshAlarmSet();
        service.superCleanerView.addView();
        send(Intent.ACTION_SCREEN_OFF);
        // Screen off must cancel the refresh alarm set at create, leaving none scheduled.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(0f, service.mBubbleView.getAlpha(), 0);
        assertNull(service.superCleanerView.mFloatingView.getParent());
        assertEquals(LockScreenActivity.class.getName(), Host.nextStartedActivity().getComponent().getClassName());

        send(Intent.ACTION_SCREEN_ON);
        assertRefreshAlarmSet();
        assertEquals(1f, service.mBubbleView.getAlpha(), 0);

        send(Intent.ACTION_SCREEN_OFF);
        // User present after screen off restores the alarm and the bubble just as screen on does.
        send(Intent.ACTION_USER_PRESENT);
        assertRefreshAlarmSet();
        assertEquals(1f, service.mBubbleView.getAlpha(), 0);
    }

    @Test
    public void landscapeHidesTheBubbleAndPortraitShowsIt() {
        RuntimeEnvironment.setQualifiers("+land");
        send(Intent.ACTION_CONFIGURATION_CHANGED);
        assertEquals(0f, service.mBubbleView.getAlpha(), 0);
        RuntimeEnvironment.setQualifiers("+port");
        send(Intent.ACTION_CONFIGURATION_CHANGED);
        assertEquals(1f, service.mBubbleView.getAlpha(), 0);
    }

    String bubbleAfter(StartServiceType command, long availableBytes) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // With totalMem 1000, the bubble shows the used share: availMem 700 gives 30% and 400
        // gives 60%.
        memoryInfo.totalMem = 1000;
        memoryInfo.availMem = availableBytes;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        controller.withIntent(new Intent(app, CleanerService.class).putExtra("EXTRA_SERVICE", command.getValues())).startCommand(0, 1);
        return ((TextView) service.mBubbleView.findViewById(R.id.tvRam)).getText().toString();
    }

    @Test
    public void commandsRefreshTheBubblesRamFigure() {
        assertEquals("30%", bubbleAfter(StartServiceType.REFRESH_RAM, 700));
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        // With the screen not interactive, ALARM_START leaves the bubble at the earlier 30%, even
        // though the memory figures now give 60%.
        assertEquals("30%", bubbleAfter(StartServiceType.ALARM_START, 400));
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(true);
        assertEquals("60%", bubbleAfter(StartServiceType.ALARM_START, 400));
    }

    @Test
    public void getListBoosterPostsProgressAndTheProcessList() {
        controller.withIntent(new Intent(app, CleanerService.class)
                .putExtra("EXTRA_SERVICE", StartServiceType.GET_LIST_BOOSTER.getValues())).startCommand(0, 1);
        Host.settle(1);
        assertEquals(EvenbusType.PROGRESS_SCAN, events.get(0).getType());
        Integer[] progress = (Integer[]) events.get(0).getObject();
        // The first post is PROGRESS_SCAN with an Integer[] whose first element is 0; its second
        // element must equal the size of the list in the final LISTBOOSTER post.
        assertEquals(0, progress[0].intValue());
        EvenbusObject last = events.get(events.size() - 1);
        assertEquals(EvenbusType.LISTBOOSTER, last.getType());
        // This host runs no Android app process, so the list is empty.
        assertEquals(progress[1].intValue(), ((List<?>) last.getObject()).size());
    }
}
