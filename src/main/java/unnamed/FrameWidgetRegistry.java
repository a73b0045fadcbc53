package unnamed;

import com.ralnetra.launcher.widget.BlurFrameWeatherView;

import java.util.ArrayList;

/** The picture frame views that the launcher shows. */
public final class FrameWidgetRegistry {
    public static final ArrayList<BlurFrameWeatherView> widgets = new ArrayList<>();
}
