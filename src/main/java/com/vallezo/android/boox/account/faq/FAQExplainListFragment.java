/*
 * Shows the FAQ as a two-level expandable list: categories first, then the entries of a category
 * once it is opened. The list is filled through one activity-scoped ViewModel: loadFaqIndex asks
 * for the categories, and the observer turns an OK "index" response into parent rows. Tapping a
 * parent toggles it and asks for that category's entries, tagged with the parent's index, and an
 * OK "sub data" response is then inserted under that parent. Tapping a child opens
 * FAQDetailActivity, and the floating button opens the IM screen for a signed-in user.
 */
package com.vallezo.android.boox.account.faq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.vallezo.android.boox.account.common.data.TreeItem;
import com.vallezo.android.boox.account.faq.data.FAQIndexResult;
import com.vallezo.android.boox.account.faq.data.FAQResult;
import com.vallezo.android.boox.account.faq.view.FAQExplainListAdapter;
import com.vallezo.android.boox.account.faq.viewmodel.FAQExplainListVM;
import com.vallezo.android.boox.account.faq.viewmodel.FAQExplainListViewModel;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.databinding.FragmentExpanFaqListBinding;
import com.vallezo.android.boox.feedback.ui.IMActivity;
import com.vallezo.android.sdk.utils.ActivityUtil;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.List;

public class FAQExplainListFragment extends BaseFragment {

    private FragmentExpanFaqListBinding binding;

    /**
     * Shows the tree rows and routes taps to openFaqDetail or loadChildFaqData.
     */
    private FAQExplainListAdapter adapter;
    /**
     * Assigned in initViews, so nothing may use it before initViews has run.
     */
    private FAQExplainListViewModel viewModel;

    @Override
    public void onActionBarHomeClick() {
        requireActivity().finish();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentExpanFaqListBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initViews();
        // Must come after initViews, which is where viewModel is assigned.
        viewModel.loadFaqIndex();
    }

    private void initViews() {
        setActionBar(binding.toolbar);
        setupRecyclerView();
        // Scoped to the activity, so the same instance and its loaded data outlive this fragment's
        // view and are shared with other fragments of the activity.
        viewModel = new ViewModelProvider(requireActivity()).get(FAQExplainListViewModel.class);
        observeViewModelData(viewModel.getData());
        RxView.onClick(binding.faqFab, this::onFabClick);
    }

    private void setupRecyclerView() {
        adapter = new FAQExplainListAdapter() {
            @Override
            public void onItemClick(View view, int position) {
                TreeItem item = getItem(position);
                // A child row is an FAQ entry and opens its detail; any other row is a category.
                if (item.getChild()) {
                    // getChildIndex gives the row's position inside its parent, which is the index
                    // into that category's FAQResult list.
                    FAQExplainListFragment.this.openFaqDetail(item, getChildIndex(item));
                    return;
                }
                // The row is toggled first, and data is requested on every tap, whether the
                // category is being opened or closed.
                item.toggleOpen();
                FAQExplainListFragment.this.loadChildFaqData(item);
            }
        };
        binding.recyclerViewList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerViewList.setHasFixedSize(true);
        binding.recyclerViewList.setAdapter(adapter);
    }

    private void observeViewModelData(MutableLiveData<FAQExplainListVM> responseData) {
        // Bound to the view lifecycle, so updates stop when the view is destroyed and start again
        // with a new view.
        responseData.observe(getViewLifecycleOwner(), this::handleViewModelAction);
    }

    private void handleViewModelAction(FAQExplainListVM responseVM) {
        // A response that is not OK is dropped, so the list keeps what it last showed.
        if (!responseVM.isOKStatus()) {
            return;
        }
        // 1: category index loaded, 2: FAQ entries of one category loaded
        switch (responseVM.getAction()) {
            case FAQExplainListVM.ACTION_GET_FAQ_INDEX:
                updateParentData(responseVM);
                break;
            case FAQExplainListVM.ACTION_GET_FAQ_SUB_DATA:
                updateChildData(responseVM);
                break;
        }
    }

    private void updateChildData(FAQExplainListVM responseVM) {
        // currentIndex is the parent index that loadChildFaqData passed to loadFaqData, so the
        // entries go under the category that was tapped.
        int parentIndex = responseVM.getCurrentIndex();
        List<FAQResult> faqResultList = responseVM.getFaqResultList(parentIndex);
        // No list stored for that parent means nothing to insert.
        if (faqResultList == null) {
            return;
        }
        List<TreeItem> data = viewModel.parseToChildData(parentIndex, faqResultList);
        adapter.updateChildData(parentIndex, data);
    }

    private void updateParentData(FAQExplainListVM responseVM) {
        List<FAQIndexResult> faqIndexResultList = responseVM.getFaqIndexResultList();
        if (faqIndexResultList == null) {
            return;
        }
        // Replaces every row with the new category rows.
        List<TreeItem> parentNode = viewModel.parseToParentNode(faqIndexResultList);
        adapter.updateData(parentNode);
    }

    private void openFaqDetail(TreeItem item, int position) {
        FAQExplainListVM responseVM = viewModel.getFaqExplainListVM();
        List<FAQResult> faqResultList = responseVM.getFaqResultList(item.getIndex());
        // Expects the category's entries to be loaded already and the position to be within them;
        // the entry's description is passed on as the HTML content.
        FAQResult faqResult = faqResultList.get(position);
        FAQDetailActivity.startActivity(getActivity(), faqResult.getTitle(), faqResult.getDescription());
    }

    private void loadChildFaqData(TreeItem item) {
        int parentIndex = item.getIndex();
        FAQExplainListVM responseVM = viewModel.getFaqExplainListVM();
        List<FAQIndexResult> faqIndexResultList = responseVM.getFaqIndexResultList();
        // Guards against a tree index with no matching category, for example before the index list
        // has loaded.
        if (CollectionUtils.isOutOfRange(faqIndexResultList, parentIndex)) {
            return;
        }
        // Sends the category id together with its index, so the response can be put under the
        // right parent.
        viewModel.loadFaqData(faqIndexResultList.get(parentIndex).get_id(), parentIndex);
    }

    private void onFabClick(View v) {
        // Opens the IM screen only when checkLogin returns true.
        if (checkLogin()) {
            ActivityUtil.startActivitySafely(requireActivity(), IMActivity.class);
        }
    }
}
