// Replacement of the app's backend: HTTP plumbing, the answer envelope, sign-in tokens, state and images.
package com.melnenix.romesomall.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melnenix.romesomall.backend.Seed.Product;
import com.melnenix.romesomall.backend.Seed.Rec;
import com.melnenix.romesomall.backend.Seed.Spec;
import com.melnenix.romesomall.backend.Seed.Station;
import com.melnenix.romesomall.backend.Seed.User;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Answers the app's calls under /api/ and /app/ with {"status":1,"msg":..,"data":..} or
 * {"status":0,"msg":..} (plus "code":"4040" when a signed-in user is needed), and serves the
 * images it hands out: placeholders under /img/ and uploads under /uploads/.
 */
public class MallServer {

    static final int PAGE_SIZE = 10;
    static final long SHORT_TOKEN_SECONDS = 24 * 3600;
    static final int STATUS_TOKEN_EXPIRED = 10000;
    /** Newest first (the later id first within one second). */
    static final Comparator<Rec> NEWEST = Comparator.comparingLong((Rec x) -> x.time).thenComparingInt(x -> x.id).reversed();
    private static final int[] PALETTE = {0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D, 0xBA68C8, 0x4DB6AC, 0xF06292, 0x90A4AE};

    interface Handler {
        Object handle(Req r);
    }

    /**
     * A refused request: answered with status 0 and the message (and the code, if any), or with
     * status 10000 (and empty data) when the short token has expired and is to be renewed.
     */
    static final class Refused extends RuntimeException {
        final String code;
        final int status;

        Refused(String msg, String code) {
            this(msg, code, 0);
        }

        Refused(String msg, String code, int status) {
            super(msg);
            this.code = code;
            this.status = status;
        }
    }

    private static final class Route {
        final boolean login;
        final Handler handler;

        Route(boolean login, Handler handler) {
            this.login = login;
            this.handler = handler;
        }
    }

    private static final class Session {
        final int userId;
        final long expires;

        Session(int userId, long expires) {
            this.userId = userId;
            this.expires = expires;
        }
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Seed db;
    final CartOrderApi orders;
    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Session> shortTokens = new HashMap<>();
    private final Map<String, Integer> longTokens = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<Integer, byte[]> placeholders = new HashMap<>();
    private int seq;

