/*
 * A Feed that also acts as a node in a folder tree, holding its subfolders as child entries in
 * order. LoadAllFolderRequest builds these nodes under a synthetic root.
 */
package com.vallezo.android.boox.transfer.subscription.data;

import com.vallezo.android.boox.common.data.TreeEntry;
import com.vallezo.android.boox.transfer.subscription.model.Feed;
import com.vallezo.android.sdk.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

public class FolderTreeEntry extends Feed implements TreeEntry<FolderTreeEntry> {

    /**
     * The list object itself is returned and filled in place, so callers changing getChildren()
     * change this node.
     */
    public List<FolderTreeEntry> children = new ArrayList<>();

    @Override
    public List<FolderTreeEntry> getChildren() {
        return children;
    }

    @Override
    public FolderTreeEntry addChild(FolderTreeEntry child) {
        children.add(child);
        return this;
    }

    @Override
    public FolderTreeEntry addChild(int index, FolderTreeEntry child) {
        children.add(index, child);
        return this;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    public FolderTreeEntry setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Copies a Feed's fields by writing it to JSON and parsing that as an entry. The new entry
     * starts with an empty children list.
     */
    public static FolderTreeEntry create(Feed feed) {
        return JSONUtils.parseObject(JSONUtils.toJson(feed), FolderTreeEntry.class);
    }
}
