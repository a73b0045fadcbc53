/*
 * Shows battery level, free RAM, free storage and the week number in a blurred widget. onInitView
 * inflates the layout and keeps the weather_root container. onAttachedToWindow resolves the data
 * binding from that container, registers with BatteryInfo, fills the texts and wires the click
 * handlers; onDetachedFromWindow unregisters. onBatteryLevelChanged redraws the battery icon and
 * percentage on each report but does nothing until a binding exists. onMeasure sizes the container
 * to a capped aspect and shrinks font sizes to fit the measured width.
 */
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

public final class BlurBatteryRamStorageWeatherView extends BlurWidgetView implements BatteryListener {
    public static final int DEFAULT_ID = 0;
    /**
     * Scratch paint that onMeasure uses only to measure sample strings; its size and typeface are
     * overwritten on every pass.
     */
    public final TextPaint measureTextPaint;
    public BatteryRamStorageBinding binding;
    public View containerView;
    /**
     * Byte counts filled by onAttachedToWindow from the external storage volume; if that read
     * fails they keep 0 or their last values.
     */
    public long freeStorage;
    public long totalStorage;
    public long usedStorage;
    /**
     * App widget id; it is -1 when the view comes from XML and is replaced by setAppWidget.
     */
    public int widgetId;

    public BlurBatteryRamStorageWeatherView(Context context, int widgetId) {
        super(context);
        this.widgetId = widgetId;
        this.measureTextPaint = new TextPaint();
    }

    /**
     * Sets the percentage text and clips the battery icon. The int cast happens before the
     * multiplication by 100, so 50 % gives 0.8*50+20 = 60, a level of 6000, while 1 % gives 20.8,
     * truncated to 20, a level of 2000, the same as 0 %. The icon therefore always keeps at least
     * a fifth of its width visible.
     */
    @Override
    public final void onBatteryLevelChanged(int level) {
        // The binding is only set once onAttachedToWindow resolves it, so earlier calls change
        // nothing.
        BatteryRamStorageBinding binding = this.binding;
        if (binding != null) {
            ImageView imageView = binding.batteryIcon;
            TextView textView = binding.batteryText;
            textView.setText(level + "%");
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
            clipDrawable.setLevel((int) ((((double) level) * 0.8d) + 20.0d) * 100);
            // At 20 % or below the icon is tinted red, otherwise white; without tint support the
            // drawable keeps its own color.
            if (DeviceFlags.supportsTint) {
                clipDrawable.setTint(level <= 20 ? Color.RED : Color.WHITE);
            }
            // The wrapper must be set back on the ImageView; after the first call the icon already
            // holds a ClipDrawable, so later calls reuse it instead of wrapping again.
            imageView.setImageDrawable(clipDrawable);
        }
    }

