/*
 * Abstract data-binding holder for the item_action_select layout. It carries one text view and a
 * bindable ActionSelectModel variable. Construction goes through the static inflate and bind
 * methods, which hand the layout ID to ViewDataBinding and DataBindingUtil so the library returns
 * the concrete subclass for this layout. setModel is abstract, so what assigning a model does to
 * the view lives in that subclass.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.accessories.model.ActionSelectModel;

public abstract class ItemActionSelectBinding extends ViewDataBinding {
  @Bindable
  public ActionSelectModel mModel;

  @NonNull
  public final TextView itemTvName;

  /**
   * Called by the concrete subclass with the text view it has already located.
   */
  public ItemActionSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemTvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemTvName = itemTvName;
  }

  @Nullable
  public ActionSelectModel getModel() {
    // Returns null until a model has been set.
    return mModel;
  }

  public abstract void setModel(@Nullable ActionSelectModel model);

  @NonNull
  public static ItemActionSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default binding component with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemActionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout ID picks the concrete binding the library creates. Passing null and false leaves
    // the row unattached.
    return ViewDataBinding.<ItemActionSelectBinding>inflateInternal(inflater, R.layout.item_action_select, null, false, component);
  }

  @NonNull
  public static ItemActionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemActionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the library attaches the new row to root, so root must be
    // non-null.
    return ViewDataBinding.<ItemActionSelectBinding>inflateInternal(inflater, R.layout.item_action_select, root, attachToRoot, component);
  }

  public static ItemActionSelectBinding bind(@NonNull View view) {
    // Binds a view that has already been inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemActionSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base bind result to this type. The view must have been inflated from
    // item_action_select.
    return (ItemActionSelectBinding)bind(component, view, R.layout.item_action_select);
  }
}
