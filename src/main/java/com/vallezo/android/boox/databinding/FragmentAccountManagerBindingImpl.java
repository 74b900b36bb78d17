/*
 * Concrete holder for the account manager layout. mapBindings fills a four-slot array, with the
 * root in slot 0 and the toolbar, title and remove entry in slots 1 to 3. The constructor casts
 * those slots into the parent's field order. A dirty flag, written under a lock on the instance,
 * marks a pending rebind. invalidateAll sets the flag, and executeBindings clears it, as there is
 * nothing else to apply.
 */
package com.vallezo.android.boox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;

public class FragmentAccountManagerBindingImpl extends FragmentAccountManagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tool_bar_title, 2);
        sViewsWithIds.put(R.id.account_remove, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAccountManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 4 is the highest slot, 3, plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentAccountManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in alphabetical field order: accountRemove from slot 3, toolBarTitle from slot 2,
        // then toolbar from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending once the constructor finishes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports work pending until executeBindings resets the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so only the flag is reset.
            mDirtyFlags = 0;
        }
    }
    /**
     * Overwritten to 0x1 by invalidateAll in the constructor, because this initializer runs before
     * the constructor body.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
