/*
 * Binds a Feed to the child row by writing its title into tvTitle. The cover card, images and
 * divider are only located, never bound. setModel stores the feed, sets dirty bit 0x1 and
 * schedules a rebind, while invalidateAll sets 0x2. executeBindings takes and clears the mask
 * under the lock and rewrites the title whenever either bit is set.
 */
package com.vallezo.android.boox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;

/**
 * Concrete child row binding over a 6-slot bindings array.
 */
public class ViewGroupChildItemBindingImpl extends ViewGroupChildItemBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Views that have ids but no expressions go to slots 2 to 5. Slot 0 is the root layout and
    // slot 1 is the bound title.
    sViewsWithIds.put(R.id.cv_cover, 2);
    sViewsWithIds.put(R.id.iv_cover, 3);
    sViewsWithIds.put(R.id.iv_more, 4);
    sViewsWithIds.put(R.id.divider_line, 5);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * Dirty mask: 0x1 means the model changed and 0x2 means a full rebind. The -1 start value
   * becomes 0x2 once the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ViewGroupChildItemBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ViewGroupChildItemBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered to match the base constructor: card 2, divider 5, cover 3, more 4, title
    // 1.
    super(bindingComponent, root, 0, (androidx.cardview.widget.CardView) bindings[2], (android.view.View) bindings[5], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.TextView) bindings[1]);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    // The first pass therefore runs before any model is set, and the title is set from a null
    // value.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning 0x2 outright covers any pending 0x1 as well.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 9 is accepted, matching the id setModel passes to notifyPropertyChanged.
    if (9 == variableId) {
      setModel((com.vallezo.android.boox.subscription.model.Feed) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable com.vallezo.android.boox.subscription.model.Feed Model) {
    this.mModel = Model;
    synchronized (this) {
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
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Taking and zeroing the mask together keeps a concurrent setModel's bit for the following
      // pass.
      mDirtyFlags = 0;
    }
    com.vallezo.android.boox.subscription.model.Feed model = mModel;
    java.lang.String modelTitle = null;
    if ((dirtyFlags & 0x3L) != 0) {

      // The title is read from the public field directly, and a null model leaves it null.
      if (model != null) {
        // read model.title
        modelTitle = model.title;
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, modelTitle);
    }
  }
}
