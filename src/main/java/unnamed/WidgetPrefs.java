package unnamed;

import android.content.Context;

/** Each widget keeps its data as JSON in its own preferences file, "widget_data_" + its id. */
public final class WidgetPrefs {
    public static final String KEY_DATA = "widget_data";

    public static String loadWidgetData(int widgetId, Context context) {
        return context.getSharedPreferences("widget_data_" + widgetId, Context.MODE_PRIVATE).getString(KEY_DATA, null);
    }
}
