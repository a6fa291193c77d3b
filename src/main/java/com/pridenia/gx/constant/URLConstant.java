/*
 * Holds the server API's request paths as relative string literals, each starting with /mch/
 * followed by a service segment and a version such as v1 or v2. Values ending in "/" are prefixes
 * that need further segments appended, values ending in "?" expect a query string, and the rest
 * are complete paths. Many constants share the exact same literal, and because equal literals are
 * interned, those constants are the same String object, so neither equals nor == can tell which
 * one was used.
 */
package com.pridenia.gx.constant;

/**
 * 描述：管理接口的常量URL定义
 */
public class URLConstant {

    /**
     * 商家  后台
     */
    //商家注册
    public static final String MERCHANT_REGISTER = "/mch/mch/v1/register";

     //物流信息
    public static final String LOGISTICS_REGISTER = "/mch/logistics/v1/regions";

    //获取验证码
    public static final String VERIFY_CODE = "/mch/account/v2/send/vercode";
    //验证码校验
    public static final String CHECK_CODE = "/mch/account/v2/validate/vercode";
    //忘记密码
    public static final String FORGET_PSW = "/mch/account/v2/accounts/";

    //商家验证码登录
    public final static String LOGIN_CODE = "/mch/account/v2/login/mobile";
    //商家密码登录
    public static final String LOGIN_PWD = "/mch/account/v2/login/passwd";
    //商家注销登录
    public static final String EXIT = "/mch/account/v2/logout";
    /**
     * USER_SHOP_INFO and SHOP_LIST both hold the "/mch/store/v1/accounts/" prefix; appending "7"
     * gives "/mch/store/v1/accounts/7", so whatever follows must not start with another slash.
     */
    public static final String USER_SHOP_INFO = "/mch/store/v1/accounts/";
    //平台账号信息
    public static final String USER_INFO = "/mch/account/v2/accounts/";
    //修改商家信息
    public static final String SHOP_EDIT = "/mch/store/v2/stores/";

    //商家门店列表
    public static final String SHOP_LIST = "/mch/store/v1/accounts/";
    //门店审核获取分类
    public static final String CATEGROYS_LIST = "/mch/paychannel/v1/registry/categorys?";
    //修改平台账号信息接口
    public static final String USER_INFO_EDIT = "/mch/account/v2/accounts/";
    //当前商家审核状态
    public static final String CURRENT_AUDIT = "/mch/paychannel/v1/registry/current-audit?";
    /**
     * The same path as CURRENT_AUDIT without the trailing "?"; here "?" must be added before any
     * parameters, as in SHOP_AUDIT + "?storeId=1", and appending that same text to CURRENT_AUDIT
     * would double the "?".
     */
    public static final String SHOP_AUDIT = "/mch/paychannel/v1/registry/current-audit";
    //开通商家poc时，获取商家资质类别列表
    public static final String SELECT_BUSINESS_LIST = "/mch/paychannel/v1/registry/merchant-types";
    //支付设置
    public static final String PAY_SETTING = "/mch/store/v2/stores/";
    /**
     * PAY_SETTING, PAY_SETTING_EDIT, SHOP_EDIT and SHOP_DETAIL all hold "/mch/store/v2/stores/",
     * while PAYMENT_CODE and the later store constants hold "/mch/store/v1/stores/"; the two
     * differ only in the version segment, so swapping one for the other changes which API version
     * is called.
     */
    public static final String PAY_SETTING_EDIT = "/mch/store/v2/stores/";
    //用户扫描付款二维码
    public static final String PAYMENT_CODE = "/mch/store/v1/stores/";
    //获取支付通道
    public static final String PAYMENT_LIST = "/mch/store/v1/stores/";
    //商家支付流水列表
    public static final String PAYMENT_DETAIL = "/mch/store/v1/stores/";
    //首页 数量+ 流水
    public static final String PAYMENT_COUNT = "/mch/store/v1/stores/";
    //门店详情
    public static final String SHOP_DETAIL = "/mch/store/v2/stores/";
    //门店信息第一阶段提交/修改
    public static final String SHOP_INFO_EDIT = "/mch/paychannel/v1/registry/mch-base-infos";
    //商家基本信息列表
    public static final String SHOP_INFO_LIST = "/mch/paychannel/v1/registry/store-base-infos?";
    //结算日报列表
    public static final String SETTLEMENT_LIST = "/mch/settlement/v1/daily-reports?";
    //结算日报详情
    public static final String SETTLEMENT_DETAIL = "/mch/settlement/v1/daily-reports/";
    //结算日报统计
    public static final String SETTLEMENT_COUNT = "/mch/settlement/v1/daily-reports/count?";

