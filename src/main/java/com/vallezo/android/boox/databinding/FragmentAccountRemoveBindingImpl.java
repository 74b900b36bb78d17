/*
 * Implements the data binding for fragment_account_remove, which declares no variables or observed
 * fields. The public constructor has mapBindings collect the root plus five id-bearing views into
 * a six-slot array. The private constructor casts each slot to the matching superclass field type,
 * then marks everything dirty. mDirtyFlags is guarded by the instance lock; hasPendingBindings
 * reads it and executeBindings resets it.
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
 * Binds fragment_account_remove.xml: the root is found by its layout tag, every other view by its id.
 */
public class FragmentAccountRemoveBindingImpl extends FragmentAccountRemoveBinding {

  /**
   * No included layouts, so mapBindings receives null here.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.remove_by_email, 1);
    sViewsWithIds.put(R.id.remove_by_phone, 2);
    sViewsWithIds.put(R.id.remove_by_wechat, 3);
    sViewsWithIds.put(R.id.tool_bar_title, 4);
    sViewsWithIds.put(R.id.toolbar, 5);
  }

  /**
   * Starts at -1, which is non-zero, so a new instance reports pending bindings until
   * executeBindings runs.
   */
  private long mDirtyFlags = -1L;

  public FragmentAccountRemoveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the slot count: the root at 0 plus the five ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentAccountRemoveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the slot numbers: R.id.toolbar was put at 5, so bindings[5] becomes the
    // Toolbar.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.Toolbar) bindings[5]);
    // the root carries the layout tag that mapBindings read; clear it for other uses
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any non-zero value counts as pending; requestRebind schedules executeBindings.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables exist, so every variable id is reported as unhandled.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Reading and clearing the flags under the lock keeps hasPendingBindings consistent with a
    // concurrent invalidateAll; there are no expressions to apply afterwards.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
