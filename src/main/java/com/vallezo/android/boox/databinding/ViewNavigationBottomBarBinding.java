/*
 * Gives typed access to a bottom navigation bar of four tabs, each a LinearLayout with an icon and
 * a label. inflate adds the layout's views straight into a required parent. bind then searches
 * that parent, so getRoot returns the parent itself. bind looks up all twelve views in a fixed
 * order, stops at the first one missing and reports that view's resource name in a
 * NullPointerException.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class ViewNavigationBottomBarBinding implements ViewBinding {
  /**
   * Whatever view bind was given; when created through inflate this is the parent passed in.
   */
  @NonNull
  private final View rootView;

  /**
   * Tab icons for main, my, note and reader; the containers and labels below follow the same four
   * names.
   */
  @NonNull
  public final ImageView ivMain;

  @NonNull
  public final ImageView ivMy;

  @NonNull
  public final ImageView ivNote;

  @NonNull
  public final ImageView ivReader;

  /**
   * Tab containers, one per icon and label pair.
   */
  @NonNull
  public final LinearLayout llBottomMain;

  @NonNull
  public final LinearLayout llBottomMy;

  @NonNull
  public final LinearLayout llBottomNote;

  @NonNull
  public final LinearLayout llBottomReader;

  @NonNull
  public final TextView tvMainText;

  @NonNull
  public final TextView tvMyText;

  @NonNull
  public final TextView tvNoteText;

  @NonNull
  public final TextView tvReaderText;

  private ViewNavigationBottomBarBinding(@NonNull View rootView, @NonNull ImageView ivMain,
      @NonNull ImageView ivMy, @NonNull ImageView ivNote, @NonNull ImageView ivReader,
      @NonNull LinearLayout llBottomMain, @NonNull LinearLayout llBottomMy,
      @NonNull LinearLayout llBottomNote, @NonNull LinearLayout llBottomReader,
      @NonNull TextView tvMainText, @NonNull TextView tvMyText, @NonNull TextView tvNoteText,
      @NonNull TextView tvReaderText) {
    this.rootView = rootView;
    this.ivMain = ivMain;
    this.ivMy = ivMy;
    this.ivNote = ivNote;
    this.ivReader = ivReader;
    this.llBottomMain = llBottomMain;
    this.llBottomMy = llBottomMy;
    this.llBottomNote = llBottomNote;
    this.llBottomReader = llBottomReader;
    this.tvMainText = tvMainText;
    this.tvMyText = tvMyText;
    this.tvNoteText = tvNoteText;
    this.tvReaderText = tvReaderText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNavigationBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is the only place the inflated views end up, so a null parent is rejected here
    // with an exception naming it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so its return value is not needed and the
    // parent is bound instead.
    inflater.inflate(R.layout.view_navigation_bottom_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewNavigationBottomBarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching so that, on a miss, id names the first absent view;
    // icons are checked first, then containers, then labels.
    missingId: {
      id = R.id.iv_main;
      ImageView ivMain = rootView.findViewById(id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.iv_my;
      ImageView ivMy = rootView.findViewById(id);
      if (ivMy == null) {
        break missingId;
      }

      id = R.id.iv_note;
      ImageView ivNote = rootView.findViewById(id);
      if (ivNote == null) {
        break missingId;
      }

      id = R.id.iv_reader;
      ImageView ivReader = rootView.findViewById(id);
      if (ivReader == null) {
        break missingId;
      }

      id = R.id.ll_bottom_main;
      LinearLayout llBottomMain = rootView.findViewById(id);
      if (llBottomMain == null) {
        break missingId;
      }

      id = R.id.ll_bottom_my;
      LinearLayout llBottomMy = rootView.findViewById(id);
      if (llBottomMy == null) {
        break missingId;
      }

      id = R.id.ll_bottom_note;
      LinearLayout llBottomNote = rootView.findViewById(id);
      if (llBottomNote == null) {
        break missingId;
      }

      id = R.id.ll_bottom_reader;
      LinearLayout llBottomReader = rootView.findViewById(id);
      if (llBottomReader == null) {
        break missingId;
      }

      id = R.id.tv_main_text;
      TextView tvMainText = rootView.findViewById(id);
      if (tvMainText == null) {
        break missingId;
      }

      id = R.id.tv_my_text;
      TextView tvMyText = rootView.findViewById(id);
      if (tvMyText == null) {
        break missingId;
      }

      id = R.id.tv_note_text;
      TextView tvNoteText = rootView.findViewById(id);
      if (tvNoteText == null) {
        break missingId;
      }

      id = R.id.tv_reader_text;
      TextView tvReaderText = rootView.findViewById(id);
      if (tvReaderText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view.
      return new ViewNavigationBottomBarBinding(rootView, ivMain, ivMy, ivNote, ivReader,
          llBottomMain, llBottomMy, llBottomNote, llBottomReader, tvMainText, tvMyText, tvNoteText,
          tvReaderText);
    }
    // getResourceName turns the numeric id into its full resource name for the message, e.g. one
    // ending in id/iv_my if that icon was the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
