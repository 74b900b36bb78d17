/*
 * Wraps the root LinearLayout of the view_accessories_list layout and exposes twelve of the views
 * inside it as final fields, so callers reach them without lookups of their own. Both inflate
 * overloads build the view tree and hand it to bind, which looks up each required id in a fixed
 * order and constructs the holder only once all are found. A missing view aborts with a
 * NullPointerException naming the first absent id, so a holder built by bind has no null fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class ViewAccessoriesListBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final LinearLayout llBottomMenu;

    @NonNull
    public final LinearLayout llRefresh;

    @NonNull
    public final LinearLayout llStop;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final TextView textView8;

    @NonNull
    public final TextView textView9;

    @NonNull
    public final ConstraintLayout viewBg;

    @NonNull
    public final ConstraintLayout viewContent;

    /**
     * Private, so the only instances are those bind creates after checking every argument against
     * null.
     */
    private ViewAccessoriesListBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogTitle,
                                       @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull LinearLayout llBottomMenu,
                                       @NonNull LinearLayout llRefresh, @NonNull LinearLayout llStop,
                                       @NonNull RecyclerView recyclerView, @NonNull TextView textView7,
                                       @NonNull TextView textView8, @NonNull TextView textView9,
                                       @NonNull ConstraintLayout viewBg, @NonNull ConstraintLayout viewContent) {
        this.rootView = rootView;
        this.dialogTitle = dialogTitle;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.llBottomMenu = llBottomMenu;
        this.llRefresh = llRefresh;
        this.llStop = llStop;
        this.recyclerView = recyclerView;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.viewBg = viewBg;
        this.viewContent = viewContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAccessoriesListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout root gets no parent layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAccessoriesListBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attaching even when a parent is given, so the parent only supplies
        // layout params and attaching happens separately below; with attachToParent true, parent
        // must be non-null because addView is called on it directly.
        View root = inflater.inflate(R.layout.view_accessories_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAccessoriesListBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so breaking out of the labelled block leaves
        // id on the first view not found; the checks run in the order listed, e.g. if both
        // ll_refresh and recyclerView are absent, ll_refresh is reported.
        missingId: {
            id = R.id.dialog_title;
            // findViewById searches rootView and its descendants; the cast throws
            // ClassCastException if the id belongs to a view of another type.
            TextView dialogTitle = (TextView) rootView.findViewById(id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.imageView3;
            ImageView imageView3 = (ImageView) rootView.findViewById(id);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.imageView4;
            ImageView imageView4 = (ImageView) rootView.findViewById(id);
            if (imageView4 == null) {
                break missingId;
            }

            id = R.id.ll_bottom_menu;
            LinearLayout llBottomMenu = (LinearLayout) rootView.findViewById(id);
            if (llBottomMenu == null) {
                break missingId;
            }

            id = R.id.ll_refresh;
            LinearLayout llRefresh = (LinearLayout) rootView.findViewById(id);
            if (llRefresh == null) {
                break missingId;
            }

            id = R.id.ll_stop;
            LinearLayout llStop = (LinearLayout) rootView.findViewById(id);
            if (llStop == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.textView7;
            TextView textView7 = (TextView) rootView.findViewById(id);
            if (textView7 == null) {
                break missingId;
            }

            id = R.id.textView8;
            TextView textView8 = (TextView) rootView.findViewById(id);
            if (textView8 == null) {
                break missingId;
            }

            id = R.id.textView9;
            TextView textView9 = (TextView) rootView.findViewById(id);
            if (textView9 == null) {
                break missingId;
            }

            id = R.id.view_bg;
            ConstraintLayout viewBg = (ConstraintLayout) rootView.findViewById(id);
            if (viewBg == null) {
                break missingId;
            }

            id = R.id.view_content;
            ConstraintLayout viewContent = (ConstraintLayout) rootView.findViewById(id);
            if (viewContent == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the cast throws ClassCastException
            // if rootView is not a LinearLayout.
            return new ViewAccessoriesListBinding((LinearLayout) rootView, dialogTitle, imageView3,
                    imageView4, llBottomMenu, llRefresh, llStop, recyclerView, textView7, textView8,
                    textView9, viewBg, viewContent);
        }
        // The local String shares the label's name without clashing, since Java keeps labels in a
        // separate namespace; getResourceName turns the numeric id into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
