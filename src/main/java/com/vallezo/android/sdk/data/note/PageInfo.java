/*
 * Holds one page's size, title, layer list and current layer id, with fluent setters that return
 * this. getLayerCount counts a null list as zero layers. clone returns a copy whose layer list can
 * be changed without touching the source page.
 */
package com.vallezo.android.sdk.data.note;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Per-page settings of a note: page size, title, layers and the layer being drawn on.
 */
public class PageInfo implements Serializable, Cloneable {
    private int width;
    private int height;
    private String title;
    /**
     * Stored as given; nothing here checks it against the entries of layerList.
     */
    private int currentLayerId;
    private List<LayerInfo> layerList = new ArrayList<>();

    public int getWidth() {
        return width;
    }

    public PageInfo setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public PageInfo setHeight(int height) {
        this.height = height;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public PageInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getCurrentLayerId() {
        return currentLayerId;
    }

    public PageInfo setCurrentLayerId(int currentLayerId) {
        this.currentLayerId = currentLayerId;
        return this;
    }

    public List<LayerInfo> getLayerList() {
        return layerList;
    }

    public PageInfo setLayerList(List<LayerInfo> layerList) {
        this.layerList = layerList;
        return this;
    }

    public int getLayerCount() {
        return layerList == null ? 0 : layerList.size();
    }

    /**
     * Deep copy: the layer list and each layer are copied.
     */
    @Override
    public PageInfo clone() {
        PageInfo info;
        try {
            // super.clone copies width, height, title and currentLayerId, but it would share
            // layerList, which is why a new list is built below.
            info = (PageInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot occur because the class implements Cloneable; the exception is wrapped so
            // callers do not have to handle a checked exception.
            throw new IllegalStateException(e);
        }
        // A null list stays null in the copy, as super.clone left it.
        if (layerList != null) {
            info.layerList = new ArrayList<>();
            for (LayerInfo layerInfo : layerList) {
                try {
                    // The clone of each LayerInfo decides how deep the copy goes below the layer;
                    // its checked exception is turned into IllegalStateException.
                    info.layerList.add(layerInfo.clone());
                } catch (CloneNotSupportedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return info;
    }
}
