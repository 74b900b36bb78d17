/*
 * Empty event class with no fields; only its type carries meaning.
 */
package com.vallezo.android.boox.account.common.event;

public class UpdateAccountEvent {
}
