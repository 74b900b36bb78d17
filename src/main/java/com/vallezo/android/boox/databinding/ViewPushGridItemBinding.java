/*
 * Base type for the push-product grid item binding: it exposes the layout's six views, holds the
 * bound PushProduct in mModel and offers inflate and bind entry points for view_push_grid_item.
 * Every inflate overload ends in inflateInternal with that layout id, and the shorter ones supply
 * DataBindingUtil's default component. The concrete subclass supplies the views and implements
 * setModel, which is where a new model gets flagged for rebinding. The model can be read back
 * through getModel or the field.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;
import com.vallezo.android.sdk.data.model.PushProduct;

public abstract class ViewPushGridItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView imgvIcon;
    @NonNull
    public final ImageView ivActionMore;
    @NonNull
    public final LinearLayout noteListItem;
    @NonNull
    public final ImageView select;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;
    @Bindable
    public PushProduct mModel;

    public ViewPushGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView imgvIcon, ImageView ivActionMore, LinearLayout noteListItem,
        ImageView select, TextView tvTime, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgvIcon = imgvIcon;
        this.ivActionMore = ivActionMore;
        this.noteListItem = noteListItem;
        this.select = select;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    /**
     * Implementations store the model, mark it dirty and request a rebind; the text views update
     * on the next binding pass, not inside this call.
     */
    public abstract void setModel(@Nullable PushProduct model);

    @Nullable
    public PushProduct getModel() {
        return mModel;
    }

    @NonNull
    public static ViewPushGridItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null unless the app registered one with
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewPushGridItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewPushGridItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and creates the binding through the library's mapper
        // for this layout id.
        return ViewDataBinding.<ViewPushGridItemBinding>inflateInternal(inflater, R.layout.view_push_grid_item, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ViewPushGridItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ViewPushGridItemBinding>inflateInternal(inflater, R.layout.view_push_grid_item, null, false, component);
    }

    public static ViewPushGridItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewPushGridItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if view is the root of view_push_grid_item.
        return (ViewPushGridItemBinding)bind(component, view, R.layout.view_push_grid_item);
    }
}
