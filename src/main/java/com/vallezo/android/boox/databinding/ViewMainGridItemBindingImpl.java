/*
 * Binds a ListBodyItemBean to a main grid cell. setModel or invalidateAll flag the binding dirty
 * and request a rebind, and executeBindings then copies the icon resource, title and subtitle into
 * the views. All four views are found by tag, so no id table is needed. mapBindings fills a 4-slot
 * array in which slot 0 is the root layout. The setter and the binding pass read and write the
 * dirty flags under synchronization on this.
 */
package com.vallezo.android.boox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ViewMainGridItemBindingImpl extends ViewMainGridItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ViewMainGridItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ViewMainGridItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the icon, slot 3 the subtitle text and slot 2 the title text; the superclass
        // parameter order differs from the slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.imgvIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvDeviceMacAddress.setTag(null);
        this.tvDeviceName.setTag(null);
        setRootTag(root);
        // Starts fully dirty so the first pass fills the icon and texts before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x2 drops a pending 0x1, which does no harm because executeBindings reacts
            // to either bit in the 0x3 mask.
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
        // Id 9 is the only variable accepted; a value that is not a ListBodyItemBean fails the
        // cast, and other ids return false.
        if (9 == variableId) {
            setModel((com.vallezo.android.boox.main.data.ListBodyItemBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.vallezo.android.boox.main.data.ListBodyItemBean Model) {
        this.mModel = Model;
        synchronized(this) {
            // For example, 0x0 becomes 0x1; 0x1 & 0x3 is non-zero, so the next pass rebinds.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step keeps a setModel that arrives
            // during the pass from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelSubTitle = null;
        // Stays 0 for a null model, and that 0 is then passed to setImageResource.
        int modelIconRes = 0;
        com.vallezo.android.boox.main.data.ListBodyItemBean model = mModel;
        java.lang.String modelTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model, title and subtitle stay null and are bound as null text.
                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.iconRes
                    modelIconRes = model.getIconRes();
                    // read model.subTitle
                    modelSubTitle = model.getSubTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.imgvIcon.setImageResource(modelIconRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceMacAddress, modelSubTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceName, modelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
