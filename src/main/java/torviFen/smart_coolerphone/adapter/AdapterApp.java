package torviFen.smart_coolerphone.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import torviFen.smart_coolerphone.R;

import java.util.List;

/**
 * Lists the launcher apps with their icons and labels, shown when no cache was found.
 */
public class AdapterApp extends BaseAdapter {
    private final Context context;
    private final List<ResolveInfo> apps;
    private final PackageManager packageManager;

    public AdapterApp(Context context, List<ResolveInfo> apps, PackageManager packageManager, List<ApplicationInfo> applicationInfos) {
        this.context = context;
        this.apps = apps;
        this.packageManager = packageManager;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public ResolveInfo getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app, parent, false);
        }
        ResolveInfo app = apps.get(position);
        ((ImageView) convertView.findViewById(R.id.app_icon)).setImageDrawable(app.loadIcon(packageManager));
        ((TextView) convertView.findViewById(R.id.app_name)).setText(app.loadLabel(packageManager));
        return convertView;
    }
}
