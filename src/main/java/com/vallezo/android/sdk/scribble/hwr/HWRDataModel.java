/*
 * Stores one handwriting-recognition record as a DBFlow model: plain fields with getters and
 * setters, with save, update and delete inherited from BaseModel. It refers to strokes and to a
 * page only through the string ids it holds, and nothing here checks them; every field stays null
 * until it is set.
 */
package com.vallezo.android.sdk.scribble.hwr;

import android.graphics.RectF;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;
import java.util.List;

/**
 * Row of the HWRDataModel table (see HWRDataModel_Table): the recognition result of a group of strokes.
 */
public class HWRDataModel extends BaseModel {

    private String uniqueId;
    private String groupId;
    private String pageUniqueId;
    /**
     * createdAt and updatedAt are not filled in anywhere in this class; callers set them.
     */
    private Date createdAt;
    private Date updatedAt;
    private String hwrResult;
    /**
     * The list is shared with whoever passed it in, since setCandidates makes no copy.
     */
    private List<String> candidates;
    /**
     * Kept by reference: setBoundingRect stores the caller's RectF and getBoundingRect returns
     * that same object, so changing it elsewhere changes this record's rectangle.
     */
    private RectF boundingRect;
    private String lang;
    private String extraAttributes;
    private String placeId;
    private String editText;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPageUniqueId() {
        return pageUniqueId;
    }

    public void setPageUniqueId(String pageUniqueId) {
        this.pageUniqueId = pageUniqueId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getHwrResult() {
        return hwrResult;
    }

    public void setHwrResult(String hwrResult) {
        this.hwrResult = hwrResult;
    }

    public List<String> getCandidates() {
        return candidates;
    }

    public void setCandidates(List<String> candidates) {
        this.candidates = candidates;
    }

    public RectF getBoundingRect() {
        return boundingRect;
    }

    public void setBoundingRect(RectF boundingRect) {
        this.boundingRect = boundingRect;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getExtraAttributes() {
        return extraAttributes;
    }

    public void setExtraAttributes(String extraAttributes) {
        this.extraAttributes = extraAttributes;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getEditText() {
        return editText;
    }

    public void setEditText(String editText) {
        this.editText = editText;
    }
}
