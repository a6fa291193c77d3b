// Part of the stand-in for the merchant platform server (see BackendServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One request as a route sees it: path parameters, query, body (JSON or form) and the session's account. */
class Call {

    final BackendServer server;
    final Db db;
    final HttpExchange ex;
    final JsonObject body;
    final Map<String, String> params = new HashMap<>();
    final Map<String, String> query;
    JsonObject account;

    Call(BackendServer server, HttpExchange ex, JsonObject body) {
        this.server = server;
        this.db = server.db;
        this.ex = ex;
        this.body = body;
        this.query = BackendServer.parseQuery(ex.getRequestURI().getRawQuery());
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    String p(String name) {
        return params.get(name);
    }

    /** A query value, null when absent or empty. */
    String q(String name) {
        String v = query.get(name);
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    /** A body value as text, null when absent or empty. */
    String b(String name) {
        String v = Db.s(body, name);
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    String need(String name, String label) {
        String v = b(name);
        if (v == null) {
            throw new BackendServer.ApiError("400", "请填写" + label);
        }
        return v;
    }

    /** The address the client used to reach this server, for URLs handed back to it. */
    String base() {
        String host = header("Host");
        return "http://" + (host == null ? "localhost:" + server.getPort() : host);
    }

    /** Replaces {base} in seeded URLs. */
    JsonElement withBase(JsonElement e) {
        return new com.google.gson.JsonParser().parse(BackendServer.GSON.toJson(e).replace("{base}", base()));
    }

    String accountId() {
        return Db.s(account, "id");
    }

    /** The store {sid} (or the given id), checked against the caller's staff records (HTTP 403 otherwise). */
    JsonObject store(String sid) {
        JsonObject store = db.byId("stores", sid);
        if (store == null || staff(sid) == null) {
            throw new BackendServer.ApiError("403", "无权访问该门店", null, 403);
        }
        return store;
    }

    JsonObject store() {
        return store(p("sid"));
    }

    /** The caller's own staff record in a store. */
    JsonObject staff(String sid) {
        for (JsonObject st : db.all("staff")) {
            if (sid.equals(Db.s(st, "storeId")) && Db.s(account, "mobile").equals(Db.s(st, "mobile"))) {
                return st;
            }
        }
        return null;
    }

    /** Owners and admins manage the store's employees and settings. */
    void requireManager(String sid) {
        JsonObject me = staff(sid);
        if (me == null || !("owner".equals(Db.s(me, "role")) || me.get("ifAdmin").getAsBoolean())) {
            throw new BackendServer.ApiError("4003", "没有操作权限");
        }
    }

    /** Start of the day in the query's begin parameter (beginTime or beginDate), or Long.MIN_VALUE. */
    long from(String key) {
        LocalDate d = date(q(key));
        return d == null ? Long.MIN_VALUE : d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** End of the day in the query's end parameter, or Long.MAX_VALUE. */
    long to(String key) {
        LocalDate d = date(q(key));
        return d == null ? Long.MAX_VALUE : d.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1;
    }

    private static LocalDate date(String v) {
        if (v == null) {
            return null;
        }
        try {
            return LocalDate.parse(v.length() > 10 ? v.substring(0, 10) : v);
        } catch (DateTimeParseException e) {
            throw new BackendServer.ApiError("400", "日期格式错误：" + v);
        }
    }

    boolean in(JsonObject record, long from, long to) {
        long t = record.get("t").getAsLong();
        return t >= from && t <= to;
    }

    /** A page of rows: {pageNum, pageSize, pages, total, list}. */
    JsonObject page(List<? extends JsonElement> rows) {
        int pageNum = Math.max(1, intQ("pageNum", 1));
        int pageSize = Math.max(1, intQ("pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < rows.size() && i < pageNum * pageSize; i++) {
            list.add(rows.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("pageNum", pageNum);
        o.addProperty("pageSize", pageSize);
        o.addProperty("pages", (rows.size() + pageSize - 1) / pageSize);
        o.addProperty("total", rows.size());
        o.add("list", list);
        return o;
    }

    int intQ(String name, int def) {
        try {
            return q(name) == null ? def : Integer.parseInt(q(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String money(BigDecimal v) {
        return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    static BigDecimal dec(String v) {
        return v == null || v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }
}
