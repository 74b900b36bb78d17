/*
 * Item click listener for the quick-adapter library that forwards the clicked view and its
 * position to the FAQ list adapter given at construction.
 */
package app.account.faq.click;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.vallezo.android.boox.account.faq.view.FAQExplainListAdapter;

public final class FaqItemClickListener implements OnItemClickListener {
    public final FAQExplainListAdapter adapter;

    public FaqItemClickListener(FAQExplainListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The adapter parameter shadows the field; the call goes to the stored FAQ adapter, not to the
     * one the library passes in.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.adapter.onItemClick(view, position);
    }
}
