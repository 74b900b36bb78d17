/*
 * Exposes the views of the layout_annotation_share_style_3 layout as typed fields, together with
 * two bindable values, an annotation model and its book metadata, that a concrete subclass copies
 * into those views. Every static inflate and bind overload ends in ViewDataBinding.inflateInternal
 * or bind with this same layout resource. The overloads without a component argument pass
 * DataBindingUtil's default component. The setters are abstract, and the getters only return
 * whatever the subclass last stored in mModel and mMetadata.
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

public abstract class LayoutAnnotationShareStyle3Binding extends ViewDataBinding {
  @NonNull
  public final TextView boox;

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
  public final TextView tvDate;

  /**
   * Written by the subclass's setModel; null until a model is set or after setModel(null).
   */
  @Bindable
  public SyncAnnotationModel mModel;

  /**
   * Written by the subclass's setMetadata and returned unchanged by getMetadata; null until set.
   */
  @Bindable
  public SyncMetadataModel mMetadata;

  /**
   * The subclass looks up each view and passes it in here; _localFieldCount is handed to
   * ViewDataBinding unchanged.
   */
  public LayoutAnnotationShareStyle3Binding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView boox, ImageView bottom, ImageView ivCover, TextView note,
      TextView quote, ScrollView scrollView, TextView tvDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boox = boox;
    this.bottom = bottom;
    this.ivCover = ivCover;
    this.note = note;
    this.quote = quote;
    this.scrollView = scrollView;
    this.tvDate = tvDate;
  }

  /**
   * The implementation stores the model, marks it dirty and requests a rebind, so the view text
   * changes on a later binding pass, not within this call.
   */
  public abstract void setModel(@Nullable SyncAnnotationModel model);

  @Nullable
  public SyncAnnotationModel getModel() {
    return mModel;
  }

  public abstract void setMetadata(@Nullable SyncMetadataModel metadata);

  @Nullable
  public SyncMetadataModel getMetadata() {
    return mMetadata;
  }

  @NonNull
  public static LayoutAnnotationShareStyle3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutAnnotationShareStyle3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @Deprecated
  @NonNull
  public static LayoutAnnotationShareStyle3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutAnnotationShareStyle3Binding>inflateInternal(inflater, R.layout.layout_annotation_share_style_3, null, false, component);
  }

  public static LayoutAnnotationShareStyle3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from this layout.
   */
  @Deprecated
  public static LayoutAnnotationShareStyle3Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutAnnotationShareStyle3Binding)bind(component, view, R.layout.layout_annotation_share_style_3);
  }

  @Deprecated
  @NonNull
  public static LayoutAnnotationShareStyle3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutAnnotationShareStyle3Binding)inflateInternal(inflater, R.layout.layout_annotation_share_style_3, root, attachToRoot, component);
  }
}
