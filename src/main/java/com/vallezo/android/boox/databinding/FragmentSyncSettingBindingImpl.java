/*
 * Concrete binding for fragment_sync_setting that has no variables or bound expressions, so it
 * only locates views. A static table gives each ID'd view a slot from 1 to 9. mapBindings walks
 * the tree once, fills a 10-slot array with slot 0 as the root, and the private constructor casts
 * each slot into the parent class's fields. The dirty-flag methods keep the library's rebind cycle
 * working: invalidateAll marks one bit and requests a rebind, and executeBindings then only clears
 * the flags.
 */
package com.vallezo.android.boox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;

public class FragmentSyncSettingBindingImpl extends FragmentSyncSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tool_bar_title, 2);
        sViewsWithIds.put(R.id.enable_auto_sync, 3);
        sViewsWithIds.put(R.id.line1, 4);
        sViewsWithIds.put(R.id.sync_wifi_layout, 5);
        sViewsWithIds.put(R.id.auto_sync_wifi, 6);
        sViewsWithIds.put(R.id.line2, 7);
        sViewsWithIds.put(R.id.sync_freq_layout, 8);
        sViewsWithIds.put(R.id.sync_freq, 9);
    }
    // views
    @NonNull
    private final LinearLayout rootView;

    public FragmentSyncSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 10 covers the root in slot 0 plus the nine mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentSyncSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange ignores every
        // change.
        super(bindingComponent, root, 0
            , (Switch) bindings[6]
            , (Switch) bindings[3]
            , (View) bindings[4]
            , (View) bindings[7]
            , (TextView) bindings[9]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[5]
            , (AppCompatTextView) bindings[2]
            , (Toolbar) bindings[1]
            );
        this.rootView = (LinearLayout) bindings[0];
        // Clears the tag the lookup used on the root. setRootTag then records this binding on the
        // root view so later lookups of that root can find it.
        this.rootView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with a single dirty bit and schedules the first,
        // empty, pass of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Locked because executeBindings may clear the flags from the rebind callback.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still pending, which stays true until executeBindings
            // runs.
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
            // Nothing needs applying to the views, so a pass only resets the state to clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
