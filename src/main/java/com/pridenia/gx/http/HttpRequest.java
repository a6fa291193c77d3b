/*
 * Builds request bodies for the app's HTTP calls, one static method per call, with no state
 * besides URL_BASE. Each method takes the caller's values and adds identity values read from the
 * HttpManager singleton at call time, such as the device token, user id, store id, mobile or app
 * id. It returns either a List of Parameter pairs or a JSON string made by JSON.toJSONString over
 * a HashMap. Many builders leave a key out entirely when StringUtil.isEmpty reports its value
 * empty, so the server sees the field absent rather than blank. Because HashMap has no fixed
 * order, the key order in the JSON text is not fixed either.
 */
package com.pridenia.gx.http;

import com.pridenia.gx.manager.HttpManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zuo.biao.library.model.Parameter;
import zuo.biao.library.util.JSON;
import zuo.biao.library.util.SettingUtil;
import zuo.biao.library.util.StringUtil;

public class HttpRequest {

    /**
     * Read once when the class is initialized; later changes to the server setting are not picked
     * up unless this field is reassigned.
     */
    public static String URL_BASE = SettingUtil.getInstance().getCurrentServerAddress();

    /**
     * Parameters for code login; the device token is whatever HttpManager holds at the moment this
     * runs.
     */
    public static List<Parameter> postLoginCode(String mobile, String code) {
        List<Parameter> parameters = new ArrayList<>();

        parameters.add(new Parameter("mobile", mobile));
        parameters.add(new Parameter("code", code));
        parameters.add(new Parameter("deviceType", "android"));
        parameters.add(new Parameter("deviceToken", HttpManager.getInstance().getDeviceToken()));
        return parameters;
    }

    /**
     * Same four keys as postLoginCode with passwd in place of code; postLoginPwd1 builds the same
     * content as JSON.
     */
    public static List<Parameter> postLoginPwd(String mobile, String passwd) {
        List<Parameter> parameters = new ArrayList<>();

        parameters.add(new Parameter("mobile", mobile));
        parameters.add(new Parameter("passwd", passwd));
        parameters.add(new Parameter("deviceType", "android"));
        parameters.add(new Parameter("deviceToken", HttpManager.getInstance().getDeviceToken()));
        return parameters;
    }

    /**
     * Logout identifies the device by its token and fixes sysCode to mch.
     */
    public static List<Parameter> postLogout() {
        List<Parameter> parameters = new ArrayList<>();

        parameters.add(new Parameter("sysCode", "mch"));
        parameters.add(new Parameter("deviceToken", HttpManager.getInstance().getDeviceToken()));
        return parameters;
    }

    /**
     * JSON counterpart of postLoginPwd with the same keys and values.
     */
    public static String postLoginPwd1(String mobile, String passwd) {
        Map<String, Object> map = new HashMap<>();

        map.put("mobile", mobile);
        map.put("passwd", passwd);
        map.put("deviceType", "android");
        map.put("deviceToken", HttpManager.getInstance().getDeviceToken());

        return JSON.toJSONString(map);
    }

    /**
     * Only the mobile number is sent; postGetCode1 gives the same content as a JSON string.
     */
    public static List<Parameter> postGetCode(String mobile) {
        List<Parameter> parameters = new ArrayList<>();

        parameters.add(new Parameter("mobile", mobile));
        return parameters;
    }

    public static String postGetCode1(String mobile) {
        Map<String, String> map = new HashMap<>();

        map.put("mobile", mobile);
        return JSON.toJSONString(map);
    }

    /**
     * Mobile and code only, without the device fields that postLoginCode adds.
     */
    public static List<Parameter> postCheckCode(String mobile, String code) {
        List<Parameter> parameters = new ArrayList<>();

        parameters.add(new Parameter("mobile", mobile));
        parameters.add(new Parameter("code", code));
        return parameters;
    }

    /**
     * appId and secret come from HttpManager, with the code passed in and the same device fields
     * as the other login builders.
     */
    public static List<Parameter> postLoginWx(String code) {
        List<Parameter> parameters = new ArrayList<>();

        parameters.add(new Parameter("appId", HttpManager.getInstance().getAppId()));
        parameters.add(new Parameter("secret", HttpManager.getInstance().getSecret()));
        parameters.add(new Parameter("code", code));
        parameters.add(new Parameter("deviceType", "android"));
        parameters.add(new Parameter("deviceToken", HttpManager.getInstance().getDeviceToken()));
        return parameters;
    }

