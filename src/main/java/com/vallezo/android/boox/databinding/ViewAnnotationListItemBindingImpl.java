/*
 * Fills the annotation list item from a SyncAnnotationModel: quote and note go into text views,
 * the formatted update time into another, and a container's visibility follows the note check. The
 * views are gathered once by mapBindings into an eleven-slot array. setModel and invalidateAll
 * mark bits in mDirtyFlags and request a rebind; executeBindings later consumes those bits under
 * the lock and writes all four view properties in one pass.
 */
package com.vallezo.android.boox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;

public class ViewAnnotationListItemBindingImpl extends ViewAnnotationListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.func_layout, 5);
        sViewsWithIds.put(R.id.edit, 6);
        sViewsWithIds.put(R.id.export, 7);
        sViewsWithIds.put(R.id.copy, 8);
        sViewsWithIds.put(R.id.share, 9);
        sViewsWithIds.put(R.id.select, 10);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x2 before any model
     * is supplied.
     */
    private long mDirtyFlags = -1L;

    public ViewAnnotationListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the bindings array size: slots 0 to 10 cover the root, the two inner bound views,
        // note, quote and the six ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ViewAnnotationListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the superclass's parameter order, not slot order: copy 8, edit 6, export 7,
        // funcLayout 5, note 3, quote 4, select 10, share 9.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            );
        // Slots 0 to 2 are kept here because the superclass has no field for them; slot 1 gets the
        // time text and slot 2 the note visibility.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.note.setTag(null);
        this.quote.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 9 is recognised; other ids return false without touching the model.
        if (9 == variableId) {
            setModel((com.vallezo.android.boox.reader.model.SyncAnnotationModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.vallezo.android.boox.reader.model.SyncAnnotationModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // ORed in, so an earlier 0x2 survives; construction followed by setModel leaves 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared together under the lock, so a setModel during the pass sets fresh
            // bits for another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.Date modelUpdatedAtDate = null;
        java.lang.String modelNote = null;
        java.lang.String stringValueTime = null;
        java.lang.String modelQuote = null;
        boolean stringIsNotBlankModelNote = false;
        com.vallezo.android.boox.reader.model.SyncAnnotationModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the three reads are skipped, but formatDate and isNotBlank are
                // still called, with null arguments.
                if (model != null) {
                    // read model.updatedAtDate
                    modelUpdatedAtDate = model.getUpdatedAtDate();
                    // read model.note
                    modelNote = model.note;
                    // read model.quote
                    modelQuote = model.quote;
                }


                // read DateTimeUtil.formatDate(model.updatedAtDate)
                stringValueTime = com.vallezo.android.sdk.utils.DateTimeUtil.formatDate(modelUpdatedAtDate);


                // read StringUtils.isNotBlank(model.note)
                stringIsNotBlankModelNote = com.vallezo.android.sdk.utils.StringUtils.isNotBlank(modelNote);
        }
        // All four setters run whenever either dirty bit is set; e.g. a mask of 0x1 gives 0x1 &
        // 0x3 = 0x1, which is non-zero, so every view is rewritten even if only the model
        // reference changed.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, stringValueTime);
            com.vallezo.android.boox.common.utils.CustomDataBinding.setViewVisibleOrGone(this.mboundView2, stringIsNotBlankModelNote);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.note, modelNote);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.quote, modelQuote);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
