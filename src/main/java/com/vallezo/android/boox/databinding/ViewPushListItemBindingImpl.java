/*
 * Concrete list item binding that fills in a PushProduct's title, formatted update time and size.
 * setModel flags bit 0x1 and invalidateAll flags bit 0x2. The library then runs executeBindings,
 * which snapshots and clears the flags. If either bit is set, it reads linkData, the title and the
 * update date from the model, and ProductUtils.getLinkSize turns linkData into a byte count.
 * FileUtils.getFileSize formats that count, DateTimeUtil.formatDate formats the date, and the
 * three text views are set. The other five views are only exposed.
 */
package com.vallezo.android.boox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.transfer.utils.ProductUtils;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.FileUtils;

public class ViewPushListItemBindingImpl extends ViewPushListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Five views found by id fill slots 4 to 8; slots 0 to 3 hold the root and the three
        // expression-bound text views, so mapBindings is told 9.
        sViewsWithIds.put(R.id.frameLayout, 4);
        sViewsWithIds.put(R.id.imgv_icon, 5);
        sViewsWithIds.put(R.id.iv_action_more, 6);
        sViewsWithIds.put(R.id.select, 7);
        sViewsWithIds.put(R.id.divider_line, 8);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewPushListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ViewPushListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: the divider
        // from slot 8 comes first and the title from slot 1 comes last.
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
        // Clears the tags that mapBindings read to find the root and the three text views.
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
                // Overwrites any pending 0x1; nothing is lost, because a 0x2 pass recomputes every
                // text.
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
            // OR keeps any pending 0x2, so a model change never cancels a full invalidation.
            mDirtyFlags |= 0x1L;
        }
        // Notifies registered property-change callbacks that the model property changed before the
        // rebind is requested.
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
            // Snapshot and reset happen together under the lock, so a setModel during this pass
            // sets a fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vallezo.android.sdk.data.model.PushProduct model = mModel;
        java.util.Date modelUpdatedAt = null;
        com.vallezo.android.sdk.data.model.Link modelLinkData = null;
        java.lang.String updatedAtText = null;
        java.lang.String sizeText = null;
        java.lang.String modelTitle = null;
        // Holds the byte count between the two utility calls; it stays 0 when the mask test fails,
        // and it is unused in that case.
        long linkSize = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves linkData, title and date null, and they still go through
                // getLinkSize and formatDate.
                if (model != null) {
                    // read model.linkData
                    modelLinkData = model.linkData;
                    // read model.title
                    modelTitle = model.title;
                    // read model.getUpdatedAt()
                    modelUpdatedAt = model.getUpdatedAt();
                }


                // read DateTimeUtil.formatDate(model.getUpdatedAt())
                updatedAtText = DateTimeUtil.formatDate(modelUpdatedAt);
                // read ProductUtils.getLinkSize(model.linkData)
                linkSize = ProductUtils.getLinkSize(modelLinkData);


                // read FileUtils.getFileSize(ProductUtils.getLinkSize(model.linkData))
                sizeText = FileUtils.getFileSize(linkSize);
        }
        // Same mask as the computation above; for example, setModel after the first pass leaves
        // flags 0x1, and 0x1 & 0x3 is nonzero, so all three texts are set.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSize, sizeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, updatedAtText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, modelTitle);
        }
    }
}
