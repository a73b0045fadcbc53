/*
 * Looks up the views of the battery, memory, storage and weather layout under the given root once,
 * and keeps them in final fields for the widget code to fill. super(root) runs first and tags the
 * root with this binding, so the binding can be reached from the root view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnetra.launcher.cool.R;

/** Binding of layout blur_battery_ram_storage_weather_view. */
public final class BatteryRamStorageBinding extends BindingBase {
    public final ImageView batteryIcon;
    public final TextView batteryText;
    public final TextView ramFreeText;
    public final TextView storageFreeText;
    public final TextView largeText;
    public final TextView headerText;
    public final TextView weekText;
    public final TextView panelText;
    public final View measureView;
    public final ImageView ratioImage;
    public final TextView sidePanel;
    public final TextView extraText;
    public final TextView footerText;

    public BatteryRamStorageBinding(View root) {
        super(root);
        // A field is null when the inflated root has no view with that id.
        batteryIcon = root.findViewById(R.id.battery_icon);
        batteryText = root.findViewById(R.id.battery_text);
        ramFreeText = root.findViewById(R.id.ram_free_text);
        storageFreeText = root.findViewById(R.id.storage_free_text);
        largeText = root.findViewById(R.id.large_text);
        headerText = root.findViewById(R.id.header_text);
        weekText = root.findViewById(R.id.week_text);
        panelText = root.findViewById(R.id.panel_text);
        measureView = root.findViewById(R.id.measure_view);
        ratioImage = root.findViewById(R.id.ratio_image);
        sidePanel = root.findViewById(R.id.side_panel);
        extraText = root.findViewById(R.id.extra_text);
        footerText = root.findViewById(R.id.footer_text);
    }
}
