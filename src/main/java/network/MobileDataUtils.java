package network;

import android.app.Application;
import android.provider.Settings;

/** Whether mobile data is switched on, from the system setting that the data switch writes. */
public final class MobileDataUtils {

    public static boolean isMobileDataEnabled() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return Settings.Global.getInt(app.getContentResolver(), "mobile_data", 0) == 1;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }
}
