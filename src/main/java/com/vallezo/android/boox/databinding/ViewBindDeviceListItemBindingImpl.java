/*
 * Concrete binding for the device list item that copies a DeviceExtra into its views. setModel and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the object lock. When either bit is set, it reads the model's display
 * name, MAC address and selected flag and writes them to the name text, the MAC text and the
 * selection image. Both bits lead to the same full update, so there is no partial refresh of
 * single fields.
 */
package com.vallezo.android.boox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;

public class ViewBindDeviceListItemBindingImpl extends ViewBindDeviceListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only view4 is found by id, in slot 4; mapBindings finds slots 0 to 3 (container, image,
        // name, MAC) through their tags.
        sViewsWithIds.put(R.id.view4, 4);
    }

    public ViewBindDeviceListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots match the five views the superclass constructor takes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewBindDeviceListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matters: bindings[2] is the name and bindings[3] the MAC address, the reverse
        // of the parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[4]
            );
        // The tags used to locate these views are cleared once the references are stored.
        this.ivSelectionStatus.setTag(null);
        this.rlDeviceBindingItem.setTag(null);
        this.tvDeviceMacAddress.setTag(null);
        this.tvDeviceName.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so a new binding shows the
        // empty-model state until a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the flags; 0x2 is the bit mapped to null below, and
                // under mask 0x3 in executeBindings it still forces a full write.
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
        // 9 is the only variable id this layout accepts; any other id returns false and leaves the
        // model unchanged.
        if (9 == variableId) {
            setModel((com.vallezo.android.boox.common.data.DeviceExtra) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.vallezo.android.boox.common.data.DeviceExtra Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The flag is set before this notice and the rebind request, so the scheduled pass sees
        // it: setModel(x) leaves 0x1, 0x1 & 0x3 is 1, and every view is rewritten.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are watched and there is nothing to
        // react to here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the flags are taken and cleared under the lock, a setModel during this pass
            // sets fresh bits and causes another pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.vallezo.android.boox.common.data.DeviceExtra model = mModel;
        boolean modelSelected = false;
        java.lang.String stringUtilsGetDisplayNameModel = null;
        java.lang.String modelMacAddress = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the defaults stay: both texts are set to null and selected is
                // false.
                if (model != null) {
                    // read model.getDisplayName()
                    stringUtilsGetDisplayNameModel = model.getDisplayName();
                    // read model.macAddress
                    modelMacAddress = model.macAddress;
                    // read model.selected
                    modelSelected = model.selected;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.vallezo.android.boox.common.utils.CustomDataBinding.setViewVisibleOrInvisible(this.ivSelectionStatus, modelSelected);
            com.vallezo.android.sdk.base.utils.ViewUtils.setSelected(this.tvDeviceMacAddress, modelSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceMacAddress, modelMacAddress);
            com.vallezo.android.sdk.base.utils.ViewUtils.setSelected(this.tvDeviceName, modelSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceName, stringUtilsGetDisplayNameModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
