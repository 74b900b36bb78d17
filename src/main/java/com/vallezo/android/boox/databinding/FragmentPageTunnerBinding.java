/*
 * Holds typed references to the twelve named child views of the fragment_page_tunner layout and to
 * its LinearLayout root, so callers use fields instead of repeated lookups. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up each id in a fixed order and hands
 * the views to the private constructor. A binding is produced only when every listed view exists;
 * the first absent id ends the lookup and becomes an exception naming that id.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.vallezo.android.boox.R;

/**
 * View binding for fragment_page_tunner.xml (written from what its callers use).
 */
public final class FragmentPageTunnerBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; typed LinearLayout because bind casts the bound
   * root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accessoriesName;

  @NonNull
  public final TextView goToHelp;

  @NonNull
  public final Button goToMatch;

  @NonNull
  public final ImageView ivAllModeIcon;

  @NonNull
  public final ImageView ivMenuIcon;

  @NonNull
  public final ImageView ivModeSwitchIcon;

  @NonNull
  public final LinearLayout subParent;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvAllModeText;

  @NonNull
  public final TextView tvMenuText;

  @NonNull
  public final TextView tvModeSwitchText;

  /**
   * Typed as plain View, so callers get only the base View API here unless they cast.
   */
  @NonNull
  public final View viewIndicator;

  private FragmentPageTunnerBinding(@NonNull LinearLayout rootView, @NonNull TextView accessoriesName, @NonNull TextView goToHelp, @NonNull Button goToMatch, @NonNull ImageView ivAllModeIcon, @NonNull ImageView ivMenuIcon, @NonNull ImageView ivModeSwitchIcon, @NonNull LinearLayout subParent, @NonNull TextView textView5, @NonNull TextView tvAllModeText, @NonNull TextView tvMenuText, @NonNull TextView tvModeSwitchText, @NonNull View viewIndicator) {
    this.rootView = rootView;
    this.accessoriesName = accessoriesName;
    this.goToHelp = goToHelp;
    this.goToMatch = goToMatch;
    this.ivAllModeIcon = ivAllModeIcon;
    this.ivMenuIcon = ivMenuIcon;
    this.ivModeSwitchIcon = ivModeSwitchIcon;
    this.subParent = subParent;
    this.textView5 = textView5;
    this.tvAllModeText = tvAllModeText;
    this.tvMenuText = tvMenuText;
    this.tvModeSwitchText = tvModeSwitchText;
    this.viewIndicator = viewIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPageTunnerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and stays detached; the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPageTunnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and inflate
    // returns the layout's own root rather than the parent; adding the view afterwards keeps bind
    // working on that root.
    View root = inflater.inflate(R.layout.fragment_page_tunner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPageTunnerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Labeled block used as an early exit: any failed lookup jumps past the return straight to the
    // error path below.
    missingId: {
      id = R.id.accessories_name;
      TextView accessoriesName = rootView.findViewById(id);
      if (accessoriesName == null) {
        break missingId;
      }

      id = R.id.go_to_help;
      TextView goToHelp = rootView.findViewById(id);
      if (goToHelp == null) {
        break missingId;
      }

      id = R.id.go_to_match;
      Button goToMatch = rootView.findViewById(id);
      if (goToMatch == null) {
        break missingId;
      }

      id = R.id.iv_all_mode_icon;
      ImageView ivAllModeIcon = rootView.findViewById(id);
      if (ivAllModeIcon == null) {
        break missingId;
      }

      id = R.id.iv_menu_icon;
      ImageView ivMenuIcon = rootView.findViewById(id);
      if (ivMenuIcon == null) {
        break missingId;
      }

      id = R.id.iv_mode_switch_icon;
      ImageView ivModeSwitchIcon = rootView.findViewById(id);
      if (ivModeSwitchIcon == null) {
        break missingId;
      }

      id = R.id.sub_parent;
      LinearLayout subParent = rootView.findViewById(id);
      if (subParent == null) {
        break missingId;
      }

      id = R.id.textView5;
      // Lookups run in this fixed order; if several views are absent, only the first one in this
      // order is reported.
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tv_all_mode_text;
      TextView tvAllModeText = rootView.findViewById(id);
      if (tvAllModeText == null) {
        break missingId;
      }

      id = R.id.tv_menu_text;
      TextView tvMenuText = rootView.findViewById(id);
      if (tvMenuText == null) {
        break missingId;
      }

      id = R.id.tv_mode_switch_text;
      TextView tvModeSwitchText = rootView.findViewById(id);
      if (tvModeSwitchText == null) {
        break missingId;
      }

      id = R.id.view_indicator;
      View viewIndicator = rootView.findViewById(id);
      if (viewIndicator == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast assumes the layout's top element
      // is a LinearLayout and throws ClassCastException otherwise.
      return new FragmentPageTunnerBinding((LinearLayout) rootView, accessoriesName, goToHelp, goToMatch, ivAllModeIcon, ivMenuIcon, ivModeSwitchIcon, subParent, textView5, tvAllModeText, tvMenuText, tvModeSwitchText, viewIndicator);
    }
    // Converts the numeric id into its resource name in the "package:id/entry" form, e.g. a
    // missing go_to_help view is reported by name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
