/*
 * Registers an activity with a fixed label in Robolectric's package manager, with a MAIN/LAUNCHER
 * filter, so launcher-app queries return it. The returned ComponentName can be compared with
 * started intents.
 */
package com.ralnetra.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;

import org.robolectric.RuntimeEnvironment;

/** Installs launchable apps in the test's package manager. */
public final class TestApps {
    public static ComponentName install(String packageName, String activity, String label) {
        ActivityInfo info = new ActivityInfo();
        info.packageName = packageName;
        info.name = activity;
        // loadLabel returns nonLocalizedLabel, so no string resource is needed.
        info.nonLocalizedLabel = label;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        ComponentName component = new ComponentName(packageName, activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        // The filter matches what a query for launchable activities asks for: ACTION_MAIN with
        // CATEGORY_LAUNCHER.
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // addOrUpdateActivity replaces an entry with the same component, so installing the same
        // app again updates it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
        return component;
    }
}
