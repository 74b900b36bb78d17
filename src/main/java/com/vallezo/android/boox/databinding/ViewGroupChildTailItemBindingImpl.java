/*
 * Fills the tail feed row from a Feed by copying its title into tvTitle, while the card, cover,
 * more icon and divider are only located. setModel saves the feed, sets dirty bit 0x1 and asks for
 * a rebind, and invalidateAll sets 0x2. executeBindings takes and clears the mask while holding
 * the lock, then rewrites the title if either bit was set.
 */
package com.vallezo.android.boox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;

/**
 * Concrete tail row binding built on a 6-slot bindings array.
 */
public class ViewGroupChildTailItemBindingImpl extends ViewGroupChildTailItemBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.cv_cover, 2);
    sViewsWithIds.put(R.id.iv_cover, 3);
    sViewsWithIds.put(R.id.iv_more, 4);
    // The four id-only views land in slots 2 to 5, leaving slot 0 for the root and slot 1 for the
    // bound title.
    sViewsWithIds.put(R.id.divider_line, 5);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * Mask bits: 0x1 means the model changed and 0x2 means rebind all. The constructor's
   * invalidateAll replaces the -1 start value with 0x2.
   */
  private long mDirtyFlags = -1L;

  public ViewGroupChildTailItemBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ViewGroupChildTailItemBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Maps slots to the base constructor's order: card 2, divider 5, cover 3, more 4, title 1.
    super(bindingComponent, root, 0, (androidx.cardview.widget.CardView) bindings[2], (android.view.View) bindings[5], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.TextView) bindings[1]);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    // Guarantees a first pass even if no model is ever set, in which case the title is set from
    // null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    // Accepts only variable id 9, the same id setModel notifies. Other ids return false.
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
      // Snapshotting and clearing in one locked step means a setModel arriving mid-pass is applied
      // on the next pass.
      mDirtyFlags = 0;
    }
    com.vallezo.android.boox.subscription.model.Feed model = mModel;
    java.lang.String modelTitle = null;
    if ((dirtyFlags & 0x3L) != 0) {

      // The title comes from the public field, so a null model simply leaves modelTitle null.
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
