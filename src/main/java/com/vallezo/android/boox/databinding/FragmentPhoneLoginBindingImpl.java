/*
 * Binds the phone login layout's views for data binding. A static table gives each of 22 views a
 * slot index. The public constructor fills a 23-slot array from the inflated tree and hands the
 * slots, cast to their widget types, to the parent constructor. The layout has no variables or
 * observed fields, so the dirty-flag cycle only marks one pending rebind at construction and
 * clears it when bindings run.
 */
package com.vallezo.android.boox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;

public class FragmentPhoneLoginBindingImpl extends FragmentPhoneLoginBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Each number is the array index the private constructor reads. Index 0 is kept for the
        // root, so a new view needs an unused index and a larger array size in the public
        // constructor.
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.tool_bar_title, 2);
        viewIdMap.put(R.id.btn_login, 3);
        viewIdMap.put(R.id.imageView, 4);
        viewIdMap.put(R.id.fl_code_auth, 5);
        viewIdMap.put(R.id.tv_phone_num, 6);
        viewIdMap.put(R.id.ll_phone_input, 7);
        viewIdMap.put(R.id.edit_c_code, 8);
        viewIdMap.put(R.id.edit_phone_num, 9);
        viewIdMap.put(R.id.edit_auth_code, 10);
        viewIdMap.put(R.id.server, 11);
        viewIdMap.put(R.id.btn_get_auth_code, 12);
        viewIdMap.put(R.id.viewRline, 13);
        viewIdMap.put(R.id.tv_or_tips, 14);
        viewIdMap.put(R.id.viewLline, 15);
        viewIdMap.put(R.id.ll_login_bt_container, 16);
        viewIdMap.put(R.id.login_by_wechat, 17);
        viewIdMap.put(R.id.login_by_email, 18);
        viewIdMap.put(R.id.login_by_wechat_qrcode, 19);
        // Slots 20 and 21 are registered out of order, which is harmless because only the index
        // matters. login_warning lands at 21 and is read back as the CheckBox.
        viewIdMap.put(R.id.login_warning, 21);
        viewIdMap.put(R.id.login_warning_ll, 20);
        viewIdMap.put(R.id.tv_agreement, 22);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public FragmentPhoneLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots: index 0 for the root plus indexes 1 to 22 from viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, includedLayouts, viewIdMap));
    }
    private FragmentPhoneLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero tells the base class that no local fields are observed. Each cast must match
        // the view type at that slot or a ClassCastException follows.
        super(bindingComponent, root, 0
            , (TextView) bindings[12]
            , (TextView) bindings[3]
            , (EditText) bindings[10]
            , (EditText) bindings[8]
            , (EditText) bindings[9]
            , (FrameLayout) bindings[5]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[18]
            , (TextView) bindings[17]
            , (TextView) bindings[19]
            , (CheckBox) bindings[21]
            , (LinearLayout) bindings[20]
            , (TextView) bindings[11]
            , (TextView) bindings[2]
            , (Toolbar) bindings[1]
            , (TextView) bindings[22]
            , (TextView) bindings[14]
            , (TextView) bindings[6]
            , (View) bindings[15]
            , (View) bindings[13]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones. It narrows the flags
        // to a single bit and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the layout has no separate expressions to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings resets the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value without storing them, and reports success.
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
            // With nothing to bind, running bindings only clears the flags, so hasPendingBindings
            // turns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. Every method that reads or writes it does so while synchronized
     * on this.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
