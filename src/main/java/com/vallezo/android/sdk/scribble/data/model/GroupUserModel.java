/*
 * Holds one group member as a persistable note model, built from a group-user bean plus a group ID
 * that the caller supplies. createFromBean copies the bean's profile strings and, when a role is
 * present, its write and read flags. createListFromBeans applies the same conversion to each bean
 * in a list, giving each one the same group ID. Setters return this so the factory can chain them.
 * The id and the createdAt and updatedAt timestamps come from BaseNoteModel, and
 * GroupUserModel_Table persists them alongside these fields.
 */
package com.vallezo.android.sdk.scribble.data.model;

import com.vallezo.android.sdk.data.group.GroupRoleBean;
import com.vallezo.android.sdk.data.group.GroupUserBean;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupUserModel extends BaseNoteModel {

    private String uid;
    private String groupId;
    private String avatarUrl;
    private String nickname;
    private String avatar;
    private String name;
    private String phone;
    private String areaCode;
    private String sex;
    /**
     * Both permission flags keep their default of false unless the bean carries a role.
     */
    private boolean write;
    private boolean read;

    /**
     * The bean must be non-null, or the first setter call throws. Each profile string is copied
     * as-is, nulls included, and the bean's area_code feeds areaCode. The group ID comes from the
     * argument, not the bean, so one bean list can be filed under any group.
     */
    public static GroupUserModel createFromBean(String groupId, GroupUserBean bean) {
        GroupUserModel model = new GroupUserModel()
                .setUid(bean.uid)
                .setGroupId(groupId)
                .setNickname(bean.nickname)
                .setAreaCode(bean.area_code)
                .setAvatar(bean.avatar)
                .setAvatarUrl(bean.avatarUrl)
                .setName(bean.name)
                .setSex(bean.sex)
                .setPhone(bean.phone);
        GroupRoleBean role = bean.role;
        // With no role, write and read both remain false.
        if (role != null) {
            model.setWrite(role.write);
            model.setRead(bean.role.read);
        }
        return model;
    }

    /**
     * Returns a new mutable list in input order. When the list fails CollectionUtils.isNonBlank,
     * the result is empty rather than null. Every model in the result gets the same groupId.
     */
    public static List<GroupUserModel> createListFromBeans(String groupId, List<GroupUserBean> list) {
        List<GroupUserModel> models = new ArrayList<>();
        if (CollectionUtils.isNonBlank(list)) {
            for (GroupUserBean bean : list) {
                models.add(createFromBean(groupId, bean));
            }
        }
        return models;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public String getUid() {
        return uid;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isWrite() {
        return write;
    }

    public GroupUserModel setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public GroupUserModel setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public GroupUserModel setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public GroupUserModel setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupUserModel setName(String name) {
        this.name = name;
        return this;
    }

    public GroupUserModel setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public GroupUserModel setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public GroupUserModel setRead(boolean read) {
        this.read = read;
        return this;
    }

    public GroupUserModel setSex(String sex) {
        this.sex = sex;
        return this;
    }

    public GroupUserModel setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public GroupUserModel setWrite(boolean write) {
        this.write = write;
        return this;
    }
}
