// Part of the stand-in for the merchant platform server (see BackendServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The cashier qualification registry, its option lists and the image upload (/mch/paychannel/v1). */
class RegistryRoutes {

    private static final String V = "/mch/paychannel/v1";
    private static final String R = V + "/registry";
    /** Statuses in which the applicant may still change the data: filling in, or failed. */
    private static final List<Integer> EDITABLE = Arrays.asList(1, 3, 5, 7, 11);
    private static final List<String> FIXED = Arrays.asList("id", "auditId", "storeId", "status", "ifUsing", "t", "day",
            "time", "memo", "merchantType", "categoryName");
    private static final String[][] SECTIONS = {
            {"legalName", "legalIdCard", "legalStartDate", "legalEndDate", "idcardFaceImg", "idcardBackImg", "idcardHandImg"},
            {"businessLicenseNo", "businessLicenseName", "businessLicenseImg"},
            {"categoryId", "doorImg", "cashierImg", "linkMan", "linkManPhone"},
            {"bankAccount", "bankName", "bankBranchName", "preBankMobile"}};
    private static final String[] BANK = {"channelCode", "bankAccount", "bankAccountname", "bankName", "bankProvinceName",
            "bankProvinceCode", "bankCityName", "bankCityCode", "bankBranchName", "bankBranchCode", "preBankMobile",
            "bankcardImg", "bankcardHandImg"};

