/*
 * Stand-in for the app's remote HTTP API (http://203.0.113.10:5012/...), which
 * cannot be reached here. It answers the two calls the app makes:
 *
 *   POST /APIGetData.php            form: device_id, packege_name
 *        -> 200 {"data": {<every key of the settings file as a string>, "cdate": "MM/dd/yyyy"}}
 *        (read by Splash_Screen.fetchAppConfig)
 *   POST /API_playment_request.php  form: phone, email, payment_method, amount, device_id
 *        -> 200 {"message": "..."}   (shown by Withdrawal as "Your playment request " + message)
 *
 * Any other path answers 404. Only 127.0.0.1 is bound; one line is printed per request.
 * JDK only (com.sun.net.httpserver), no libraries.
 *
 * Run (from /work/main, with the JDK's single-file launcher):
 *   java stubs/server/ApiServer.java 5012 stubs/server/settings.properties
 * Arguments: port (0 = any free port), settings file. Stop with Ctrl-C.
 *
 * In-process use from tests:
 *   ApiServer server = ApiServer.start(0, "stubs/server/settings.properties");
 *   int port = server.port();
 *   ... server.payments  (recorded payment requests, form fields in arrival order)
 *   server.stop();
 */
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {

    public static final String CONFIG_PATH = "/APIGetData.php";
    public static final String PAYMENT_PATH = "/API_playment_request.php";

    private static final DateTimeFormatter CDATE = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);

    /** Form fields of every POST /API_playment_request.php received, in arrival order (unmodifiable maps). */
    public final List<Map<String, String>> payments = new CopyOnWriteArrayList<>();

    /** Form fields of every POST /APIGetData.php received, in arrival order (unmodifiable maps). */
    public final List<Map<String, String>> configRequests = new CopyOnWriteArrayList<>();

    private final Map<String, String> settings;
    private final HttpServer server;
    private final ExecutorService executor;
    private final PrintStream log;

    private ApiServer(HttpServer server, Map<String, String> settings, PrintStream log) {
        this.server = server;
        this.settings = settings;
        this.log = log;
        this.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /**
     * Reads the settings file and starts the server on 127.0.0.1.
     *
     * @param port         port to bind, 0 = any free port (see {@link #port()})
     * @param settingsPath properties file whose keys/values are served by /APIGetData.php
     */
    public static ApiServer start(int port, String settingsPath) throws IOException {
        Map<String, String> settings = loadSettings(Paths.get(settingsPath));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ApiServer api = new ApiServer(http, settings, System.out);
        http.start();
        return api;
    }

    /** The port actually bound. */
    public int port() {
        return server.getAddress().getPort();
    }

    /** Stops the server at once and releases its threads. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 5012;
        String settingsPath = args.length > 1 ? args[1] : "stubs/server/settings.properties";
        ApiServer api = start(port, settingsPath);
        Runtime.getRuntime().addShutdownHook(new Thread(api::stop));
        System.out.println("API stub listening on http://127.0.0.1:" + api.port()
                + " (settings: " + settingsPath + ")");
        System.out.flush();
    }

    // ------------------------------------------------------------------ handling

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));

            if (!path.equals(CONFIG_PATH) && !path.equals(PAYMENT_PATH)) {
                logLine(method, path, form, "404");
                send(ex, 404, "text/plain; charset=utf-8", "404 Not Found: " + path + "\n");
                return;
            }

            if (path.equals(CONFIG_PATH)) {
                configRequests.add(form);
                logLine(method, path, form, "200");
                send(ex, 200, "application/json; charset=utf-8", configJson());
            } else {
                payments.add(form);
                String message = paymentMessage(form);
                logLine(method, path, form, "200 " + message);
                send(ex, 200, "application/json; charset=utf-8",
                        "{\"message\": " + jsonString(message) + "}");
            }
        } finally {
            ex.close();
        }
    }

    private String configJson() {
        Map<String, String> data = new LinkedHashMap<>(settings);
        data.put("cdate", LocalDate.now().format(CDATE));
        StringBuilder sb = new StringBuilder("{\"data\": {");
        boolean first = true;
        for (Map.Entry<String, String> e : data.entrySet()) {
            if (!first) sb.append(", ");
            first = false;
            sb.append(jsonString(e.getKey())).append(": ").append(jsonString(e.getValue()));
        }
        return sb.append("}}").toString();
    }

    /** Text appended by the app to "Your playment request ". */
    static String paymentMessage(Map<String, String> form) {
        String phone = form.get("phone");
        String amount = form.get("amount");
        String problem = null;
        if (phone == null || phone.isEmpty()) {
            problem = "phone is missing";
        } else if (!phone.matches("[0-9]{10}")) {
            problem = "phone must be 10 digits";
        } else if (amount == null || amount.isEmpty()) {
            problem = "amount is missing";
        } else if (!amount.matches("[0-9]+") || new BigInteger(amount).signum() <= 0) {
            problem = "amount must be a positive whole number";
        }
        if (problem != null) {
            return "is rejected: " + problem;
        }
        return "of " + new BigInteger(amount) + " for " + phone
                + " is received, it will be paid within 48 hours";
    }

    // ------------------------------------------------------------------ helpers

    private static Map<String, String> loadSettings(Path file) throws IOException {
        Properties props = new Properties();
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            props.load(r);
        }
        Map<String, String> sorted = new TreeMap<>();
        for (String key : props.stringPropertyNames()) {
            sorted.put(key, props.getProperty(key));
        }
        return Collections.unmodifiableMap(sorted);
    }

    /** Parses application/x-www-form-urlencoded text (UTF-8); later duplicates win. */
    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        if (body != null && !body.isEmpty()) {
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return Collections.unmodifiableMap(form);
    }

    /** A JSON string literal (with quotes) for s; escapes quote, backslash and all control characters. */
    static String jsonString(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 2).append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c == 0x7f || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }

    private void logLine(String method, String path, Map<String, String> form, String outcome) {
        StringBuilder sb = new StringBuilder();
        sb.append(method).append(' ').append(path).append(" {");
        boolean first = true;
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (!first) sb.append(", ");
            first = false;
            sb.append(e.getKey()).append('=').append(jsonString(e.getValue()));
        }
        sb.append("} -> ").append(outcome);
        synchronized (log) {
            log.println(sb);
            log.flush();
        }
    }

    private static void send(HttpExchange ex, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in) {
            return i.readAllBytes();
        }
    }
}
