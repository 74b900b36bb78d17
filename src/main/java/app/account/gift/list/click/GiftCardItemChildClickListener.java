/*
 * Child-view click listener for the quick-adapter library that sends the clicked child view and
 * its position to the gift card list adapter's item click handler.
 */
package app.account.gift.list.click;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.vallezo.android.boox.account.gift.view.GiftCardListAdapter;

public final class GiftCardItemChildClickListener implements OnItemChildClickListener {
    public final GiftCardListAdapter adapter;

    public GiftCardItemChildClickListener(GiftCardListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The stored gift card adapter handles the click; the adapter argument from the library is
     * ignored.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        this.adapter.onItemClick(view, position);
    }
}
