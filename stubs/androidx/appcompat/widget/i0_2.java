package androidx.appcompat.widget;

import android.app.PendingIntent;
import android.content.Intent;
import android.widget.RemoteViews;

/** Stand-in for helpers that a shrinker moved here. */
public final class i0_2 {

    /** Sets the click PendingIntent on the view and returns a new Intent of the given action. */
    public static Intent a(RemoteViews views, int viewId, PendingIntent pendingIntent, String action) {
        views.setOnClickPendingIntent(viewId, pendingIntent);
        return new Intent(action);
    }

    /** The number followed by the suffix, as 45 and "%" give "45%". */
    public static String b(int number, String suffix) {
        return number + suffix;
    }
}
