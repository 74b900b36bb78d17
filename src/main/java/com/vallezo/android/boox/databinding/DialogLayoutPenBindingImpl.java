/*
 * Fills the pen dialog binding's seven view fields from a single scan and keeps the dirty state
 * that the binding base class polls. mapBindings places each view in an eight-slot array at the
 * index given by sViewsWithIds. The private constructor casts each slot into the matching
 * superclass parameter, and invalidateAll schedules a rebind whose executeBindings only clears the
 * flags.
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
 * Binds dialog_layout_pen.xml: the root is found by its layout tag, every other view by its id.
 */
public class DialogLayoutPenBindingImpl extends DialogLayoutPenBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The indexes run from 1 to 7, leaving 0 for the root, which is why mapBindings is asked for 8
    // slots. For example, line_width at index 4 reaches the constructor as bindings[4], cast to
    // IndicatorSeekBar.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.confirm, 7);
    sViewsWithIds.put(R.id.line_width, 4);
    sViewsWithIds.put(R.id.pen_color_list, 6);
    sViewsWithIds.put(R.id.pen_shape_list, 3);
    sViewsWithIds.put(R.id.pen_title, 1);
    sViewsWithIds.put(R.id.preview_view, 2);
    sViewsWithIds.put(R.id.tv_color, 5);
  }

  private long mDirtyFlags = -1L;

  public DialogLayoutPenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The slot count must exceed the largest index in sViewsWithIds, or the casts below would read
    // past the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private DialogLayoutPenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[7]
        , (com.warkiz.widget.IndicatorSeekBar) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[5]);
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields are registered, since the local field count is 0, so every change is
    // reported as unhandled.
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