    @Override
    public final void onInitView() {
        super.onInitView();
        // Both ends are color 0, fully transparent, so the gradient draws nothing visible behind
        // the content.
        this.gradientContainer.setStartColor(0);
        this.gradientContainer.setEndColor(0);
        // The layout is attached to this view itself, not to gradientContainer as
        // BlurFrameWeatherView does.
        LayoutInflater.from(getContext()).inflate(R.layout.blur_battery_ram_storage_weather_view, this, true);
        View weatherRoot = findViewById(R.id.weather_root);
        // onAttachedToWindow reads the binding from this container and onMeasure measures it, so
        // both depend on weather_root being found here.
        this.containerView = weatherRoot;
        if (weatherRoot != null) {
            // A tap on the container runs SimpleClickListener with code 0; the child views get
            // their own handlers in onAttachedToWindow.
            weatherRoot.setOnClickListener(new SimpleClickListener(0));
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
        TextView storageFreeText;
        TextView ramFreeText;
        super.onAttachedToWindow();
        // containerView comes from onInitView and must hold weather_root by now.
        View container = this.containerView;
        // The binding is looked up first in the dataBinding view tag; otherwise the layout's
        // string tag is mapped to a layout id and a binding is created for the container.
        BindingBase dataBinding = (BindingBase) container.getTag(R.id.dataBinding);
        if (dataBinding == null) {
            Object tag = container.getTag();
            if (tag instanceof String) {
                String tagName = (String) tag;
                MergedDataBinderMapper mapper = BindingUtil.mapper;
                int layoutId = mapper.getLayoutId(tagName);
                // An unknown tag maps to layout id 0. Failing in either branch returns early, so
                // no battery listener, texts or click handlers are set up for this attach.
                if (layoutId == 0) {
                    Logger.fail("View is not a binding layout. Tag: " + tag);
                    return;
                }
                dataBinding = mapper.b(layoutId, container);
            } else {
                Logger.fail("View is not a binding layout");
                return;
            }
        }
        this.binding = (BatteryRamStorageBinding) dataBinding;
        ArrayList<BatteryListener> listeners = BatteryInfo.get(getContext()).listeners;
        // The contains check keeps repeated attaches from adding this view twice, so each battery
        // change reaches it once.
        if (!listeners.contains(this)) {
            listeners.add(this);
        }
        int level = BatteryInfo.get(getContext()).level;
        // Pushes the current level right away instead of waiting for the next change.
        onBatteryLevelChanged(level);
        long availableMemory = MemoryUtils.getAvailableMemory(getContext());
        long totalMemory = MemoryUtils.getTotalMemory();
        // totalMemory - (totalMemory - availableMemory) equals availableMemory, so this shows free
        // RAM divided by 1000 three times: 3,500,000,000 gives "3.5 GB Free". String.format uses
        // the default locale, so the decimal separator can be a comma.
        String ramText = String.format("%.1f GB", ((((float) (totalMemory - (totalMemory - availableMemory))) / 1000.0f) / 1000.0f) / 1000.0f) + " Free";
        BatteryRamStorageBinding binding = this.binding;
        if (!(binding == null || (ramFreeText = binding.ramFreeText) == null)) {
            ramFreeText.setText(ramText);
        }
        String path = Environment.getExternalStorageDirectory().getPath();
        // Any failure in StatFs or in the text update is swallowed, and the storage fields and
        // text keep their previous values.
        try {
            StatFs statFs = new StatFs(path);
            long availableBlocks = statFs.getAvailableBlocks();
            long blockCountLong = statFs.getBlockCountLong();
            long blockSizeLong = statFs.getBlockSizeLong();
            // Example: 4096-byte blocks, 1,000,000 blocks and 250,000 available give a total of
            // 4,096,000,000, free 1,024,000,000 and used 3,072,000,000 bytes, and the text reads
            // "1.0 GB Free". The products are computed as longs, so large volumes don't overflow.
            this.totalStorage = blockCountLong * blockSizeLong;
            this.freeStorage = availableBlocks * blockSizeLong;
            this.usedStorage = (blockCountLong - availableBlocks) * blockSizeLong;
            String storageText = String.format("%.1f GB", ((((float) this.freeStorage) / 1000.0f) / 1000.0f) / 1000.0f) + " Free";
            // Reuses the local binding read before the try.
            if (!(binding == null || (storageFreeText = binding.storageFreeText) == null)) {
                storageFreeText.setText(storageText);
            }
        } catch (Throwable unused) {
        }
        if (binding != null) {
            // Each handler gets this view plus an index: 0 for the large digits, 1 for the header,
            // 2 for the battery text's parent and 3 for the panel text's parent.
            binding.largeText.setOnClickListener(new WeatherViewClickListener(this, 0));
            binding.headerText.setOnClickListener(new WeatherViewClickListener(this, 1));
            TextView batteryText = binding.batteryText;
            ((View) batteryText.getParent()).setOnClickListener(new WeatherViewClickListener(this, 2));
            StringBuilder weekLabel = new StringBuilder("Week ");
            // Counted with the default locale's week rules.
            weekLabel.append(Calendar.getInstance().get(Calendar.WEEK_OF_YEAR));
            binding.weekText.setText(weekLabel.toString());
            TextView panelText = binding.panelText;
            ViewParent parent = panelText.getParent();
            ((View) parent).setOnClickListener(new WeatherViewClickListener(this, 3));
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Undoes the registration made in onAttachedToWindow, so BatteryInfo's list doesn't keep a
        // detached view.
        BatteryInfo.get(getContext()).listeners.remove(this);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        BatteryRamStorageBinding binding = this.binding;
        if (binding != null) {
            View measureView = binding.measureView;
            // Width is the smaller of the offered width and gradientContainer's measured width,
            // and height is capped at 48 % of that width, so 500 px wide allows at most 240 px
            // tall.
            int width = Math.min(View.MeasureSpec.getSize(widthMeasureSpec), gradientContainer.getMeasuredWidth());
            int height = Math.min(View.MeasureSpec.getSize(heightMeasureSpec), (int) (((float) width) * 0.48f));
            ImageView imageView = binding.ratioImage;
            ConstraintLayout.LayoutParams ratioImageParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            ratioImageParams.S = 1.0f;
            // In ConstraintLayout's ratio syntax the H prefix makes the height the side derived
            // from the width:height ratio, so a 100 px wide image is about 108 px tall. These
            // params are edited in place during measure and take effect through the
            // container.measure call below.
            ratioImageParams.dimensionRatio = "H,1:1.08";
            TextView sidePanel = binding.sidePanel;
            ConstraintLayout.LayoutParams sidePanelParams = (ConstraintLayout.LayoutParams) sidePanel.getLayoutParams();
            sidePanelParams.R = 1.0f;
            // The side panel and the panel's parent both use 3.5:11, so 35 px of width gives 110
            // px of height.
            sidePanelParams.dimensionRatio = "H,3.5:11";
            TextView panelText = binding.panelText;
            ViewParent parent = panelText.getParent();
            ConstraintLayout.LayoutParams panelParams = (ConstraintLayout.LayoutParams) ((View) parent).getLayoutParams();
            panelParams.R = 1.0f;
            panelParams.dimensionRatio = "H,3.5:11";
            View container = this.containerView;
            if (container != null) {
                // The container is measured first so that measureView has a current width for the
                // font fitting below.
                container.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            }
            // Sizes are computed in pixels with the system density and applied in dip units, so
            // the measured and applied sizes match.
            float density = Resources.getSystem().getDisplayMetrics().density;
            TextPaint textPaint = this.measureTextPaint;
            // Shrink the large digits (in sp) until "00" fits into 40 % of the width
            float largeTextSize = 44.0f;
            textPaint.setTextSize(density * 44.0f);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            float largeTextWidth = textPaint.measureText("00");
            // The loop exits only once the size falls below 30, so at 30 it still steps once more
            // and the smallest possible size is 28. A measureView width of 0 drives the loop all
            // the way down to 28.
            while (largeTextWidth > ((float) measureView.getMeasuredWidth()) * 0.4f && largeTextSize >= 30.0f) {
                largeTextSize -= 2.0f;
                textPaint.setTextSize(Resources.getSystem().getDisplayMetrics().density * largeTextSize);
                largeTextWidth = textPaint.measureText("00");
            }
            binding.largeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, largeTextSize);
            int storageTextSize = 10;
            textPaint.setTextSize(10 * Resources.getSystem().getDisplayMetrics().density);
            textPaint.setTypeface(Typeface.DEFAULT);
            float storageTextWidth = textPaint.measureText("Storage: 888 GB Free");
            // Same scheme for the storage line, using a wide sample string against 80 % of the
            // width; the size goes from 10 down to at least 7.
            while (storageTextWidth > ((float) measureView.getMeasuredWidth()) * 0.8f && storageTextSize >= 8) {
                storageTextSize--;
                textPaint.setTextSize(storageTextSize * Resources.getSystem().getDisplayMetrics().density);
                storageTextWidth = textPaint.measureText("Storage: 888 GB Free");
            }
            binding.storageFreeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, storageTextSize);
            // When a text style is set, every label, storageFreeText included, gets the style's
            // size minus 1, which overrides the fitted storage size just applied.
            ValueHolder holder = WidgetStyleManager.getInstance(getContext()).textStyle;
            if (holder != null) {
                FontStyle fontStyle = (FontStyle) holder.value;
                if (fontStyle != null) {
                    float labelSize = fontStyle.textSize - 1.0f;
                    this.binding.headerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, labelSize);
                    this.binding.weekText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, labelSize);
                    this.binding.batteryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, labelSize);
                    this.binding.extraText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, labelSize);
                    this.binding.storageFreeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, labelSize);
                    this.binding.panelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, labelSize);
                    this.binding.ramFreeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, labelSize);
                    this.binding.footerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, labelSize);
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

    public final void setFreeStorage(long freeStorage) {
        this.freeStorage = freeStorage;
    }

    public final void setTotalStorage(long totalStorage) {
        this.totalStorage = totalStorage;
    }

    public final void setUsedStorage(long usedStorage) {
        this.usedStorage = usedStorage;
    }

    public final void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public BlurBatteryRamStorageWeatherView(Context context, AttributeSet attributeSet) {
        // XML inflation passes -1 as the widget id and ignores the attributes; setAppWidget can
        // supply the real id.
        this(context, -1);
    }

    @Override
    public void setAppWidget(int appWidgetId) {
        super.setAppWidget(appWidgetId);
        // Keeps the local id in step with the id given to the base class.
        widgetId = appWidgetId;
    }
}
