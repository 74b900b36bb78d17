/*
 * View binding for view_chip_content, whose root is a RelativeLayout holding one required Chip.
 * inflate never lets the inflater attach the view; it adds the root to the parent itself, so bind
 * always receives the layout root. bind looks the chip up by id and either builds the binding or
 * throws.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.vallezo.android.boox.R;

public final class ViewChipContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Chip catChipEntryChip;

  private ViewChipContentBinding(@NonNull RelativeLayout rootView,
      @NonNull Chip catChipEntryChip) {
    this.rootView = rootView;
    this.catChipEntryChip = catChipEntryChip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChipContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChipContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.view_chip_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChipContentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break only when the chip is missing; the success path returns
    // from inside it.
    missingId: {
      Chip catChipEntryChip = rootView.findViewById(R.id.cat_chip_entry_chip);
      if (catChipEntryChip == null) {
        id = R.id.cat_chip_entry_chip;
        break missingId;
      }
      return new ViewChipContentBinding((RelativeLayout) rootView, catChipEntryChip);
    }
    // The id is turned into its resource name so the exception says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
