/*
 * Binds a DataModel to one library grid cell. setModel or invalidateAll set dirty bits and request
 * a rebind, and executeBindings then reads title, format and progress from the model and writes
 * them into the cell's views. mapBindings fills an 8-slot array: slots 0 to 4 hold views found by
 * tag, and slots 5 to 7 come from the id table. The dirty-flag field is shared between the setters
 * and the binding pass, and each of them touches it only inside a block synchronized on this.
 */
package com.vallezo.android.boox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.utils.CustomDataBinding;
import com.vallezo.android.boox.reader.model.DataModel;
import com.vallezo.android.sdk.utils.StringUtils;

public class ViewLibraryGridItemBindingImpl extends ViewLibraryGridItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each untagged view id to a fixed slot in the bindings array. The constructor casts
        // slots 5, 6 and 7 to the dot, more-action and select views, so a slot changed here must
        // also change there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgv_dot, 5);
        sViewsWithIds.put(R.id.iv_note_action_more, 6);
        sViewsWithIds.put(R.id.select, 7);
    }

    @NonNull
    private final android.widget.TextView tvFormat;
    @NonNull
    private final android.widget.TextView tvProgress;

    public ViewLibraryGridItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array and must cover the highest slot used, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewLibraryGridItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // Resets the tag on each view that was located by tag, so the views no longer carry it.
        this.imgvIcon.setTag(null);
        this.itemLayout.setTag(null);
        this.tvFormat = (android.widget.TextView) bindings[2];
        this.tvFormat.setTag(null);
        this.tvProgress = (android.widget.TextView) bindings[4];
        this.tvProgress.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Marks the whole binding dirty so the first pass fills every view even before a model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending 0x1 bit is dropped. This does no harm because
            // executeBindings tests the 0x3 mask and reacts to either bit the same way.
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
        // Only variable id 9 is accepted and routed to setModel. A value of the wrong type for
        // that id fails the cast with ClassCastException, and any other id returns false.
        if (9 == variableId) {
            setModel((DataModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable DataModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Sets bit 0x1 under the lock. For example, flags 0x0 become 0x1, and 0x1 & 0x3 is
            // non-zero, so the next executeBindings pass rebinds.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners for id 9 before scheduling the rebind.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 local fields, so there is no observed field to handle and
        // this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags in one locked step. A setModel that arrives mid-pass then
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelProgress = null;
        boolean hasFormat = false;
        java.lang.String modelTitle = null;
        com.vallezo.android.boox.reader.model.DataModel model = mModel;
        java.lang.String modelFormat = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model all three strings stay null, so the views get null text and
                // the format check runs on null.
                if (model != null) {
                    // read model.progress
                    modelProgress = model.getProgress();
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.format
                    modelFormat = model.getFormat();
                }

                // read StringUtils.isNotBlank(model.format)
                hasFormat = StringUtils.isNotBlank(modelFormat);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The thumbnail adapter receives the model itself, which may be null.
            CustomDataBinding.setThumbnail(this.imgvIcon, model);
            CustomDataBinding.setViewVisibleOrGone(this.tvFormat, hasFormat);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFormat, modelFormat);
            CustomDataBinding.setReadFormat(this.tvProgress, modelProgress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, modelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
