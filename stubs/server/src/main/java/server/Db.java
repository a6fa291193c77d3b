// Part of the stand-in for the merchant platform server (see BackendServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's data, held in memory: the seed file's tree, the sessions, SMS codes and uploads.
 * Seeded records carry "day" (days from today, 0 = today) and "time" (HH:mm:ss); at load they get "t",
 * the epoch milliseconds, so that "today" always has data.
 */
class Db {

    final JsonObject root;
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> resetIds = new HashMap<>();
    final Map<String, String> rememberTokens = new HashMap<>();
    final Map<String, String> authTokens = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 90000;

    private Db(JsonObject root) {
        this.root = root;
    }

    static Db load() {
        try (Reader r = new InputStreamReader(Db.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            Db db = new Db(new JsonParser().parse(r).getAsJsonObject());
            for (Map.Entry<String, JsonElement> e : db.root.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    for (JsonElement item : e.getValue().getAsJsonArray()) {
                        if (item.isJsonObject() && item.getAsJsonObject().has("day")) {
                            JsonObject o = item.getAsJsonObject();
                            o.addProperty("t", time(o.get("day").getAsInt(), s(o, "time")));
                        }
                    }
                }
            }
            for (Map.Entry<String, JsonElement> e : db.root.getAsJsonObject("files").entrySet()) {
                db.files.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
            }
            return db;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    static long time(int day, String hms) {
        return LocalDate.now().plusDays(day).atTime(hms == null ? LocalTime.MIDNIGHT : LocalTime.parse(hms))
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** A member as text, null when absent or JSON null. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    JsonArray array(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    List<JsonObject> all(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    List<JsonObject> where(String name, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all(name)) {
            if (value != null && value.equals(s(o, key))) {
                list.add(o);
            }
        }
        return list;
    }

    JsonObject first(String name, String key, String value) {
        List<JsonObject> l = where(name, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    JsonObject byId(String name, String id) {
        return first(name, "id", id);
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    String smsCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    /** The account of the request's session: header token (remember-me), Bearer auth-token, or the cookies. */
    JsonObject session(String token, String bearer, HttpExchange ex) {
        String id = token == null ? null : rememberTokens.get(token);
        if (id == null && bearer != null) {
            id = authTokens.get(bearer);
        }
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (id == null && cookies != null) {
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && id == null) {
                    id = "remember-me".equals(kv[0]) ? rememberTokens.get(kv[1])
                            : "auth-token".equals(kv[0]) ? authTokens.get(kv[1]) : null;
                }
            }
        }
        return id == null ? null : byId("accounts", id);
    }

    static Comparator<JsonObject> newestFirst() {
        return (a, b) -> Long.compare(b.get("t").getAsLong(), a.get("t").getAsLong());
    }
}
