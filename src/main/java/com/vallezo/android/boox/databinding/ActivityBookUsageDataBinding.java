/*
 * Binds the book usage data layout: a LinearLayout root holding a FrameLayout content container, a
 * CustomTabLayout, and a toolbar with its title. bind resolves the four children by id in that
 * order and wraps them together with the root. If one is missing, it throws a NullPointerException
 * naming that id. The inflate methods create the layout and pass its root to bind.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.view.CustomTabLayout;

public final class ActivityBookUsageDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike the about screen, this content container is a child FrameLayout found by id, not the
   * root.
   */
  @NonNull
  public final FrameLayout contentContainer;

  /**
   * Typed as the app's own CustomTabLayout, so the layout must declare that class for the
   * assignment after lookup to succeed.
   */
  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  private ActivityBookUsageDataBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull CustomTabLayout tabLayout,
      @NonNull TextView toolBarTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.tabLayout = tabLayout;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookUsageDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookUsageDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_book_usage_data, parent, false);
    if (attachToParent) {
      // The root is added after being inflated detached, so the bound view is the layout root;
      // this requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookUsageDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_container;
      FrameLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      CustomTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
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

      // The root is cast to LinearLayout here, so the view passed to bind must be that type or
      // this throws ClassCastException.
      return new ActivityBookUsageDataBinding((LinearLayout) rootView, contentContainer, tabLayout,
          toolBarTitle, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
