/*
 * Data binding for fragment_info_modify, a layout with no variables, includes or observed fields.
 * mapBindings fills an eleven-slot array, with the root first and then ten views keyed by id. The
 * private constructor casts each slot to the type the superclass expects. The instance lock guards
 * mDirtyFlags, which invalidateAll sets, hasPendingBindings reads and executeBindings clears.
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
 * Binds fragment_info_modify.xml: the root is found by its layout tag, every other view by its id.
 */
public class FragmentInfoModifyBindingImpl extends FragmentInfoModifyBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.click2_clear, 1);
    sViewsWithIds.put(R.id.image_view6, 2);
    sViewsWithIds.put(R.id.iv_avatar, 3);
    sViewsWithIds.put(R.id.text_view3, 4);
    sViewsWithIds.put(R.id.tool_bar_title, 5);
    sViewsWithIds.put(R.id.toolbar, 6);
    sViewsWithIds.put(R.id.tv_info_nick_name, 7);
    sViewsWithIds.put(R.id.tv_nick_name, 8);
    sViewsWithIds.put(R.id.view3, 9);
    sViewsWithIds.put(R.id.view5, 10);
  }

  /**
   * -1L is non-zero, so pending bindings are reported from construction until the first
   * executeBindings.
   */
  private long mDirtyFlags = -1L;

  public FragmentInfoModifyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 slots: index 0 for the root plus the ten mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private FragmentInfoModifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Example: R.id.iv_avatar is mapped to 3, so bindings[3] is cast to ShapeableImageView;
    // changing a slot number means changing the matching cast.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.Toolbar) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.view.View) bindings[9]
        , (android.view.View) bindings[10]);
    // the root carries the layout tag that mapBindings read; clear it for other uses
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // A non-zero value marks bindings as pending; requestRebind asks for executeBindings to run.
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
    // Returning false tells the caller the variable id is not one this layout declares.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so field changes never trigger a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Taking and zeroing the flags under the lock makes hasPendingBindings report false until the
    // next invalidateAll; there are no expressions to evaluate.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
