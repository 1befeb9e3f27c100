/*
 * Holds one SharedPreferences in a static field, so every caller reads and writes the same file
 * once any component has run init. Each put commits its change at once with apply.
 */
package torviFen.smart_coolerphone.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file behind static calls. init must run before the first read or write.
 */
public class Pref {
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        // The application context keeps the static field from holding on to an Activity. A
        // repeated call opens the same file again.
        sPreferences = context.getApplicationContext().getSharedPreferences("smart_coolerphone", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        // Throws a NullPointerException if init has not run, as do all the accessors.
        return sPreferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but the new value is readable from memory at
        // once.
        sPreferences.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sPreferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sPreferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sPreferences.edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sPreferences.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sPreferences.edit().putLong(key, value).apply();
    }
}
