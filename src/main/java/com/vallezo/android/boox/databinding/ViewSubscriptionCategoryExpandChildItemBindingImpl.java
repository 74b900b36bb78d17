/*
 * Concrete binding for the expanded child row: it resolves its six child views from the inflated
 * root and keeps only a pending-rebind flag, because it has no bound variables. The public
 * constructor gathers the views into a seven-slot array with mapBindings and delegates to the
 * private one. The private constructor hands them to the parent in its field order, tags the root
 * and requests the first binding pass. invalidateAll, hasPendingBindings and executeBindings share
 * mDirtyFlags under this object's lock.
 */
package com.vallezo.android.boox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;

public class ViewSubscriptionCategoryExpandChildItemBindingImpl extends ViewSubscriptionCategoryExpandChildItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Each id maps to its array slot; for example tv_subNum goes to slot 5, which the private
    // constructor passes as tvSubNum.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.divider_line_top, 1);
    sViewsWithIds.put(R.id.tv_subscription, 2);
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.iv_cover, 4);
    sViewsWithIds.put(R.id.tv_subNum, 5);
    sViewsWithIds.put(R.id.tv_description, 6);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public ViewSubscriptionCategoryExpandChildItemBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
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
      // Any nonzero value counts as pending in hasPendingBindings; requestRebind then schedules a
      // pass that ends in executeBindings clearing it.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  private ViewSubscriptionCategoryExpandChildItemBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (ImageView) bindings[4]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears any tag already on the root before setRootTag records this binding on it.
    this.rootLayout.setTag(null);
    setRootTag(root);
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
