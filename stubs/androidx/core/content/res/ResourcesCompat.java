package androidx.core.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/** Stand-in for the support library's ResourcesCompat: hands on to the platform. */
public final class ResourcesCompat {
    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        return res.getDrawable(id, theme);
    }
}
