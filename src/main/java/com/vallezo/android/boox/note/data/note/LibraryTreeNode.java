/*
 * Builds a tree of SyncNoteModel libraries through the TreeEntry interface, with each node
 * wrapping one library and a list of child nodes. ensureChildren creates the list lazily, so
 * getChildren and both addChild methods never work on null. hasChildren instead checks the raw
 * field through CollectionUtils.isNonBlank and creates no list.
 */
package com.vallezo.android.boox.note.data.note;

import com.vallezo.android.boox.common.data.TreeEntry;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class LibraryTreeNode implements TreeEntry<LibraryTreeNode> {

    public SyncNoteModel library;
    public List<LibraryTreeNode> children;

    public List<LibraryTreeNode> ensureChildren() {
        if (children == null) {
            children = new ArrayList<>();
        }
        return children;
    }

    @Override
    public List<LibraryTreeNode> getChildren() {
        return ensureChildren();
    }

    @Override
    public String getTitle() {
        // Delegates to the wrapped library, so calling it before setLibrary throws a
        // NullPointerException.
        return library.getTitle();
    }

    public boolean hasChildren() {
        return CollectionUtils.isNonBlank(children);
    }

    public LibraryTreeNode setLibrary(SyncNoteModel library) {
        this.library = library;
        return this;
    }

    @Override
    public LibraryTreeNode addChild(LibraryTreeNode child) {
        ensureChildren().add(child);
        // Returns this parent rather than the child, so chained calls keep adding siblings to the
        // same node.
        return this;
    }

    @Override
    public LibraryTreeNode addChild(final int position, LibraryTreeNode child) {
        // position follows ArrayList.add rules: it may run from 0 to the current size, where size
        // appends, and anything else throws IndexOutOfBoundsException.
        ensureChildren().add(position, child);
        return this;
    }
}
