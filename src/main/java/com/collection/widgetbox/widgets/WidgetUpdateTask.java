/*
 * Finds the provider that a widget id belongs to and redraws the widget through WidgetSetWidget
 * under that provider's simple class name, the same name that BaseWidgets passes.
 */
package com.collection.widgetbox.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

/** Redraws one WidgetSet widget, under the name of its provider, once new weather is stored. */
public class WidgetUpdateTask implements Runnable {
    private final Context context;
    private final int widgetId;

    public WidgetUpdateTask(Context context, int widgetId) {
        this.context = context;
        this.widgetId = widgetId;
    }

    @Override
    public void run() {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        AppWidgetProviderInfo info = manager.getAppWidgetInfo(widgetId);
        // Null when the id is bound to no widget; the task then does nothing.
        if (info != null) {
            String className = info.provider.getClassName();
            // Strips the package, so a.b.WidgetSet2 gives WidgetSet2.
            WidgetSetWidget.updateWidget(widgetId, manager, context, className.substring(className.lastIndexOf('.') + 1));
        }
    }
}
