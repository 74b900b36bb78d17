/*
 * Fastjson-mapped message about a group, holding its sender, receiver, agreement state and
 * embedded group, whose JSON key note_group maps to noteGroup.
 */
package com.vallezo.android.sdk.data.group;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

public class GroupMessageBean {
    public String description;
    public GroupUserBean sender;
    public String receiver;
    public String isAgree;
    public Date createdAt;
    public Date updatedAt;
    @JSONField(name = "note_group")
    public GroupInfoBean noteGroup;

    /**
     * isAgree is a plain string; these constants name its three values.
     */
    public static class AgreeBean{
        public final static String agree = "yes";
        public final static String no = "no";
        public final static String pending = "pending";
    }
}
