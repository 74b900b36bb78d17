/*
 * Mutable holder for one integer account id, which defaults to 0 until setAccountId is called.
 */
package com.vallezo.android.boox.account.model;

public class ActiveAccount {
    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    private int accountId;
}
