/*
 * Holds a status code and a message for a view-model result. Status starts at STATUS_DEFAULT, and
 * the two predicates compare it only with STATUS_ERROR or STATUS_OK, so any other value set here
 * is neither.
 */
package com.vallezo.android.boox.common.data.model;

public class BaseVM {
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_OK = 1;
    public static final int STATUS_ERROR = 2;
    private int status = STATUS_DEFAULT;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public boolean isErrorStatus() {
        return status == STATUS_ERROR;
    }

    public boolean isOKStatus() {
        return status == STATUS_OK;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
