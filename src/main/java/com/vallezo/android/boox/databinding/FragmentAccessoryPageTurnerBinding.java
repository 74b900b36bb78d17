/*
 * Gives typed access to the views of the accessory page turner layout, whose root is a
 * ConstraintLayout. The inflate overloads create the layout without attaching it during inflation
 * and then hand the root to bind. bind looks up eight child views by id, returning the holder when
 * all exist and otherwise throwing an exception that names the first id not found. Each lookup
 * runs in declaration order, so the reported id is the earliest missing one in that order.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.vallezo.android.boox.R;

public final class FragmentAccessoryPageTurnerBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to ConstraintLayout, so another root type
   * throws a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView accessoriesName;

  @NonNull
  public final TextView fakePageTv;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 turnPager;

  /**
   * Typed as plain View, so the lookup accepts any kind of view under view_indicator.
   */
  @NonNull
  public final View viewIndicator;

  /**
   * Reachable only through bind, which guarantees that every argument is non-null.
   */
  private FragmentAccessoryPageTurnerBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView accessoriesName, @NonNull TextView fakePageTv,
      @NonNull FrameLayout frameLayout2, @NonNull TextView textView, @NonNull TextView textView4,
      @NonNull Toolbar toolbar, @NonNull ViewPager2 turnPager, @NonNull View viewIndicator) {
    this.rootLayout = rootLayout;
    this.accessoriesName = accessoriesName;
    this.fakePageTv = fakePageTv;
    this.frameLayout2 = frameLayout2;
    this.textView = textView;
    this.textView4 = textView4;
    this.toolbar = toolbar;
    this.turnPager = turnPager;
    this.viewIndicator = viewIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentAccessoryPageTurnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccessoryPageTurnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root instead of the parent. The parent
    // is used only to build layout params.
    View root = inflater.inflate(R.layout.fragment_accessory_page_turner, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccessoryPageTurnerBinding bind(@NonNull View rootView) {
    // id holds the current lookup so a missing view can be named in the exception.
    int id;
    // Falls out of the block on the first missing view. The id variable then holds that view's id
    // for the message below.
    missingId: {
      id = R.id.accessories_name;
      TextView accessoriesName = rootView.findViewById(id);
      if (accessoriesName == null) {
        break missingId;
      }

      id = R.id.fake_page_tv;
      TextView fakePageTv = rootView.findViewById(id);
      if (fakePageTv == null) {
        break missingId;
      }

      id = R.id.frameLayout2;
      FrameLayout frameLayout2 = rootView.findViewById(id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.turn_pager;
      ViewPager2 turnPager = rootView.findViewById(id);
      if (turnPager == null) {
        break missingId;
      }

      id = R.id.view_indicator;
      // Lookup is by id only, so any view carrying view_indicator satisfies this check.
      View viewIndicator = rootView.findViewById(id);
      if (viewIndicator == null) {
        break missingId;
      }

      // Reached only when all eight views were found.
      return new FragmentAccessoryPageTurnerBinding((ConstraintLayout) rootView, accessoriesName,
          fakePageTv, frameLayout2, textView, textView4, toolbar, turnPager, viewIndicator);
    }
    // Converts the id to its resource name. An id absent from the resources makes getResourceName
    // throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
