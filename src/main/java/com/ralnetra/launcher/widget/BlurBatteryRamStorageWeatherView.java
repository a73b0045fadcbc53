package com.ralnetra.launcher.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.MergedDataBinderMapper;

import com.ralnetra.launcher.cool.R;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.BatteryInfo;
import unnamed.BatteryListener;
import unnamed.BatteryRamStorageBinding;
import unnamed.BindingBase;
import unnamed.BindingUtil;
import unnamed.BlurWidgetView;
import unnamed.DeviceFlags;
import unnamed.FontStyle;
import unnamed.Logger;
import memory.MemoryUtils;
import unnamed.SimpleClickListener;
import unnamed.ValueHolder;
import unnamed.WeatherViewClickListener;
import unnamed.WidgetStyleManager;

/**
 * Home-screen widget that shows battery, free RAM and free storage on a blur background. While
 * attached to a window it is registered as a battery listener so the level text and icon follow
 * battery changes.
 */
public final class BlurBatteryRamStorageWeatherView extends BlurWidgetView implements BatteryListener {
    public static final int DEFAULT_ID = 0;
    public final TextPaint measureTextPaint;
    public BatteryRamStorageBinding binding;
    public View containerView;
    public long freeStorage;
    public long totalStorage;
    public long usedStorage;
    public int widgetId;

    public BlurBatteryRamStorageWeatherView(Context context, int i) {
        super(context);
        this.widgetId = i;
        this.measureTextPaint = new TextPaint();
    }

    @Override
    public final void onBatteryLevelChanged(int i) {
        BatteryRamStorageBinding binding = this.binding;
        if (binding != null) {
            ImageView imageView = binding.batteryIcon;
            TextView textView = binding.batteryText;
            textView.setText(i + "%");
            Drawable drawable = imageView.getDrawable();
            ClipDrawable clipDrawable;
            if (drawable instanceof ClipDrawable) {
                clipDrawable = (ClipDrawable) drawable;
            } else {
                // A non-clip drawable is wrapped with right gravity and horizontal orientation, so
                // the level trims it sideways.
                clipDrawable = new ClipDrawable(drawable, Gravity.RIGHT, ClipDrawable.HORIZONTAL);
            }
            // Maps 0..100 % to a clip level of 2000..10000
            clipDrawable.setLevel((int) ((((double) i) * 0.8d) + 20.0d) * 100);
            if (DeviceFlags.supportsTint) {
                // Red at 20 % or below, white above.
                clipDrawable.setTint(i <= 20 ? Color.RED : Color.WHITE);
            }
            imageView.setImageDrawable(clipDrawable);
        }
    }

    @Override
    public final void onInitView() {
        super.onInitView();
        this.gradientContainer.setStartColor(0);
        this.gradientContainer.setEndColor(0);
        // The layout must contain weather_root; without it containerView stays null and
        // onAttachedToWindow fails on its null check.
        LayoutInflater.from(getContext()).inflate(R.layout.blur_battery_ram_storage_weather_view, this, true);
        View findViewById = findViewById(R.id.weather_root);
        this.containerView = findViewById;
        if (findViewById != null) {
            findViewById.setOnClickListener(new SimpleClickListener(0));
        }
    }

    public final BatteryRamStorageBinding getBinding() {
        return this.binding;
    }

    public final View getContainerView() {
        return this.containerView;
    }

    public final long getFreeStorage() {
        return this.freeStorage;
    }

    public final TextPaint getMeasureTextPaint() {
        return this.measureTextPaint;
    }

    @Override
    public String getTitle() {
        return "";
    }

    public final long getTotalStorage() {
        return this.totalStorage;
    }

    public final long getUsedStorage() {
        return this.usedStorage;
    }

    public final int getWidgetId() {
        return this.widgetId;
    }

