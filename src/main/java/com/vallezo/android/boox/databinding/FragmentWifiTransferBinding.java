/*
 * Gives typed, non-null references to the views of the Wi-Fi transfer fragment layout so callers
 * skip repeated lookups. Callers get an instance either from inflate, which inflates the layout
 * and hands the result to bind, or by calling bind directly on a view tree they already have. bind
 * looks up each of the thirteen child views by ID and fails fast with a descriptive exception if
 * any is absent. Every field is final and set once in the private constructor, so an instance
 * stays tied to the single view tree it was built from.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vallezo.android.boox.R;

public final class FragmentWifiTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contextMenuTv;

  @NonNull
  public final TextView currentWifi;

  @NonNull
  public final TextView deviceIp;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView imgVBg;

  @NonNull
  public final ImageView ivSelection;

  @NonNull
  public final LinearLayout llEmptyTips;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final View view7;

  @NonNull
  public final View view8;

  /**
   * Private so that every instance passes through bind, which guarantees that no argument is null.
   */
  private FragmentWifiTransferBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contextMenuTv, @NonNull TextView currentWifi, @NonNull TextView deviceIp,
      @NonNull FloatingActionButton fab, @NonNull ImageView imgVBg, @NonNull ImageView ivSelection,
      @NonNull LinearLayout llEmptyTips, @NonNull RecyclerView recyclerview,
      @NonNull TextView textView19, @NonNull TextView textView2, @NonNull TextView textView6,
      @NonNull View view7, @NonNull View view8) {
    this.rootView = rootView;
    this.contextMenuTv = contextMenuTv;
    this.currentWifi = currentWifi;
    this.deviceIp = deviceIp;
    this.fab = fab;
    this.imgVBg = imgVBg;
    this.ivSelection = ivSelection;
    this.llEmptyTips = llEmptyTips;
    this.recyclerview = recyclerview;
    this.textView19 = textView19;
    this.textView2 = textView2;
    this.textView6 = textView6;
    this.view7 = view7;
    this.view8 = view8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false, so the returned view is the layout
    // root itself and not the parent; attaching is done by hand below. If attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_wifi_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiTransferBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the code after the block can name the view that
    // was missing.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor and reaching
    // the exception below. The first missing view ends the search, so only that one is reported.
    missingId: {
      id = R.id.context_menu_tv;
      TextView contextMenuTv = rootView.findViewById(id);
      if (contextMenuTv == null) {
        break missingId;
      }

      id = R.id.current_wifi;
      TextView currentWifi = rootView.findViewById(id);
      if (currentWifi == null) {
        break missingId;
      }

      id = R.id.device_ip;
      TextView deviceIp = rootView.findViewById(id);
      if (deviceIp == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.imgV_bg;
      ImageView imgVBg = rootView.findViewById(id);
      if (imgVBg == null) {
        break missingId;
      }

      id = R.id.iv_selection;
      ImageView ivSelection = rootView.findViewById(id);
      if (ivSelection == null) {
        break missingId;
      }

      id = R.id.ll_empty_tips;
      LinearLayout llEmptyTips = rootView.findViewById(id);
      if (llEmptyTips == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = rootView.findViewById(id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = rootView.findViewById(id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.view8;
      View view8 = rootView.findViewById(id);
      if (view8 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with a
      // ClassCastException.
      return new FragmentWifiTransferBinding((LinearLayout) rootView, contextMenuTv, currentWifi,
          deviceIp, fab, imgVBg, ivSelection, llEmptyTips, recyclerview, textView19, textView2,
          textView6, view7, view8);
    }
    // Converts the numeric ID to its resource name so the message shows which view is missing, for
    // example a layout edit that dropped device_ip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
