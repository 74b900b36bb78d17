/*
 * Backs the horizontal book list with a single item layout. Each item is bound through a provider
 * that also fills in a formatted date, and paging is turned off because the whole list is supplied
 * at once.
 */
package com.vallezo.android.boox.reader.ui.statistics.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;
import com.vallezo.android.sdk.data.model.statistics.StatisticsDataBean;
import com.vallezo.android.sdk.utils.DateTimeUtil;

import app.statistics.listener.StatisticsBookClickListener;

import java.util.Date;

public class StatisticsBookListAdapter extends SelectableProviderMultiAdapter<StatisticsDataBean> {

    public StatisticsBookListAdapter() {
        // Registers the more-action view so that taps on it are reported as child clicks instead
        // of item clicks.
        addChildClickViewIds(R.id.iv_note_action_more);
        setOnItemClickListener(new StatisticsBookClickListener(this));
        addItemProvider(new BindingItemProvider<StatisticsDataBean>(R.layout.view_statistics_book_grid_item) {
            @Override
            public void beforeExecuteBinding(BaseViewHolder helper, StatisticsDataBean data) {
                super.beforeExecuteBinding(helper, data);
                // java.util.Date reads eventTime as epoch milliseconds, and the result is shown in
                // the DATE_FORMAT_YYYYMMDD_2 pattern.
                helper.setText(R.id.tv_time, DateTimeUtil.formatDate(new Date(data.getEventTime()), DateTimeUtil.DATE_FORMAT_YYYYMMDD_2));
            }
        });
        // All three load-more switches are off, so scrolling to the end never requests another
        // page.
        getLoadMoreModule().setEnableLoadMore(false);
        getLoadMoreModule().setAutoLoadMore(false);
        getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void onAdapterItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClick(view, getItem(position));
    }

}