    /**
     * Identical to SETTLEMENT_DETAIL, so any difference between the requests built from them must
     * come from the appended text or the HTTP method, not from the constant.
     */
    public static final String SETTLEMENT_DETAIL_LIST = "/mch/settlement/v1/daily-reports/";
    //开通商家Poc时，获取地区列表
    public static final String PROVINCE_LIST = "/mch/paychannel/v1/provinces";
    //开通商家Poc时，获取子地区列表
    public static final String CITY_LIST = "/mch/paychannel/v1/provinces/";
    //开通商家Poc时，获取子地区列表
    public static final String DISTRICTS_LIST = "/mch/paychannel/v1/provinces/";
    //商家支付渠道审核列表
    public static final String AUDIT_LIST = "/mch/paychannel/v1/registry/store-channels?";
    //门店基本信息详情
    public static final String SHOP_INFO_DETAIL = "/mch/paychannel/v1/registry/store-base-infos/";

    //商家基本信息列表
    public static final String AUDIT_LIST2 = "/mch/paychannel/v1/registry/mch-base-infos?";

    //获取商家基本信息在修改前的详情信息
    public static final String AUDIT_DETAIL = "/mch/paychannel/v1/registry/mch-base-infos/";
    //商家基本信息审核状态
    public static final String AUDIT_STATUS = "/mch/paychannel/v1/registry/mch-base-infos/";
    //开通商家poc支付渠道个人版身份证验证接口
    public static final String ID_CARD = "/mch/paychannel/v1/distinguish/idcard";
    //开通商家poc支付渠道获取支持开户银行列表
    public static final String BANK_LIST = "/mch/paychannel/v1/registry/banks?";
    //开通商家poc支付渠道时，获取支行列表
    public static final String BANK_OPEN_LIST = "/mch/paychannel/v1/bank-branchs?";
    //开通商家poc支付渠道时，银行卡校验接口
    public static final String BANK_VERIFY = "/mch/paychannel/v1/verification/bankcard/info";
    //提交上次商家审核资料接口
    public static final String AUDIT_CONFIRM = "/mch/paychannel/v1/registry/mch-base-infos/";
    //开通商家poc支付渠道提交审核和更新支付渠道, 修改所选支付渠道的规则
    public static final String CHANGE_BANK = "/mch/paychannel/v1/registry/mch-base-infos/";
    //开通商家Poc第一次提交审核和留存商户信息
    public static final String AUDIT_ADD_EDIT = "/mch/paychannel/v1/registry/mch-base-infos";
    //上传图片base64
    public static final String UPLOAD_IMG = "/mch/paychannel/v1/upload/base64";
    //营业执照识别
    public static final String BUSINESS_CER = "/mch/paychannel/v1/distinguish/license";
    //银行卡识别
    public static final String BANK_CARD = "/mch/paychannel/v1/distinguish/bankcard";
    //查询商家审核请求日志流水
    public static final String AUDIT_LOGS = "/mch/paychannel/v1/registry/audits/";

    //商家版本更新接口
    public static final String VERSIONS = "/mch/mch/v1/sys/versions/android";
    /**
     * These system paths end with no slash or "?", and VERSIONS above already fixes the android
     * platform segment inside its literal.
     */
    public static final String PROTOCOL = "/mch/mch/v1/sys/protocol";
    public static final String ABOUT_US = "/mch/mch/v1/sys/about";
    public static final String CUSTOMER_SERVICE_LIST = "/mch/mch/v1/sys/contacts";
    public static final String H5_LINK = "/mch/mch/v1/sys/subsystems";
    public static final String TELS = "/mch/mch/v1/sys/tels";
    /**
     * TO_H5 is the exception in this block: it ends with "?", so TO_H5 + "id=3" gives
     * "/mch/mch/v1/appToH5/url?id=3".
     */
    public static final String TO_H5 = "/mch/mch/v1/appToH5/url?";
    /**
     * Both wx paths sit under the account service at v2, beside the mobile and password login
     * paths, rather than under /mch/mch/.
     */
    public static final String WX_LOGIN = "/mch/account/v2/wx/login";
    public static final String WX_BIND = "/mch/account/v2/wx/bind";


