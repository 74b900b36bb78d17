/*
 * Concrete binding for a selectable list row. It fills a title TextView and an ImageView from a
 * ConfigListItem. The mapped array has four slots: the row RelativeLayout at 0, the image at 1,
 * the title at 2, and the bottom line, found by id, at 3. setModel and invalidateAll set bits in
 * mDirtyFlags and request a rebind, and executeBindings snapshots those bits and writes the
 * selection state and title in one pass.
 */
package com.vallezo.android.boox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.setting.data.ConfigListItem;

public class ViewLanServThemeListItemBindingImpl extends ViewLanServThemeListItemBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The bottom line has an id but no binding expression, so it is located by id into slot 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bottom_line, 3);
  }
  @NonNull
  private final ImageView mboundView1;
  @NonNull
  private final TextView mboundView2;

  public ViewLanServThemeListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ViewLanServThemeListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 becomes bottomLine and slot 0, the root, becomes rlServerListItem.
    super(bindingComponent, root, 0
        , (View) bindings[3]
        , (RelativeLayout) bindings[0]
        );
    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.rlServerListItem.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 alone is enough, because executeBindings refreshes on any bit within the 0x3
        // mask.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (9 == variableId) {
      setModel((ConfigListItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable ConfigListItem Model) {
    this.mModel = Model;
    synchronized(this) {
      // Bit 0x1 records the model change. The lock keeps this from interleaving with
      // executeBindings reading and clearing the flags.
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
    // Snapshotting and clearing under the lock means a model set during this pass leaves a new bit
    // and triggers another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean modelSelectedStatus = false;
    com.vallezo.android.boox.account.setting.data.ConfigListItem model = mModel;
    java.lang.String modelTitle = null;

    if ((dirtyFlags & 0x3L) != 0) {



            // With a null model the title stays null and selection stays false, so the image is
            // hidden, the title is unselected, and its text is set to null.
            if (model != null) {
                // read model.selectedStatus
                modelSelectedStatus = model.isSelectedStatus();
                // read model.title
                modelTitle = model.getTitle();
            }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // One flag drives two views: the image's visibility and the title's selected state.
        // Example: selectedStatus true with title "X" makes the image visible, marks the TextView
        // selected, and sets its text to "X".
        com.vallezo.android.boox.common.utils.CustomDataBinding.setViewVisibleOrInvisible(this.mboundView1, modelSelectedStatus);
        com.vallezo.android.sdk.base.utils.ViewUtils.setSelected(this.mboundView2, modelSelectedStatus);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): null
    flag mapping end*/
}
