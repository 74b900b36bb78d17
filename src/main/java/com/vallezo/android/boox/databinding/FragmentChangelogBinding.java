/*
 * Binds the changelog fragment layout, a LinearLayout root holding a ViewPagerIndicator and a
 * ViewPager. Inflating goes through bind, which checks the indicator first and the pager second.
 * If either is absent, it throws a NullPointerException naming that id.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.vallezo.android.boox.R;

@SuppressWarnings("all")
public final class FragmentChangelogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ViewPagerIndicator indicatorLine;

  @NonNull
  public final ViewPager viewpager;

  private FragmentChangelogBinding(@NonNull LinearLayout root,
      @NonNull ViewPagerIndicator indicatorLine, @NonNull ViewPager viewpager) {
    this.root = root;
    this.indicatorLine = indicatorLine;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentChangelogBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached view because no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangelogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here. When attachToParent is true the view is added to parent
    // afterwards, so parent must not be null.
    View root = inflater.inflate(R.layout.fragment_changelog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangelogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.indicator_line;
      ViewPagerIndicator indicatorLine = rootView.findViewById(id);
      if (indicatorLine == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // Both views exist at this point; the cast fails if the layout's root is not a LinearLayout.
      return new FragmentChangelogBinding((LinearLayout) rootView, indicatorLine, viewpager);
    }
    // id holds whichever lookup failed, e.g. R.id.viewpager when only the indicator was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
