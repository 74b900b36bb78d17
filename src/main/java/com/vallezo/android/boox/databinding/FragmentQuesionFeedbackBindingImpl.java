/*
 * Concrete binding for the question feedback layout. A static table gives seven views slot
 * indexes, and the public constructor maps the inflated tree into an eight-slot array. It then
 * passes the slots, cast to their types, to the parent. With no variables or expressions, the
 * dirty flag only marks one pending rebind from construction until executeBindings clears it.
 */
package com.vallezo.android.boox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.view.CustomTabLayout;

public class FragmentQuesionFeedbackBindingImpl extends FragmentQuesionFeedbackBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Index 0 is reserved for the root, so these run from 1 to 7. Each one must match a cast
        // in the private constructor.
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.tool_bar_title, 2);
        viewIdMap.put(R.id.iv_user_avatar, 3);
        viewIdMap.put(R.id.tv_user_name, 4);
        viewIdMap.put(R.id.ll_click_to_feedback, 5);
        viewIdMap.put(R.id.scrollable_tab_layout, 6);
        viewIdMap.put(R.id.viewpager, 7);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public FragmentQuesionFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus the seven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }
    private FragmentQuesionFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed. Argument order follows the parent constructor, not the
        // slot numbers.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[5]
            , (CustomTabLayout) bindings[6]
            , (AppCompatTextView) bindings[2]
            , (Toolbar) bindings[1]
            , (TextView) bindings[4]
            , (ViewPager) bindings[7]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Narrows mDirtyFlags from its all-ones start to one bit and requests the first rebind.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable as set while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change can trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole bind pass. Afterwards hasPendingBindings returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    /**
     * Every method that reads or writes it does so while synchronized on this.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
