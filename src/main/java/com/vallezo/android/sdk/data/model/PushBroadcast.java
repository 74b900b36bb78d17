/*
 * Stores a push broadcast message with its text, action, type, url and read flag, where save
 * stamps both timestamps before handing off to the parent save.
 */
package com.vallezo.android.sdk.data.model;

import com.vallezo.android.sdk.data.utils.StoreUtils;

import java.util.Date;

/**
 * 推送广播表
 */
public class PushBroadcast extends BaseData {

    public String title;            //标题
    public String content;          //内容
    public String action;
    public String type;
    public String url;
    public boolean isReaded;        //是否已经阅读

    /**获取未读的消息数量
     */
    public static int queryUnReadedBroadcast(){
        // Counts rows whose isReaded column is false through the generated table property, then
        // narrows the long count to int.
        return (int) StoreUtils.queryDataCount(PushBroadcast.class, PushBroadcast_Table.isReaded.is(false));
    }

    @Override
    public boolean save() {
        // One Date is used for both fields so they are equal, and every call overwrites createdAt
        // too, including a re-save of an existing row.
        Date date = new Date();
        setCreatedAt(date);
        setUpdatedAt(date);
        return super.save();
    }

}
