/*
 * Holds the main_recyclerview found under fragment_main's LinearLayout root. The two inflate
 * methods build the layout and pass it to bind, which returns the holder or throws if the list
 * cannot be found.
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
 * View binding for fragment_main.xml (written from what its callers use).
 */
public final class FragmentMainBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as the LinearLayout that bind cast it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mainRecyclerview;

  private FragmentMainBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView mainRecyclerview) {
    this.rootView = rootView;
    this.mainRecyclerview = mainRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached so this call returns it instead of the parent; with
    // attachToParent true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required view; its absence leads straight to the exception.
      id = R.id.main_recyclerview;
      RecyclerView mainRecyclerview = rootView.findViewById(id);
      if (mainRecyclerview == null) {
        break missingId;
      }

      return new FragmentMainBinding((LinearLayout) rootView, mainRecyclerview);
    }
    // The message ends with the resource name of main_recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
