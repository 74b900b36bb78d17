/*
 * Binds a Feed model to a feed list item layout: one text view shows the feed title and the other
 * shows its update date as formatted by DateTimeUtil. Callers set the model through setModel or
 * setVariable. Each of these sets a dirty bit and requests a rebind. executeBindings later takes
 * and clears the dirty flags under the object lock and pushes the values to the views. The dirty
 * flags are the only state shared between the setters and the binding pass.
 */
package com.vallezo.android.boox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.transfer.subscription.model.Feed;
import com.vallezo.android.sdk.utils.DateTimeUtil;

import java.util.Date;

public class ViewFeedListItemBindingImpl extends ViewFeedListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdIndices;

    static {
        // Views that have ids but no binding expressions go to fixed slots 3 to 6 of the
        // seven-slot array that mapBindings fills; slots 0 to 2 hold the tagged root and the two
        // text views.
        viewIdIndices = new SparseIntArray();
        viewIdIndices.put(R.id.frameLayout, 3);
        viewIdIndices.put(R.id.imgv_icon, 4);
        viewIdIndices.put(R.id.iv_action_more, 5);
        viewIdIndices.put(R.id.select, 6);
    }

    /**
     * Bit 0x1 marks a changed model and bit 0x2 a full invalidation; starting at -1 sets every
     * bit, so the first pass binds everything.
     */
    private long dirtyFlags = -1L;

    public ViewFeedListItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                       @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIdIndices));
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsLocal;
        // Snapshot and clear under the lock, so a setModel that races with this pass sets its bit
        // on the cleared field and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }

        Feed model = mModel;
        String tvTimeStr = null;
        String modelTitle = null;
        Date modelUpdatedAt = null;

        // Mask 3 covers both the model bit and the invalidate bit. With a null model, the title
        // and date stay null and formatDate receives null.
        if ((dirtyFlagsLocal & 3) != 0) {
            if (model != null) {
                modelTitle = model.title;
                modelUpdatedAt = model.getUpdatedAt();
            }
            tvTimeStr = DateTimeUtil.formatDate(modelUpdatedAt);
        }

        if ((dirtyFlagsLocal & 3) != 0) {
            TextViewBindingAdapter.setText(this.tvTime, tvTimeStr);
            TextViewBindingAdapter.setText(this.tvTitle, modelTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the invalidate bit, which the mask 3 in executeBindings still picks up.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 8 is the same property id that setModel notifies with; any other id returns false, so
        // callers know the variable belongs to another binding.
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
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Always false: the super call passes 0 observable local fields, so no field change is ever
     * tracked.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ViewFeedListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        // The layout tags that mapBindings used to find these three views are cleared;
        // invalidateAll then queues the first full bind.
        this.noteListItem.setTag(null);
        this.tvTime.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
