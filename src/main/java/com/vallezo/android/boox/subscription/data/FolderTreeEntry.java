/*
 * Builds a folder tree out of Feed objects, where each entry is a Feed with a mutable list of
 * child entries. add, addChild and addChildToParent grow the tree, and addChildToParent finds its
 * target by object id through a depth-first findEntry. Static helpers copy a Feed into a bare
 * entry and flatten the first two levels into a map. Another static helper locates a subscription
 * among a folder's direct children.
 */
package com.vallezo.android.boox.subscription.data;

import com.vallezo.android.boox.common.data.TreeEntry;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FolderTreeEntry extends Feed implements TreeEntry<FolderTreeEntry> {
    public List<FolderTreeEntry> children = new ArrayList<>();

    /**
     * Copies only title, object id and parent; the new entry starts with no children.
     */
    public static FolderTreeEntry create(Feed feed) {
        FolderTreeEntry treeEntry = new FolderTreeEntry();
        treeEntry.setTitle(feed.title);
        treeEntry.setObjectId(feed.getObjectId());
        treeEntry.setParent(feed.parent);
        return treeEntry;
    }

    /**
     * Keys are the root's direct children in order. Each value is a new list of that child's own
     * children, so deeper levels stay nested inside those entries.
     */
    public static Map<Feed, List<Feed>> flatten(FolderTreeEntry root) {
        Map<Feed, List<Feed>> map = new LinkedHashMap<>();
        for (FolderTreeEntry entry : root.children) {
            map.put(entry, new ArrayList<>(entry.children));
        }
        return map;
    }

    public static String getCountDesc(int count) {
        // Zero or negative counts give an empty string.
        return count <= 0 ? "" : String.valueOf(count);
    }

    /**
     * Scans direct children only. For example, a child at index 2 whose subFrom equals the sub's
     * object id returns 2. A null sub or a blank object id never matches and gives -1.
     */
    public static int sourcePositionOfSubOnFolder(FolderTreeEntry folder, Feed sub) {
        for (int i = 0; i < CollectionUtils.getSize(folder.getChildren()); i++) {
            Feed exist = folder.getChildren().get(i);
            // a child matches when it is the subscription itself or was subscribed from it
            boolean matched = sub != null
                    && StringUtils.isNotBlank(sub.getObjectId())
                    && (StringUtils.safelyEquals(exist.subFrom, sub.getObjectId())
                    || StringUtils.safelyEquals(exist.getObjectId(), sub.getObjectId()));
            if (matched) {
                return i;
            }
        }
        return -1;
    }

    public void add(FolderTreeEntry entry) {
        children.add(entry);
    }

    public boolean addChildToParent(FolderTreeEntry child, String parent) {
        // Returns false without changing the tree when no entry carries the parent id.
        FolderTreeEntry target = findEntry(parent);
        if (target != null) {
            target.add(child);
            return true;
        }
        return false;
    }

    public FolderTreeEntry findEntry(String id) {
        // Checks this entry first, then its children depth-first; if ids repeat, the first match
        // wins.
        if (StringUtils.safelyEquals(id, getObjectId())) {
            return this;
        }
        for (FolderTreeEntry treeEntry : children) {
            FolderTreeEntry entry = treeEntry.findEntry(id);
            if (entry != null) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public List<FolderTreeEntry> getChildren() {
        return children;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public boolean hasChildren() {
        return CollectionUtils.isNonBlank(children);
    }

    public FolderTreeEntry setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public FolderTreeEntry addChild(FolderTreeEntry item) {
        children.add(item);
        return this;
    }

    @Override
    public FolderTreeEntry addChild(int position, FolderTreeEntry item) {
        children.add(position, item);
        return this;
    }
}
