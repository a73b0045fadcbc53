package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the weather service, which cannot be had here: a JDK HTTP server on this machine's
 * loopback address that answers GET /weather with the forecast file it is given, read anew for
 * each request. Start: java -cp target/classes weather.WeatherServer PORT FORECAST_FILE
 */
public final class WeatherServer {
    private final HttpServer server;

    public WeatherServer(int port, Path forecastFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/weather", exchange -> answer(exchange, forecastFile));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, Path forecastFile) throws IOException {
        byte[] body = "GET".equals(exchange.getRequestMethod()) && Files.isReadable(forecastFile)
                ? Files.readAllBytes(forecastFile) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        WeatherServer server = new WeatherServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("weather stand-in on http://localhost:" + server.getPort() + "/weather");
    }
}
