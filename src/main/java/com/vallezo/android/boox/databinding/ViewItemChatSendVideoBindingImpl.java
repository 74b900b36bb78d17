/*
 * Concrete binding for the send-video chat row. It maps the inflated tree into seven slots. It
 * keeps the row root, a time TextView, a RelativeLayout host and two nested bindings for the
 * included header and status layouts, and copies MessageInfo fields into them. setModel and
 * invalidateAll mark bits in mDirtyFlags and request a rebind. executeBindings later snapshots and
 * clears those bits, pushes the image URI and time to this row's views, hands the same model to
 * both nested bindings, and then runs their bindings too. The nested bindings also follow the
 * parent for invalidation, pending checks and lifecycle owner.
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
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.feedback.data.MessageInfo;

public class ViewItemChatSendVideoBindingImpl extends ViewItemChatSendVideoBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Seven slots in all. The view in slot 2 hosts both includes, whose bindings land in slots 4
    // and 5 as header and status.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(2, 
            new String[] {"view_item_chat_header", "view_item_chat_status"},
            new int[] {4, 5},
            new int[] {R.layout.view_item_chat_header, R.layout.view_item_chat_status});
    sViewsWithIds = new SparseIntArray();
    // chat_item_layout has an id but no binding expression, so it is looked up by id into slot 6
    // and later exposed as chatItemLayout.
    sViewsWithIds.put(R.id.chat_item_layout, 6);
  }
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView1;
  @Nullable
  private final ViewItemChatHeaderBinding mboundView4;
  @Nullable
  private final ViewItemChatStatusBinding mboundView5;
  @NonNull
  private final RelativeLayout mboundView2;

  public ViewItemChatSendVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ViewItemChatSendVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 becomes chatItemImage and slot 6 becomes chatItemLayout. The local field count is 0
    // because no observable fields are watched, which matches onFieldChange always returning
    // false.
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (RelativeLayout) bindings[6]
        );
    this.chatItemImage.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (RelativeLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView4 = (ViewItemChatHeaderBinding) bindings[4];
    setContainedBinding(this.mboundView4);
    this.mboundView5 = (ViewItemChatStatusBinding) bindings[5];
    setContainedBinding(this.mboundView5);
    setRootTag(root);
    // Sets dirty bit 0x2 so the first executeBindings fills the views even if no model is ever
    // set. In that case every value read from the model stays at its null or false default.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment is enough because executeBindings tests the mask 0x3 as a whole, so bit
        // 0x2 alone already triggers a full refresh.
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
    // A clean parent can still have pending work in either included binding, so the header and
    // then the status binding are asked in turn.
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
    // Id 9 is the only variable this binding accepts. Any other id returns false, which tells the
    // caller the value was not applied.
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
      // Bit 0x1 marks the model as changed. The lock keeps this from interleaving with
      // executeBindings reading and clearing the flags.
      mDirtyFlags |= 0x1L;
    }
    // Listeners hear about property 9 before the rebind is scheduled. The views themselves change
    // on the next binding pass, not here.
    notifyPropertyChanged(9);
    super.requestRebind();
  }
  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.mboundView4.setLifecycleOwner(lifecycleOwner);
    this.mboundView5.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Snapshotting and clearing under the lock means a setModel that arrives during this pass sets
    // a fresh bit and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String modelFileUri = null;
    boolean stringUtilsIsNotBlankModelTime1 = false;
    com.vallezo.android.boox.feedback.data.MessageInfo model = mModel;
    java.lang.String modelTime = null;

    // Either flag, a model change (0x1) or a full invalidation (0x2), refreshes everything.
    // Example: construction leaves 0x2, and setModel makes it 0x3. The snapshot gives 0x3 & 0x3,
    // which is non-zero, so fileUri and time are read; with a null model both stay null.
    if ((dirtyFlags & 0x3L) != 0) {



            if (model != null) {
                // read model.fileUri
                modelFileUri = model.getFileUri();
                // read model.time
                modelTime = model.getTime();
            }


        // read StringUtils.isNotBlank(model.time)
        stringUtilsIsNotBlankModelTime1 = com.vallezo.android.sdk.utils.StringUtils.isNotBlank(modelTime);
    }
    if ((dirtyFlags & 0x3L) != 0) {

        com.vallezo.android.boox.common.utils.CustomDataBinding.setRoundImage(this.chatItemImage, modelFileUri, 0);
        // The time TextView is shown only when the time is not blank and is otherwise set gone.
        // Its text is still written on the next line.
        com.vallezo.android.boox.common.utils.CustomDataBinding.setViewVisibleOrGone(this.mboundView1, stringUtilsIsNotBlankModelTime1);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelTime);
        // Both nested bindings receive the same model, null included, so the header and status
        // always reflect this row's message.
        this.mboundView4.setModel(model);
        this.mboundView5.setModel(model);
    }
    // This runs on every pass, even when the mask check above skipped, so pending changes made
    // directly on the nested bindings still apply.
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
