/*
 * Concrete binding for the screensaver list item that fills title, time and size text from a
 * PushProduct. The constructor maps the inflated tree into nine slots, sets the view fields and
 * calls invalidateAll. setModel stores the model, sets a dirty bit, notifies listeners and
 * requests a rebind. When the rebind runs, executeBindings takes and clears the flags under the
 * lock and reads the model once. It then derives the display strings through ProductUtils,
 * DateTimeUtil and FileUtils and writes them to the three text views.
 */
package com.vallezo.android.boox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.transfer.utils.ProductUtils;
import com.vallezo.android.sdk.data.model.Link;
import com.vallezo.android.sdk.data.model.PushProduct;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.FileUtils;

import java.util.Date;

public class ViewScreensaverListItemBindingImpl extends ViewScreensaverListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 8 come from view ids. Slots 0 to 3 (root, title, time, size) are not listed
        // here, and the constructor clears their tags to null after mapping.
        sViewsWithIds.put(R.id.frameLayout, 4);
        sViewsWithIds.put(R.id.imgv_icon, 5);
        sViewsWithIds.put(R.id.iv_action_more, 6);
        sViewsWithIds.put(R.id.select, 7);
        sViewsWithIds.put(R.id.divider_line, 8);
    }

    public ViewScreensaverListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ViewScreensaverListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[8]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.noteListItem.setTag(null);
        this.tvSize.setTag(null);
        this.tvTime.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation; executeBindings treats it and the model bit
                // 0x1 alike through the 0x3 mask.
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
        if (9 == variableId) {
            setModel((com.vallezo.android.sdk.data.model.PushProduct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.vallezo.android.sdk.data.model.PushProduct Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 marks a model change. It is set under the lock because executeBindings reads
            // and clears the flags under the same lock.
            mDirtyFlags |= 0x1L;
        }
        // Uses id 9, the same id setVariable accepts for the model.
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
            // Copying and zeroing the flags in one synchronized step means a setModel that arrives
            // after this point sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelTitle = null;
        java.util.Date modelUpdatedAt = null;
        java.lang.String sizeText = null;
        java.lang.String timeText = null;
        PushProduct model = mModel;
        Link modelLinkData = null;

        // Example: after setModel alone the flags are 0x1, and 0x1 & 0x3 is 1, so the strings are
        // rebuilt; with flags 0, nothing is derived or written.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model, link data, title and update time all stay null and are still
                // passed to the helpers, and the title view is given null text.
                if (model != null) {
                    modelLinkData = model.linkData;
                    modelTitle = model.title;
                    modelUpdatedAt = model.getUpdatedAt();
                }

                long linkSize = ProductUtils.getLinkSize(modelLinkData);
                timeText = DateTimeUtil.formatDate(modelUpdatedAt);
                sizeText = FileUtils.getFileSize(linkSize);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvSize, sizeText);
            TextViewBindingAdapter.setText(this.tvTime, timeText);
            TextViewBindingAdapter.setText(this.tvTitle, modelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
