/*
 * Holds one group's data as a persistable row built from GroupInfoBean objects. createFromBean
 * copies the bean's fields and attaches the caller's userId, and createListFromBeans does that for
 * each bean while also deriving the member count and the creator's nickname from the bean's user
 * list. Setters other than setUserModelList return this so they can be chained. userModelList is
 * only held in memory, since the table adapter has no column for it.
 */
package com.vallezo.android.sdk.scribble.data.model;

import com.vallezo.android.sdk.data.group.GroupInfoBean;
import com.vallezo.android.sdk.data.group.GroupUserBean;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.StringUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupInfoModel extends BaseModel {

    /**
     * Primary key of the table, taken from the bean's groupId.
     */
    private String uniqueId;

    private String groupNum;

    /**
     * Set from the caller's userId argument, not from the bean.
     */
    private String userId;

    private String name;

    private String description;

    private String parentUniqueId;

    private String creator;

    private Date createdAt;

    private Date updatedAt;

    private String creatorName;

    private int userCount;

    private List<GroupUserModel> userModelList;

    /**
     * Leaves creatorName, userCount and userModelList unset; createListFromBeans fills the first
     * two.
     */
    public static GroupInfoModel createFromBean(final String userId, final GroupInfoBean bean) {
        return new GroupInfoModel().setUniqueId(bean.groupId)
                .setGroupNum(bean.groupNum)
                .setDescription(bean.description)
                .setName(bean.name)
                .setUserId(userId)
                .setCreator(bean.creater)
                .setParentUniqueId(bean.parentUniqueId)
                .setCreatedAt(bean.createdAt)
                .setUpdatedAt(bean.updatedAt);
    }

    public static List<GroupInfoModel> createListFromBeans(final String userId, final List<GroupInfoBean> collection) {
        final List<GroupInfoModel> groupInfoList = new ArrayList<>();
        // The new list is returned even when the collection check fails, so callers get an empty
        // list rather than null.
        if (CollectionUtils.isNonBlank(collection)) {
            for (GroupInfoBean bean : collection) {
                final GroupInfoModel model = GroupInfoModel.createFromBean(userId, bean);
                // userCount comes from the size of the bean's user list, whether or not the
                // creator appears in it.
                model.setUserCount(CollectionUtils.getSize(bean.userlist));
                if (CollectionUtils.isNonBlank(bean.userlist)) {
                    for (GroupUserBean userBean : bean.userlist) {
                        // Each member's uid is compared with the bean's creator; with no break,
                        // the last matching nickname wins, and with no match creatorName stays
                        // null.
                        if (StringUtils.safelyEquals(bean.creater, userBean.uid)) {
                            model.setCreatorName(userBean.nickname);
                        }
                    }
                }
                groupInfoList.add(model);
            }
        }
        return groupInfoList;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getDescription() {
        return description;
    }

    public String getGroupNum() {
        return groupNum;
    }

    public String getName() {
        return name;
    }

    public String getParentUniqueId() {
        return parentUniqueId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public int getUserCount() {
        return userCount;
    }

    public String getUserId() {
        return userId;
    }

    public List<GroupUserModel> getUserModelList() {
        return userModelList;
    }

    public GroupInfoModel setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public GroupInfoModel setCreator(String creator) {
        this.creator = creator;
        return this;
    }

    public GroupInfoModel setCreatorName(String creatorName) {
        this.creatorName = creatorName;
        return this;
    }

    public GroupInfoModel setDescription(String description) {
        this.description = description;
        return this;
    }

    public GroupInfoModel setGroupNum(String groupNum) {
        this.groupNum = groupNum;
        return this;
    }

    public GroupInfoModel setName(String name) {
        this.name = name;
        return this;
    }

    public GroupInfoModel setParentUniqueId(String parentUniqueId) {
        this.parentUniqueId = parentUniqueId;
        return this;
    }

    public GroupInfoModel setUniqueId(final String uniqueId) {
        this.uniqueId = uniqueId;
        return this;
    }

    public GroupInfoModel setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }

    public GroupInfoModel setUserCount(int userCount) {
        this.userCount = userCount;
        return this;
    }

    public GroupInfoModel setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public void setUserModelList(List<GroupUserModel> userModelList) {
        this.userModelList = userModelList;
    }
}
