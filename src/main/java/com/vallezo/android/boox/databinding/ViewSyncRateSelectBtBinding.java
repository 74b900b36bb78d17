/*
 * Holds the views of a selection panel: an OK button, five separator views, and five radio buttons
 * inside a radio group for immediate, five, ten, thirty and sixty minute choices. Both inflate
 * overloads create the layout and end in bind. bind finds every required child by id and builds
 * the binding, or throws naming the first view it cannot find. Fields are final and set once in
 * the private constructor, so the binding stays tied to one inflated tree.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class ViewSyncRateSelectBtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final RadioButton rbFiveMin;

  @NonNull
  public final RadioButton rbImmediate;

  @NonNull
  public final RadioButton rbSixtyMin;

  @NonNull
  public final RadioButton rbTenMin;

  @NonNull
  public final RadioButton rbThirtyMin;

  @NonNull
  public final RadioGroup rgOrientation;

  /**
   * Private, so the only route in is bind, which has already checked that every argument was found
   * in the layout.
   */
  private ViewSyncRateSelectBtBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
      @NonNull View line1, @NonNull View line2, @NonNull View line3, @NonNull View line4,
      @NonNull View line5, @NonNull RadioButton rbFiveMin, @NonNull RadioButton rbImmediate,
      @NonNull RadioButton rbSixtyMin, @NonNull RadioButton rbTenMin,
      @NonNull RadioButton rbThirtyMin, @NonNull RadioGroup rgOrientation) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.rbFiveMin = rbFiveMin;
    this.rbImmediate = rbImmediate;
    this.rbSixtyMin = rbSixtyMin;
    this.rbTenMin = rbTenMin;
    this.rbThirtyMin = rbThirtyMin;
    this.rgOrientation = rgOrientation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSyncRateSelectBtBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the panel detached with no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSyncRateSelectBtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false, so parent only supplies layout parameters and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.view_sync_rate_select_bt, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSyncRateSelectBtBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // Each lookup stores its id before searching, and the first null breaks out of the block. For
    // example, if line3 is absent, id still holds R.id.line3 and the error names that view.
    // Lookups stop at the first miss, so only one missing view is reported even when several are
    // absent.
    missingId: {
      id = R.id.btn_ok;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = rootView.findViewById(id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = rootView.findViewById(id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.rb_five_min;
      RadioButton rbFiveMin = rootView.findViewById(id);
      if (rbFiveMin == null) {
        break missingId;
      }

      id = R.id.rb_immediate;
      RadioButton rbImmediate = rootView.findViewById(id);
      if (rbImmediate == null) {
        break missingId;
      }

      id = R.id.rb_sixty_min;
      RadioButton rbSixtyMin = rootView.findViewById(id);
      if (rbSixtyMin == null) {
        break missingId;
      }

      id = R.id.rb_ten_min;
      RadioButton rbTenMin = rootView.findViewById(id);
      if (rbTenMin == null) {
        break missingId;
      }

      id = R.id.rb_thirty_min;
      RadioButton rbThirtyMin = rootView.findViewById(id);
      if (rbThirtyMin == null) {
        break missingId;
      }

      id = R.id.rg_Orientation;
      RadioGroup rgOrientation = rootView.findViewById(id);
      if (rgOrientation == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root is cast to LinearLayout, so a
      // root of any other type fails with ClassCastException.
      return new ViewSyncRateSelectBtBinding((LinearLayout) rootView, btnOk, line1, line2, line3,
          line4, line5, rbFiveMin, rbImmediate, rbSixtyMin, rbTenMin, rbThirtyMin, rgOrientation);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
