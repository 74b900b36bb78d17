/*
 * Puts a StatisticsDataBean's name into the grid item's title; the icon, time and container views
 * are only located. setModel sets dirty bit 0x1 and invalidateAll sets bit 0x2, and each requests
 * a rebind. executeBindings clears the flags under the lock and writes the title when either bit
 * was set.
 */
package com.vallezo.android.boox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.sdk.data.model.statistics.StatisticsDataBean;

public class ViewStatisticsBookGridItemBindingImpl extends ViewStatisticsBookGridItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds
          ;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imgv_icon, 2);
    // The icon and time views carry no expressions, so they are found by id into slots 2 and 3.
    // The root container takes slot 0 and the title slot 1, for four slots in all.
    sViewsWithIds.put(R.id.tv_time, 3);
  }

  public ViewStatisticsBookGridItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ViewStatisticsBookGridItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0, the root LinearLayout, also serves as itemLayout, so the container and the root are
    // one view.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    // Clears the tags used to locate views. setRootTag then records this binding on the root so
    // that bind can retrieve it.
    this.itemLayout.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 marks a full refresh. Together with the model bit 0x1 it forms the 0x3 mask that
        // executeBindings tests.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 9 is the model, the same id that setModel notifies. Any other id is refused with
    // false. A value of the wrong type throws ClassCastException.
    if (9 == variableId) {
      setModel((com.vallezo.android.sdk.data.model.statistics.StatisticsDataBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable StatisticsDataBean Model) {
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies before scheduling. Several setModel calls before the rebind runs yield one binding
    // pass, because the flags are ORed.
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
    synchronized(this) {
      // Taking and clearing the flags under the lock means a setModel during this pass schedules a
      // further rebind instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.vallezo.android.sdk.data.model.statistics.StatisticsDataBean model = mModel;
    java.lang.String modelName = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // A null model leaves modelName null, which empties the title.
        if (model != null) {
          // read model.name
          modelName = model.getName();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // Example: a model named N sets tvTitle to N, and TextViewBindingAdapter skips the write
        // when the text already equals N.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, modelName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
