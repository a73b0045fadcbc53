/*
 * Turns an activity's icon into a bitmap and keeps one per component, so repeated lookups skip the
 * package manager. AppInfo uses its packageManager for titles as well.
 */
package com.ralnetra.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

/** App icons as bitmaps, loaded once per activity component. */
public class IconCache {
    final PackageManager packageManager;
    private final int iconSize;
    private final HashMap<ComponentName, Bitmap> icons = new HashMap<>();

    public IconCache(Context context) {
        packageManager = context.getPackageManager();
        // 48 dp in pixels, for example 144 at density 3. It is used only for drawables that are
        // not bitmaps.
        iconSize = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Synchronized because every caller of this cache shares the map.
     */
    public synchronized Bitmap getIcon(ComponentName component, ResolveInfo info) {
        Bitmap icon = icons.get(component);
        if (icon == null) {
            icon = toBitmap(info.loadIcon(packageManager));
            icons.put(component, icon);
        }
        return icon;
    }

    private Bitmap toBitmap(Drawable drawable) {
        // A drawable backed by a bitmap is returned as it is; anything else is drawn into a new
        // iconSize square.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, iconSize, iconSize);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
