/*
 * A node in a tag hierarchy at most MAX_LEVEL deep, with root at level 0. Each tag keeps its
 * parent id, its depth and a path built from its ancestors' ids. The setters return this so calls
 * can be chained, as createChildTag does.
 */
package com.vallezo.android.sdk.data.model;

public class Tag extends BaseData {
    public static final int MAX_LEVEL = 4;

    public String name;

    /**
     * -1 means no parent; hasParent tests against it.
     */
    public long parentId = -1;

    public int level = 0;

    /**
     * The ancestor ids, each followed by "/"; a root keeps the empty string.
     */
    public String parentPath = "";

    public String tagStyleName;

    public String getName() {
        return name;
    }

    public long getParentId() {
        return parentId;
    }

    public int getLevel() {
        return level;
    }

    public String getTagStyleName() {
        return tagStyleName;
    }

    public Tag setName(String name) {
        this.name = name;
        return this;
    }

    public Tag setParentId(long parentId) {
        this.parentId = parentId;
        return this;
    }

    public Tag setLevel(int level) {
        this.level = level;
        return this;
    }

    public Tag setParentPath(String parentPath) {
        this.parentPath = parentPath;
        return this;
    }

    public String getParentPath() {
        return parentPath;
    }

    /**
     * For example, a root with id 3 has path "3/". Its child with id 7 gets parentPath "3/" and
     * path "3/7/".
     */
    public String getPath() {
        return getParentPath() + getId() + "/";
    }

    public Tag setTagStyleName(String tagStyleName) {
        this.tagStyleName = tagStyleName;
        return this;
    }

    /**
     * The parent's id and path are copied at this moment, so a child made before the parent has
     * its final id keeps the old value.
     */
    public static Tag createChildTag(Tag parent) {
        return Tag.createTag()
                .setParentId(parent.getId())
                .setLevel(parent.getLevel() + 1)
                .setParentPath(parent.getPath());
    }

    public static Tag createTag() {
        return new Tag();
    }

    public boolean hasParent() {
        return parentId > -1;
    }

    /**
     * True at level 4 or deeper, counting the root as level 0.
     */
    public boolean isMaxLevel() {
        return level >= MAX_LEVEL;
    }

    public boolean isRoot() {
        return level == 0;
    }

}
