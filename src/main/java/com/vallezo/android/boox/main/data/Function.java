package com.vallezo.android.boox.main.data;

/**
 * 首页每一项的功能
 */
public enum Function {
    /**
     * MAIN, NOTE, LIBRARY and PERSON back the four bottom tabs in MainActivity. The other values
     * are card or sub-page functions.
     */
    MAIN,
    NOTE,
    LIBRARY,
    PERSON,
    PUSH,
    SCREENSAVER,
    SCAN,
    OFFICE,
    WIFI_TRANSFER,
    //子功能
    PUSH_SEARCH,//推书(推送列表)
    SCREENSAVER_SEARCH,// 屏保（屏保列表）
    PUSH_READ,//已推阅读（已推书籍）
    ALL_SUBSCRIPTION,//全部订阅
    FAV_SUBSCRIPTION,//收藏订阅
    ONYX_SUBSCRIPTION,//专属订阅
    RSS_GROUP, //RSS订阅组
    OPDS_GROUP, //OPDS订阅组
    ADD_SUBSCRIPTION, //添加订阅
    RSS,
    OPDS,
    RSS_RECOMMEND, //RSS推荐订阅源
    OPDS_RECOMMEND, //OPDS推荐订阅源
    SUBSCRIPTION_GROUP_RENAME,
    SUBSCRIPTION_GROUP_ADD,
}
