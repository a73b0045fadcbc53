package androidx.core.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;

/** Stand-in for the support library's ContextCompat: hands on to the platform. */
public class ContextCompat {
    public static final int RECEIVER_NOT_EXPORTED = 4;

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    /** Registers with the export flags where the platform takes them (Android 13 on). */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return context.registerReceiver(receiver, filter, flags);
        }
        return context.registerReceiver(receiver, filter);
    }
}
