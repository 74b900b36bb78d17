/*
 * Base group data source whose default methods do nothing: the queries report no data and return
 * null, and the writes are no-ops, so a subclass overrides only the operations its storage
 * supports.
 */
package com.vallezo.android.sdk.scribble.data.provider;

import com.vallezo.android.sdk.scribble.data.model.GroupInfoModel;
import com.vallezo.android.sdk.scribble.data.model.GroupUserModel;

import java.util.List;
import java.util.Map;

public abstract class GroupProvider {

    public boolean hasGroupData(final String userId) {
        return false;
    }

    public List<GroupInfoModel> loadGroupInfoList(final String userId) {
        return null;
    }

    /**
     * Callers of the base version get null rather than an empty map, so results need a null check.
     */
    public Map<String, List<GroupUserModel>> loadGroupUserList(final List<String> groupId) {
        return null;
    }

    public void removeGroupUser(final List<String> groupId) {
    }

    public void saveGroupInfoList(final List<GroupInfoModel> groupInfoModelList) {

    }

    public void saveGroupUserList(final List<GroupUserModel> groupUserModelList) {

    }
}
