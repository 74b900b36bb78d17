/*
 * Describes one note layer by its id, with visibility and lock flags. It is serialisable with
 * fastjson, and clone gives an independent copy because all fields are primitives.
 */
package com.vallezo.android.sdk.data.note;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class LayerInfo implements Serializable, Cloneable {

    private int id;
    private boolean show = true;
    private boolean lock = false;

    public int getId() {
        return id;
    }

    public boolean isLock() {
        return lock;
    }

    public boolean isShow() {
        return show;
    }

    /**
     * Copies only show and lock from the other layer and keeps this layer's id. The JSONField
     * setting excludes the method from fastjson serialisation.
     */
    @JSONField(serialize = false)
    public void mergeLayerInfo(LayerInfo info) {
        this.setShow(info.show);
        this.setLock(info.lock);
    }

    /**
     * setId and setShow return this so that calls can be chained, but setLock returns nothing.
     */
    public LayerInfo setId(int id) {
        this.id = id;
        return this;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public LayerInfo setShow(boolean show) {
        this.show = show;
        return this;
    }

    @Override
    @NonNull
    public LayerInfo clone() throws CloneNotSupportedException {
        return (LayerInfo) super.clone();
    }
}
