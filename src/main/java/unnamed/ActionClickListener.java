/*
 * Routes one view click to one of two actions chosen by kind. Kind 0 casts source to a
 * WallpaperCropActivity and data to a Uri, hides the hint and loads that image for cropping. Every
 * other kind casts source to a WidgetEditLauncher and data to a WidgetCfgBean, and starts
 * EditActivity with that bean. The casts hold only if the constructor got the matching pair;
 * otherwise the click throws ClassCastException.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.android.wallpaperpicker.WallpaperCropActivity;
import com.collection.widgetbox.edit.EditActivity;
import com.widgetbox.lib.base.bean.WidgetCfgBean;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object source;
    public final Parcelable data;

    public ActionClickListener(Object source, Parcelable data, int i) {
        this.kind = i;
        this.source = source;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Parcelable parcelable = this.data;
        Object source = this.source;
        switch (i) {
            case 0:
                WallpaperCropActivity wallpaperCropActivity = (WallpaperCropActivity) source;
                View view2 = wallpaperCropActivity.hintView;
                if (view2 != null) {
                    // Hides the hint (8 is View.GONE) before loading; a null hint view is skipped.
                    view2.setVisibility(8);
                }
                wallpaperCropActivity.loadCropImage((Uri) parcelable, null, false);
                return;
            default:
                WidgetEditLauncher launcher = (WidgetEditLauncher) source;
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(launcher.context, EditActivity.class));
                WidgetCfgBean widgetCfgBean = (WidgetCfgBean) parcelable;
                intent.putExtra("CATEGORY", widgetCfgBean.getType());
                intent.putExtra("extra_widget_cfg_bean", widgetCfgBean);
                // Only the span "4x2" is passed on; any other span, null included, puts a null
                // widget_size extra.
                if (TextUtils.equals("4x2", widgetCfgBean.getSpan())) {
                    intent.putExtra("widget_size", "4x2");
                } else {
                    intent.putExtra("widget_size", (String) null);
                }
                int widgetId = launcher.widgetId;
                // -1 marks no bound widget, so widget_id is left out of the intent.
                if (widgetId != -1) {
                    intent.putExtra("widget_id", widgetId);
                }
                launcher.context.startActivity(intent);
                return;
        }
    }
}
