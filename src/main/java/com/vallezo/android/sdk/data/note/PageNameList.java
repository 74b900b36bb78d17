/*
 * Wraps an ordered list of page unique ids with helpers that accept a null list. size, contains,
 * indexOf and remove treat a null list as empty, and both add methods create the list first
 * through ensureList.
 */
package com.vallezo.android.sdk.data.note;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The page unique ids of a note in page order.
 */
public class PageNameList implements Serializable {
    private List<String> pageNameList = new ArrayList<>();

    public List<String> getPageNameList() {
        return pageNameList;
    }

    public PageNameList setPageNameList(List<String> pageNameList) {
        this.pageNameList = pageNameList;
        return this;
    }

    public int size() {
        return pageNameList == null ? 0 : pageNameList.size();
    }

    public String get(int index) {
        // Unlike the other helpers, this does not check for null: it throws on a null list, and
        // throws IndexOutOfBoundsException for an index outside 0 to size()-1.
        return pageNameList.get(index);
    }

    public boolean contains(String pageName) {
        return pageNameList != null && pageNameList.contains(pageName);
    }

    public int indexOf(String pageName) {
        return pageNameList == null ? -1 : pageNameList.indexOf(pageName);
    }

    public PageNameList add(String pageName) {
        // Duplicates are not rejected, so the same id can appear twice; indexOf then returns the
        // first one.
        ensureList().add(pageName);
        return this;
    }

    public PageNameList add(int index, String pageName) {
        ensureList().add(index, pageName);
        return this;
    }

    public boolean remove(String pageName) {
        // Removes only the first match, and returns false when the list is null or does not hold
        // the id.
        return pageNameList != null && pageNameList.remove(pageName);
    }

    private List<String> ensureList() {
        if (pageNameList == null) {
            pageNameList = new ArrayList<>();
        }
        return pageNameList;
    }
}
