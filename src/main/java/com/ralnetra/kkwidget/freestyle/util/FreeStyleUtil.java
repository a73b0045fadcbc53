package com.ralnetra.kkwidget.freestyle.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.da.config.ShapeFactory;
import com.ralnetra.launcher.AppInfo;
import com.ralnetra.launcher.LauncherAppState;
import com.ralnetra.launcher.LauncherModel;

import java.util.ArrayList;

/**
 * A free-style widget's settings, in the file and under the keys (widget id + "free_style_...")
 * that EmFreeStyleSettingActivity.saveSettings writes.
 */
public class FreeStyleUtil {
    static final String PREFS = "free_style_share_pre";
    private static final String WIDGET_IDS = "free_style_widget_ids";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS);
    }

    /** 101 ring, 102 heart, -1 when none is stored. */
    public static int getSwitchPattern(Context context, int widgetId) {
        return prefs(context).getInt(widgetId + "free_style_switch_pattern", -1);
    }

    public static int getAppsCount(Context context, int widgetId) {
        return prefs(context).getInt(widgetId + "free_style_apps_count", -1);
    }

    /** The widget's size in percent, 30 to 100; 100 when none is stored. */
    public static int getLayoutSize(Context context, int widgetId) {
        return prefs(context).getInt(widgetId + "free_style_layout_size", 100);
    }

    /** The widget's grid columns and rows, 2 to 4 each; 4 when none is stored. */
    public static int getGridColumnSize(Context context, int widgetId) {
        return prefs(context).getInt(widgetId + "free_style_grid_column_size", 4);
    }

    public static int getGridRowSize(Context context, int widgetId) {
        return prefs(context).getInt(widgetId + "free_style_grid_row_size", 4);
    }

    public static boolean isAppTitleEnabled(Context context, int widgetId) {
        return prefs(context).getBoolean(widgetId + "free_style_enable_app_title", true);
    }

    private static String appsKey(int widgetId, boolean pending) {
        return widgetId + (pending ? "free_style_pending_apps" : "free_style_apps");
    }

    /**
     * The widget's apps. With pending, the choice that an app picker saved for the widget and has
     * not been confirmed yet, or the stored apps when there is none. A widget with no stored apps
     * shows the launchable apps. Apps that are no longer installed are left out.
     */
    public static ArrayList<FreeStyleAppInfo> loadApps(Context context, int widgetId, boolean pending) {
        String stored = prefs(context).getString(appsKey(widgetId, pending), null);
        if (stored == null && pending) {
            stored = prefs(context).getString(appsKey(widgetId, false), null);
        }
        LauncherModel model = LauncherAppState.getInstance(context).getModel();
        ArrayList<FreeStyleAppInfo> apps = new ArrayList<>();
        if (stored == null) {
            for (AppInfo app : model.loadAllApps()) {
                apps.add(new FreeStyleAppInfo(app.componentName, app.title, app.iconBitmap));
            }
            return apps;
        }
        for (String flattened : stored.split(";")) {
            ComponentName component = ComponentName.unflattenFromString(flattened);
            ResolveInfo info = component == null ? null
                    : context.getPackageManager().resolveActivity(new Intent().setComponent(component), 0);
            if (info != null) {
                AppInfo app = new AppInfo(info, model.iconCache);
                apps.add(new FreeStyleAppInfo(component, app.title, app.iconBitmap));
            }
        }
        return apps;
    }

    public static void saveApps(Context context, int widgetId, ArrayList<FreeStyleAppInfo> apps, boolean pending) {
        StringBuilder stored = new StringBuilder();
        for (FreeStyleAppInfo app : apps) {
            stored.append(app.componentName.flattenToString()).append(';');
        }
        prefs(context).edit().putString(appsKey(widgetId, pending), stored.toString()).commit();
    }

    /** The free-style widgets that the home screen holds, in the order they were created. */
    public static ArrayList<Integer> getWidgetIds(Context context) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (String id : prefs(context).getString(WIDGET_IDS, "").split(";")) {
            if (!id.isEmpty()) {
                ids.add(Integer.parseInt(id));
            }
        }
        return ids;
    }

    /** Keeps the widget among the home screen's; false when it is there already. */
    public static boolean addWidgetId(Context context, int widgetId) {
        if (getWidgetIds(context).contains(widgetId)) {
            return false;
        }
        prefs(context).edit().putString(WIDGET_IDS, prefs(context).getString(WIDGET_IDS, "") + widgetId + ";").commit();
        return true;
    }

    /** The widget's shape with its apps, as its settings were saved; null when no pattern is stored. */
    public static ShapeView.Shape loadShape(Context context, int widgetId) {
        int pattern = getSwitchPattern(context, widgetId);
        ShapeView.Shape shape = ShapeFactory.createShape(context, pattern == 101 ? 0 : pattern == 102 ? 1 : -1);
        if (shape == null) {
            return null;
        }
        shape.setWidgetId(widgetId);
        int count = getAppsCount(context, widgetId);
        if (shape.getMinCount() <= count && count <= shape.getMaxCount()) {
            shape.setAppCount(count);
        }
        shape.setShowTitle(isAppTitleEnabled(context, widgetId));
        shape.setApps(loadApps(context, widgetId, false));
        return shape;
    }
}
