/*
 * RecyclerView adapter for gift cards that ends in a load-more footer, reusing the FAQ footer
 * holder and its load states. Each call to updateData replaces the whole card list, clearData
 * empties it and resets the footer, and every change triggers a full rebind.
 */
package com.vallezo.android.boox.account.ui.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.boox.account.bean.GiftCardItemResultBean;
import com.vallezo.android.boox.account.viewholder.FaqListFootHolder;
import com.vallezo.android.boox.account.viewholder.GiftCardListItemHolder;
import com.vallezo.android.boox.databinding.ViewGiftCenterListItemBinding;
import com.vallezo.android.boox.databinding.ViewRecyclerLoadMoreBinding;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftCardListAdapter extends RecyclerView.Adapter {
    private List<GiftCardItemResultBean> cards = new ArrayList<>();

    /**
     * View type of the footer row; card rows use type 2.
     */
    private final static int loadMoreType = 3;

    private int loadState = FaqListFootHolder.LOADING_COMPLETE;

    /**
     * Resets the footer to complete as well as removing the cards, so a new load starts from a
     * clean state.
     */
    public void clearData() {
        loadState = FaqListFootHolder.LOADING_COMPLETE;
        cards.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so with no cards only the footer shows.
        return cards.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 cards the count is 4: positions 0 to 2 are cards and position 3 is the footer.
        return position >= getItemCount() - 1 ? loadMoreType : 2;
    }

    public int getLoadState() {
        return loadState;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer holder receives the load state rather than a card, so the footer position
        // never indexes cards.
        if (holder instanceof GiftCardListItemHolder) {
            ((GiftCardListItemHolder) holder).setData(cards.get(position));
        } else if (holder instanceof FaqListFootHolder) {
            ((FaqListFootHolder) holder).setData(loadState);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            // Inflated against the parent without attaching, so the row takes its layout params
            // from the RecyclerView.
            return new GiftCardListItemHolder(ViewGiftCenterListItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent, false));
        } else if (viewType == loadMoreType) {
            return new FaqListFootHolder(ViewRecyclerLoadMoreBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent, false));
        }
        return null;
    }

    /**
     * Rebinds every row so the footer shows the new state.
     */
    public void setLoadState(int state) {
        this.loadState = state;
        notifyDataSetChanged();
    }

    public void updateData(List<GiftCardItemResultBean> cardItemResultBeans) {
        // Unlike the FAQ list, the list is cleared first, so each call replaces the shown cards
        // instead of appending.
        cards.clear();
        CollectionUtils.safeAddAll(cards, cardItemResultBeans);
        notifyDataSetChanged();
    }
}
