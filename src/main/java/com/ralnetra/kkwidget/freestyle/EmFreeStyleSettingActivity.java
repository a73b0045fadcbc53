/*
 * Edits one free-style widget, whose id comes from the launching intent. `onCreate` builds a shape
 * from the stored pattern or the chosen style and loads the stored app list, count, size, grid and
 * title settings into a checkbox and four seek bars. The listeners on those controls update a live
 * `ShapeView` preview. OK writes everything back to the "free_style_share_pre" preferences under
 * keys prefixed with the widget id. In create mode it then returns `RESULT_OK` to the caller; in
 * edit mode it broadcasts a change instead. While open, a receiver reloads the app list when a
 * setting-change broadcast names the same widget.
 */
package com.ralnetra.kkwidget.freestyle;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.da.config.ShapeFactory;
import com.ralnetra.kkwidget.freestyle.util.FreeStyleAppInfo;
import com.ralnetra.kkwidget.freestyle.util.FreeStyleUtil;
import com.ralnetra.kkwidget.freestyle.util.MaxCountShape;
import com.ralnetra.kkwidget.freestyle.util.ShapeView;
import com.ralnetra.launcher.cool.R;
import com.launcher.videowallpaper.VideoWallpaperUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class EmFreeStyleSettingActivity extends Activity {

    /**
     * Comes from the launching intent and prefixes every preference key read or written here.
     */
    private int widgetId;

    /**
     * Both are 65% of the screen size and are the base for the column and row sizing in
     * `setColumnSize` and `setRowSize`.
     */
    private int maxWidth;
    private int maxHeight;

    private ShapeView shapeView;
    private ShapeView.Shape style;
    private boolean showAppName;

    private CheckBox showAppNameCheckBox;
    private SeekBar appCountSeekBar;

    private SeekBar widgetSizeSeekBar;
    private SeekBar columnSizeSeekBar;
    private SeekBar rowSizeSeekBar;
    private View widgetView;
    /**
     * Preview scale from 0.30 to 1.00, stored as a percentage from 30 to 100.
     */
    private float widgetScale;
    private ArrayList<FreeStyleAppInfo> appInfos;
    /**
     * True only when launched through `startForStyle`; decides between returning a result and
     * broadcasting a change on OK.
     */
    private boolean createSetting;

    private CompoundButton.OnCheckedChangeListener showAppNameListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Kept in a field because `saveSettings` persists it.
            showAppName = isChecked;
            style.setShowTitle(showAppName);
            shapeView.refreshShape();
            shapeView.invalidate();
        }
    };

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
            case R.id.widget_size:
                // With max 70, progress 0 gives scale 0.30 and progress 70 gives 1.00.
                widgetScale = (progress + 30) / 100.0f;
                updateWidgetScale();
                break;
            case R.id.column_size:
                // Progress 0–2 maps to 2–4 columns. Returns without invalidating `shapeView`
                // because `setColumnSize` invalidates the widget container itself.
                setColumnSize(progress + 2);
                return;
            case R.id.row_size:
                setRowSize(progress + 2);
                return;
            case R.id.application_count:
                // `unitCount` is the number of apps per seek-bar step. For example, min 4, max 12
                // and 4 steps give 2 apps per step, so progress 3 sets 4 + 3×2 = 10 apps.
                int unitCount = (style.getMaxCount() - style.getMinCount()) / style.getStepCount();
                style.setAppCount(progress * unitCount + style.getMinCount());
                shapeView.refreshShape();
                break;
            default:
                return;
            }
            shapeView.invalidate();
        }
    };

    private View.OnClickListener buttonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ok) {
                // Preferences are committed before the result or broadcast goes out, so whoever
                // reacts to either one reads the new values.
                saveSettings();
                if (createSetting) {
                    // The select-style screen turns this result into the create broadcast.
                    setResult(RESULT_OK);
                } else {
                    Intent intent = new Intent("com.ralnetra.kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE");
                    intent.putExtra("intent_widget_id", widgetId);
                    intent.setPackage("com.ralnetra.launcher.cool");
                    sendBroadcast(intent);
                }
            }
            // Runs for both OK and cancel. Cancel leaves the activity's default result,
            // `RESULT_CANCELED`.
            finish();
        }
    };

    private BroadcastReceiver settingChangeReceiver = new android.content.BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (TextUtils.equals(intent.getAction(), "com.ralnetra.kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE")) {
                int widgetId = intent.getIntExtra("intent_widget_id", -1);
                // Broadcasts for other widgets are ignored.
                if (widgetId == EmFreeStyleSettingActivity.this.widgetId) {
                    appInfos = FreeStyleUtil.loadApps(EmFreeStyleSettingActivity.this, widgetId, true);
                    style.setApps(appInfos);
                    shapeView.refreshShape();
                    shapeView.invalidate();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freestyle_widget_setting);

        widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // Without a valid id the layout is shown but nothing is bound and the receiver is never
        // registered.
        if (widgetId < 0) {
            return;
        }
        createSetting = getIntent().getBooleanExtra("extra_is_create_setting", false);

        IntentFilter filter = new IntentFilter("com.ralnetra.kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE");
        try {
            registerReceiver(settingChangeReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A stored pattern of 101 or 102 takes priority over the `widget_style` extra, so an
        // existing widget keeps its shape. `saveSettings` writes `style.getPattern()` under the
        // "free_style_switch_pattern" key.
        int pattern = FreeStyleUtil.getSwitchPattern(this, widgetId);
        switch (pattern) {
        case 101:
            style = ShapeFactory.createShape(this, 0);
            break;
        case 102:
            style = ShapeFactory.createShape(this, 1);
            break;
        }

        if (style == null) {
            style = ShapeFactory.createShape(this, getIntent().getIntExtra("widget_style", -1));
        }

        // If neither the stored pattern nor the extra yields a shape, nothing below is bound.
        if (style == null) {
            return;
        }

        style.setWidgetId(widgetId);
        appInfos = FreeStyleUtil.loadApps(EmFreeStyleSettingActivity.this, widgetId, false);
        ImageView mImageViewbg = (ImageView) findViewById(R.id.bg);
        // The wallpaper is used as the preview background only when `VideoWallpaperUtil` allows
        // it.
        if (VideoWallpaperUtil.canShowWallpaper(this)) {
            mImageViewbg.setImageDrawable(getWallpaper());
        }
        shapeView = (ShapeView) findViewById(R.id.shape);
        showAppNameCheckBox = (CheckBox) findViewById(R.id.show_applicationname);
        appCountSeekBar = (SeekBar) findViewById(R.id.application_count);
        widgetSizeSeekBar = (SeekBar) findViewById(R.id.widget_size);
        columnSizeSeekBar = (SeekBar) findViewById(R.id.column_size);
        rowSizeSeekBar = (SeekBar) findViewById(R.id.row_size);
        widgetView = findViewById(R.id.widget);
        TextView ok = (TextView) findViewById(R.id.ok);
        TextView cancel = (TextView) findViewById(R.id.cancel);
        ok.setOnClickListener(buttonListener);
        cancel.setOnClickListener(buttonListener);

        // Progress runs from 0 to `stepCount`, matching the `unitCount` mapping in the seek-bar
        // listener.
        appCountSeekBar.setMax(style.getStepCount());
        widgetSizeSeekBar.setMax(70);
        // Both grid bars allow progress 0–2, that is 2–4 cells.
        columnSizeSeekBar.setMax(2);
        rowSizeSeekBar.setMax(2);

        TextView min = (TextView) findViewById(R.id.count_min);
        TextView max = (TextView) findViewById(R.id.count_max);
        min.setText(style.getMinCount() + "");
        max.setText(style.getMaxCount() + "");

        int appCount = FreeStyleUtil.getAppsCount(this, widgetId);

        // A stored count inside the shape's range is mapped back to a step. With min 4 and 2 apps
        // per step, a count of 10 gives progress 3. Any other count falls back to a default.
        if (style.getMinCount() <= appCount && appCount <= style.getMaxCount()) {
            int unitCount = (style.getMaxCount() - style.getMinCount()) / style.getStepCount();
            int newCount = (appCount - style.getMinCount()) / unitCount;
            appCountSeekBar.setProgress(newCount);
            style.setAppCount(appCount);
        } else {
            // a newly created shape of this kind starts with the maximum app count
            if (createSetting && style instanceof MaxCountShape) {
                appCountSeekBar.setProgress(style.getStepCount());
                style.setAppCount(style.getMaxCount());
            } else {
                // Otherwise the shape starts from its minimum count at step 0.
                appCountSeekBar.setProgress(0);
                style.setAppCount(style.getMinCount());
            }
        }

        int size = FreeStyleUtil.getLayoutSize(this, widgetId);
        // A stored size of 65 gives progress 35 and scale 0.65.
        widgetSizeSeekBar.setProgress(size - 30);
        widgetScale = size / 100.0f;

        // Must be set before the `setColumnSize` and `setRowSize` calls below, which divide these
        // values.
        maxWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.65);
        maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.65);

        int columnSize = getSharedPreferences("free_style_share_pre", Context.MODE_MULTI_PROCESS).getInt(
                widgetId + "free_style_grid_column_size", 4);
        // Listeners are attached only later, so these initial `setProgress` calls trigger no
        // handler.
        setColumnSize(columnSize);
        columnSizeSeekBar.setProgress(columnSize - 2);

        int rowSize = getSharedPreferences("free_style_share_pre", Context.MODE_MULTI_PROCESS).getInt(
                widgetId + "free_style_grid_row_size", 4);
        setRowSize(rowSize);
        rowSizeSeekBar.setProgress(rowSize - 2);

        showAppName = FreeStyleUtil.isAppTitleEnabled(this, widgetId);
        showAppNameCheckBox.setChecked(showAppName);
        style.setShowTitle(showAppName);
        style.setApps(appInfos);

        // Attached after all initial values are in place, so only user changes reach the handlers.
        showAppNameCheckBox.setOnCheckedChangeListener(showAppNameListener);
        appCountSeekBar.setOnSeekBarChangeListener(seekBarListener);
        widgetSizeSeekBar.setOnSeekBarChangeListener(seekBarListener);
        columnSizeSeekBar.setOnSeekBarChangeListener(seekBarListener);
        rowSizeSeekBar.setOnSeekBarChangeListener(seekBarListener);

        // The shape is handed to the view last, once its count, title flag and apps are set.
        shapeView.setShape(style);
    }

    /**
     * Passing the same layout params back makes the view lay itself out again at the new scale.
     */
    private void updateWidgetScale() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) shapeView.getLayoutParams();
        shapeView.setScale(widgetScale);
        shapeView.setLayoutParams(params);
    }

    private void setColumnSize(int columnSize) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) widgetView.getLayoutParams();
        // Four columns fill about `maxWidth`. For example, a screen 1080 pixels wide gives
        // `maxWidth` 702, so 702 / 4 = 175 by integer division, and 3 columns give 525.
        params.width = maxWidth / 4 * columnSize;
        widgetView.setLayoutParams(params);
        updateWidgetScale();
        widgetView.invalidate();
    }

    private void setRowSize(int rowSize) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) widgetView.getLayoutParams();
        // Five rows would fill `maxHeight`. For example, a screen 1920 pixels high gives 1248, so
        // 1248 / 5 = 249, and 4 rows give 996.
        params.height = maxHeight / 5 * rowSize;
        widgetView.setLayoutParams(params);
        updateWidgetScale();
        widgetView.invalidate();
    }

    /**
     * Edit mode uses a plain start, so no result reaches the caller and OK broadcasts a change
     * instead.
     */
    public static void startEdit(Context context, int widgetId) {
        Intent intent = new Intent(context, EmFreeStyleSettingActivity.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        intent.putExtra("extra_is_create_setting", false);
        context.startActivity(intent);
    }

    /**
     * Only the ring and heart view ids add extras; any other id starts the screen without a widget
     * id, so `onCreate` stops early. The context must be an `Activity` for the cast, and the
     * widget id doubles as the request code that the caller matches.
     */
    public static void startForStyle(Context context, int widgetId, int viewId) {
        Intent intent = new Intent(context, EmFreeStyleSettingActivity.class);
        switch (viewId) {
        case R.id.ring_style:
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            intent.putExtra("widget_style", 0);
            intent.putExtra("extra_is_create_setting", true);
            break;
        case R.id.heart_style:
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            intent.putExtra("widget_style", 1);
            intent.putExtra("extra_is_create_setting", true);
            break;
        }
        ((Activity) context).startActivityForResult(intent, widgetId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        try {
            // Unregistering throws if `onCreate` returned before registering; the exception is
            // swallowed.
            unregisterReceiver(settingChangeReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Each preference group is committed on its own editor under keys prefixed with the widget id.
     * The size and grid values add back the same offsets (+30 and +2) that `onCreate` subtracts.
     */
    public void saveSettings() {
        getSharedPreferences("free_style_share_pre", Context.MODE_MULTI_PROCESS).edit()
                .putInt(widgetId + "free_style_switch_pattern", style.getPattern()).commit();
        FreeStyleUtil.saveApps(this, widgetId, appInfos, false);
        getSharedPreferences("free_style_share_pre", Context.MODE_MULTI_PROCESS).edit()
                .putInt(widgetId + "free_style_apps_count", style.getAppCount()).commit();
        getSharedPreferences("free_style_share_pre", Context.MODE_MULTI_PROCESS).edit()
                .putInt(widgetId + "free_style_layout_size", widgetSizeSeekBar.getProgress() + 30).commit();
        getSharedPreferences("free_style_share_pre", Context.MODE_MULTI_PROCESS).edit()
                .putBoolean(widgetId + "free_style_enable_app_title", showAppName).commit();
        getSharedPreferences("free_style_share_pre", Context.MODE_MULTI_PROCESS).edit()
                .putInt(widgetId + "free_style_grid_column_size", columnSizeSeekBar.getProgress() + 2)
                .putInt(widgetId + "free_style_grid_row_size", rowSizeSeekBar.getProgress() + 2).commit();
    }
}
