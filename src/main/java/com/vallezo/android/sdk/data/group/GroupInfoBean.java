/*
 * Fastjson-mapped group record; the JSON key _id fills groupId through its JSONField name, and
 * members arrive as a list of user beans.
 */
package com.vallezo.android.sdk.data.group;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;
import java.util.List;

public class GroupInfoBean {
    @JSONField(name = "_id")
    public String groupId;
    public String name;
    public String groupNum;
    public String description;
    public Date updatedAt;
    public Date createdAt;
    public List<GroupUserBean> userlist;
    public String parentUniqueId;
    public String creater;
}
