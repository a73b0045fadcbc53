/*
 * Builds the home screen in code: a ScrollView around the CellLayout, fixed widget views at set
 * cells, the free-style widgets whose ids FreeStyleUtil stores, and an all-apps GridView layered
 * on top. Free-style widgets rely on FreeStyleUtil for their ids and settings, on freeStyleWidgets
 * for their views, and on the CREATE and CHANGE broadcasts for updates. Widget views also go into
 * shared static lists, and onDestroy removes this activity's views from them. A picked photo
 * returns through onActivityResult to the frame widget.
 */
package com.ralnetra.launcher;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralnetra.kkwidget.freestyle.EmFreeStyleSettingActivity;
import com.ralnetra.kkwidget.freestyle.util.FreeStyleAppInfo;
import com.ralnetra.kkwidget.freestyle.util.FreeStyleUtil;
import com.ralnetra.kkwidget.freestyle.util.ShapeView;
import com.ralnetra.launcher.widget.BlurBatteryRamStorageWeatherView;
import com.ralnetra.launcher.widget.BlurFrameWeatherView;
import com.ralnetra.launcher.widget.SmileCalendarWeatherView;
import com.ralnetra.launcher.widget.SmileQuoteView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import unnamed.BlurWidgetView;
import unnamed.FrameWidgetRegistry;
import unnamed.WidgetStore;

/**
 * The home screen: a CellLayout with the launcher's widget views and the free-style widgets that
 * the style picker creates, and the all-apps grid that EXTRA_IS_START_ALL_APPS or the
 * ACTION_ALL_APPS broadcast opens. Starting it starts the notification toolbar.
 */
public class Launcher extends Activity {
    /**
     * Request code that onActivityResult checks before it hands a picked photo to the frame
     * widget.
     */
    public static final int REQUEST_PICK_FRAME_PHOTO = 11;

    CellLayout workspace;
    GridView allAppsView;
    final ArrayList<AppInfo> apps = new ArrayList<>();
    /**
     * Free-style views by widget id. showFreeStyleWidget looks views up here, so an id that
     * addFreeStyleWidget never added is ignored.
     */
    final SparseArray<ShapeView> freeStyleWidgets = new SparseArray<>();

