/*
 * Stands in for the maker's content servers (the hosts in UrlClass, ApiClient and DataClient),
 * which can't be had here. A plain JDK HTTP server: every answer comes from the JSON files in the
 * data folder (stubs/data) and from the request. "{base}" in a data file becomes this server's own
 * address. Dates are counted from today in Nepal's time zone.
 *
 * Run: java stubs/server/contentserver/ContentServer.java PORT [DATA_FOLDER]
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ContentServer {

    private final Path data;
    private final HttpServer server;

    public static void main(String[] args) throws IOException {
        ContentServer server = start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/data"));
        System.out.println("content server on " + server.base());
    }

    /** Starts on 127.0.0.1:port (0 takes a free port), serving the files of the data folder. */
    public static ContentServer start(int port, Path data) throws IOException {
        return new ContentServer(port, data);
    }

    private ContentServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        exchange.getRequestBody().readAllBytes();
        if (path.startsWith("/images/") && Files.isRegularFile(data.resolve(path.substring(1)))) {
            send(exchange, 200, "image/png", Files.readAllBytes(data.resolve(path.substring(1))));
            return;
        }
        String body;
        try {
            switch (path) {
                case "/apps/get-patro-json.php": body = file("patro.json"); break;
                case "/apps/get-data-json.php": body = file("data-" + Integer.parseInt(query.get("type")) + ".json"); break;
                case "/apps/get-video-json.php": body = file("videos.json"); break;
                case "/apps/get-audio-json.php": body = file("audio.json"); break;
                case "/apps/get-alink-json.php": body = file("radio.json"); break;
                case "/apps/get-impdate-json.php": body = events(); break;
                case "/androidapp/get_news_json.php": body = news(query.get("start")); break;
                case "/androidapp/get_rashifal_json.php": body = rashifal(query.get("cat_id")); break;
                case "/androidapp/get_panchanga_json.php": body = panchanga(); break;
                default: body = null;
            }
        } catch (IOException | RuntimeException e) {
            body = null;
        }
        send(exchange, body == null ? 404 : 200, "application/json; charset=utf-8",
                (body == null ? "{\"error\":\"not found\"}" : body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private String file(String name) throws IOException {
        return new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8).replace("{base}", base());
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> json(String name) throws IOException {
        return (Map<String, Object>) new Json(file(name)).value();
    }

    private static LocalDate today() {
        return LocalDate.now(ZoneId.of("Asia/Kathmandu"));
    }

    /** One page of news from start; each item links to the page after it. */
    @SuppressWarnings("unchecked")
    private String news(String start) throws IOException {
        Map<String, Object> news = json("news.json");
        List<Object> items = (List<Object>) news.get("news");
        int from = start == null ? 0 : Integer.parseInt(start);
        int to = Math.min(items.size(), from + ((Number) news.get("pageSize")).intValue());
        List<Object> page = new ArrayList<>();
        for (int i = from; i < to; i++) {
            Map<String, Object> item = (Map<String, Object>) items.get(i);
            item.put("loadMore", base() + "/androidapp/get_news_json.php?start=" + to);
            page.add(item);
        }
        return Json.write(Map.of("news", page));
    }

    /** The sign texts of one period (cat_id 1..4), dated from today over the period's days. */
    @SuppressWarnings("unchecked")
    private String rashifal(String catId) throws IOException {
        Map<String, Object> period = new LinkedHashMap<>((Map<String, Object>) json("rashifal.json").get(catId));
        int days = ((Number) period.remove("days")).intValue();
        period.put("nepali_date", bsDate(json("calendar.json"), today()));
        period.put("eng_date", today().toString());
        period.put("end_date", today().plusDays(days - 1).toString());
        return Json.write(Map.of("Rashifal", List.of(period)));
    }

    /** Today's panchanga and the days after, each keyed by the app's date form "2026, December 17". */
    @SuppressWarnings("unchecked")
    private String panchanga() throws IOException {
        List<Object> rows = (List<Object>) json("panchanga.json").get("daily_panchanga");
        Map<String, Object> calendar = json("calendar.json");
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            LocalDate day = today().plusDays(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("eng_date", String.format("%d, %s %02d", day.getYear(),
                    day.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH), day.getDayOfMonth()));
            row.put("np_date", bsDate(calendar, day));
            row.putAll((Map<String, Object>) rows.get(i));
            out.add(row);
        }
        return Json.write(Map.of("daily_panchanga", out));
    }

    /** Each yearly event on its next date from today, with the days left, soonest first. */
    @SuppressWarnings("unchecked")
    private String events() throws IOException {
        Map<String, Object> calendar = json("calendar.json");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object e : (List<Object>) json("events.json").get("events")) {
            Map<String, Object> event = (Map<String, Object>) e;
            LocalDate date = today().withMonth(((Number) event.get("month")).intValue())
                    .withDayOfMonth(((Number) event.get("day")).intValue());
            if (date.isBefore(today())) {
                date = date.plusYears(1);
            }
            long left = ChronoUnit.DAYS.between(today(), date);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("title", event.get("title"));
            row.put("date", date.toString());
            row.put("dayLeft", digits(calendar, left) + " दिन बाँकी");
            out.add(row);
        }
        out.sort((a, b) -> ((String) a.get("date")).compareTo((String) b.get("date")));
        return Json.write(Map.of("data", out));
    }

    /** Bikram Sambat date, as "२०८३, पुस २, बिहीबार", from the month lengths in calendar.json. */
    @SuppressWarnings("unchecked")
    private static String bsDate(Map<String, Object> calendar, LocalDate day) {
        List<Object> years = (List<Object>) calendar.get("monthDays");
        long left = ChronoUnit.DAYS.between(LocalDate.parse((String) calendar.get("newYear")), day);
        int year = 0, month = 0;
        while (left >= ((Number) ((List<Object>) years.get(year)).get(month)).intValue()) {
            left -= ((Number) ((List<Object>) years.get(year)).get(month)).intValue();
            if (++month == 12) {
                month = 0;
                year++;
            }
        }
        return digits(calendar, ((Number) calendar.get("year")).intValue() + year) + ", "
                + ((List<Object>) calendar.get("months")).get(month) + " " + digits(calendar, left + 1) + ", "
                + ((List<Object>) calendar.get("weekdays")).get(day.getDayOfWeek().getValue() % 7);
    }

    private static String digits(Map<String, Object> calendar, long number) {
        String devanagari = (String) calendar.get("digits");
        StringBuilder out = new StringBuilder();
        for (char c : Long.toString(number).toCharArray()) {
            out.append(devanagari.charAt(c - '0'));
        }
        return out.toString();
    }

    /** Just enough JSON: objects, arrays, strings, numbers, true, false and null. */
    static class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                while (skip() != '}') {
                    String key = (String) value();
                    skip();
                    i++; // ':'
                    map.put(key, value());
                    if (skip() == ',') i++;
                }
                i++;
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                while (skip() != ']') {
                    list.add(value());
                    if (skip() == ',') i++;
                }
                i++;
                return list;
            }
            if (c == '"') {
                StringBuilder out = new StringBuilder();
                while ((c = s.charAt(++i)) != '"') {
                    if (c == '\\') {
                        c = s.charAt(++i);
                        if (c == 'u') {
                            c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                            i += 4;
                        } else if (c == 'n') {
                            c = '\n';
                        }
                    }
                    out.append(c);
                }
                i++;
                return out.toString();
            }
            int start = i;
            while (i < s.length() && ",}] \n\r\t".indexOf(s.charAt(i)) < 0) i++;
            String word = s.substring(start, i);
            return word.equals("null") ? null : word.equals("true") ? Boolean.TRUE
                    : word.equals("false") ? Boolean.FALSE : (Object) Double.valueOf(word);
        }

        private char skip() {
            while (Character.isWhitespace(s.charAt(i))) i++;
            return s.charAt(i);
        }

        static String write(Object value) {
            if (value instanceof Map) {
                StringBuilder out = new StringBuilder("{");
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    out.append(out.length() > 1 ? "," : "").append(write(e.getKey())).append(':').append(write(e.getValue()));
                }
                return out.append('}').toString();
            }
            if (value instanceof List) {
                StringBuilder out = new StringBuilder("[");
                for (Object item : (List<?>) value) {
                    out.append(out.length() > 1 ? "," : "").append(write(item));
                }
                return out.append(']').toString();
            }
            if (value instanceof String) {
                return '"' + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + '"';
            }
            if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
                return Long.toString(((Double) value).longValue());
            }
            return String.valueOf(value);
        }
    }
}
