/*
 * Binds the dialog_editor_text_style layout. Its root is a LinearLayout with three ImageViews, two
 * RecyclerViews and two TextViews, and this class exposes each of them as a final field. inflate
 * creates the tree and passes it to bind. bind checks the seven ids in a fixed order and builds
 * the binding only when every one is present. If any is absent, it throws a NullPointerException
 * naming the first id that is missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class DialogEditorTextStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView boldStyle;

  @NonNull
  public final RecyclerView colorView;

  @NonNull
  public final ImageView italicStyle;

  @NonNull
  public final TextView textFont;

  @NonNull
  public final RecyclerView textHeadingView;

  @NonNull
  public final TextView textSize;

  @NonNull
  public final ImageView underlineStyle;

  /**
   * Private, so the only way to obtain an instance is through bind, which guarantees that every
   * argument is non-null.
   */
  private DialogEditorTextStyleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView boldStyle, @NonNull RecyclerView colorView,
      @NonNull ImageView italicStyle, @NonNull TextView textFont,
      @NonNull RecyclerView textHeadingView, @NonNull TextView textSize,
      @NonNull ImageView underlineStyle) {
    this.rootView = rootView;
    this.boldStyle = boldStyle;
    this.colorView = colorView;
    this.italicStyle = italicStyle;
    this.textFont = textFont;
    this.textHeadingView = textHeadingView;
    this.textSize = textSize;
    this.underlineStyle = underlineStyle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditorTextStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditorTextStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent only shapes the layout params. The explicit addView
    // below does the attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_editor_text_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditorTextStyleBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. When a lookup fails, the break leaves id pointing at
    // the absent view.
    missingId: {
      id = R.id.bold_style;
      ImageView boldStyle = (ImageView) rootView.findViewById(id);
      if (boldStyle == null) {
        break missingId;
      }

      // The lookups run in this order, so if both color_view and text_size are absent, the error
      // names color_view.
      id = R.id.color_view;
      RecyclerView colorView = (RecyclerView) rootView.findViewById(id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.italic_style;
      ImageView italicStyle = (ImageView) rootView.findViewById(id);
      if (italicStyle == null) {
        break missingId;
      }

      id = R.id.text_font;
      TextView textFont = (TextView) rootView.findViewById(id);
      if (textFont == null) {
        break missingId;
      }

      id = R.id.text_heading_view;
      RecyclerView textHeadingView = (RecyclerView) rootView.findViewById(id);
      if (textHeadingView == null) {
        break missingId;
      }

      id = R.id.text_size;
      TextView textSize = (TextView) rootView.findViewById(id);
      if (textSize == null) {
        break missingId;
      }

      id = R.id.underline_style;
      ImageView underlineStyle = (ImageView) rootView.findViewById(id);
      if (underlineStyle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type fails with
      // ClassCastException instead of the NullPointerException below.
      return new DialogEditorTextStyleBinding((LinearLayout) rootView, boldStyle, colorView,
          italicStyle, textFont, textHeadingView, textSize, underlineStyle);
    }
    // Only reached through a break, so id is always the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
