/*
 * Robolectric tests that build Settings, click its rows and check both the shown text or checkbox
 * image and the stored Pref value. A second Settings built afterwards must show the saved state,
 * and clicking again restores the defaults. Checkbox images are compared through imageOf, which
 * reads the resource id the drawable was created from.
 */
package torviFen.smart_coolerphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import torviFen.smart_coolerphone.utils.Pref;

/**
 * Settings: each row flips its stored value and what the row shows, and the screen shows the saved
 * state when it opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Reads the source resource id through the drawable's shadow, so the checks compare R.drawable
     * ids instead of bitmaps.
     */
    static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void unitAndFastChargeToggleAndAreKept() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        // By default the unit is Celsius and the fast-charge row is checked.
        assertEquals("°C", settings.tvTemUnit.getText().toString());
        assertEquals(R.drawable.checked1, imageOf(settings.cb_sacnhanh));

        settings.lnTemUnit.performClick();
        settings.ln_sacnhanh.performClick();
        assertEquals("°F", settings.tvTemUnit.getText().toString());
        assertEquals(R.drawable.uncheck, imageOf(settings.cb_sacnhanh));
        // Each getBoolean is given the opposite default, so an assertion fails if its key was
        // never written; ConvertCtoF false goes with °F being shown.
        assertFalse(Pref.getBoolean("ConvertCtoF", true));
        assertFalse(Pref.getBoolean("SACNHANH", true));

        // A newly built activity has only stored values to go on, so matching views show that both
        // toggles were saved.
        Settings again = Robolectric.buildActivity(Settings.class).setup().get();
        assertEquals("°F", again.tvTemUnit.getText().toString());
        assertEquals(R.drawable.uncheck, imageOf(again.cb_sacnhanh));

        again.lnTemUnit.performClick();
        again.ln_sacnhanh.performClick();
        assertEquals("°C", again.tvTemUnit.getText().toString());
        assertEquals(R.drawable.checked1, imageOf(again.cb_sacnhanh));
        // Again the defaults passed to getBoolean are the opposite of the values expected.
        assertTrue(Pref.getBoolean("ConvertCtoF", false));
        assertTrue(Pref.getBoolean("SACNHANH", false));
    }

    @Test
    public void warningAndSoundChecksToggleAndAreKept() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        // Both boxes start unchecked, so one click each turns them to checked1.
        settings.cb_canhbaonhietdo.performClick();
        settings.cb_noti_sound.performClick();
        assertEquals(R.drawable.checked1, imageOf(settings.cb_canhbaonhietdo));
        assertEquals(R.drawable.checked1, imageOf(settings.cb_noti_sound));

        Settings again = Robolectric.buildActivity(Settings.class).setup().get();
        assertEquals(R.drawable.checked1, imageOf(again.cb_canhbaonhietdo));
        assertEquals(R.drawable.checked1, imageOf(again.cb_noti_sound));
        again.cb_canhbaonhietdo.performClick();
        again.cb_noti_sound.performClick();
        assertEquals(R.drawable.uncheck, imageOf(again.cb_canhbaonhietdo));
        assertEquals(R.drawable.uncheck, imageOf(again.cb_noti_sound));
    }
}
