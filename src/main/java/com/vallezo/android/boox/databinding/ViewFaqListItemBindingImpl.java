/*
 * Concrete binding for the FAQ row. setModel sets a dirty bit and requests a rebind, and
 * executeBindings later reads the model's open and child flags to choose the status icon and the
 * title's text style. The dirty bits are read and written only under the instance lock.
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
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.common.data.TreeItem;
import com.vallezo.android.sdk.base.utils.ViewUtils;

public class ViewFaqListItemBindingImpl extends ViewFaqListItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The divider has an id but no expression, so it takes slot 3. The title and the icon fill
    // slots 1 and 2 through their binding markers.
    sViewsWithIds.put(R.id.item_divider, 3);
  }
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bit 0x1 marks a model change and bit 0x2 a full invalidation. Starting at -1 keeps every bit
   * set until the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ViewFaqListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ViewFaqListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (View) bindings[3]
        , (TextView) bindings[1]
        );
    // Clears the tags that were used to map the icon, the root and the title into their slots.
    this.bindingStatus.setTag(null);
    this.rootView = (ConstraintLayout) bindings[0];
    this.rootView.setTag(null);
    this.tvItemTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Id 9 is the only variable this binding accepts. It routes to setModel, and any other id
    // returns false.
    if (9 == variableId) {
      setModel((TreeItem) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setModel(@Nullable TreeItem Model) {
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners on property 9 hear of the change right away, but the views only change when
    // executeBindings runs.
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
      // The flags are copied and cleared under the lock, so a change that arrives during this pass
      // sets fresh bits for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TreeItem model = mModel;
    int tvItemTitleViewTextStyle = 0;

    int androidxDatabindingAdaptersImageViewBindingAdapterSetImageDrawableViewResourceInt0 = 0;
    boolean isOpenItemModel = false;
    boolean hasChildItemModel = false;

    // Either bit 0x1 (model set) or bit 0x2 (invalidated) triggers the full recompute.
    if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves both flags false, which gives the jump icon and text style
                // 1.
                if (model != null) {
                    // read model.isOpen()
                    isOpenItemModel = model.isOpen();
                    // read model.getChild()
                    hasChildItemModel = model.getChild();
                }
        if((dirtyFlags & 0x3L) != 0) {
            if(isOpenItemModel) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(hasChildItemModel) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }

                // Example: an open item with children gets faq_list_open_icon and style 0, and a
                // closed item without children gets my_content_icon_jump and style 1.
                androidxDatabindingAdaptersImageViewBindingAdapterSetImageDrawableViewResourceInt0 = ((isOpenItemModel) ? (R.drawable.faq_list_open_icon) : (R.drawable.my_content_icon_jump));
                // bold style flag is set only for items without children
                tvItemTitleViewTextStyle = hasChildItemModel ? 0 : 1;
    }
    if ((dirtyFlags & 0x3L) != 0) {
            this.bindingStatus.setImageResource(androidxDatabindingAdaptersImageViewBindingAdapterSetImageDrawableViewResourceInt0);
        ViewUtils.setTextStyle(this.tvItemTitle, tvItemTitleViewTextStyle);
    }
  }
}
