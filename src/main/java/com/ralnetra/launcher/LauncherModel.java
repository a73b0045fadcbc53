package com.ralnetra.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;

/** The launcher's data: the launchable apps and their icons. */
public class LauncherModel {
    public final IconCache iconCache;
    private final Context context;

    LauncherModel(Context context) {
        this.context = context;
        iconCache = new IconCache(context);
    }

    /** Every launchable activity, as the all-apps screen lists them. */
    public ArrayList<AppInfo> loadAllApps() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(main, 0)) {
            apps.add(new AppInfo(info, iconCache));
        }
        return apps;
    }
}