    /**
     * Sends appId but not secret, plus the caller's openId, mobile and code.
     */
    public static List<Parameter> postBindWx(String mobile, String code, String openId) {
        List<Parameter> parameters = new ArrayList<>();

        parameters.add(new Parameter("appId", HttpManager.getInstance().getAppId()));
        parameters.add(new Parameter("mobile", mobile));
        parameters.add(new Parameter("code", code));
        parameters.add(new Parameter("openId", openId));
        parameters.add(new Parameter("deviceType", "android"));
        parameters.add(new Parameter("deviceToken", HttpManager.getInstance().getDeviceToken()));
        return parameters;
    }

    /**
     * A single password parameter; no mobile number or device field goes with it.
     */
    public static List<Parameter> postForgetPsw(String password) {
        List<Parameter> parameters = new ArrayList<>();

        parameters.add(new Parameter("password", password));
        return parameters;
    }
    /**
     * The stored account's mobile from HttpManager goes with the old and new passwords passed in.
     */
    public static String postResetPsw(String oldPwd,String newPwd){
        Map<String, String> map = new HashMap<>();

        map.put("mobile", HttpManager.getInstance().getMobile());
        map.put("oldPwd", oldPwd);
        map.put("newPwd", newPwd);
        return JSON.toJSONString(map);
    }

    public static String putPaySetting(String configValue) {
        Map<String, Object> map = new HashMap<>();

        map.put("configValue", configValue);
        return JSON.toJSONString(map);
    }

    /**
     * id is HttpManager's user id, and sex is always written. headImg and personalitySign are left
     * out when empty; for example, sex 1 with an empty headImg yields only id, sex and
     * personalitySign.
     */
    public static String postEditPersonal(String headImg, int sex, String personalitySign) {
        Map<String, Object> map = new HashMap<>();

        map.put("id", HttpManager.getInstance().getUserId());
        if (!StringUtil.isEmpty(headImg))
            map.put("headImg", headImg);
        map.put("sex", sex);
        if (!StringUtil.isEmpty(personalitySign))
            map.put("personalitySign", personalitySign);
        return JSON.toJSONString(map);
    }

    /**
     * Serializes an empty map, for calls whose body carries no fields.
     */
    public static String postNull() {
        Map<String, Object> map = new HashMap<>();
        return JSON.toJSONString(map);
    }

    /**
     * One parameter, accountId, set to HttpManager's current user id.
     */
    public static List<Parameter> paramNull() {
        List<Parameter> list = new ArrayList<>();

        list.add(new Parameter("accountId", HttpManager.getInstance().getUserId()));
        return list;
    }

    /**
     * Every field except memo, longitude and latitude is put as given; only those three are
     * checked before being added.
     */
    public static String postEditShop(String id,String logo,String name,String category,String mobile,String openingBegin
            ,String openingEnd,String regionId,String address,List<String> detailImgs
            ,String memo, BigDecimal longitude, BigDecimal latitude) {
        Map<String, Object> map = new HashMap<>();

        map.put("id",id);
        map.put("logo",logo);
        map.put("name",name);
        map.put("category",category);
        map.put("mobile",mobile);
        map.put("openingBegin",openingBegin);
        map.put("openingEnd",openingEnd);
        map.put("regionId",regionId);
        map.put("address",address);
        map.put("detailImgs",detailImgs);
        if (!StringUtil.isEmpty(memo))
            map.put("memo",memo);
        // Coordinates go in only when strictly greater than zero: longitude 116.40 is sent, while
        // null, 0 or -73.98 leave the key out.
        if (longitude!=null && longitude.compareTo(BigDecimal.ZERO)>0)
            map.put("longitude",longitude);
        if (latitude!=null && latitude.compareTo(BigDecimal.ZERO)>0)
            map.put("latitude",latitude);
        return JSON.toJSONString(map);
    }

    /**
     * Upload body for one image: fixed fileType image, the current user's accountId and the
     * caller's base64 text.
     */
    public static String postImg(String base64) {

        Map<String, Object> map = new HashMap<>();

        map.put("fileType","image");
        map.put("accountId", HttpManager.getInstance().getUserId());
        map.put("base64",base64);
        return JSON.toJSONString(map);
    }

