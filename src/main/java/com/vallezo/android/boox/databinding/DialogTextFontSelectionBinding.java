/*
 * Binds the font-selection dialog layout, a LinearLayout root holding one RecyclerView under
 * content_view. Both inflate overloads only create the root and pass it to bind, the one place the
 * RecyclerView is looked up and checked.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class DialogTextFontSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contentView;

  private DialogTextFontSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTextFontSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets false so parent only supplies layout parameters. The view joins parent
   * through addView when attachToParent is true, and that call fails if parent is null.
   */
  @NonNull
  public static DialogTextFontSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_text_font_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTextFontSelectionBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of the labelled block with id still naming the missing view. The
    // code after the block can then throw a message with the resource name rather than build a
    // binding with a null field.
    missingId: {
      id = R.id.content_view;
      RecyclerView contentView = (RecyclerView) rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      return new DialogTextFontSelectionBinding((LinearLayout) rootView, contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
