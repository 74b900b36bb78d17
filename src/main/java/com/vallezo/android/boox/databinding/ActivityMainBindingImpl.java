/*
 * Fills ActivityMainBinding's view fields from one scan of the inflated tree and keeps the dirty
 * state that the binding base class polls. mapBindings collects the views into an array indexed by
 * sViewsWithIds, and the private constructor casts them into the fields. invalidateAll then
 * schedules a rebind, which executeBindings answers by clearing the flags.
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
 * Binds activity_main.xml: the root is found by its layout tag, every other view by its id.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each view id to its slot in the bindings array, with slot 0 taken by the root. With
    // three slots, content_container lands at bindings[1] and the bottom navigation at
    // bindings[2].
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bottom_navi_view, 2);
    sViewsWithIds.put(R.id.content_container, 1);
  }

  /**
   * Starts nonzero so the binding reports pending work before the first executeBindings, since any
   * nonzero value counts as pending.
   */
  private long mDirtyFlags = -1L;

  public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.vallezo.android.boox.main.view.ViewBottomNavigation) bindings[2]
        , (android.widget.FrameLayout) bindings[1]);
    // the root carries the layout tag that mapBindings read; clear it for other uses
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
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
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so every variable id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
