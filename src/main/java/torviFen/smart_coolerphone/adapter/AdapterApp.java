/*
 * Fills each list row with an app's icon and label, both loaded through the given PackageManager
 * as the row is shown. The rows are the ResolveInfo entries passed in, and ArrayAdapter supplies
 * them by position.
 */
package torviFen.smart_coolerphone.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import torviFen.smart_coolerphone.R;

import java.util.List;

/**
 * Lists the launcher apps with their icons and labels, shown when no cache was found.
 */
public class AdapterApp extends ArrayAdapter<ResolveInfo> {
    private final PackageManager packageManager;

    public AdapterApp(Context context, List<ResolveInfo> apps, PackageManager packageManager, List<ApplicationInfo> applicationInfos) {
        super(context, R.layout.item_app, apps);
        this.packageManager = packageManager;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one, and inflates a new one only when there
        // is none.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_app, parent, false);
        }
        // The label and icon are loaded again on every bind, so scrolling back to a row reloads
        // them.
        ResolveInfo app = getItem(position);
        ((ImageView) convertView.findViewById(R.id.app_icon)).setImageDrawable(app.loadIcon(packageManager));
        ((TextView) convertView.findViewById(R.id.app_name)).setText(app.loadLabel(packageManager));
        return convertView;
    }
}
