/*
 * Searches books by name. A submitted keyword is turned into a query that filters with
 * CouchUtils.notCommitDocExpression, sorts descending on the view model's raw sort field and
 * matches the name case-insensitively. LibraryLoadAction runs the query and hands the results to
 * an activity-scoped ReaderViewModel. The adapter observes that view model for its list and
 * load-more state. Load-more reuses the stored keyword, with the number of items already held as
 * the offset. Every row uses the list type, and tapping one opens a BookDetailDialog.
 */
package com.vallezo.android.boox.reader.ui.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.couchbase.lite.Expression;
import com.couchbase.lite.Function;
import com.couchbase.lite.Ordering;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseActivity;
import com.vallezo.android.boox.common.data.ViewType;
import com.vallezo.android.boox.common.view.NormalRecyclerSpaceItemDecoration;
import com.vallezo.android.boox.databinding.ActivityBookSearchBinding;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.reader.library.action.LibraryLoadAction;
import com.vallezo.android.boox.reader.model.DataModel;
import com.vallezo.android.boox.reader.model.SyncMetadataModel;
import com.vallezo.android.boox.reader.ui.book.BookDetailDialog;
import com.vallezo.android.boox.reader.ui.main.view.LibraryListAdapter;
import com.vallezo.android.boox.reader.ui.main.viewmodel.ReaderViewModel;
import com.vallezo.android.sdk.base.utils.ViewUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import app.search.listener.SearchBookBackClickListener;

import java.util.List;

public class SearchBookActivity extends BaseActivity {
    private ActivityBookSearchBinding binding;
    private ReaderViewModel viewModel;
    private LibraryListAdapter adapter;
    private String keyword;

    private void loadBooks(QueryArgs args) {
        hideSoftInput();
        // Results reach the screen through doOnNext and failures set the adapter to Fail. The
        // subscriber handlers are empty, so an error goes no further.
        new LibraryLoadAction(args).build()
                .doOnError(throwable -> {
                    adapter.setLoadMoreStatus(LoadMoreStatus.Fail);
                })
                .doOnNext(metadata -> onBooksLoaded(metadata, args))
                .subscribe(metadata -> { }, throwable -> { });
    }

    private void loadMoreBooks() {
        // The next page starts after the items already held. With 20 items loaded, offset is 20.
        loadBooks(buildQueryArgs(viewModel.getItemListSize()));
    }

    @SuppressLint("CheckResult")
    private void onSearchSubmit(String text) {
        if (StringUtils.isNullOrEmpty(text)) {
            return;
        }
        // Kept in a field so later load-more queries reuse the same filter.
        keyword = text;
        loadBooks(buildQueryArgs(0));
    }

    private void onBooksLoaded(List<DataModel> metadata, QueryArgs args) {
        // An offset of 0 is a new search and replaces the list, while a larger offset appends.
        viewModel.addItemList(metadata, args.offset > 0);
        // A page shorter than the limit means nothing is left. With limit 20 and 7 results the
        // status becomes End.
        viewModel.setLoadMoreStatus(args.limit > CollectionUtils.getSize(metadata) ?
                LoadMoreStatus.End : LoadMoreStatus.Complete);
    }


    private String getInputText() {
        return binding.input.getText().toString();
    }

    private ViewType getViewType() {
        return ViewType.LIST;
    }

    private QueryArgs buildQueryArgs(int offset) {
        QueryArgs queryArgs = new QueryArgs()
                .setWhereEx(CouchUtils.notCommitDocExpression())
                .setOffset(offset)
                .setOrdering(Ordering.property(viewModel.getRawSortBy()).descending());

        // case-insensitive substring match on the book name
        if (StringUtils.isNotBlank(keyword)) {
            // In the format string, "%%" gives a literal percent sign. Keyword "Foo" becomes the
            // LIKE pattern "%foo%", compared against the lower-cased name.
            queryArgs.andWith(Function.lower(Expression.property("name"))
                    .like(Expression.string(String.format("%%%s%%", keyword.toLowerCase()))));
        }
        return queryArgs;
    }


    private void initRecyclerView() {
        NormalRecyclerSpaceItemDecoration decoration = new NormalRecyclerSpaceItemDecoration();
        decoration.setViewType(getViewType());
        RecyclerView recyclerView = binding.contentView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        adapter = new LibraryListAdapter() {

            @Override
            public int getItemType(@NonNull List<? extends DataModel> data, int position) {
                // Every position gets ViewType.LIST's ordinal, which picks the provider registered
                // with that view type.
                return SearchBookActivity.this.getViewType().ordinal();
            }

            @Override
            public void onItemClick(View view, DataModel data) {
                // Items here must wrap a SyncMetadataModel, because any other item would make the
                // cast throw ClassCastException.
                new BookDetailDialog(getContext(), (SyncMetadataModel) data.getItem()).show();
            }
        };
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMoreBooks);
        // observe load state and list changes
        viewModel.getLoadMoreStatus().observe(this, status -> adapter.setLoadMoreStatus(status));
        viewModel.getItemListData().observe(this, this::onItemsChanged);
        recyclerView.setAdapter(adapter);
    }


    private void onItemsChanged(List<DataModel> itemList) {
        // With an empty input box, list updates are ignored and the adapter keeps what it last
        // showed. The empty view is only set once there is search text.
        if (StringUtils.isNullOrEmpty(getInputText())) {
            return;
        }
        adapter.setList(itemList);
        adapter.setEmptyView(R.layout.search_empty_layout);
    }

    private void initViews() {
        binding.toolbar.setNavigationIcon(R.drawable.return_icon);
        binding.toolbar.setNavigationOnClickListener(new SearchBookBackClickListener(this));
        // Clears only the text. The shown results stay until the next list update.
        binding.close.setOnClickListener(v -> binding.input.setText(""));
        ViewUtils.setOnEditorAction(binding.input, this::onSearchSubmit);
        initRecyclerView();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onClearClick(View v) {
        binding.input.setText("");
    }

    private void onLoadError(Throwable throwable) throws Exception {
        adapter.setLoadMoreStatus(LoadMoreStatus.Fail);
    }

    private void onLoadSuccess(QueryArgs queryArgs, List<DataModel> metadata) throws Exception {
        onBooksLoaded(metadata, queryArgs);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBookSearchBinding.inflate(getLayoutInflater());
        // Scoped to this activity, so this ReaderViewModel is separate from the one used by other
        // screens.
        viewModel = new ViewModelProvider(this).get(ReaderViewModel.class);
        setContentView(binding.getRoot());
        initViews();
    }

    @Override
    public void onPause() {
        hideSoftInput();
        super.onPause();
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Opens the keyboard on the input once creation has finished.
        showSoftInput(binding.input);
    }

    public void onNavigationClick(View v) {
        onBackPressed();
    }
}
