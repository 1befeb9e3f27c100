/*
 * An immutable holder that the cache scan fills and CleanAdapter reads for each row; its fields
 * are set once in the constructor and have no setters.
 */
package torviFen.smart_coolerphone.model;

import android.graphics.drawable.Drawable;

/**
 * An installed app whose cache was found by the scan.
 */
public class Item {
    private String packageName;
    private String appName;
    private Drawable icon;
    /**
     * Cache in bytes. The scan builds an Item only when this is above zero.
     */
    private long cacheSize;

    public Item(String packageName, String appName, Drawable icon, long cacheSize) {
        this.packageName = packageName;
        this.appName = appName;
        this.icon = icon;
        this.cacheSize = cacheSize;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public long getCacheSize() {
        return cacheSize;
    }
}
