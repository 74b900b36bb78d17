/*
 * Carries five optional strings (scope, user, document, page and token) as one Parcelable value,
 * so they can cross Android process or component boundaries through a Parcel; setters return the
 * same object so a context can be built in one chained expression.
 */
package com.vallezo.android.boox.note;

import android.os.Parcel;
import android.os.Parcelable;

public class KSyncContext implements Parcelable {

    private String scope;
    private String userId;
    private String documentId;
    private String pageUniqueId;
    private String token;

    /**
     * Every field starts null.
     */
    public KSyncContext() {
    }

    public static final Creator<KSyncContext> CREATOR = new Creator<KSyncContext>() {
        @Override
        public KSyncContext createFromParcel(Parcel in) {
            return new KSyncContext(in);
        }

        @Override
        public KSyncContext[] newArray(int size) {
            return new KSyncContext[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors, since only strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in a fixed order that the Parcel constructor must read back in the
        // same order; adding or moving a field in one place without the other shifts every later
        // value into the wrong field.
        dest.writeString(scope);
        dest.writeString(userId);
        dest.writeString(documentId);
        dest.writeString(pageUniqueId);
        dest.writeString(token);
    }

    public KSyncContext(Parcel in) {
        scope = in.readString();
        userId = in.readString();
        documentId = in.readString();
        pageUniqueId = in.readString();
        token = in.readString();
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getPageUniqueId() {
        return pageUniqueId;
    }

    public String getScope() {
        return scope;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public KSyncContext setDocumentId(String documentId) {
        this.documentId = documentId;
        return this;
    }

    public KSyncContext setPageUniqueId(String pageUniqueId) {
        this.pageUniqueId = pageUniqueId;
        return this;
    }

    public KSyncContext setScope(String scope) {
        this.scope = scope;
        return this;
    }

    public KSyncContext setToken(String token) {
        this.token = token;
        return this;
    }

    public KSyncContext setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
