package unnamed;

import android.util.Log;

public final class Logger {
    /** Logs a failure that the caller recovers from. */
    public static void fail(String message) {
        Log.e("OSBasicWidget", message);
    }
}
