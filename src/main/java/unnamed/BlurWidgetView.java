package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the launcher's blur widgets. The constructor builds gradientContainer and then calls
 * onInitView, so subclasses fill it as soon as super(context) returns.
 */
public abstract class BlurWidgetView extends FrameLayout {
    public final GradientContainer gradientContainer;
    public int appWidgetId = -1;

    public BlurWidgetView(Context context) {
        super(context);
        gradientContainer = new GradientContainer(context);
        addView(gradientContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onInitView();
    }

    public void onInitView() {
        gradientContainer.setStartColor(0x66000000);
        gradientContainer.setEndColor(0x33000000);
    }

    public abstract String getTitle();

    public void setAppWidget(int appWidgetId) {
        this.appWidgetId = appWidgetId;
    }
}
