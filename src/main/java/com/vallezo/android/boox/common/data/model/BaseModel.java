/*
 * Base for entities stored as Couchbase Lite documents. It keeps an id plus creation and update
 * dates, and converts a model to and from a MutableDocument through JSON: it serialises the whole
 * object to a JSONObject for writing, and for reading it turns the document's map into JSON and
 * parses that into the target class.
 */
package com.vallezo.android.boox.common.data.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.couchbase.lite.MutableDocument;
import com.vallezo.android.sdk.utils.JSONUtils;

import java.util.Date;
import java.util.UUID;

public class BaseModel {

    private Date createdAt = null;
    private String uniqueId;
    private Date updatedAt = null;

    /**
     * Removes the four hyphens from a random UUID's 36-character text, leaving 32 hex characters.
     */
    public static final String generateUniqueId() {
        return UUID.randomUUID().toString().replaceAll("-","");
    }

    /**
     * Round-trips through a JSON string, so only properties that the JSON library can map onto the
     * class are filled in.
     */
    public static <T> T toBean(MutableDocument mutableDocument, Class<T> t) {
        String json = JSONUtils.toJson(mutableDocument.toMap());
        return JSONUtils.parseObject(json, t);
    }

    public final Date getCreatedAt() {
        return createdAt;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public final Date getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Nullable
    public MutableDocument toMutableDocument() {
        // Returns null when serialisation gives no object, so callers must check. Otherwise the
        // current uniqueId becomes the document id.
        JSONObject jsonObject = JSONUtils.toJSONObject(this);
        if (jsonObject == null) {
            return null;
        }
        return toMutableDocument(getUniqueId(), jsonObject);
    }

    public static MutableDocument toMutableDocument(String uniqueId, JSONObject jsonObject) {
        return new MutableDocument(uniqueId, jsonObject);
    }
}
