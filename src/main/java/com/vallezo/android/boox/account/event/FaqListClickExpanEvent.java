/*
 * Bundles a view id, a list position and the TreeItemBean for that position. A single event
 * therefore tells a receiver both which control was pressed and which tree row it belongs to, and
 * the setters can later change any of the three.
 */
package com.vallezo.android.boox.account.event;

import com.vallezo.android.boox.account.bean.TreeItemBean;

public class FaqListClickExpanEvent {
    private int position;
    private int viewId;
    private TreeItemBean treeItemBean;

    /**
     * The view id comes before the position, and both are plain ints, so swapping the arguments
     * still compiles but silently mislabels the event.
     */
    public FaqListClickExpanEvent(int id, int position, TreeItemBean treeItemBean) {
        this.viewId = id;
        this.position = position;
        this.treeItemBean = treeItemBean;
    }


    public int getPosition() {
        return position;
    }

    public TreeItemBean getTreeItemBean() {
        return treeItemBean;
    }

    public int getViewId() {
        return viewId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTreeItemBean(TreeItemBean treeItemBean) {
        this.treeItemBean = treeItemBean;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }
}
