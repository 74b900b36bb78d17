/*
 * Deprecated model for a label tree in which each label stores its parent's id, its depth and the
 * path of ancestor ids above it. createChildLabel derives these from a parent, getPath extends
 * them with the label's own id, and setters return the label for chaining.
 */
package com.vallezo.android.sdk.data.model;

@Deprecated
public class Label extends BaseData {
    public static final int MAX_LEVEL = 4;

    public String name;

    // A label can only have one parent
    public long parentId = -1;

    /**
     * Depth counted from 0 at a root; isRoot tests for 0 and isMaxLevel for MAX_LEVEL or deeper.
     */
    public int level = 0;

    public String parentPath = "";

    public String tagStyleName;

    public static Label createLabel() {
        return new Label();
    }

    /**
     * A child gets the parent's level plus one and the parent's full path, so a child of root
     * label 5 gets level 1 and parent path "5/".
     */
    public static Label createChildLabel(Label parent) {
        Label label = createLabel();
        label.setParentId(parent.getId());
        label.setLevel(parent.getLevel() + 1);
        label.setParentPath(parent.getPath());
        return label;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public long getParentId() {
        return parentId;
    }

    public String getParentPath() {
        return parentPath;
    }

    /**
     * A label with id 9 and parent path "5/" yields "5/9/"; a root starts from the empty parent
     * path.
     */
    public String getPath() {
        return getParentPath() + getId() + '/';
    }

    public String getTagStyleName() {
        return tagStyleName;
    }

    public boolean hasParent() {
        return parentId > -1;
    }

    public boolean isMaxLevel() {
        return level >= MAX_LEVEL;
    }

    public boolean isRoot() {
        return level == 0;
    }

    public Label setLevel(int level) {
        this.level = level;
        return this;
    }

    public Label setName(String name) {
        this.name = name;
        return this;
    }

    public Label setParentId(long parentId) {
        this.parentId = parentId;
        return this;
    }

    public Label setParentPath(String parentPath) {
        this.parentPath = parentPath;
        return this;
    }

    public Label setTagStyleName(String tagStyleName) {
        this.tagStyleName = tagStyleName;
        return this;
    }

}
