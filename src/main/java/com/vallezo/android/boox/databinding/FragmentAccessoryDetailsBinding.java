/*
 * Holds typed references to the views of the accessory details layout so callers do not have to
 * look them up again. Each inflate overload builds the layout and passes its root to bind. A
 * caller with an already inflated root can call bind directly. bind finds ten child views by id
 * and creates the holder only when all of them are present. If one is missing, it throws an
 * exception that names that id, so an instance never carries a null view field.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.view.ColorArcProgressBar;

public final class FragmentAccessoryDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout, so a root of any other
   * type fails with a ClassCastException before construction.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final Button checkUpdate;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ColorArcProgressBar healthBar;

  @NonNull
  public final TextView history;

  @NonNull
  public final TextView mac;

  @NonNull
  public final TextView manufacturer;

  @NonNull
  public final TextView model;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView version;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private FragmentAccessoryDetailsBinding(@NonNull LinearLayout rootLayout,
      @NonNull Button checkUpdate, @NonNull TextView deviceName,
      @NonNull ColorArcProgressBar healthBar, @NonNull TextView history, @NonNull TextView mac,
      @NonNull TextView manufacturer, @NonNull TextView model, @NonNull TextView toolBarTitle,
      @NonNull Toolbar toolbar, @NonNull TextView version) {
    this.rootLayout = rootLayout;
    this.checkUpdate = checkUpdate;
    this.deviceName = deviceName;
    this.healthBar = healthBar;
    this.history = history;
    this.mac = mac;
    this.manufacturer = manufacturer;
    this.model = model;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentAccessoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccessoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off here so the call returns the layout's own root rather than the
    // parent. Passing parent still lets the root take its layout params from that container.
    View root = inflater.inflate(R.layout.fragment_accessory_details, parent, false);
    // Attaching is done by hand afterwards. Calling with attachToParent true and a null parent
    // throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccessoryDetailsBinding bind(@NonNull View rootView) {
    // id holds the current lookup so a missing view can be named in the exception.
    int id;
    // Each miss breaks out of this labeled block, and success returns from inside it, so reaching
    // the code after the block always means a view was absent. For example, if only version is
    // missing, id ends at R.id.version and the message names that resource.
    missingId: {
      id = R.id.check_update;
      Button checkUpdate = rootView.findViewById(id);
      if (checkUpdate == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.health_bar;
      ColorArcProgressBar healthBar = rootView.findViewById(id);
      if (healthBar == null) {
        break missingId;
      }

      id = R.id.history;
      TextView history = rootView.findViewById(id);
      if (history == null) {
        break missingId;
      }

      id = R.id.mac;
      TextView mac = rootView.findViewById(id);
      if (mac == null) {
        break missingId;
      }

      id = R.id.manufacturer;
      TextView manufacturer = rootView.findViewById(id);
      if (manufacturer == null) {
        break missingId;
      }

      id = R.id.model;
      TextView model = rootView.findViewById(id);
      if (model == null) {
        break missingId;
      }

      id = R.id.tool_bar_title;
      TextView toolBarTitle = rootView.findViewById(id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      // The root cast happens only after all ten lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new FragmentAccessoryDetailsBinding((LinearLayout) rootView, checkUpdate, deviceName,
          healthBar, history, mac, manufacturer, model, toolBarTitle, toolbar, version);
    }
    // Turns the numeric id into its package:type/name form for the message. This throws
    // Resources.NotFoundException if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
