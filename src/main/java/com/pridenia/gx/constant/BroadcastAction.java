package com.pridenia.gx.constant;

/**
 * 描述：广播的Action常量定义接口
 */
public class BroadcastAction {
    //收到出现的消息的时候
    public static final String ACTION_NEW_MESSAGE = "action_new_message";
    //登录后需要重新拉取对应的数据
    public static final String ACTION_LOGIN_REFRESH = "action_login_refresh";
    //首页需要更新
    public static final String ACTION_HOME_REFRESH = "action_home_refresh";
    //我的界面需要更新
    public static final String ACTION_MINE_REFRESH = "action_mine_refresh";
    //收银提交成功
    public static final String ACTION_CASH_SUBMIT_MESSAGE = "action_cash_submit_message";
}
