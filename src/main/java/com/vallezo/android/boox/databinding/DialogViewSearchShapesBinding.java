/*
 * Binds the shape-search dialog layout, whose views form two parallel groups plus a close icon and
 * a CustomTabLayout. The scribble group has an input field, clear icon, container and result list.
 * The tag group has an input field, clear icon, container, tag list and result list. bind looks up
 * all eleven views under the root and either builds the binding or throws, naming the first absent
 * view. The inflate overloads only produce a root and hand it to bind. Fields are final, so the
 * binding keeps referring to the views found at bind time.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.view.CustomTabLayout;

public final class DialogViewSearchShapesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final AppCompatEditText scribbleInput;

  @NonNull
  public final ImageView scribbleInputClose;

  @NonNull
  public final LinearLayout scribbleLayout;

  @NonNull
  public final RecyclerView scribbleResult;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final AppCompatEditText tagInput;

  @NonNull
  public final ImageView tagInputClose;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final RecyclerView tagResult;

  /**
   * Private, and bind is the only caller, so every field is set from a lookup that already passed
   * its null check.
   */
  private DialogViewSearchShapesBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull AppCompatEditText scribbleInput, @NonNull ImageView scribbleInputClose,
      @NonNull LinearLayout scribbleLayout, @NonNull RecyclerView scribbleResult,
      @NonNull CustomTabLayout tabLayout, @NonNull AppCompatEditText tagInput,
      @NonNull ImageView tagInputClose, @NonNull LinearLayout tagLayout,
      @NonNull RecyclerView tagList, @NonNull RecyclerView tagResult) {
    this.rootView = rootView;
    this.close = close;
    this.scribbleInput = scribbleInput;
    this.scribbleInputClose = scribbleInputClose;
    this.scribbleLayout = scribbleLayout;
    this.scribbleResult = scribbleResult;
    this.tabLayout = tabLayout;
    this.tagInput = tagInput;
    this.tagInputClose = tagInputClose;
    this.tagLayout = tagLayout;
    this.tagList = tagList;
    this.tagResult = tagResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogViewSearchShapesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The single-argument overload delegates here with no parent. A given parent is used only for
   * layout parameters unless attachToParent asks for addView, and attachToParent true with a null
   * parent throws.
   */
  @NonNull
  public static DialogViewSearchShapesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_view_search_shapes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogViewSearchShapesBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id before looking it up. A null result breaks to the code after the
    // block with id pointing at the missing view, so eleven checks share one error path.
    missingId: {
      id = R.id.close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.scribble_input;
      AppCompatEditText scribbleInput = (AppCompatEditText) rootView.findViewById(id);
      if (scribbleInput == null) {
        break missingId;
      }

      id = R.id.scribble_input_close;
      ImageView scribbleInputClose = (ImageView) rootView.findViewById(id);
      if (scribbleInputClose == null) {
        break missingId;
      }

      // The container views are fetched as LinearLayout. Another container type under
      // scribble_layout or tag_layout would fail with ClassCastException here rather than with the
      // missing-view error.
      id = R.id.scribble_layout;
      LinearLayout scribbleLayout = (LinearLayout) rootView.findViewById(id);
      if (scribbleLayout == null) {
        break missingId;
      }

      id = R.id.scribble_result;
      RecyclerView scribbleResult = (RecyclerView) rootView.findViewById(id);
      if (scribbleResult == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      CustomTabLayout tabLayout = (CustomTabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tag_input;
      AppCompatEditText tagInput = (AppCompatEditText) rootView.findViewById(id);
      if (tagInput == null) {
        break missingId;
      }

      id = R.id.tag_input_close;
      ImageView tagInputClose = (ImageView) rootView.findViewById(id);
      if (tagInputClose == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      LinearLayout tagLayout = (LinearLayout) rootView.findViewById(id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tag_list;
      RecyclerView tagList = (RecyclerView) rootView.findViewById(id);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.tag_result;
      RecyclerView tagResult = (RecyclerView) rootView.findViewById(id);
      if (tagResult == null) {
        break missingId;
      }

      // All eleven views were found. The root is cast to LinearLayout and the binding returned, so
      // the throw below is reached only through a break.
      return new DialogViewSearchShapesBinding((LinearLayout) rootView, close, scribbleInput,
          scribbleInputClose, scribbleLayout, scribbleResult, tabLayout, tagInput, tagInputClose,
          tagLayout, tagList, tagResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
