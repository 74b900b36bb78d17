/*
 * Holds direct references to the two ImageViews of the webpage_page_action layout, whose root must
 * be a LinearLayout. Both inflate methods create the layout and hand it to bind. bind looks up
 * each child by id and throws at once if one is absent. Callers then read next and prev or take
 * the root.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class WebpagePageActionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView next;

    @NonNull
    public final ImageView prev;

    private WebpagePageActionBinding(@NonNull LinearLayout rootView, @NonNull ImageView next,
                                     @NonNull ImageView prev) {
        this.rootView = rootView;
        this.next = next;
        this.prev = prev;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebpagePageActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebpagePageActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflated with attachToParent false so the parent only supplies layout params; attaching
        // is done by addView below when requested.
        View root = inflater.inflate(R.layout.webpage_page_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebpagePageActionBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the last looked-up resource id, so breaking out of the block leaves it pointing
        // at the view that was not found.
        missingId: {
            id = R.id.next;
            ImageView next = rootView.findViewById(id);
            if (next == null) {
                break missingId;
            }

            id = R.id.prev;
            ImageView prev = rootView.findViewById(id);
            if (prev == null) {
                break missingId;
            }

            return new WebpagePageActionBinding((LinearLayout) rootView, next, prev);
        }
        // Turns the id into its resource name for the exception message, e.g. the name of
        // R.id.prev when only next exists.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
