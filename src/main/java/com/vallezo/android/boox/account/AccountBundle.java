/*
 * Gives one process-wide access point to the signed-in account, an event bus and a work scheduler.
 * Every account getter starts from the active account document id stored through MMKVHelper. When
 * an id is set, it asks the lazily created LocalAccountProvider for that account. Nothing is
 * cached here, so each call reflects whatever id is stored at that moment.
 */
package com.vallezo.android.boox.account;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.account.common.LocalAccountProvider;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.sdk.rx.RxScheduler;
import com.vallezo.android.sdk.utils.EventBusHolder;
import com.vallezo.android.sdk.utils.StringUtils;

public class AccountBundle {
    /**
     * Built eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static final AccountBundle INSTANCE = new AccountBundle();
    private EventBusHolder eventBusHolder;
    private final RxScheduler workScheduler = RxScheduler.newSingleThreadManager();
    private LocalAccountProvider localAccountProvider;

    public static AccountBundle getInstance() {
        return INSTANCE;
    }

    private AccountBundle() {
    }


    public String getAccountToken() {
        OnyxAccountModel loggedInAccount = getAccount();
        return null != loggedInAccount ? loggedInAccount.getToken() : null;
    }

    public boolean hasAccountToken() {
        // A blank token counts as absent, so a whitespace-only token gives false.
        return StringUtils.isNotBlank(getAccountToken());
    }

    public LocalAccountProvider getLocalAccountProvider() {
        // Created on first use and reused afterwards; getEventBusHolder follows the same pattern.
        if (null == localAccountProvider) {
            localAccountProvider = new LocalAccountProvider();
        }
        return localAccountProvider;
    }

    public String getAccountUid() {
        OnyxAccountModel accountModel = getAccount();
        return null != accountModel ? accountModel.getUid() : null;
    }

    public int getAccountId() {
        OnyxAccountModel accountModel = getAccount();
        // Zero stands for "no active account", so callers cannot tell it apart from a real id of
        // zero.
        return null != accountModel ? accountModel.getAccountId() : 0;
    }

    public OnyxAccountModel getAccount() {
        String accountDocId = MMKVHelper.getActiveAccountDocId();
        // A null or empty active id returns null before the provider is touched, so no lookup
        // happens when nobody is logged in.
        if (StringUtils.isNullOrEmpty(accountDocId)) {
            return null;
        }
        return getLocalAccountProvider().getLoggedInAccount(accountDocId);
    }

    public void updateAccount(OnyxAccountModel accountModel) {
        getLocalAccountProvider().updateAccount(accountModel);
    }

    public EventBusHolder getEventBusHolder() {
        if (null == eventBusHolder) {
            eventBusHolder = new EventBusHolder();
        }
        return eventBusHolder;
    }

    public void postEvent(Object event) {
        getEventBusHolder().post(event);
    }


    public boolean isAlreadyLogin() {
        // Only checks that an active id is stored; it neither loads the account nor looks at its
        // token, so it says nothing about whether hasAccountToken would be true.
        String accountDocId = MMKVHelper.getActiveAccountDocId();
        return !StringUtils.isNullOrEmpty(accountDocId);
    }

    public RxScheduler getWorkScheduler() {
        return workScheduler;
    }

    @Nullable
    public String getAccountAvatarUrl() {
        OnyxAccountModel accountModel = getAccount();
        return null != accountModel ? accountModel.getAvatarUrl() : null;
    }

    @Nullable
    public String getAccountEmail() {
        OnyxAccountModel accountModel = getAccount();
        return null != accountModel ? accountModel.getEmail() : null;
    }

    @Nullable
    public String getAccountDisplayName() {
        OnyxAccountModel accountModel = getAccount();
        return null != accountModel ? accountModel.getDisplayName() : null;
    }
}
