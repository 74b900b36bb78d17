/*
 * Callback for a click on a view, passing the item that view shows.
 */
package com.vallezo.android.boox.common.view;

import android.view.View;

public interface ViewContentClickListener<T> {
    void onClick(View view, T item);
}
