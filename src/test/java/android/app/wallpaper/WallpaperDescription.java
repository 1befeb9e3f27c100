package android.app.wallpaper;

/**
 * Android 16's class, which Robolectric's wallpaper shadow names but the Android 15 classes that
 * the tests run on lack; without it WallpaperManager cannot load. Nothing uses it.
 */
public final class WallpaperDescription {
}
