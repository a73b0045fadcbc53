/*
 * Builds the RemoteViews for a home-screen widget set and pushes them to the AppWidgetManager in
 * one pass, all inside the constructor that updateWidget calls. The constructor picks a layout
 * from the number in the widget name and lets fillWeather write the cached weather. It then wires
 * launcher buttons to system activities and fills battery, date, day and year countdowns and RAM
 * figures, with widgetType deciding which views each type receives. ClipDrawables serve as
 * progress bars, and toBitmap renders them into bitmaps that RemoteViews can carry. Only after
 * updateAppWidget does it ask WeatherLoader for fresh data, and only when the stored update time
 * is more than two hours old.
 */
package com.collection.widgetbox.widgets;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.ralnetra.launcher.cool.R;
import com.weather.widget.Forecast;
import com.weather.widget.WeatherRepository;
import com.weather.widget.WidgetWeatherActivity;

import loader.WeatherLoader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

public class WidgetSetWidget extends BaseWidgets {
    private AppWidgetManager appWidgetManager;
    private Context context;
    /**
     * Holds the day forecasts from the last fillWeather call; only fillWeather reads it.
     */
    private ArrayList forecasts;
    private int widgetId;
    /**
     * Parsed from the widget name. Types 1, 2 and 3 select what gets filled; any other number gets
     * the widget_set_1 layout but none of the type-specific branches, so only the shared views are
     * set.
     */
    private final int widgetType;
    /**
     * One RemoteViews that the constructor builds up and sends once through updateAppWidget, so a
     * setter only reaches the widget if it runs before that call.
     */
    private RemoteViews views;

    /**
     * Reads the stored weather through loadWeatherData and parseWeather. On a null result it
     * leaves views untouched, so no location, icon or temperature is written. A ParseException
     * goes back to the constructor, which logs it and carries on.
     */
    private void fillWeather(RemoteViews views) throws ParseException {
        WeatherRepository.Weather weather = WidgetWeatherActivity.parseWeather(
                WidgetWeatherActivity.loadWeatherData(this.context), null);
        if (weather != null) {
            views.setTextViewText(R.id.location_tv, weather.getLocation());
            this.forecasts = weather.getForecasts();
            ArrayList dayNames = new ArrayList();
            ArrayList highTemps = new ArrayList();
            ArrayList lowTemps = new ArrayList();
            ArrayList conditions = new ArrayList();
            ArrayList precipitations = new ArrayList();
            dayNames.add("Tmr");
            if (this.forecasts != null) {
                int index = 0;
                // The index is incremented before use, so the loop reads entries 1 through 7 and
                // skips entry 0. The forecast list must therefore hold at least eight entries.
                while (index < 7) {
                    index++;
                    dayNames.add(((Forecast.DayForecast) this.forecasts.get(index)).dayName);
                    highTemps.add(WidgetWeatherActivity.formatTemperature(((Forecast.DayForecast) this.forecasts.get(index)).highTemp));
                    lowTemps.add(WidgetWeatherActivity.formatTemperature(((Forecast.DayForecast) this.forecasts.get(index)).lowTemp));
                    precipitations.add(Integer.valueOf(Math.min(48, TextUtils.isEmpty(((Forecast.DayForecast) this.forecasts.get(index)).precipitation) ? 0 : Integer.parseInt(((Forecast.DayForecast) this.forecasts.get(index)).precipitation))));
                    conditions.add(((Forecast.DayForecast) this.forecasts.get(index)).condition);
                }
            }
            // Takes the resource of the first icon. The cast needs that resource to be
            // bitmap-backed, and mutate keeps the shared drawable state from being altered.
            int iconRes = ((Forecast.WeatherIcon) weather.getIcons().get(0)).getIconRes();
            Bitmap bitmap = ((BitmapDrawable) ResourcesCompat.getDrawable(this.context.getResources(), iconRes, null).mutate()).getBitmap();
            String temperature = weather.getTemperature();
            // Strips every non-digit, so "23°C" becomes "23". Type 2 replaces the full temperature
            // text with this digits-only form.
            String digits = temperature.replaceAll("[^0-9]", "");
            views.setImageViewBitmap(R.id.today_iv_1, bitmap);
            views.setTextViewText(R.id.temperature_tv, temperature);
            if (this.widgetType == 2) {
                views.setTextViewText(R.id.temperature_tv, digits);
            }
        }
    }

