/*
 * Checked exception for an aborted operation, optionally carrying a message; callers must catch or
 * declare it.
 */
package com.vallezo.android.sdk.data.exception;

public class AbortException extends Exception {
    private static final long serialVersionUID = 8052253155370901057L;

    public AbortException() {
    }

    public AbortException(String message) {
        super(message);
    }
}
