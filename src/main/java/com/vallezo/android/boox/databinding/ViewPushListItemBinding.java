/*
 * Base type for the push-product list item binding. It exposes the nine views of
 * view_push_list_item, including a divider line and a size label that the grid item binding lacks.
 * It keeps the bound PushProduct in mModel and offers inflate and bind entry points. Every inflate
 * overload resolves to inflateInternal with that layout id, and the shorter ones fill in
 * DataBindingUtil's default component. The concrete subclass provides the views and implements
 * setModel.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.sdk.data.model.PushProduct;

public abstract class ViewPushListItemBinding extends ViewDataBinding {
    @NonNull
    public final View dividerLine;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final AppCompatImageView imgvIcon;
    @NonNull
    public final ImageView ivActionMore;
    @NonNull
    public final ConstraintLayout noteListItem;
    @NonNull
    public final ImageView select;
    @NonNull
    public final TextView tvSize;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;
    /**
     * Only writes through setModel mark the binding dirty; assigning this field directly leaves
     * the text views showing the previous model until some other rebind happens.
     */
    @Bindable
    public PushProduct mModel;

    public ViewPushListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View dividerLine, FrameLayout frameLayout, AppCompatImageView imgvIcon,
        ImageView ivActionMore, ConstraintLayout noteListItem, ImageView select, TextView tvSize,
        TextView tvTime, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerLine = dividerLine;
        this.frameLayout = frameLayout;
        this.imgvIcon = imgvIcon;
        this.ivActionMore = ivActionMore;
        this.noteListItem = noteListItem;
        this.select = select;
        this.tvSize = tvSize;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    /**
     * Implementations store the model and schedule a rebind; the title, time and size update on
     * the next pass, not during this call.
     */
    public abstract void setModel(@Nullable PushProduct model);

    @Nullable
    public PushProduct getModel() {
        // Returns the current field value, which is null until a model is set.
        return mModel;
    }

    @NonNull
    public static ViewPushListItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null unless the app registered one with
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewPushListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewPushListItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot false, root is used only to resolve the layout's
        // params and the view is not added to it.
        return ViewDataBinding.<ViewPushListItemBinding>inflateInternal(inflater, R.layout.view_push_list_item, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ViewPushListItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the root's layout attributes from the XML are not resolved
        // against one.
        return ViewDataBinding.<ViewPushListItemBinding>inflateInternal(inflater, R.layout.view_push_list_item, null, false, component);
    }

    public static ViewPushListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewPushListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The library picks the binding class for this layout id; the cast holds only if view is
        // the root of that layout.
        return (ViewPushListItemBinding)bind(component, view, R.layout.view_push_list_item);
    }
}
