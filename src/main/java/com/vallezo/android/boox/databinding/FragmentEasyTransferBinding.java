/*
 * Binds the easy-transfer fragment layout: a LinearLayout root with a toolbar, its title TextView
 * and a WebView. inflate creates the tree and delegates to bind, which fetches the three views in
 * order. If one is missing, bind throws a NullPointerException naming that id instead of returning
 * a partly filled holder.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

@SuppressWarnings("all")
public final class FragmentEasyTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  private FragmentEasyTransferBinding(@NonNull LinearLayout root, @NonNull TextView toolBarTitle,
      @NonNull Toolbar toolbar, @NonNull WebView webView) {
    this.root = root;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentEasyTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEasyTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the attachToParent branch below adds the view manually and
    // dereferences parent.
    View root = inflater.inflate(R.layout.fragment_easy_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEasyTransferBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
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

      id = R.id.web_view;
      // The assignment casts the found view to WebView. A view of another type under web_view
      // would throw ClassCastException rather than reach the missing-view error.
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentEasyTransferBinding((LinearLayout) rootView, toolBarTitle, toolbar,
          webView);
    }
    // For example, if tool_bar_title and toolbar are found but web_view is not, the message names
    // the web_view resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
