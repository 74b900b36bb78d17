/*
 * Wraps the dialog_book_detail layout: a LinearLayout root with two RelativeLayouts and nine
 * TextViews for a book's details. Both inflate overloads finish in bind, which resolves the eleven
 * children in a fixed order and passes them, with the root, to the private constructor. If any
 * child is absent, bind stops at that one and throws a NullPointerException naming its resource,
 * so callers never receive a partial binding.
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
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class DialogBookDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlAnnotation;

  @NonNull
  public final RelativeLayout rlBookMark;

  @NonNull
  public final TextView tvAnnotation;

  @NonNull
  public final TextView tvBookAuthorSizeProgress;

  @NonNull
  public final TextView tvBookFileType;

  @NonNull
  public final TextView tvBookMark;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPath;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvReadingStatus;

  @NonNull
  public final TextView tvReadingTime;

  private DialogBookDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlAnnotation, @NonNull RelativeLayout rlBookMark,
      @NonNull TextView tvAnnotation, @NonNull TextView tvBookAuthorSizeProgress,
      @NonNull TextView tvBookFileType, @NonNull TextView tvBookMark, @NonNull TextView tvName,
      @NonNull TextView tvPath, @NonNull TextView tvProgress, @NonNull TextView tvReadingStatus,
      @NonNull TextView tvReadingTime) {
    this.rootView = rootView;
    this.rlAnnotation = rlAnnotation;
    this.rlBookMark = rlBookMark;
    this.tvAnnotation = tvAnnotation;
    this.tvBookAuthorSizeProgress = tvBookAuthorSizeProgress;
    this.tvBookFileType = tvBookFileType;
    this.tvBookMark = tvBookMark;
    this.tvName = tvName;
    this.tvPath = tvPath;
    this.tvProgress = tvProgress;
    this.tvReadingStatus = tvReadingStatus;
    this.tvReadingTime = tvReadingTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller places getRoot() wherever it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false on this call even when the caller asked for attachment; addView
    // below does the attaching, so bind always gets the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.dialog_book_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBookDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order, and a null sets id to that view and leaves the block. For
    // example, if tv_path and tv_progress were both absent, the error names tv_path and
    // tv_progress is never searched.
    missingId: {
      RelativeLayout rlAnnotation = rootView.findViewById(R.id.rl_annotation);
      if (rlAnnotation == null) {
        id = R.id.rl_annotation;
        break missingId;
      }
      RelativeLayout rlBookMark = rootView.findViewById(R.id.rl_book_mark);
      if (rlBookMark == null) {
        id = R.id.rl_book_mark;
        break missingId;
      }
      TextView tvAnnotation = rootView.findViewById(R.id.tv_annotation);
      if (tvAnnotation == null) {
        id = R.id.tv_annotation;
        break missingId;
      }
      // Like every child here, the found view is cast by assignment, so a view with this id but of
      // another type throws ClassCastException rather than NullPointerException.
      TextView tvBookAuthorSizeProgress = rootView.findViewById(R.id.tv_book_author_size_progress);
      if (tvBookAuthorSizeProgress == null) {
        id = R.id.tv_book_author_size_progress;
        break missingId;
      }
      TextView tvBookFileType = rootView.findViewById(R.id.tv_book_file_type);
      if (tvBookFileType == null) {
        id = R.id.tv_book_file_type;
        break missingId;
      }
      TextView tvBookMark = rootView.findViewById(R.id.tv_book_mark);
      if (tvBookMark == null) {
        id = R.id.tv_book_mark;
        break missingId;
      }
      TextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        id = R.id.tv_name;
        break missingId;
      }
      TextView tvPath = rootView.findViewById(R.id.tv_path);
      if (tvPath == null) {
        id = R.id.tv_path;
        break missingId;
      }
      TextView tvProgress = rootView.findViewById(R.id.tv_progress);
      if (tvProgress == null) {
        id = R.id.tv_progress;
        break missingId;
      }
      TextView tvReadingStatus = rootView.findViewById(R.id.tv_reading_status);
      if (tvReadingStatus == null) {
        id = R.id.tv_reading_status;
        break missingId;
      }
      TextView tvReadingTime = rootView.findViewById(R.id.tv_reading_time);
      if (tvReadingTime == null) {
        id = R.id.tv_reading_time;
        break missingId;
      }
      // This line is reached only when all eleven lookups found a view; the root itself must be a
      // LinearLayout for the cast.
      return new DialogBookDetailBinding((LinearLayout) rootView, rlAnnotation, rlBookMark,
          tvAnnotation, tvBookAuthorSizeProgress, tvBookFileType, tvBookMark, tvName, tvPath,
          tvProgress, tvReadingStatus, tvReadingTime);
    }
    // getResourceName gives the package-qualified name, so the message shows which id was missing
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
