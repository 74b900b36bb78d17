/*
 * Binds the FAQ list fragment layout: a RelativeLayout root with a toolbar and its title, a
 * RecyclerView list, a LinearLayout container and a TextView held as faqFab. Both inflate
 * overloads end in bind, which resolves the five views by id in a fixed order. The holder is built
 * only when all five are found. Otherwise bind throws a NullPointerException naming the first
 * missing id.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

@SuppressWarnings("all")
public final class FragmentExpanFaqListBinding implements ViewBinding {
  /**
   * Exposed via getRoot typed as RelativeLayout, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView faqFab;

  @NonNull
  public final LinearLayout llFaqRoot;

  @NonNull
  public final RecyclerView recyclerViewList;

  @NonNull
  public final AppCompatTextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  private FragmentExpanFaqListBinding(@NonNull RelativeLayout root, @NonNull TextView faqFab,
      @NonNull LinearLayout llFaqRoot, @NonNull RecyclerView recyclerViewList,
      @NonNull AppCompatTextView toolBarTitle, @NonNull Toolbar toolbar) {
    this.root = root;
    this.faqFab = faqFab;
    this.llFaqRoot = llFaqRoot;
    this.recyclerViewList = recyclerViewList;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentExpanFaqListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the returned root stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExpanFaqListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it provide layout parameters. Attaching is done
    // below only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_expan_faq_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExpanFaqListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.faq_fab;
      TextView faqFab = rootView.findViewById(id);
      if (faqFab == null) {
        break missingId;
      }

      id = R.id.ll_faq_root;
      LinearLayout llFaqRoot = rootView.findViewById(id);
      if (llFaqRoot == null) {
        break missingId;
      }

      id = R.id.recycler_view_list;
      RecyclerView recyclerViewList = rootView.findViewById(id);
      if (recyclerViewList == null) {
        break missingId;
      }

      id = R.id.tool_bar_title;
      // The found view is cast to AppCompatTextView on assignment. A view of another type under
      // tool_bar_title throws ClassCastException rather than the missing-view error.
      AppCompatTextView toolBarTitle = rootView.findViewById(id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // All five lookups succeeded; the cast requires the layout's root to be a RelativeLayout.
      return new FragmentExpanFaqListBinding((RelativeLayout) rootView, faqFab, llFaqRoot,
          recyclerViewList, toolBarTitle, toolbar);
    }
    // For example, with faq_fab and ll_faq_root present but recycler_view_list absent, the message
    // names recycler_view_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