    /**
     * id and role must not be null, since equals is called on them directly, and members must not
     * be null when role is manager.
     */
    public static String postEditEmployee(String id,String name,String mobile,String role
                            ,boolean ifAdmin,String managerId,List<String> members){
        Map<String, Object> map = new HashMap<>();

        // The id value new marks an employee not yet created, so no id key is sent.
        if (!id.equals("new"))
            map.put("id",id);
        map.put("name",name);
        map.put("mobile",mobile);
        map.put("role",role);
        map.put("ifAdmin",ifAdmin);
        // managerId is sent only for a member with a real manager: role member with managerId new
        // or empty sends none.
        if (role.equals("member") && !StringUtil.isEmpty(managerId) && !managerId.equals("new")){
            map.put("managerId",managerId);
        }
        // A manager's members list is sent only when it has at least one entry; an empty list
        // leaves the key out.
        if (role.equals("manager") && members.size()>0){
            map.put("members",members);
        }
        return JSON.toJSONString(map);
    }

    /**
     * The list is placed under the single key ids and nothing else is added.
     */
    public static String postSetAdmin(List<String> ids){

        Map<String, Object> map = new HashMap<>();
        map.put("ids",ids);

        return JSON.toJSONString(map);
    }

    /**
     * browser is fixed to app and accountId comes from HttpManager; images is dropped when empty,
     * while content is always put.
     */
    public static String postEditFeedback(String content,String images){
        Map<String, Object> map = new HashMap<>();

        map.put("content",content);
        map.put("browser","app");

        if (!StringUtil.isEmpty(images))
            map.put("images",images);
        map.put("accountId", HttpManager.getInstance().getUserId());

        return JSON.toJSONString(map);
    }


    /**
     * Shop info body in which every field is optional; empty strings are dropped rather than sent
     * blank.
     */
    public static String postEditShopInfo(String id,String address,String categoryId,String linkMan,String linkManPhone
                                ,String extra5,String extra6,String doorImg,String cashierImg,String businessImg
                                ,String foodSafetyImg,String transactionInvoiceImg,String linkManEmail
                                ,String provinceCode,String provinceName,String cityCode,String cityName,String districtCode,String districtName){
        Map<String, Object> map = new HashMap<>();

        // id new means a record not yet created. The body then names the store from HttpManager
        // instead of a record id, so exactly one of storeId and id is present.
        if (id.equals("new"))
            map.put("storeId",HttpManager.getInstance().getStoreId());
        else
            map.put("id",id);
        if (!StringUtil.isEmpty(address))
            map.put("address",address);
        if (!StringUtil.isEmpty(categoryId))
            map.put("categoryId",categoryId);
        if (!StringUtil.isEmpty(linkMan))
            map.put("linkMan",linkMan);
        if (!StringUtil.isEmpty(linkManPhone))
            map.put("linkManPhone",linkManPhone);
        // extra5 and extra6 are sent under the keys openingBegin and openingEnd.
        if (!StringUtil.isEmpty(extra5))
            map.put("openingBegin",extra5);
        if (!StringUtil.isEmpty(extra6))
            map.put("openingEnd",extra6);
        if (!StringUtil.isEmpty(doorImg))
            map.put("doorImg",doorImg);
        if (!StringUtil.isEmpty(cashierImg))
            map.put("cashierImg",cashierImg);
        if (!StringUtil.isEmpty(businessImg))
            map.put("businessImg",businessImg);
        if (!StringUtil.isEmpty(foodSafetyImg))
            map.put("foodSafetyImg",foodSafetyImg);
        if (!StringUtil.isEmpty(transactionInvoiceImg))
            map.put("transactionInvoiceImg",transactionInvoiceImg);
        if (!StringUtil.isEmpty(linkManEmail))
            map.put("linkManEmail",linkManEmail);
        // Region names and codes are checked one by one, so a province code can be sent without
        // its name.
        if (!StringUtil.isEmpty(provinceCode))
            map.put("provinceCode",provinceCode);
        if (!StringUtil.isEmpty(provinceName))
            map.put("provinceName",provinceName);
        if (!StringUtil.isEmpty(cityCode))
            map.put("cityCode",cityCode);
        if (!StringUtil.isEmpty(cityName))
            map.put("cityName",cityName);
        if (!StringUtil.isEmpty(districtCode))
            map.put("districtCode",districtCode);
        if (!StringUtil.isEmpty(districtName))
            map.put("districtName",districtName);
        return JSON.toJSONString(map);
    }

