/*
 * Binds a header layout, a ConstraintLayout root holding a ViewPager and a page indicator, and
 * passes the header model to the pager. The public constructor scans the root once into a
 * three-slot array. The private constructor hands the pager and indicator to the parent and then
 * invalidates so a first pass is scheduled. setModel sets dirty bits under the object lock and
 * requests a rebind. executeBindings later takes and clears those bits in one step and calls the
 * custom pager adapter.
 */
package com.vallezo.android.boox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;

public class ViewMainHeaderBindingImpl extends ViewMainHeaderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The indicator has no binding expression, so it is found by id and put in slot 2; the
        // size 3 given to mapBindings must cover slots 0 to 2.
        sViewsWithIds.put(R.id.indicator_line, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewMainHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewMainHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            , (com.lwj.widget.viewpagerindicator.ViewPagerIndicator) bindings[2]
            );
        this.headViewpager.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 1 (0x2) alone passes the 0x3 test in
                // executeBindings, so the pager adapter runs even before any model is set.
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
        // 9 is the variable id for model; any other id leaves everything unchanged and returns
        // false.
        if (9 == variableId) {
            setModel((com.vallezo.android.boox.main.data.ListHeaderItemBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.vallezo.android.boox.main.data.ListHeaderItemBean Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vallezo.android.boox.main.data.ListHeaderItemBean model = mModel;
        // Mask 0x3 covers the model bit and the invalidate bit, so either one reapplies the model;
        // with no model set the adapter receives null.
        if ((dirtyFlags & 0x3L) != 0) {
            com.vallezo.android.boox.common.utils.CustomDataBinding.setModel(this.headViewpager, model);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
