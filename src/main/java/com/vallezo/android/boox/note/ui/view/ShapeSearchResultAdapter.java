/*
 * Shows note search results and jumps to the page of the result the user taps. Results arrive
 * either as a ready list, or as an Observable of tag models that is converted to SearchResult
 * items off the main thread and then applied on the main thread. Each setData call also installs
 * the empty layout, so an empty or failed search shows that layout. A click clears the previous
 * selection, selects only the tapped result, redraws every row so the highlight moves, and runs a
 * GotoPageAction for that result's page index.
 */
package com.vallezo.android.boox.note.ui.view;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;
import com.vallezo.android.boox.databinding.ShapeSearchItemViewBinding;
import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.action.page.GotoPageAction;
import com.vallezo.android.boox.note.action.tag.SearchTagByContentAction;
import com.vallezo.android.boox.note.model.SyncTagModel;
import com.vallezo.android.sdk.scribble.data.SearchResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class ShapeSearchResultAdapter extends SelectableProviderMultiAdapter<SearchResult> {

    public ShapeSearchResultAdapter() {
        setSelectionMode(true);
        // Automatic load-more is off, so reaching the end of the list does not trigger loading by
        // itself; results only come in through setData.
        getLoadMoreModule().setAutoLoadMore(false);
        addItemProvider(new BindingItemProvider<SearchResult>(R.layout.shape_search_item_view){
            @Override
            public void beforeExecuteBinding(@NonNull BaseViewHolder baseViewHolder, @NonNull SearchResult searchResult) {
                ShapeSearchItemViewBinding binding = (ShapeSearchItemViewBinding) baseViewHolder.getBinding();
                binding.itemText.setSelected(ShapeSearchResultAdapter.this.isSelectedItem(searchResult));
                // The count view mirrors the text view's selected state, so both parts of the row
                // highlight together.
                binding.itemCount.setSelected(binding.itemText.isSelected());
            }
        });
    }

    private NoteBundle getNoteBundle() {
        return NoteBundle.getInstance();
    }

    public void setData(List<SearchResult> tagItems) {
        setList(tagItems);
        // The empty layout is set on every call, so passing an empty list displays it instead of a
        // blank list.
        setEmptyView(R.layout.search_empty_layout);
    }

    @Override
    public void onItemClick(View view, SearchResult searchResult) {
        // Clearing before toggling keeps at most one result selected, and toggling an item in the
        // now-empty selection selects it.
        clearAllSelection();
        toggleSelectItem(searchResult);
        // Every row is rebound, because the position of the previously highlighted row is not
        // tracked here.
        notifyDataSetChanged();
        new GotoPageAction(getNoteBundle(), searchResult.getPageIndex()).execute();
    }

    /**
     * The onNext consumer is empty because doOnNext already applies each emitted list; every
     * emission replaces the whole list.
     */
    public void setData(Observable<List<SyncTagModel>> searchTasks) {
        // The conversion runs on the note manager's scheduler. The result is applied on the main
        // thread because setData touches views; a failed search shows the empty result.
        searchTasks.observeOn(getNoteBundle().getNoteManager().getObserveOn())
                .map(SearchTagByContentAction::toSearchResultList)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::setData)
                .subscribe(results -> { }, throwable -> setData(new ArrayList<>()));
    }

}
