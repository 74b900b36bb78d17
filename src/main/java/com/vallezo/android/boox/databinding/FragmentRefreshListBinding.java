/*
 * Holds the views of the fragment_refresh_list layout: a toolbar with its title, a search row with
 * an edit text and a close image, and a RecyclerView under a SwipeRefreshLayout. Callers reach
 * each view through a public final field. The binding comes from inflating the layout or from an
 * existing tree passed to bind, which checks every required view and throws NullPointerException
 * naming the first one it can't find.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class FragmentRefreshListBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot, typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final RecyclerView contentView;

    @NonNull
    public final AppCompatEditText input;

    @NonNull
    public final LinearLayout searchInputLayout;

    @NonNull
    public final SwipeRefreshLayout swipeLayout;

    @NonNull
    public final TextView toolBarTitle;

    @NonNull
    public final Toolbar toolbar;

    private FragmentRefreshListBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
                                       @NonNull RecyclerView contentView,
                                       @NonNull AppCompatEditText input,
                                       @NonNull LinearLayout searchInputLayout,
                                       @NonNull SwipeRefreshLayout swipeLayout,
                                       @NonNull TextView toolBarTitle, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.close = close;
        this.contentView = contentView;
        this.input = input;
        this.searchInputLayout = searchInputLayout;
        this.swipeLayout = swipeLayout;
        this.toolBarTitle = toolBarTitle;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRefreshListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used, so the root view gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRefreshListBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflating with attachToParent false keeps the returned view the layout root. Adding it
        // only afterwards means a true attachToParent needs a non-null parent, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_refresh_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRefreshListBinding bind(@NonNull View rootView) {
        int id;
        // Seven lookups run in a fixed order: close, content_view, input, search_input_layout,
        // swipeLayout, tool_bar_title, toolbar. Each one sets id first, so a break leaves id
        // naming the first view not found, and later views are not searched.
        missingId: {
            id = R.id.close;
            ImageView close = rootView.findViewById(id);
            if (close == null) {
                break missingId;
            }

            id = R.id.content_view;
            RecyclerView contentView = rootView.findViewById(id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.input;
            AppCompatEditText input = rootView.findViewById(id);
            if (input == null) {
                break missingId;
            }

            id = R.id.search_input_layout;
            LinearLayout searchInputLayout = rootView.findViewById(id);
            if (searchInputLayout == null) {
                break missingId;
            }

            id = R.id.swipeLayout;
            SwipeRefreshLayout swipeLayout = rootView.findViewById(id);
            if (swipeLayout == null) {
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

            // The root must be a LinearLayout, otherwise the cast throws ClassCastException even
            // when every child view was found.
            return new FragmentRefreshListBinding((LinearLayout) rootView, close, contentView, input,
                    searchInputLayout, swipeLayout, toolBarTitle, toolbar);
        }
        // The id left by the break is turned into its resource name so the exception states which
        // view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
