package unnamed;

import android.content.Context;

/** The style shared by the launcher's widgets; textStyle holds no FontStyle until one is set. */
public final class WidgetStyleManager {
    private static WidgetStyleManager instance;

    public final ValueHolder textStyle = new ValueHolder();

    public static synchronized WidgetStyleManager getInstance(Context context) {
        if (instance == null) {
            instance = new WidgetStyleManager();
        }
        return instance;
    }
}
