package unnamed;

import android.view.View;

import java.util.ArrayList;

/** The widget views on the launcher's home screen. */
public final class WidgetStore {
    public static final ArrayList<View> items = new ArrayList<>();
}
