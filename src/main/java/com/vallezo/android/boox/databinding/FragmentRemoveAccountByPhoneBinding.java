/*
 * Gives typed access to the five named views of the fragment_remove_account_by_phone layout under
 * its LinearLayout root: two buttons, an EditText, a TextView and an appcompat Toolbar. inflate
 * builds the tree and bind checks each id in order. The binding is constructed only when all five
 * views are present; otherwise a NullPointerException names the first one missing.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.vallezo.android.boox.R;

/**
 * View binding for fragment_remove_account_by_phone.xml (written from what its callers use).
 */
public final class FragmentRemoveAccountByPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGetAuthCode;

  @NonNull
  public final EditText editAuthCode;

  @NonNull
  public final TextView phone;

  @NonNull
  public final Button remove;

  /**
   * Declared as the AndroidX appcompat Toolbar; if a platform android.widget.Toolbar carried this
   * id, the assignment in bind would throw ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  private FragmentRemoveAccountByPhoneBinding(@NonNull LinearLayout rootView, @NonNull Button btnGetAuthCode, @NonNull EditText editAuthCode, @NonNull TextView phone, @NonNull Button remove, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnGetAuthCode = btnGetAuthCode;
    this.editAuthCode = editAuthCode;
    this.phone = phone;
    this.remove = remove;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoveAccountByPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoveAccountByPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; the root is added by hand so bind always receives
    // the layout's root, not the parent.
    View root = inflater.inflate(R.layout.fragment_remove_account_by_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoveAccountByPhoneBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block, skipping the constructor call and reaching the
    // error path.
    missingId: {
      id = R.id.btn_get_auth_code;
      Button btnGetAuthCode = rootView.findViewById(id);
      if (btnGetAuthCode == null) {
        break missingId;
      }

      id = R.id.edit_auth_code;
      EditText editAuthCode = rootView.findViewById(id);
      if (editAuthCode == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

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

      // The root cast assumes the layout's top element is a LinearLayout.
      return new FragmentRemoveAccountByPhoneBinding((LinearLayout) rootView, btnGetAuthCode, editAuthCode, phone, remove, toolbar);
    }
    // Reports the missing view by its resource name, which is more readable than the raw id in a
    // crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
