/*
 * Carries the outcome of a service intent as an int status from ServiceIntentStatus plus a
 * free-form code, and is Serializable. The status starts as SUCCESS. The chainable methods set
 * status or code and return this, so calls such as fail().setCode(n) fit on one line.
 */
package com.vallezo.android.sdk.scribble.data;

import java.io.Serializable;

public class ServiceIntentResult implements Serializable {
    private static final long serialVersionUID = 773153936214582184L;
    public int status = ServiceIntentStatus.SUCCESS;
    public int code;

    public ServiceIntentResult() {
    }

    public ServiceIntentResult(int status) {
        this.status = status;
    }

    public ServiceIntentResult abort() {
        status = ServiceIntentStatus.ABORT;
        return this;
    }

    public ServiceIntentResult fail() {
        status = ServiceIntentStatus.FAIL;
        return this;
    }

    public boolean inProgress() {
        return status == ServiceIntentStatus.PROGRESS;
    }

    public boolean isAbort() {
        return status == ServiceIntentStatus.ABORT;
    }

    public boolean isFail() {
        // Counts ABORT as a failure too, so an aborted result is both isAbort and isFail.
        return status == ServiceIntentStatus.FAIL || status == ServiceIntentStatus.ABORT;
    }

    public boolean isSuccess() {
        return status == ServiceIntentStatus.SUCCESS;
    }

    public ServiceIntentResult progress() {
        status = ServiceIntentStatus.PROGRESS;
        return this;
    }

    public ServiceIntentResult setCode(int code) {
        this.code = code;
        return this;
    }

    public ServiceIntentResult setStatus(int status) {
        this.status = status;
        return this;
    }

    public ServiceIntentResult success() {
        status = ServiceIntentStatus.SUCCESS;
        return this;
    }
}
