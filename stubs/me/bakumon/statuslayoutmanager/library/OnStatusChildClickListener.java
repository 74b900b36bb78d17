// Replaces StatusLayoutManager (me.bakumon.statuslayoutmanager.library), which no registry here
// serves: clicks on the clickable views of the status layouts.
package me.bakumon.statuslayoutmanager.library;

import android.view.View;

public interface OnStatusChildClickListener {

    void onEmptyChildClick(View view);

    void onErrorChildClick(View view);

    void onCustomerChildClick(View view);
}
