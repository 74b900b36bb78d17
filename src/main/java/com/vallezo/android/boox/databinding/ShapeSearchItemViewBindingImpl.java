/*
 * Builds the concrete binding for a search result row and copies the model into its two text
 * views. The constructor maps three slots (index 0 is the item layout, 1 is the item text, 2 is
 * the count) and invalidates everything so the first rebind fills them. setModel and setVariable
 * store the model and mark bit 0x1, while invalidateAll marks bit 0x2. executeBindings snapshots
 * and clears the flags under the lock, then writes the search text and the one-based page number.
 */
package com.vallezo.android.boox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ShapeSearchItemViewBindingImpl extends ShapeSearchItemViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ShapeSearchItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots. No include table or id-only views are needed because all
        // three views are mapped by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ShapeSearchItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, since the model is a plain variable and not an observable
        // field. The slots map to the constructor's (count, layout, text) order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.itemCount.setTag(null);
        this.itemLayout.setTag(null);
        this.itemText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 can drop a pending 0x1. That is harmless because executeBindings
                // reacts the same to either bit within 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the binding id of the model variable
        if (9 == variableId) {
            setModel((com.vallezo.android.sdk.scribble.data.SearchResult) variable);
        }
        else {
            // Any other variable id is rejected by returning false, and nothing is stored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.vallezo.android.sdk.scribble.data.SearchResult Model) {
        // The model is stored before the flag is set, so a rebind triggered by the flag reads the
        // new value.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners that variable 9 changed. requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change callback never marks anything dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setModel that arrives during execution
            // sets the flags again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so both texts come from the same object even if it
        // is replaced mid-run.
        com.vallezo.android.sdk.scribble.data.SearchResult model = mModel;
        java.lang.String modelSearch = null;
        java.lang.String modelPageIndexItemCountAndroidItemXmlStringInteger = null;
        int modelPageIndex = 0;
        int modelPageIndexItemCount = 0;

        // Either bit in 0x3 causes a full recompute. After setModel only 0x1 is set, after
        // invalidateAll only 0x2, and both lead here.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves the search text null and the page index 0. The count then
                // shows "1".
                if (model != null) {
                    // read model.search
                    modelSearch = model.getSearch();
                    // read model.pageIndex
                    modelPageIndex = model.getPageIndex();
                }


                // read (model.pageIndex) + (1)
                modelPageIndexItemCount = (modelPageIndex) + (1);


                // read String.valueOf((model.pageIndex) + (1))
                modelPageIndexItemCountAndroidItemXmlStringInteger = java.lang.String.valueOf(modelPageIndexItemCount);
        }
        // Both texts are always written together. For example, a model with page index 4 and
        // search "tree" shows "5" and "tree".
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemCount, modelPageIndexItemCountAndroidItemXmlStringInteger);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemText, modelSearch);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
