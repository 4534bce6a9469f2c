package android.app.wallpaper;

/** Robolectric 4.18.1's WallpaperManager on SDK 35 loads this Android 16 class. */
public final class WallpaperDescription {
}
