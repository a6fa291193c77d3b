// Part of the stand-in for the merchant platform server (see BackendServer).
package server;

import com.google.gson.JsonObject;

/**
 * Plain stand-ins for outside services the platform would call:
 * OCR (/distinguish/idcard, license, bankcard) answers the seed's sample reading ("ocr") for any image
 * this server stored; WeChat sign-in takes the WeChat auth code as given and derives the openId
 * "wx-openid-" + code (the seeded account is bound to "wx-openid-bound", so code "bound" signs in and any
 * other code is an unbound WeChat user, answered with code 4004 and data.openId).
 */
class StandIns {

    private static final String V = "/mch/paychannel/v1/distinguish";
    private static final String A = "/mch/account/v2";

    static void register(BackendServer s) {
        s.route("POST", V + "/idcard", true, c -> {
            String url = c.b("idCardImgFace") != null ? c.b("idCardImgFace") : c.need("idCardImgBack", "身份证照片");
            return ocr(c, url, "idcard");
        });
        s.route("POST", V + "/license", true, c -> ocr(c, c.need("url", "营业执照照片"), "license"));
        s.route("POST", V + "/bankcard", true, c -> ocr(c, c.need("url", "银行卡照片"), "bankcard"));

        s.route("POST", A + "/wx/login", false, c -> {
            String openId = "wx-openid-" + c.need("code", "code");
            JsonObject acc = c.db.first("accounts", "openId", openId);
            if (acc == null) {
                JsonObject data = new JsonObject();
                data.addProperty("openId", openId);
                throw new BackendServer.ApiError("4004", "该微信未绑定账号", data, 200);
            }
            return AccountRoutes.login(c, acc);
        });
        s.route("POST", A + "/wx/bind", false, c -> {
            String mobile = AccountRoutes.mobile(c);
            String openId = c.need("openId", "openId");
            AccountRoutes.checkCode(c, mobile);
            JsonObject bound = c.db.first("accounts", "openId", openId);
            if (bound != null && !mobile.equals(Db.s(bound, "mobile"))) {
                throw new BackendServer.ApiError("4005", "该微信已绑定其他手机号");
            }
            JsonObject acc = AccountRoutes.accountFor(c, mobile, null);
            acc.addProperty("openId", openId);
            return AccountRoutes.login(c, acc);
        });
    }

    private static Object ocr(Call c, String url, String kind) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (!url.contains("/files/") || !c.db.files.containsKey(name)) {
            throw new BackendServer.ApiError("7001", "识别失败，请重新上传清晰的照片");
        }
        return c.db.root.getAsJsonObject("ocr").get(kind);
    }
}
