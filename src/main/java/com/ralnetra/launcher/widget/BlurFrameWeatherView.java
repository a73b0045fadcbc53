/*
 * Shows a single image in a blurred widget and keeps it in a per-widget PNG in the external cache,
 * named by the widget id. The image is reloaded from that file when the view is built and whenever
 * setAppWidget changes the id. saveFrameBitmap writes a new image to the file and hands the path
 * to FrameWidgetUpdater. onInitView inflates the binding, and the image loading and click wiring
 * depend on it.
 */
package com.ralnetra.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.ralnetra.launcher.cool.R;

import java.util.Objects;

import java.io.File;

import unnamed.BindingUtil;
import unnamed.BitmapUtils;
import unnamed.BlurWidgetView;
import unnamed.ColorMath;
import unnamed.FrameClickListener;
import unnamed.FrameWeatherBinding;
import unnamed.FrameWidgetUpdater;
import unnamed.WidgetStartup;
import unnamed.WidgetStats;

public final class BlurFrameWeatherView extends BlurWidgetView {
    public static BlurFrameWeatherView instance;
    public FrameWeatherBinding binding;
    public int widgetId;

    public BlurFrameWeatherView(Context context, int widgetId) {
        super(context);
        this.widgetId = widgetId;
        // If the binding isn't set yet, getBinding throws and the catch silently skips the
        // preload; a missing or unreadable file yields a null bitmap and also leaves the image
        // alone.
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(context.getExternalCacheDir() + File.separator + "weather_frame_" + widgetId + ".png");
            if (bitmap != null) {
                getBinding().frameImage.setImageBitmap(bitmap);
            }
        } catch (Throwable unused) {
        }
    }

    @Override
    public final void onInitView() {
        super.onInitView();
        gradientContainer.setStartColor(0);
        gradientContainer.setEndColor(0);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated into gradientContainer with attachToRoot true and stored through setBinding,
        // which rejects null.
        setBinding((FrameWeatherBinding) BindingUtil.inflate(inflater, R.layout.blur_frame_weather_view, gradientContainer, true));
        WidgetStats.INSTANCE.record("OSBasicWidget");
        WidgetStartup.run();
        // A tap on the image runs FrameClickListener with this view and code 0.
        getBinding().frameImage.setOnClickListener(new FrameClickListener(this, 0));
    }

    public final void saveFrameBitmap(Bitmap bitmap) {
        Objects.requireNonNull(bitmap);
        getBinding().frameImage.setImageBitmap(bitmap);
        // Same path pattern as the loaders, so this file is what the constructor and setAppWidget
        // read back for this id. The view shows the new image before the file is written.
        String path = getContext().getExternalCacheDir() + File.separator + "weather_frame_" + widgetId + ".png";
        BitmapUtils.save(bitmap, path);
        FrameWidgetUpdater.update(getContext(), widgetId, path);
    }

    /**
     * Never returns null: an unset binding goes to throwUninitialized, and the throw null ends the
     * method with an exception even if that call returns.
     */
    public final FrameWeatherBinding getBinding() {
        FrameWeatherBinding frameBinding = binding;
        if (frameBinding != null) {
            return frameBinding;
        }
        ColorMath.throwUninitialized("binding");
        throw null;
    }

    @Override
    public String getTitle() {
        return "";
    }

    public final int getWidgetId() {
        return widgetId;
    }

    public final void setBinding(FrameWeatherBinding frameBinding) {
        Objects.requireNonNull(frameBinding);
        binding = frameBinding;
    }

    public final void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public BlurFrameWeatherView(Context context, AttributeSet attributeSet) {
        this(context, -1);
    }

    @Override
    public void setAppWidget(int appWidgetId) {
        super.setAppWidget(appWidgetId);
        widgetId = appWidgetId;
        try {
            // Reloads the image for the new id; if no file exists for it, the previous image
            // stays.
            Bitmap bitmap = BitmapFactory.decodeFile(getContext().getExternalCacheDir() + File.separator + "weather_frame_" + appWidgetId + ".png");
            if (bitmap != null) {
                getBinding().frameImage.setImageBitmap(bitmap);
            }
        } catch (Throwable unused) {
        }
    }
}
