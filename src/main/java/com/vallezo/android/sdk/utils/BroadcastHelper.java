package com.vallezo.android.sdk.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Broadcasts inside this app: the intent is addressed to the app's own package.
 */
public class BroadcastHelper {

    public static void sendBroadcast(Context context, String action) {
        sendBroadcast(context, new Intent(action));
    }

    public static void sendBroadcast(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        if (intent.getPackage() == null && intent.getComponent() == null) {
            intent.setPackage(context.getPackageName());
        }
        context.sendBroadcast(intent);
    }
}
