/*
 * Group store backed by the local DBFlow database, where group info rows are filtered by user id
 * and group user rows by a list of group ids. Reads query the tables directly. The two save
 * methods write each model inside one transaction on GroupDatabase. An exception is printed and
 * swallowed, and the transaction is then ended without being marked successful, so callers get no
 * signal of failure.
 */
package com.vallezo.android.sdk.scribble.data.provider;

import com.vallezo.android.sdk.scribble.data.db.GroupDatabase;
import com.vallezo.android.sdk.scribble.data.model.GroupInfoModel;
import com.vallezo.android.sdk.scribble.data.model.GroupInfoModel_Table;
import com.vallezo.android.sdk.scribble.data.model.GroupUserModel;
import com.vallezo.android.sdk.scribble.data.model.GroupUserModel_Table;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocalGroupProvider extends GroupProvider {

    @Override
    public boolean hasGroupData(final String userId) {
        final OperatorGroup whereCondition = OperatorGroup.clause().and(GroupInfoModel_Table.userId.eq(userId));
        // Counts matching rows with SQL COUNT instead of loading them; one row for the user is
        // enough to report data.
        long count = SQLite.select(Method.count()).from(GroupInfoModel.class).where(whereCondition).count();
        return count > 0;
    }

    @Override
    public List<GroupInfoModel> loadGroupInfoList(final String userId) {
        final OperatorGroup whereCondition = OperatorGroup.clause().and(GroupInfoModel_Table.userId.eq(userId));
        return new Select().from(GroupInfoModel.class).where(whereCondition).queryList();
    }

    @Override
    public Map<String, List<GroupUserModel>> loadGroupUserList(final List<String> groupId) {
        OperatorGroup whereCondition = OperatorGroup.clause().and(GroupUserModel_Table.groupId.in(groupId));
        final List<GroupUserModel> groupUserModelList = new Select().from(GroupUserModel.class).where(whereCondition).queryList();
        // The LinkedHashMap keeps groups in the order their first user appears in the result: rows
        // for g2, g1, g2 give keys g2 then g1, with two users under g2.
        final Map<String, List<GroupUserModel>> groupUserModelMap = new LinkedHashMap<>();
        for (GroupUserModel userModel : groupUserModelList) {
            // Gets the list kept under this group id and appends the row to it; a requested group
            // with no user rows never gets a key.
            List<GroupUserModel> userModels = CollectionUtils.ensureList(groupUserModelMap, userModel.getGroupId());
            userModels.add(userModel);
        }
        return groupUserModelMap;
    }

    @Override
    public void removeGroupUser(final List<String> groupId) {
        // Deletes every user row of the listed groups in one statement; group info rows are left
        // untouched.
        SQLite.delete(GroupUserModel.class).where(GroupUserModel_Table.groupId.in(groupId)).executeUpdateDelete();
    }

    @Override
    public void saveGroupInfoList(List<GroupInfoModel> groupInfoModelList) {
        // Null or empty input returns before the database is opened, so no empty transaction is
        // started.
        if (CollectionUtils.isNullOrEmpty(groupInfoModelList)) {
            return;
        }
        DatabaseWrapper databaseWrapper = null;
        try {
            // databaseWrapper stays null if getting the database throws, and the finally block
            // checks for that before ending a transaction that never began.
            databaseWrapper = FlowManager.getDatabase(GroupDatabase.class).getWritableDatabase();
            databaseWrapper.beginTransaction();
            for (GroupInfoModel groupInfoModel : groupInfoModelList) {
                groupInfoModel.save();
            }
            // Reached only when every save succeeded; if an exception skips it, endTransaction
            // does not commit the writes.
            databaseWrapper.setTransactionSuccessful();
        } catch (Exception e) {
            // The failure is only printed; the caller cannot tell that the list was not saved.
            e.printStackTrace();
        } finally {
            if (databaseWrapper != null) {
                databaseWrapper.endTransaction();
            }
        }
    }

    @Override
    public void saveGroupUserList(List<GroupUserModel> groupUserModelList) {
        // Same transactional pattern as saveGroupInfoList, applied to group user rows.
        if (CollectionUtils.isNullOrEmpty(groupUserModelList)) {
            return;
        }
        DatabaseWrapper databaseWrapper = null;
        try {
            databaseWrapper = FlowManager.getDatabase(GroupDatabase.class).getWritableDatabase();
            databaseWrapper.beginTransaction();
            for (GroupUserModel groupUserModel : groupUserModelList) {
                groupUserModel.save();
            }
            databaseWrapper.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (databaseWrapper != null) {
                databaseWrapper.endTransaction();
            }
        }
    }
}
