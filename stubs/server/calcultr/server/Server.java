// Stand-in for the app's server (it can't be had here): a small in-memory HTTP server answering the app's endpoints.
package calcultr.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;

public class Server {
    private static final String PREFIX = "/Neptune/rtg_hhj/";
    private static final String SETTINGS_FILE = "stubs/server/calcultr/server/server.properties";
    private static Server instance;

    public final Properties settings = new Properties();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>(); // by id, registration order
    private int nextUserId = 1;
    private int nextTransaction = 1;

    static class User {
        String id, name, mobile, password, deviceId, refCode, inviterCode;
        String token, sessionDevice, pendingTransaction;
        final List<String[]> recharges = new ArrayList<>(); // amount, date, status
        final Map<String, Integer> done = new HashMap<>(); // "yyyy-MM-dd kind" -> count
    }

    private Server() throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get(SETTINGS_FILE))) {
            settings.load(in);
        }
    }

    public static synchronized Server ensureStarted() {
        if (instance != null) return instance;
        try {
            Server s = new Server();
            int port = Integer.getInteger("server.port", s.intSetting("port"));
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            http.createContext("/", s::handle);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
            instance = s;
            return s;
        } catch (IOException e) {
            throw new RuntimeException("Could not start the stand-in server", e);
        }
    }

    public synchronized void recordDone(String userId, String kind) {
        User u = users.get(userId);
        if (u != null) u.done.merge(LocalDate.now() + " " + kind, 1, Integer::sum);
    }

    public synchronized void reset() {
        users.clear();
        nextUserId = 1;
        nextTransaction = 1;
    }

    private int intSetting(String key) {
        return Integer.parseInt(settings.getProperty(key, "0").trim());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject reply = path.startsWith(PREFIX) ? answer(path.substring(PREFIX.length()), body) : null;
        if (reply == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized JsonObject answer(String name, String body) {
        switch (name) {
            case "Publishing_Code": return publishingCode();
            case "Re_Up": return register(form(body));
            case "Login": return login(form(body));
            case "Task_Count": return taskCount(form(body));
            case "Balance": return balance(json(body));
            case "Recharge": return recharge(json(body));
            case "History_List": return historyList(json(body));
            case "Group_List": return groupList(json(body));
            default: return null;
        }
    }

    private JsonObject publishingCode() {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"Banner", "Banner1", "Banner2", "Interstial", "subscribe", "JoinTelegram", "Privacy"})
            o.addProperty(k, settings.getProperty(k, ""));
        return o;
    }

    private JsonObject register(Map<String, String> f) {
        if (byMobile(f.get("mobile")) != null) return obj("flag", "0", "info", "Mobile number already registered");
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.name = f.get("name");
        u.mobile = f.get("mobile");
        u.password = f.get("password");
        u.deviceId = f.get("device_id");
        u.inviterCode = f.get("referral");
        do {
            StringBuilder code = new StringBuilder("CAL").append(u.id);
            for (int i = 0; i < 3; i++) code.append((char) ('A' + random.nextInt(26)));
            u.refCode = code.toString();
        } while (byRefCode(u.refCode));
        users.put(u.id, u);
        return obj("flag", "1", "info", "Registration successful");
    }

    private JsonObject login(Map<String, String> f) {
        User u = byMobile(f.get("mobile"));
        if (u == null) return obj("flag", "0", "info", "Mobile number not registered");
        if (!Objects.equals(u.password, f.get("password"))) return obj("flag", "0", "info", "Wrong password");
        u.sessionDevice = f.get("device_id");
        byte[] t = new byte[16];
        random.nextBytes(t);
        u.token = HexFormat.of().formatHex(t);
        return obj("flag", "1", "info", "Login successful", "UserId", u.id, "Name", u.name,
                "Mobile", u.mobile, "RefCode", u.refCode, "Token", u.token);
    }

    private JsonObject taskCount(Map<String, String> f) {
        User u = session(users.get(f.get("user_id")), f.get("device_id"));
        if (u == null) return obj("ex", "Session expired");
        int clicksLeft = left(u, "click", "clicks_per_day");
        int installsLeft = left(u, "install", "installs_per_day");
        return obj("VwTot", intSetting("views_per_day"), "VwLeft", left(u, "view", "views_per_day"),
                "ClikTot", intSetting("clicks_per_day"), "ClikLeft", clicksLeft,
                "InstllTot", intSetting("installs_per_day"), "InstllLeft", installsLeft,
                "appSize", settings.getProperty("appSize", ""),
                "Next", clicksLeft > 0 ? "Click" : installsLeft > 0 ? "Install" : "None");
    }

    private JsonObject balance(JsonObject j) {
        User u = session(users.get(str(j, "userId")), str(j, "deviceId"));
        if (u == null) return obj("type", "01");
        long balance = balanceOf(u);
        int min = intSetting("min_recharge");
        if (balance < min) return obj("status", "1", "message", "Minimum balance for recharge is " + min, "balance", balance);
        u.pendingTransaction = "TX" + nextTransaction++;
        return obj("status", "0", "balance", balance, "transactionId", u.pendingTransaction, "responseText", balance);
    }

    private JsonObject recharge(JsonObject j) {
        User u = session(users.get(str(j, "userId")), str(j, "deviceId"));
        String tx = str(j, "transactionId");
        String phone = str(j, "phone");
        long amount = phone != null && phone.trim().matches("\\d{1,15}") ? Long.parseLong(phone.trim()) : 0;
        String text;
        if (u == null) text = "Session expired";
        else if (tx == null || !tx.equals(u.pendingTransaction)) text = "Invalid transaction";
        else if (amount <= 0) text = "Invalid amount";
        else if (amount > balanceOf(u)) text = "Insufficient balance";
        else {
            String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            u.recharges.add(new String[] {String.valueOf(amount), now, "Pending"});
            u.pendingTransaction = null;
            text = "Recharge request of " + amount + " received";
        }
        return obj("data", text);
    }

    private JsonObject historyList(JsonObject j) {
        User u = session(byMobile(str(j, "mobile")), str(j, "deviceId"));
        if (u == null) return obj("status", "01");
        JsonArray items = new JsonArray();
        for (int i = u.recharges.size() - 1; i >= 0; i--) {
            String[] r = u.recharges.get(i);
            items.add(obj("amount", r[0], "date", r[1], "status", r[2]));
        }
        return items(items);
    }

    private JsonObject groupList(JsonObject j) {
        User u = session(users.get(str(j, "userId")), str(j, "deviceId"));
        if (u == null) return obj("status", "01");
        JsonArray items = new JsonArray();
        for (User m : invitees(u)) items.add(obj("name", m.name, "mobile", m.mobile));
        return items(items);
    }

    private long balanceOf(User u) {
        long balance = intSetting("signup_bonus") + (long) intSetting("referral_bonus") * invitees(u).size();
        for (String[] r : u.recharges) balance -= Long.parseLong(r[0]);
        return balance;
    }

    private int left(User u, String kind, String key) {
        return Math.max(0, intSetting(key) - u.done.getOrDefault(LocalDate.now() + " " + kind, 0));
    }

    private List<User> invitees(User u) {
        List<User> list = new ArrayList<>();
        for (User m : users.values()) if (u.refCode.equals(m.inviterCode)) list.add(m);
        return list;
    }

    private User session(User u, String deviceId) {
        return u != null && u.sessionDevice != null && u.sessionDevice.equals(deviceId) ? u : null;
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) if (mobile != null && mobile.equals(u.mobile)) return u;
        return null;
    }

    private boolean byRefCode(String code) {
        for (User u : users.values()) if (code.equals(u.refCode)) return true;
        return false;
    }

    private static JsonObject items(JsonArray items) {
        JsonObject o = new JsonObject();
        o.add("items", items);
        return o;
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.addProperty((String) keysAndValues[i], v == null ? null : String.valueOf(v));
        }
        return o;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> f = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            f.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return f;
    }

    @SuppressWarnings("deprecation")
    private static JsonObject json(String body) {
        if (body.isBlank()) return new JsonObject();
        JsonElement e = new JsonParser().parse(body);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject j, String key) {
        JsonElement e = j.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
