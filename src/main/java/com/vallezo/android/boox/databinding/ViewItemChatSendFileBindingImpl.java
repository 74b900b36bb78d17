/*
 * Wires the view_item_chat_send_file layout to a MessageInfo. mapBindings collects nine views, and
 * the constructor spreads them into fields and two nested bindings. setModel sets dirty bit 0x1
 * and invalidateAll sets 0x2. executeBindings swaps the mask to zero under the lock, reads file
 * name, time and content, then sets the visibility and texts and hands the model to the header and
 * status bindings. The nested bindings are invalidated, given the lifecycle owner and executed
 * whenever this one is.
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

public class ViewItemChatSendFileBindingImpl extends ViewItemChatSendFileBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Nine slots: 0 to 4 are tagged views, 5 and 6 are the header and status layouts included
    // inside slot 2, and 7 and 8 are found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(2, 
        new String[] {"view_item_chat_header", "view_item_chat_status"},
        new int[] {5, 6},
        new int[] {com.vallezo.android.boox.R.layout.view_item_chat_header, com.vallezo.android.boox.R.layout.view_item_chat_status});
    sViewsWithIds = new SparseIntArray();
    // chat_item_layout and iv_file_type are located by id into slots 7 and 8, which become
    // chatItemLayout and ivFileType.
    sViewsWithIds.put(R.id.chat_item_layout, 7);
    sViewsWithIds.put(R.id.iv_file_type, 8);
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
   * Text view in slot 4 that shows the model's file name.
   */
  @NonNull
  private final TextView mboundView4;

  /**
   * Every bit set at first; the constructor's invalidateAll narrows it to 0x2.
   */
  private long mDirtyFlags = -1L;

  public ViewItemChatSendFileBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ViewItemChatSendFileBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots 3, 7 and 8 become the public fields; only the content text carries a binding tag to
    // clear, since the other two were found by id.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[3], (android.widget.LinearLayout) bindings[7], (android.widget.ImageView) bindings[8]
        );
    this.chatItemContentText.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView5 = (ViewItemChatHeaderBinding) bindings[5];
    // Ties each nested binding to this one so their rebinds are driven from here.
    setContainedBinding(this.mboundView5);
    this.mboundView6 = (ViewItemChatStatusBinding) bindings[6];
    setContainedBinding(this.mboundView6);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    setRootTag(root);
    // Leaves the mask dirty, so the first pass runs even if no model is ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces rather than adds to the mask, which is fine for executeBindings since it checks
      // 0x1 and 0x2 together.
      mDirtyFlags = 0x2L;
    }
    mboundView5.invalidateAll();
    mboundView6.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any remaining bit counts as pending before the nested bindings are asked.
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
    // Id 9 is the model variable that setModel notifies; other ids return false, and a wrong
    // object type under id 9 throws ClassCastException.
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
    // Stores the model first so the pass scheduled below reads the new value.
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners of property 9, then defers the view update to a scheduled rebind.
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
    // With a local field count of 0 nothing is observed, so this always returns false.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the mask together means a setModel arriving mid-pass sets a new bit
      // and triggers another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String modelFileName = null;
    boolean contentTextIsNotBlankModelContent = false;
    java.lang.String modelTime = null;
    com.vallezo.android.boox.feedback.data.MessageInfo model = mModel;
    java.lang.String modelContent = null;
    boolean timeTextStringUtilsIsNotBlankModelTime = false;

    if ((dirtyFlags & 0x3L) != 0) {



        // A null model leaves all three strings null, so both visibility flags become false and
        // the texts are set to null.
        if (model != null) {
          // read modelFileName
          modelFileName = model.getFileName();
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

      // Example: content "report" shows the text view and sets it; content null passes false and
      // setText(null).
      CustomDataBinding.setViewVisibleOrGone(this.chatItemContentText, contentTextIsNotBlankModelContent);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatItemContentText, modelContent);
      CustomDataBinding.setViewVisibleOrGone(this.mboundView1, timeTextStringUtilsIsNotBlankModelTime);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelTime);
      // The header and status bindings receive the same model, and it reaches their views in
      // executeBindingsOn below.
      this.mboundView5.setModel(model);
      this.mboundView6.setModel(model);
      // The file name is set without a visibility check, so a null name gives an empty text view
      // that stays in place.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, modelFileName);
    }
    // Runs unconditionally so nested bindings dirtied on their own also update.
    executeBindingsOn(mboundView5);
    executeBindingsOn(mboundView6);
  }

  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): null
    flag mapping end*/
}
