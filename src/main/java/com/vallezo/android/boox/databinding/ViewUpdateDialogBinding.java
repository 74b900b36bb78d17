/*
 * Holds typed references to the views of the update dialog layout so callers need no findViewById
 * calls of their own. Callers get an instance from an inflate overload, which inflates the layout
 * and hands the root to bind, or they call bind on a view tree that is already inflated. bind
 * looks up each child view by id and fails at once, naming the first view it cannot find, so a
 * constructed binding has all ten child fields non-null. The root must be a ConstraintLayout,
 * because bind casts it to one.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class ViewUpdateDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final CheckBox checkBoxNotShowTips;

    @NonNull
    public final ScrollView contentLayout;

    @NonNull
    public final ImageView imageView7;

    @NonNull
    public final RelativeLayout imageView7Csl;

    @NonNull
    public final TextView textView15;

    @NonNull
    public final TextView tvCancelSubmit;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUpdateNowSubmit;

    @NonNull
    public final TextView tvVersionCode;

    /**
     * Private, so every instance comes through bind, which has already checked each view against
     * null.
     */
    private ViewUpdateDialogBinding(@NonNull ConstraintLayout root, @NonNull CheckBox checkBoxNotShowTips,
            @NonNull ScrollView contentLayout, @NonNull ImageView imageView7,
            @NonNull RelativeLayout imageView7Csl, @NonNull TextView textView15,
            @NonNull TextView tvCancelSubmit, @NonNull TextView tvContent, @NonNull TextView tvTitle,
            @NonNull TextView tvUpdateNowSubmit, @NonNull TextView tvVersionCode) {
        this.root = root;
        this.checkBoxNotShowTips = checkBoxNotShowTips;
        this.contentLayout = contentLayout;
        this.imageView7 = imageView7;
        this.imageView7Csl = imageView7Csl;
        this.textView15 = textView15;
        this.tvCancelSubmit = tvCancelSubmit;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.tvUpdateNowSubmit = tvUpdateNowSubmit;
        this.tvVersionCode = tvVersionCode;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewUpdateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attachToRoot false so the inflater can build layout params
        // from it; the add is then done here only when requested, and in that case parent must be
        // non-null.
        View root = inflater.inflate(R.layout.view_update_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewUpdateDialogBinding bind(@NonNull View rootView) {
        // Set to each view's id just before that view's lookup, so after a break it still holds
        // the id of the first view that was missing.
        int id;
        // A break leaves this labeled block, skips the return and falls through to the exception;
        // only when every lookup succeeds does the method return from inside the block.
        missingId: {
            id = R.id.check_box_not_show_tips;
            CheckBox checkBoxNotShowTips = (CheckBox) rootView.findViewById(id);
            if (checkBoxNotShowTips == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ScrollView contentLayout = (ScrollView) rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.imageView7;
            ImageView imageView7 = (ImageView) rootView.findViewById(id);
            if (imageView7 == null) {
                break missingId;
            }

            id = R.id.imageView7_csl;
            RelativeLayout imageView7Csl = (RelativeLayout) rootView.findViewById(id);
            if (imageView7Csl == null) {
                break missingId;
            }

            id = R.id.textView15;
            TextView textView15 = (TextView) rootView.findViewById(id);
            if (textView15 == null) {
                break missingId;
            }

            id = R.id.tv_cancel_submit;
            TextView tvCancelSubmit = (TextView) rootView.findViewById(id);
            if (tvCancelSubmit == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = (TextView) rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_update_now_submit;
            TextView tvUpdateNowSubmit = (TextView) rootView.findViewById(id);
            if (tvUpdateNowSubmit == null) {
                break missingId;
            }

            id = R.id.tv_version_code;
            TextView tvVersionCode = (TextView) rootView.findViewById(id);
            if (tvVersionCode == null) {
                break missingId;
            }

            // The root is cast here, so a root that is not a ConstraintLayout throws
            // ClassCastException rather than a missing-view error.
            return new ViewUpdateDialogBinding((ConstraintLayout) rootView, checkBoxNotShowTips, contentLayout,
                    imageView7, imageView7Csl, textView15, tvCancelSubmit, tvContent, tvTitle, tvUpdateNowSubmit,
                    tvVersionCode);
        }
        // Turns the failing id into its full resource name, of the form package:id/entry, for
        // example ending in id/tv_title when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
