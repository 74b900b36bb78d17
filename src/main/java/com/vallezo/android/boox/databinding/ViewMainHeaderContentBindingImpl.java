/*
 * Shows one header page, a FrameLayout whose two text views display a page bean's title and
 * subtitle. Construction maps four views and clears the tags of the root and both text views. It
 * then invalidates so the first frame is bound. setPageInfo stores the bean, sets dirty bit 0
 * under the lock and requests a rebind. executeBindings clears the flags, reads title and subtitle
 * once, and writes them through TextViewBindingAdapter.
 */
package com.vallezo.android.boox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;

public class ViewMainHeaderContentBindingImpl extends ViewMainHeaderContentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the background image, which has no expression, is found by id and stored in slot 3;
        // slot 1 holds the name view and slot 2 the address view.
        sViewsWithIds.put(R.id.imgV_bg, 3);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ViewMainHeaderContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewMainHeaderContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDeviceMacAddress.setTag(null);
        this.tvDeviceName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed; bit 1 alone still passes the 0x3 test, so the next pass
                // rebinds both texts.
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
        // 10 is the variable id for pageInfo; a value of another type makes the cast throw
        // ClassCastException.
        if (10 == variableId) {
            setPageInfo((com.vallezo.android.boox.main.data.HeaderPagerItemBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPageInfo(@Nullable com.vallezo.android.boox.main.data.HeaderPagerItemBean PageInfo) {
        this.mPageInfo = PageInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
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
            // Reading and clearing in one locked block means a setPageInfo arriving during the
            // pass sets a fresh bit and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidStringPageInfoTitlePageInfoGetSubTitle = null;
        com.vallezo.android.boox.main.data.HeaderPagerItemBean pageInfo = mPageInfo;
        java.lang.String androidStringPageInfoTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null bean both strings stay null, so both text views receive null instead
                // of keeping their old text.
                if (pageInfo != null) {
                    // read pageInfo.title
                    androidStringPageInfoTitle = pageInfo.getTitle();
                    // read pageInfo.subTitle
                    androidStringPageInfoTitlePageInfoGetSubTitle = pageInfo.getSubTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Subtitle goes to the address view and title to the name view: a bean with title A
            // and subtitle B shows A in tvDeviceName and B in tvDeviceMacAddress.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceMacAddress, androidStringPageInfoTitlePageInfoGetSubTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceName, androidStringPageInfoTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pageInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
