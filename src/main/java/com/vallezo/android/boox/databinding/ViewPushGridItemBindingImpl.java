/*
 * Concrete grid item binding that shows a PushProduct's title and formatted update time. setModel
 * stores the model, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2
 * instead. When the library runs executeBindings, it snapshots and clears the flags. If either bit
 * is set, it reads the title and update date from the model, formats the date with
 * DateTimeUtil.formatDate and writes both strings into their text views. The icon, action and
 * select views are only exposed, never written here.
 */
package com.vallezo.android.boox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;
import com.vallezo.android.sdk.utils.DateTimeUtil;

public class ViewPushGridItemBindingImpl extends ViewPushGridItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These three views are found by id and fill slots 3 to 5; slots 0 to 2 hold the root,
        // title and time that the layout tags for expressions, so mapBindings gets an array size
        // of 6.
        sViewsWithIds.put(R.id.imgv_icon, 3);
        sViewsWithIds.put(R.id.iv_action_more, 4);
        sViewsWithIds.put(R.id.select, 5);
    }
    /**
     * Bit 0x1 means the model changed and 0x2 means everything is invalid; the all-ones start
     * value is replaced by 0x2 in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewPushGridItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewPushGridItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to locate these three views.
        this.noteListItem.setTag(null);
        this.tvTime.setTag(null);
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
        // 9 is the id of the "model" variable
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
            // OR keeps any pending 0x2 from invalidateAll, so both bits may be set at once; either
            // one triggers a full pass.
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
        synchronized(this) {
            // Copying and zeroing under the lock means a setModel arriving during this pass sets a
            // fresh bit and schedules another pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once so the whole pass works on the same model even if setModel runs
        // meanwhile.
        com.vallezo.android.sdk.data.model.PushProduct model = mModel;
        java.lang.String modelTitle = null;
        java.util.Date modelUpdatedAt = null;
        java.lang.String updatedAtText = null;

        // Mask 0x3 covers both bits: after setModel alone the flags are 0x1, after invalidateAll
        // they are 0x2, and 0x1 & 0x3 = 0x1, so either case recomputes the texts.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, the title and date stay null, and the date is still passed to
                // formatDate.
                if (model != null) {
                    // read model.title
                    modelTitle = model.title;
                    // read model.getUpdatedAt()
                    modelUpdatedAt = model.getUpdatedAt();
                }


                // read DateTimeUtil.formatDate(model.getUpdatedAt())
                updatedAtText = DateTimeUtil.formatDate(modelUpdatedAt);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both texts are written under the same mask, so a model change always refreshes title
            // and time together.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, updatedAtText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, modelTitle);
        }
    }
}
