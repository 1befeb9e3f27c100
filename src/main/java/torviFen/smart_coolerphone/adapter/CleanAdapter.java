/*
 * Acts as both the adapter and the item-click listener for the list of Items that the cache scan
 * returns. Each row shows the app's icon, its name and its cache size in readable units. A tap
 * builds a "package:" URI from the item's package name and opens that app's details screen in
 * Settings.
 */
package torviFen.smart_coolerphone.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import torviFen.smart_coolerphone.R;
import torviFen.smart_coolerphone.model.Item;
import torviFen.smart_coolerphone.utils.StorageUtil;

import java.util.List;

/**
 * Lists the apps holding cache with their sizes; a tap opens the app's system details page.
 */
public class CleanAdapter extends ArrayAdapter<Item> implements AdapterView.OnItemClickListener {
    public CleanAdapter(Context context, List<Item> items) {
        super(context, R.layout.item_app, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_app, parent, false);
        }
        // The size text comes from StorageUtil.convertStorage, so 1536 bytes shows as "1.5 KB" and
        // 3145728 bytes as "3.0 MB".
        Item item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.app_icon)).setImageDrawable(item.getIcon());
        ((TextView) convertView.findViewById(R.id.app_name)).setText(item.getAppName());
        ((TextView) convertView.findViewById(R.id.app_size)).setText(StorageUtil.convertStorage(item.getCacheSize()));
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getItem(position).getPackageName(), null));
        // Needed because getContext() need not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