    /**
     * From here through SELECT_EMPLOYEE_LIST every value is "/mch/store/v1/stores/" except
     * EDIT_FEEDBACK, which is the complete "/mch/store/v1/feedbacks", so appending a slash or an
     * id to EDIT_FEEDBACK would produce a different path.
     */
    public static final String BUY_CODE = "/mch/store/v1/stores/";
    public static final String PRIVILEGE_CODE = "/mch/store/v1/stores/";
    public static final String EDIT_FEEDBACK = "/mch/store/v1/feedbacks";
    public static final String ADMIN_SET = "/mch/store/v1/stores/";
    public static final String ADMIN_DELETE = "/mch/store/v1/stores/";
    public static final String EMPLOYEE_LIST = "/mch/store/v1/stores/";
    public static final String EMPLOYEE_DETAIL = "/mch/store/v1/stores/";
    public static final String E_LIST = "/mch/store/v1/stores/";
    public static final String WRITE_OFF_LIST = "/mch/store/v1/stores/";
    public static final String ECARD_DETAIL = "/mch/store/v1/stores/";
    public static final String EMPLOYEE_ADD_EDIT = "/mch/store/v1/stores/";
    public static final String EMPLOYEE_DELETE = "/mch/store/v1/stores/";
    public static final String SELECT_EMPLOYEE_LIST = "/mch/store/v1/stores/";
    /**
     * SUB_SYSTEMS uses the /mch/mch/v1/stores/ prefix, not /mch/store/v1/stores/ like the lines
     * above; the two differ by one segment.
     */
    public static final String SUB_SYSTEMS = "/mch/mch/v1/stores/";

    //统计
    public final static String BUSINESS_CHARTS = "/mch/order/v1/stores/";
    /**
     * BUSINESS_CHARTS and every statistics constant down to CENSUS hold the same
     * "/mch/order/v1/stores/" prefix, so the rest of each path, and with it which statistic is
     * fetched, has to be appended after it.
     */
    public final static String BUSINESS_INCOME_LIST = "/mch/order/v1/stores/";
    public final static String BUSINESS_INCOME_TOTAL = "/mch/order/v1/stores/";
    public final static String NEW_MEMBER_NUM_CHARTS = "/mch/order/v1/stores/";
    public final static String NEW_MEMBER_NUM_LIST = "/mch/order/v1/stores/";
    public final static String NEW_MEMBER_NUM_TOTAL = "/mch/order/v1/stores/";
    public final static String ADVENT_STORE_NUM_CHARTS = "/mch/order/v1/stores/";
    public final static String ADVENT_STORE_NUM_ORDER_LIST = "/mch/order/v1/stores/";
    public final static String ADVENT_STORE_NUM_TOTAL = "/mch/order/v1/stores/";
    public final static String ADVENT_STORE_NUM_PRIVILEGE_LIST = "/mch/order/v1/stores/";
    public final static String BUY_CARD_CHARTS = "/mch/order/v1/stores/";
    public final static String BUY_CARD_INCOME_LIST = "/mch/order/v1/stores/";
    public final static String BUY_CARD_INCOME_TOTAL = "/mch/order/v1/stores/";
    public final static String BUY_CARD_NUM_CHARTS = "/mch/order/v1/stores/";
    public final static String BUY_CARD_NUM_LIST = "/mch/order/v1/stores/";
    public final static String BUY_CARD_NUM_TOTAL = "/mch/order/v1/stores/";
    public final static String GIFT_INCOME_CHARTS = "/mch/order/v1/stores/";
    public final static String GIFT_INCOME_LIST = "/mch/order/v1/stores/";
    public final static String GIFT_INCOME_TOTAL = "/mch/order/v1/stores/";
    /**
     * Renaming any of these statistics constants cannot change a request; only editing the literal
     * can, and that edit reaches callers only after they are recompiled.
     */
    public final static String CENSUS = "/mch/order/v1/stores/";




    //系统分类查询
    public static final String CATEGROYS_LIST_1 = "/mch/item/v1/categorys";

}
