/*
 * Concrete grid-item binding that maps the layout's views into the base class fields and copies
 * the Feed model's title and formatted update time into two text views. A dirty-flag word, guarded
 * by synchronizing on this, records pending work. setModel and invalidateAll set bits and request
 * a rebind, and executeBindings later takes and clears the flags and pushes values to the views.
 * Calls that happen before the next binding pass are merged into one update.
 */
package com.vallezo.android.boox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.transfer.subscription.model.Feed;
import com.vallezo.android.sdk.utils.DateTimeUtil;

import java.util.Date;

public class ViewFeedGridItemBindingImpl extends ViewFeedGridItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to slots in the bindings array: slots 3 to 6 are views looked up by ID, while
     * slots 0 to 2 (root, title, time) come from the bound-layout tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout, 3);
        sViewsWithIds.put(R.id.imgv_icon, 4);
        sViewsWithIds.put(R.id.iv_action_more, 5);
        sViewsWithIds.put(R.id.select, 6);
    }

    // It will be used to invalidate the bound data.
    private long mDirtyFlags = -1;

    public ViewFeedGridItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 7-slot array that the private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ViewFeedGridItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[3]
                , (AppCompatImageView) bindings[4]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[0]
                , (ImageView) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        // Clears the tags the binding used to find these views, so they don't linger.
        this.noteListItem.setTag(null);
        this.tvTime.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means rebind everything. executeBindings checks mask 0x3, so it updates the
            // text even when no model is set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, whether from a model change or a full invalidate, counts as a pending
            // binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 8 is the variable ID this class uses for the model, matching notifyPropertyChanged in
        // setModel. Any other ID is rejected by returning false.
        if (8 == variableId) {
            setModel((Feed) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable Feed Model) {
        this.mModel = Model;
        synchronized (this) {
            // Bit 0x1 marks the model as changed. It is ORed in so that a pending full invalidate
            // (0x2) is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no model fields, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step makes any setModel call during this
        // pass set a fresh bit and cause another rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Feed model = mModel;
        String tvTitleModelTitle = null;
        Date modelUpdatedAtGetUpdatedAt = null;
        String tvTimeAndroidXDatabindingViewDataBindingSafeUnboxModelUpdatedAtGetUpdatedAt = null;

        // Runs for either bit. For example, after setModel on a fresh binding the flags are 0x1 or
        // 0x3, and both pass the 0x3 mask.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null model, the title stays null and formatDate receives a null date.
            if (model != null) {
                // read model.title
                tvTitleModelTitle = model.title;
                // read model.updatedAt
                modelUpdatedAtGetUpdatedAt = model.getUpdatedAt();
            }


            // read DateTimeUtil.formatDate(model.getUpdatedAt())
            tvTimeAndroidXDatabindingViewDataBindingSafeUnboxModelUpdatedAtGetUpdatedAt = DateTimeUtil.formatDate(modelUpdatedAtGetUpdatedAt);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both text views are always set together, so a new model never leaves one showing the
            // old value.
            TextViewBindingAdapter.setText(this.tvTime, tvTimeAndroidXDatabindingViewDataBindingSafeUnboxModelUpdatedAtGetUpdatedAt);
            TextViewBindingAdapter.setText(this.tvTitle, tvTitleModelTitle);
        }
    }

}
