/*
 * Wraps the fragment_faq_detail layout in a holder with typed references to a title text view, a
 * toolbar, the toolbar's title view and a web view. Callers either inflate the layout with one of
 * the two inflate methods, which both end in bind, or pass an already inflated view to bind. bind
 * looks up every child once and stops at the first missing ID, so later code can use the public
 * fields without null checks.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class FragmentFaqDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView faqDetailTitle;

  @NonNull
  public final AppCompatTextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  private FragmentFaqDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView faqDetailTitle,
      @NonNull AppCompatTextView toolBarTitle, @NonNull Toolbar toolbar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.faqDetailTitle = faqDetailTitle;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so the inflater can use it for layout
    // parameters without attaching the view. Attaching happens below, and a true flag with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_faq_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so leaving this block early leaves id
    // holding the first ID that was not found.
    missingId: {
      id = R.id.faq_detail_title;
      TextView faqDetailTitle = (TextView) rootView.findViewById(id);
      if (faqDetailTitle == null) {
        break missingId;
      }

      id = R.id.tool_bar_title;
      AppCompatTextView toolBarTitle = (AppCompatTextView) rootView.findViewById(id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = (WebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new FragmentFaqDetailBinding((LinearLayout) rootView, faqDetailTitle, toolBarTitle,
          toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
