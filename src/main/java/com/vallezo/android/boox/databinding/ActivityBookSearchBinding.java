/*
 * Binds the book search layout: a LinearLayout root containing an AppCompatEditText input, a close
 * ImageView, a RecyclerView, the search input LinearLayout, and a toolbar with its title. bind
 * looks up each child by id and returns a binding holding all six, or throws naming the first id
 * not found. The inflate overloads create the layout first and pass its root to bind.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class ActivityBookSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like the other view fields, it is set only after a non-null lookup in bind.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView contentView;

  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final LinearLayout searchInputLayout;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  private ActivityBookSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull RecyclerView contentView, @NonNull AppCompatEditText input,
      @NonNull LinearLayout searchInputLayout, @NonNull TextView toolBarTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.close = close;
    this.contentView = contentView;
    this.input = input;
    this.searchInputLayout = searchInputLayout;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout with no parent; the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachment off lets the inflater build the root's layout params for
    // that parent type while leaving the root detached.
    View root = inflater.inflate(R.layout.activity_book_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup, which is what lets the error path report it.
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content_view;
      RecyclerView contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.input;
      AppCompatEditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.search_input_layout;
      // This nested LinearLayout is found by id even though the root is also a LinearLayout; the
      // root is cast separately at construction.
      LinearLayout searchInputLayout = rootView.findViewById(id);
      if (searchInputLayout == null) {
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

      return new ActivityBookSearchBinding((LinearLayout) rootView, close, contentView, input,
          searchInputLayout, toolBarTitle, toolbar);
    }
    // Formats the failing id as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
