/*
 * Holds the push read screen's views under a ConstraintLayout root. These are a content container,
 * a toolbar with back, search and more buttons, and a multi-select bar with quit, select-all and
 * selection-count controls. The inflate overloads inflate the layout and pass the root to bind.
 * bind looks up eleven views by id in a fixed order; if all exist it builds the holder, otherwise
 * it throws naming the first missing one.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class FragmentPushReadBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final TextView contextMenuTv;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final ImageView ivQuitMultiSelect;

    @NonNull
    public final ImageView ivSearch;

    @NonNull
    public final LinearLayout llToolbarTail;

    @NonNull
    public final LinearLayout multiSelectBar;

    /**
     * Declared as a LinearLayout. If the view with id toolbar were another type, the typed
     * assignment in bind would throw ClassCastException.
     */
    @NonNull
    public final LinearLayout toolbar;

    @NonNull
    public final TextView tvSelectAll;

    @NonNull
    public final TextView tvSelectionIndicator;

    /**
     * Private, so instances come only from bind after all eleven lookups succeed.
     */
    private FragmentPushReadBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull FrameLayout contentContainer, @NonNull TextView contextMenuTv,
            @NonNull ImageView ivBack, @NonNull ImageView ivMore,
            @NonNull ImageView ivQuitMultiSelect, @NonNull ImageView ivSearch,
            @NonNull LinearLayout llToolbarTail, @NonNull LinearLayout multiSelectBar,
            @NonNull LinearLayout toolbar, @NonNull TextView tvSelectAll,
            @NonNull TextView tvSelectionIndicator) {
        this.rootLayout = rootLayout;
        this.contentContainer = contentContainer;
        this.contextMenuTv = contextMenuTv;
        this.ivBack = ivBack;
        this.ivMore = ivMore;
        this.ivQuitMultiSelect = ivQuitMultiSelect;
        this.ivSearch = ivSearch;
        this.llToolbarTail = llToolbarTail;
        this.multiSelectBar = multiSelectBar;
        this.toolbar = toolbar;
        this.tvSelectAll = tvSelectAll;
        this.tvSelectionIndicator = tvSelectionIndicator;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentPushReadBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPushReadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. Attachment happens in the check below and requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_push_read, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPushReadBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so on a break it holds the id of the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.content_container;
            FrameLayout contentContainer = rootView.findViewById(id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.context_menu_tv;
            TextView contextMenuTv = rootView.findViewById(id);
            if (contextMenuTv == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView ivMore = rootView.findViewById(id);
            if (ivMore == null) {
                break missingId;
            }

            // Checked after iv_more and before iv_search. With both this view and iv_search
            // missing, the error names iv_quit_multi_select.
            id = R.id.iv_quit_multi_select;
            ImageView ivQuitMultiSelect = rootView.findViewById(id);
            if (ivQuitMultiSelect == null) {
                break missingId;
            }

            id = R.id.iv_search;
            ImageView ivSearch = rootView.findViewById(id);
            if (ivSearch == null) {
                break missingId;
            }

            id = R.id.ll_toolbar_tail;
            LinearLayout llToolbarTail = rootView.findViewById(id);
            if (llToolbarTail == null) {
                break missingId;
            }

            id = R.id.multi_select_bar;
            LinearLayout multiSelectBar = rootView.findViewById(id);
            if (multiSelectBar == null) {
                break missingId;
            }

            // findViewById is generic, so the LinearLayout target type is checked at this
            // assignment.
            id = R.id.toolbar;
            LinearLayout toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_select_all;
            TextView tvSelectAll = rootView.findViewById(id);
            if (tvSelectAll == null) {
                break missingId;
            }

            id = R.id.tv_selection_indicator;
            TextView tvSelectionIndicator = rootView.findViewById(id);
            if (tvSelectionIndicator == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws even though every lookup
            // succeeded.
            return new FragmentPushReadBinding((ConstraintLayout) rootView, contentContainer,
                    contextMenuTv, ivBack, ivMore, ivQuitMultiSelect, ivSearch, llToolbarTail,
                    multiSelectBar, toolbar, tvSelectAll, tvSelectionIndicator);
        }
        // The resource name of the missing id goes into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
