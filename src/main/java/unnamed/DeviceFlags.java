package unnamed;

import android.os.Build;

public final class DeviceFlags {
    /** Drawables take a tint from Android 5 on. */
    public static final boolean supportsTint = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
}
