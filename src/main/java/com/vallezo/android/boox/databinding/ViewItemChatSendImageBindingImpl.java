/*
 * Wires the view_item_chat_send_image layout to a MessageInfo. mapBindings yields seven views, and
 * the constructor spreads them into fields and two nested bindings. Dirty bits 0x1 from setModel
 * and 0x2 from invalidateAll trigger executeBindings. It clears the mask under the lock, reads
 * file URI and time, sets the time text and its visibility, loads the round image with a
 * placeholder drawable and passes the model to the header and status bindings. The nested bindings
 * follow this one through invalidation, lifecycle owner and execution.
 */
package com.vallezo.android.boox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.utils.CustomDataBinding;
import com.vallezo.android.boox.feedback.data.MessageInfo;
import com.vallezo.android.sdk.utils.StringUtils;

public class ViewItemChatSendImageBindingImpl extends ViewItemChatSendImageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Seven slots: 0 to 3 are tagged views, 4 and 5 are the header and status layouts included
    // inside slot 2, and 6 is found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(2, 
        new String[] {"view_item_chat_header", "view_item_chat_status"},
        new int[] {4, 5},
        new int[] {com.vallezo.android.boox.R.layout.view_item_chat_header, com.vallezo.android.boox.R.layout.view_item_chat_status});
    sViewsWithIds = new SparseIntArray();
    // chat_item_layout is looked up by id into slot 6, which the constructor passes up as
    // chatItemLayout.
    sViewsWithIds.put(R.id.chat_item_layout, 6);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final TextView mboundView1;

  @NonNull
  private final RelativeLayout mboundView2;

  @Nullable
  private final ViewItemChatHeaderBinding mboundView4;

  @Nullable
  private final ViewItemChatStatusBinding mboundView5;

  /**
   * Image view in slot 3 that shows the model's file URI as a round image.
   */
  @NonNull
  private final ImageView mboundView3;

  /**
   * Starts with every bit set until invalidateAll in the constructor sets it to 0x2.
   */
  private long mDirtyFlags = -1L;

  public ViewItemChatSendImageBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ViewItemChatSendImageBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Only slot 6 reaches the public field; every other view is kept privately.
    super(bindingComponent, root, 0, (android.widget.RelativeLayout) bindings[6]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView4 = (ViewItemChatHeaderBinding) bindings[4];
    // Makes each nested binding defer its rebinds to this one.
    setContainedBinding(this.mboundView4);
    this.mboundView5 = (ViewItemChatStatusBinding) bindings[5];
    setContainedBinding(this.mboundView5);
    this.mboundView3 = (android.widget.ImageView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    // Guarantees a first pass that fills the views even if setModel is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any pending 0x1 is overwritten, which executeBindings does not distinguish since it tests
      // both bits together.
      mDirtyFlags = 0x2L;
    }
    mboundView4.invalidateAll();
    mboundView5.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (mboundView4.hasPendingBindings()) {
      return true;
    }
    if (mboundView5.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 9 is the model variable; other ids return false, and a non-MessageInfo under id 9 throws
    // ClassCastException.
    if (9 == variableId) {
      setModel((com.vallezo.android.boox.feedback.data.MessageInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable MessageInfo Model) {
    // The model is stored before the dirty bit, so the scheduled pass reads it.
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners of property 9 and schedules the view update instead of running it here.
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView4.setLifecycleOwner(lifecycleOwner);
    mboundView5.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields exist here (count 0), so every call returns false.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Swapping the mask to zero inside the lock keeps a concurrent setModel from being lost; it
      // sets a new bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.vallezo.android.boox.feedback.data.MessageInfo model = mModel;
    java.lang.String modelFileUri = null;
    java.lang.String modelTime = null;
    boolean timeTextStringUtilsIsNotBlankModelTime = false;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null model the URI and time stay null, so the time view's visibility flag is
        // false.
        if (model != null) {
          // read modelFileUri
          modelFileUri = model.getFileUri();
          // read modelTime
          modelTime = model.getTime();
        }


        // read StringUtils.isNotBlank(modelTime)
        timeTextStringUtilsIsNotBlankModelTime = StringUtils.isNotBlank(modelTime);
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // Example: time "10:05" passes true and sets the text; a null time passes false and
      // setText(null).
      CustomDataBinding.setViewVisibleOrGone(this.mboundView1, timeTextStringUtilsIsNotBlankModelTime);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelTime);
      this.mboundView4.setModel(model);
      this.mboundView5.setModel(model);
      // Unlike the receive-video row, this passes R.drawable.ic_text_image as the last argument
      // instead of 0.
      CustomDataBinding.setRoundImage(this.mboundView3, modelFileUri, R.drawable.ic_text_image);
    }
    // Called outside the dirty check so nested bindings that were invalidated on their own still
    // update.
    executeBindingsOn(mboundView4);
    executeBindingsOn(mboundView5);
  }

  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): null
    flag mapping end*/
}
