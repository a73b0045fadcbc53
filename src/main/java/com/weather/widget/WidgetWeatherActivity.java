package com.weather.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.text.ParseException;

/** Reads and writes the weather that the widgets show, in the file "widget_weather_preference". */
public class WidgetWeatherActivity {
    public static final String PREFS = "widget_weather_preference";
    public static final String KEY_DATA = "weather_data";
    public static final String KEY_UPDATE_TIME = "weather_update_time";

    /** The stored weather JSON, or null when none was fetched yet. */
    public static String loadWeatherData(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_DATA, null);
    }

    /** Stores the weather JSON with the time it was fetched. */
    public static void saveWeatherData(Context context, String data, long time) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_DATA, data).putLong(KEY_UPDATE_TIME, time).commit();
    }

    /**
     * The weather in the JSON, or null for none. location, when not null, replaces the place in the
     * data. Malformed JSON, or data without an icon, throws ParseException.
     */
    public static WeatherRepository.Weather parseWeather(String data, String location) throws ParseException {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        WeatherRepository.Weather weather;
        try {
            weather = new Gson().fromJson(data, WeatherRepository.Weather.class);
        } catch (JsonParseException e) {
            throw new ParseException("bad weather data: " + e.getMessage(), 0);
        }
        if (weather == null || weather.icons == null || weather.icons.isEmpty() || weather.icons.contains(null)) {
            throw new ParseException("weather data without an icon", 0);
        }
        if (location != null) {
            weather.location = location;
        }
        return weather;
    }

    public static String formatTemperature(int degrees) {
        return degrees + "°";
    }

    public static long getLastUpdateTime(SharedPreferences prefs, long defaultTime) {
        return prefs.getLong(KEY_UPDATE_TIME, defaultTime);
    }
}
