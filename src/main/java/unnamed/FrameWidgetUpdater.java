package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralnetra.launcher.widget.BlurFrameWeatherView;

public final class FrameWidgetUpdater {
    /** Shows the picture saved at path on every frame view of the launcher with this widget id. */
    public static void update(Context context, int widgetId, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        for (BlurFrameWeatherView frame : FrameWidgetRegistry.widgets) {
            if (frame.widgetId == widgetId) {
                frame.getBinding().frameImage.setImageBitmap(bitmap);
            }
        }
    }
}
