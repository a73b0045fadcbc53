package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/** Opens the system screen for what the tapped control shows: 0 the device's figures, 1 battery use. */
public final class SimpleClickListener implements View.OnClickListener {
    private final int target;

    public SimpleClickListener(int target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        String action = target == 1 ? Intent.ACTION_POWER_USAGE_SUMMARY : Settings.ACTION_DEVICE_INFO_SETTINGS;
        WeatherViewClickListener.open(v, new Intent(action));
    }
}
