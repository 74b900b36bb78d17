/*
 * Binds the pen shape item. The constructor finds the root RelativeLayout and the image by tag and
 * the indicator by id, then marks everything dirty. setModel sets bit 0x1 and asks for a rebind.
 * executeBindings runs on the model bit or the invalidate-all bit 0x2 and passes the model to
 * setMenuItemIcon for the image. The indicator is held but not bound here.
 */
package com.vallezo.android.boox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;

public class ViewPenShapeItemBindingImpl extends ViewPenShapeItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the indicator is found by id, into slot 2; slots 0 and 1, the root and the image,
        // are located by tag.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.indicator, 2);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ViewPenShapeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the bindings array size, for slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewPenShapeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the tags used to find the image and the root during mapping.
        this.item.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets 0x2 so the first pass binds the icon even if no model has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value with the single invalidate-all bit.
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
        // Only id 9 is accepted; any other id returns false and changes nothing.
        if (9 == variableId) {
            setModel((com.vallezo.android.boox.common.base.BaseMenuItem<com.vallezo.android.boox.common.data.TextColor>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.vallezo.android.boox.common.base.BaseMenuItem<com.vallezo.android.boox.common.data.TextColor> Model) {
        this.mModel = Model;
        // Under the same lock as executeBindings, which reads and resets these flags.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so bits set by setModel during this pass survive
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vallezo.android.boox.common.base.BaseMenuItem<com.vallezo.android.boox.common.data.TextColor> model = mModel;

        // 0x3 covers the model bit 0x1 and the invalidate-all bit 0x2. If the first pass runs
        // before any setModel call, the flags are 0x2 and setMenuItemIcon receives a null model.
        if ((dirtyFlags & 0x3L) != 0) {

            com.vallezo.android.boox.common.utils.CustomDataBinding.setMenuItemIcon(this.item, model);
        }
    }
    // dirty flags: 0x1 model, 0x2 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
