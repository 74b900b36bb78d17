/*
 * Adapter for the main list with two item layouts: view type 1 is a header holding a ViewPager
 * with a line indicator, and view type 2 is a grid cell. getItemType picks the provider from each
 * bean's own type. A single page transformer is created in the constructor and shared by every
 * header bind.
 */
package com.vallezo.android.boox.main.view.adapter;

import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.view.NormalPageTransformer;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;
import com.vallezo.android.boox.databinding.ViewMainHeaderBinding;
import com.vallezo.android.boox.main.data.BaseListItemBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MainPageListAdapter extends SelectableProviderMultiAdapter<BaseListItemBean> {

    private ViewPager.PageTransformer pageTransformer;

    public MainPageListAdapter() {
        super(false);
        initPageTransformer();
        addItemProvider(new BindingItemProvider<BaseListItemBean>(R.layout.view_main_header) {
            @Override
            public void convert(@NotNull BaseViewHolder helper, BaseListItemBean item) {
                super.convert(helper, item);
                // The binding can be null, so the pager is set up only when a binding exists. Each
                // bind reattaches the shared transformer and links the indicator to this pager.
                ViewMainHeaderBinding binding = (ViewMainHeaderBinding) helper.getBinding();
                if (binding != null) {
                    binding.headViewpager.setPageTransformer(false, pageTransformer);
                    binding.indicatorLine.setViewPager(binding.headViewpager);
                }
            }

            @Override
            public int getItemViewType() {
                return 1;
            }
        });
        addItemProvider(new BindingItemProvider<BaseListItemBean>(R.layout.view_main_grid_item) {
            @Override
            public int getItemViewType() {
                return 2;
            }
        });
    }

    private void initPageTransformer() {
        pageTransformer = new NormalPageTransformer();
    }

    /**
     * Replaces the whole list through setList rather than appending, then forces a full refresh.
     */
    public void addData(List<BaseListItemBean> beans) {
        setList(beans);
        notifyDataSetChanged();
    }

    @Override
    public int getItemType(@NotNull List<? extends BaseListItemBean> data, int position) {
        // A null entry maps to type 0. Otherwise the bean's type must match a provider's view type
        // (1 or 2) to pick its layout.
        BaseListItemBean baseListItemBean = data.get(position);
        return baseListItemBean == null ? 0 : baseListItemBean.getBeanType();
    }
}
