/*
 * Holds the root LinearLayout of view_alert_dialog together with nine views inside it: four
 * TextViews, a ScrollView, two FrameLayouts and two plain Views. Both inflate overloads funnel
 * into bind, which finds every id in a fixed order and builds the holder only when all nine are
 * present. Otherwise it throws a NullPointerException naming the first missing id, so a holder
 * built by bind never carries a null field.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class ViewAlertDialogBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout bottomBts;

    @NonNull
    public final ScrollView content;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvDialogMessage;

    @NonNull
    public final TextView tvDialogTitle;

    @NonNull
    public final TextView tvOk;

    /**
     * view11 and view12 are plain View, so bind does no cast for them and any view type with these
     * ids is accepted.
     */
    @NonNull
    public final View view11;

    @NonNull
    public final View view12;

    /**
     * Private; only bind calls it, after a null check on every argument.
     */
    private ViewAlertDialogBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bottomBts,
                                   @NonNull ScrollView content, @NonNull FrameLayout contentContainer,
                                   @NonNull TextView tvCancel, @NonNull TextView tvDialogMessage,
                                   @NonNull TextView tvDialogTitle, @NonNull TextView tvOk,
                                   @NonNull View view11, @NonNull View view12) {
        this.rootView = rootView;
        this.bottomBts = bottomBts;
        this.content = content;
        this.contentContainer = contentContainer;
        this.tvCancel = tvCancel;
        this.tvDialogMessage = tvDialogMessage;
        this.tvDialogTitle = tvDialogTitle;
        this.tvOk = tvOk;
        this.view11 = view11;
        this.view12 = view12;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no parent layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false and attaches separately below; attachToParent true needs a
        // non-null parent, since addView is called on it directly.
        View root = inflater.inflate(R.layout.view_alert_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAlertDialogBinding bind(@NonNull View rootView) {
        int id;
        // Before each lookup id takes the next resource id, so a break leaves id on the first view
        // not found; lookups follow the order bottom_bts, content, content_container, tv_cancel,
        // tv_dialog_message, tv_dialog_title, tv_ok, view11, view12.
        missingId: {
            id = R.id.bottom_bts;
            FrameLayout bottomBts = (FrameLayout) rootView.findViewById(id);
            if (bottomBts == null) {
                break missingId;
            }

            id = R.id.content;
            // The cast throws ClassCastException if the view with this id is not a ScrollView.
            ScrollView content = (ScrollView) rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.content_container;
            FrameLayout contentContainer = (FrameLayout) rootView.findViewById(id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = (TextView) rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_dialog_message;
            TextView tvDialogMessage = (TextView) rootView.findViewById(id);
            if (tvDialogMessage == null) {
                break missingId;
            }

            id = R.id.tv_dialog_title;
            TextView tvDialogTitle = (TextView) rootView.findViewById(id);
            if (tvDialogTitle == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            TextView tvOk = (TextView) rootView.findViewById(id);
            if (tvOk == null) {
                break missingId;
            }

            id = R.id.view11;
            View view11 = rootView.findViewById(id);
            if (view11 == null) {
                break missingId;
            }

            id = R.id.view12;
            View view12 = rootView.findViewById(id);
            if (view12 == null) {
                break missingId;
            }

            // Every lookup succeeded by this point; the root cast needs rootView to be a
            // LinearLayout.
            return new ViewAlertDialogBinding((LinearLayout) rootView, bottomBts, content,
                    contentContainer, tvCancel, tvDialogMessage, tvDialogTitle, tvOk, view11, view12);
        }
        // Converts the numeric id left by the break into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
