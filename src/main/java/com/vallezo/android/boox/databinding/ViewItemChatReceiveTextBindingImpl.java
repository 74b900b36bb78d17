/*
 * Shows a MessageInfo in the received-text chat layout. The message content goes into
 * chatItemContentText, the time fills a text view shown only when StringUtils.isNotBlank allows
 * it, and the header and status includes get the same model. setModel and invalidateAll mark work
 * in mDirtyFlags and request a rebind. executeBindings takes and clears the flags under the lock,
 * writes the views, then executes both includes. Lifecycle owner and pending-work checks are
 * shared with the includes.
 */
package com.vallezo.android.boox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.utils.CustomDataBinding;
import com.vallezo.android.boox.feedback.data.MessageInfo;
import com.vallezo.android.sdk.utils.StringUtils;

public class ViewItemChatReceiveTextBindingImpl extends ViewItemChatReceiveTextBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Eight slots: 0 to 5 come from the layout, and slots 6 and 7 are filled by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    // Slot 2 is the container for the header and status includes, stored as bindings in slots 4
    // and 5.
    sIncludes.setIncludes(2, 
        new String[] {"view_item_chat_header", "view_item_chat_status"},
        new int[] {4, 5},
        new int[] {R.layout.view_item_chat_header, R.layout.view_item_chat_status});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.chat_item_layout, 6);
    sViewsWithIds.put(R.id.chat_item_layout_content, 7);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Time text view, with text and visibility driven by the model time.
   */
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final RelativeLayout mboundView2;
  @Nullable
  private final ViewItemChatHeaderBinding mboundView4;
  @Nullable
  private final ViewItemChatStatusBinding mboundView5;

  public ViewItemChatReceiveTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Maps the whole view tree into eight slots before the private constructor runs.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ViewItemChatReceiveTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 is the content text view. It is handed to the parent as chatItemContentText instead
    // of being kept as a private field.
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (RelativeLayout) bindings[6]
        , (LinearLayout) bindings[7]
        );
    // Works only because the parent constructor has already stored slot 3 in this field.
    this.chatItemContentText.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (RelativeLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView4 = (ViewItemChatHeaderBinding) bindings[4];
    // Registers this binding as the container of the header include.
    setContainedBinding(this.mboundView4);
    this.mboundView5 = (ViewItemChatStatusBinding) bindings[5];
    setContainedBinding(this.mboundView5);
    setRootTag(root);
    // Requests the initial full pass, so the views are written even without a model.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 alone marks everything dirty. Example: 0x2 & 0x3 = 0x2, which is nonzero, so all
        // bindings run.
        mDirtyFlags = 0x2L;
    }
    mboundView4.invalidateAll();
    // The includes refresh along with this binding.
    mboundView5.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Own flags are checked first, then each include in turn.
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
      // Only the model variable is handled; any other id gives false.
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
      // Adds bit 0x1 under the lock that executeBindings uses for its swap.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(9);
    // Defers the view update to the next binding pass.
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Keeps the includes on the same lifecycle owner as this binding.
    mboundView4.setLifecycleOwner(lifecycleOwner);
    mboundView5.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so field changes never trigger work.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing together keeps a concurrent setModel from being lost; its bit survives
      // for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.vallezo.android.boox.feedback.data.MessageInfo Model = mModel;
    String ModelContent = null;
    String modelTime = null;
    // true when the message has a non-blank time, which decides whether the time view is shown
    boolean modelTimeNotBlank = false;

    if ((dirtyFlags & 0x3L) != 0) {
      // With a null model, content and time stay null, and null text is written to both text
      // views.
      if (Model != null) {
        ModelContent = Model.getContent();
        modelTime = Model.getTime();
      }
      modelTimeNotBlank = StringUtils.isNotBlank(modelTime);
    }
    // Either bit refreshes all views. Example: flags 0x1 give 0x1 & 0x3 = 0x1, so content, time
    // and both includes are updated.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.chatItemContentText, ModelContent);
      CustomDataBinding.setViewVisibleOrGone(this.mboundView1, modelTimeNotBlank);
      TextViewBindingAdapter.setText(this.mboundView1, modelTime);
      // Header and status get the same model object as this item.
      this.mboundView4.setModel(Model);
      this.mboundView5.setModel(Model);
    }
    // Runs every time, so changes queued inside the includes are applied even when this binding
    // had no dirty bits.
    executeBindingsOn(mboundView4);
    executeBindingsOn(mboundView5);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): null
    flag mapping end*/
}
