/*
 * Binds a Feed to the normal feed item: tvDate shows the feed's pubDate, and tvTitle is filled
 * through SubscriptionDataBindingUtils.setFeedTitle. setModel and invalidateAll each set a bit in
 * mDirtyFlags under the object lock, then request a rebind. executeBindings takes and clears those
 * bits in one step and writes the views only when one of the two bits was set. The other views are
 * located at construction but never written here.
 */
package com.vallezo.android.boox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.subscription.model.Feed;

public class ViewFeedNormalItemBindingImpl extends ViewFeedNormalItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 15 come from view ids. mapBindings fills slots 1 and 2 with tvDate and
        // tvTitle without an entry here, and slot 0 holds the root.
        sViewsWithIds.put(R.id.ll_head, 3);
        sViewsWithIds.put(R.id.tv_source_from, 4);
        sViewsWithIds.put(R.id.ll_tail, 5);
        sViewsWithIds.put(R.id.fl_fav_icon, 6);
        sViewsWithIds.put(R.id.fav, 7);
        sViewsWithIds.put(R.id.fl_select_icon, 8);
        sViewsWithIds.put(R.id.select, 9);
        sViewsWithIds.put(R.id.fl_more_icon, 10);
        sViewsWithIds.put(R.id.more, 11);
        sViewsWithIds.put(R.id.cv_cover, 12);
        sViewsWithIds.put(R.id.iv_cover, 13);
        sViewsWithIds.put(R.id.iv_new, 14);
        sViewsWithIds.put(R.id.divider_line, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewFeedNormalItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots cover indices 0 to 15. A smaller count would leave no room for the divider line
        // at slot 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ViewFeedNormalItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.view.View) bindings[15]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // tvDate and tvTitle get their tags cleared like the root, since these are the views this
        // binding writes to.
        this.tvDate.setTag(null);
        this.tvTitle.setTag(null);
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
        // Variable id 9 is the only id routed to setModel. Any other id returns false, so the
        // caller learns the variable was not accepted.
        if (9 == variableId) {
            setModel((Feed) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable Feed Model) {
        this.mModel = Model;
        synchronized(this) {
            // The OR keeps any bit already pending, such as 0x2 from invalidateAll.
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
    public void executeBindings() {
        long dirtyFlags = 0;
        String modelPubDate = null;

        synchronized(this) {
            // Flags are read and zeroed in one locked step. A setModel that arrives while views
            // are being written then sets a fresh bit and triggers another pass, instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Feed model = mModel;
        // Mask 0x3 covers both bits. After setModel the flags are 0x1, after invalidateAll they
        // are 0x2, and at construction every bit is set. Each of these gives a nonzero result.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.pubDate
                    modelPubDate = model.getPubDate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null model, modelPubDate stays null and is passed on as null. setFeedTitle
            // receives the null model itself.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, modelPubDate);
            com.vallezo.android.boox.subscription.utils.SubscriptionDataBindingUtils.setFeedTitle(this.tvTitle, model);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
