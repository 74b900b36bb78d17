/*
 * Wraps the public recommend container layout, whose root FrameLayout is itself the content
 * container, so both fields refer to the same view. The inflate overloads inflate the layout and
 * hand the root to bind, which needs no id lookup.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

import java.util.Objects;

public final class FragmentPublicRecommendContainerBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final FrameLayout contentContainer;

    private FragmentPublicRecommendContainerBinding(@NonNull FrameLayout rootLayout,
            @NonNull FrameLayout contentContainer) {
        this.rootLayout = rootLayout;
        this.contentContainer = contentContainer;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentPublicRecommendContainerBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPublicRecommendContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. Attaching happens below and needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.fragment_public_recommend_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPublicRecommendContainerBinding bind(@NonNull View rootView) {
        // A null rootView fails here with a NullPointerException whose message is rootView, before
        // any cast runs.
        Objects.requireNonNull(rootView, "rootView");

        // There is no child lookup because the root itself is the container. A root that is not a
        // FrameLayout throws ClassCastException.
        FrameLayout contentContainer = (FrameLayout) rootView;

        return new FragmentPublicRecommendContainerBinding((FrameLayout) rootView,
                contentContainer);
    }
}
