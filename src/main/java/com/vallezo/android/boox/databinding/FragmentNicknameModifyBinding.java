/*
 * Wraps fragment_nickname_modify, giving direct references to the clear icon, the nickname
 * EditText, the done text and the toolbar. Inflation produces the root, and bind checks the four
 * ids one after another under it. The constructor runs only once every view is found. A missing id
 * ends bind with a NullPointerException naming that id's resource.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.vallezo.android.boox.R;

/**
 * View binding for fragment_nickname_modify.xml (written from what its callers use).
 */
public final class FragmentNicknameModifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView click2Clear;

  @NonNull
  public final EditText editInfoNickName;

  @NonNull
  public final TextView toolBarDone;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every instance comes from bind with all four views resolved.
   */
  private FragmentNicknameModifyBinding(@NonNull LinearLayout rootView, @NonNull ImageView click2Clear, @NonNull EditText editInfoNickName, @NonNull TextView toolBarDone, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.click2Clear = click2Clear;
    this.editInfoNickName = editInfoNickName;
    this.toolBarDone = toolBarDone;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNicknameModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNicknameModifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so bind gets the layout root; the addView below attaches it on request and
    // fails when the parent is null.
    View root = inflater.inflate(R.layout.fragment_nickname_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNicknameModifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Views are checked in the order of the constructor's parameters.
      id = R.id.click2_clear;
      ImageView click2Clear = rootView.findViewById(id);
      if (click2Clear == null) {
        break missingId;
      }

      id = R.id.edit_info_nick_name;
      // The declared type is EditText; a view of another class under this id fails the assignment
      // with ClassCastException instead of a missing-id error.
      EditText editInfoNickName = rootView.findViewById(id);
      if (editInfoNickName == null) {
        break missingId;
      }

      id = R.id.tool_bar_done;
      TextView toolBarDone = rootView.findViewById(id);
      if (toolBarDone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentNicknameModifyBinding((LinearLayout) rootView, click2Clear, editInfoNickName, toolBarDone, toolbar);
    }
    // Example: with every view present except tool_bar_done, id stays at R.id.tool_bar_done, and
    // the toolbar is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
