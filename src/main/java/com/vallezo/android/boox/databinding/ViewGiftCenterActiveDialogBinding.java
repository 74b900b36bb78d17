/*
 * View binding for the gift card activation dialog layout: it finds six views by ID and holds them
 * with the root ConstraintLayout. inflate loads the layout and passes the root to bind. bind looks
 * up each ID in turn and builds the object only if all are found. Otherwise it throws a
 * NullPointerException naming the first missing ID.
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

/**
 * Fields are final and set once by the private constructor, so only bind can create an instance.
 */
public final class ViewGiftCenterActiveDialogBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText editTextPhone;

    @NonNull
    public final TextView textView17;

    @NonNull
    public final TextView textView18;

    @NonNull
    public final TextView textView20;

    @NonNull
    public final TextView tvActiveGiftCard;

    @NonNull
    public final TextView tvVerificationCode;

    private ViewGiftCenterActiveDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText editTextPhone, @NonNull TextView textView17,
            @NonNull TextView textView18, @NonNull TextView textView20,
            @NonNull TextView tvActiveGiftCard, @NonNull TextView tvVerificationCode) {
        this.rootView = rootView;
        this.editTextPhone = editTextPhone;
        this.textView17 = textView17;
        this.textView18 = textView18;
        this.textView20 = textView20;
        this.tvActiveGiftCard = tvActiveGiftCard;
        this.tvVerificationCode = tvVerificationCode;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewGiftCenterActiveDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller attaches the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewGiftCenterActiveDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached and added by hand; attachToParent true with a
        // null parent throws at addView.
        View root = inflater.inflate(R.layout.view_gift_center_active_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout, or the cast at the end throws ClassCastException.
     */
    @NonNull
    public static ViewGiftCenterActiveDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its ID, so on a break, id holds the one that failed. If
        // edit_text_phone is missing, the loop stops there and the message names that ID.
        missingId: {
            id = R.id.edit_text_phone;
            EditText editTextPhone = rootView.findViewById(id);
            if (editTextPhone == null) {
                break missingId;
            }

            id = R.id.textView17;
            TextView textView17 = rootView.findViewById(id);
            if (textView17 == null) {
                break missingId;
            }

            id = R.id.textView18;
            TextView textView18 = rootView.findViewById(id);
            if (textView18 == null) {
                break missingId;
            }

            id = R.id.textView20;
            TextView textView20 = rootView.findViewById(id);
            if (textView20 == null) {
                break missingId;
            }

            id = R.id.tv_active_gift_card;
            TextView tvActiveGiftCard = rootView.findViewById(id);
            if (tvActiveGiftCard == null) {
                break missingId;
            }

            id = R.id.tv_verification_code;
            TextView tvVerificationCode = rootView.findViewById(id);
            if (tvVerificationCode == null) {
                break missingId;
            }

            return new ViewGiftCenterActiveDialogBinding((ConstraintLayout) rootView, editTextPhone,
                    textView17, textView18, textView20, tvActiveGiftCard, tvVerificationCode);
        }
        // getResourceName turns the numeric ID into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
