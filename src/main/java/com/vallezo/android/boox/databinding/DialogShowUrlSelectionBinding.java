/*
 * Binds dialog_show_url_selection to a holder whose only child reference is its RecyclerView.
 * Callers inflate through either overload or call bind on an existing root. bind returns the
 * holder or throws if the list is absent.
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

/**
 * View binding for dialog_show_url_selection.xml (written from what its callers use).
 */
public final class DialogShowUrlSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never null once constructed, since bind refuses to build the holder without it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private DialogShowUrlSelectionBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowUrlSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowUrlSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is handled by hand below, so the inflater returns the layout root for bind; a
    // true flag with a null parent throws.
    View root = inflater.inflate(R.layout.dialog_show_url_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowUrlSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required view, the labeled block is left early only when the list is not
      // found.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new DialogShowUrlSelectionBinding((LinearLayout) rootView, recyclerView);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
