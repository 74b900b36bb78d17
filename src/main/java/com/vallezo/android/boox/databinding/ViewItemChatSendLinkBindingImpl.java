/*
 * Pushes a MessageInfo into the sent-link chat item: the time text, the link text and the included
 * header and status bindings. setModel and invalidateAll only set bits in mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits under the instance lock and writes
 * every view in one pass. The included bindings share this binding's model and lifecycle owner,
 * and their pending work runs at the end of each pass.
 */
package com.vallezo.android.boox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.feedback.data.MessageInfo;

public class ViewItemChatSendLinkBindingImpl extends ViewItemChatSendLinkBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Seven binding slots, 0 to 6. The header and status layouts are included inside the view in
    // slot 2 and land in slots 4 and 5.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(2, 
        new String[] {"view_item_chat_header", "view_item_chat_status"},
        new int[] {4, 5},
        new int[] {R.layout.view_item_chat_header,
        R.layout.view_item_chat_status});
    // chat_item_layout has an id but no expression. It takes slot 6, which the constructor hands
    // to the base class as chatItemLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.chat_item_layout, 6);
  }
  // dirty bits: 0x1 model changed, 0x2 full rebind
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.RelativeLayout mboundView2;
  @NonNull
  private final android.widget.TextView mboundView3;
  @Nullable
  private final com.vallezo.android.boox.databinding.ViewItemChatHeaderBinding mboundView4;
  @Nullable
  private final com.vallezo.android.boox.databinding.ViewItemChatStatusBinding mboundView5;

  public ViewItemChatSendLinkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills the seven-slot array from root's view tree, and the private constructor
    // then casts each slot to its view type.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ViewItemChatSendLinkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[6]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag mapBindings used to find this view. Each bound view below gets the same
    // treatment.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (com.vallezo.android.boox.databinding.ViewItemChatHeaderBinding) bindings[4];
    // Registers the included binding as a child of this one.
    setContainedBinding(this.mboundView4);
    this.mboundView5 = (com.vallezo.android.boox.databinding.ViewItemChatStatusBinding) bindings[5];
    setContainedBinding(this.mboundView5);
    // Stores this binding on root so that bind on the same view finds it.
    setRootTag(root);
    // Starts with a full rebind pending, so the first executeBindings fills every view even if
    // setModel is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites rather than ORs, replacing the initial -1L with just the full-rebind bit. 0x2
        // still passes the 0x3 mask in executeBindings.
        mDirtyFlags = 0x2L;
    }
    // Included bindings are invalidated too, so their views refresh along with this layout.
    mboundView4.invalidateAll();
    mboundView5.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any bit set here counts as pending before the included bindings are asked.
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
    // Only id 9 is accepted, the same id setModel reports through notifyPropertyChanged. Other ids
    // return false and leave the model untouched. A non-MessageInfo value fails the cast with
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
    this.mModel = Model;
    synchronized(this) {
        // ORs the model bit so that a pending full rebind is kept. For example, right after
        // construction 0x2 | 0x1 gives 0x3.
        mDirtyFlags |= 0x1L;
    }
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
    // No observable fields are tracked, since the base was given a local field count of 0. So no
    // field change ever triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copies and clears the flags in one locked step. A setModel arriving during this pass
        // therefore sets fresh bits and schedules another pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    com.vallezo.android.boox.feedback.data.MessageInfo model = mModel;
    java.lang.String modelLinkText = null;
    java.lang.String modelTime = null;
    boolean modelTimeNotBlank = false;

    // Either bit of 0x3 triggers the reads. With a null model, the link text and the time stay
    // null.
    if ((dirtyFlags & 0x3L) != 0) {



            if (model != null) {
                // read model.linkText
                modelLinkText = model.getLinkText();
                // read model.time
                modelTime = model.getTime();
            }


            // read com.vallezo.android.sdk.utils.StringUtils.isNotBlank(model.time)
            modelTimeNotBlank = com.vallezo.android.sdk.utils.StringUtils.isNotBlank(modelTime);
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // The time view's visibility comes from isNotBlank of the time, and its text is set right
        // after.
        com.vallezo.android.boox.common.utils.CustomDataBinding.setViewVisibleOrGone(this.mboundView1, modelTimeNotBlank);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelTime);
        // The included header and status bindings receive the same model object as this layout.
        this.mboundView4.setModel(model);
        this.mboundView5.setModel(model);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelLinkText);
    }
    // Runs the included bindings' pending work now, so the header and status update in the same
    // pass as this layout.
    executeBindingsOn(mboundView4);
    executeBindingsOn(mboundView5);
}
}
