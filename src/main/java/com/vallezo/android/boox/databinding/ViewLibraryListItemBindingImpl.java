/*
 * Binds a DataModel to one library list row. setModel or invalidateAll set dirty bits and schedule
 * a rebind, and executeBindings then reads author, progress, title, format and size from the model
 * and writes them into the row's views. mapBindings fills a 12-slot array: slots 0 to 6 hold views
 * found by tag, and slots 7 to 11 come from the id table. The private constructor hands these
 * slots to the superclass in its parameter order. Each setter and the binding pass touch the
 * dirty-flag field only inside blocks synchronized on this.
 */
package com.vallezo.android.boox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.utils.CustomDataBinding;
import com.vallezo.android.boox.reader.model.DataModel;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;

public class ViewLibraryListItemBindingImpl extends ViewLibraryListItemBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 11 are fixed positions in the bindings array. The constructor casts 11 to the
        // divider, 7 to the frame layout, 8 and 9 to the dot and more-action views, and 10 to the
        // select view, so both places must change together.
        sViewsWithIds.put(R.id.frameLayout, 7);
        sViewsWithIds.put(R.id.imgv_dot, 8);
        sViewsWithIds.put(R.id.iv_note_action_more, 9);
        sViewsWithIds.put(R.id.select, 10);
        sViewsWithIds.put(R.id.divider_line, 11);
    }

    @NonNull
    private final android.widget.TextView tvFormat;

    public ViewLibraryListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots cover indices 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ViewLibraryListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[11]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.imgvIcon.setTag(null);
        this.listItem.setTag(null);
        // The format label is kept in this class because the superclass has no field for it.
        this.tvFormat = (android.widget.TextView) bindings[3];
        this.tvFormat.setTag(null);
        this.tvAuthor.setTag(null);
        this.tvProgress.setTag(null);
        this.tvSize.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites instead of OR-ing. Dropping a pending 0x1 bit does no harm because the
            // binding pass tests the 0x3 mask and reacts to either bit.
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
        // Only id 9 is handled and routed to setModel; a non-DataModel value fails the cast with
        // ClassCastException, and other ids return false.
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
            // For example, flags 0x0 become 0x1; 0x1 & 0x3 is non-zero, so the next pass rebinds
            // all views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 as the local field count, so there are no observed fields and
        // this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setModel that lands during the pass sets a
        // fresh bit and causes another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelAuthor = null;
        java.lang.String modelTitle = null;
        java.lang.String modelProgress = null;
        com.vallezo.android.boox.reader.model.DataModel model = mModel;
        boolean hasFormat = false;
        java.lang.String modelFormat = null;
        java.lang.String stringGetFileSizeModelSize = null;
        // Stays 0 when the model is null, and that 0 is still passed to FileUtils.getFileSize.
        long modelSize = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model all text values stay null and the size stays 0.
                if (model != null) {
                    // read model.author
                    modelAuthor = model.getAuthor();
                    // read model.progress
                    modelProgress = model.getProgress();
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.format
                    modelFormat = model.getFormat();
                    // read model.size
                    modelSize = model.getSize();
                }

                // read StringUtils.isNotBlank(model.format)
                hasFormat = StringUtils.isNotBlank(modelFormat);
                // read FileUtils.getFileSize(model.size)
                stringGetFileSizeModelSize = FileUtils.getFileSize(modelSize);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Uses the list variant of the thumbnail adapter and passes the model itself, which
            // may be null.
            CustomDataBinding.setListThumbnail(this.imgvIcon, model);
            CustomDataBinding.setViewVisibleOrGone(this.tvFormat, hasFormat);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFormat, modelFormat);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAuthor, modelAuthor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgress, modelProgress);
            // The size text comes from the FileUtils.getFileSize result computed above, not from
            // the raw long.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSize, stringGetFileSizeModelSize);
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
