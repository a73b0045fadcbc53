/*
 * Inflates a layout and hands its root and layout id to the shared mapper, attaching the root to
 * parent only when asked.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.MergedDataBinderMapper;

/** Inflates binding layouts and builds their bindings through the mapper. */
public final class BindingUtil {
    public static final MergedDataBinderMapper mapper = new MergedDataBinderMapper();

    public static BindingBase inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent.
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return mapper.b(layoutId, root);
    }
}
