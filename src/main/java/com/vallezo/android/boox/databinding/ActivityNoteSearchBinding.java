/*
 * Holds the note search screen's close icon, result list, text input and toolbar under a
 * LinearLayout root. Either inflate overload inflates activity_note_search and calls bind. bind
 * checks the four ids in a fixed order and builds the object only when all are found, so its
 * fields are never null.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.vallezo.android.boox.R;

/**
 * View binding for activity_note_search.xml (written from what its callers use).
 */
public final class ActivityNoteSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView contentView;

  @NonNull
  public final EditText input;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reachable only from bind, which has already checked every argument.
   */
  private ActivityNoteSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull RecyclerView contentView, @NonNull EditText input, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.close = close;
    this.contentView = contentView;
    this.input = input;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoteSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent, if any, only shapes the
    // root's layout params. addView attaches the root only when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_note_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteSearchBinding bind(@NonNull View rootView) {
    int id;
    // The order close, content_view, input, toolbar decides which id is reported. If both input
    // and toolbar are missing, the block breaks at input and the message names input.
    missingId: {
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
      EditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityNoteSearchBinding((LinearLayout) rootView, close, contentView, input, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
