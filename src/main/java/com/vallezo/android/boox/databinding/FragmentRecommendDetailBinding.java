/*
 * Holds the views of the fragment_recommend_detail layout, a LinearLayout root with two
 * RecyclerViews and a SwipeRefreshLayout, in one object. It is built either by inflating the
 * layout or by binding an existing view tree, and a required view that can't be found stops
 * construction with an exception naming it.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class FragmentRecommendDetailBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerViewChild;

    @NonNull
    public final RecyclerView recyclerViewParent;

    @NonNull
    public final SwipeRefreshLayout swipeLayout;

    private FragmentRecommendDetailBinding(@NonNull LinearLayout rootView,
                                           @NonNull RecyclerView recyclerViewChild,
                                           @NonNull RecyclerView recyclerViewParent,
                                           @NonNull SwipeRefreshLayout swipeLayout) {
        this.rootView = rootView;
        this.recyclerViewChild = recyclerViewChild;
        this.recyclerViewParent = recyclerViewParent;
        this.swipeLayout = swipeLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRecommendDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the layout is inflated without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRecommendDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the returned view is the layout's own root and not
        // the parent. When attachToParent is true the root is added afterwards, which needs a
        // non-null parent or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_recommend_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecommendDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so breaking out of this block leaves id
        // naming the first missing view, checked in the order child list, parent list, swipe
        // layout.
        missingId: {
            id = R.id.recycler_view_child;
            RecyclerView recyclerViewChild = rootView.findViewById(id);
            if (recyclerViewChild == null) {
                break missingId;
            }

            id = R.id.recycler_view_parent;
            RecyclerView recyclerViewParent = rootView.findViewById(id);
            if (recyclerViewParent == null) {
                break missingId;
            }

            id = R.id.swipeLayout;
            SwipeRefreshLayout swipeLayout = rootView.findViewById(id);
            if (swipeLayout == null) {
                break missingId;
            }

            // The cast needs the given root to be a LinearLayout, otherwise it throws
            // ClassCastException.
            return new FragmentRecommendDetailBinding((LinearLayout) rootView, recyclerViewChild,
                    recyclerViewParent, swipeLayout);
        }
        // getResourceName turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
