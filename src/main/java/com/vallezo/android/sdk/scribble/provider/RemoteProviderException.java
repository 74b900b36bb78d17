/*
 * Checked exception, with or without a detail message, that several NoteProviderBase methods
 * declare in their throws clauses.
 */
package com.vallezo.android.sdk.scribble.provider;

public class RemoteProviderException extends Exception {

    private static final long serialVersionUID = 3881172811958939869L;

    public RemoteProviderException() {
    }

    public RemoteProviderException(String detailMessage) {
        super(detailMessage);
    }
}
