package com.ralnetra.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

/** An app as the launcher shows it: its activity, icon and title. */
public class AppInfo {
    public final ComponentName componentName;
    public final Bitmap iconBitmap;
    public final CharSequence title;

    public AppInfo(ResolveInfo info, IconCache iconCache) {
        componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        iconBitmap = iconCache.getIcon(componentName, info);
        title = info.loadLabel(iconCache.packageManager);
    }

    /** Starts the app as a tap on its icon does. */
    public Intent getLaunchIntent() {
        return getLaunchIntent(componentName);
    }

    /** Starts the activity as a tap on its icon does. */
    public static Intent getLaunchIntent(ComponentName componentName) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(componentName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }
}
