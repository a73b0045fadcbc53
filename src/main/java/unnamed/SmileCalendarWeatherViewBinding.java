/*
 * Looks up the content view and one TextView for each weekday, Sunday through Saturday, from a
 * root view inflated from the calendar-weather layout, and keeps them in final fields so callers
 * skip repeated searches. The root goes to the base class constructor first, and a field is null
 * when the layout has no view with that id.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.ralnetra.launcher.cool.R;

/** Binding of layout smile_calendar_weather_view. */
public final class SmileCalendarWeatherViewBinding extends BindingBase {
    public final View content;
    public final TextView sundayText;
    public final TextView mondayText;
    public final TextView tuesdayText;
    public final TextView wednesdayText;
    public final TextView thursdayText;
    public final TextView fridayText;
    public final TextView saturdayText;

    public SmileCalendarWeatherViewBinding(View root) {
        super(root);
        content = root.findViewById(R.id.content);
        sundayText = root.findViewById(R.id.sunday_text);
        mondayText = root.findViewById(R.id.monday_text);
        tuesdayText = root.findViewById(R.id.tuesday_text);
        wednesdayText = root.findViewById(R.id.wednesday_text);
        thursdayText = root.findViewById(R.id.thursday_text);
        fridayText = root.findViewById(R.id.friday_text);
        saturdayText = root.findViewById(R.id.saturday_text);
    }
}
