/*
 * Empty event class whose type alone carries the meaning, with no data.
 */
package com.vallezo.android.sdk.data.account.event;

public class OnyxAccountTokenInvalid {
}
