/*
 * Concrete holder for the accessory page turner item layout. At construction it has mapBindings
 * fill a 17-slot array, with the root in slot 0 and views by id in slots 1 to 16. It then casts
 * each slot into the parent constructor's parameter order. A dirty-flag long, guarded by locking
 * on the instance, records whether a rebind is pending. invalidateAll sets the flag and requests a
 * rebind, and executeBindings clears it, because there are no expressions to evaluate.
 */
package com.vallezo.android.boox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;

public class FragmentAccessoryPageTurnerItemBindingImpl extends FragmentAccessoryPageTurnerItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are mapped for this layout.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 belongs to the root, so the
        // ids take slots 1 through 16.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView5, 1);
        sViewsWithIds.put(R.id.ll_menu, 2);
        sViewsWithIds.put(R.id.iv_menu_icon, 3);
        sViewsWithIds.put(R.id.tv_menu_text, 4);
        sViewsWithIds.put(R.id.ll_screen_back, 5);
        sViewsWithIds.put(R.id.ll_contrast, 6);
        sViewsWithIds.put(R.id.iv_mode_switch_icon, 7);
        sViewsWithIds.put(R.id.tv_mode_switch_text, 8);
        sViewsWithIds.put(R.id.ll_refresh, 9);
        sViewsWithIds.put(R.id.iv_all_mode_icon, 10);
        sViewsWithIds.put(R.id.tv_all_mode_text, 11);
        sViewsWithIds.put(R.id.ll_screenshot, 12);
        sViewsWithIds.put(R.id.ll_light, 13);
        sViewsWithIds.put(R.id.go_to_match, 14);
        sViewsWithIds.put(R.id.go_to_help, 15);
        sViewsWithIds.put(R.id.view_indicator, 16);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentAccessoryPageTurnerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 17 is the highest slot plus one: view_indicator sits in slot 16, so the
        // array needs 17 entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentAccessoryPageTurnerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical order, not slot order. For example,
        // goToHelp is slot 15 and goToMatch slot 14, yet they are passed first and second. The
        // zero means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (com.vallezo.android.boox.common.view.MarqueeTextView) bindings[11]
            , (com.vallezo.android.boox.common.view.MarqueeTextView) bindings[4]
            , (com.vallezo.android.boox.common.view.MarqueeTextView) bindings[8]
            , (android.view.View) bindings[16]
            );
        // Slot 0 holds the layout root, which is cast to the root's layout type.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding marked dirty, with a rebind requested, once construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only dirty bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock so the lock is held only while the flag is written.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings resets the flags.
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
        // Always returns false, so no field change marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to apply, so running the bindings only resets the pending
        // state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set, but this initializer runs after super returns and before the
     * constructor body's invalidateAll. That leaves the value at 0x1 until executeBindings sets it
     * to 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