    @Override
    public final void onAttachedToWindow() {
        TextView textView3;
        TextView textView4;
        super.onAttachedToWindow();
        View container = this.containerView;
        // Reuse a binding already stored on the view. Otherwise build one from the layout tag
        // string. If neither works, the method returns before any listener or text is set up.
        BindingBase tag = (BindingBase) container.getTag(R.id.dataBinding);
        if (tag == null) {
            Object tag2 = container.getTag();
            if (tag2 instanceof String) {
                String str2 = (String) tag2;
                MergedDataBinderMapper mapper = BindingUtil.mapper;
                int layoutId = mapper.getLayoutId(str2);
                if (layoutId == 0) {
                    Logger.fail("View is not a binding layout. Tag: " + tag2);
                    return;
                }
                tag = mapper.b(layoutId, container);
            } else {
                Logger.fail("View is not a binding layout");
                return;
            }
        }
        this.binding = (BatteryRamStorageBinding) tag;
        ArrayList<BatteryListener> listeners = BatteryInfo.get(getContext()).listeners;
        // The contains check keeps repeated attaches from adding this view to the listener list
        // twice.
        if (!listeners.contains(this)) {
            listeners.add(this);
        }
        int i = BatteryInfo.get(getContext()).level;
        onBatteryLevelChanged(i);
        long availableMemory = MemoryUtils.getAvailableMemory(getContext());
        long totalMemory = MemoryUtils.getTotalMemory();
        // Decimal gigabytes (1000³ bytes). For example, 3,500,000,000 available bytes shows "3.5
        // GB Free".
        String str3 = String.format("%.1f GB", ((((float) (totalMemory - (totalMemory - availableMemory))) / 1000.0f) / 1000.0f) / 1000.0f) + " Free";
        BatteryRamStorageBinding binding = this.binding;
        if (!(binding == null || (textView4 = binding.ramFreeText) == null)) {
            textView4.setText(str3);
        }
        // Any failure from StatFs is swallowed. The storage fields then keep their previous values
        // (0 before the first success) and the text is left unchanged.
        String path = Environment.getExternalStorageDirectory().getPath();
        try {
            StatFs statFs = new StatFs(path);
            long availableBlocks = statFs.getAvailableBlocks();
            long blockCountLong = statFs.getBlockCountLong();
            long blockSizeLong = statFs.getBlockSizeLong();
            this.totalStorage = blockCountLong * blockSizeLong;
            this.freeStorage = availableBlocks * blockSizeLong;
            // Example: 1,000,000 blocks of 4096 bytes with 250,000 available gives 4.096 GB total,
            // 1.024 GB free and 3.072 GB used.
            this.usedStorage = (blockCountLong - availableBlocks) * blockSizeLong;
            String str4 = String.format("%.1f GB", ((((float) this.freeStorage) / 1000.0f) / 1000.0f) / 1000.0f) + " Free";
            BatteryRamStorageBinding binding2 = this.binding;
            if (!(binding2 == null || (textView3 = binding2.storageFreeText) == null)) {
                textView3.setText(str4);
            }
        } catch (Throwable unused) {
        }
        BatteryRamStorageBinding binding3 = this.binding;
        if (binding3 != null) {
            // The second argument (0 to 3) tells the listener which target was tapped.
            binding3.largeText.setOnClickListener(new WeatherViewClickListener(this, 0));
            binding3.headerText.setOnClickListener(new WeatherViewClickListener(this, 1));
            TextView textView5 = binding3.batteryText;
            // The parent must be a View, or the cast below throws ClassCastException.
            ((View) textView5.getParent()).setOnClickListener(new WeatherViewClickListener(this, 2));
            StringBuilder weekLabel = new StringBuilder("Week ");
            // Counted with the default locale's week rules.
            weekLabel.append(Calendar.getInstance().get(Calendar.WEEK_OF_YEAR));
            binding3.weekText.setText(weekLabel.toString());
            TextView textView6 = binding3.panelText;
            ViewParent parent = textView6.getParent();
            ((View) parent).setOnClickListener(new WeatherViewClickListener(this, 3));
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Leaving the listener list on detach stops BatteryInfo from calling back into a view that
        // is no longer shown.
        super.onDetachedFromWindow();
        BatteryInfo.get(getContext()).listeners.remove(this);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        BatteryRamStorageBinding binding = this.binding;
        if (binding != null) {
            View measureView = binding.measureView;
            // The width is capped by the gradient container, and the height by 48 % of that width.
            // For example, 1000 px wide allows at most 480 px high.
            int min = Math.min(View.MeasureSpec.getSize(i), gradientContainer.getMeasuredWidth());
            int min2 = Math.min(View.MeasureSpec.getSize(i2), (int) (((float) min) * 0.48f));
            ImageView imageView = binding.ratioImage;
            ViewGroup.LayoutParams layoutParams4 = imageView.getLayoutParams();
            ConstraintLayout.LayoutParams layoutParams5 = (ConstraintLayout.LayoutParams) layoutParams4;
            layoutParams5.S = 1.0f;
            // "H," makes ConstraintLayout derive the height from the width at this ratio.
            layoutParams5.dimensionRatio = "H,1:1.08";
            TextView textView4 = binding.sidePanel;
            ViewGroup.LayoutParams layoutParams6 = textView4.getLayoutParams();
            ConstraintLayout.LayoutParams layoutParams7 = (ConstraintLayout.LayoutParams) layoutParams6;
            layoutParams7.R = 1.0f;
            layoutParams7.dimensionRatio = "H,3.5:11";
            TextView textView5 = binding.panelText;
            ViewParent parent = textView5.getParent();
            ViewGroup.LayoutParams layoutParams8 = ((View) parent).getLayoutParams();
            ConstraintLayout.LayoutParams layoutParams9 = (ConstraintLayout.LayoutParams) layoutParams8;
            layoutParams9.R = 1.0f;
            layoutParams9.dimensionRatio = "H,3.5:11";
            View container = this.containerView;
            if (container != null) {
                // The container is measured first so that measureView has a current width for the
                // font fitting below.
                container.measure(View.MeasureSpec.makeMeasureSpec(min, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(min2, View.MeasureSpec.EXACTLY));
            }
            float f = Resources.getSystem().getDisplayMetrics().density;
            TextPaint textPaint = this.measureTextPaint;
            // Shrink the large digits (in sp) until "00" fits into 40 % of the width
            float f2 = 44.0f;
            textPaint.setTextSize(f * 44.0f);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            float measureText = textPaint.measureText("00");
            // Steps of 2 dp; the test at 30 still lets one more step run, so the smallest size
            // reached is 28.
            while (measureText > ((float) measureView.getMeasuredWidth()) * 0.4f && f2 >= 30.0f) {
                f2 -= 2.0f;
                textPaint.setTextSize(Resources.getSystem().getDisplayMetrics().density * f2);
                measureText = textPaint.measureText("00");
            }
            binding.largeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, f2);
            int i5 = 10;
            textPaint.setTextSize(10 * Resources.getSystem().getDisplayMetrics().density);
            textPaint.setTypeface(Typeface.DEFAULT);
            float measureText2 = textPaint.measureText("Storage: 888 GB Free");
            while (measureText2 > ((float) measureView.getMeasuredWidth()) * 0.8f && i5 >= 8) {
                i5--;
                textPaint.setTextSize(i5 * Resources.getSystem().getDisplayMetrics().density);
                measureText2 = textPaint.measureText("Storage: 888 GB Free");
            }
            binding.storageFreeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, i5);
            ValueHolder holder = WidgetStyleManager.getInstance(getContext()).textStyle;
            if (holder != null) {
                FontStyle fontStyle = (FontStyle) holder.value;
                if (fontStyle != null) {
                    // All small labels use the shared style size minus 1 dp. With no style set,
                    // they keep their layout sizes.
                    float f3 = fontStyle.textSize - 1.0f;
                    this.binding.headerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, f3);
                    this.binding.weekText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, f3);
                    this.binding.batteryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, f3);
                    this.binding.extraText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, f3);
                    this.binding.storageFreeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, f3);
                    this.binding.panelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, f3);
                    this.binding.ramFreeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, f3);
                    this.binding.footerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, f3);
                }
            }
        }
    }

    public final void setBinding(BatteryRamStorageBinding binding) {
        this.binding = binding;
    }

    public final void setContainerView(View view) {
        this.containerView = view;
    }

    public final void setFreeStorage(long j) {
        this.freeStorage = j;
    }

    public final void setTotalStorage(long j) {
        this.totalStorage = j;
    }

    public final void setUsedStorage(long j) {
        this.usedStorage = j;
    }

    public final void setWidgetId(int i) {
        this.widgetId = i;
    }

    public BlurBatteryRamStorageWeatherView(Context context, AttributeSet attributeSet) {
        // Id -1 until setAppWidget supplies the real one.
        this(context, -1);
    }

    @Override
    public void setAppWidget(int appWidgetId) {
        super.setAppWidget(appWidgetId);
        widgetId = appWidgetId;
    }
}
