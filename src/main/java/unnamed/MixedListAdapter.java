/*
 * Serves six kinds of list from one BaseAdapter, chosen by type: 0 apps to choose for the dock, 1
 * apps with selection checkboxes, 2 app drawer groups, 3 rows of an icon list preference dialog, 4
 * a grid of FolderIconItem images, and any other value weather forecast rows. The source and extra
 * fields hold each kind's data and are read back with casts that depend on type. getCount,
 * getItem, getItemId and getView each switch on type, so a wrong pairing of type and fields fails
 * with a ClassCastException. The int constructor sets only the type, so for types 0 and 4 both
 * fields must be assigned before the list first asks for rows.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralnetra.launcher.EmAppsDrawerGroupSelectAppsActivity;
import com.ralnetra.launcher.EmAppsDrawerGroupsActivity;
import com.ralnetra.launcher.FastBitmapDrawable;
import com.ralnetra.launcher.Launcher;
import com.ralnetra.launcher.cool.R;
import com.ralnetra.launcher.setting.sub.IconListPreference2;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.imageview.ShapeableImageView;
import com.weather.widget.WidgetWeatherActivity;

import java.util.ArrayList;
import java.util.List;

public final class MixedListAdapter extends BaseAdapter {
    public Object source;
    public Object extra;
    public final int type;

    /**
     * Leaves source and extra null. Type 0 expects a Launcher in source and an ArrayList of
     * AppInfo2 in extra. Type 4 expects a List of FolderIconItem in source and a Context in extra.
     */
    public MixedListAdapter(int i) {
        this.type = i;
    }

    /**
     * extra stays null here; getCount reports 0 until an ArrayList of AppInfo2 is stored in extra.
     */
    public MixedListAdapter(EmAppsDrawerGroupSelectAppsActivity activity) {
        this.type = 1;
        this.source = activity;
    }

    /**
     * Type 2 reads its groups and inflater from source only.
     */
    public MixedListAdapter(EmAppsDrawerGroupsActivity activity, EmAppsDrawerGroupsActivity a) {
        this.type = 2;
        this.source = activity;
        this.extra = a;
    }

    /**
     * The preference supplies entries, icons, summaries and flags. The dialog builder supplies the
     * context used to inflate the rows.
     */
    public MixedListAdapter(IconListPreference2 preference2, MaterialAlertDialogBuilder ab) {
        this.type = 3;
        this.source = preference2;
        this.extra = ab;
    }

    /**
     * extra ends up holding the temperature unit read from the "widget_weather_preference" file
     * under the key "unit", with a default of "F". getView compares it with "C", so any other
     * value shows the stored temperatures unconverted.
     */
    public MixedListAdapter(WeatherWidgetState weatherWidgetState) {
        this.type = 5;
        this.source = weatherWidgetState;
        SharedPreferences preferences = weatherWidgetState.context.getSharedPreferences("widget_weather_preference", Context.MODE_PRIVATE);
        this.extra = "F";
        this.extra = preferences.getString("unit", "F");
    }

    /**
     * Types 1 and 4 report 0 when their list is null. Types 0, 2 and 3 read their data without a
     * null check.
     */
    final public int getCount() {
        switch (this.type) {
            case 0: {
                return ((ArrayList) this.extra).size();
            }
            case 1: {
                ArrayList v0 = (ArrayList) this.extra;
                int v0_1 = v0 == null ? 0 : v0.size();
                return v0_1;
            }
            case 2: {
                return ((EmAppsDrawerGroupsActivity) this.source).groups.size();
            }
            case 3: {
                return ((IconListPreference2) this.source).entries.length;
            }
            case 4: {
                List v0 = (List) this.source;
                return v0 == null ? 0 : v0.size();
            }
        }

        // Weather forecast shows four days
        return 4;
    }

    /**
     * Each type returns an element from the same collection that getCount measures. Weather rows
     * return null.
     */
    final public Object getItem(int index) {
        switch (this.type) {
            case 0: {
                return ((AppInfo2) ((ArrayList) this.extra).get(index));
            }
            case 1: {
                ArrayList v0 = (ArrayList) this.extra;
                Object v0_1 = v0 == null ? null : v0.get(index);
                return v0_1;
            }
            case 2: {
                return ((EmAppsDrawerGroupsActivity) this.source).groups.get(index);
            }
            case 3: {
                return ((IconListPreference2) this.source).entries[index];
            }
            case 4: {
                return ((FolderIconItem) ((List) this.source).get(index));
            }
        }

        return null;
    }

    /**
     * Types 0 to 4 use the position as the id; weather rows all report 0.
     */
    final public long getItemId(int position) {
        switch (this.type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return (long) position;
            default:
                return 0L;
        }
    }

    /**
     * Cases 0, 1, 4 and the weather case return from inside their branch. Cases 2 and 3 break out
     * and return view2, which holds either the reused convertView or a newly inflated row.
     */
    final public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        View view2 = null;
        switch (this.type) {
            case 0: {
                if (convertView == null) {
                    // The row is inflated without a parent. Its title TextView is cached in a tag,
                    // so a recycled row skips findViewById.
                    convertView = LayoutInflater.from(((Launcher) this.source)).inflate(R.layout.dock_choose_apps_item, null);
                    ChooseAppViewTag tag = new ChooseAppViewTag();
                    tag.title = (TextView) convertView.findViewById(R.id.chooseAppName);
                    convertView.setTag(tag);
                }
                ChooseAppViewTag apps = (ChooseAppViewTag) convertView.getTag();
                AppInfo2 app = (AppInfo2) ((ArrayList) this.extra).get(position);
                // The app icon is drawn to the left of the title, with 36 px between the icon and
                // the text.
                FastBitmapDrawable fastBitmapDrawable = new FastBitmapDrawable(app.icon, 0);
                apps.title.setCompoundDrawablesWithIntrinsicBounds(fastBitmapDrawable, null, null, null);
                apps.title.setCompoundDrawablePadding(36);
                apps.title.setText(app.title);
                return convertView;
            }
            case 1: {
                EmAppsDrawerGroupSelectAppsActivity activity = (EmAppsDrawerGroupSelectAppsActivity) this.source;
                if (convertView == null) {
                    LayoutInflater inflater = activity.getLayoutInflater();
                    // Inflating against the parent without attaching it (false) lets the parent's
                    // layout params apply to the row.
                    view2 = inflater.inflate(R.layout.hidden_app_list_item, parent, false);
                } else {
                    view2 = convertView;
                }
                ArrayList extra = (ArrayList) this.extra;
                // With no list, the row is returned without being bound.
                if (null != extra) {
                    AppInfo2 appInfo = (AppInfo2) extra.get(position);
                    imageView = (ImageView) view2.findViewById(R.id.icon);
                    CheckBox checkBox = (CheckBox) view2.findViewById(R.id.mark);
                    TextView textView = (TextView) view2.findViewById(R.id.appName);
                    textView.setText(appInfo.title);
                    // A null or recycled bitmap falls back to the activity's defaultIcon, because
                    // drawing a recycled bitmap throws.
                    if (null == appInfo.icon || appInfo.icon.isRecycled()) {
                        imageView.setImageDrawable(activity.defaultIcon);
                    } else {
                        imageView.setImageBitmap(appInfo.icon);
                    }
                    // The checkbox is checked only when the app's key is in selectedKeys. The row
                    // carries its AppInfo2 as its tag.
                    checkBox.setChecked(activity.selectedKeys.contains(appInfo.key));
                    view2.setTag(appInfo);
                }

                return view2;
            }
            case 2: {
                EmAppsDrawerGroupsActivity groupsActivity = (EmAppsDrawerGroupsActivity) this.source;
                if (convertView == null) {
                    view2 = groupsActivity.inflater.inflate(R.layout.drawer_group_tab_item, parent, false);
                } else {
                    view2 = convertView;
                }
                DrawerGroup group = (DrawerGroup) groupsActivity.groups.get(position);
                TextView text = (TextView) view2.findViewById(R.id.group_title);
                String title = group.title;
                // The visible flag controls both the icon and the vertical line: 0 is VISIBLE, and
                // 4 is INVISIBLE, which keeps the space so titles stay aligned.
                boolean visibility = group.visible;
                text.setText(title);

                imageView = (ImageView) view2.findViewById(R.id.group_icon);
                if (imageView != null) {
                    if (visibility) {
                        // The icon shows as selected only when the group's state is 1.
                        imageView.setSelected(group.state == 1);
                        imageView.setVisibility(0);
                    } else {
                        imageView.setVisibility(4);
                    }
                    // A new listener is set on every bind, tied to this row's group and icon view,
                    // so a recycled row never acts on its old group.
                    imageView.setOnClickListener(new GroupClickListener(this, 4, (Object) group, (Object) imageView));
                }

                View view = view2.findViewById(R.id.group_vertical_line);
                if (view != null) {
                    if (visibility) {
                        view.setVisibility(0);
                    } else {
                        view.setVisibility(4);
                    }
                }
                break;
            }
            case 3: {
                IconListPreference2 preference = (IconListPreference2) this.source;
                if (convertView == null) {
                    // Rows are inflated with the dialog builder's context rather than the
                    // parent's.
                    LayoutInflater inflater = LayoutInflater.from(((MaterialAlertDialogBuilder) this.extra).getContext());
                    view2 = inflater.inflate(R.layout.summary_listview_row2, parent, false);
                } else {
                    view2 = convertView;
                }
                imageView = (ImageView) view2.findViewById(R.id.iconId);
                TextView title = (TextView) view2.findViewById(R.id.titleId);
                TextView summary = (TextView) view2.findViewById(R.id.summaryId);
                RadioButton radioBtn = (RadioButton) view2.findViewById(R.id.checkboxId);
                ImageView primeImg = (ImageView) view2.findViewById(R.id.list_prime);
                // A row layout without a title view is returned unbound.
                if (null != title) {
                    Drawable[] iconDrawables = preference.entryIcons;
                    boolean isPrime = preference.showPrimeIcons;
                    CharSequence[] summaries = preference.summaries;
                    // A null icon array hides the icon (8 is GONE). Otherwise the icon background
                    // is set from this position, or cleared when that entry is null, so a recycled
                    // row never keeps an old icon.
                    if (null == iconDrawables) {
                        imageView.setVisibility(8);
                    } else if (null != iconDrawables[position]) {
                        imageView.setBackgroundDrawable(iconDrawables[position]);
                    } else {
                        imageView.setBackgroundDrawable(null);
                    }

                    title.setText(preference.entries[position]);
                    if (null == summaries) {
                        summary.setVisibility(8);
                    } else {
                        summary.setVisibility(0);
                        summary.setText(summaries[position]);
                    }

                    // Sets the prime badge. Without prime entries it is GONE. If the flag is
                    // "isPrime" and showPrimeIcons is on, it is VISIBLE. If showPrimeIcons is on
                    // without a match, it is INVISIBLE, which keeps the column aligned; otherwise
                    // it is GONE. A null flag array gives INVISIBLE. For example, with
                    // entryFlags[2] = "isPrime" and showPrimeIcons on, only row 2 shows the badge
                    // and the other rows keep an empty slot.
                    if (!preference.hasPrimeEntries) {
                        primeImg.setVisibility(8);
                    } else {
                        CharSequence[] ic = preference.entryFlags;
                        if (null != ic) {
                            CharSequence ses = ic[position];
                            if (null != ses && ses.equals("isPrime") && isPrime) {
                                primeImg.setVisibility(0);
                            } else if (isPrime) {
                                primeImg.setVisibility(4);
                            } else {
                                primeImg.setVisibility(8);
                            }
                        } else {
                            primeImg.setVisibility(4);
                        }
                    }

                    // Only the row at selectedIndex has its radio button checked, so a recycled
                    // row loses an old check.
                    radioBtn.setChecked(preference.selectedIndex == position);
                }

                break;
            }
            case 4: {
                Context context = (Context) this.extra;
                final LocalViewTag tag;
                if (convertView == null) {
                    tag = new LocalViewTag();
                    convertView = LayoutInflater.from(context).inflate(R.layout.local_view_item, null);
                    tag.image = (ShapeableImageView) convertView.findViewById(R.id.image_view);
                    // Walk the wrapped contexts to reach the hosting activity
                    Activity activity = null;
                    for (Context thisContext = convertView.getContext(); thisContext instanceof ContextWrapper; thisContext = ((ContextWrapper) thisContext).getBaseContext()) {
                        if (thisContext instanceof Activity) {
                            activity = (Activity) thisContext;
                            break;
                        }
                    }
                    // The screen width in pixels comes from the activity found by the loop above.
                    int thisWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
                    // The tile width comes from StringFormat.computeItemWidth, given the density,
                    // 48, the screen width and 2. The height is 1.77 times that width; for
                    // example, a width of 400 gives a height of 708.
                    int thisBestWidth = (int) StringFormat.computeItemWidth(context.getResources().getDisplayMetrics().density, 48.0F, thisWidth, 2.0F);
                    ViewGroup.LayoutParams layoutParams = tag.image.getLayoutParams();
                    layoutParams.width = thisBestWidth;
                    layoutParams.height = (int) ((double) thisBestWidth * 1.77);
                    tag.image.setLayoutParams(layoutParams);
                    convertView.setTag(tag);
                } else {
                    view2 = convertView;
                    tag = (LocalViewTag) convertView.getTag();
                }
                // Views are sized only when they are created; a recycled view keeps its size and
                // only its bitmap changes.
                FolderIconItem icon = (FolderIconItem) ((List) this.source).get(position);
                tag.image.setImageBitmap(icon.bitmap);
                return convertView;
            }
            default: {
                WeatherWidgetState ctx = (WeatherWidgetState) this.source;
                ForecastViewTag holder;
                // A fresh view and holder are built on every call, but they are used only when
                // convertView is null; otherwise the holder stored in convertView's tag takes
                // over.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weather_forcast, parent, false);
                holder = new ForecastViewTag(view);
                if (convertView == null) {
                    convertView = holder.root;
                    convertView.setTag(holder);
                } else
                    holder = (ForecastViewTag) convertView.getTag();
                TextView dayTV = holder.dayText;
                TextView descriptionTV = holder.tempText;
                // The day, temperatures and icon are cleared first, so a failed bind shows a blank
                // row instead of the recycled row's values.
                dayTV.setText("");
                descriptionTV.setText("");
                holder.iconView.setImageDrawable(null);
                dayTV.setTextColor(ctx.textColor);
                descriptionTV.setTextColor(ctx.textColor);
                // Entry 0 is today, so the list starts at the next day
                try {
                    ArrayList forecasts = ctx.forecasts;
                    if (null != forecasts) {
                        // Position 3 reads entry 4, so a full list needs five forecasts. A shorter
                        // list throws an index error, which the catch below absorbs.
                        dayTV.setText(((ForecastItem) ctx.forecasts.get(position + 1)).dayName);
                        int[] iconList = WeatherIcons.iconResIds();
                        // The icon code is parsed to an index into the weather icon table, with an
                        // empty code read as 0 and any value capped at 48. For example, "32" gives
                        // index 32 and "60" gives 48. A non-numeric code throws, and the catch
                        // below leaves the row blank.
                        int iconNum = Math.min(48, !TextUtils.isEmpty(((ForecastItem) ctx.forecasts.get(position + 1)).iconCode) ? Integer.parseInt(((ForecastItem) ctx.forecasts.get(position + 1)).iconCode) : 0);
                        holder.iconView.setImageResource(iconList[iconNum]);
                        boolean isCen = ((String) this.extra).equals("C");
                        if (isCen) {
                            // Both temperatures are converted and shown as high, two spaces, then
                            // low, each followed by a degree sign.
                            descriptionTV.setText(WidgetWeatherActivity.toCelsius(((ForecastItem) ctx.forecasts.get(position + 1)).high) + "\u00b0  " + WidgetWeatherActivity.toCelsius(((ForecastItem) ctx.forecasts.get(position + 1)).low) + "\u00b0");
                        } else {
                            descriptionTV.setText(((ForecastItem) ctx.forecasts.get(position + 1)).high + "\u00b0  " + ((ForecastItem) ctx.forecasts.get(position + 1)).low + "\u00b0");
                        }
                    }
                } catch (Exception var13) {
                }
                // Each row is a quarter of the list's height, matching the count of four. For
                // example, an 800 px list gives rows of 200 px.
                convertView.getLayoutParams().height = parent.getHeight() / 4;
                return convertView;
            }
        }

        return view2;
    }
}
