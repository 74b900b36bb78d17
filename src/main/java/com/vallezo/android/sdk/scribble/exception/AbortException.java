/*
 * Checked exception whose message is always the fixed text "abort".
 */
package com.vallezo.android.sdk.scribble.exception;

public class AbortException extends Exception {

    public AbortException() {
        super("abort");
    }
}
