/*
 * Holds typed references to the views of the book-usage-data fragment layout, whose root is a
 * LinearLayout. Both inflate overloads build the layout and hand its root to bind. bind looks up
 * six child views by id in a fixed order and constructs the holder only when all six are found.
 * Otherwise it throws a NullPointerException naming the first id it could not find. The fields are
 * set once in the private constructor and never change, so each holder refers to a single view
 * tree.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.view.CustomTabLayout;

@SuppressWarnings("all")
public final class FragmentBookUsageDataBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it with the narrower LinearLayout
   * type.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  private FragmentBookUsageDataBinding(@NonNull LinearLayout root, @NonNull ImageView back,
      @NonNull FrameLayout contentContainer, @NonNull ImageView ivSearch,
      @NonNull CustomTabLayout tabLayout, @NonNull TextView toolBarTitle,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.back = back;
    this.contentContainer = contentContainer;
    this.ivSearch = ivSearch;
    this.tabLayout = tabLayout;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBookUsageDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false, so the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookUsageDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is passed with attachToRoot false so it can still supply layout
    // parameters, and the view is attached by hand below. attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_book_usage_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookUsageDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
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

      // Reached only when all six lookups succeeded; the cast requires the layout's root to be a
      // LinearLayout.
      return new FragmentBookUsageDataBinding((LinearLayout) rootView, back, contentContainer,
          ivSearch, tabLayout, toolBarTitle, toolbar);
    }
    // For example, if back is found but content_container is not, id still holds
    // R.id.content_container and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
