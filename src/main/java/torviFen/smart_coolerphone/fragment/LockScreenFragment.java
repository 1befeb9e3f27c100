/*
 * Builds a static lock page when the fragment's view is created. The page shows the current time
 * as HH:mm, the date in the device locale, and the temperature text stored under "NhietDo".
 */
package torviFen.smart_coolerphone.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import torviFen.smart_coolerphone.R;
import torviFen.smart_coolerphone.utils.Pref;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The lock page: the time, the date and the battery temperature that CleanerService stores.
 */
public class LockScreenFragment extends Fragment {

    public static LockScreenFragment newInstance() {
        return new LockScreenFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock_screen, container, false);
        // Pref is static and unset until init, and this page can be created without MainActivity
        // having run, so it sets up the preferences itself.
        Pref.init(inflater.getContext());
        // One Date feeds both formats so the time and the date agree. Neither is refreshed after
        // the view is created.
        Date now = new Date();
        ((TextView) view.findViewById(R.id.tvTime)).setText(new SimpleDateFormat("HH:mm").format(now));
        ((TextView) view.findViewById(R.id.tvDate)).setText(new SimpleDateFormat("EEEE, d MMMM").format(now));
        ((TextView) view.findViewById(R.id.tvTemperature)).setText(Pref.getString("NhietDo", ""));
        return view;
    }
}
