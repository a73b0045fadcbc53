/*
 * Lets the user pick one of two widget styles for a given widget id, then opens the setting screen
 * for that style. `start` packs the widget id and drop flag as extras and `onCreate` reads them
 * back. Both style views share one click listener that forwards the clicked view's id. When the
 * setting screen returns `RESULT_OK`, a create broadcast carrying the same id and flag goes to the
 * launcher package and this screen closes.
 */
package com.ralnetra.kkwidget.freestyle;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnetra.launcher.cool.R;
import com.umeng.analytics.MobclickAgent;

public class EmFreeStyleSelectStyleActivity extends Activity {

    /**
     * Stays -1 when the launching intent carries no widget id.
     */
    private int appWidgetId = -1;
    private boolean dropWidget;

    private View.OnClickListener styleClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The clicked view's id is what `startForStyle` switches on to choose the ring or
            // heart style.
            EmFreeStyleSettingActivity.startForStyle(EmFreeStyleSelectStyleActivity.this, appWidgetId, v.getId());
        }
    };

    public static void start(Context context, int appWidgetId, boolean dropWidget) {
        Intent intent = new Intent(context, EmFreeStyleSelectStyleActivity.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.putExtra("extra_is_drop_widget", dropWidget);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // `startForStyle` uses the widget id as its request code, so the two are matched here; a
        // cancelled setting screen leaves this one open for another choice.
        if (requestCode == appWidgetId && resultCode == Activity.RESULT_OK) {
            Intent updateWidget = new Intent("com.ralnetra.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
            updateWidget.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            updateWidget.putExtra("extra_is_drop_widget", dropWidget);
            // Limiting the broadcast to this package keeps other apps from receiving the create
            // request.
            updateWidget.setPackage("com.ralnetra.launcher.cool");
            sendBroadcast(updateWidget);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        dropWidget = getIntent().getBooleanExtra("extra_is_drop_widget", false);
        setContentView(R.layout.freestyle_widget_select_style);
        View ring_style = findViewById(R.id.ring_style);
        View heart_style = findViewById(R.id.heart_style);
        ring_style.setOnClickListener(styleClickListener);
        heart_style.setOnClickListener(styleClickListener);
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
}