    /**
     * Each side of the ID card is optional; with both empty the map has no keys at all.
     */
    public static String postIdCard(String idCardImgFace,String idCardImgBack){
        Map<String, Object> map = new HashMap<>();

        if (!StringUtil.isEmpty(idCardImgFace))
            map.put("idCardImgFace",idCardImgFace);
        if (!StringUtil.isEmpty(idCardImgBack))
            map.put("idCardImgBack",idCardImgBack);

        return JSON.toJSONString(map);
    }

    /**
     * The url key is included only when non-empty.
     */
    public static String postBankCard(String url){
        Map<String, Object> map = new HashMap<>();

        if (!StringUtil.isEmpty(url))
            map.put("url",url);

        return JSON.toJSONString(map);
    }

    public static String postEditAuditInfo(String id,String merchantType,String settlementType,String channelCode,String legalName,String legalIdCard
                                ,String legalStartDate,String legalEndDate,String businessLicenseName,String businessLicenseNo,String businessStartDate
                                ,String businessEndDate,String idcardFaceImg,String idcardBackImg,String idcardHandImg,String businessLicenseImg
                                ,String bankAccount,String bankAccountname,String bankName,String bankProvinceName,String bankProvinceCode
                                ,String bankCityName,String bankCityCode,String bankBranchName,String bankBranchCode,String preBankMobile
                                ,String bankcardImg,String bankcardHandImg,String bankAccountLicenseImg){
        Map<String, Object> map = new HashMap<>();

        // Same rule as postEditShopInfo: new selects storeId from HttpManager, any other id is
        // sent as id, and every remaining field is dropped when empty.
        if (id.equals("new"))
            map.put("storeId",HttpManager.getInstance().getStoreId());
        else
            map.put("id",id);
        if (!StringUtil.isEmpty(merchantType))
            map.put("merchantType",merchantType);
        if (!StringUtil.isEmpty(settlementType))
            map.put("settlementType",settlementType);
        if (!StringUtil.isEmpty(channelCode))
            map.put("channelCode",channelCode);
        if (!StringUtil.isEmpty(legalName))
            map.put("legalName",legalName);
        if (!StringUtil.isEmpty(legalIdCard))
            map.put("legalIdCard",legalIdCard);
        if (!StringUtil.isEmpty(legalStartDate))
            map.put("legalStartDate",legalStartDate);
        if (!StringUtil.isEmpty(legalEndDate))
            map.put("legalEndDate",legalEndDate);
        if (!StringUtil.isEmpty(businessLicenseName))
            map.put("businessLicenseName",businessLicenseName);
        if (!StringUtil.isEmpty(businessLicenseNo))
            map.put("businessLicenseNo",businessLicenseNo);
        if (!StringUtil.isEmpty(businessStartDate))
            map.put("businessStartDate",businessStartDate);
        if (!StringUtil.isEmpty(businessEndDate))
            map.put("businessEndDate",businessEndDate);
        if (!StringUtil.isEmpty(idcardFaceImg))
            map.put("idcardFaceImg",idcardFaceImg);
        if (!StringUtil.isEmpty(idcardBackImg))
            map.put("idcardBackImg",idcardBackImg);
        if (!StringUtil.isEmpty(idcardHandImg))
            map.put("idcardHandImg",idcardHandImg);
        if (!StringUtil.isEmpty(businessLicenseImg))
            map.put("businessLicenseImg",businessLicenseImg);
        // Bank fields use the same key names as postChangeBankInfo, so both bodies carry matching
        // keys.
        if (!StringUtil.isEmpty(bankAccount))
            map.put("bankAccount",bankAccount);
        if (!StringUtil.isEmpty(bankAccountname))
            map.put("bankAccountname",bankAccountname);
        if (!StringUtil.isEmpty(bankName))
            map.put("bankName",bankName);
        if (!StringUtil.isEmpty(bankProvinceName))
            map.put("bankProvinceName",bankProvinceName);
        if (!StringUtil.isEmpty(bankProvinceCode))
            map.put("bankProvinceCode",bankProvinceCode);
        if (!StringUtil.isEmpty(bankCityName))
            map.put("bankCityName",bankCityName);
        if (!StringUtil.isEmpty(bankCityCode))
            map.put("bankCityCode",bankCityCode);
        if (!StringUtil.isEmpty(bankBranchName))
            map.put("bankBranchName",bankBranchName);
        if (!StringUtil.isEmpty(bankBranchCode))
            map.put("bankBranchCode",bankBranchCode);
        if (!StringUtil.isEmpty(preBankMobile))
            map.put("preBankMobile",preBankMobile);
        if (!StringUtil.isEmpty(bankcardImg))
            map.put("bankcardImg",bankcardImg);
        if (!StringUtil.isEmpty(bankcardHandImg))
            map.put("bankcardHandImg",bankcardHandImg);
        if (!StringUtil.isEmpty(bankAccountLicenseImg))
            map.put("bankAccountLicenseImg",bankAccountLicenseImg);

        return JSON.toJSONString(map);
    }

