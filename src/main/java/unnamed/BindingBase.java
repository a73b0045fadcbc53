package unnamed;

import android.view.View;

import com.ralnetra.launcher.cool.R;

/** A layout's binding: it holds the layout's views and is kept on its root under R.id.dataBinding. */
public abstract class BindingBase {
    public final View root;

    protected BindingBase(View root) {
        this.root = root;
        root.setTag(R.id.dataBinding, this);
    }
}
