package com.launcher.videowallpaper;

import android.app.WallpaperManager;
import android.content.Context;

public class VideoWallpaperUtil {
    /** A still wallpaper can be shown behind a preview; a live (video) wallpaper cannot. */
    public static boolean canShowWallpaper(Context context) {
        return WallpaperManager.getInstance(context).getWallpaperInfo() == null;
    }
}
