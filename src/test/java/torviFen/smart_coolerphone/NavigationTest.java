/*
 * Robolectric checks that clicking each screen's buttons starts the expected activity or a share
 * chooser. assertLeadsTo and assertShares click a view and take the next started intent from Host.
 * Each assertion therefore consumes one started activity, and the checks depend on running in this
 * order.
 */
package torviFen.smart_coolerphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Navigate and share: each button leads where its screen's code says.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * If the click starts nothing, next is null and the check fails with a NullPointerException
     * rather than an assertion message.
     */
    static void assertLeadsTo(Activity activity, int buttonId, Class<?> target) {
        activity.findViewById(buttonId).performClick();
        Intent next = Host.nextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
    }

    /**
     * The share intent is wrapped in ACTION_CHOOSER, so the inner ACTION_SEND is unpacked from
     * EXTRA_INTENT before its subject is checked.
     */
    static void assertShares(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        Intent chooser = Host.nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Smart Cooler Phone", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void mainScreenButtonsLeadOn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains any activity MainActivity starts during setup, so the first button check reads
        // the intent from its own click.
        Host.nextStartedActivity();
        assertLeadsTo(main, R.id.btnCooler, CleanActivity.class);
        assertLeadsTo(main, R.id.img_setting, Settings.class);
        assertShares(main, R.id.img_share);
    }

    @Test
    public void otherScreensGoBackOrToSettings() {
        // CleanActivity is built only after CleanerService1 is bound and background work is set to
        // run inline.
        Host.start();
        Host.bindCleanerService1();
        Activity clean = Robolectric.buildActivity(CleanActivity.class).setup().get();
        assertLeadsTo(clean, R.id.img_back, MainActivity.class);
        // Back also finishes CleanActivity, so a fresh instance is built for the settings check.
        assertTrue(clean.isFinishing());
        clean = Robolectric.buildActivity(CleanActivity.class).setup().get();
        assertLeadsTo(clean, R.id.img_setting, Settings.class);

        Activity cooler = Robolectric.buildActivity(FinishCooler.class).setup().get();
        assertLeadsTo(cooler, R.id.img_back, MainActivity.class);
        assertLeadsTo(cooler, R.id.imageView, MainActivity.class);
        assertLeadsTo(cooler, R.id.img_setting, Settings.class);

        Activity booster = Robolectric.buildActivity(FinishBooster.class).setup().get();
        assertLeadsTo(booster, R.id.img_back, MainActivity.class);

        Activity settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertShares(settings, R.id.img_share);
        assertLeadsTo(settings, R.id.img_back, MainActivity.class);

        Activity charged = Robolectric.buildActivity(TangTocSacThanhCong.class).setup().get();
        assertShares(charged, R.id.img_share);
        assertLeadsTo(charged, R.id.img_back, MainActivity.class);
        // On TangTocSacThanhCong, back both opens MainActivity and finishes the screen.
        assertTrue(charged.isFinishing());
    }
}
