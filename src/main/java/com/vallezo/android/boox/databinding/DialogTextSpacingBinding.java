/*
 * Binds the text-spacing dialog layout to typed fields: six ImageView controls that step letter
 * spacing, line spacing and margin up or down, and three IndicatorSeekBar views for line, page and
 * word spacing. Callers get an instance from either inflate overload or by passing an inflated
 * root to bind. bind is the single place where every view is looked up and null-checked. The root
 * is kept as a LinearLayout and returned by getRoot.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;
import com.warkiz.widget.IndicatorSeekBar;

public final class DialogTextSpacingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView letterSpacingAdd;

  @NonNull
  public final ImageView letterSpacingReduction;

  @NonNull
  public final IndicatorSeekBar lineSpacing;

  @NonNull
  public final ImageView lineSpacingAdd;

  @NonNull
  public final ImageView lineSpacingReduction;

  @NonNull
  public final ImageView marginAdd;

  @NonNull
  public final ImageView marginReduction;

  @NonNull
  public final IndicatorSeekBar pageSpacing;

  @NonNull
  public final IndicatorSeekBar wordSpacing;

  /**
   * Private, so instances only come from bind, which has checked every argument for null before
   * construction.
   */
  private DialogTextSpacingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView letterSpacingAdd, @NonNull ImageView letterSpacingReduction,
      @NonNull IndicatorSeekBar lineSpacing, @NonNull ImageView lineSpacingAdd,
      @NonNull ImageView lineSpacingReduction, @NonNull ImageView marginAdd,
      @NonNull ImageView marginReduction, @NonNull IndicatorSeekBar pageSpacing,
      @NonNull IndicatorSeekBar wordSpacing) {
    this.rootView = rootView;
    this.letterSpacingAdd = letterSpacingAdd;
    this.letterSpacingReduction = letterSpacingReduction;
    this.lineSpacing = lineSpacing;
    this.lineSpacingAdd = lineSpacingAdd;
    this.lineSpacingReduction = lineSpacingReduction;
    this.marginAdd = marginAdd;
    this.marginReduction = marginReduction;
    this.pageSpacing = pageSpacing;
    this.wordSpacing = wordSpacing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTextSpacingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater lets parent contribute layout parameters without attaching. The
   * view is added to parent only when attachToParent is true, and that case needs a non-null
   * parent.
   */
  @NonNull
  public static DialogTextSpacingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_text_spacing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTextSpacingBinding bind(@NonNull View rootView) {
    // id is declared outside the block so that, after any break, it still holds the identifier of
    // the lookup that returned null.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. If both letter_spacing_add and
      // word_spacing were absent, only letter_spacing_add would be named in the exception.
      id = R.id.letter_spacing_add;
      ImageView letterSpacingAdd = (ImageView) rootView.findViewById(id);
      if (letterSpacingAdd == null) {
        break missingId;
      }

      id = R.id.letter_spacing_reduction;
      ImageView letterSpacingReduction = (ImageView) rootView.findViewById(id);
      if (letterSpacingReduction == null) {
        break missingId;
      }

      id = R.id.line_spacing;
      IndicatorSeekBar lineSpacing = (IndicatorSeekBar) rootView.findViewById(id);
      if (lineSpacing == null) {
        break missingId;
      }

      id = R.id.line_spacing_add;
      ImageView lineSpacingAdd = (ImageView) rootView.findViewById(id);
      if (lineSpacingAdd == null) {
        break missingId;
      }

      id = R.id.line_spacing_reduction;
      ImageView lineSpacingReduction = (ImageView) rootView.findViewById(id);
      if (lineSpacingReduction == null) {
        break missingId;
      }

      id = R.id.margin_add;
      ImageView marginAdd = (ImageView) rootView.findViewById(id);
      if (marginAdd == null) {
        break missingId;
      }

      id = R.id.margin_reduction;
      ImageView marginReduction = (ImageView) rootView.findViewById(id);
      if (marginReduction == null) {
        break missingId;
      }

      id = R.id.page_spacing;
      IndicatorSeekBar pageSpacing = (IndicatorSeekBar) rootView.findViewById(id);
      if (pageSpacing == null) {
        break missingId;
      }

      id = R.id.word_spacing;
      IndicatorSeekBar wordSpacing = (IndicatorSeekBar) rootView.findViewById(id);
      if (wordSpacing == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast requires the root itself to be a
      // LinearLayout, otherwise a ClassCastException is thrown here.
      return new DialogTextSpacingBinding((LinearLayout) rootView, letterSpacingAdd,
          letterSpacingReduction, lineSpacing, lineSpacingAdd, lineSpacingReduction, marginAdd,
          marginReduction, pageSpacing, wordSpacing);
    }
    // Turns the numeric id into its package:type/name resource string for the message. The
    // exception type is NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
