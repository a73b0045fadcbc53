/*
 * Downloads the weather JSON on a new background thread, checks it with parseWeather, stores it
 * through saveWeatherData, then posts the caller's task to the main thread. The server address is
 * read on the calling thread before the thread starts. The data is stored and the task is run only
 * after both the fetch and the parse succeed.
 */
package loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralnetra.launcher.cool.R;
import com.weather.widget.WidgetWeatherActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;

/**
 * Fetches the weather from the weather server off the main thread, stores it with its time and
 * then runs the task on the main thread. The server's address is the setting "weather_server_url"
 * in widget_weather_preference (default: the weather_server_url string). A failed fetch or bad
 * data stores nothing and runs no task.
 */
public class WeatherLoader {
    public static final String KEY_SERVER_URL = "weather_server_url";

    public static void load(Context context, Runnable task) {
        final Context app = context.getApplicationContext();
        final String url = app.getSharedPreferences(WidgetWeatherActivity.PREFS, Context.MODE_PRIVATE)
                .getString(KEY_SERVER_URL, app.getString(R.string.weather_server_url));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String data = fetch(url);
                    // parseWeather returns null for empty data, which is turned into a
                    // ParseException so it reaches the same catch as malformed data.
                    if (WidgetWeatherActivity.parseWeather(data, null) == null) {
                        throw new ParseException("no weather data", 0);
                    }
                    // Saving comes after the check, so this loader stores only data that parsed.
                    WidgetWeatherActivity.saveWeatherData(app, data, System.currentTimeMillis());
                    // The handler posts to the main looper, so the task can touch views.
                    new Handler(Looper.getMainLooper()).post(task);
                } catch (IOException | ParseException e) {
                    Log.w("WeatherLoader", "weather not updated from " + url, e);
                }
            }
        }, "WeatherLoader").start();
    }

    static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Ten seconds each for connecting and for waiting on data, so a stalled server ends the
        // thread with an IOException.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // The bytes are collected first and decoded as UTF-8 at the end, so a character
                // split across two reads is not broken.
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }
}