    public static String postChangeBankInfo(String channelCode,String bankAccount,String bankAccountname,String bankName,String bankProvinceName
                                ,String bankProvinceCode,String bankCityName,String bankCityCode,String bankBranchName,String bankBranchCode
                                ,String preBankMobile,String bankcardImg,String bankcardHandImg){
        // Carries neither id nor storeId; every key is optional and dropped when empty.
        Map<String, Object> map = new HashMap<>();

        if (!StringUtil.isEmpty(channelCode))
            map.put("channelCode",channelCode);
        if (!StringUtil.isEmpty(bankAccount))
            map.put("bankAccount",bankAccount);
        if (!StringUtil.isEmpty(bankAccountname))
            map.put("bankAccountname",bankAccountname);
        if (!StringUtil.isEmpty(bankName))
            map.put("bankName",bankName);
        if (!StringUtil.isEmpty(bankProvinceName))
            map.put("bankProvinceName",bankProvinceName);
        if (!StringUtil.isEmpty(bankProvinceCode))
            map.put("bankProvinceCode",bankProvinceCode);
        if (!StringUtil.isEmpty(bankCityName))
            map.put("bankCityName",bankCityName);
        if (!StringUtil.isEmpty(bankCityCode))
            map.put("bankCityCode",bankCityCode);
        if (!StringUtil.isEmpty(bankBranchName))
            map.put("bankBranchName",bankBranchName);
        if (!StringUtil.isEmpty(bankBranchCode))
            map.put("bankBranchCode",bankBranchCode);
        if (!StringUtil.isEmpty(preBankMobile))
            map.put("preBankMobile",preBankMobile);
        if (!StringUtil.isEmpty(bankcardImg))
            map.put("bankcardImg",bankcardImg);
        if (!StringUtil.isEmpty(bankcardHandImg))
            map.put("bankcardHandImg",bankcardHandImg);
        return JSON.toJSONString(map);
    }

    public static String postBankVerifity(String realName,String bankCard,String idCard,String mobile){
        // All four values are put unchecked, so a null or empty one is still handed to the
        // serializer.
        Map<String, Object> map = new HashMap<>();

        map.put("realName",realName);
        map.put("bankCard",bankCard);
        map.put("idCard",idCard);
        map.put("mobile",mobile);

        return JSON.toJSONString(map);
    }

    public static String postAuditConfirm(String settlementType,String channelCode){
        Map<String, Object> map = new HashMap<>();

        // storeId and accountId come from HttpManager and are paired with the caller's
        // settlementType and channelCode.
        map.put("storeId",HttpManager.getInstance().getStoreId());
        map.put("settlementType",settlementType);
        map.put("channelCode",channelCode);
        map.put("accountId",HttpManager.getInstance().getUserId());
        return JSON.toJSONString(map);
    }


    public static String postMerchantRegister(String mobile,String code,String inviteCode,String ownerName,String storeName,String regionId,String mainCategoryId){
        // All seven values are put unchecked, inviteCode included, unlike the optional-field
        // builders above.
        Map<String, Object> map = new HashMap<>();

        map.put("mobile",mobile);
        map.put("code",code);
        map.put("inviteCode",inviteCode);
        map.put("ownerName",ownerName);
        map.put("storeName",storeName);
        map.put("regionId",regionId);
        map.put("mainCategoryId",mainCategoryId);

        return JSON.toJSONString(map);
    }

}
