/*
 * Common base for records stored as Couchbase Lite documents, holding creation and update times in
 * epoch milliseconds, a database id, a unique id and a user. beforeSave stamps the times and
 * ensureUniqueIdExist fills in a random id. toMutableDocument serialises the object with fastjson
 * into a document whose id is getUniqueId(), so a subclass overriding that getter also changes the
 * document id.
 */
package com.vallezo.android.boox.note.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.couchbase.lite.MutableDocument;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.Date;
import java.util.UUID;

public class BaseSyncModel {

    public long createdAt;
    public String dbId;
    public String uniqueId;
    public long updatedAt;
    public String user;

    /**
     * updatedAt is reset to now on every call, and createdAt is set only while it is not positive:
     * a first save at 1000 gives both 1000, and a later save at 2000 leaves createdAt at 1000.
     */
    public void beforeSave() {
        this.updatedAt = new Date().getTime();
        if (this.createdAt <= 0) {
            this.createdAt = this.updatedAt;
        }
    }

    public BaseSyncModel ensureUniqueIdExist() {
        // A null or empty id is replaced by a random UUID; an existing id is kept, so repeated
        // calls return the same id.
        if (StringUtils.isNullOrEmpty(uniqueId)) {
            uniqueId = UUID.randomUUID().toString();
        }
        return this;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    /**
     * Excluded from fastjson so the JSON carries only the long millisecond field, not a second
     * date form of it.
     */
    @JSONField(serialize = false, deserialize = false)
    public Date getCreatedAtDate() {
        return new Date(getCreatedAt());
    }

    public String getDbId() {
        return dbId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    @JSONField(serialize = false, deserialize = false)
    public Date getUpdatedAtDate() {
        return new Date(getUpdatedAt());
    }

    public String getUser() {
        return user;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * A null date is ignored and the previous value stays.
     */
    @JSONField(serialize = false, deserialize = false)
    public void setCreatedAt(Date date) {
        if (date != null) {
            setCreatedAt(date.getTime());
        }
    }

    public BaseSyncModel setDbId(String dbId) {
        this.dbId = dbId;
        return this;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setUpdatedAt(Date date) {
        if (date != null) {
            setUpdatedAt(date.getTime());
        }
    }

    public BaseSyncModel setUser(String user) {
        this.user = user;
        return this;
    }

    @Nullable
    public MutableDocument toMutableDocument() {
        JSONObject jsonObject = JSONUtils.toJSONObject(this);
        // Yields null when JSON conversion yields null instead of building a document.
        return jsonObject == null ? null : new MutableDocument(getUniqueId(), jsonObject);
    }
}
