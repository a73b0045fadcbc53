package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Stand-in for the support library's ContextCompat: hands on to the platform. */
public class ContextCompat {
    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
