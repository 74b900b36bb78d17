/*
 * Holds references to the push screen's toolbar pieces, list, refresh container, floating button
 * and folder-path text, under a LinearLayout root. Inflation goes through the two inflate
 * overloads into bind. bind finds ten views by id in a fixed order and builds the holder only when
 * every one exists; the first missing view ends the search with an exception naming it. Callers
 * use the public final fields directly and getRoot for the view to show.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vallezo.android.boox.R;

public final class FragmentPushBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout actionBarLayout;

    @NonNull
    public final TextView contextMenuTv;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final ImageView ivSearch;

    @NonNull
    public final LinearLayout llToolbarTail;

    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final SwipeRefreshLayout swipeLayout;

    @NonNull
    public final TextView webFolderStack;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private FragmentPushBinding(@NonNull LinearLayout rootLayout,
            @NonNull LinearLayout actionBarLayout, @NonNull TextView contextMenuTv,
            @NonNull FloatingActionButton fab, @NonNull ImageView ivBack, @NonNull ImageView ivMore,
            @NonNull ImageView ivSearch, @NonNull LinearLayout llToolbarTail,
            @NonNull RecyclerView recyclerview, @NonNull SwipeRefreshLayout swipeLayout,
            @NonNull TextView webFolderStack) {
        this.rootLayout = rootLayout;
        this.actionBarLayout = actionBarLayout;
        this.contextMenuTv = contextMenuTv;
        this.fab = fab;
        this.ivBack = ivBack;
        this.ivMore = ivMore;
        this.ivSearch = ivSearch;
        this.llToolbarTail = llToolbarTail;
        this.recyclerview = recyclerview;
        this.swipeLayout = swipeLayout;
        this.webFolderStack = webFolderStack;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentPushBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPushBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against parent for its layout params but attached only by the
        // check below. With attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_push, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPushBinding bind(@NonNull View rootView) {
        // Each step writes id before its lookup, so when a check breaks out, id names the view
        // that was absent.
        int id;
        missingId: {
            // Lookup order decides which missing id is reported. If both fab and iv_back are
            // absent, the message names fab because it is checked first.
            id = R.id.action_bar_layout;
            LinearLayout actionBarLayout = rootView.findViewById(id);
            if (actionBarLayout == null) {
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

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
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

            id = R.id.ll_toolbar_tail;
            LinearLayout llToolbarTail = rootView.findViewById(id);
            if (llToolbarTail == null) {
                break missingId;
            }

            id = R.id.recyclerview;
            RecyclerView recyclerview = rootView.findViewById(id);
            if (recyclerview == null) {
                break missingId;
            }

            // The search starts from rootView and covers its whole subtree, including rootView
            // itself, returning the first match.
            id = R.id.swipeLayout;
            SwipeRefreshLayout swipeLayout = rootView.findViewById(id);
            if (swipeLayout == null) {
                break missingId;
            }

            id = R.id.web_folder_stack;
            TextView webFolderStack = rootView.findViewById(id);
            if (webFolderStack == null) {
                break missingId;
            }

            // rootView must be a LinearLayout. Any other root type throws ClassCastException here,
            // even when all ten views were found.
            return new FragmentPushBinding((LinearLayout) rootView, actionBarLayout, contextMenuTv,
                    fab, ivBack, ivMore, ivSearch, llToolbarTail, recyclerview, swipeLayout,
                    webFolderStack);
        }
        // Reached only through a break. The id resolves to its resource name, and the
        // NullPointerException carries that name in its message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
