/*
 * Gives typed access to the children of the note_multi_selection_top_action layout: a
 * RelativeLayout root holding two text views and an image view. Both inflate overloads build the
 * tree from the layout resource and hand its root to bind. bind looks up each child by id, returns
 * a binding holding all of them, or throws naming the first child it could not find. Every field
 * is final and set once, so a binding always reflects the tree it was built from.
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

public final class NoteMultiSelectionTopActionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView optionAll;

  @NonNull
  public final ImageView optionCancel;

  @NonNull
  public final TextView selectItemCount;

  private NoteMultiSelectionTopActionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView optionAll, @NonNull ImageView optionCancel,
      @NonNull TextView selectItemCount) {
    this.rootView = rootView;
    this.optionAll = optionAll;
    this.optionCancel = optionCancel;
    this.selectItemCount = selectItemCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteMultiSelectionTopActionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's XML layout parameters
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteMultiSelectionTopActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the inflater returns the layout's own root rather than the
    // parent. The root is added by hand afterwards, which means attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.note_multi_selection_top_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteMultiSelectionTopActionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.option_all;
      TextView optionAll = (TextView) rootView.findViewById(id);
      if (optionAll == null) {
        break missingId;
      }

      id = R.id.option_cancel;
      ImageView optionCancel = (ImageView) rootView.findViewById(id);
      if (optionCancel == null) {
        break missingId;
      }

      id = R.id.select_item_count;
      TextView selectItemCount = (TextView) rootView.findViewById(id);
      if (selectItemCount == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout. Any other root type
      // throws ClassCastException here.
      return new NoteMultiSelectionTopActionBinding((RelativeLayout) rootView, optionAll,
          optionCancel, selectItemCount);
    }
    // Only a break reaches this point, so id still holds the lookup that returned null. For
    // example, with option_cancel absent and option_all present, the message names option_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
