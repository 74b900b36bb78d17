/*
 * Lists the two share targets: the cloud or a third party.
 */
package com.vallezo.android.sdk.scribble.data.bean;

public enum ShareType {
    CLOUD,
    THIRD_PARTY;
}
