// Part of the stand-in for the merchant platform server (see BackendServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/** Stores, their employees, payments, e-card records and write-offs (/mch/store). */
class StoreRoutes {

    private static final String P = "/mch/store/v1/stores/{sid}";

    static void register(BackendServer s) {
        s.route("GET", "/mch/store/v1/accounts/{uid}/stores", true, c -> {
            JsonArray list = new JsonArray();
            for (JsonObject st : c.db.where("staff", "mobile", Db.s(c.account, "mobile"))) {
                list.add(shop(c, st));
            }
            return list;
        });
        s.route("GET", "/mch/store/v1/accounts/{uid}/stores/{sid}", true, c -> {
            c.store();
            JsonObject o = shop(c, c.staff(c.p("sid")));
            o.addProperty("mobile", Db.s(c.account, "mobile"));
            o.addProperty("headImg", Db.s(c.account, "headImg"));
            return o;
        });
        s.route("GET", "/mch/store/v2/stores/{sid}", true, c -> {
            JsonObject o = c.store().deepCopy();
            JsonObject cat = c.db.byId("itemCategorys", Db.s(o, "category"));
            o.addProperty("categoryName", cat == null ? "" : Db.s(cat, "name"));
            List<JsonObject> area = RegistryRoutes.areaPath(c.db, Db.s(o, "regionId"));
            StringBuilder name = new StringBuilder();
            for (JsonObject a : area == null ? new ArrayList<JsonObject>() : area) {
                name.append(Db.s(a, "name"));
            }
            o.addProperty("regionName", name.toString());
            o.remove("loginConfig");
            return o;
        });
        s.route("PUT", "/mch/store/v2/stores/{sid}", true, c -> {
            JsonObject store = c.store();
            c.requireManager(c.p("sid"));
            c.need("name", "店铺名称");
            if (c.b("category") != null && c.db.byId("itemCategorys", c.b("category")) == null) {
                throw new BackendServer.ApiError("2003", "主营类目不存在");
            }
            for (String k : new String[]{"logo", "name", "category", "mobile", "openingBegin", "openingEnd", "regionId",
                    "address", "memo"}) {
                if (c.body.has(k)) {
                    store.addProperty(k, c.b(k));
                }
            }
            for (String k : new String[]{"longitude", "latitude", "detailImgs"}) {
                if (c.body.has(k)) {
                    store.add(k, c.body.get(k));
                }
            }
            return null;
        });
        s.route("GET", "/mch/store/v2/stores/{sid}/store-configs/login", true, c -> {
            JsonObject o = new JsonObject();
            o.addProperty("configValue", Db.s(c.store(), "loginConfig"));
            return o;
        });
        s.route("PUT", "/mch/store/v2/stores/{sid}/store-configs/login", true, c -> {
            JsonObject store = c.store();
            c.requireManager(c.p("sid"));
            String v = c.need("configValue", "configValue");
            if (!v.equals("0") && !v.equals("1")) {
                throw new BackendServer.ApiError("400", "configValue 只能是 0 或 1");
            }
            store.addProperty("loginConfig", v);
            return null;
        });
        s.route("POST", "/mch/store/v1/feedbacks", true, c -> {
            JsonObject f = new JsonObject();
            f.addProperty("id", c.db.newId());
            f.addProperty("content", c.need("content", "反馈内容"));
            f.addProperty("images", c.b("images"));
            f.addProperty("browser", c.b("browser"));
            f.addProperty("accountId", c.accountId());
            f.addProperty("t", System.currentTimeMillis());
            c.db.array("feedbacks").add(f);
            return null;
        });
        s.route("GET", P + "/payment/qrcode", true, c -> qrCode(c, "pay"));
        s.route("GET", P + "/buy-card/qrcode", true, c -> qrCode(c, "buy-card"));

        s.route("GET", P + "/payment/journal/total/census", true, c -> {
            BigDecimal sum = BigDecimal.ZERO;
            List<JsonObject> rows = payments(c);
            for (JsonObject p : rows) {
                sum = sum.add(signed(p));
            }
            JsonObject o = new JsonObject();
            o.addProperty("storeId", c.p("sid"));
            o.addProperty("sumAmount", Call.money(sum));
            o.addProperty("sumNum", String.valueOf(rows.size()));
            return o;
        });
        s.route("GET", P + "/payment/journal", true, c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : payments(c)) {
                rows.add(paymentRow(c, p));
            }
            return c.page(rows);
        });
        s.route("GET", P + "/payment/journal/detail/{sn}", true, c -> {
            c.store();
            JsonObject p = record(c, "payments", c.p("sn"));
            JsonObject o = new JsonObject();
            o.add("order", paymentRow(c, p));
            JsonObject orig = Db.s(p, "origSn") == null ? null : record(c, "payments", Db.s(p, "origSn"));
            o.add("origOrder", orig == null ? null : paymentRow(c, orig));
            return o;
        });
        s.route("GET", P + "/ecard/journal", true, c -> {
            c.store();
            long from = c.from("beginTime"), to = c.to("endTime");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : sorted(c.db.where("ecards", "storeId", c.p("sid")))) {
                if (c.in(e, from, to)) {
                    rows.add(paymentRow(c, e));
                }
            }
            return c.page(rows);
        });
        s.route("GET", P + "/ecard/journal/detial/{sn}", true, c -> {
            c.store();
            return paymentRow(c, record(c, "ecards", c.p("sn")));
        });
        s.route("POST", P + "/privilege/write-off/code/{code}", true, c -> {
            c.store();
            JsonObject pr = null;
            for (JsonObject x : c.db.where("privileges", "code", c.p("code"))) {
                if (c.p("sid").equals(Db.s(x, "storeId"))) {
                    pr = x;
                }
            }
            if (pr == null) {
                throw new BackendServer.ApiError("4101", "优惠码不存在");
            }
            if (pr.has("used") && pr.get("used").getAsBoolean()) {
                throw new BackendServer.ApiError("4102", "该优惠码已核销");
            }
            pr.addProperty("used", true);
            JsonObject w = new JsonObject();
            w.addProperty("storeId", c.p("sid"));
            w.addProperty("code", c.p("code"));
            w.addProperty("name", Db.s(pr, "name"));
            w.addProperty("memberId", Db.s(pr, "memberId"));
            w.addProperty("cashierName", Db.s(c.staff(c.p("sid")), "name"));
            w.addProperty("t", System.currentTimeMillis());
            c.db.array("writeOffs").add(w);
            return null;
        });
        s.route("GET", P + "/privilege/write-off/journal", true, c -> {
            c.store();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : writeOffs(c, c.from("beginTime"), c.to("endTime"))) {
                rows.add(writeOffRow(c, w));
            }
            return c.page(rows);
        });

        s.route("GET", P + "/teams", true, c -> {
            c.store();
            JsonArray list = new JsonArray();
            for (JsonObject st : employees(c)) {
                String role = Db.s(st, "role");
                if ("manager".equals(role) || Db.s(st, "managerId") == null) {
                    JsonObject t = member(st);
                    if ("manager".equals(role)) {
                        t.add("members", team(c, Db.s(st, "id")));
                    }
                    list.add(t);
                }
            }
            return list;
        });
        s.route("GET", P + "/store-accounts", true, c -> {
            c.store();
            JsonArray list = new JsonArray();
            for (JsonObject st : employees(c)) {
                // with managerId: on another manager's team (that manager's own members count as free)
                boolean hasTeam = Db.s(st, "managerId") != null && !Db.s(st, "managerId").equals(c.q("managerId"));
                if ((c.q("role") == null || c.q("role").equals(Db.s(st, "role")))
                        && (c.q("ifAdmin") == null || c.q("ifAdmin").equals(Db.s(st, "ifAdmin")))
                        && (c.q("hasTeam") == null || c.q("hasTeam").equals(String.valueOf(hasTeam)))) {
                    list.add(member(st));
                }
            }
            return list;
        });
        s.route("POST", P + "/store-accounts", true, c -> {
            c.store();
            c.requireManager(c.p("sid"));
            JsonObject st = new JsonObject();
            st.addProperty("id", c.db.newId());
            st.addProperty("storeId", c.p("sid"));
            saveEmployee(c, st);
            c.db.array("staff").add(st);
            return null;
        });
        s.route("GET", P + "/store-accounts/{id}", true, c -> {
            c.store();
            JsonObject st = employee(c);
            JsonObject o = member(st);
            JsonObject manager = c.db.byId("staff", Db.s(st, "managerId"));
            o.addProperty("managerId", Db.s(st, "managerId"));
            o.addProperty("managerName", manager == null ? null : Db.s(manager, "name"));
            o.add("members", team(c, Db.s(st, "id")));
            return o;
        });
        s.route("PUT", P + "/store-accounts/{id}", true, c -> {
            c.store();
            c.requireManager(c.p("sid"));
            saveEmployee(c, employee(c));
            return null;
        });
        s.route("DELETE", P + "/store-accounts/{id}", true, c -> {
            c.store();
            c.requireManager(c.p("sid"));
            JsonObject st = employee(c);
            for (JsonObject m : c.db.where("staff", "managerId", Db.s(st, "id"))) {
                m.remove("managerId");
            }
            c.db.array("staff").remove(st);
            return null;
        });
        s.route("POST", P + "/admins", true, c -> {
            c.store();
            requireOwner(c);
            JsonElement ids = c.body.get("ids");
            if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
                throw new BackendServer.ApiError("400", "请选择管理员");
            }
            for (JsonElement id : ids.getAsJsonArray()) {
                c.params.put("id", id.getAsString());
                employee(c).addProperty("ifAdmin", true);
            }
            return null;
        });
        s.route("DELETE", P + "/admins/{id}", true, c -> {
            c.store();
            requireOwner(c);
            employee(c).addProperty("ifAdmin", false);
            return null;
        });
    }

    private static JsonObject shop(Call c, JsonObject staff) {
        JsonObject store = c.db.byId("stores", Db.s(staff, "storeId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", Db.s(store, "id"));
        o.addProperty("name", Db.s(store, "name"));
        o.addProperty("logo", Db.s(store, "logo"));
        o.addProperty("role", Db.s(staff, "role"));
        o.add("ifAdmin", staff.get("ifAdmin"));
        o.addProperty("merchantLevel", Db.s(store, "merchantLevel"));
        return o;
    }

    private static JsonObject qrCode(Call c, String kind) {
        c.store();
        JsonObject o = new JsonObject();
        o.addProperty("qrCodeUrl", c.base() + "/qr/" + kind + "?storeId=" + c.p("sid"));
        return o;
    }

    static List<JsonObject> sorted(List<JsonObject> list) {
        list.sort(Db.newestFirst());
        return list;
    }

    /** The store's payments that match the query (dates, fromType, payType), newest first. */
    private static List<JsonObject> payments(Call c) {
        c.store();
        long from = c.from("beginTime"), to = c.to("endTime");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : sorted(c.db.where("payments", "storeId", c.p("sid")))) {
            if (c.in(p, from, to) && (c.q("fromType") == null || c.q("fromType").equals(Db.s(p, "fromType")))
                    && (c.q("payType") == null || c.q("payType").equals(Db.s(p, "payType")))) {
                rows.add(p);
            }
        }
        return rows;
    }

    static List<JsonObject> writeOffs(Call c, long from, long to) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : sorted(c.db.where("writeOffs", "storeId", c.p("sid")))) {
            if (c.in(w, from, to)) {
                rows.add(w);
            }
        }
        return rows;
    }

    /** A payment's amount as it counts in sums: refunds negative. */
    static BigDecimal signed(JsonObject p) {
        BigDecimal v = Call.dec(Db.s(p, "payAmount"));
        return "refund".equals(Db.s(p, "fromType")) ? v.negate() : v;
    }

    private static JsonObject record(Call c, String kind, String sn) {
        JsonObject p = c.db.first(kind, "sn", sn);
        if (p == null || !c.p("sid").equals(Db.s(p, "storeId"))) {
            throw new BackendServer.ApiError("4001", "订单不存在");
        }
        return p;
    }

    /** A payment or e-card record as the lists and detail screens read it. */
    static JsonObject paymentRow(Call c, JsonObject p) {
        JsonObject o = new JsonObject();
        String fromType = Db.s(p, "fromType");
        o.addProperty("orderSn", Db.s(p, "sn"));
        o.addProperty("fromType", fromType);
        o.addProperty("fromTypeName", name(c, fromType));
        o.addProperty("payType", Db.s(p, "payType"));
        o.addProperty("payTypeName", name(c, Db.s(p, "payType")));
        o.addProperty("amount", Call.money(Call.dec(Db.s(p, "amount"))));
        o.addProperty("discount", Call.money(Call.dec(Db.s(p, "discount"))));
        o.addProperty("payAmount", ("refund".equals(fromType) ? "-" : "") + Call.money(Call.dec(Db.s(p, "payAmount"))));
        o.addProperty("orderStatus", 9);
        o.addProperty("payTime", p.get("t").getAsLong());
        o.addProperty("billDate", Instant.ofEpochMilli(p.get("t").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate().toString());
        o.addProperty("cashierName", Db.s(p, "cashierName"));
        for (String k : new String[]{"ecardName", "ecardFaceValue", "ecardRemainSum"}) {
            if (p.has(k)) {
                o.addProperty(k, Db.s(p, k));
            }
        }
        addMember(c, o, Db.s(p, "memberId"));
        return o;
    }

    static JsonObject writeOffRow(Call c, JsonObject w) {
        JsonObject o = new JsonObject();
        o.addProperty("privilegeCode", Db.s(w, "code"));
        o.addProperty("privilegeName", Db.s(w, "name"));
        o.addProperty("writeOffTime", w.get("t").getAsLong());
        o.addProperty("cashierName", Db.s(w, "cashierName"));
        addMember(c, o, Db.s(w, "memberId"));
        return o;
    }

    /** The member's fields on a row; accountId "0" is a visitor. */
    static void addMember(Call c, JsonObject o, String memberId) {
        JsonObject m = c.db.byId("members", memberId);
        o.addProperty("accountId", m == null ? "0" : memberId);
        o.addProperty("nickName", m == null ? "游客" : Db.s(m, "nickName"));
        o.addProperty("headImg", m == null ? "" : Db.s(m, "headImg"));
        o.addProperty("mobile", m == null ? "" : Db.s(m, "mobile"));
        o.addProperty("sex", m == null ? "1" : Db.s(m, "sex"));
    }

    static String name(Call c, String code) {
        String n = Db.s(c.db.root.getAsJsonObject("names"), code);
        return n == null ? code : n;
    }

    /** The store's employees: everyone on its staff except the owner. */
    private static List<JsonObject> employees(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject st : c.db.where("staff", "storeId", c.p("sid"))) {
            if (!"owner".equals(Db.s(st, "role"))) {
                list.add(st);
            }
        }
        return list;
    }

    private static JsonObject employee(Call c) {
        for (JsonObject st : employees(c)) {
            if (Db.s(st, "id").equals(c.p("id"))) {
                return st;
            }
        }
        throw new BackendServer.ApiError("4301", "员工不存在");
    }

    private static JsonObject member(JsonObject st) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "mobile", "role"}) {
            o.addProperty(k, Db.s(st, k));
        }
        o.add("ifAdmin", st.get("ifAdmin"));
        return o;
    }

    private static JsonArray team(Call c, String managerId) {
        JsonArray list = new JsonArray();
        for (JsonObject m : c.db.where("staff", "managerId", managerId)) {
            list.add(member(m));
        }
        return list;
    }

    private static void requireOwner(Call c) {
        if (!"owner".equals(Db.s(c.staff(c.p("sid")), "role"))) {
            throw new BackendServer.ApiError("4003", "只有店主可以设置管理员");
        }
    }

    /** Applies the employee form (name, mobile, role, ifAdmin, managerId | members) to a staff record. */
    private static void saveEmployee(Call c, JsonObject st) {
        String name = c.need("name", "姓名");
        String mobile = AccountRoutes.mobile(c);
        String role = c.need("role", "角色");
        if (!role.equals("manager") && !role.equals("member")) {
            throw new BackendServer.ApiError("4302", "角色只能是店长或店员");
        }
        for (JsonObject other : c.db.where("staff", "storeId", c.p("sid"))) {
            if (mobile.equals(Db.s(other, "mobile")) && other != st) {
                throw new BackendServer.ApiError("4303", "该手机号已是本店员工");
            }
        }
        String id = Db.s(st, "id");
        st.addProperty("name", name);
        st.addProperty("mobile", mobile);
        st.addProperty("role", role);
        if (c.b("ifAdmin") != null) {
            st.addProperty("ifAdmin", Boolean.parseBoolean(c.b("ifAdmin")));
        } else if (!st.has("ifAdmin")) {
            st.addProperty("ifAdmin", false);
        }
        for (JsonObject m : c.db.where("staff", "managerId", id)) {
            m.remove("managerId");
        }
        st.remove("managerId");
        if (role.equals("member") && c.b("managerId") != null && !"new".equals(c.b("managerId"))) {
            JsonObject manager = c.db.byId("staff", c.b("managerId"));
            if (manager == null || !"manager".equals(Db.s(manager, "role")) || !c.p("sid").equals(Db.s(manager, "storeId"))) {
                throw new BackendServer.ApiError("4304", "店长不存在");
            }
            st.addProperty("managerId", c.b("managerId"));
        }
        JsonElement members = c.body.get("members");
        if (role.equals("manager") && members != null && members.isJsonArray()) {
            for (JsonElement e : members.getAsJsonArray()) {
                JsonObject m = c.db.byId("staff", e.getAsString());
                if (m != null && "member".equals(Db.s(m, "role")) && c.p("sid").equals(Db.s(m, "storeId"))) {
                    m.addProperty("managerId", id);
                }
            }
        }
    }
}
