package com.weather.widget;

import com.ralnetra.launcher.cool.R;

/** The forecast's types: a day's forecast and the weather icons. */
public class Forecast {

    /** One day: its name, high and low in whole degrees, precipitation in percent, and condition. */
    public static class DayForecast {
        public String dayName;
        public int highTemp;
        public int lowTemp;
        public String precipitation;
        public String condition;
    }

    public enum WeatherIcon {
        SUNNY(R.drawable.weather_sunny),
        CLOUDY(R.drawable.weather_cloudy),
        RAIN(R.drawable.weather_rain),
        SNOW(R.drawable.weather_snow);

        private final int iconRes;

        WeatherIcon(int iconRes) {
            this.iconRes = iconRes;
        }

        public int getIconRes() {
            return iconRes;
        }
    }
}
