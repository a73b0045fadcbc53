package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class PrefsWriter {
    /** The last sticky broadcast of the action; with a null receiver nothing stays registered. */
    public static Intent getStickyIntent(String action, Context context, BroadcastReceiver receiver, int flags) {
        return ReceiverCompat.registerReceiver(context, receiver, new IntentFilter(action), flags);
    }
}
