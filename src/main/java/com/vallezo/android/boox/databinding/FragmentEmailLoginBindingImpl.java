/*
 * Concrete binding for the email login layout, which has no variables or expressions. The
 * constructor maps the inflated tree into a 22-slot array using the id-to-index table from the
 * static block. It hands those slots to the parent constructor, then marks the binding dirty and
 * requests a rebind. Because nothing is bound, executeBindings only clears the dirty flag,
 * setVariable stores nothing and onFieldChange reports no change. mDirtyFlags, guarded by
 * synchronized(this), is the only mutable state shared by invalidateAll, hasPendingBindings and
 * executeBindings.
 */
package com.vallezo.android.boox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;

public class FragmentEmailLoginBindingImpl extends FragmentEmailLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so there is nothing to map for them.
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings fills. Slot 0 is left for the
        // root, so the ids take slots 1 through 21.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tool_bar_title, 2);
        sViewsWithIds.put(R.id.btn_login, 3);
        sViewsWithIds.put(R.id.imageView, 4);
        sViewsWithIds.put(R.id.fl_code_auth, 5);
        sViewsWithIds.put(R.id.tv_phone_num, 6);
        sViewsWithIds.put(R.id.ll_phone_input, 7);
        sViewsWithIds.put(R.id.edit_email, 8);
        sViewsWithIds.put(R.id.edit_auth_code, 9);
        sViewsWithIds.put(R.id.server, 10);
        sViewsWithIds.put(R.id.btn_get_auth_code, 11);
        sViewsWithIds.put(R.id.viewRline, 12);
        sViewsWithIds.put(R.id.tv_or_tips, 13);
        sViewsWithIds.put(R.id.viewLline, 14);
        sViewsWithIds.put(R.id.ll_login_bt_container, 15);
        sViewsWithIds.put(R.id.login_by_wechat, 16);
        sViewsWithIds.put(R.id.login_by_phone, 17);
        sViewsWithIds.put(R.id.login_by_wechat_qrcode, 18);
        sViewsWithIds.put(R.id.login_warning_ll, 19);
        sViewsWithIds.put(R.id.login_warning, 20);
        sViewsWithIds.put(R.id.tv_agreement, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentEmailLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the array size: the root at index 0 plus the 21 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentEmailLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. Arguments follow the parent's parameter
        // order, not slot order: btnGetAuthCode comes first and takes bindings[11] because
        // btn_get_auth_code was mapped to 11.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[8]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.CheckBox) bindings[20]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[12]
            );
        // Slot 0 holds the root, which must be a LinearLayout for this cast.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag after mapping; setRootTag below then attaches this binding
        // to the root view.
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Sets mDirtyFlags to 1, replacing the all-ones initial value, and schedules the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because the layout has no variables to track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings next runs, since invalidateAll always
            // leaves a non-zero value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever reported.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to apply to the views, so clearing the flags is the whole rebind;
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
