/*
 * Holds the root ConstraintLayout of view_accessories_list_item with typed references to two
 * TextViews and one plain View inside it. Both inflate overloads build the tree and pass it to
 * bind, which checks each id in turn and either constructs the holder or throws a
 * NullPointerException naming the first missing id.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class ViewAccessoriesListItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView accessoriesName;

    @NonNull
    public final TextView accessoriesStatus;

    /**
     * Typed as plain View, so bind looks it up with no cast and accepts any view type under this
     * id.
     */
    @NonNull
    public final View view6;

    private ViewAccessoriesListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView accessoriesName,
                                       @NonNull TextView accessoriesStatus, @NonNull View view6) {
        this.rootView = rootView;
        this.accessoriesName = accessoriesName;
        this.accessoriesStatus = accessoriesStatus;
        this.view6 = view6;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAccessoriesListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the item root gets no parent layout params; the three-argument overload
        // accepts one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAccessoriesListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; attaching is left to addView below, so a null parent with
        // attachToParent true throws.
        View root = inflater.inflate(R.layout.view_accessories_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAccessoriesListItemBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that after a break it names the absent view; lookups run
        // accessoriesName, accessoriesStatus, then view6.
        missingId: {
            id = R.id.accessoriesName;
            TextView accessoriesName = (TextView) rootView.findViewById(id);
            if (accessoriesName == null) {
                break missingId;
            }

            id = R.id.accessoriesStatus;
            TextView accessoriesStatus = (TextView) rootView.findViewById(id);
            if (accessoriesStatus == null) {
                break missingId;
            }

            id = R.id.view6;
            View view6 = rootView.findViewById(id);
            if (view6 == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout.
            return new ViewAccessoriesListItemBinding((ConstraintLayout) rootView, accessoriesName,
                    accessoriesStatus, view6);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
