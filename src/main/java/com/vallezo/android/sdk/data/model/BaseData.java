package com.vallezo.android.sdk.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.vallezo.android.sdk.utils.UUIDUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

/**
 * Base model holding a local numeric id, a guid, a string id and creation and update times.
 */
public class BaseData extends BaseModel {

    public static final String DELIMITER = ",";
    /**
     * The id of an {@link BaseData} that has not been saved to the database.
     */
    public static final int INVALID_ID = -1;


    public static final String KEY_UPDATE_AT = "updatedAt";
    /**
     * The key for the {@link BaseData} id.
     */
    public static final String OBJECT_ID = "_id";

    /**
     * Starts at INVALID_ID so a new object fails hasValidId until a key is set.
     */
    private long id = INVALID_ID;

    private String guid = null;

    private String idString = null;

    private Date createdAt = null;

    private Date updatedAt = null;

    /**
     * Returns whether or not a {@link BaseData} is valid or not.
     *
     * @param dataModel The {@link BaseData} to determine validity.
     * @return If this {@link BaseData} is valid or not.
     */
    public static boolean isValid(BaseData dataModel) {
        // A null model counts as invalid instead of throwing.
        return dataModel != null && dataModel.hasValidId();
    }

    public final static void asyncSave(final BaseData dataModel) {
        if (dataModel == null) {
            return;
        }
        // Any exception raised while starting the async save is dropped, so the caller gets no
        // failure signal.
        try {
            dataModel.async().save();
        } catch (final Exception ignore) {
        }
    }

    public final static String generateUniqueId() {
        return UUIDUtils.randomUUID();
    }

    /**
     * createdAt is set only when still null. updatedAt is refreshed on every save. Both take the
     * same instant on a first save.
     */
    public void beforeSave() {
        final Date now = new Date();
        if (this.createdAt == null) {
            this.createdAt = now;
        }
        this.updatedAt = now;
    }

    public final Date getCreatedAt() {
        return this.createdAt;
    }

    public final String getGuid() {
        return guid;
    }

    /**
     * Returns the id of the {@link BaseData} that is created when it's saved to the db.
     *
     * @return The id.
     */
    public long getId() {
        return this.id;
    }

    public final String getIdString() {
        return idString;
    }

    /**
     * Under JSON the key "_id" maps to idString, not to the numeric id.
     */
    @JSONField(name = OBJECT_ID)
    public String getObjectId() {
        return this.idString;
    }

    public final Date getUpdatedAt() {
        return this.updatedAt;
    }

    /**
     * Returns whether the {@link BaseData} has a valid {@link #id}.
     *
     * @return If <code>id</code> > {@link #INVALID_ID}
     */
    public boolean hasValidId() {
        // Any id of 0 or above passes, including 0.
        return this.id > INVALID_ID;
    }

    /**
     * Skips beforeSave, so the timestamps are stored exactly as they stand.
     */
    public boolean rawSave(DatabaseWrapper databaseWrapper) {
        return super.save(databaseWrapper);
    }

    @Override
    public boolean save() {
        // Stamps the timestamps before the row is written, so the stored values include them.
        beforeSave();
        return super.save();
    }

    public void setCreatedAt(final Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Sets the id of the {@link BaseData}
     *
     * @param id The id.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setIdString(String idString) {
        this.idString = idString;
    }

    @JSONField(name = OBJECT_ID)
    public void setObjectId(final String id) {
        this.idString = id;
    }

    public void setUpdatedAt(final Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public boolean save(DatabaseWrapper wrapper) {
        // Same stamping as save(), so saves made through a given wrapper also refresh updatedAt.
        beforeSave();
        return super.save(wrapper);
    }
}