    private final BroadcastReceiver allAppsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showAllApps();
        }
    };

    /** CREATE places a new free-style widget and keeps its id; CHANGE redraws one from its settings. */
    private final BroadcastReceiver freeStyleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.ralnetra.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE".equals(intent.getAction())) {
                // addWidgetId returns false for an id that is already stored, so a repeated CREATE
                // adds no second view.
                int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                if (FreeStyleUtil.addWidgetId(Launcher.this, widgetId)) {
                    // The workspace's next layout pass scrolls the new widget into view.
                    workspace.scrollTarget = addFreeStyleWidget(widgetId);
                }
            } else {
                // Any other action is CHANGE, the only other action the filter takes; an unknown
                // id does nothing.
                showFreeStyleWidget(intent.getIntExtra("intent_widget_id", -1));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF37474F);
        workspace = new CellLayout(this);
        // The workspace grows past the screen when widgets sit below the sixth row, so it is
        // wrapped for scrolling.
        ScrollView scroller = new ScrollView(this);
        scroller.addView(workspace);
        root.addView(scroller);
        // The fixed widgets fill rows 0 to 4: a two-row full-width widget, a one-row full-width
        // widget, then two 2-by-2 widgets side by side.
        addWidget(new BlurBatteryRamStorageWeatherView(this, 1), 1, new CellLayout.LayoutParams(0, 0, 4, 2));
        addWidget(new SmileCalendarWeatherView(this, 2), 2, new CellLayout.LayoutParams(0, 2, 4, 1));
        addWidget(new SmileQuoteView(this, 3), 3, new CellLayout.LayoutParams(0, 3, 2, 2));
        BlurFrameWeatherView frame = new BlurFrameWeatherView(this, 4);
        // Also kept in FrameWidgetRegistry.widgets; onDestroy removes it again.
        FrameWidgetRegistry.widgets.add(frame);
        addWidget(frame, 4, new CellLayout.LayoutParams(2, 3, 2, 2));
        // Added after the fixed widgets, so findVacantCell places them in free cells. With the
        // default 4 by 4 settings, the first one lands at (0, 5) and the grid grows to 9 rows.
        for (int widgetId : FreeStyleUtil.getWidgetIds(this)) {
            addFreeStyleWidget(widgetId);
        }

        allAppsView = new GridView(this);
        allAppsView.setNumColumns(4);
        allAppsView.setBackgroundColor(0xEE263238);
        // Stacked over the scroller in the FrameLayout and hidden until showAllApps runs.
        allAppsView.setVisibility(View.GONE);
        allAppsView.setAdapter(new AppsAdapter());
        allAppsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes apps, the same list the adapter draws.
                startActivity(apps.get(position).getLaunchIntent());
            }
        });
        root.addView(allAppsView);
        setContentView(root);

        // Not exported, so broadcasts from other apps do not reach these receivers.
        ContextCompat.registerReceiver(this, allAppsReceiver, new IntentFilter("com.ralnetra.launcher.ACTION_ALL_APPS"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter freeStyleFilter = new IntentFilter("com.ralnetra.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
        freeStyleFilter.addAction("com.ralnetra.kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE");
        ContextCompat.registerReceiver(this, freeStyleReceiver, freeStyleFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        startService(new Intent("com.ralnetra.launcher.ACTION_NOTIFICATION_TOOLBAR").setClass(this, LauncherService.class)
                .putExtra("extra_tools_notify_operation", LauncherService.ToolItem.OPERATION_SHOW_TOOLBAR));
        // The starting intent is handled the same way as later ones, so EXTRA_IS_START_ALL_APPS
        // also works when the activity first starts.
        onNewIntent(getIntent());
    }

    /**
     * Adds the view before assigning its id, and records it in WidgetStore.items, which onDestroy
     * cleans up.
     */
    private void addWidget(BlurWidgetView widget, int widgetId, CellLayout.LayoutParams params) {
        workspace.addView(widget, params);
        WidgetStore.items.add(widget);
        widget.setAppWidget(widgetId);
    }

    /**
     * Places a free-style widget in the first cells, of its grid size, that no other widget holds:
     * a tap on an app's icon starts the app, a long press opens the widget's settings.
     */
    private ShapeView addFreeStyleWidget(final int widgetId) {
        final ShapeView view = new ShapeView(this, null);
        // onClick gets no coordinates, so the touch listener stores the last touch point here. It
        // returns false so that click and long-click handling still run.
        final float[] touch = new float[2];
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touch[0] = event.getX();
                touch[1] = event.getY();
                return false;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap between icons finds no app and does nothing.
                FreeStyleAppInfo app = view.getAppAt(touch[0], touch[1]);
                if (app != null) {
                    startActivity(AppInfo.getLaunchIntent(app.componentName));
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EmFreeStyleSettingActivity.startEdit(Launcher.this, widgetId);
                return true;
            }
        });
        // The column span is capped at COLUMNS, which findVacantCell needs. Rows are not capped,
        // since the grid grows downward.
        int columns = Math.min(FreeStyleUtil.getGridColumnSize(this, widgetId), CellLayout.COLUMNS);
        int rows = FreeStyleUtil.getGridRowSize(this, widgetId);
        int[] cell = workspace.findVacantCell(columns, rows);
        workspace.addView(view, new CellLayout.LayoutParams(cell[0], cell[1], columns, rows));
        freeStyleWidgets.put(widgetId, view);
        // Draws the new view from its settings. The view is returned so the caller can use it as a
        // scroll target.
        showFreeStyleWidget(widgetId);
        return view;
    }

    /** Draws the free-style widget from its saved settings: shape, apps, count, titles and size. */
    private void showFreeStyleWidget(int widgetId) {
        ShapeView view = freeStyleWidgets.get(widgetId);
        if (view != null) {
            // A stored size of 70 gives scale 0.7. It is set before setShape, whose invalidate
            // then draws at the new scale.
            view.setScale(FreeStyleUtil.getLayoutSize(this, widgetId) / 100f);
            view.setShape(FreeStyleUtil.loadShape(this, widgetId));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getBooleanExtra("EXTRA_IS_START_ALL_APPS", false)) {
            showAllApps();
        }
    }

    void showAllApps() {
        // Reloads the app list every time all apps open, so newly installed apps appear.
        apps.clear();
        apps.addAll(LauncherAppState.getInstance(this).getModel().loadAllApps());
        ((BaseAdapter) allAppsView.getAdapter()).notifyDataSetChanged();
        allAppsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back only hides all apps. super is not called, so back never leaves the home screen.
        if (allAppsView.getVisibility() == View.VISIBLE) {
            allAppsView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early for other requests, cancelled picks and missing data, and when no frame
        // widget instance exists.
        if (requestCode != REQUEST_PICK_FRAME_PHOTO || resultCode != RESULT_OK || data == null
                || data.getData() == null || BlurFrameWeatherView.instance == null) {
            return;
        }
        // try-with-resources closes the stream. decodeStream returns null for data it cannot
        // decode, and then nothing is saved.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                BlurFrameWeatherView.instance.saveFrameBitmap(bitmap);
            }
        } catch (IOException e) {
            Log.e("Launcher", "cannot read the picked photo", e);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(allAppsReceiver);
        unregisterReceiver(freeStyleReceiver);
        // Loops over a copy, so items can be removed from WidgetStore.items during the loop. Only
        // views created by this activity are dropped, so the static lists keep no views of a
        // destroyed activity.
        for (View widget : new ArrayList<>(WidgetStore.items)) {
            if (widget.getContext() == this) {
                WidgetStore.items.remove(widget);
                FrameWidgetRegistry.widgets.remove(widget);
            }
        }
        super.onDestroy();
    }

    private final class AppsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public AppInfo getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled TextView when the grid offers one and resets every property it
            // sets.
            TextView view = convertView != null ? (TextView) convertView : new TextView(Launcher.this);
            AppInfo app = apps.get(position);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(0xFFFFFFFF);
            view.setText(app.title);
            // Puts the icon above the title.
            view.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), app.iconBitmap), null, null);
            return view;
        }
    }
}
