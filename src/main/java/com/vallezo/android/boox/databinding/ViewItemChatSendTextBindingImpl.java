/*
 * Pushes a MessageInfo into the sent-text chat item: the message content, the time text and the
 * included header and status bindings. setModel and invalidateAll only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the instance lock and
 * writes the views in one pass. The content view lives in the base class as the public
 * chatItemContentText field. The included bindings share this binding's model and lifecycle owner,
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

public class ViewItemChatSendTextBindingImpl extends ViewItemChatSendTextBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Eight slots, 0 to 7. Slot 3 is the content text view, and the header and status layouts
    // included inside slot 2 fill slots 4 and 5.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(2, 
        new String[] {"view_item_chat_header", "view_item_chat_status"},
        new int[] {4, 5},
        new int[] {R.layout.view_item_chat_header,
        R.layout.view_item_chat_status});
    // The two views with an id but no expression take slots 6 and 7, passed to the base class as
    // chatItemLayout and chatItemLayoutContent.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.chat_item_layout, 6);
    sViewsWithIds.put(R.id.chat_item_layout_content, 7);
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
  @Nullable
  private final com.vallezo.android.boox.databinding.ViewItemChatHeaderBinding mboundView4;
  @Nullable
  private final com.vallezo.android.boox.databinding.ViewItemChatStatusBinding mboundView5;

  public ViewItemChatSendTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills the eight-slot array from root's view tree, and the private constructor
    // casts each slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ViewItemChatSendTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 goes to the base class as chatItemContentText rather than to a private field, so the
    // content is written through that public field.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        );
    // super has already assigned this field, so its tag can be cleared here like those of the
    // private bound views.
    this.chatItemContentText.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView4 = (com.vallezo.android.boox.databinding.ViewItemChatHeaderBinding) bindings[4];
    // Registers the included binding as a child of this one.
    setContainedBinding(this.mboundView4);
    this.mboundView5 = (com.vallezo.android.boox.databinding.ViewItemChatStatusBinding) bindings[5];
    setContainedBinding(this.mboundView5);
    // Stores this binding on root so that bind on the same view finds it.
    setRootTag(root);
    // Leaves a full rebind pending, so the first pass fills every view even if no model is ever
    // set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing, dropping the initial -1L to the full-rebind bit alone. That
        // bit still matches the 0x3 mask.
        mDirtyFlags = 0x2L;
    }
    // Included bindings are invalidated too, so the header and status refresh along with this
    // layout.
    mboundView4.invalidateAll();
    mboundView5.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // A set bit here means pending, regardless of the included bindings.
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
    // Only id 9 is handled, the same id setModel reports through notifyPropertyChanged. Others
    // return false and leave the model as it was. A non-MessageInfo value fails the cast.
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
        // ORs the model bit so a pending full rebind is kept. For example, 0x2 | 0x1 gives 0x3
        // right after construction.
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
    // With a local field count of 0 there are no observed fields, so no field change can trigger a
    // rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Snapshot and reset share one lock. A setModel racing with this pass sets fresh bits and
        // schedules another pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    com.vallezo.android.boox.feedback.data.MessageInfo model = mModel;
    java.lang.String modelContent = null;
    boolean modelTimeNotBlank = false;
    java.lang.String modelTime = null;

    // Either bit of 0x3 triggers the reads. With a null model, the content and the time stay null.
    if ((dirtyFlags & 0x3L) != 0) {



            if (model != null) {
                // read model.content
                modelContent = model.getContent();
                // read model.time
                modelTime = model.getTime();
            }


            // read com.vallezo.android.sdk.utils.StringUtils.isNotBlank(model.time)
            modelTimeNotBlank = com.vallezo.android.sdk.utils.StringUtils.isNotBlank(modelTime);
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // Content goes to the public chatItemContentText view. The time view's visibility and text
        // follow.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatItemContentText, modelContent);
        com.vallezo.android.boox.common.utils.CustomDataBinding.setViewVisibleOrGone(this.mboundView1, modelTimeNotBlank);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelTime);
        // The header and status bindings receive the same model object as this layout.
        this.mboundView4.setModel(model);
        this.mboundView5.setModel(model);
    }
    // Runs the included bindings' pending work now, so they update in the same pass.
    executeBindingsOn(mboundView4);
    executeBindingsOn(mboundView5);
}
}
