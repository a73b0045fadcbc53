package com.collection.widgetbox.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

/**
 * The WidgetSet providers: each provider class is named after its widget ("WidgetSet1" ...), and
 * an update renders every one of its ids through WidgetSetWidget under that name.
 */
public class BaseWidgets extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            WidgetSetWidget.updateWidget(appWidgetId, appWidgetManager, context, getClass().getSimpleName());
        }
    }
}
