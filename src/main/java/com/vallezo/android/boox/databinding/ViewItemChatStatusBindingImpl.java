/*
 * Concrete status binding that turns two booleans from a MessageInfo into the visibility of a
 * failure icon and a progress indicator. The layout has three bound views and no includes or
 * id-only views, so the mapped array holds the root container in slot 0, the icon in slot 1 and
 * the progress bar in slot 2. setModel and invalidateAll mark dirty bits and request a rebind, and
 * executeBindings then snapshots those bits and applies both visibilities in one pass.
 */
package com.vallezo.android.boox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.feedback.data.MessageInfo;

public class ViewItemChatStatusBindingImpl extends ViewItemChatStatusBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Both are null because the layout includes nothing and has no views located only by id.
    sIncludes = null;
    sViewsWithIds = null;
  }

  public ViewItemChatStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ViewItemChatStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (ProgressBar) bindings[2]
        , (FrameLayout) bindings[0]
        );
    this.chatItemFail.setTag(null);
    this.chatItemProgress.setTag(null);
    this.chatItemTools.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 forces a full refresh whether or not a model was ever set.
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
    if (9 == variableId) {
      setModel((MessageInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable MessageInfo Model) {
    this.mModel = Model;
    synchronized(this) {
      // Bit 0x1 records the model change, and executeBindings tests it together with 0x2.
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
    // Snapshotting and clearing under the lock means a model set during this pass leaves a new bit
    // behind and triggers another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        boolean modelErrorSendState = false;
    com.vallezo.android.boox.feedback.data.MessageInfo model = mModel;
        boolean modelSendingState = false;

    // With a null model both flags stay false, so both indicators become invisible. Example:
    // sendingState true with errorSendState false shows the progress bar and hides the failure
    // icon.
    if ((dirtyFlags & 0x3L) != 0) {



            if (model != null) {
                // read model.sendingState
                modelSendingState = model.isSendingState();
                // read model.errorSendState
                modelErrorSendState = model.isErrorSendState();
            }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // Each indicator follows its own flag, so both are shown if the message reports sending
        // and error at the same time.
        com.vallezo.android.boox.common.utils.CustomDataBinding.setViewVisibleOrInvisible(this.chatItemFail, modelErrorSendState);
        com.vallezo.android.boox.common.utils.CustomDataBinding.setViewVisibleOrInvisible(this.chatItemProgress, modelSendingState);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): null
    flag mapping end*/
}
