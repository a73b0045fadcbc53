package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

/**
 * Taps on the battery, RAM and storage widget: 0 the large text and 1 the header open the
 * calendar, 2 the battery line opens battery use, 3 the storage panel opens storage settings.
 */
public final class WeatherViewClickListener implements View.OnClickListener {
    private final View widget;
    private final int target;

    public WeatherViewClickListener(View widget, int target) {
        this.widget = widget;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if (target == 2) {
            intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
        } else if (target == 3) {
            intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
        } else {
            intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR);
        }
        open(widget, intent);
    }

    static void open(View view, Intent intent) {
        try {
            view.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Log.w("OSBasicWidget", "nothing opens " + intent, e);
        }
    }
}
