// Part of the stand-in for the merchant platform server (see BackendServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Accounts, sessions and SMS codes (/mch/account/v2), registration and the platform's system info. */
class AccountRoutes {

    private static final String A = "/mch/account/v2";
    private static final String M = "/mch/mch/v1";

    static void register(BackendServer s) {
        s.route("POST", A + "/send/vercode", false, c -> {
            String mobile = mobile(c);
            String code = c.db.smsCode();
            c.db.smsCodes.put(mobile, code);
            System.out.println("SMS code for " + mobile + ": " + code);
            return null;
        });
        s.route("POST", A + "/validate/vercode", false, c -> {
            String mobile = mobile(c);
            checkCode(c, mobile);
            if (c.db.first("accounts", "mobile", mobile) == null) {
                throw new BackendServer.ApiError("1004", "该手机号未注册");
            }
            String uuid = c.db.randomHex(16);
            c.db.resetIds.put(uuid, mobile);
            JsonObject o = new JsonObject();
            o.addProperty("uuid", uuid);
            return o;
        });
        s.route("PUT", A + "/accounts/{uuid}/password", false, c -> {
            String mobile = c.db.resetIds.remove(c.p("uuid"));
            if (mobile == null) {
                throw new BackendServer.ApiError("1005", "验证已失效，请重新获取验证码");
            }
            String pwd = c.need("password", "密码");
            if (pwd.length() < 6 || pwd.length() > 16) {
                throw new BackendServer.ApiError("1006", "密码长度为6-16位");
            }
            c.db.first("accounts", "mobile", mobile).addProperty("password", pwd);
            return null;
        });
        s.route("POST", A + "/login/mobile", false, c -> {
            String mobile = mobile(c);
            checkCode(c, mobile);
            return login(c, accountFor(c, mobile, null));
        });
        s.route("POST", A + "/login/passwd", false, c -> {
            JsonObject acc = c.db.first("accounts", "mobile", mobile(c));
            String pwd = c.need("passwd", "密码");
            if (acc == null || !pwd.equals(Db.s(acc, "password"))) {
                throw new BackendServer.ApiError("1002", "手机号或密码错误");
            }
            return login(c, acc);
        });
        s.route("PUT", A + "/logout", true, c -> {
            String id = c.accountId();
            c.db.rememberTokens.values().removeIf(id::equals);
            c.db.authTokens.values().removeIf(id::equals);
            return null;
        });
        s.route("GET", A + "/accounts/{uid}", true, c -> {
            JsonObject acc = self(c);
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "mobile", "nickName", "headImg", "personalitySign"}) {
                o.addProperty(k, Db.s(acc, k));
            }
            o.add("sex", acc.get("sex"));
            return o;
        });
        s.route("PUT", A + "/accounts/{uid}", true, c -> {
            JsonObject acc = self(c);
            if (c.b("sex") != null) {
                acc.addProperty("sex", (int) Double.parseDouble(c.b("sex")));
            }
            if (c.body.has("headImg")) {
                acc.addProperty("headImg", c.b("headImg"));
            }
            if (c.body.has("personalitySign")) {
                acc.addProperty("personalitySign", c.b("personalitySign"));
            }
            return null;
        });

        s.route("POST", M + "/register", false, c -> {
            String mobile = mobile(c);
            String invite = c.need("inviteCode", "邀请码");
            boolean known = false;
            for (JsonElement e : c.db.array("inviteCodes")) {
                known |= e.getAsString().equals(invite);
            }
            if (!known) {
                throw new BackendServer.ApiError("2001", "邀请码无效");
            }
            String owner = c.need("ownerName", "店主姓名");
            String name = c.need("storeName", "店铺名称");
            String region = c.need("regionId", "所在地区");
            String category = c.need("mainCategoryId", "主营类目");
            if (RegistryRoutes.areaPath(c.db, region) == null) {
                throw new BackendServer.ApiError("2002", "所在地区不存在");
            }
            if (c.db.byId("itemCategorys", category) == null) {
                throw new BackendServer.ApiError("2003", "主营类目不存在");
            }
            checkCode(c, mobile);
            accountFor(c, mobile, owner);
            JsonObject store = new JsonObject();
            store.addProperty("id", c.db.newId());
            store.addProperty("name", name);
            store.addProperty("logo", "");
            store.addProperty("category", category);
            store.addProperty("mobile", mobile);
            store.addProperty("openingBegin", "09:00");
            store.addProperty("openingEnd", "21:00");
            store.addProperty("regionId", region);
            store.addProperty("address", "");
            store.addProperty("memo", "");
            store.add("detailImgs", new JsonArray());
            store.addProperty("merchantLevel", "general");
            store.addProperty("loginConfig", "0");
            c.db.array("stores").add(store);
            JsonObject staff = new JsonObject();
            staff.addProperty("id", c.db.newId());
            staff.addProperty("storeId", Db.s(store, "id"));
            staff.addProperty("name", owner);
            staff.addProperty("mobile", mobile);
            staff.addProperty("role", "owner");
            staff.addProperty("ifAdmin", false);
            c.db.array("staff").add(staff);
            return null;
        });
        s.route("GET", M + "/sys/tels", false, c -> sys(c, "tels"));
        s.route("GET", M + "/sys/protocol", false, c -> sys(c, "protocols"));
        s.route("GET", M + "/sys/about", false, c -> sys(c, "about"));
        s.route("GET", M + "/sys/contacts", false, c -> sys(c, "contacts"));
        s.route("GET", M + "/sys/versions/{os}", false, c -> {
            JsonElement v = sys(c, "versions").getAsJsonObject().get(c.p("os"));
            if (v == null) {
                throw new BackendServer.ApiError("3001", "没有该平台的版本");
            }
            return v;
        });
        s.route("GET", M + "/appToH5/url", true, c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : sys(c, "h5").getAsJsonArray()) {
                if (e.getAsJsonObject().get("sceneCode").getAsString().equals(c.q("sceneCode"))) {
                    list.add(e);
                }
            }
            return list;
        });
        s.route("GET", M + "/stores/{sid}/sys/tools", true, c -> {
            c.store();
            JsonObject o = new JsonObject();
            o.add("list", sys(c, "tools"));
            return o;
        });
        s.route("GET", "/mch/logistics/v1/regions", false, c -> {
            String type = c.q("regionType");
            String prefix = "1".equals(type) ? "province" : "2".equals(type) ? "city" : "district";
            JsonArray list = new JsonArray();
            for (JsonObject a : "1".equals(type) ? c.db.all("areas") : RegistryRoutes.children(c.db, c.q("regionId"))) {
                JsonObject o = new JsonObject();
                o.addProperty(prefix + "Id", Db.s(a, "code"));
                o.addProperty(prefix + "Name", Db.s(a, "name"));
                list.add(o);
            }
            return list;
        });
        s.route("GET", "/mch/item/v1/categorys", false, c -> c.db.array("itemCategorys"));
    }

    private static JsonElement sys(Call c, String key) {
        return c.db.root.getAsJsonObject("sys").get(key);
    }

    static String mobile(Call c) {
        String m = c.need("mobile", "手机号");
        if (!m.matches("1\\d{10}")) {
            throw new BackendServer.ApiError("1001", "手机号格式不正确");
        }
        return m;
    }

    /** Checks and uses up the SMS code sent to this mobile. */
    static void checkCode(Call c, String mobile) {
        String code = c.need("code", "验证码");
        if (!code.equals(c.db.smsCodes.get(mobile))) {
            throw new BackendServer.ApiError("1003", "验证码错误");
        }
        c.db.smsCodes.remove(mobile);
    }

    /** The account of this mobile, made on first sign-in. */
    static JsonObject accountFor(Call c, String mobile, String nickName) {
        JsonObject acc = c.db.first("accounts", "mobile", mobile);
        if (acc == null) {
            acc = new JsonObject();
            acc.addProperty("id", c.db.newId());
            acc.addProperty("mobile", mobile);
            acc.addProperty("nickName", nickName == null ? mobile.substring(0, 3) + "****" + mobile.substring(7) : nickName);
            acc.addProperty("headImg", "");
            acc.addProperty("sex", 1);
            acc.addProperty("personalitySign", "");
            c.db.array("accounts").add(acc);
        }
        return acc;
    }

    /** Opens a session: the cookies remember-me and auth-token, and the account as data. */
    static JsonObject login(Call c, JsonObject acc) {
        String id = Db.s(acc, "id");
        String remember = c.db.randomHex(20);
        String auth = c.db.randomHex(20);
        c.db.rememberTokens.put(remember, id);
        c.db.authTokens.put(auth, id);
        List<String> cookies = new ArrayList<>();
        cookies.add("remember-me=" + remember + "; Path=/; HttpOnly");
        cookies.add("auth-token=" + auth + "; Path=/; HttpOnly");
        c.ex.getResponseHeaders().put("Set-Cookie", cookies);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "mobile", "nickName", "headImg", "personalitySign"}) {
            o.addProperty(k, Db.s(acc, k));
        }
        o.add("sex", acc.get("sex"));
        return o;
    }

    private static JsonObject self(Call c) {
        if (!c.accountId().equals(c.p("uid"))) {
            throw new BackendServer.ApiError("403", "无权访问该账号", null, 403);
        }
        return c.account;
    }
}
