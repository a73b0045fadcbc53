package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the launcher's basic widgets. The constructor builds container and then calls
 * applyBackground, so subclasses fill it as soon as super(context) returns.
 */
public abstract class BasicWidgetView extends FrameLayout {
    public final GradientContainer container;
    public int appWidgetId = -1;

    public BasicWidgetView(Context context) {
        super(context);
        container = new GradientContainer(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyBackground();
    }

    public void applyBackground() {
        container.setStartColor(0x66000000);
        container.setEndColor(0x33000000);
    }

    public abstract String getTitle();

    public void setAppWidget(int appWidgetId) {
        this.appWidgetId = appWidgetId;
    }
}
