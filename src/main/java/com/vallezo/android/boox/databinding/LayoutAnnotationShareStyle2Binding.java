/*
 * Declares the typed binding for the layout_annotation_share_style_2 layout: public final fields
 * for seven of its views, bindable fields for a SyncMetadataModel and a SyncAnnotationModel, and
 * abstract setters left to a subclass, which must store the value and schedule a rebind. Each
 * static inflate and bind overload funnels into ViewDataBinding with this layout id, filling in
 * DataBindingUtil's default component when the caller gives none. The getters return whatever was
 * last set, including null.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public abstract class LayoutAnnotationShareStyle2Binding extends ViewDataBinding {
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
  public final View verticalDivider;

  /**
   * Set through the subclass's setMetadata; its name, authors, publisher and cover fill the header
   * views in the binding pass.
   */
  @Bindable
  public SyncMetadataModel mMetadata;

  /**
   * Set through the subclass's setModel; its quote, note and update date fill the body views in
   * the binding pass.
   */
  @Bindable
  public SyncAnnotationModel mModel;

  /**
   * The local field count tells the base class how many observable sub-objects to track; the style
   * 2 implementation passes 0.
   */
  public LayoutAnnotationShareStyle2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView bottom, ImageView ivCover, TextView note, TextView quote,
      ScrollView scrollView, ImageView top, View verticalDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.ivCover = ivCover;
    this.note = note;
    this.quote = quote;
    this.scrollView = scrollView;
    this.top = top;
    this.verticalDivider = verticalDivider;
  }

  /**
   * The field changes at once, but the views follow only in the next binding pass.
   */
  public abstract void setMetadata(@Nullable SyncMetadataModel metadata);

  @Nullable
  public SyncMetadataModel getMetadata() {
    return mMetadata;
  }

  /**
   * Same rule as setMetadata, for the annotation model.
   */
  public abstract void setModel(@Nullable SyncAnnotationModel model);

  @Nullable
  public SyncAnnotationModel getModel() {
    return mModel;
  }

  @NonNull
  public static LayoutAnnotationShareStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    // Default component, no parent: the returned tree is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutAnnotationShareStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the caller's parent and attach flag through and supplies only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAnnotationShareStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here, so the layout id used for inflation is fixed to style 2.
    return ViewDataBinding.<LayoutAnnotationShareStyle2Binding>inflateInternal(inflater, R.layout.layout_annotation_share_style_2, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutAnnotationShareStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null parent and attach set to false.
    return ViewDataBinding.<LayoutAnnotationShareStyle2Binding>inflateInternal(inflater, R.layout.layout_annotation_share_style_2, null, false, component);
  }

  public static LayoutAnnotationShareStyle2Binding bind(@NonNull View view) {
    // Binds a tree already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAnnotationShareStyle2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind's result is cast to this type before it is returned.
    return (LayoutAnnotationShareStyle2Binding)bind(component, view, R.layout.layout_annotation_share_style_2);
  }
}
