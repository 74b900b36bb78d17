/*
 * Connects a Feed model to the view_group_parent_item layout through the data binding framework.
 * The constructor maps the tree once into an array whose slot 0 is the root and slots 1–3 are the
 * expand indicator, the more icon and the title, then marks everything dirty. setModel stores the
 * model, sets a dirty bit and requests a rebind. executeBindings later reads and clears the bits
 * under the same lock and writes model.title into the title view.
 */
package com.vallezo.android.boox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;

/**
 * Binds view_group_parent_item.xml: the root is found by its layout tag, every other view by its id. The model is
 * drawn into the views by executeBindings.
 */
public class ViewGroupParentItemBindingImpl extends ViewGroupParentItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each mapped id takes its own slot from 1 to 3; slot 0 belongs to the root, which is why
    // mapBindings is asked for 4 slots.
    sViewsWithIds.put(R.id.iv_expand_indicator, 1);
    sViewsWithIds.put(R.id.iv_more, 2);
    sViewsWithIds.put(R.id.tv_title, 3);
  }

  /**
   * Bit 0x1 means the model changed and bit 0x2 means a full refresh; starting at -1 sets every
   * bit until invalidateAll replaces the value in the constructor.
   */
  private long mDirtyFlags = -1L;

  public ViewGroupParentItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ViewGroupParentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]);
    // the root carries the layout tag that mapBindings read; clear it for other uses
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces all flags with the refresh bit alone; executeBindings tests mask 0x3, so a
      // refresh still rewrites the title.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the model variable id is accepted; any other id returns false, telling the caller the
    // value was not applied.
    if (com.vallezo.android.boox.BR.model == variableId) {
      setModel((com.vallezo.android.boox.subscription.model.Feed) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.vallezo.android.boox.subscription.model.Feed model) {
    this.mModel = model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells property listeners the model changed before asking for a rebind; the views are updated
    // later, in executeBindings.
    notifyPropertyChanged(com.vallezo.android.boox.BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The layout observes no fields, so field changes never trigger a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Copy and clear the flags under the lock, so a setModel arriving during binding sets a
      // fresh bit and schedules another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.vallezo.android.boox.subscription.model.Feed model = mModel;
    // Either bit passes mask 0x3: after setModel alone the flags are 0x1, and 0x1 & 0x3 = 1, so
    // the title is set; with a null model nothing is written and the old text stays.
    if ((dirtyFlags & 0x3L) != 0 && model != null) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, model.title);
    }
  }
}
