/*
 * Builds the concrete binding for the empty-group layout and keeps it in step with the included
 * header binding. The constructor maps three slots: index 0 is the root FrameLayout, index 1 is
 * flNewGroup, and index 2 is the included header binding. It then registers that header binding as
 * contained and forces a first bind. mDirtyFlags records pending work: bit 0x1 is set when the
 * included binding reports a change, and bit 0x2 is set by invalidateAll. executeBindings clears
 * the flags and asks the included binding to execute. The layout declares no variables, so no
 * variable state is kept.
 */
package com.vallezo.android.boox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SelectGroupContentEmptyLayoutBindingImpl extends SelectGroupContentEmptyLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table has three slots. Slot 1, the FrameLayout, contains an include of
        // view_sub_select_group_header_item whose binding is stored in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(1, 
            new String[] {"view_sub_select_group_header_item"},
            new int[] {2},
            new int[] {com.vallezo.android.boox.R.layout.view_sub_select_group_header_item});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public SelectGroupContentEmptyLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a 3-slot array using the include table. The
        // private constructor then reads views out of that array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SelectGroupContentEmptyLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields. Local field 0 is newGroupView, which is why
        // onFieldChange only handles case 0.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[1]
            , (com.vallezo.android.boox.databinding.ViewSubSelectGroupHeaderItemBinding) bindings[2]
            );
        // The tags used to locate views while mapping are cleared once the views are held in
        // fields.
        this.flNewGroup.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registering the header binding as contained lets its change reports reach onFieldChange,
        // so its rebinds run together with this binding's.
        setContainedBinding(this.newGroupView);
        setRootTag(root);
        // Starts with a pending full bind, so the views are populated on the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing drops a pending 0x1. That loses nothing, because 0x2
                // alone keeps hasPendingBindings true and executeBindings does the same work for
                // either bit.
                mDirtyFlags = 0x2L;
        }
        // The header binding is invalidated too, so a full refresh covers both layouts.
        newGroupView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, because executeBindings is what runs
        // it.
        if (newGroupView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables in the layout, every id is reported as set, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is passed on so the included binding observes the same lifecycle as
        // this one.
        newGroupView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // newGroupView is local field 0 and the only observed one. Any other id falls
                // through and returns false.
                return onChangeNewGroupView((com.vallezo.android.boox.databinding.ViewSubSelectGroupHeaderItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNewGroupView(com.vallezo.android.boox.databinding.ViewSubSelectGroupHeaderItemBinding NewGroupView, int fieldId) {
        // field id 0 means every property of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Marks bit 0x1 so hasPendingBindings reports work until the next
                    // executeBindings.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are cleared without being read, because whichever bit was set, the only
            // work is running the included binding.
            mDirtyFlags = 0;
        }
        executeBindingsOn(newGroupView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): newGroupView
        flag 1 (0x2L): null
    flag mapping end*/
}
