/*
 * Group provider that reads group data through the app's ContentResolver instead of opening the
 * database directly. It queries the content URIs of the group info and group user endpoints with
 * the same DBFlow conditions the local provider uses. Only the three read methods do real work:
 * removeGroupUser and saveGroupUserList are inherited no-ops, and saveGroupInfoList just calls the
 * base no-op, so writes through this provider change nothing.
 */
package com.vallezo.android.sdk.scribble.data.provider;

import android.database.Cursor;
import android.net.Uri;

import com.vallezo.android.sdk.scribble.data.endpoint.GroupInfoModelEndpoint;
import com.vallezo.android.sdk.scribble.data.endpoint.GroupUserModelEndpoint;
import com.vallezo.android.sdk.scribble.data.model.GroupInfoModel;
import com.vallezo.android.sdk.scribble.data.model.GroupInfoModel_Table;
import com.vallezo.android.sdk.scribble.data.model.GroupUserModel;
import com.vallezo.android.sdk.scribble.data.model.GroupUserModel_Table;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.FileUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RemoteGroupProvider extends GroupProvider {

    /**
     * Both URIs are set when the instance is created and are only read by the methods below.
     */
    private Uri groupUserUri = GroupUserModelEndpoint.CONTENT_URI;
    private Uri groupInfoUri = GroupInfoModelEndpoint.CONTENT_URI;

    @Override
    public boolean hasGroupData(final String userId) {
        final OperatorGroup whereCondition = OperatorGroup.clause().and(GroupInfoModel_Table.userId.eq(userId));
        Cursor cursor = null;
        try {
            // Only the size of the cursor is used, so any row for the user means group data
            // exists.
            cursor = ContentUtils.query(FlowManager.getContext().getContentResolver(), groupInfoUri, whereCondition, null);
            // A null cursor from the resolver is treated as no data.
            if (cursor == null) {
                return false;
            }
            return cursor.getCount() > 0;
        } finally {
            // Runs on both return paths and is also called when the query gave no cursor.
            FileUtils.closeQuietly(cursor);
        }
    }

    @Override
    public List<GroupInfoModel> loadGroupInfoList(final String userId) {
        final OperatorGroup whereCondition = OperatorGroup.clause().and(GroupInfoModel_Table.userId.eq(userId));
        return ContentUtils.queryList(groupInfoUri, GroupInfoModel.class, whereCondition, null);
    }

    @Override
    public Map<String, List<GroupUserModel>> loadGroupUserList(final List<String> groupId) {
        final OperatorGroup whereCondition = OperatorGroup.clause().and(GroupUserModel_Table.groupId.in(groupId));
        // Rows are grouped the same way as in LocalGroupProvider: keys follow the order in which
        // each group first appears, and groups without users get no key.
        final List<GroupUserModel> groupUserModelList = ContentUtils.queryList(groupUserUri, GroupUserModel.class, whereCondition, null);
        final Map<String, List<GroupUserModel>> groupUserModelMap = new LinkedHashMap<>();
        for (GroupUserModel userModel : groupUserModelList) {
            List<GroupUserModel> userModels = CollectionUtils.ensureList(groupUserModelMap, userModel.getGroupId());
            userModels.add(userModel);
        }
        return groupUserModelMap;
    }

    @Override
    public void saveGroupInfoList(final List<GroupInfoModel> groupInfoModelList) {
        // Delegates to the base method, which does nothing, so group info is not stored through
        // this provider.
        super.saveGroupInfoList(groupInfoModelList);
    }
}
