/*
 * Lazily created single shared instance that stores a Context and an EditText handed to it.
 */
package com.vallezo.android.boox.feedback.utils;

import android.content.Context;
import android.widget.EditText;

public class GlobalOnItemClickManagerUtils {
    private static GlobalOnItemClickManagerUtils instance;
    private static Context appContext;
    private EditText editText;

    /**
     * Double-checked creation yields one instance, but the stored context is replaced on every
     * call, so the last caller's context is the one kept.
     */
    public static GlobalOnItemClickManagerUtils getInstance(Context context) {
        GlobalOnItemClickManagerUtils.appContext = context;
        if (instance == null) {
            synchronized (GlobalOnItemClickManagerUtils.class) {
                if (instance == null) {
                    instance = new GlobalOnItemClickManagerUtils();
                }
            }
        }
        return instance;
    }

    public void attachToEditText(EditText editText) {
        this.editText = editText;
    }
}
