package androidx.databinding;

import android.view.View;

import com.ralnetra.launcher.cool.R;

import unnamed.BatteryRamStorageBinding;
import unnamed.BindingBase;
import unnamed.FrameWeatherBinding;
import unnamed.SmileCalendarWeatherViewBinding;
import unnamed.SmileQuoteView4x21Binding;
import unnamed.SmileQuoteView4x22Binding;
import unnamed.SmileQuoteView4x23Binding;
import unnamed.SmileQuoteView4x24Binding;
import unnamed.SmileQuoteViewBinding;

/**
 * Stand-in for the data binding mapper that the build tools generate: it knows this project's
 * binding layouts by their root tag ("layout/NAME_0") and builds the binding for a layout's root.
 */
public class MergedDataBinderMapper {

    private static final int[] LAYOUTS = {
            R.layout.blur_battery_ram_storage_weather_view, R.layout.blur_frame_weather_view,
            R.layout.smile_calendar_weather_view, R.layout.smile_quote_view, R.layout.smile_quote_view_4x2_1,
            R.layout.smile_quote_view_4x2_2, R.layout.smile_quote_view_4x2_3, R.layout.smile_quote_view_4x2_4};
    private static final String[] TAGS = {
            "layout/blur_battery_ram_storage_weather_view_0", "layout/blur_frame_weather_view_0",
            "layout/smile_calendar_weather_view_0", "layout/smile_quote_view_0", "layout/smile_quote_view_4x2_1_0",
            "layout/smile_quote_view_4x2_2_0", "layout/smile_quote_view_4x2_3_0", "layout/smile_quote_view_4x2_4_0"};

    /** The layout whose root carries this tag, or 0 when the tag names no binding layout. */
    public int getLayoutId(String tag) {
        for (int i = 0; i < TAGS.length; i++) {
            if (TAGS[i].equals(tag)) {
                return LAYOUTS[i];
            }
        }
        return 0;
    }

    /** The binding of the given layout over its inflated root, or null for any other layout. */
    public BindingBase b(int layoutId, View root) {
        if (layoutId == R.layout.blur_battery_ram_storage_weather_view) return new BatteryRamStorageBinding(root);
        if (layoutId == R.layout.blur_frame_weather_view) return new FrameWeatherBinding(root);
        if (layoutId == R.layout.smile_calendar_weather_view) return new SmileCalendarWeatherViewBinding(root);
        if (layoutId == R.layout.smile_quote_view) return new SmileQuoteViewBinding(root);
        if (layoutId == R.layout.smile_quote_view_4x2_1) return new SmileQuoteView4x21Binding(root);
        if (layoutId == R.layout.smile_quote_view_4x2_2) return new SmileQuoteView4x22Binding(root);
        if (layoutId == R.layout.smile_quote_view_4x2_3) return new SmileQuoteView4x23Binding(root);
        if (layoutId == R.layout.smile_quote_view_4x2_4) return new SmileQuoteView4x24Binding(root);
        return null;
    }
}
