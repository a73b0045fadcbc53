package androidx.core.app;

import android.os.BatteryManager;

/** Stand-in for a helper that a shrinker moved here: the battery level in percent. */
public final class b {
    public static int c(BatteryManager batteryManager) {
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }
}
