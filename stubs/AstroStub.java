/*
 * Stand-in for the two outside servers that the app calls and that can't be had here:
 * the fortune API (api.jisuapi.com/astro/fortune, read by HomeFragment and AnecdotesActivity)
 * and the app's update server (read by selectUpdate). Not the real services: every fortune
 * value is worked out from the astroid and the date asked for, and the update server answers
 * the release that this stand-in was started with.
 *
 *   java stubs/AstroStub.java PORT [versionCode versionName url]
 *
 * The app reaches it through the settings astro.api=http://127.0.0.1:PORT/astro/fortune?
 * and update.api=http://127.0.0.1:PORT/update (see README.md).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoField;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AstroStub {

    // astroid 1..12, as the fortune API numbers them
    static final String[] NAMES = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    static final String[] COLORS = {"红色", "橙色", "黄色", "绿色", "青色", "蓝色", "紫色", "白色", "黑色", "金色"};
    // by rating 1..5
    static final String[] LEVELS = {"欠佳，宜守不宜攻", "平平，稳中求进", "尚可，按部就班", "不错，把握机会", "极佳，大展身手"};

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("AstroStub listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts the stand-in on 127.0.0.1:port (0: any free port); release is versionCode, versionName, url. */
    public static HttpServer start(int port, String... release) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/astro/fortune", exchange -> answer(exchange, fortune(query(exchange))));
        server.createContext("/update", exchange -> {
            if (release.length < 3) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            } else {
                answer(exchange, "{\"versionCode\":" + Integer.parseInt(release[0]) + ",\"versionName\":\""
                        + release[1] + "\",\"url\":\"" + release[2] + "\"}");
            }
        });
        server.start();
        return server;
    }

    static String fortune(Map<String, String> query) {
        int astroid;
        LocalDate date;
        try {
            astroid = Integer.parseInt(query.getOrDefault("astroid", ""));
            date = query.containsKey("date") ? LocalDate.parse(query.get("date")) : LocalDate.now();
        } catch (RuntimeException e) {
            return "{\"status\":201,\"msg\":\"参数错误\"}";
        }
        if (astroid < 1 || astroid > 12) {
            return "{\"status\":201,\"msg\":\"星座ID有误\"}";
        }
        if (query.getOrDefault("appkey", "").isEmpty()) {
            return "{\"status\":101,\"msg\":\"APPKEY为空\"}";
        }
        return "{\"status\":0,\"msg\":\"ok\",\"result\":{\"astroid\":" + astroid + ",\"astroname\":\"" + NAMES[astroid - 1]
                + "\",\"today\":" + day(astroid, date) + ",\"tomorrow\":" + day(astroid, date.plusDays(1))
                + ",\"week\":" + period(astroid, "本周", date.getYear() * 100 + date.get(ChronoField.ALIGNED_WEEK_OF_YEAR))
                + ",\"month\":" + period(astroid, "本月", date.getYear() * 100 + date.getMonthValue())
                + ",\"year\":" + period(astroid, "本年", date.getYear()) + "}}";
    }

    /** One day's fortune of one sign: the same astroid and date always give the same values. */
    static String day(int astroid, LocalDate date) {
        Random random = new Random(date.toEpochDay() * 100 + astroid);
        int summary = 1 + random.nextInt(5);
        return "{\"date\":\"" + date + "\",\"presummary\":\"" + NAMES[astroid - 1] + date.getMonthValue() + "月"
                + date.getDayOfMonth() + "日整体运势" + LEVELS[summary - 1] + "。\",\"star\":\"" + NAMES[random.nextInt(12)]
                + "\",\"color\":\"" + COLORS[random.nextInt(COLORS.length)] + "\",\"number\":\"" + random.nextInt(10)
                + "\",\"summary\":" + summary + ",\"love\":" + (1 + random.nextInt(5)) + ",\"money\":" + (1 + random.nextInt(5))
                + ",\"career\":" + (1 + random.nextInt(5)) + ",\"health\":\"" + (50 + random.nextInt(50)) + "%\"}";
    }

    /** A week's, month's or year's money, love and career texts, from the sign and the period's number. */
    static String period(int astroid, String name, int number) {
        Random random = new Random(number * 100L + astroid);
        return "{\"money\":\"" + name + "财运" + LEVELS[random.nextInt(5)] + "\",\"love\":\"" + name + "爱情"
                + LEVELS[random.nextInt(5)] + "\",\"career\":\"" + name + "工作" + LEVELS[random.nextInt(5)] + "\"}";
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
