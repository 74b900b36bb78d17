/*
 * View binding for the gift card info layout: it finds five text views by ID and holds them with
 * the root ConstraintLayout. inflate loads the layout and passes the root to bind. bind returns an
 * instance only when every ID is found, and otherwise throws naming the first one missing.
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

/**
 * Fields are final and set once through the private constructor, which only bind calls.
 */
public final class ViewGiftCenterGiftInfoBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvCopy;

    @NonNull
    public final TextView tvGiftCardNum;

    @NonNull
    public final TextView tvPassword;

    @NonNull
    public final TextView tvReceiveDate;

    @NonNull
    public final TextView tvVerificationCode;

    private ViewGiftCenterGiftInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvCopy, @NonNull TextView tvGiftCardNum,
            @NonNull TextView tvPassword, @NonNull TextView tvReceiveDate,
            @NonNull TextView tvVerificationCode) {
        this.rootView = rootView;
        this.tvCopy = tvCopy;
        this.tvGiftCardNum = tvGiftCardNum;
        this.tvPassword = tvPassword;
        this.tvReceiveDate = tvReceiveDate;
        this.tvVerificationCode = tvVerificationCode;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewGiftCenterGiftInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewGiftCenterGiftInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attaching is done by addView, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.view_gift_center_gift_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run in a fixed order: copy, card number, password, receive date, verification
     * code.
     */
    @NonNull
    public static ViewGiftCenterGiftInfoBinding bind(@NonNull View rootView) {
        int id;
        // If tv_copy is found but tv_gift_card_num is not, id still holds the card number ID when
        // the block exits.
        missingId: {
            id = R.id.tv_copy;
            TextView tvCopy = rootView.findViewById(id);
            if (tvCopy == null) {
                break missingId;
            }

            id = R.id.tv_gift_card_num;
            TextView tvGiftCardNum = rootView.findViewById(id);
            if (tvGiftCardNum == null) {
                break missingId;
            }

            id = R.id.tv_password;
            TextView tvPassword = rootView.findViewById(id);
            if (tvPassword == null) {
                break missingId;
            }

            id = R.id.tv_receive_date;
            TextView tvReceiveDate = rootView.findViewById(id);
            if (tvReceiveDate == null) {
                break missingId;
            }

            id = R.id.tv_verification_code;
            TextView tvVerificationCode = rootView.findViewById(id);
            if (tvVerificationCode == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ViewGiftCenterGiftInfoBinding((ConstraintLayout) rootView, tvCopy,
                    tvGiftCardNum, tvPassword, tvReceiveDate, tvVerificationCode);
        }
        // Reached only through a break, so id is the ID that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
