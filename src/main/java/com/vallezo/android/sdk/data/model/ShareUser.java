package com.vallezo.android.sdk.data.model;

/**
 * A user a document can be shared with, as the share service lists them.
 */
public class ShareUser {
}
