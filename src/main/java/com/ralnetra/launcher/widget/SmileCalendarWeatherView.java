/*
 * Shows a launcher widget with a row of seven weekday labels, drawn over a transparent container
 * background, with today's label bold and underlined. applyBackground inflates the layout and
 * stores its binding. onMeasure and setAppWidget both read that binding, so applyBackground has to
 * run before either of them. onMeasure fits the content to a 2.08 : 1 box, and setAppWidget resets
 * every label before marking the current day.
 */
package com.ralnetra.launcher.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.ralnetra.launcher.cool.R;

import java.util.Calendar;
import java.util.Objects;

import unnamed.BindingBase;
import unnamed.BasicWidgetView;
import unnamed.BindingUtil;
import unnamed.SmileCalendarWeatherViewBinding;

public final class SmileCalendarWeatherView extends BasicWidgetView {

    /**
     * Set by applyBackground through setBinding; getBinding() callers dereference it, so they
     * throw NullPointerException while it is still null.
     */
    public SmileCalendarWeatherViewBinding binding;

    public int widgetId;
    /**
     * Set to true after each layout pass in onLayout; setChangeLayout can reset it.
     */
    public boolean changeLayout;

    public SmileCalendarWeatherView(Context context, int widgetId) {
        super(context);
        this.widgetId = widgetId;
    }

    @Override
    public final void applyBackground() {
        super.applyBackground();
        // Both colors are 0, the fully transparent ARGB value.
        this.container.setStartColor(0);
        this.container.setEndColor(0);
        // The layout is attached to the container (last argument true), so the binding's views
        // live inside it.
        BindingBase inflated = BindingUtil.inflate(LayoutInflater.from(getContext()),
            R.layout.smile_calendar_weather_view, this.container, true);
        // setBinding throws NullPointerException on a null binding.
        setBinding((SmileCalendarWeatherViewBinding) inflated);
    }

    public final int getWidgetId() {
        return this.widgetId;
    }

    public final void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public final SmileCalendarWeatherViewBinding getBinding() {
        return this.binding;
    }

    public final boolean getChangeLayout() {
        return this.changeLayout;
    }

    public final void setChangeLayout(boolean changeLayout) {
        this.changeLayout = changeLayout;
    }

    public final void setBinding(SmileCalendarWeatherViewBinding binding) {
        Objects.requireNonNull(binding);
        this.binding = binding;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public final void onLayout(
        boolean changed,
        int left,
        int top,
        int right,
        int bottom) {
        super.onLayout(changed,
            left,
            top,
            right,
            bottom);
        this.changeLayout = true;
    }

    @Override
    public final void onMeasure(
        int widthMeasureSpec,
        int heightMeasureSpec) {
        // super.onMeasure runs first so the container has measured sizes to read below.
        super.onMeasure(widthMeasureSpec,
            heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int measuredWidth = this.container.getMeasuredWidth();
        int measuredHeight = this.container.getMeasuredHeight();
        // keep the content at an aspect ratio of 2.08 : 1
        double containerWidth = (double) measuredWidth;
        // Trims the container's measured box to 2.08 : 1 on whichever side is too long. For
        // example, 600 x 250 gives widthAtRatio 520, so the width becomes 520 and the height stays
        // 250.
        double widthAtRatio = ((double) measuredHeight) * 2.08;
        if (containerWidth > widthAtRatio) {
            measuredWidth = (int) widthAtRatio;
        } else {
            measuredHeight = (int) (containerWidth / 2.08);
        }
        // If the trimmed box fits inside the parent's spec it is used as is. Otherwise the spec
        // size itself is trimmed to the ratio: a 500 x 300 spec gives 500 < 624, so the height
        // becomes (int)(500 / 2.08) = 240.
        if (measuredWidth <= width && measuredHeight <= height) {
            width = measuredWidth;
            height = measuredHeight;
        } else {
            double boundsWidth = (double) width;
            double boundsWidthAtRatio = ((double) height) * 2.08;
            if (boundsWidth > boundsWidthAtRatio) {
                width = (int) boundsWidthAtRatio;
            } else {
                height = (int) (boundsWidth / 2.08);
            }
        }

        // Only the content is forced to exactly this size; this view keeps the dimensions
        // super.onMeasure set.
        getBinding().content
            .measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public void setAppWidget(int appWidgetId) {
        super.setAppWidget(appWidgetId);
        this.widgetId = appWidgetId;
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, taken in the default time
        // zone and locale.
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Every label is rewritten as plain fixed English text first, which drops the underline
        // span left on an earlier day's label.
        getBinding().sundayText.setText("Sun");
        getBinding().mondayText.setText("Mon");
        getBinding().tuesdayText.setText("Tue");
        getBinding().wednesdayText.setText("Wed");
        getBinding().thursdayText.setText("Thu");
        getBinding().fridayText.setText("Fri");
        getBinding().saturdayText.setText("Sat");

        // Likewise, the bold typeface from an earlier call is cleared on all seven labels.
        getBinding().sundayText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        getBinding().mondayText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        getBinding().tuesdayText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        getBinding().wednesdayText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        getBinding().thursdayText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        getBinding().fridayText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        getBinding().saturdayText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

        // The default branch maps any value outside the seven constants to the Sunday label.
        TextView textView = switch(dayOfWeek){
            case Calendar.MONDAY -> getBinding().mondayText;
            case Calendar.TUESDAY -> getBinding().tuesdayText;
            case Calendar.WEDNESDAY -> getBinding().wednesdayText;
            case Calendar.THURSDAY -> getBinding().thursdayText;
            case Calendar.FRIDAY -> getBinding().fridayText;
            case Calendar.SATURDAY -> getBinding().saturdayText;
            case Calendar.SUNDAY -> getBinding().sundayText;
            default -> getBinding().sundayText;
        };

        // highlight the current day of the week
        CharSequence text = textView.getText();
        textView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
        SpannableString content = new SpannableString(text);
        // The underline spans the whole label, from 0 to its length, with no span flags.
        content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        textView.setText(content);
    }
}
