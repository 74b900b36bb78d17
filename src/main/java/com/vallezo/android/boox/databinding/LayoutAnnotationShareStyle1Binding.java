/*
 * Declares the typed binding for the layout_annotation_share_style_1 layout: public final fields
 * for nine of its views, two bindable fields holding a SyncMetadataModel and a
 * SyncAnnotationModel, and abstract setters that a subclass fills in to record the new value and
 * schedule a rebind. Each static inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with this layout id, substituting DataBindingUtil's default component
 * when the caller passes none. The getters return the fields as last set, which may be null.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.reader.model.SyncAnnotationModel;
import com.vallezo.android.boox.reader.model.SyncMetadataModel;

public abstract class LayoutAnnotationShareStyle1Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout authorLayout;

  @NonNull
  public final ImageView bottom;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView quote;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView top;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final View verticalDivider;

  /**
   * Written by the subclass's setMetadata; supplies the book name, cover, authors and publisher in
   * the binding pass.
   */
  @Bindable
  public SyncMetadataModel mMetadata;

  /**
   * Written by the subclass's setModel; supplies the quote, note and update date in the binding
   * pass.
   */
  @Bindable
  public SyncAnnotationModel mModel;

  /**
   * _localFieldCount is the number of observable sub-objects the subclass watches; the style 1
   * implementation passes 0.
   */
  public LayoutAnnotationShareStyle1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout authorLayout, ImageView bottom, ImageView ivCover,
      TextView note, TextView quote, ScrollView scrollView, ImageView top, TextView tvDate,
      View verticalDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authorLayout = authorLayout;
    this.bottom = bottom;
    this.ivCover = ivCover;
    this.note = note;
    this.quote = quote;
    this.scrollView = scrollView;
    this.top = top;
    this.tvDate = tvDate;
    this.verticalDivider = verticalDivider;
  }

  /**
   * Implementations must store the value and request a rebind; views change only in the next
   * binding pass, not inside this call.
   */
  public abstract void setMetadata(@Nullable SyncMetadataModel metadata);

  @Nullable
  public SyncMetadataModel getMetadata() {
    return mMetadata;
  }

  /**
   * Same contract as setMetadata, for the annotation model.
   */
  public abstract void setModel(@Nullable SyncAnnotationModel model);

  @Nullable
  public SyncAnnotationModel getModel() {
    return mModel;
  }

  @NonNull
  public static LayoutAnnotationShareStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the new tree is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutAnnotationShareStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and only fills in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAnnotationShareStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with this layout id, so the caller's component is passed
    // along unchanged.
    return ViewDataBinding.<LayoutAnnotationShareStyle1Binding>inflateInternal(inflater, R.layout.layout_annotation_share_style_1, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutAnnotationShareStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attach set to false.
    return ViewDataBinding.<LayoutAnnotationShareStyle1Binding>inflateInternal(inflater, R.layout.layout_annotation_share_style_1, null, false, component);
  }

  public static LayoutAnnotationShareStyle1Binding bind(@NonNull View view) {
    // For a tree already inflated from this layout; uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAnnotationShareStyle1Binding bind(@NonNull View view, @Nullable Object component) {
    // The result of the base bind is cast to this type.
    return (LayoutAnnotationShareStyle1Binding)bind(component, view, R.layout.layout_annotation_share_style_1);
  }
}
