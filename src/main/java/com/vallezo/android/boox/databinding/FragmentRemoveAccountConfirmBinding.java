/*
 * Binds the fragment_remove_account_confirm layout: a LinearLayout root holding a remove Button
 * and an appcompat Toolbar. inflate passes the new tree to bind. bind builds the binding only when
 * both views are found and otherwise throws, naming the missing id.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.vallezo.android.boox.R;

/**
 * View binding for fragment_remove_account_confirm.xml (written from what its callers use).
 */
public final class FragmentRemoveAccountConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button remove;

  @NonNull
  public final Toolbar toolbar;

  private FragmentRemoveAccountConfirmBinding(@NonNull LinearLayout rootView, @NonNull Button remove, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.remove = remove;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoveAccountConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoveAccountConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attached during inflation, so bind always gets the layout's own root; attaching happens
    // afterwards if requested.
    View root = inflater.inflate(R.layout.fragment_remove_account_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoveAccountConfirmBinding bind(@NonNull View rootView) {
    int id;
    // The remove button is checked first, so if both views are absent the error names remove.
    missingId: {
      id = R.id.remove;
      Button remove = rootView.findViewById(id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Both views were found; the cast requires the layout's top element to be a LinearLayout.
      return new FragmentRemoveAccountConfirmBinding((LinearLayout) rootView, remove, toolbar);
    }
    // id still holds the failing lookup's id, which is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
