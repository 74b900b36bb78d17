/*
 * Holds the result code and message read from an HTTP error response body.
 */
package com.vallezo.android.boox.common.data;

public class HttpErrorBody {
    public int result_code;
    public String message;
}
