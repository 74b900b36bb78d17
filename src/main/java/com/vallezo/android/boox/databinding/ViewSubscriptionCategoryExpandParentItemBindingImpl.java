/*
 * Concrete binding for the expanded parent row: it pulls the title text out of the inflated root
 * and tracks only whether a rebind is pending. The public constructor maps the views into a
 * two-slot array. The private constructor passes slot 1 to the parent, keeps slot 0 as the root
 * FrameLayout, tags the root and requests the first pass.
 */
package com.vallezo.android.boox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;

public class ViewSubscriptionCategoryExpandParentItemBindingImpl extends ViewSubscriptionCategoryExpandParentItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // tv_title is the only mapped id, so it fills slot 1 while the root fills slot 0.
    sViewsWithIds.put(R.id.tv_title, 1);
  }

  @NonNull
  private final FrameLayout rootLayout;

  /**
   * All bits are set on creation, so hasPendingBindings returns true until the first
   * executeBindings.
   */
  private long mDirtyFlags = -1L;

  public ViewSubscriptionCategoryExpandParentItemBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  private ViewSubscriptionCategoryExpandParentItemBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        );
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the flag to 1 and calls requestRebind, so the title row gets its first binding pass.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value)  {
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
