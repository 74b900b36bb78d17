/*
 * Fills a setting row's title text and its binding-status text and color from a BindingListItem.
 * setBindingItem stores the item, sets dirty bit 0x1 and requests a rebind, while invalidateAll
 * sets bit 0x2. executeBindings takes and clears the flags under the lock and writes the views
 * when either bit is set. A bound item shows the yes string in item_title_text_color. An unbound
 * or null item shows the no string in auth_code_input_error.
 */
package com.vallezo.android.boox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.me.data.BindingListItem;

public class ViewSettingListItemBindingImpl extends ViewSettingListItemBinding {

  /**
   * The layout includes no other layouts, so mapBindings has nothing to resolve beyond plain
   * views.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds
          ;
  static {
    sViewsWithIds = new SparseIntArray();
    // item_divider has no expression, so it is found by id and put in slot 3 of the four-slot
    // bindings array. The root, the title and the status view fill slots 0, 1 and 2.
    sViewsWithIds.put(R.id.item_divider, 3);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;

  public ViewSettingListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root once and returns the four located views, which the private
    // constructor unpacks by slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ViewSettingListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 is the status text, 3 the divider and 1 the title. The local field count is 0 because
    // no observable fields are watched, and onFieldChange returns false in every case.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    // Clears the tags used to locate views. setRootTag then records this binding on the root so
    // that bind can find it again.
    this.bindingStatus.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvItemTitle.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first rebind fills the views even if no item is ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 alone is enough for a full refresh, because executeBindings tests the mask 0x3,
        // which covers this bit and the item bit 0x1.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reports true from any set or invalidate until the next executeBindings clears the flags.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 2 is accepted, the same id that setBindingItem notifies. Other ids return
    // false and store nothing. A value of another type throws ClassCastException.
    if (2 == variableId) {
      setBindingItem((com.vallezo.android.boox.account.me.data.BindingListItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBindingItem(@Nullable BindingListItem BindingItem) {
    this.mBindingItem = BindingItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies property 2 before scheduling the rebind. Because the flags are ORed, several sets
    // before the rebind runs collapse into one executeBindings.
    notifyPropertyChanged(2);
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
      // Copying and zeroing the flags under the lock means a set that arrives during this pass
      // marks a new rebind rather than being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String javaLangStringResourcesGetStringTitleIdNoColor = null;
    com.vallezo.android.boox.account.me.data.BindingListItem bindingItem = mBindingItem;
    boolean bindingItemIsBind = false;
    int bindingStatusAndroidColorTitleIdColorAndroidColorAuthCodeInputError = 0;
    java.lang.String bindingItemTitle = null;

    if ((dirtyFlags & 0x3L) != 0) {


        // With a null item the title stays null and isBind stays false, so the row shows an empty
        // title and the no status.
        if (bindingItem != null) {
          // read bindingItem.title
          bindingItemTitle = bindingItem.getTitle();
          // read bindingItem.isBind()
          bindingItemIsBind = bindingItem.isBind();
        }
      if ((dirtyFlags & 0x3L) != 0) {
        if (bindingItemIsBind) {
            dirtyFlags |= 0x8L;
            dirtyFlags |= 0x20L;
        }
        else {
            dirtyFlags |= 0x4L;
            dirtyFlags |= 0x10L;
        }
      }
        // read androidx.databinding.ViewDataBinding.getColorFromResource(bindingStatus, bindingItemIsBind ? R.color.item_title_text_color : R.color.auth_code_input_error)
        bindingStatusAndroidColorTitleIdColorAndroidColorAuthCodeInputError = androidx.databinding.ViewDataBinding.getColorFromResource(bindingStatus, bindingItemIsBind ? R.color.item_title_text_color : R.color.auth_code_input_error);
        // read bindingStatus.getResources().getString(bindingItemIsBind ? R.string.setting_item_binding_status_yes : R.string.setting_item_binding_status_no)
        javaLangStringResourcesGetStringTitleIdNoColor = bindingStatus.getResources().getString(bindingItemIsBind ? R.string.setting_item_binding_status_yes : R.string.setting_item_binding_status_no);
    }
    // Example: an item with isBind true and title T puts T in tvItemTitle and puts the yes string
    // in item_title_text_color into bindingStatus. An item with isBind false gets the no string in
    // auth_code_input_error.
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bindingStatus, javaLangStringResourcesGetStringTitleIdNoColor);
        this.bindingStatus.setTextColor(bindingStatusAndroidColorTitleIdColorAndroidColorAuthCodeInputError);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemTitle, bindingItemTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
