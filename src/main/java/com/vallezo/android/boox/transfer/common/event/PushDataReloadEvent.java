/*
 * Carries no fields, so any meaning rests on its type alone.
 */
package com.vallezo.android.boox.transfer.common.event;

public class PushDataReloadEvent {
}
