/*
 * A node in a text tree that tracks its depth, open state and list position for display. Levels
 * start at 1. Adding a child sets the child's level to one more than this node's and updates the
 * levels of its whole subtree. addChildren replaces the current children rather than appending to
 * them.
 */
package com.vallezo.android.boox.account.common.data;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class TreeItem {

    private String text;
    private int index;
    private boolean child;
    private int level;
    private boolean open;
    private int parentPosition;
    private boolean root;
    /**
     * Created on the first addChild; getChildren reports an empty list as null.
     */
    private List<TreeItem> children;

    public TreeItem(String text) {
        this(text, false);
    }

    public TreeItem(String text, boolean open) {
        this(text, open, false);
    }

    /**
     * Every new node starts at level 1, whether or not it is a root, until it is added under a
     * parent.
     */
    public TreeItem(String text, boolean open, boolean root) {
        this.root = root;
        this.text = text;
        level = 1;
        this.open = open;
    }

    /**
     * Recursive. Adding a child that already has its own children to a node at level 1 gives the
     * child level 2 and its children level 3.
     */
    private void updateLevel(TreeItem item, int parentLevel) {
        item.setLevel(parentLevel + 1);
        if (item.getChildren() == null) {
            return;
        }
        for (TreeItem child : item.getChildren()) {
            updateLevel(child, item.getLevel());
        }
    }

    public static TreeItem createRoot() {
        return new TreeItem("", true, true);
    }

    /**
     * The child's level comes from this node's level at the moment of adding, so a node added
     * before its parent is attached keeps the old depth.
     */
    public TreeItem addChild(TreeItem child) {
        if (children == null) {
            children = new ArrayList<>();
        }
        child.updateLevel(child, level);
        children.add(child);
        return this;
    }

    public TreeItem addChildren(List<TreeItem> children) {
        return addChildren(children, false);
    }

    /**
     * Existing children are cleared first, so the result holds only items, in order.
     */
    public TreeItem addChildren(List<TreeItem> items, boolean isUpdate) {
        CollectionUtils.clear(getChildren());
        for (TreeItem item : items) {
            addChild(item);
        }
        return this;
    }

    public boolean getChild() {
        return child;
    }

    /**
     * Returns null for both a missing list and an empty one, so callers need only a null check.
     */
    @Nullable
    public List<TreeItem> getChildren() {
        if (CollectionUtils.isNullOrEmpty(children)) {
            return null;
        }
        return children;
    }

    public int getIndex() {
        return index;
    }

    public int getLevel() {
        return level;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public boolean getRoot() {
        return root;
    }

    public String getString() {
        return text;
    }

    public boolean isOpen() {
        return open;
    }

    public void setChild(boolean child) {
        this.child = child;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setParentPosition(int position) {
        this.parentPosition = position;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public void setText(String string) {
        this.text = string;
    }

    /**
     * Flips the open flag; it does not change any child's state.
     */
    public void toggleOpen() {
        setOpen(!isOpen());
    }
}
