/*
 * Renders one note cell from a note model: title, formatted update time, thumbnail, and a dot
 * driven by the favorite flag. The constructor maps nine views and clears the tags of the five
 * that carry expressions. It then invalidates so the first pass always runs. setModel stores the
 * model, sets dirty bit 0 under the lock, notifies listeners of variable 9 and requests a rebind.
 * executeBindings takes the flags and, when either bit is set, reads the model once and pushes all
 * four values.
 */
package com.vallezo.android.boox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;

public class ViewNoteGridItemBindingImpl extends ViewNoteGridItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The action and selection images have no expressions, so they are found by id into slots
        // 5 to 8; mapBindings gets size 9 to hold slots 0 to 8.
        sViewsWithIds.put(R.id.iv_note_action_more, 5);
        sViewsWithIds.put(R.id.select, 6);
        sViewsWithIds.put(R.id.imgv_restore, 7);
        sViewsWithIds.put(R.id.imgv_delete, 8);
    }

    public ViewNoteGridItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ViewNoteGridItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots pair with fields out of order, e.g. slot 8 is imgvDelete and slot 1 imgvIcon; any
        // change to the id table above must keep these casts in step.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.imgvDot.setTag(null);
        this.imgvIcon.setTag(null);
        this.noteListItem.setTag(null);
        this.tvTime.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 forces a full pass; with no model yet the cell still receives a formatted
                // null date and a null title.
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
        // 9 is the variable id for model, the same id the header binding uses; a value that is not
        // a SyncNoteModel makes the cast throw ClassCastException.
        if (9 == variableId) {
            setModel((com.vallezo.android.boox.note.model.SyncNoteModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.vallezo.android.boox.note.model.SyncNoteModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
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
        // Clearing under the lock before reading mModel means a setModel during the pass sets a
        // new bit and requests another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults kept when the model is null: not favorite, no title, no date.
        boolean modelDataIsFavorite = false;
        java.util.Date modelUpdatedAtDate = null;
        java.lang.String dateTimeUtilFormatDateModelUpdateTimeModel = null;
        com.vallezo.android.boox.note.model.SyncNoteModel model = mModel;
        java.lang.String modelTitle = null;

        // formatDate is called outside the null check, so it receives null when there is no model
        // or the model has no update date.
        if ((dirtyFlags & 0x3L) != 0) {

                if (model != null) {
                    // read model.isFavorite()
                    modelDataIsFavorite = model.isFavorite();
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.updatedAtDate
                    modelUpdatedAtDate = model.getUpdatedAtDate();
                }


                // read DateTimeUtil.formatDate(model.updatedAtDate)
                dateTimeUtilFormatDateModelUpdateTimeModel = com.vallezo.android.sdk.utils.DateTimeUtil.formatDate(modelUpdatedAtDate);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The favorite flag, false when there is no model, drives the dot; setThumbnail
            // receives the model itself, possibly null.
            com.vallezo.android.boox.common.utils.CustomDataBinding.setViewVisibleOrGone(this.imgvDot, modelDataIsFavorite);
            com.vallezo.android.boox.common.utils.CustomDataBinding.setThumbnail(this.imgvIcon, model);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, dateTimeUtilFormatDateModelUpdateTimeModel);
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
