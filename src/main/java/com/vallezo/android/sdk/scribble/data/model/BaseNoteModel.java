package com.vallezo.android.sdk.scribble.data.model;

import com.vallezo.android.sdk.utils.UUIDUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

/**
 * {@link BaseModel} with support to set/retrieve automatic date created and updated fields.
 */
public class BaseNoteModel extends BaseModel {

    /**
     * Only negative ids are invalid, because hasValidId tests id > -1. Zero counts as a valid id.
     */
    public static final int INVALID_ID = -1;

    private long id = INVALID_ID;

    private Date createdAt = null;

    private Date updatedAt = null;

    public static final String generateUniqueId() {
        return UUIDUtils.randomUUID();
    }

    /**
     * A null model is treated as invalid rather than throwing.
     */
    public static boolean isValid(BaseNoteModel model) {
        return model != null && model.hasValidId();
    }

    /**
     * Called before a save. Sets the creation date if it has not been set yet
     * and always refreshes the last updated date.
     */
    public void beforeSave() {
        // One Date is used for both fields, so on the first save createdAt equals updatedAt
        // exactly.
        final Date date = new Date();
        if (createdAt == null) {
            createdAt = date;
        }
        updatedAt = date;
    }

    public final Date getCreatedAt() {
        return createdAt;
    }

    public long getId() {
        return id;
    }

    /**
     * @return The date that this item is last updated.
     */
    public final Date getUpdatedAt() {
        return updatedAt;
    }

    public boolean hasValidId() {
        return id > INVALID_ID;
    }

    @Override
    public boolean save() {
        // Stamping runs before the superclass save so the refreshed dates are the ones written.
        beforeSave();
        return super.save();
    }

    @Override
    public boolean save(DatabaseWrapper databaseWrapper) {
        beforeSave();
        return super.save(databaseWrapper);
    }

    /**
     * Sets the creation date. This is set automatically upon save.
     */
    public void setCreatedAt(Date date) {
        createdAt = date;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Manually sets the last updated date.
     */
    public void setUpdatedAt(Date date) {
        updatedAt = date;
    }

}
