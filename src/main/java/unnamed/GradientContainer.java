package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

/** The frame a widget view draws its content in, over a top-to-bottom gradient of two colours. */
public final class GradientContainer extends FrameLayout {
    private final GradientDrawable gradient = new GradientDrawable();
    private int startColor;
    private int endColor;

    public GradientContainer(Context context) {
        super(context);
        setBackground(gradient);
    }

    public void setStartColor(int color) {
        startColor = color;
        gradient.setColors(new int[]{startColor, endColor});
    }

    public void setEndColor(int color) {
        endColor = color;
        gradient.setColors(new int[]{startColor, endColor});
    }
}
