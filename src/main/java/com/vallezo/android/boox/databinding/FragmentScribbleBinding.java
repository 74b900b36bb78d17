/*
 * Binds the fragment_scribble layout under a LinearLayout root: back, export and search icons, a
 * toolbar title and a page indicator text, a SurfaceView and a ContentPageView. inflate produces
 * the tree and bind looks up the seven ids in order. The binding exists only when every one is
 * found; the first missing id is thrown as a NullPointerException with its resource name.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.view.paging.ContentPageView;

/**
 * View binding for fragment_scribble.xml (written from what its callers use).
 */
public final class FragmentScribbleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Typed as the app's ContentPageView, so the element with this id must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ContentPageView contentPage;

  @NonNull
  public final ImageView ivExport;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final TextView pageIndicator;

  /**
   * Typed as a SurfaceView, so callers can use its SurfaceView API directly without a cast.
   */
  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView toolBarTitle;

  private FragmentScribbleBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull ContentPageView contentPage, @NonNull ImageView ivExport, @NonNull ImageView ivSearch, @NonNull TextView pageIndicator, @NonNull SurfaceView surfaceView, @NonNull TextView toolBarTitle) {
    this.rootView = rootView;
    this.back = back;
    this.contentPage = contentPage;
    this.ivExport = ivExport;
    this.ivSearch = ivSearch;
    this.pageIndicator = pageIndicator;
    this.surfaceView = surfaceView;
    this.toolBarTitle = toolBarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScribbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScribbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflate detached, then attach manually, so the value given to bind is always the layout's
    // root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_scribble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScribbleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this labeled block on null, leaving id set to the view that was
    // not found.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.content_page;
      ContentPageView contentPage = rootView.findViewById(id);
      if (contentPage == null) {
        break missingId;
      }

      id = R.id.iv_export;
      ImageView ivExport = rootView.findViewById(id);
      if (ivExport == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      TextView pageIndicator = rootView.findViewById(id);
      if (pageIndicator == null) {
        break missingId;
      }

      // Checked after the page indicator, so a layout lacking both reports page_indicator first.
      id = R.id.surface_view;
      SurfaceView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tool_bar_title;
      TextView toolBarTitle = rootView.findViewById(id);
      if (toolBarTitle == null) {
        break missingId;
      }

      // Reached only with all seven views non-null; the cast requires the root element to be a
      // LinearLayout.
      return new FragmentScribbleBinding((LinearLayout) rootView, back, contentPage, ivExport, ivSearch, pageIndicator, surfaceView, toolBarTitle);
    }
    // Resolves the failing id to its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
