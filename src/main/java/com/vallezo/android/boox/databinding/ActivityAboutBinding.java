/*
 * Holds typed references to the views of the about screen layout. inflate builds the layout
 * without attaching it, adds it to the parent if asked, and hands the root to bind. bind looks up
 * every required child by id and throws with the id's resource name if any is absent. The
 * resulting object exposes the views as final fields and returns the root ConstraintLayout from
 * getRoot.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Root of the inflated layout; the same object is also exposed as contentContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountManager;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final Switch switchToAutoUpdate;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAppVersionInfo;

  @NonNull
  public final TextView tvAutoUpdate;

  @NonNull
  public final TextView tvCheckUpdate;

  @NonNull
  public final TextView tvPrivacyClause;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View view9;

  private ActivityAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountManager, @NonNull ConstraintLayout contentContainer,
      @NonNull ImageView imageView2, @NonNull ImageView imageView5,
      @NonNull ImageView imageView8, @NonNull Switch switchToAutoUpdate,
      @NonNull TextView toolBarTitle, @NonNull Toolbar toolbar, @NonNull TextView tvAppVersionInfo,
      @NonNull TextView tvAutoUpdate, @NonNull TextView tvCheckUpdate,
      @NonNull TextView tvPrivacyClause, @NonNull TextView tvUserAgreement, @NonNull View view,
      @NonNull View view2, @NonNull View view9) {
    this.rootView = rootView;
    this.accountManager = accountManager;
    this.contentContainer = contentContainer;
    this.imageView2 = imageView2;
    this.imageView5 = imageView5;
    this.imageView8 = imageView8;
    this.switchToAutoUpdate = switchToAutoUpdate;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
    this.tvAppVersionInfo = tvAppVersionInfo;
    this.tvAutoUpdate = tvAutoUpdate;
    this.tvCheckUpdate = tvCheckUpdate;
    this.tvPrivacyClause = tvPrivacyClause;
    this.tvUserAgreement = tvUserAgreement;
    this.view = view;
    this.view2 = view2;
    this.view9 = view9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachment off and added by hand, so the value bound is always the
    // layout root and not the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up resource, so the code after the labeled block can name the view
    // that was missing.
    int id;
    // Each failed lookup breaks out of this block and skips the return, so the first missing view
    // ends the search.
    missingId: {
      id = R.id.account_manager;
      TextView accountManager = rootView.findViewById(id);
      if (accountManager == null) {
        break missingId;
      }

      // The root view itself is the content container, so it needs no lookup and cannot be
      // missing. A root of another type would throw ClassCastException here.
      ConstraintLayout contentContainer = (ConstraintLayout) rootView;

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = rootView.findViewById(id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.switch_to_auto_update;
      // findViewById searches the whole hierarchy and returns whatever type the variable declares.
      // A view of another class under this id fails at the assignment with ClassCastException.
      Switch switchToAutoUpdate = rootView.findViewById(id);
      if (switchToAutoUpdate == null) {
        break missingId;
      }

      id = R.id.tool_bar_title;
      TextView toolBarTitle = rootView.findViewById(id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_app_version_info;
      TextView tvAppVersionInfo = rootView.findViewById(id);
      if (tvAppVersionInfo == null) {
        break missingId;
      }

      id = R.id.tv_auto_update;
      TextView tvAutoUpdate = rootView.findViewById(id);
      if (tvAutoUpdate == null) {
        break missingId;
      }

      id = R.id.tv_check_update;
      TextView tvCheckUpdate = rootView.findViewById(id);
      if (tvCheckUpdate == null) {
        break missingId;
      }

      id = R.id.tv_privacy_clause;
      TextView tvPrivacyClause = rootView.findViewById(id);
      if (tvPrivacyClause == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = rootView.findViewById(id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view9;
      View view9 = rootView.findViewById(id);
      if (view9 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new ActivityAboutBinding((ConstraintLayout) rootView, accountManager,
          contentContainer, imageView2, imageView5, imageView8, switchToAutoUpdate, toolBarTitle,
          toolbar, tvAppVersionInfo, tvAutoUpdate, tvCheckUpdate, tvPrivacyClause, tvUserAgreement,
          view, view2, view9);
    }
    // Turns the numeric id into its package:type/entry resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