    public WidgetSetWidget(int appWidgetId, AppWidgetManager manager, Context ctx, String name) {
        this.context = ctx;
        this.appWidgetManager = manager;
        this.widgetId = appWidgetId;
        // "WidgetSet2" becomes "2" and then 2. A name that leaves non-numeric text throws
        // NumberFormatException out of the constructor before anything is shown.
        String typeText = name.replace("WidgetSet", "");
        int type = Integer.parseInt(typeText);
        this.widgetType = type;
        // Type 2 and type 3 have their own layouts; type 1 and every other number share
        // widget_set_1.
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    this.views = new RemoteViews(ctx.getPackageName(), R.layout.widget_set_1);
                } else {
                    this.views = new RemoteViews(ctx.getPackageName(), R.layout.widget_set_3_widget);
                }
            } else {
                this.views = new RemoteViews(ctx.getPackageName(), R.layout.widget_set_2_widget);
            }
        } else {
            this.views = new RemoteViews(ctx.getPackageName(), R.layout.widget_set_1);
        }
        // The ParseException is caught here so that a bad weather cache still lets the rest of the
        // widget be filled and pushed.
        try {
            fillWeather(this.views);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DateService fills calendar_grid as a remote collection. The extra under the key
        // "widgetIds" carries the widget type, not the widget id.
        Intent dateIntent = new Intent(this.context, DateService.class);
        dateIntent.putExtra("widgetIds", this.widgetType);
        this.views.setRemoteAdapter(R.id.calendar_grid, dateIntent);
        // All of these PendingIntents use request code 0. They still stay distinct because each
        // Intent differs in action, data or MIME type, which Intent matching compares.
        // FLAG_IMMUTABLE keeps the launcher from changing them.
        Intent dialIntent = new Intent("android.intent.action.DIAL");
        PendingIntent dialPending = PendingIntent.getActivity(this.context, 0, dialIntent, PendingIntent.FLAG_IMMUTABLE);
        this.views.setOnClickPendingIntent(R.id.Phone, dialPending);
        Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.baidu.com"));
        PendingIntent browserPending = PendingIntent.getActivity(this.context, 0, browserIntent, PendingIntent.FLAG_IMMUTABLE);
        this.views.setOnClickPendingIntent(R.id.Browser, browserPending);
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        PendingIntent cameraPending = PendingIntent.getActivity(this.context, 0, cameraIntent, PendingIntent.FLAG_IMMUTABLE);
        this.views.setOnClickPendingIntent(R.id.Camera, cameraPending);
        Intent photoIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        PendingIntent photoPending = PendingIntent.getActivity(this.context, 0, photoIntent, PendingIntent.FLAG_IMMUTABLE);
        this.views.setOnClickPendingIntent(R.id.Photo, photoPending);
        Intent musicIntent = new Intent("android.intent.action.VIEW");
        musicIntent.setDataAndType(Uri.parse("content://media/external/audio/media"), "audio/*");
        PendingIntent musicPending = PendingIntent.getActivity(this.context, 0, musicIntent, PendingIntent.FLAG_IMMUTABLE);
        this.views.setOnClickPendingIntent(R.id.Music, musicPending);
        Intent alarmIntent = new Intent("android.intent.action.SHOW_ALARMS");
        PendingIntent alarmPending = PendingIntent.getActivity(this.context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
        this.views.setOnClickPendingIntent(R.id.clock, alarmPending);
        Intent settingsIntent = new Intent("android.settings.SETTINGS");
        PendingIntent settingsPending = PendingIntent.getActivity(this.context, 0, settingsIntent, PendingIntent.FLAG_IMMUTABLE);
        this.views.setOnClickPendingIntent(R.id.Settings, settingsPending);
        Intent mapIntent = new Intent("android.intent.action.VIEW");
        mapIntent.setData(Uri.parse("geo:0,0?q=latitude,longitude(label)"));
        PendingIntent mapPending = PendingIntent.getActivity(this.context, 0, mapIntent, PendingIntent.FLAG_IMMUTABLE);
        this.views.setOnClickPendingIntent(R.id.Map, mapPending);

        // Passing a null receiver returns the current sticky battery broadcast without registering
        // anything.
        Intent batteryIntent = this.context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        // Integer math truncates: level 57 on scale 100 gives 57, and level 1 on scale 3 gives 33.
        int percent = batteryIntent.getIntExtra("level", -1) * 100 / batteryIntent.getIntExtra("scale", -1);
        String percentText = percent + "%";
        // The division runs on ints before the cast, so 57% gives 20520 / 100 = 205, then 205.0
        // degrees.
        float sweepAngle = (float) ((percent * 360) / 100);
        if (this.widgetType != 1) {
            if (this.widgetType == 3) {
                this.views.setTextViewText(R.id.power_tv, percentText);
                // Type 3 hides bars from battery_1 upward as the charge drops. At 80% or more no
                // bar is hidden. Hidden bars are INVISIBLE, so they keep their layout space.
                if (percent > 75 && percent < 80) {
                    this.views.setViewVisibility(R.id.battery_1, View.INVISIBLE);
                } else if (percent <= 75 && percent > 50) {
                    this.views.setViewVisibility(R.id.battery_1, View.INVISIBLE);
                    this.views.setViewVisibility(R.id.battery_2, View.INVISIBLE);
                } else if (percent <= 50 && percent > 25) {
                    this.views.setViewVisibility(R.id.battery_1, View.INVISIBLE);
                    this.views.setViewVisibility(R.id.battery_2, View.INVISIBLE);
                    this.views.setViewVisibility(R.id.battery_3, View.INVISIBLE);
                } else if (percent <= 25) {
                    this.views.setViewVisibility(R.id.battery_1, View.INVISIBLE);
                    this.views.setViewVisibility(R.id.battery_2, View.INVISIBLE);
                    this.views.setViewVisibility(R.id.battery_3, View.INVISIBLE);
                    this.views.setViewVisibility(R.id.battery_4, View.INVISIBLE);
                }
            }
        } else {
            this.views.setTextViewText(R.id.power_tv, percentText);
            // The 112 px square is inset by 8 px so the 14 px stroke stays inside the bitmap. The
            // arc starts at -90 degrees (the top) and sweeps clockwise, closing the ring at 100%.
            int size = 112;
            Bitmap arcBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(arcBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#67DDC3"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(14.0f);
            canvas.drawArc(new RectF(8.0f, 8.0f, 104.0f, 104.0f), -90.0f, sweepAngle, false, paint);
            this.views.setImageViewBitmap(R.id.iv_arc6, arcBitmap);
        }
        Calendar calendar = Calendar.getInstance();
        // Day 100 of a 365-day year leaves 265, and the last day leaves 0.
        int daysLeftInYear = calendar.getActualMaximum(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar.MONTH is zero-based, so the third month is 2 and becomes 3. Its seventh day
        // gives dotDate "3.7" and dashDate "3-7".
        int monthNumber = month + 1;
        String slashDate = year + "/" + monthNumber + "/" + day;
        String dotDate = monthNumber + "." + day;
        String dashDate = monthNumber + "-" + day;
        // monthArr is indexed by the zero-based month. weekArr is indexed by DAY_OF_WEEK minus 1,
        // because Calendar.SUNDAY is 1.
        String[] monthArr = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        String[] weekArr = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        if (this.widgetType != 1) {
            if (this.widgetType != 2) {
                if (this.widgetType == 3) {
                    this.views.setTextViewText(R.id.date_tv, dashDate);
                    this.views.setTextViewText(R.id.month_tv, monthArr[month]);
                    this.views.setTextViewText(R.id.week_tv, weekArr[dayOfWeek - 1].substring(0, 3));
                }
            } else {
                this.views.setTextViewText(R.id.date_tv, slashDate);
            }
        } else {
            this.views.setTextViewText(R.id.date_tv, dotDate);
            this.views.setTextViewText(R.id.week_tv, weekArr[dayOfWeek - 1].substring(0, 3) + ".");
            // The calendar moves +1, +1, -2, -1, -1 and ends two days before today, so the five
            // labels cover today-2 through today+2. DAY_OF_MONTH additions roll over month ends,
            // so on the first of a month yesterday shows the previous month's last day.
            int today = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            int tomorrow = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            int dayAfterTomorrow = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.add(Calendar.DAY_OF_MONTH, -2);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            int yesterday = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            int dayBeforeYesterday = calendar.get(Calendar.DAY_OF_MONTH);
            int weekDay1 = calendar.get(Calendar.DAY_OF_WEEK);
            // Adding 1 to DAY_OF_WEEK advances the date by one day, so weekDay1 through weekDay5
            // line up with the five day labels. The calendar ends two days ahead, but hour and
            // minute, read later, are unchanged.
            calendar.add(Calendar.DAY_OF_WEEK, 1);
            int weekDay2 = calendar.get(Calendar.DAY_OF_WEEK);
            calendar.add(Calendar.DAY_OF_WEEK, 1);
            int weekDay3 = calendar.get(Calendar.DAY_OF_WEEK);
            calendar.add(Calendar.DAY_OF_WEEK, 1);
            int weekDay4 = calendar.get(Calendar.DAY_OF_WEEK);
            calendar.add(Calendar.DAY_OF_WEEK, 1);
            int weekDay5 = calendar.get(Calendar.DAY_OF_WEEK);
            this.views.setTextViewText(R.id.textView1_day, String.valueOf(dayBeforeYesterday));
            this.views.setTextViewText(R.id.textView2_day, String.valueOf(yesterday));
            this.views.setTextViewText(R.id.textView3_day, String.valueOf(today));
            this.views.setTextViewText(R.id.textView4_day, String.valueOf(tomorrow));
            this.views.setTextViewText(R.id.textView5_day, String.valueOf(dayAfterTomorrow));
            this.views.setTextViewText(R.id.textView1_week, weekArr[weekDay1 - 1].substring(0, 3));
            this.views.setTextViewText(R.id.textView2_week, weekArr[weekDay2 - 1].substring(0, 3));
            this.views.setTextViewText(R.id.textView3_week, weekArr[weekDay3 - 1].substring(0, 3));
            this.views.setTextViewText(R.id.textView4_week, weekArr[weekDay4 - 1].substring(0, 3));
            this.views.setTextViewText(R.id.textView5_week, weekArr[weekDay5 - 1].substring(0, 3));
        }
        // 14:35 gives 1440 - 875 = 565, shown as "9h 25m".
        int minutesLeft = 1440 - ((calendar.get(Calendar.HOUR_OF_DAY) * 60) + calendar.get(Calendar.MINUTE));
        int hoursLeft = minutesLeft / 60;
        int minutesPart = minutesLeft % 60;
        // Splits the count into three digits, for example 265 gives 2, 6 and 5. The count never
        // exceeds 365, so the hundreds digit is at most 3.
        int hundreds = daysLeftInYear / 100;
        int tens = (daysLeftInYear / 10) % 10;
        int ones = daysLeftInYear % 10;
        this.views.setTextViewText(R.id.NewYear_1, String.valueOf(hundreds));
        this.views.setTextViewText(R.id.NewYear_2, String.valueOf(tens));
        this.views.setTextViewText(R.id.NewYear_3, String.valueOf(ones));
        String remainText = hoursLeft + "h " + minutesPart + "m";
        String hoursText = hoursLeft + "h ";
        this.views.setTextViewText(R.id.remain_times_tv, remainText);
        if (this.widgetType == 1) {
            // hoursLeft is 24 at midnight and 18 at 06:00, so "Good Night" covers 00:00–06:00. At
            // 06:01 it drops to 17 for "Good Morning" through 12:00, "Good Afternoon" runs through
            // 18:00, and "Good Evening" covers the rest.
            if (hoursLeft >= 18) {
                this.views.setTextViewText(R.id.time_description, "Good Night");
            } else if (hoursLeft >= 12 && hoursLeft < 18) {
                this.views.setTextViewText(R.id.time_description, "Good Morning");
            } else if (hoursLeft >= 6 && hoursLeft < 12) {
                this.views.setTextViewText(R.id.time_description, "Good Afternoon");
            } else if (hoursLeft >= 0 && hoursLeft < 6) {
                this.views.setTextViewText(R.id.time_description, "Good Evening");
            }
            // Type 1 overwrites the hour-and-minute text with hours only, for example "9h ".
            this.views.setTextViewText(R.id.remain_times_tv, hoursText);
        }
        Drawable timeDrawable = ContextCompat.getDrawable(this.context, R.drawable.widget_wallpaper1_4);
        ClipDrawable timeClip = new ClipDrawable(timeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // ClipDrawable levels run from 0 to 10000. With 9 hours left the level is 90000 / 24 =
        // 3750, so 37.5% of the bar shows from the left; at midnight the level is 10000 and the
        // bar is full.
        timeClip.setLevel((hoursLeft * 10000) / 24);
        this.views.setImageViewBitmap(R.id.jindutiao_time, toBitmap(timeClip));
        ActivityManager activityManager = (ActivityManager) this.context.getSystemService("activity");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long totalMem = memoryInfo.totalMem;
        long availMem = memoryInfo.availMem;
        double total = totalMem;
        // Dividing bytes by 2^30 gives gibibytes.
        double totalGb = total / 1.073741824E9d;
        double avail = availMem;
        double availGb = avail / 1.073741824E9d;
        double totalTenths = totalGb * 10.0d;
        double availTenths = availGb * 10.0d;
        // Rounds to tenths for display: 3.26 GiB gives 32.6, then 33, then 3.3. totalRam and
        // availRam then drop the decimal, so 7.64 GiB total becomes 76, then 7.6, then 7.
        double availRounded = Math.round(availTenths);
        double availDisplay = availRounded / 10.0d;
        double totalRounded = Math.round(totalTenths);
        int totalRam = (int) (totalRounded / 10.0d);
        int availRam = (int) (availRounded / 10.0d);
        this.views.setTextViewText(R.id.RAM, String.valueOf(availDisplay));
        if (this.widgetType == 1) {
            // Type 1 replaces the decimal figure with whole gigabytes, for example "3G/7G".
            this.views.setTextViewText(R.id.RAM, availRam + "G/" + totalRam + "G");
        }
        Drawable ramDrawable = ContextCompat.getDrawable(this.context, R.drawable.widget_wallpaper1_6);
        ClipDrawable ramClip = new ClipDrawable(ramDrawable, Gravity.BOTTOM, ClipDrawable.VERTICAL);
        // Shows free memory as a share of the total, filled from the bottom: 3G of 7G gives 30000
        // / 7 = 4285, about 43%.
        ramClip.setLevel((availRam * 10000) / totalRam);
        this.views.setImageViewBitmap(R.id.iv_RAM, toBitmap(ramClip));
        // Every view change above is sent here in one update; setters after this line would not
        // reach the widget.
        this.appWidgetManager.updateAppWidget(this.widgetId, this.views);
        // 7200000 ms is two hours. When no update time is stored, the default of -1 makes the
        // difference exceed that, so a load starts. The widget is pushed first with cached data,
        // and the load gets a WidgetUpdateTask for this widget id.
        if (System.currentTimeMillis() - WidgetWeatherActivity.getLastUpdateTime(this.context.getSharedPreferences("widget_weather_preference", Context.MODE_PRIVATE), -1L) > 7200000L) {
            WeatherLoader.load(context, new WidgetUpdateTask(context, widgetId));
        }
    }

    /**
     * Returns a BitmapDrawable's own bitmap. Any other drawable is drawn into a new bitmap at its
     * intrinsic size; for a ClipDrawable that is the wrapped drawable's size with only the level's
     * share drawn, so the rest stays transparent. The intrinsic width and height must be positive
     * for createBitmap.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The constructor does the whole refresh, so creating an instance is the update and the
     * instance is discarded.
     */
    public static void updateWidget(int appWidgetId, AppWidgetManager manager, Context ctx, String name) {
        new WidgetSetWidget(appWidgetId, manager, ctx, name);
    }

    /**
     * These overrides only forward to BaseWidgets, and being final they keep subclasses from
     * changing that behaviour.
     */
    @Override
    public final void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

}
