/*
 * Base adapter for selectable menu items that wrap values of type T. Its constructor registers the
 * one provider a subclass returns from createItemProvider, which runs before the subclass's own
 * fields are initialized.
 */
package com.vallezo.android.boox.note.ui.view;

import com.vallezo.android.boox.common.base.BaseMenuItem;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;

public abstract class BaseTextMenuItemAdapter<T> extends SelectableProviderMultiAdapter<BaseMenuItem<T>> {

    public BaseTextMenuItemAdapter() {
        super();
        addItemProvider(createItemProvider());
    }

    public abstract BindingItemProvider<BaseMenuItem<T>> createItemProvider();
}
