/*
 * Base type for the pop-menu tail item binding: it exposes the layout's one TextView and offers
 * the ways to get an instance. An instance comes either from inflating view_pop_menu_tail_item,
 * with or without a parent, or from binding a view already inflated from that layout. Every
 * overload ends in the library's inflateInternal or bind with that layout id, and the shorter ones
 * just supply DataBindingUtil's default component. The concrete subclass fills in the view slots.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.boox.R;

public abstract class ViewPopMenuTailItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvOption;

    public ViewPopMenuTailItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView tvOption) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvOption = tvOption;
    }

    @NonNull
    public static ViewPopMenuTailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // The default component is null unless the app registered one with
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewPopMenuTailItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewPopMenuTailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewPopMenuTailItemBinding>inflateInternal(inflater, R.layout.view_pop_menu_tail_item, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ViewPopMenuTailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and attachToRoot false, so the root's layout attributes from the XML
        // are not resolved against any parent.
        return ViewDataBinding.<ViewPopMenuTailItemBinding>inflateInternal(inflater, R.layout.view_pop_menu_tail_item, null, false, component);
    }

    public static ViewPopMenuTailItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewPopMenuTailItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The library picks the binding class registered for this layout id; the cast holds only
        // if view is the root of view_pop_menu_tail_item.
        return (ViewPopMenuTailItemBinding)bind(component, view, R.layout.view_pop_menu_tail_item);
    }
}
