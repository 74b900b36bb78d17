/*
 * Pager adapter with one page per layout id. Every page is inflated with data binding and bound to
 * the same annotation and metadata. Pages created in instantiateItem are stored in viewCache by
 * position, so getView can return the root of a page to callers such as the screenshot code.
 * destroyItem removes the view from the container but leaves its cache entry in place. The root
 * view itself is the page key.
 */
package com.vallezo.android.boox.reader.ui.book.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.PagerAdapter;

import com.vallezo.android.boox.reader.model.SyncAnnotationModel;
import com.vallezo.android.boox.reader.model.SyncMetadataModel;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnnotationShareStylePagerAdapter extends PagerAdapter {
    /**
     * Keyed by page position; an entry is replaced whenever that position is instantiated again.
     */
    private Map<Integer, View> viewCache = new HashMap<>();
    private final List<Integer> layouts;
    private final SyncMetadataModel metadata;
    private final SyncAnnotationModel annotation;

    public AnnotationShareStylePagerAdapter(SyncMetadataModel metadata,SyncAnnotationModel annotation, List<Integer> layouts) {
        this.layouts = layouts;
        this.metadata = metadata;
        this.annotation = annotation;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The page count equals the number of layouts passed in.
        return CollectionUtils.getSize(layouts);
    }

    @Nullable
    public View getView(int index) {
        return viewCache.get(index);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int layout = layouts.get(position);
        // Inflated without a parent and then added to the container by hand below.
        ViewDataBinding dataBinding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()),
                layout, null, false);
        // Data-binding variable ids of the annotation and the metadata
        dataBinding.setVariable(9,annotation);
        dataBinding.setVariable(8,metadata);
        // Runs the bindings now so the views are filled before the page is shown or captured.
        dataBinding.executePendingBindings();
        container.addView(dataBinding.getRoot());
        viewCache.put(position,dataBinding.getRoot());
        return dataBinding.getRoot();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the root view, so it is compared directly.
        return view == o;
    }
}
