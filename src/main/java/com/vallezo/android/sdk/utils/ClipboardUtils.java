/*
 * Reads and writes the primary clip through the system clipboard service, always reaching it
 * through getManager. Copying reports false instead of throwing when there is no context or no
 * service. Reading returns "" when there is no clip or the clip has no items.
 */
package com.vallezo.android.sdk.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    /**
     * The service lookup may give null, and each caller checks for that before using the manager.
     */
    private static ClipboardManager getManager(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * True when the text was put on the clipboard.
     */
    public static boolean copyToClipboard(Context context, String text) {
        ClipboardManager manager = context == null ? null : getManager(context);
        if (manager == null) {
            return false;
        }
        // The label is null, and the new clip holds one plain-text item that replaces whatever
        // clip was there before.
        manager.setPrimaryClip(ClipData.newPlainText(null, StringUtils.safelyGetStr(text)));
        return true;
    }

    public static ClipData getClipPrimaryData(Context context) {
        ClipboardManager manager = getManager(context);
        return manager == null ? null : manager.getPrimaryClip();
    }

    /**
     * The text of the first clip item, or "".
     */
    public static String getClipPrimaryContent(Context context) {
        ClipData data = getClipPrimaryData(context);
        if (data == null || data.getItemCount() == 0) {
            return "";
        }
        // coerceToText turns a non-text item, such as a URI or an intent, into text, so content
        // copied by other apps still yields a string.
        CharSequence text = data.getItemAt(0).coerceToText(context);
        return StringUtils.safelyGetStr(text);
    }
}
