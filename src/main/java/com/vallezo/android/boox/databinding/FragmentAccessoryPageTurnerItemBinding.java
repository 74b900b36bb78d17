/*
 * Declares the typed view fields of the accessory page turner item layout for a data-binding
 * holder, sixteen in all. The concrete subclass obtains the views and passes them up through the
 * constructor. The static inflate and bind methods delegate to ViewDataBinding with this layout's
 * id and cast the result to this type. The overloads without a component argument forward
 * DataBindingUtil.getDefaultComponent() to their deprecated counterparts, which take the component
 * explicitly.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.view.MarqueeTextView;

public abstract class FragmentAccessoryPageTurnerItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView goToHelp;

  @NonNull
  public final TextView goToMatch;

  @NonNull
  public final ImageView ivAllModeIcon;

  @NonNull
  public final ImageView ivMenuIcon;

  @NonNull
  public final ImageView ivModeSwitchIcon;

  @NonNull
  public final LinearLayout llContrast;

  @NonNull
  public final LinearLayout llLight;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final LinearLayout llRefresh;

  @NonNull
  public final LinearLayout llScreenBack;

  @NonNull
  public final LinearLayout llScreenshot;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final MarqueeTextView tvAllModeText;

  @NonNull
  public final MarqueeTextView tvMenuText;

  @NonNull
  public final MarqueeTextView tvModeSwitchText;

  @NonNull
  public final View viewIndicator;

  /**
   * Parameters are listed alphabetically by field name, and subclasses must pass views in that
   * order. _localFieldCount tells the base class how many observable fields to track.
   */
  public FragmentAccessoryPageTurnerItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView goToHelp, TextView goToMatch, ImageView ivAllModeIcon,
      ImageView ivMenuIcon, ImageView ivModeSwitchIcon, LinearLayout llContrast, LinearLayout llLight,
      LinearLayout llMenu, LinearLayout llRefresh, LinearLayout llScreenBack,
      LinearLayout llScreenshot, TextView textView5, MarqueeTextView tvAllModeText,
      MarqueeTextView tvMenuText, MarqueeTextView tvModeSwitchText, View viewIndicator) {
    // The base class receives the binding component, the root view and the field count before any
    // view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.goToHelp = goToHelp;
    this.goToMatch = goToMatch;
    this.ivAllModeIcon = ivAllModeIcon;
    this.ivMenuIcon = ivMenuIcon;
    this.ivModeSwitchIcon = ivModeSwitchIcon;
    this.llContrast = llContrast;
    this.llLight = llLight;
    this.llMenu = llMenu;
    this.llRefresh = llRefresh;
    this.llScreenBack = llScreenBack;
    this.llScreenshot = llScreenshot;
    this.textView5 = textView5;
    this.tvAllModeText = tvAllModeText;
    this.tvMenuText = tvMenuText;
    this.tvModeSwitchText = tvModeSwitchText;
    this.viewIndicator = viewIndicator;
  }

  @NonNull
  public static FragmentAccessoryPageTurnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAccessoryPageTurnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and builds the binding for it, attaching to root
    // only when attachToRoot is true.
    return ViewDataBinding.<FragmentAccessoryPageTurnerItemBinding>inflateInternal(inflater, R.layout.fragment_accessory_page_turner_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccessoryPageTurnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated layout stays detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAccessoryPageTurnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the root is neither attached nor given parent layout params.
    return ViewDataBinding.<FragmentAccessoryPageTurnerItemBinding>inflateInternal(inflater, R.layout.fragment_accessory_page_turner_item, null, false, component);
  }

  public static FragmentAccessoryPageTurnerItemBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccessoryPageTurnerItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for this layout id from the view and casts it. The view must come from
    // this layout for the cast to hold.
    return (FragmentAccessoryPageTurnerItemBinding)bind(component, view, R.layout.fragment_accessory_page_turner_item);
  }
}
