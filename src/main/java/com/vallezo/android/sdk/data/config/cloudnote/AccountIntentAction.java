/*
 * Holds Intent action strings for account queries, account changes and cloud saves of notes and
 * annotations; each save or query request has a _RESULT counterpart by name, while the change and
 * login actions stand alone.
 */
package com.vallezo.android.sdk.data.config.cloudnote;

public final class AccountIntentAction {

    /**
     * Request action; SAVE_CLOUD_NOTE_RESULT is its paired reply action.
     */
    public static final String SAVE_CLOUD_NOTE = "com.vallezo.android.sdk.accounts.intent.action.SAVE_CLOUD_NOTE";
    public static final String SAVE_CLOUD_NOTE_RESULT = "com.vallezo.android.sdk.accounts.intent.action.SAVE_CLOUD_NOTE_RESULT";
    public static final String ACCOUNT_QUERY = "com.vallezo.android.sdk.accounts.intent.action.ACCOUNT_QUERY";
    public static final String ACCOUNT_QUERY_RESULT = "com.vallezo.android.sdk.accounts.intent.action.ACCOUNT_QUERY_RESULT";
    public static final String ACCOUNT_CHANGED = "com.vallezo.android.sdk.accounts.intent.action.ACCOUNT_CHANGED";

    public static final String SAVE_CLOUD_ANNOTATION = "com.vallezo.android.sdk.accounts.intent.action.SAVE_CLOUD_ANNOTATION";
    public static final String SAVE_CLOUD_ANNOTATION_RESULT = "com.vallezo.android.sdk.accounts.intent.action.SAVE_CLOUD_ANNOTATION_RESULT";

    /**
     * Distinct from ACCOUNT_CHANGED, so a receiver must list each action separately to get both.
     */
    public static final String SYSTEM_ONYX_ACCOUNT_CHANGED = "com.vallezo.android.sdk.accounts.intent.action.SYSTEM_ONYX_ACCOUNT_CHANGED";

    public static final String IM_ACCOUNT_LOGIN = "com.vallezo.android.sdk.accounts.intent.action.IM_ACCOUNT_LOGIN";
}
