/*
 * Holds one app on a free-style widget in final fields: the component a tap launches, the title
 * drawn when titles show, and the icon bitmap.
 */
package com.ralnetra.kkwidget.freestyle.util;

import android.content.ComponentName;
import android.graphics.Bitmap;

/** An app on a free-style widget. */
public class FreeStyleAppInfo {
    public final ComponentName componentName;
    public final CharSequence title;
    public final Bitmap icon;

    public FreeStyleAppInfo(ComponentName componentName, CharSequence title, Bitmap icon) {
        this.componentName = componentName;
        this.title = title;
        this.icon = icon;
    }
}
