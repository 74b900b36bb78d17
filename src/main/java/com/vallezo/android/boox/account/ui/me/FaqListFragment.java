/*
 * Shows a paged list of FAQs for one category and opens the detail screen when an item is clicked.
 * The category id arrives in the arguments. initViews stores it in the fragment-scoped view
 * model's FaqListVM, sets up the RecyclerView and requests the page at the stored index. Each
 * STATUS_OK emission hands the list to the adapter, sets the footer state from whether a full page
 * arrived, and advances the page index. Scrolling to the end requests that next page after a
 * one-second timer. Item clicks arrive as EventBus events and are matched to this fragment by its
 * toString.
 */
package com.vallezo.android.boox.account.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.vallezo.android.boox.account.action.GetFaqsAction;
import com.vallezo.android.boox.account.bean.FaqBean;
import com.vallezo.android.boox.account.bean.FaqIndexBean;
import com.vallezo.android.boox.account.data.FaqListVM;
import com.vallezo.android.boox.account.event.ListClickToSpecificEvent;
import com.vallezo.android.boox.account.ui.view.FaqListAdapter;
import com.vallezo.android.boox.account.viewholder.FaqListFootHolder;
import com.vallezo.android.boox.account.viewmodel.FAQListViewModel;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.data.model.BaseVM;
import com.vallezo.android.boox.common.utils.EndlessRecyclerOnScrollListener;
import com.vallezo.android.boox.common.utils.Logger;
import com.vallezo.android.boox.databinding.FragmentFaqLsitBinding;
import com.vallezo.android.sdk.utils.RxTimerUtil;

import io.reactivex.annotations.NonNull;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FaqListFragment extends BaseFragment {
    /**
     * Argument key for the category id written by getInstance and read in initViews.
     */
    public static String KEY_FAQ_CATEGORY = "key_faq_category";
    private FragmentFaqLsitBinding binding;
    private FAQListViewModel viewModel;
    private FaqListAdapter adapter;

    /**
     * The fragment's toString serves as an id for this instance. The adapter is given it, and
     * onListViewClickEvent only reacts to events carrying it, so clicks in sibling category pages
     * are ignored here.
     */
    private String getTargetId() {
        return this.toString();
    }

    private void setupRecyclerView() {
        binding.recyclerViewList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerViewList.setItemAnimator(new DefaultItemAnimator());
        // Fixed size tells the RecyclerView that changes to its items do not change its own
        // dimensions.
        binding.recyclerViewList.setHasFixedSize(true);
        adapter = new FaqListAdapter(getTargetId());
        binding.recyclerViewList.setAdapter(adapter);
        binding.recyclerViewList.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // load state 3: no more pages
                if (getAdapter(FaqListFragment.this).getLoadState() == FaqListFootHolder.LOADING_END) {
                    Logger.d(FaqListFragment.class, "load end");
                    return;
                }
                Logger.d(FaqListFragment.class, "load more");
                // The footer switches to LOADING right away, while the actual request waits for
                // the one-second timer.
                getAdapter(FaqListFragment.this).setLoadState(FaqListFootHolder.LOADING);
                RxTimerUtil.timer(1000L, TimeUnit.MILLISECONDS, new RxTimerUtil.TimerObserver() {
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // advancePage has already incremented the stored index past the last
                        // loaded page, so this reads the next page to fetch.
                        int index = getViewModel(FaqListFragment.this).getData().getValue().getPageIndex();
                        loadPageFor(FaqListFragment.this, index);
                    }
                });
            }
        });
    }

    /**
     * Static accessors let the anonymous scroll listener and timer observer reach this instance's
     * adapter and view model.
     */
    public static FaqListAdapter getAdapter(FaqListFragment faqListFragment) {
        return faqListFragment.adapter;
    }

    public static FAQListViewModel getViewModel(FaqListFragment faqListFragment) {
        return faqListFragment.viewModel;
    }

    /**
     * Only the category's _id is passed on; the rest of the index result is not kept.
     */
    public static FaqListFragment getInstance(FaqIndexBean.FaqIndexResult currentContent) {
        FaqListFragment fragment = new FaqListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FAQ_CATEGORY, currentContent.get_id());
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onListChanged(FaqListVM listVM) {
        if (listVM.getStatus() == BaseVM.STATUS_OK) {
            Logger.d(FaqListFragment.class, "subscribeUi STATUS_OK");
            List<FaqBean.FaqResult> list = listVM.getFaqResultList();
            adapter.updateData(list);
            // Example: if the page returns LIMIT or more items, the footer shows LOADING_COMPLETE
            // and more pages can load. If it returns fewer, for instance an empty list,
            // LOADING_END stops onLoadMore.
            if (list.size() >= GetFaqsAction.LIMIT) {
                adapter.setLoadState(FaqListFootHolder.LOADING_COMPLETE);
            } else {
                adapter.setLoadState(FaqListFootHolder.LOADING_END);
            }
            // advancePage resets the status to STATUS_DEFAULT before calling setData. The emission
            // it triggers is therefore not STATUS_OK and does not advance the page a second time.
            advancePage();
        }
    }

    private void initViews() {
        // Scoped to this fragment, so each category page has its own FaqListVM, category and page
        // index.
        viewModel = new ViewModelProvider(this).get(FAQListViewModel.class);
        observeData(viewModel.getData());
        Bundle bundle = getArguments();
        String _id = bundle.getString(KEY_FAQ_CATEGORY);
        // FAQListViewModel must seed its LiveData with a FaqListVM; a null value here would throw
        // on setCategory.
        FaqListVM faqListVM = viewModel.getData().getValue();
        faqListVM.setCategory(_id);
        viewModel.setData(faqListVM);
        setupRecyclerView();
        loadFaqs(viewModel.getData().getValue().getPageIndex());
    }

    public static void loadPageFor(FaqListFragment faqListFragment, int index) {
        faqListFragment.loadFaqs(index);
    }

    /**
     * Reads the category from the view model rather than the arguments, so initViews must have
     * stored it first.
     */
    private void loadFaqs(int index) {
        String category = viewModel.getData().getValue().getCategory();
        viewModel.getFaqDatas(index,category);
    }

    private void observeData(MutableLiveData<FaqListVM> liveData) {
        liveData.observe(getViewLifecycleOwner(), listModel -> onListChanged(listModel));
    }

    private void advancePage() {
        FaqListVM faqListVM = viewModel.getData().getValue();
        // Example: after the page at index 1 arrives, the stored index becomes 2, which is the
        // page onLoadMore requests next.
        faqListVM.setPageIndex(faqListVM.getPageIndex() + 1);
        faqListVM.setStatus(BaseVM.STATUS_DEFAULT);
        viewModel.setData(faqListVM);
    }

    @Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.d("FaqListFragment onCreateView");
        // register here pairs with unregister in onDestroyView, so events are handled only while
        // this fragment's view exists.
        register();
        binding = FragmentFaqLsitBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        unregister();
        super.onDestroyView();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where the view model value is read
     * and the activity is started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListViewClickEvent(ListClickToSpecificEvent event) {
        Logger.d(FaqListFragment.class, "onListViewClickEvent");
        if (event.getTargetId().equals(toString())) {
            int position = event.getPosition();
            // The event's position indexes the view model's list directly, so the adapter's
            // positions must match that list.
            FaqBean.FaqResult currentItem = viewModel.getData().getValue().getFaqResultList().get(position);
            String title = currentItem.getTitle();
            String content = currentItem.getDescription();
            FaqDetailActivity.startFaqDetailActivity(getActivity(),title,content);
        }
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        Logger.d("FaqListFragment onViewCreated");
        initViews();
    }
}
