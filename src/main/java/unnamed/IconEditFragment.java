/*
 * Shows a list of items in a four-column vertical grid. The items list is the data the adapter was
 * built with a reference to. onCreateView inflates the container layout, binds it, keeps the
 * binding and attaches a GridLayoutManager and the adapter to its RecyclerView. setItems replaces
 * the contents and tells the adapter everything changed.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnetra.launcher.cool.R;
import com.iconlib.edit.studio.bean.IconConfig;

import java.util.ArrayList;

public class IconEditFragment extends androidx.fragment.app.n {
    public IconEditContainerBinding binding;
    public final ArrayList items = new ArrayList();
    public IconConfig iconConfig;
    public final IconListAdapter adapter = new IconListAdapter(this, 2);
    public IconEditCallback loader;

    /**
     * Copies the given list into items instead of keeping it; an empty list clears the grid.
     */
    public final void setItems(ArrayList items) {
        this.items.clear();
        this.items.addAll(items);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.getClass();
        View inflate = inflater.inflate(R.layout.lib_icon_edit_fragment_container, container, false);
        int i = IconEditContainerBinding.layoutFlag;
        IconEditContainerBinding binding = (IconEditContainerBinding) BindingInflater.instance.bind(R.layout.lib_icon_edit_fragment_container, inflate);
        binding.getClass();
        this.binding = binding;
        RecyclerView recyclerView = binding.recyclerView;
        getContext();
        // Four spans, orientation 1 (vertical), not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4, 1, false));
        IconEditContainerBinding binding2 = this.binding;
        // binding was assigned just above; the branch names the field if it were ever unset.
        if (binding2 == null) {
            ColorMath.throwUninitialized("binding");
            throw null;
        }
        binding2.recyclerView.setAdapter(this.adapter);
        return inflate;
    }

}
