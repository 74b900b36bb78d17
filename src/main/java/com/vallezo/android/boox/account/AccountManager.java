/*
 * Holds the signed-in account in memory and answers questions about it: identifiers, token,
 * avatar, display text, online hours and which contact methods are bound. The constructor starts
 * with an empty model, so currentAccount stays non-null until logOut sets it to null. Every
 * accessor guards against that null and falls back to an empty string, null or false. A
 * single-thread scheduler is created per instance and handed out for background work.
 */
package com.vallezo.android.boox.account;

import com.vallezo.android.boox.account.model.OnyxAccountModel;
import com.vallezo.android.sdk.rx.RxScheduler;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Scheduler;

import java.util.Date;

public class AccountManager {
    /**
     * One single-thread manager per instance; getWorkScheduler hands out its observe-on scheduler.
     */
    private final RxScheduler scheduler = RxScheduler.newSingleThreadManager();
    private OnyxAccountModel currentAccount;

    public AccountManager() {
        currentAccount = new OnyxAccountModel();
    }

    public boolean accountUidExist() {
        // Needs both a held account and a non-blank uid, so a held model without a uid counts as
        // absent here, unlike isAlreadyLogin, which only tests for null.
        return getCurrentAccount() != null && StringUtils.isNotBlank(getCurrentAccount().getUid());
    }

    public String getAccountAvatarUrl() {
        return getCurrentAccount() == null ? "" : getCurrentAccount().getAvatarUrl();
    }

    public String getAccountId() {
        return getCurrentAccount() == null ? null : getCurrentAccount().getUid();
    }

    /**
     * Prefers a non-blank nickname, then a non-blank email, else an empty string; unlike
     * getDisplayName it skips whitespace-only values and never looks at name or phone.
     */
    public String getAccountName() {
        if (currentAccount == null) {
            return "";
        }
        if (StringUtils.isNotBlank(currentAccount.getNickname())) {
            return currentAccount.getNickname();
        }
        if (StringUtils.isNotBlank(currentAccount.getEmail())) {
            return currentAccount.getEmail();
        }
        return "";
    }

    public String getAccountToken() {
        return getCurrentAccount() == null ? "" : getCurrentAccount().getToken();
    }

    public OnyxAccountModel getCurrentAccount() {
        return currentAccount;
    }

    /**
     * Returns the first non-null of nickname, name, phone and email, with no blank check, so a
     * nickname of "" is returned even when an email is set.
     */
    public String getDisplayName() {
        if (currentAccount == null) {
            return "";
        }

        if (currentAccount.getNickname() != null) {
            return currentAccount.getNickname();
        }

        if (currentAccount.getName() != null) {
            return currentAccount.getName();
        }

        if (currentAccount.getPhone() != null) {
            return currentAccount.getPhone();
        }

        if (currentAccount.getEmail() != null) {
            return currentAccount.getEmail();
        }

        return "";
    }

    public String getOnlineTime() {
        if (currentAccount == null) {
            return "";
        }
        Date accountCreateAt = currentAccount.getAccountCreateAt();
        if (accountCreateAt == null) {
            return "";
        }
        // Elapsed milliseconds since account creation, converted to hours by DateTimeUtil and
        // suffixed with "H".
        return DateTimeUtil.hour(System.currentTimeMillis() - accountCreateAt.getTime()) + "H";
    }

    public final Scheduler getWorkScheduler() {
        return scheduler.getObserveOn();
    }

    public boolean hasPhoneAndEmail() {
        return getCurrentAccount() != null
                && StringUtils.isNotBlank(getCurrentAccount().getPhone())
                && StringUtils.isNotBlank(getCurrentAccount().getEmail());
    }

    public boolean hasPhoneOrEmail() {
        return getCurrentAccount() != null
                && (StringUtils.isNotBlank(getCurrentAccount().getPhone())
                || StringUtils.isNotBlank(getCurrentAccount().getEmail()));
    }

    /**
     * Only tests for a held model, so it is true right after construction with the empty model and
     * false only after logOut.
     */
    public boolean isAlreadyLogin() {
        return currentAccount != null;
    }

    public boolean isWechatBinded() {
        // Needs a wechat binding object whose unionid is not blank.
        return getCurrentAccount() != null
                && getCurrentAccount().getWechat() != null
                && StringUtils.isNotBlank(getCurrentAccount().getWechat().unionid);
    }

    public void logOut() {
        // Afterwards every accessor takes its null branch and returns its empty-string, null or
        // false fallback.
        currentAccount = null;
    }
}
