/*
 * Scroll listener that calls onLoadMore once a list comes to rest with its last item fully
 * visible, but only if the latest scroll moved downward. onScrolled records the direction of each
 * scroll, and onScrollStateChanged checks the position when scrolling stops.
 */
package com.vallezo.android.boox.common.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private boolean isScrollingDown = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // The cast requires a LinearLayoutManager or a subclass of it; any other manager throws
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Example: with 20 items, a last fully visible position of 19 equals 20 - 1, so the
            // load fires. A list too short to scroll never sets isScrollingDown and never loads.
            if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1
                    && isScrollingDown) {
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only the last onScrolled call before idle counts; a call with dy of 0 or less clears the
        // flag.
        isScrollingDown = dy > 0;
    }

    public abstract void onLoadMore();
}
