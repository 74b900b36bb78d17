/*
 * Holds references to the views of the gift-center verification-code dialog layout, whose root is
 * a ConstraintLayout. The inflate overloads inflate that layout and pass the root to bind. bind
 * looks up each child view by id and either builds the binding or throws if any view is absent.
 * Callers then read the public fields, such as the code EditText and the TextViews under tv_cancel
 * and tv_ok, and use getRoot for the whole dialog view.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class ViewGiftCenterInputVerifyCodeDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView textView17;

    @NonNull
    public final TextView textView18;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvOk;

    @NonNull
    public final EditText tvVerificationCode;

    @NonNull
    public final View view11;

    @NonNull
    public final View view12;

    private ViewGiftCenterInputVerifyCodeDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView17, @NonNull TextView textView18, @NonNull TextView tvCancel, @NonNull TextView tvOk, @NonNull EditText tvVerificationCode, @NonNull View view11, @NonNull View view12) {
        this.rootView = rootView;
        this.textView17 = textView17;
        this.textView18 = textView18;
        this.tvCancel = tvCancel;
        this.tvOk = tvOk;
        this.tvVerificationCode = tvVerificationCode;
        this.view11 = view11;
        this.view12 = view12;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewGiftCenterInputVerifyCodeDialogBinding bind(@NonNull View view) {
        // id always holds the resource id of the view being looked up, so when a lookup fails the
        // exception below names exactly that view. For example, if tv_ok is absent, id is still
        // R.id.tv_ok when the chain falls through.
        int id = R.id.textView17;
        TextView rootView = (TextView) view.findViewById(R.id.textView17);
        if (rootView != null) {
            id = R.id.textView18;
            TextView rootView2 = (TextView) view.findViewById(R.id.textView18);
            if (rootView2 != null) {
                id = R.id.tv_cancel;
                TextView rootView3 = (TextView) view.findViewById(R.id.tv_cancel);
                if (rootView3 != null) {
                    id = R.id.tv_ok;
                    TextView rootView4 = (TextView) view.findViewById(R.id.tv_ok);
                    if (rootView4 != null) {
                        id = R.id.tv_verification_code;
                        EditText rootView5 = (EditText) view.findViewById(R.id.tv_verification_code);
                        if (rootView5 != null) {
                            id = R.id.view11;
                            View rootView6 = view.findViewById(R.id.view11);
                            if (rootView6 != null) {
                                id = R.id.view12;
                                View rootView7 = view.findViewById(R.id.view12);
                                if (rootView7 != null) {
                                    // The root itself is cast to ConstraintLayout, so bind throws
                                    // ClassCastException if it is handed a view of another type.
                                    return new ViewGiftCenterInputVerifyCodeDialogBinding((ConstraintLayout) view, rootView, rootView2, rootView3, rootView4, rootView5, rootView6, rootView7);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ViewGiftCenterInputVerifyCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewGiftCenterInputVerifyCodeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false, so the parent only supplies layout
        // parameters; attaching is done explicitly below.
        View root = inflater.inflate(R.layout.view_gift_center_input_verify_code_dialog, parent, false);
        // When attaching, parent must be non-null despite the @Nullable annotation, because
        // addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
