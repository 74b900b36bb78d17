/*
 * Holds direct references to the recycler list and swipe-refresh container of the public recommend
 * layout, whose root is a FrameLayout. Both inflate overloads inflate the layout and pass the root
 * to bind. bind looks up each view by id and either builds the holder or throws an exception
 * naming the first id it could not find.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class FragmentPublicRecommendBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeLayout;

    private FragmentPublicRecommendBinding(@NonNull FrameLayout rootLayout,
            @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeLayout) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.swipeLayout = swipeLayout;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentPublicRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPublicRecommendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attach to false lets the inflater give the root the
        // parent's layout params. Attaching is done separately below, so parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_public_recommend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPublicRecommendBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id looked up, so breaking out of this block leaves the missing
        // one there for the error message.
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipeLayout;
            SwipeRefreshLayout swipeLayout = rootView.findViewById(id);
            if (swipeLayout == null) {
                break missingId;
            }

            // Casting rootView throws ClassCastException if the root is not a FrameLayout.
            return new FragmentPublicRecommendBinding((FrameLayout) rootView, recyclerView,
                    swipeLayout);
        }
        // getResourceName gives a package:type/entry name. For example, it ends in id/swipeLayout
        // when only the second lookup fails.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
