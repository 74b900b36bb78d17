/*
 * Binds the fragment_richtext layout: a title TextView, a back icon, a more-options icon, seven
 * formatting icons and a TipTapEditor, all under a LinearLayout root. inflate creates the tree and
 * passes its root to bind. bind resolves the eleven ids in order and gives them to the private
 * constructor. Fields are final, so a binding always refers to the one tree it was bound to. Any
 * absent view stops binding with a NullPointerException that names it.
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
import androidx.viewbinding.ViewBinding;
import com.vallezo.android.boox.R;
import com.vallezo.android.sdk.base.ui.view.TipTapEditor;

/**
 * View binding for fragment_richtext.xml (written from what its callers use).
 */
public final class FragmentRichtextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView ivMore;

  /**
   * Typed as the custom TipTapEditor view, so the element with this id must be that class or a
   * subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TipTapEditor richEditor;

  @NonNull
  public final ImageView textAlign;

  @NonNull
  public final ImageView textImage;

  @NonNull
  public final ImageView textRedo;

  @NonNull
  public final ImageView textSpacing;

  @NonNull
  public final ImageView textStyle;

  @NonNull
  public final ImageView textTodo;

  /**
   * The undo and redo icons are separate views with separate ids; both must be present for bind to
   * succeed.
   */
  @NonNull
  public final ImageView textUndo;

  @NonNull
  public final TextView title;

  private FragmentRichtextBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull ImageView ivMore, @NonNull TipTapEditor richEditor, @NonNull ImageView textAlign, @NonNull ImageView textImage, @NonNull ImageView textRedo, @NonNull ImageView textSpacing, @NonNull ImageView textStyle, @NonNull ImageView textTodo, @NonNull ImageView textUndo, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.ivMore = ivMore;
    this.richEditor = richEditor;
    this.textAlign = textAlign;
    this.textImage = textImage;
    this.textRedo = textRedo;
    this.textSpacing = textSpacing;
    this.textStyle = textStyle;
    this.textTodo = textTodo;
    this.textUndo = textUndo;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRichtextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the returned root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRichtextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives the layout's root; attaching to a parent
    // is a separate step below.
    View root = inflater.inflate(R.layout.fragment_richtext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRichtextBinding bind(@NonNull View rootView) {
    int id;
    // Early-exit block: the first null lookup breaks out, so later ids are never queried.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      // The editor is looked up third; if it is absent, the error reports rich_editor even when
      // later icons are also absent.
      id = R.id.rich_editor;
      TipTapEditor richEditor = rootView.findViewById(id);
      if (richEditor == null) {
        break missingId;
      }

      id = R.id.text_align;
      ImageView textAlign = rootView.findViewById(id);
      if (textAlign == null) {
        break missingId;
      }

      id = R.id.text_image;
      ImageView textImage = rootView.findViewById(id);
      if (textImage == null) {
        break missingId;
      }

      id = R.id.text_redo;
      ImageView textRedo = rootView.findViewById(id);
      if (textRedo == null) {
        break missingId;
      }

      id = R.id.text_spacing;
      ImageView textSpacing = rootView.findViewById(id);
      if (textSpacing == null) {
        break missingId;
      }

      id = R.id.text_style;
      ImageView textStyle = rootView.findViewById(id);
      if (textStyle == null) {
        break missingId;
      }

      id = R.id.text_todo;
      ImageView textTodo = rootView.findViewById(id);
      if (textTodo == null) {
        break missingId;
      }

      id = R.id.text_undo;
      ImageView textUndo = rootView.findViewById(id);
      if (textUndo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // All eleven views were found; the root cast assumes a LinearLayout at the top of the
      // layout.
      return new FragmentRichtextBinding((LinearLayout) rootView, back, ivMore, richEditor, textAlign, textImage, textRedo, textSpacing, textStyle, textTodo, textUndo, title);
    }
    // Builds the message from the resource name of the failing id, e.g. a missing text_undo view
    // is reported by name rather than number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
