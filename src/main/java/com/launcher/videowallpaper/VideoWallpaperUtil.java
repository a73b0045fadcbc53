package com.launcher.videowallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;

public class VideoWallpaperUtil {
    /**
     * The wallpaper can be shown behind a preview when the app may read it (reading it without the
     * storage permission throws) and it is a still image, not a live (video) wallpaper.
     */
    public static boolean canShowWallpaper(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && WallpaperManager.getInstance(context).getWallpaperInfo() == null;
    }
}
