/*
 * Stores accounts directly in the local DBFlow database. Login first removes any row that shares
 * the uid or account id, then saves a fresh logged-in row. Logout flags the currently logged-in
 * row and saves it again. IM accounts are switched by clearing every active flag before saving the
 * new row. changeActiveIMAccount reuses the current active row when it is already bound to the
 * requested account id.
 */
package com.vallezo.android.sdk.data.provider.account;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.model.account.IMAccountModel;
import com.vallezo.android.sdk.data.model.account.IMAccountModel_Table;
import com.vallezo.android.sdk.data.model.account.OnyxAccountModel;
import com.vallezo.android.sdk.data.model.account.OnyxAccountModel_Table;
import com.vallezo.android.sdk.utils.StringUtils;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

import app.util.CodeHelpers;

import java.util.Date;
import java.util.List;

public class LocalAccountProvider implements AccountProviderBase {
    /**
     * The two conditions are OR-ed, so logging in account A with uid u removes both A's old row
     * and any other row that holds uid u or A's account id.
     */
    private void deleteExistingAccount(OnyxAccountModel loginAccount) {
        OperatorGroup group = OperatorGroup.clause();
        group.or(OnyxAccountModel_Table.uid.eq(loginAccount.getUid()));
        group.or(OnyxAccountModel_Table.accountId.eq(loginAccount.getAccountId()));
        CodeHelpers.deleteFrom(OnyxAccountModel.class).where(group).executeUpdateDelete();
    }

    @Override
    @NonNull
    public IMAccountModel changeActiveIMAccount(String accountId) {
        IMAccountModel activeAccount = loadActiveIMAccount();
        // Returns early only when an active row exists and is bound to a non-blank accountId equal
        // to the argument; a null or blank id always creates a new IM account row.
        if (activeAccount != null && StringUtils.isNotBlank(accountId)
                && StringUtils.safelyEquals(activeAccount.getBindAccountId(), accountId)) {
            return activeAccount;
        }
        IMAccountModel account = new IMAccountModel()
                .generateUserName()
                .setBindAccountId(accountId)
                .setActive(true);
        // The earlier rows are deactivated before this one is saved, so the new row ends up the
        // only active one.
        insertActiveIMAccount(account);
        return account;
    }

    @Override
    public boolean deleteAccount(OnyxAccountModel account) {
        return account.delete();
    }

    @Override
    public void deleteMigrateAccount() {
        // Removes every OnyxAccountModel row, not only the row that getMigrateAccount returns.
        new Delete()
                .from(OnyxAccountModel.class)
                .execute();
    }

    @Override
    @NonNull
    public List<OnyxAccountModel> getAllAccount() {
        // Ordered by loginAt ascending, oldest login first, which is the reverse of the remote
        // provider's descending order.
        return new Select()
                .distinct()
                .from(OnyxAccountModel.class)
                .orderBy(OrderBy.fromProperty(OnyxAccountModel_Table.loginAt))
                .queryList();
    }

    @Override
    public OnyxAccountModel getLoggedInAccount() {
        // Returns null when no row has loggedIn set.
        return new Select()
                .from(OnyxAccountModel.class)
                .where(OnyxAccountModel_Table.loggedIn.eq(true))
                .querySingle();
    }

    @Override
    public OnyxAccountModel getMigrateAccount() {
        return new Select()
                .from(OnyxAccountModel.class)
                .where(OnyxAccountModel_Table.loggedIn.eq(true))
                .querySingle();
    }

    @Override
    public void insertAccount(OnyxAccountModel account) {
        account.save();
    }

    @Override
    public void insertActiveIMAccount(IMAccountModel imAccountModel) {
        SQLite.update(IMAccountModel.class)
                .set(IMAccountModel_Table.active.eq(false))
                .execute();
        // Clearing happens before the save; in the other order the row just saved would also be
        // deactivated.
        imAccountModel.save();
    }

    @Override
    public OnyxAccountModel loadAccountByUid(String uid) {
        return new Select()
                .from(OnyxAccountModel.class)
                .where(OnyxAccountModel_Table.uid.eq(uid))
                .querySingle();
    }

    @Override
    @Nullable
    public IMAccountModel loadActiveIMAccount() {
        return new Select()
                .from(IMAccountModel.class)
                .where(IMAccountModel_Table.active.eq(true))
                .querySingle();
    }

    @Override
    public void logIn(OnyxAccountModel account) {
        // Old rows are deleted first so that saving cannot leave a second entry for the same uid
        // or accountId.
        deleteExistingAccount(account);
        account.setLoggedIn(true);
        account.setLoginAt(new Date());
        account.save();
    }

    @Override
    public void logOut(int logoutReason) {
        // Does nothing when nobody is logged in; otherwise the row is kept, only flagged and
        // timestamped.
        final OnyxAccountModel account = getLoggedInAccount();
        if (account == null) {
            return;
        }
        account.setLoggedIn(false);
        account.setLogOutAt(new Date());
        account.setLogoutReason(logoutReason);
        updateAccount(account);
    }

    @Override
    public void updateAccount(OnyxAccountModel account) {
        account.save();
    }
}
