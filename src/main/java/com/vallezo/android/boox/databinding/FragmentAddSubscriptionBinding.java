/*
 * Holds the CustomTabLayout from fragment_add_subscription together with its LinearLayout root.
 * Both inflate overloads end in bind. bind finds tab_layout under the root and returns the holder,
 * or throws with the id's resource name if the tab layout is missing.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.view.CustomTabLayout;

/**
 * View binding for fragment_add_subscription.xml (written from what its callers use).
 */
public final class FragmentAddSubscriptionBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout; any other root class fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTabLayout tabLayout;

  private FragmentAddSubscriptionBinding(@NonNull LinearLayout rootView, @NonNull CustomTabLayout tabLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and no attach request.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddSubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the root itself is returned; an attach, when requested, happens
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required view; if it is absent, control breaks to the exception below.
      id = R.id.tab_layout;
      CustomTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      return new FragmentAddSubscriptionBinding((LinearLayout) rootView, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
