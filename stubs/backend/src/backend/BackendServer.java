// Stand-in for the frystock app's server: a small working replacement, not the real back end.
// It answers the app's GET calls from a JSON data file, keeps login codes, users, tokens and
// formula selections in memory, and serves the files found in the "files" folder beside the data.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=utf-8";
    private static final Map<String, String> MARKET_PREFIX = Map.of("listA", "HS-", "listN", "XSB-", "listB", "HK-");

    // Shapes of the data file; Gson fills them.
    static class Data {
        Update update;
        List<Index> indexes = List.of();
        JsonObject market = new JsonObject();
        List<Item> messages = List.of();
        List<Item> picks = List.of();
        List<Formula> formulas = List.of();
        List<Alert> alerts = List.of();
    }

    static class Update {
        String version, content, file;
    }

    static class Index {
        String indexname, indexvalue, indexzde, indexzdf;
    }

    static class Item {
        String id, stockName, stockCode, title, content;
        int market, messageType;
        double hoursAgo;
        List<String> images = List.of(), files = List.of();
    }

    static class Formula {
        String id, code, name, desc;
        List<String> images = List.of();
    }

    static class Alert {
        String stockName, stockCode, chg, formulaCode;
        double price;
        int daysAgo, minutesAgo, atMinute;
    }

    private final Data data;
    private final Path filesDir;
    private final HttpServer server;
    private final ExecutorService pool;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong nextUserId = new AtomicLong(10001);
    private final Map<String, String> codes = new ConcurrentHashMap<>();            // phone -> last code
    private final Map<String, String> users = new ConcurrentHashMap<>();            // phone -> user idStr
    private final Map<String, String> tokens = new ConcurrentHashMap<>();           // token -> user idStr
    private final Map<String, Set<String>> selections = new ConcurrentHashMap<>();  // user idStr -> formula codes
    private LocalDate clockDay;
    private long clockNow;

    private BackendServer(int port, String dataFile) throws IOException {
        Path dataPath = Paths.get(dataFile).toAbsolutePath().normalize();
        try (Reader in = Files.newBufferedReader(dataPath, UTF_8)) {
            data = GSON.fromJson(in, Data.class);
        }
        filesDir = dataPath.getParent().resolve("files");
        for (int i = 0; i < data.messages.size(); i++) data.messages.get(i).id = String.valueOf(1001 + i);
        for (int i = 0; i < data.picks.size(); i++) data.picks.get(i).id = String.valueOf(2001 + i);
        for (int i = 0; i < data.formulas.size(); i++) data.formulas.get(i).id = String.valueOf(3001 + i);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    public static BackendServer start(int port, String dataFile) {
        try {
            BackendServer s = new BackendServer(port, dataFile);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public String codeFor(String phone) {
        return phone == null ? null : codes.get(phone);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? num(args[0], 8080) : 8080;
        BackendServer s = start(port, args.length > 1 ? args[1] : "stubs/backend/data.json");
        System.out.println("frystock stand-in server at " + s.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!"GET".equals(ex.getRequestMethod())) {
                send(ex, 405, JSON, GSON.toJson(fail("只支持GET请求")).getBytes(UTF_8));
            } else if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
            } else {
                Object answer = route(path, query(ex.getRequestURI().getRawQuery()));
                if (answer == null) send(ex, 404, JSON, GSON.toJson(fail("接口不存在: " + path)).getBytes(UTF_8));
                else send(ex, 200, JSON, GSON.toJson(answer).getBytes(UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, JSON, GSON.toJson(fail("服务器错误: " + e)).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object route(String path, Map<String, String> q) {
        return switch (path) {
            case "/web/front/fdxctrl/fs" -> sendCode(arg(q, "u_telephone"));
            case "/web/front/login" -> login(arg(q, "telephone"), arg(q, "u_test"));
            case "/web/front/app/new_version" -> map("version", data.update.version,
                    "download_content", data.update.content, "download_url", url() + "/files/" + data.update.file);
            case "/web/globalindex/list" -> map("list", data.indexes);
            case "/web/securityCount/tsecurityCountMarket" -> map("data", data.market);
            case "/web/front/kanpan/pagelist" -> messages(q);
            case "/web/front/jingu/pagelist" -> picks(q);
            case "/web/front/alert/page" -> alerts(q, "true".equals(arg(q, "istoday"))
                    ? a -> isToday(alertTime(a)) : a -> true);
            case "/web/front/alert/history" -> alerts(q, a -> arg(q, "code").equals(a.formulaCode));
            case "/web/front/formula/find" -> findFormula(arg(q, "code"));
            case "/web/front/user/formula/all" -> allFormulas(arg(q, "key"));
            case "/web/front/user/userformula/add" -> select(arg(q, "key"), arg(q, "codes"), true);
            case "/web/front/user/userformula/delete" -> select(arg(q, "key"), arg(q, "codes"), false);
            default -> null;
        };
    }

    // Login

    private Object sendCode(String phone) {
        if (phone.isEmpty()) return fail("手机号码不能为空");
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        System.out.println("[SMS] code for " + phone + ": " + code);
        return map("success", true, "msg", "验证码已发送");
    }

    private Object login(String phone, String code) {
        String kept = codes.get(phone);
        if (kept == null || !kept.equals(code)) return fail("验证码错误");
        String user = users.computeIfAbsent(phone, p -> String.valueOf(nextUserId.getAndIncrement()));
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return map("success", true, "msg", "登录成功", "token", token, "user", map("idStr", user));
    }

    // Messages (看盘) and picks (金股)

    private Object messages(Map<String, String> q) {
        long now = now();
        List<Object> rows = new ArrayList<>();
        for (Item m : newestFirst(data.messages, num(arg(q, "marketType"), 0))) {
            rows.add(map("title", m.title, "content", m.content, "createTime", createTime(m, now),
                    "messageType", m.messageType, "imgList", images(m.images, m.id), "fileList", files(m.files)));
        }
        return map("page", map("totalProperty", rows.size(), "datas", page(rows, q)));
    }

    private Object picks(Map<String, String> q) {
        long now = now();
        List<Object> rows = new ArrayList<>();
        for (Item p : newestFirst(data.picks, num(arg(q, "marketType"), 0))) {
            rows.add(map("stockName", p.stockName, "stockCode", p.stockCode, "title", p.title, "content", p.content,
                    "createTime", String.valueOf(createTime(p, now)), "imgList", images(p.images, p.id),
                    "fileList", files(p.files)));
        }
        return map("total", rows.size(), "page", map("datas", q.containsKey("page") ? page(rows, q) : rows));
    }

    private static List<Item> newestFirst(List<Item> items, int market) {
        List<Item> out = new ArrayList<>();
        for (Item i : items) if (market == 0 || i.market == market) out.add(i);
        out.sort(Comparator.comparingDouble(i -> i.hoursAgo));
        return out;
    }

    private static long createTime(Item i, long now) {
        return now - (long) (i.hoursAgo * 3_600_000);
    }

    // Alerts (预警)

    private Object alerts(Map<String, String> q, Predicate<Alert> keep) {
        List<Alert> list = new ArrayList<>();
        for (Alert a : data.alerts) if (keep.test(a)) list.add(a);
        list.sort(Comparator.comparingLong(this::alertTime).reversed());
        if ("stockCode".equals(arg(q, "sort"))) {
            Comparator<Alert> byCode = Comparator.comparing(a -> a.stockCode);
            list.sort("desc".equalsIgnoreCase(arg(q, "dir")) ? byCode.reversed() : byCode);
        }
        List<Object> rows = new ArrayList<>();
        for (Alert a : list) {
            Formula f = formula(a.formulaCode);
            rows.add(map("stockName", a.stockName, "stockCode", a.stockCode, "price", a.price, "chg", a.chg,
                    "formulaCode", a.formulaCode, "alertName", f == null ? "" : f.name, "alertTime", alertTime(a)));
        }
        return map("total", rows.size(), "page", map("datas", page(rows, q)));
    }

    // Today's alerts stay within today; earlier ones sit at a minute of their day.
    private long alertTime(Alert a) {
        long now = now();
        LocalDate today = today();
        if (a.daysAgo <= 0) return Math.max(startOf(today), now - a.minutesAgo * 60_000L);
        return startOf(today.minusDays(a.daysAgo)) + a.atMinute * 60_000L;
    }

    private boolean isToday(long millis) {
        LocalDate today = today();
        return millis >= startOf(today) && millis < startOf(today.plusDays(1));
    }

    private static long startOf(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    // "Now" is fixed for a day so that repeated calls give the same times; java.time is used rather
    // than System.currentTimeMillis, which Robolectric replaces with its own clock.
    private synchronized long now() {
        LocalDate day = LocalDate.now();
        if (!day.equals(clockDay)) {
            clockDay = day;
            clockNow = Instant.now().toEpochMilli();
        }
        return clockNow;
    }

    private synchronized LocalDate today() {
        now();
        return clockDay;
    }

    // Formulas (预警公式)

    private Formula formula(String code) {
        for (Formula f : data.formulas) if (f.code.equals(code)) return f;
        return null;
    }

    private Object findFormula(String code) {
        Formula f = formula(code);
        if (f == null) return fail("公式不存在");
        return map("success", true, "stockFormula", map("name", f.name, "desc", f.desc, "imgList", images(f.images, f.id)));
    }

    private Object allFormulas(String token) {
        String user = tokens.get(token);
        Set<String> chosen = user == null ? Set.of() : selections.getOrDefault(user, Set.of());
        Map<String, Object> answer = map("success", true);
        for (String list : List.of("listA", "listN", "listB")) {
            List<Object> rows = new ArrayList<>();
            for (Formula f : data.formulas) {
                if (!f.code.startsWith(MARKET_PREFIX.get(list))) continue;
                rows.add(map("code", f.code, "name", f.name, "desc", f.desc, "imgList", images(f.images, f.id),
                        "selected", chosen.contains(f.code)));
            }
            answer.put(list, rows);
        }
        return answer;
    }

    private Object select(String token, String codeList, boolean add) {
        String user = tokens.get(token);
        if (user == null) return fail("请先登录");
        List<String> wanted = new ArrayList<>();
        for (String c : codeList.split(",")) if (!c.isBlank()) wanted.add(c.trim());
        if (wanted.isEmpty()) return fail("公式不存在");
        for (String c : wanted) if (formula(c) == null) return fail("公式不存在");
        Set<String> chosen = selections.computeIfAbsent(user, u -> ConcurrentHashMap.newKeySet());
        if (add) chosen.addAll(wanted);
        else chosen.removeAll(wanted);
        return map("success", true, "msg", add ? "添加成功" : "删除成功");
    }

    // Attachments and files

    private static List<Object> images(List<String> names, String ownerId) {
        List<Object> out = new ArrayList<>();
        for (int k = 0; k < names.size(); k++) {
            String name = names.get(k);
            out.add(map("fileName", name, "fileType", name.substring(name.lastIndexOf('.') + 1),
                    "idStr", ownerId + "0" + (k + 1), "messageId", ownerId, "savePath", "files/" + name));
        }
        return out;
    }

    private static List<Object> files(List<String> names) {
        List<Object> out = new ArrayList<>();
        for (String name : names) out.add(map("fileName", name, "savePath", "files/" + name));
        return out;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path file = filesDir.resolve(name).normalize();
        if (name.isEmpty() || !file.startsWith(filesDir) || !Files.isRegularFile(file)) {
            send(ex, 404, JSON, GSON.toJson(fail("文件不存在")).getBytes(UTF_8));
            return;
        }
        String type = name.endsWith(".pdf") ? "application/pdf"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    // Helpers

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            q.put(URLDecoder.decode(key, UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return q;
    }

    private static String arg(Map<String, String> q, String key) {
        return q.getOrDefault(key, "").trim();
    }

    private static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    // One 1-based page of rows ("rows" missing or not positive: all of them).
    private static List<Object> page(List<Object> all, Map<String, String> q) {
        int page = Math.max(1, num(arg(q, "page"), 1));
        int rows = num(arg(q, "rows"), 0);
        long size = rows > 0 ? rows : Integer.MAX_VALUE;
        long from = (page - 1) * size;
        if (from >= all.size()) return List.of();
        return all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    private static Map<String, Object> fail(String msg) {
        return map("success", false, "msg", msg);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }
}
