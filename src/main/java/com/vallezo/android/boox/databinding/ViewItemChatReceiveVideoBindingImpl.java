/*
 * Wires the view_item_chat_receive_video layout to a MessageInfo. mapBindings gathers eight views
 * into an array whose slots the constructor hands out, two of them being nested header and status
 * bindings. A two-bit dirty mask drives updates: setModel sets 0x1 and invalidateAll sets 0x2.
 * executeBindings clears the mask under the lock, reads file URI, time and content, and pushes
 * them into the views and both nested bindings. The nested bindings are invalidated, given the
 * lifecycle owner and run together with this one.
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

public class ViewItemChatReceiveVideoBindingImpl extends ViewItemChatReceiveVideoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 0 to 4 are tagged views, 5 and 6 are the header and status layouts included inside
    // slot 2, and 7 is found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(2, 
        new String[] {"view_item_chat_header", "view_item_chat_status"},
        new int[] {5, 6},
        new int[] {com.vallezo.android.boox.R.layout.view_item_chat_header, com.vallezo.android.boox.R.layout.view_item_chat_status});
    sViewsWithIds = new SparseIntArray();
    // chat_item_layout is located by its id rather than a binding tag and lands in slot 7, which
    // becomes chatItemLayout.
    sViewsWithIds.put(R.id.chat_item_layout, 7);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final TextView mboundView1;

  @NonNull
  private final RelativeLayout mboundView2;

  @Nullable
  private final ViewItemChatHeaderBinding mboundView5;

  @Nullable
  private final ViewItemChatStatusBinding mboundView6;

  /**
   * Starts with every bit set, and the constructor's invalidateAll then replaces it with 0x2.
   */
  private long mDirtyFlags = -1L;

  public ViewItemChatReceiveVideoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ViewItemChatReceiveVideoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots 3, 4 and 7 become the public fields; the casts depend on the slot layout fixed in the
    // static block.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.RelativeLayout) bindings[7]
        );
    // Clears the binding tags that mapBindings used to find these views.
    this.chatItemContentText.setTag(null);
    this.chatItemImage.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView5 = (ViewItemChatHeaderBinding) bindings[5];
    // Links each nested binding to this one, so their rebind requests are handled through this
    // binding.
    setContainedBinding(this.mboundView5);
    this.mboundView6 = (ViewItemChatStatusBinding) bindings[6];
    setContainedBinding(this.mboundView6);
    setRootTag(root);
    // Marks the state dirty, so the first pass fills the views even if setModel is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites any pending 0x1 bit, which changes nothing because executeBindings tests both
      // bits together.
      mDirtyFlags = 0x2L;
    }
    mboundView5.invalidateAll();
    mboundView6.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True right after construction because invalidateAll left 0x2 set; the nested bindings are
      // asked only once this mask is clear.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (mboundView5.hasPendingBindings()) {
      return true;
    }
    if (mboundView6.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 9 is the model variable, the same id setModel notifies; any other id returns false and
    // the object is ignored, and a non-MessageInfo value under id 9 throws ClassCastException.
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
    // The field is stored before the flag is raised, so the next executeBindings already reads the
    // new model.
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners of the model property, then only schedules a rebind instead of touching
    // views now.
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView5.setLifecycleOwner(lifecycleOwner);
    mboundView6.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable field is tracked and no change is ever
    // reported.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing the mask in one locked step means a setModel during this pass raises
      // a fresh bit and gets its own pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String modelFileUri = null;
    java.lang.String modelTime = null;
    boolean contentTextIsNotBlankModelContent = false;
    com.vallezo.android.boox.feedback.data.MessageInfo model = mModel;
    java.lang.String modelContent = null;
    boolean timeTextStringUtilsIsNotBlankModelTime = false;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null model all three strings stay null, so both isNotBlank results are false and
        // setViewVisibleOrGone receives false for the content and time views.
        if (model != null) {
          // read modelFileUri
          modelFileUri = model.getFileUri();
          // read modelTime
          modelTime = model.getTime();
          // read modelContent
          modelContent = model.getContent();
        }


        // read StringUtils.isNotBlank(modelContent)
        contentTextIsNotBlankModelContent = StringUtils.isNotBlank(modelContent);
        // read StringUtils.isNotBlank(modelTime)
        timeTextStringUtilsIsNotBlankModelTime = StringUtils.isNotBlank(modelTime);
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // Example: content "hi" passes true with setText("hi"); content null passes false with
      // setText(null).
      CustomDataBinding.setViewVisibleOrGone(this.chatItemContentText, contentTextIsNotBlankModelContent);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatItemContentText, modelContent);
      // Passes 0 as the last setRoundImage argument, where the send-image row passes a drawable
      // id.
      CustomDataBinding.setRoundImage(this.chatItemImage, modelFileUri, 0);
      CustomDataBinding.setViewVisibleOrGone(this.mboundView1, timeTextStringUtilsIsNotBlankModelTime);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelTime);
      // Both nested bindings get the same model, but they only apply it when executeBindingsOn
      // runs them below.
      this.mboundView5.setModel(model);
      this.mboundView6.setModel(model);
    }
    // Runs outside the dirty check, so a nested binding that was invalidated by itself still
    // updates.
    executeBindingsOn(mboundView5);
    executeBindingsOn(mboundView6);
  }

  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): null
    flag mapping end*/
}
