/*
 * Wraps fragment_binding_list, exposing the device list, a plain View with id fake_status_bar, the
 * title text and the toolbar. inflate yields the root, and bind resolves the four ids in
 * declaration order, constructing the holder only when all are found. The first missing id stops
 * the search and is reported by resource name in a NullPointerException.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.vallezo.android.boox.R;

/**
 * View binding for fragment_binding_list.xml (written from what its callers use).
 */
public final class FragmentBindingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView deviceBindingList;

  /**
   * Typed as View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  private FragmentBindingListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView deviceBindingList, @NonNull View fakeStatusBar, @NonNull TextView toolBarTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.deviceBindingList = deviceBindingList;
    this.fakeStatusBar = fakeStatusBar;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation keeps the returned view the layout root; the addView below honours
    // attachToParent and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_binding_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindingListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order of the constructor's parameters; a null result skips the rest.
      id = R.id.device_binding_list;
      RecyclerView deviceBindingList = rootView.findViewById(id);
      if (deviceBindingList == null) {
        break missingId;
      }

      id = R.id.fake_status_bar;
      // Any View matches here, so only a missing id, not a view's class, can fail this step.
      View fakeStatusBar = rootView.findViewById(id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.tool_bar_title;
      // A view of another class under this id throws ClassCastException on assignment instead of
      // taking the missing-id path.
      TextView toolBarTitle = rootView.findViewById(id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentBindingListBinding((LinearLayout) rootView, deviceBindingList, fakeStatusBar, toolBarTitle, toolbar);
    }
    // Example: list, status bar and title present but no toolbar leaves id at R.id.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
