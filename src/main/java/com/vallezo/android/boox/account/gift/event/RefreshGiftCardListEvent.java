/*
 * Carries no data, so an instance is a bare signal identified by its type alone.
 */
package com.vallezo.android.boox.account.gift.event;

public class RefreshGiftCardListEvent {
}
