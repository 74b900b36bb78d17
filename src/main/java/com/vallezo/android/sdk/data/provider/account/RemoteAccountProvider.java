/*
 * Implements the same account contract over a ContentResolver, sending DBFlow clauses to content
 * URIs instead of opening a database. Account reads, writes and login state go through the
 * KSyncAccountProvider URI. The active IM account is read through KSyncIMAccountProvider, and
 * migration reads and deletes target OnyxAccountProvider. Lookups other than the query inside
 * deleteMigrateAccount catch and log exceptions, returning null or an empty list. Both IM write
 * methods always throw.
 */
package com.vallezo.android.sdk.data.provider.account;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.db.table.KSyncAccountProvider;
import com.vallezo.android.sdk.data.db.table.KSyncIMAccountProvider;
import com.vallezo.android.sdk.data.db.table.OnyxAccountProvider;
import com.vallezo.android.sdk.data.model.account.IMAccountModel;
import com.vallezo.android.sdk.data.model.account.IMAccountModel_Table;
import com.vallezo.android.sdk.data.model.account.OnyxAccountModel;
import com.vallezo.android.sdk.data.model.account.OnyxAccountModel_Table;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RemoteAccountProvider implements AccountProviderBase {
    /**
     * Builds the same uid-OR-accountId clause as the local provider and passes its SQL text as the
     * selection with no arguments. Failures are only logged, so logIn still goes on to insert.
     */
    private void deleteExistingAccount(OnyxAccountModel loginAccount) {
        try {
            OperatorGroup group = OperatorGroup.clause();
            group.or(OnyxAccountModel_Table.uid.eq(loginAccount.getUid()));
            group.or(OnyxAccountModel_Table.accountId.eq(loginAccount.getAccountId()));
            FlowManager.getContext().getContentResolver().delete(KSyncAccountProvider.CONTENT_URI, group.getQuery(), null);
        } catch (Exception e) {
            Debug.e(e);
        }
    }

    @Override
    @NonNull
    public IMAccountModel changeActiveIMAccount(String accountId) throws Exception {
        // Always throws, so callers using this provider must handle the exception instead of
        // switching accounts.
        throw new Exception("can not change im account on remote provider");
    }

    @Override
    public boolean deleteAccount(OnyxAccountModel account) {
        // True only when the resolver reports at least one deleted row.
        return ContentUtils.delete(KSyncAccountProvider.CONTENT_URI, account) > 0;
    }

    @Override
    public void deleteMigrateAccount() {
        // The empty clause selects every row at the migration URI, and each row is then deleted
        // one at a time. Exceptions from this query or from the deletes are not caught here.
        final List<OnyxAccountModel> accounts = ContentUtils.queryList(OnyxAccountProvider.CONTENT_URI, OnyxAccountModel.class, OperatorGroup.clause(), null);
        if (CollectionUtils.isNullOrEmpty(accounts)) {
            return;
        }
        for (OnyxAccountModel account : accounts) {
            ContentUtils.delete(OnyxAccountProvider.CONTENT_URI, account);
        }
    }

    @Override
    @NonNull
    public List<OnyxAccountModel> getAllAccount() {
        // Starts as an empty list, so a failed query still returns a non-null value as the
        // @NonNull contract requires.
        List<OnyxAccountModel> accounts = new ArrayList<>();
        try {
            // Sorted by loginAt descending, most recent login first.
            accounts = ContentUtils.queryList(KSyncAccountProvider.CONTENT_URI,
                    OnyxAccountModel.class,
                    OperatorGroup.clause(),
                    OrderBy.fromProperty(OnyxAccountModel_Table.loginAt).descending().getQuery());
        } catch (Exception e) {
            Debug.e(e);
        }
        return accounts;
    }

    @Override
    public OnyxAccountModel getLoggedInAccount() {
        OnyxAccountModel loggedInAccount = null;
        try {
            // Returns null both when no row is logged in and when the query throws.
            loggedInAccount = ContentUtils.querySingle(KSyncAccountProvider.CONTENT_URI, OnyxAccountModel.class, OperatorGroup.clause().and(OnyxAccountModel_Table.loggedIn.eq(true)), null);
        } catch (Exception e) {
            Debug.e(e);
        }
        return loggedInAccount;
    }

    @Override
    public OnyxAccountModel getMigrateAccount() {
        OnyxAccountModel loggedInAccount = null;
        try {
            // Same logged-in query as getLoggedInAccount, but sent to the migration URI.
            loggedInAccount = ContentUtils.querySingle(OnyxAccountProvider.CONTENT_URI, OnyxAccountModel.class, OperatorGroup.clause().and(OnyxAccountModel_Table.loggedIn.eq(true)), null);
        } catch (Exception e) {
            Debug.e(e);
        }
        return loggedInAccount;
    }

    @Override
    public void insertAccount(OnyxAccountModel account) {
        // The model is prepared with beforeSave before the resolver insert, in the same way as
        // updateAccount.
        account.beforeSave();
        ContentUtils.insert(KSyncAccountProvider.CONTENT_URI, account);
    }

    @Override
    public void insertActiveIMAccount(IMAccountModel imAccountModel) throws Exception {
        throw new Exception("can not insert im account on remote provider");
    }

    @Override
    public OnyxAccountModel loadAccountByUid(String uid) {
        OnyxAccountModel model = null;
        try {
            model = ContentUtils.querySingle(KSyncAccountProvider.CONTENT_URI, OnyxAccountModel.class,
                    OperatorGroup.clause().and(OnyxAccountModel_Table.uid.eq(uid)), null);
        } catch (Exception e) {
            Debug.e(e);
        }
        return model;
    }

    @Override
    @Nullable
    public IMAccountModel loadActiveIMAccount() {
        IMAccountModel model = null;
        try {
            model = ContentUtils.querySingle(KSyncIMAccountProvider.CONTENT_URI, IMAccountModel.class,
                    OperatorGroup.clause().and(IMAccountModel_Table.active.eq(true)), null);
        } catch (Exception e) {
            Debug.e(e);
        }
        return model;
    }

    @Override
    public void logIn(OnyxAccountModel account) {
        deleteExistingAccount(account);
        account.setLoggedIn(true);
        account.setLoginAt(new Date());
        // Uses insert rather than update because any matching rows were just deleted.
        insertAccount(account);
    }

    @Override
    public void logOut(int logoutReason) {
        // Does nothing when nobody is logged in; otherwise only the flag, timestamp and reason
        // change.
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
        account.beforeSave();
        // Writes to the KSync URI, so the cleared login flag lands in the same store that
        // getLoggedInAccount reads.
        ContentUtils.update(KSyncAccountProvider.CONTENT_URI, account);
    }
}
