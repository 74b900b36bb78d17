/*
 * Binds an ActionSelectModel to a one-row layout whose LinearLayout root holds a TextView showing
 * the model's selectName and carrying its selectId as the view tag. setModel, or setVariable with
 * id 9, stores the model, sets a dirty bit and requests a rebind. executeBindings later copies and
 * clears those bits under a lock and pushes the values into the view. The constructor calls
 * invalidateAll so the first pass always runs.
 */
package com.vallezo.android.boox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemActionSelectBindingImpl extends ItemActionSelectBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemActionSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 2 slots: slot 0 is the root LinearLayout and slot 1 the
        // name TextView; there are no included layouts and no id-only views, so both lookup tables
        // are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemActionSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tag mapBindings matched on this view, leaving it free for the selectId tag
        // written in executeBindings.
        this.itemTvName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: any pending bits are replaced by the
                // invalidate-all bit 0x2, which the 0x3 mask in executeBindings still matches.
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
        // Only id 9 is accepted and cast to ActionSelectModel, so a value of another type throws
        // ClassCastException; any other id returns false and leaves the binding untouched.
        if (9 == variableId) {
            setModel((com.vallezo.android.boox.accessories.model.ActionSelectModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.vallezo.android.boox.accessories.model.ActionSelectModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // OR keeps any bit already pending; 0x1 marks the model as changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change inside the model never dirties this
        // binding; only calling setModel again refreshes the row.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing inside the lock means a setModel that runs during this pass sets
        // fresh bits and schedules another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelSelectName = null;
        com.vallezo.android.boox.accessories.model.ActionSelectModel model = mModel;
        int modelSelectId = 0;

        // Mask 0x3 matches the model bit or invalidate-all; with a null model the name stays null
        // and the id 0, so the row shows no text and tag 0.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.selectName
                    modelSelectName = model.selectName;
                    // read model.selectId
                    modelSelectId = model.selectId;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTvName, modelSelectName);
            // The int selectId is boxed into an Integer tag, so code reading the tag gets an
            // Integer back.
            this.itemTvName.setTag(modelSelectId);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
