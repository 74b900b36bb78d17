package com.vallezo.android.sdk.data.model.v2;

/**
 * Ties an app installation to a device's MAC address on the content service.
 */
public class InstallationIdBinding {
}
