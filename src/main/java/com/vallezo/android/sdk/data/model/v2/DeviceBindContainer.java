package com.vallezo.android.sdk.data.model.v2;

/**
 * Sent to or read from the content service as JSON; the app passes it on as it is.
 */
public class DeviceBindContainer {
}
