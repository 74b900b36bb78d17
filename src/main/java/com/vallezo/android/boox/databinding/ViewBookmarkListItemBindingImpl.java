/*
 * Concrete binding that fills a bookmark row from a SyncBookmarkModel: the formatted update date,
 * the quote and the title. Besides the three public images, it keeps the LinearLayout root and
 * three TextViews privately. setModel and invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under the lock and, if either is set, reads
 * the title, update date and quote and formats the date. It then writes the texts and shows or
 * hides the title view by whether the title is not blank.
 */
package com.vallezo.android.boox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;

public class ViewBookmarkListItemBindingImpl extends ViewBookmarkListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit, 4);
        sViewsWithIds.put(R.id.copy, 5);
        // Edit, copy and select are found by id in slots 4 to 6, and slots 0 to 3 (the root and
        // three texts) are found by tag, which makes seven slots in all.
        sViewsWithIds.put(R.id.select, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ViewBookmarkListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 5 is copy and slot 4 is edit, so the casts follow the superclass parameter order, not
     * the slot numbers.
     */
    private ViewBookmarkListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            );
        // Each view located by tag has its tag cleared once its reference is stored.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Starts a first pass, so the row shows the empty-model state before a model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the null bit; under mask 0x3 it forces the same full write as a model
                // change.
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
        // 9 is the only accepted id; any other id returns false.
        if (9 == variableId) {
            setModel((com.vallezo.android.boox.reader.model.SyncBookmarkModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.vallezo.android.boox.reader.model.SyncBookmarkModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 0x1 is marked before the notice and the rebind request, so the next pass rewrites every
        // view: 0x1 & 0x3 is nonzero.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so changes inside the model
        // are not tracked, and a new setModel call is needed to refresh the row.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags under the lock means a setModel during this pass sets new bits
            // and schedules another pass.
            mDirtyFlags = 0;
        }
        java.lang.String stringUtilsFormatDateModelUpdatedAtDate = null;
        com.vallezo.android.boox.reader.model.SyncBookmarkModel model = mModel;
        java.lang.String modelQuote = null;
        boolean booleanStringUtilsIsNotBlankModelTitle = false;
        java.lang.String modelTitle = null;
        java.util.Date modelUpdatedAtDate = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, the title, date and quote stay null, and the two utility
                // calls below still run on those nulls.
                if (model != null) {
                    // read model.title
                    modelTitle = model.title;
                    // read model.getUpdatedAtDate()
                    modelUpdatedAtDate = model.getUpdatedAtDate();
                    // read model.quote
                    modelQuote = model.quote;
                }


                // read StringUtils.isNotBlank(model.title)
                booleanStringUtilsIsNotBlankModelTitle = com.vallezo.android.sdk.utils.StringUtils.isNotBlank(modelTitle);


                // read DateTimeUtil.formatDate(model.getUpdatedAtDate())
                stringUtilsFormatDateModelUpdatedAtDate = com.vallezo.android.sdk.utils.DateTimeUtil.formatDate(modelUpdatedAtDate);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // mboundView1 gets the formatted date, mboundView2 the quote and mboundView3 the
            // title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, stringUtilsFormatDateModelUpdatedAtDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelQuote);
            com.vallezo.android.boox.common.utils.CustomDataBinding.setViewVisibleOrGone(this.mboundView3, booleanStringUtilsIsNotBlankModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
