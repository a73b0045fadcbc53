package unnamed;

import android.content.Context;

/**
 * Base of the launcher's basic widgets: a blur widget whose frame is named container and whose
 * hook is applyBackground, called from the constructor, so subclasses fill the container as soon
 * as super(context) returns.
 */
public abstract class BasicWidgetView extends BlurWidgetView {
    public GradientContainer container;

    public BasicWidgetView(Context context) {
        super(context);
    }

    @Override
    public final void onInitView() {
        container = gradientContainer;
        applyBackground();
    }

    public void applyBackground() {
        super.onInitView();
    }
}
