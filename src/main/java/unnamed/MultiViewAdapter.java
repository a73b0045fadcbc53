/*
 * Drives three list screens and an app grid from one BaseAdapter, chosen by type: 0 and 1 are
 * icon-pack pickers, 2 is a feedback message thread, and any other value is a grid of apps cached
 * per position. For the pickers, rows holds one string list per row: a lone "<>"-prefixed header,
 * a lone "image" marker (type 0 only), or up to five drawable ids kept as strings. An icon row
 * shows placeholders at once and hands its ids to an IconLoadTask that holds weak references to
 * the ImageViews. The task's position is stored on the row view, so a later bind can tell whether
 * to keep the task or cancel it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnetra.launcher.BubbleTextView;
import com.ralnetra.launcher.cool.R;
import com.ralnetra.launcher.desktop.EmChangeIconSelectActivity;
import com.example.feedback_client.MainActivity;
import com.launcher.editlib.ChangeIconSelectActivity;
import com.launcher.editlib.view.IconSingleListItemView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class MultiViewAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public Object host;
    public ArrayList rows;
    public final int type;

    /**
     * Leaves inflater, host and rows null; all three must be set before the list asks for rows.
     */
    public MultiViewAdapter(int i) {
        this.type = i;
    }

    /**
     * The row list starts empty and must be filled from outside. The inflater is taken from the
     * second activity.
     */
    public MultiViewAdapter(ChangeIconSelectActivity iconSelectActivity, ChangeIconSelectActivity iconSelectActivity2) {
        int i = 0;
        this.type = i;
        this.host = iconSelectActivity;
        this.rows = new ArrayList();
        this.inflater = (LayoutInflater) iconSelectActivity2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public MultiViewAdapter(EmChangeIconSelectActivity host, EmChangeIconSelectActivity context) {
        int i = 1;
        this.type = i;
        this.host = host;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // In a new object rows is always null here, so this branch creates the list.
        if (this.rows == null) {
            this.rows = new ArrayList();
        } else {
            this.rows.clear();
        }
        // Names starting with "<>" are section headers on a row of their own; icons are grouped five per row
        ArrayList list = new ArrayList();
        // Groups the pack's icon names into rows. For example, the names "<>A", a, b, c, d, e, f,
        // "<>B", g, all resolvable, give the rows ["<>A"], [a..e], [f], ["<>B"], [g]. A header
        // first flushes any partial icon row. Names that are null, or that resolve to id 0 in the
        // pack, are dropped.
        for (int i4 = 0; i4 < host.iconNames.size(); ++i4) {
            String str = (String) host.iconNames.get(i4);
            if (str != null ? str.startsWith("<>") : false) {
                if (list.size() > 0) {
                    this.rows.add(new ArrayList(list));
                    list.clear();
                }
                list.add(str);
                this.rows.add(new ArrayList(list));
                list.clear();
            } else if (list.size() < 5) {
                int i6 = 0;
                if (str != null) {
                    i6 = host.iconPackResources.getIdentifier(str, "drawable", host.iconPackPackageName);
                }
                if (i6 > 0) {
                    // Ids are stored as decimal strings; a row is flushed as soon as it reaches
                    // five.
                    list.add(i6 + "");
                    if (list.size() == 5) {
                        this.rows.add(new ArrayList(list));
                        list.clear();
                    }
                }
            }
        }
        // Flushes the last partial icon row.
        if (list.size() > 0) {
            this.rows.add(new ArrayList(list));
            list.clear();
        }
    }

    /**
     * Only type 2 reports 0 for a null list; the other types read rows directly.
     */
    final public int getCount() {
        switch (this.type) {
            case 0: {
                return this.rows.size();
            }
            case 1: {
                return this.rows.size();
            }
            case 2: {
                ArrayList v0 = this.rows;
                int v0_1 = v0 == null ? 0 : v0.size();
                return v0_1;
            }
        }

        return this.rows.size();
    }

    /**
     * Types 0 and 1 return a whole row, which is a list of strings. Messages return null.
     */
    final public Object getItem(int index) {
        switch (this.type) {
            case 0: {
                return this.rows.get(index);
            }
            case 1: {
                return this.rows.get(index);
            }
            case 2: {
                return null;
            }
            default: {
                return this.rows.get(index);
            }
        }
    }

    /**
     * Types 0 and 1 use the position as the id; the other types report 0.
     */
    final public long getItemId(int position) {
        switch (this.type) {
            case 0:
                return (long) position;
            case 1:
                return (long) position;
            default:
                return 0L;
        }
    }

    final public View getView(int position, View convertView, ViewGroup parent) {
        View view2 = convertView;
        switch (this.type) {
            case 0: {
                LayoutInflater inflaterView = this.inflater;
                ChangeIconSelectActivity host = (ChangeIconSelectActivity) this.host;
                ArrayList rows = (ArrayList) this.rows.get(position);
                // A row holding only "image" shows the icon that the pack maps to
                // host.componentName.
                if (rows.size() == 1 && ((String) rows.get(0)).equals("image")) {
                    // convertView is reused only when it is already an ImageView; otherwise the
                    // image item layout is inflated.
                    if (!(convertView instanceof ImageView)) {
                        view2 = inflaterView.inflate(R.layout.image_view_item, null);
                    }
                    try {
                        ImageView imageView = (ImageView) view2.findViewById(R.id.image_view_item);
                        HashMap obj5 = host.iconPack.iconMap;
                        if (obj5 != null) {
                            // The component name's string form is looked up in the pack's iconMap
                            // to get a drawable name, which is then resolved in the pack's
                            // resources.
                            int indexInView = host.iconPackResources.getIdentifier((String) obj5.get(host.componentName.toString()), "drawable", host.iconPackPackageName);
                            imageView.setImageDrawable(host.iconPackResources.getDrawable(indexInView));
                            imageView.setOnClickListener((ChangeIconSelectActivity) host);
                        } else {
                            imageView.setOnClickListener(null);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    if (rows.size() == 1) {
                        String header = (String) rows.get(0);
                        if (header != null ? header.startsWith("<>") : false) {
                            if (!(convertView instanceof TextView)) {
                                view2 = inflaterView.inflate(R.layout.text_view_item, null);
                            }
                            ((TextView) view2).setText(((String) rows.get(0)).substring(2));
                            return view2;
                        }
                    }
                    // A fresh item view is inflated unless convertView is an icon row; every icon
                    // row is then bound to this position.
                    if (!(convertView instanceof IconSingleListItemView)) {
                        view2 = inflaterView.inflate(R.layout.lib_single_list_view_item, null);
                    }
                    IconSingleListItemView singleListItemView = (IconSingleListItemView) view2;
                    String s = host.iconPackPackageName;
                    IconLoadTask task = singleListItemView.loadTask;
                    // A running task for the same position keeps loading
                    if (task == null || position != task.position) {
                        if (task != null) {
                            task.cancel(true);
                        }
                        int indexInView = singleListItemView.iconContainer.getChildCount();
                        // A load starts only if the row view has at least as many slots as the row
                        // has icons. Otherwise no task runs and the slots keep what they showed.
                        if (indexInView >= rows.size()) {
                            ArrayList objs = new ArrayList(indexInView);
                            // Slots that hold an icon get the preload placeholder and the host as
                            // click listener. Extra slots are cleared. The weak references do not
                            // keep the views alive on the task's behalf.
                            for (int i2 = 0; i2 < indexInView; i2++) {
                                View childAtView = singleListItemView.iconContainer.getChildAt(i2);
                                if (childAtView instanceof FrameLayout) {
                                    ImageView imageViews = (ImageView) ((FrameLayout) childAtView).getChildAt(0);
                                    if (i2 < rows.size()) {
                                        imageViews.setOnClickListener((ChangeIconSelectActivity) host);
                                        imageViews.setImageResource(R.drawable.ic_iconpack_preload);
                                    } else {
                                        imageViews.setImageBitmap(null);
                                    }
                                    objs.add(new WeakReference<ImageView>(imageViews));
                                }
                            }

                            // The task gets the view, the position, the row's ids, the references
                            // and the pack name. It is stored on the view so the next bind can
                            // compare positions or cancel it.
                            singleListItemView.loadTask = new IconLoadTask(singleListItemView, position, rows, objs, s);

                            singleListItemView.loadTask.execute(new String[0]);
                        }
                    }
                }

                return view2;
            }
            case 1: {
                ArrayList rows1 = (ArrayList) this.rows.get(position);

                if (rows1.size() == 1) {
                    String s = (String) rows1.get(0);
                    if (s != null ? s.startsWith("<>") : false) {
                        // Header rows reuse convertView only when it is already a TextView.
                        if (convertView == null || !(convertView instanceof TextView)) {
                            view2 = this.inflater.inflate(R.layout.text_view_item, null);
                        }
                        ((TextView) view2).setText(((String) rows1.get(0)).substring(2));
                        return view2;
                    }
                }
                // A new icon row is inflated when there is nothing to reuse or the old view was a
                // header. Any other view is cast to the row type.
                if (convertView == null || convertView instanceof TextView) {
                    view2 = this.inflater.inflate(R.layout.single_list_view_item, null);
                }
                com.ralnetra.launcher.desktop.IconSingleListItemView singleListItemView2 = (com.ralnetra.launcher.desktop.IconSingleListItemView) view2;
                EmChangeIconSelectActivity activity = (EmChangeIconSelectActivity) this.host;
                String sPackageName = activity.iconPackPackageName;
                ClickRouter clickRouter = activity.iconClickListener;
                IconLoadTask iTask = singleListItemView2.loadTask;
                // A task for the same position leaves the row as it is. A task for another
                // position is cancelled before the new one starts.
                if (iTask != null) {
                    if (position == iTask.position) {
                        return view2;
                    }
                    iTask.cancel(true);
                }
                // Works as in type 0, with the activity's ClickRouter as the click listener.
                int childrenCount = singleListItemView2.iconContainer.getChildCount();
                if (childrenCount >= rows1.size()) {
                    ArrayList references = new ArrayList(childrenCount);
                    for (int i = 0; i < childrenCount; i++) {
                        View childView = singleListItemView2.iconContainer.getChildAt(i);
                        if (childView instanceof FrameLayout) {
                            ImageView imageView1 = (ImageView) ((FrameLayout) childView).getChildAt(0);
                            if (i < rows1.size()) {
                                imageView1.setOnClickListener(clickRouter);
                                imageView1.setImageResource(R.drawable.ic_iconpack_preload);
                            } else imageView1.setImageBitmap(null);

                            references.add(new WeakReference(imageView1));
                        }
                    }
                    singleListItemView2.loadTask = new IconLoadTask(singleListItemView2, position, rows1, references, sPackageName);
                    singleListItemView2.loadTask.execute(new String[0]);
                }
                return view2;
            }
            case 2: {
                LayoutInflater inflater = this.inflater;
                MainActivity mainActivity = (MainActivity) this.host;
                ArrayList localObject1 = this.rows;
                MessageViewTag tag;
                // convertView is reused only when its tag's type matches the message's type,
                // because client messages (type 0) and all other types use different layouts.
                if (convertView != null && ((MessageViewTag) convertView.getTag()).type == ((MessageItem) localObject1.get(position)).type) {
                    tag = (MessageViewTag) convertView.getTag();
                } else {
                    tag = new MessageViewTag();
                    if (((MessageItem) localObject1.get(position)).type == 0) {
                        tag.type = ((MessageItem) localObject1.get(position)).type;
                        view2 = inflater.inflate(R.layout.feedback_item_message_client, null);
                    } else {
                        tag.type = ((MessageItem) localObject1.get(position)).type;
                        view2 = inflater.inflate(R.layout.feedback_item_message_server, null);
                    }
                    // The text, time and background views are cached in the tag for later reuse.
                    tag.text = (TextView) view2.findViewById(R.id.tv_item_message);
                    tag.time = (TextView) view2.findViewById(R.id.tv_item_time);
                    tag.background = (LinearLayout) view2.findViewById(R.id.feedback_message_bg);
                    view2.setTag(tag);
                }
                tag.text.setText(((MessageItem) localObject1.get(position)).text);
                tag.time.setText(((MessageItem) localObject1.get(position)).time);
                // Server messages are highlighted until read
                if (((MessageItem) localObject1.get(position)).type == 1) {
                    // An unread server message uses the new-message color and background. A read
                    // one goes back to the normal colors, so a recycled row never keeps the
                    // highlight. Client messages keep their layout's colors.
                    if (!((MessageItem) localObject1.get(position)).read) {
                        tag.text.setTextColor(mainActivity.getResources()
                                .getColor(R.color.feedback_server_new_message));
                        tag.time.setTextColor(mainActivity.getResources()
                                .getColor(R.color.feedback_server_new_message));
                        tag.background
                                .setBackground(mainActivity.getResources().getDrawable(R.drawable.feedback_new_message_bg));
                    } else {
                        tag.text.setTextColor(mainActivity.getResources().getColor(R.color.feedback_server_message));
                        tag.time.setTextColor(mainActivity.getResources().getColor(R.color.feedback_server_message));
                        tag.background.setBackground(mainActivity.getResources().getDrawable(R.drawable.feedback_message_bg));
                    }
                }
                return view2;
            }
            default: {
                // Host is a cache of holders keyed by position
                HashMap holderMap = (HashMap) this.host;
                AppViewHolder holder;
                // Positions are autoboxed as Integer keys. On a hit, the stored BubbleTextView is
                // returned whatever convertView is. On a miss, a new view is inflated and stored
                // under that position.
                if (holderMap.containsKey(position) && holderMap.get(position) != null) {
                    holder = (AppViewHolder) holderMap.get(position);
                    view2 = holder.view;
                } else {
                    view2 = this.inflater.inflate(R.layout.application, null);
                    holder = new AppViewHolder();

                    holder.view = (BubbleTextView) view2;
                    holder.view.applyFromAppInfo((AppInfo2) this.rows.get(position));
                    AppInfo2 appInfo2 = (AppInfo2) this.rows.get(position);
                    Intent intent = appInfo2.intent;
                    holderMap.put(position, holder);
                }

                // Every call rebinds the cached view to the app now at this position and makes it
                // non-focusable.
                holder.view.applyFromAppInfo((AppInfo2) this.rows.get(position));
                holder.view.setFocusable(false);
                return view2;
            }
        }
    }
}
