/*
 * Wraps the reader fragment's layout as a view binding. inflate builds the view tree from
 * R.layout.fragment_reader and hands its root to bind, which finds ten child views by id and
 * passes them with the root to the private constructor. Every field is final and set once, so a
 * binding reflects the views present when bind ran. bind fails fast with a NullPointerException
 * naming the first id it could not find, so an instance is only built when every view is present.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vallezo.android.boox.R;

public final class FragmentReaderBinding implements ViewBinding {

  /**
   * Kept private and exposed only through getRoot; bind casts the supplied view to LinearLayout
   * before it is stored here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionBarLayout;

  @NonNull
  public final RelativeLayout btActionsLayout;

  @NonNull
  public final RecyclerView contentView;

  @NonNull
  public final TextView contextMenuTv;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final TextView libraryStack;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final FrameLayout syncStatusLayout;

  /**
   * Private, so bind is the only way to get an instance, and by then every argument has been
   * checked for null.
   */
  private FragmentReaderBinding(@NonNull LinearLayout rootView,
                                @NonNull LinearLayout actionBarLayout,
                                @NonNull RelativeLayout btActionsLayout,
                                @NonNull RecyclerView contentView, @NonNull TextView contextMenuTv,
                                @NonNull FloatingActionButton fab, @NonNull ImageView ivMore,
                                @NonNull ImageView ivSearch, @NonNull TextView libraryStack,
                                @NonNull SwipeRefreshLayout swipeLayout,
                                @NonNull FrameLayout syncStatusLayout) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.btActionsLayout = btActionsLayout;
    this.contentView = contentView;
    this.contextMenuTv = contextMenuTv;
    this.fab = fab;
    this.ivMore = ivMore;
    this.ivSearch = ivSearch;
    this.libraryStack = libraryStack;
    this.swipeLayout = swipeLayout;
    this.syncStatusLayout = syncStatusLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the layout root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReaderBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the returned view is the layout root itself rather than
    // the parent, which bind needs; attaching, if asked for, is done by hand below.
    View root = inflater.inflate(R.layout.fragment_reader, parent, false);
    // Passing true with a null parent throws a NullPointerException here, since parent is used
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReaderBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the id of the first one not found is reported.
    int id;
    // Each break leaves this block and skips the return, landing on the error path with id still
    // holding the id that just failed; for example, if content_view is missing, the lookups stop
    // there and the message names it even if later views are missing too.
    missingId: {
      id = R.id.action_bar_layout;
      LinearLayout actionBarLayout = rootView.findViewById(id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.bt_actions_layout;
      RelativeLayout btActionsLayout = rootView.findViewById(id);
      if (btActionsLayout == null) {
        break missingId;
      }

      id = R.id.content_view;
      RecyclerView contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.context_menu_tv;
      TextView contextMenuTv = rootView.findViewById(id);
      if (contextMenuTv == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.library_stack;
      TextView libraryStack = rootView.findViewById(id);
      if (libraryStack == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = rootView.findViewById(id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.sync_status_layout;
      FrameLayout syncStatusLayout = rootView.findViewById(id);
      if (syncStatusLayout == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new FragmentReaderBinding((LinearLayout) rootView, actionBarLayout, btActionsLayout,
          contentView, contextMenuTv, fab, ivMore, ivSearch, libraryStack, swipeLayout,
          syncStatusLayout);
    }
    // getResourceName gives the full package:type/entry name, so the message points to the exact
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
