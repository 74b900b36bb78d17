package com.vallezo.android.boox.feedback.event;

/**
 * Login Tim success.
 */
public class TimConnectSuccessEvent {
}
