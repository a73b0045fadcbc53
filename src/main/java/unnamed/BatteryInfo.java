/*
 * Registers one receiver for ACTION_BATTERY_CHANGED on the application context when get is first
 * called. Each broadcast fills level and status, and then every listener is told the new level.
 * The broadcast is sticky, so registering returns the last one at once; when it does, the fields
 * are filled before get returns.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/** The battery level (percent) and status, kept current from the battery broadcast for all listeners. */
public final class BatteryInfo {
    private static BatteryInfo instance;

    public final ArrayList<BatteryListener> listeners = new ArrayList<>();
    public int level;
    public int status;

    private BatteryInfo(Context context) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                update(intent);
            }
        };
        Intent sticky = ContextCompat.registerReceiver(context, receiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED);
        if (sticky != null) {
            update(sticky);
        }
    }

    public static synchronized BatteryInfo get(Context context) {
        if (instance == null) {
            instance = new BatteryInfo(context.getApplicationContext());
        }
        return instance;
    }

    private void update(Intent intent) {
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Scales the raw level to a percentage: level 3 of scale 4 gives 75, and a missing or
        // non-positive scale counts as 100.
        level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (scale > 0 ? scale : 100);
        status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        // Iterates over a copy, so a listener may add or remove itself during the callback.
        for (BatteryListener listener : new ArrayList<>(listeners)) {
            listener.onBatteryLevelChanged(level);
        }
    }
}
