/*
 * Binds a list of folder background entries to fixed-size square preview tiles in a RecyclerView.
 * Each tile shows a built-in drawable for the entry with an empty name, or an image loaded through
 * Request for any other entry. A click on a tile goes to a FolderBgClickListener that carries the
 * entry, the context, the folder and the handler. The list is held by reference, so getItemCount
 * follows its current size.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnetra.launcher.Folder;
import com.ralnetra.launcher.cool.R;
import com.ralnetra.launcher.folder.FolderBgBean;
import com.lib.request.Request;

import java.util.ArrayList;
import java.util.HashMap;

public final class FolderBgAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ItemHandler handler;
    public final ArrayList items;
    public final Folder folder;

    /**
     * Stores all four arguments as given. The list is not copied, so later changes to bgList are
     * seen on the next bind.
     */
    public FolderBgAdapter(Context ctx, ArrayList bgList, Folder folder, ItemHandler itemHandler) {
        this.context = ctx;
        this.items = bgList;
        this.folder = folder;
        this.handler = itemHandler;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder view, int pos) {
        FolderBgViewHolder holder = (FolderBgViewHolder) view;
        holder.getClass();
        // Each tile is 120 dp on each side, converted to pixels with the system density. For
        // example, a density of 2.75 gives (int) 330.0 = 330 px, and the cast truncates any
        // fraction.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (Resources.getSystem().getDisplayMetrics().density * 120.0F),
                (int) (120.0F * Resources.getSystem().getDisplayMetrics().density)
        );
        FolderBgItemView folderItem = holder.binding;
        View root = folderItem.root;
        ImageView preview;
        preview = folderItem.preview;
        root.setLayoutParams(params);
        // The list is raw, so every element must be a FolderBgBean or this cast throws.
        FolderBgBean bean = (FolderBgBean) this.items.get(pos);
        Context ctx = this.context;
        // An empty name stands for the "no background" entry
        if (bean.getName().length() == 0) {
            preview.setImageResource(R.drawable.folder_bg_empty_2x2);
        } else {
            HashMap itemPreview = Request.requestCache;
            // The preview is loaded into the tile's ImageView from the entry's preview name and
            // URL.
            Request.Companion.loadImage(ctx, preview, bean.getPreview_name(), bean.getPreviewUrl(), 0, null);
        }

        // A new listener is set on every bind, so a recycled tile always acts on the entry it
        // currently shows.
        preview.setOnClickListener(new FolderBgClickListener(bean, ctx, this.folder, handler, 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        parent.getClass();
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // The item view is built without the parent; its size is set later in onBindViewHolder.
        FolderBgItemView view = FolderBgItemView.create(inflater);

        return new FolderBgViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