    static void register(BackendServer s) {
        s.route("GET", R + "/current-audit", true, c -> {
            JsonObject o = new JsonObject();
            JsonObject using = null;
            for (JsonObject b : infos(c)) {
                if (using == null || b.get("ifUsing").getAsBoolean()) {
                    using = b;
                }
            }
            if (using == null) {
                o.addProperty("status", 0);
                return o;
            }
            JsonObject a = audit(c, using);
            for (String k : new String[]{"status", "auditId", "settlementType", "channelCode", "baseInfoId", "perfect", "name", "memo"}) {
                o.add(k, a.get(k));
            }
            return o;
        });
        s.route("GET", R + "/mch-base-infos", true, c -> {
            JsonArray list = new JsonArray();
            for (JsonObject b : infos(c)) {
                list.add(audit(c, b));
            }
            return list;
        });
        s.route("GET", R + "/store-channels", true, c -> {
            JsonArray list = new JsonArray();
            for (JsonObject b : infos(c)) {
                list.add(audit(c, b));
            }
            return list;
        });
        s.route("GET", R + "/store-base-infos", true, c -> {
            JsonArray list = new JsonArray();
            for (JsonObject b : infos(c)) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "storeId", "categoryId", "categoryName", "provinceName", "cityName",
                        "districtName", "address", "doorImg", "linkMan", "linkManPhone", "status"}) {
                    o.add(k, b.get(k));
                }
                list.add(o);
            }
            return list;
        });
        s.route("GET", R + "/merchant-types", true, c -> c.db.array("merchantTypes"));
        s.route("POST", R + "/mch-base-infos", true, c -> {
            String sid = c.need("storeId", "storeId");
            c.store(sid);
            JsonObject type = c.db.first("merchantTypes", "merchantType", c.need("merchantType", "商户类型"));
            if (type == null) {
                throw new BackendServer.ApiError("6002", "商户类型不存在");
            }
            JsonObject b = new JsonObject();
            b.addProperty("id", c.db.newId());
            b.addProperty("auditId", c.db.newId());
            b.addProperty("storeId", sid);
            b.addProperty("merchantType", Db.s(type, "merchantType"));
            b.addProperty("settlementType", Db.s(type, "settlementType"));
            b.addProperty("channelCode", Db.s(type, "channelCode"));
            b.addProperty("status", 1);
            b.addProperty("memo", "");
            b.addProperty("ifUsing", c.db.where("baseInfos", "storeId", sid).isEmpty());
            merge(c, b);
            c.db.array("baseInfos").add(b);
            JsonObject o = new JsonObject();
            o.addProperty("baseInfoId", Db.s(b, "id"));
            return o;
        });
        s.route("GET", R + "/mch-base-infos/{id}", true, c -> {
            JsonObject o = info(c).deepCopy();
            o.add("perfect", audit(c, info(c)).get("perfect"));
            o.addProperty("updatedAt", o.get("t").getAsLong());
            for (String k : new String[]{"t", "day", "time"}) {
                o.remove(k);
            }
            return o;
        });
        s.route("PUT", R + "/mch-base-infos/{id}", true, c -> {
            JsonObject b = info(c);
            if (!EDITABLE.contains(b.get("status").getAsInt())) {
                throw new BackendServer.ApiError("6003", "资料审核中或已通过，不能修改");
            }
            merge(c, b);
            return null;
        });
        s.route("GET", R + "/mch-base-infos/{id}/info-status", true, c -> {
            String[] st = sections(info(c));
            JsonObject o = new JsonObject();
            o.addProperty("personStatus", st[0]);
            o.addProperty("businessInfoStatus", st[1]);
            o.addProperty("storeStatus", st[2]);
            o.addProperty("bankcardInfoStatus", st[3]);
            return o;
        });
        s.route("POST", R + "/mch-base-infos/{id}/submit", true, c -> {
            JsonObject b = info(c);
            if (!EDITABLE.contains(b.get("status").getAsInt())) {
                throw new BackendServer.ApiError("6003", "资料审核中或已通过，不能重复提交");
            }
            if (String.join("", sections(b)).contains("0")) {
                throw new BackendServer.ApiError("6004", "资料未完善，请补充后再提交");
            }
            b.addProperty("status", 2);
            b.addProperty("memo", "");
            b.addProperty("t", System.currentTimeMillis());
            JsonObject log = new JsonObject();
            log.addProperty("auditId", Db.s(b, "auditId"));
            log.addProperty("status", 2);
            log.addProperty("content", "资料已提交，等待审核");
            log.addProperty("t", System.currentTimeMillis());
            c.db.array("auditLogs").add(log);
            return null;
        });
        s.route("POST", R + "/mch-base-infos/{id}/bankcard", true, c -> {
            JsonObject b = info(c);
            if (b.get("status").getAsInt() != 10) {
                throw new BackendServer.ApiError("6005", "审核通过后才能变更银行卡");
            }
            c.need("bankAccount", "银行卡号");
            c.need("bankName", "开户银行");
            for (String k : BANK) {
                if (c.b(k) != null) {
                    b.addProperty(k, c.b(k));
                }
            }
            b.addProperty("t", System.currentTimeMillis());
            return null;
        });
        s.route("GET", R + "/audits/{auditId}/logs", true, c -> {
            JsonObject b = c.db.first("baseInfos", "auditId", c.p("auditId"));
            if (b == null) {
                throw new BackendServer.ApiError("6001", "资料不存在");
            }
            c.store(Db.s(b, "storeId"));
            List<JsonObject> logs = c.db.where("auditLogs", "auditId", c.p("auditId"));
            Collections.reverse(StoreRoutes.sorted(logs));
            JsonArray list = new JsonArray();
            for (JsonObject l : logs) {
                JsonObject o = new JsonObject();
                o.add("status", l.get("status"));
                o.addProperty("createdAt", l.get("t").getAsLong());
                o.addProperty("content", Db.s(l, "content"));
                o.addProperty("channelCode", Db.s(b, "channelCode"));
                o.addProperty("settlementType", Db.s(b, "settlementType"));
                list.add(o);
            }
            return list;
        });
        s.route("GET", R + "/categorys", true, c -> c.db.array("registryCategorys"));
        s.route("GET", V + "/provinces", true, c -> options(c.db.all("areas")));
        s.route("GET", V + "/provinces/{p}/citys", true, c -> options(children(c.db, c.p("p"))));
        s.route("GET", V + "/provinces/{p}/citys/{c}/districts", true, c -> options(children(c.db, c.p("c"))));
        s.route("GET", R + "/banks", true, c -> {
            List<JsonElement> names = new ArrayList<>();
            for (JsonElement e : c.db.array("banks")) {
                if (c.q("key") == null || e.getAsString().contains(c.q("key"))) {
                    names.add(e);
                }
            }
            return c.page(names);
        });
        s.route("GET", V + "/bank-branchs", true, c -> {
            JsonArray list = new JsonArray();
            for (JsonObject b : c.db.all("branches")) {
                boolean match = true;
                for (String k : new String[]{"bankName", "provName", "cityName"}) {
                    match &= c.q(k) == null || c.q(k).equals(Db.s(b, k));
                }
                if (match && (c.q("key") == null || Db.s(b, "name").contains(c.q("key")))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("code", Db.s(b, "code"));
                    o.addProperty("name", Db.s(b, "name"));
                    list.add(o);
                }
            }
            return list;
        });
        s.route("POST", V + "/upload/base64", true, c -> {
            String data = c.need("base64", "图片");
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(data.substring(data.indexOf(',') + 1));
            } catch (IllegalArgumentException e) {
                throw new BackendServer.ApiError("6006", "图片数据无效");
            }
            if (bytes.length == 0) {
                throw new BackendServer.ApiError("6006", "图片数据无效");
            }
            String name = c.db.newId() + (bytes[0] == (byte) 0x89 ? ".png" : ".jpg");
            c.db.files.put(name, bytes);
            JsonObject o = new JsonObject();
            o.addProperty("url", c.base() + "/files/" + name);
            return o;
        });
    }

    /** The store's base infos (query storeId), oldest first. */
    private static List<JsonObject> infos(Call c) {
        String sid = c.q("storeId");
        if (sid == null) {
            throw new BackendServer.ApiError("400", "缺少 storeId");
        }
        c.store(sid);
        return c.db.where("baseInfos", "storeId", sid);
    }

    private static JsonObject info(Call c) {
        JsonObject b = c.db.byId("baseInfos", c.p("id"));
        if (b == null) {
            throw new BackendServer.ApiError("6001", "资料不存在");
        }
        c.store(Db.s(b, "storeId"));
        return b;
    }

    /** A base info as a list row (Audit): with its completion percentage and display name. */
    private static JsonObject audit(Call c, JsonObject b) {
        String[] st = sections(b);
        int done = 0, all = 0;
        for (int i = 0; i < st.length; i++) {
            if (i != 1 || !"PERSONAL".equals(Db.s(b, "merchantType"))) {
                all++;
                done += st[i].equals("1") ? 1 : 0;
            }
        }
        String name = Db.s(b, "businessLicenseName") != null ? Db.s(b, "businessLicenseName")
                : Db.s(b, "legalName") != null ? Db.s(b, "legalName") : Db.s(c.db.byId("stores", Db.s(b, "storeId")), "name");
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "auditId", "merchantType", "settlementType", "channelCode", "status", "memo",
                "ifUsing", "doorImg"}) {
            o.add(k, b.get(k));
        }
        o.addProperty("baseInfoId", Db.s(b, "id"));
        o.addProperty("perfect", done * 100 / all);
        o.addProperty("merchantName", name);
        o.addProperty("name", name);
        o.addProperty("updatedAt", b.get("t").getAsLong());
        return o;
    }

    /** "1"/"0" for the person, business licence, store and bank sections; a personal merchant has no licence. */
    private static String[] sections(JsonObject b) {
        String[] st = new String[SECTIONS.length];
        for (int i = 0; i < SECTIONS.length; i++) {
            boolean done = i == 1 && "PERSONAL".equals(Db.s(b, "merchantType"));
            if (!done) {
                done = true;
                for (String k : SECTIONS[i]) {
                    done &= Db.s(b, k) != null && !Db.s(b, k).isEmpty();
                }
            }
            if (i == 3 && "ENTERPRISE".equals(Db.s(b, "merchantType"))) {
                done &= Db.s(b, "bankAccountLicenseImg") != null;
            }
            st[i] = done ? "1" : "0";
        }
        return st;
    }

    /** Copies the body's non-empty fields onto a base info. */
    private static void merge(Call c, JsonObject b) {
        for (Map.Entry<String, JsonElement> e : c.body.entrySet()) {
            if (!FIXED.contains(e.getKey()) && c.b(e.getKey()) != null) {
                b.addProperty(e.getKey(), c.b(e.getKey()));
            }
        }
        if (c.b("categoryId") != null) {
            JsonObject cat = find(c.db.array("registryCategorys"), c.b("categoryId"));
            if (cat == null) {
                throw new BackendServer.ApiError("6007", "经营类目不存在");
            }
            b.addProperty("categoryName", Db.s(cat, "name"));
        }
        b.addProperty("t", System.currentTimeMillis());
    }

    private static JsonObject find(JsonArray tree, String id) {
        for (JsonElement e : tree) {
            JsonObject o = e.getAsJsonObject();
            if (id.equals(Db.s(o, "id"))) {
                return o;
            }
            JsonObject sub = o.has("children") ? find(o.getAsJsonArray("children"), id) : null;
            if (sub != null) {
                return sub;
            }
        }
        return null;
    }

    private static JsonArray options(List<JsonObject> areas) {
        JsonArray list = new JsonArray();
        for (JsonObject a : areas) {
            JsonObject o = new JsonObject();
            o.addProperty("code", Db.s(a, "code"));
            o.addProperty("name", Db.s(a, "name"));
            list.add(o);
        }
        return list;
    }

    /** The path province → city → district down to the area with this code, or null. */
    static List<JsonObject> areaPath(Db db, String code) {
        return code == null ? null : path(db.all("areas"), code);
    }

    private static List<JsonObject> path(List<JsonObject> level, String code) {
        for (JsonObject a : level) {
            List<JsonObject> rest = code.equals(Db.s(a, "code")) ? new ArrayList<JsonObject>()
                    : a.has("children") ? path(children(a), code) : null;
            if (rest != null) {
                rest.add(0, a);
                return rest;
            }
        }
        return null;
    }

    private static List<JsonObject> children(JsonObject a) {
        List<JsonObject> list = new ArrayList<>();
        if (a.has("children")) {
            for (JsonElement e : a.getAsJsonArray("children")) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The areas one level below the province or city with this code. */
    static List<JsonObject> children(Db db, String code) {
        List<JsonObject> p = areaPath(db, code);
        return p == null ? new ArrayList<JsonObject>() : children(p.get(p.size() - 1));
    }
}
