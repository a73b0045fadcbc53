package unnamed;

import android.os.Build;

public final class SystemFlags {
    /** Text sizes follow the system's font scale, which can change at run time, from Android 7 on. */
    public static final boolean enabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
}
