/*
 * Gives typed access to the three children of the item_tree_view layout under its RelativeLayout
 * root: a check TextView, an indicator ImageView and a title TextView. The inflate overloads build
 * the tree and pass it to bind, which looks up each child by id and throws if any one is absent.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class ItemTreeViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView check;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final TextView title;

  private ItemTreeViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView check,
      @NonNull ImageView indicator, @NonNull TextView title) {
    this.rootView = rootView;
    this.check = check;
    this.indicator = indicator;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTreeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTreeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, because inflating with attach set would
    // return the parent rather than the new root; a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_tree_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTreeViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump to the error path while id still holds the
    // id that was not found; for example, a missing title leaves id set to R.id.title.
    missingId: {
      id = R.id.check;
      TextView check = rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ItemTreeViewBinding((RelativeLayout) rootView, check, indicator, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first missing view found, checked in the
    // order check, indicator, title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