    private MallServer(int port) throws IOException {
        db = Seed.load(gson);
        seq = db.prepare(now());
        new HomeApi(this);
        new GoodsApi(this);
        orders = new CartOrderApi(this);
        new MineApi(this);
        new VipApi(this);
        new MomentsApi(this);
        new MessageApi(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "mall-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts a server on 127.0.0.1 at the given port (0 = a free port) with the seed's data. */
    public static MallServer start(int port) {
        try {
            return new MallServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the mall server", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        MallServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("mall server on http://127.0.0.1:" + server.port() + " (/api/ and /app/)");
    }

    // ---- routing and the envelope ----

    void on(String path, boolean login, Handler handler) {
        routes.put(path.toLowerCase(Locale.ROOT), new Route(login, handler));
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/") || path.startsWith("/uploads/")) {
                image(ex, path);
                return;
            }
            Route route = null;
            if (path.startsWith("/api/") || path.startsWith("/app/")) {
                String name = path.substring(5).replaceAll("/+$", "").toLowerCase(Locale.ROOT);
                route = routes.get(name);
            }
            if (route == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            Req r = new Req(this, params, ex.getRequestHeaders());
            Map<String, Object> answer = new LinkedHashMap<>();
            synchronized (this) {
                try {
                    if (route.login) {
                        r.user();
                    }
                    Object data = route.handler.handle(r);
                    answer.put("status", 1);
                    answer.put("msg", r.msg);
                    answer.put("data", data == null ? new LinkedHashMap<>() : data);
                } catch (Refused e) {
                    answer.put("status", e.status);
                    if (e.code != null) {
                        answer.put("code", e.code);
                    }
                    answer.put("msg", e.getMessage());
                    if (e.status != 0) {
                        answer.put("data", new LinkedHashMap<>());
                    }
                }
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void form(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Refused refuse(String msg) {
        return new Refused(msg, null);
    }

    // ---- tokens ----

    /** Signs the user in: a new short token (sent as header "token") and long token. */
    Map<String, Object> issueTokens(User u) {
        String longToken = "L" + UUID.randomUUID().toString().replace("-", "");
        longTokens.put(longToken, u.id);
        return tokens(u, longToken);
    }

    /** Renews the short token for a long token (header "long_token"); null if it is unknown. */
    Map<String, Object> renew(String longToken) {
        Integer id = longTokens.get(longToken);
        return id == null ? null : tokens(find(db.users, id), longToken);
    }

    private Map<String, Object> tokens(User u, String longToken) {
        String shortToken = "S" + UUID.randomUUID().toString().replace("-", "");
        shortTokens.put(shortToken, new Session(u.id, now() + SHORT_TOKEN_SECONDS));
        return map("short_token", shortToken, "long_token", longToken);
    }

    /** The user of a short token; null when it is unknown; status 10000 once it has expired. */
    User userByToken(String shortToken) {
        Session s = shortToken == null ? null : shortTokens.get(shortToken);
        if (s == null) {
            return null;
        }
        if (s.expires < now()) {
            throw new Refused("登录已过期", null, STATUS_TOKEN_EXPIRED);
        }
        return find(db.users, s.userId);
    }

    // ---- shared helpers ----

    int nextId() {
        return ++seq;
    }

    /** The server's clock; the system property mall.clock_offset (seconds) moves it on, as a test of expiry needs. */
    static long now() {
        return System.currentTimeMillis() / 1000 + Long.getLong("mall.clock_offset", 0);
    }

    static String time(long sec) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(Instant.ofEpochSecond(sec).atZone(ZoneId.systemDefault()));
    }

    static String day(long sec) {
        return Instant.ofEpochSecond(sec).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    static long startOfDay(LocalDate d) {
        return d.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Splits a comma list, dropping blanks (the app sends "12,15," from the cart). */
    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String part : s.split(",")) {
            if (!part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }

    /** An ordered map; numbers become strings, as the app's entities hold strings. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            m.put((String) kv[i], v == null ? "" : v instanceof Number ? String.valueOf(v) : v);
        }
        return m;
    }

    /** One page of a list, page numbers from 1. */
    static <T> List<T> page(List<T> all, int page) {
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    static <T extends Rec> T find(List<T> list, int id) {
        for (T t : list) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    Product product(String id) {
        Product p = find(db.products, toInt(id));
        if (p == null) {
            throw refuse("商品不存在");
        }
        return p;
    }

    /** The named spec, or the first one when no name is given. */
    static Spec spec(Product p, String name) {
        for (Spec sp : p.specs) {
            if (name == null || name.isEmpty() || sp.sp_name.equals(name)) {
                return sp;
            }
        }
        throw refuse("商品规格不存在");
    }

    /** Seckill state of the product today: 0 none, 1 running, 4 not started, 2 ended. */
    int seckillState(Product p) {
        Seed.Seckill k = find(db.seckills, p.seckill_id);
        if (k == null) {
            return 0;
        }
        long now = now();
        return now < seckillStart(k) ? 4 : now < seckillEnd(k) ? 1 : 2;
    }

    static long seckillStart(Seed.Seckill k) {
        return startOfDay(LocalDate.now()) + k.start_hour * 3600L;
    }

    static long seckillEnd(Seed.Seckill k) {
        return startOfDay(LocalDate.now()) + k.end_hour * 3600L;
    }

    static double market(Product p, Spec sp) {
        return sp.market > 0 ? sp.market : p.pro_market_price;
    }

    /** What one unit costs now: the seckill price while its seckill runs, else the spec's price. */
    double unitPrice(Product p, Spec sp) {
        return seckillState(p) == 1 ? p.pro_seckill_price : sp.price;
    }

    /** The product as the goods lists show it. */
    Map<String, Object> card(Product p) {
        return map("pro_id", p.id, "sp_name", p.specs.get(0).sp_name, "pro_img", p.pro_img, "pro_name", p.pro_name,
                "pro_shop_price", money(p.specs.get(0).price), "pro_market_price", money(p.pro_market_price),
                "pro_sales", p.pro_sales, "self_buy_price", money(p.self_buy_price));
    }

    String storeName(int stationId) {
        Station st = find(db.stations, stationId);
        return st == null ? db.settings.mall_name : st.store_name;
    }

    /** A station's details; every field "" when there is none. */
    Map<String, Object> station(int stationId) {
        Station st = find(db.stations, stationId);
        return st == null
                ? map("station_id", "", "store_name", "", "business_hours", "", "station_address", "", "station_phone", "", "station_contact", "", "lat_lng", "")
                : map("station_id", st.id, "store_name", st.store_name, "business_hours", st.business_hours, "station_address", st.station_address,
                "station_phone", st.station_phone, "station_contact", st.station_contact, "lat_lng", st.lng + "," + st.lat);
    }

    void news(int userId, String text) {
        Seed.News n = new Seed.News();
        n.id = nextId();
        n.time = now();
        n.user_id = userId;
        n.new_text = text;
        db.order_news.add(n);
    }

    // ---- images ----

    String storeUpload(byte[] bytes) {
        String ext = bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' ? "png"
                : bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' ? "gif"
                : bytes.length > 11 && bytes[8] == 'W' && bytes[9] == 'E' ? "webp" : "jpg";
        String path = "/uploads/" + nextId() + "." + ext;
        uploads.put(path, bytes);
        return path;
    }

    private void image(HttpExchange ex, String path) throws IOException {
        byte[] body;
        String type;
        synchronized (this) {
            if (path.startsWith("/uploads/")) {
                body = uploads.get(path);
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif" : path.endsWith(".webp") ? "image/webp" : "image/jpeg";
            } else {
                int colour = PALETTE[Math.floorMod(path.hashCode(), PALETTE.length)];
                body = placeholders.computeIfAbsent(colour, MallServer::png);
                type = "image/png";
            }
        }
        if (body == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, body);
        }
    }

    /** A 48x48 PNG filled with one colour. */
    static byte[] png(int rgb) {
        int size = 48;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) {
                    z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] signature = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
        out.write(signature, 0, signature.length);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        byte[] length = ByteBuffer.allocate(4).putInt(data.length).array();
        byte[] sum = ByteBuffer.allocate(4).putInt((int) crc.getValue()).array();
        for (byte[] part : Arrays.asList(length, name, data, sum)) {
            out.write(part, 0, part.length);
        }
    }

    // ---- the request ----

    /** One call: its form fields, headers, the signed-in user and the answer's message. */
    static final class Req {
        final MallServer s;
        private final Map<String, String> params;
        private final Headers headers;
        String msg = "操作成功";

        Req(MallServer s, Map<String, String> params, Headers headers) {
            this.s = s;
            this.params = params;
            this.headers = headers;
        }

        /** The field, trimmed; "" when absent. */
        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        /** The field, or a refusal with the given message when it is empty. */
        String need(String key, String refusal) {
            String v = get(key);
            if (v.isEmpty()) {
                throw refuse(refusal);
            }
            return v;
        }

        int page() {
            return Math.max(1, toInt(get("page")));
        }

        String header(String name) {
            String v = headers.getFirst(name);
            return v == null ? params.get(name) : v;
        }

        User optUser() {
            return s.userByToken(header("token"));
        }

        User user() {
            User u = optUser();
            if (u == null) {
                throw new Refused("请重新登录", "4040");
            }
            return u;
        }

        /** A full URL for a path that the server serves, as the fields the app loads as-is need. */
        String abs(String path) {
            if (path == null || path.isEmpty() || path.startsWith("http")) {
                return path == null ? "" : path;
            }
            String host = headers.getFirst("Host");
            return "http://" + (host == null ? "127.0.0.1:" + s.port() : host) + path;
        }
    }
}
