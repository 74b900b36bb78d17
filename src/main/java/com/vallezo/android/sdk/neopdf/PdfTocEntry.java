/*
 * Models one node of a PDF table-of-contents tree: a title, a destination page and a native entry
 * handle, with child nodes kept in a list created on first use. Setters return the entry so a node
 * can be built in one chain, and the static addChild builds a node and attaches it in a single
 * call. updateTocEntryDestPage walks the tree depth first and asks the native document for a page
 * only where no page is known yet and a handle is set.
 */
package com.vallezo.android.sdk.neopdf;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PdfTocEntry implements Serializable {
    /**
     * Marks a page not yet resolved; updateTocEntryDestPage fills in only entries that still hold
     * this value.
     */
    public static final int INVALID_PAGE = -1;
    /**
     * Stays null until the first addChild, so a leaf has null children rather than an empty list,
     * and both equals and updateTocEntryDestPage check for null.
     */
    private List<PdfTocEntry> children;
    private long entryPtr;
    private int page = INVALID_PAGE;
    private String title;

    public static void updateTocEntryDestPage(NeoPdfNative document, PdfTocEntry root, boolean recursive) {
        // A zero handle means there is no native entry to query, so such entries keep
        // INVALID_PAGE.
        if (root.getPage() == INVALID_PAGE && root.getEntryPtr() != 0) {
            root.setPage(document.getTocEntryDestPage(root));
        }
        // With recursive false only the root itself is resolved.
        if (recursive && root.getChildren() != null) {
            for (int i = 0; i < root.getChildren().size(); i++) {
                updateTocEntryDestPage(document, root.getChildren().get(i), true);
            }
        }
    }

    public PdfTocEntry addChild(PdfTocEntry child) {
        if (children == null) {
            children = new ArrayList<>();
        }

        children.add(child);
        return this;
    }

    /**
     * Compares title, page and children, recursing into each child in list order; entryPtr is not
     * compared. An entry with null children and one with an empty list are not equal, since only
     * the both-null case returns true before the size check.
     */
    public boolean equals(@Nullable PdfTocEntry that) {
        if (that == null) {
            return false;
        }
        if (that == this) {
            return true;
        }
        if (!title.equals(that.title) || page != that.page) {
            return false;
        }
        if (children == null && that.children == null) {
            return true;
        }
        if (children == null || that.children == null) {
            return false;
        }
        if (children.size() != that.children.size()) {
            return false;
        }
        for (int i = 0; i < children.size(); i++) {
            if (!children.get(i).equals(that.children.get(i))) {
                return false;
            }
        }

        return true;
    }

    public List<PdfTocEntry> getChildren() {
        return children;
    }

    public long getEntryPtr() {
        return entryPtr;
    }

    public int getPage() {
        return page;
    }

    public String getTitle() {
        return title;
    }

    public PdfTocEntry setEntryPtr(long entryPtr) {
        this.entryPtr = entryPtr;
        return this;
    }

    public PdfTocEntry setPage(int page) {
        this.page = page;
        return this;
    }

    public PdfTocEntry setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Returns the new child rather than root, so a caller can go on adding entries beneath it.
     */
    public static PdfTocEntry addChild(PdfTocEntry root, long entryId, String title, int page) {
        PdfTocEntry entry = new PdfTocEntry()
                .setEntryPtr(entryId)
                .setTitle(title)
                .setPage(page);
        root.addChild(entry);
        return entry;
    }
}
