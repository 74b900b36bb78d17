/*
 * RecyclerView adapter for a paged FAQ question list that ends in a load-more footer row. Each
 * data row shows a result's title, and the footer shows loadState. updateData appends a page of
 * results and setLoadState changes what the footer shows, and each triggers a full rebind.
 */
package com.vallezo.android.boox.account.ui.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.boox.account.bean.FaqBean;
import com.vallezo.android.boox.account.viewholder.FaqListFootHolder;
import com.vallezo.android.boox.account.viewholder.FaqListItemHolder;
import com.vallezo.android.boox.databinding.ViewFaqListItemBinding;
import com.vallezo.android.boox.databinding.ViewRecyclerLoadMoreBinding;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FaqListAdapter extends RecyclerView.Adapter {
    private List<FaqBean.FaqResult> results = new ArrayList<>();

    /**
     * View type of the footer row; data rows use type 2.
     */
    private final static int loadMoreType = 3;

    /**
     * The footer starts in the complete state until the caller reports loading progress through
     * setLoadState.
     */
    private int loadState = FaqListFootHolder.LOADING_COMPLETE;

    /**
     * Passed to every item holder that is created.
     */
    private String viewControllerId;

    public FaqListAdapter(String viewControllerId) {
        this.viewControllerId = viewControllerId;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still shows the footer alone.
        return results.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer: with 5 results the count is 6, positions 0 to 4
        // are type 2 and position 5 is type 3.
        return position >= getItemCount() - 1 ? loadMoreType : 2;
    }

    public int getLoadState() {
        return loadState;
    }

    public String getViewControllerId() {
        return viewControllerId;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class decides which data is bound; the footer is never indexed into results.
        if (holder instanceof FaqListItemHolder) {
            ((FaqListItemHolder) holder).setData(results.get(position).getTitle());
        } else if (holder instanceof FaqListFootHolder) {
            ((FaqListFootHolder) holder).setData(loadState);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new FaqListItemHolder(ViewFaqListItemBinding.inflate(LayoutInflater.from(parent.getContext())), getViewControllerId());
        } else if (viewType == loadMoreType) {
            // Inflated against the parent without attaching, so the footer gets layout params from
            // the RecyclerView.
            return new FaqListFootHolder(ViewRecyclerLoadMoreBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent, false));
        }
        return null;
    }

    /**
     * Rebinds every row, which redraws the footer with the new state.
     */
    public void setLoadState(int state) {
        this.loadState = state;
        notifyDataSetChanged();
    }

    public void updateData(List<FaqBean.FaqResult> faqResults) {
        // Existing results are not cleared, so each call adds a page after the rows already shown.
        CollectionUtils.safeAddAll(results, faqResults);
        notifyDataSetChanged();
    }
}
