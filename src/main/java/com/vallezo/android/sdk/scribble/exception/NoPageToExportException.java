/*
 * Checked exception whose message is always "no pages to export".
 */
package com.vallezo.android.sdk.scribble.exception;

public class NoPageToExportException extends Exception {
    public NoPageToExportException() {
        super("no pages to export");
    }
}
