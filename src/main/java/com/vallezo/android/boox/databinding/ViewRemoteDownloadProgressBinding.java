/*
 * Binds the view_remote_download_progress layout, a RelativeLayout root with an app logo, two
 * progress bars and two text views, and exposes each child as a public final field. inflate builds
 * the view tree and hands it to bind; bind can also be called on a tree built elsewhere. bind
 * checks the five children in a fixed order and stops at the first one that is missing. So only
 * one missing id is reported, even when several are absent.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class ViewRemoteDownloadProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarConnecting;

  @NonNull
  public final TextView tvDownloadTitle;

  @NonNull
  public final TextView tvDownloading;

  private ViewRemoteDownloadProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAppLogo, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBarConnecting, @NonNull TextView tvDownloadTitle,
      @NonNull TextView tvDownloading) {
    this.rootView = rootView;
    this.ivAppLogo = ivAppLogo;
    this.progressBar = progressBar;
    this.progressBarConnecting = progressBarConnecting;
    this.tvDownloadTitle = tvDownloadTitle;
    this.tvDownloading = tvDownloading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRemoteDownloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRemoteDownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind gets the layout root; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.view_remote_download_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRemoteDownloadProgressBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Example: if progress_bar_connecting is missing, the logo and progress_bar lookups succeed,
    // the third lookup returns null, and the exception names progress_bar_connecting. Views later
    // in the order are never checked.
    missingId: {
      id = R.id.iv_app_logo;
      ImageView ivAppLogo = rootView.findViewById(id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_connecting;
      ProgressBar progressBarConnecting = rootView.findViewById(id);
      if (progressBarConnecting == null) {
        break missingId;
      }

      id = R.id.tv_download_title;
      TextView tvDownloadTitle = rootView.findViewById(id);
      if (tvDownloadTitle == null) {
        break missingId;
      }

      id = R.id.tv_downloading;
      TextView tvDownloading = rootView.findViewById(id);
      if (tvDownloading == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views; the cast requires rootView to
      // be a RelativeLayout.
      return new ViewRemoteDownloadProgressBinding((RelativeLayout) rootView, ivAppLogo,
          progressBar, progressBarConnecting, tvDownloadTitle, tvDownloading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
