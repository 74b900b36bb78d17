/*
 * Generic tree node contract: add a child at the end or at an index, and read the title and the
 * list of children.
 */
package com.vallezo.android.boox.common.data;

import java.util.List;

public interface TreeEntry<T> {

    T addChild(final T item);
    T addChild(int index, final T item);
    String getTitle();
    List<T> getChildren();


}
