/*
 * Declares the data-binding view of tag_list_item_view: a LinearLayout with one text view, driven
 * by a bindable SyncTagModel. setModel is abstract and left to a concrete subclass, while getModel
 * returns the value last stored in mModel. The overloads without a component fetch
 * DataBindingUtil's default component and forward to the component-taking ones. Those inflate or
 * bind through ViewDataBinding using this layout's id.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.note.model.SyncTagModel;

public abstract class TagListItemViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView itemText;

  /**
   * Public and annotated for binding. Reading it through getModel gives the same value, and
   * updating it should go through setModel so the subclass can react.
   */
  @Bindable
  public SyncTagModel mModel;

  /**
   * A subclass passes the views it mapped and its count of observed fields. This constructor only
   * stores the two views.
   */
  public TagListItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout itemLayout, TextView itemText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLayout = itemLayout;
    this.itemText = itemText;
  }

  /**
   * Abstract here, so how a new model reaches the views depends on the implementing subclass. A
   * null argument is permitted.
   */
  public abstract void setModel(@Nullable SyncTagModel model);

  @Nullable
  public SyncTagModel getModel() {
    // Null until a model is stored.
    return mModel;
  }

  @NonNull
  public static TagListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TagListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static TagListItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TagListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding the library creates for tag_list_item_view. The root and attachToRoot
    // arguments follow LayoutInflater's usual meaning.
    return ViewDataBinding.<TagListItemViewBinding>inflateInternal(inflater, R.layout.tag_list_item_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TagListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TagListItemViewBinding>inflateInternal(inflater, R.layout.tag_list_item_view, null, false, component);
  }

  @Deprecated
  public static TagListItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the library mapping this layout id to a TagListItemViewBinding. The
    // component may be null.
    return (TagListItemViewBinding)bind(component, view, R.layout.tag_list_item_view);
  }
}
