/*
 * Finds the frame_image view under the layout root once, after BindingBase has tagged the root
 * with this binding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.ralnetra.launcher.cool.R;

/** Binding of layout blur_frame_weather_view. */
public final class FrameWeatherBinding extends BindingBase {
    public final ImageView frameImage;

    public FrameWeatherBinding(View root) {
        super(root);
        frameImage = root.findViewById(R.id.frame_image);
    }
}
