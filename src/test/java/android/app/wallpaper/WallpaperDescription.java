// Test host support: Robolectric 4.18.1's ShadowWallpaperManager declares methods taking this API 36 class, which
// the SDK 35 android-all jar lacks, so WallpaperManager could not load at all under SDK 35. Nothing uses it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
