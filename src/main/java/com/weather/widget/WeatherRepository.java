package com.weather.widget;

import java.util.ArrayList;

/** The weather as the weather server sends it and the widgets store it (JSON). */
public class WeatherRepository {

    public static class Weather {
        String location;
        String temperature;
        /** Today's icon first. */
        ArrayList<Forecast.WeatherIcon> icons;
        /** Today first, then the days after it. */
        ArrayList<Forecast.DayForecast> forecasts;

        public String getLocation() {
            return location;
        }

        public String getTemperature() {
            return temperature;
        }

        public ArrayList<Forecast.WeatherIcon> getIcons() {
            return icons;
        }

        public ArrayList<Forecast.DayForecast> getForecasts() {
            return forecasts;
        }
    }
}
