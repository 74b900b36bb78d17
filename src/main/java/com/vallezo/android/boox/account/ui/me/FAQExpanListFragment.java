/*
 * Shows FAQs as a two-level tree. On start it loads the index and shows one parent row per index
 * entry. Tapping a parent requests that entry's FAQs, caches them under the parent row's position
 * and inserts them as children. Tapping a child opens its detail page. The action button opens the
 * chat screen only when a login token exists.
 */
package com.vallezo.android.boox.account.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.bean.FaqBean;
import com.vallezo.android.boox.account.bean.FaqIndexBean;
import com.vallezo.android.boox.account.bean.TreeItemBean;
import com.vallezo.android.boox.account.data.FaqExpanListVM;
import com.vallezo.android.boox.account.event.FaqListClickExpanEvent;
import com.vallezo.android.boox.account.event.ListClickToSpecificEvent;
import com.vallezo.android.boox.account.ui.view.TreeListAdapter;
import com.vallezo.android.boox.account.viewmodel.FAQExpanListViewModel;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.data.model.BaseVM;
import com.vallezo.android.boox.common.utils.Logger;
import com.vallezo.android.boox.databinding.FragmentExpanFaqListBinding;
import com.vallezo.android.boox.feedback.ui.IMActivity;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FAQExpanListFragment extends BaseFragment {

  private FragmentExpanFaqListBinding binding;
  private FAQExpanListViewModel viewModel;
  private TreeListAdapter adapter;
  private Toolbar toolbar;
  private View fakeStatusBar;
  private RecyclerView recyclerView;
  private TextView faqFab;
  // The child lists loaded so far, keyed by the parent row position they were loaded for.
  private final SparseArray<List<FaqBean.FaqResult>> childFaqResults = new SparseArray<>();

  private void setupRecyclerView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setHasFixedSize(true);
    adapter = new TreeListAdapter(getContext());
    recyclerView.setAdapter(adapter);
  }

  /**
   * An empty or missing account token shows a login toast instead of opening the chat screen.
   */
  private void onFabClick(View view) {
    if(StringUtils.isNullOrEmpty(AccountBundle.getInstance().getAccountToken())){
      ToastUtils.show(getString(R.string.need_login));
      return;
    }
    Intent intent = new Intent();
    intent.setClass(getActivity(), IMActivity.class);
    startActivity(intent);
  }

  /**
   * Results are told apart by their action. The index result replaces the whole list with parent
   * nodes. A sub-data result carries back the index and parent positions it was requested for, so
   * the children land under the right row. Other statuses are ignored.
   */
  private void handleFaqData(FaqExpanListVM faqExpanListVM) {
    if (faqExpanListVM.getStatus() == BaseVM.STATUS_OK) {
      if (faqExpanListVM.getAction() == FaqExpanListVM.ACTION_GET_FAQ_INDEX) {
        FaqIndexBean faqIndexBean = faqExpanListVM.getFaqIndexBean();
        if (faqIndexBean != null) {
          List<TreeItemBean> data = viewModel.parseToParentNode(faqIndexBean.getResults());
          adapter.updateData(data);
        }
        return;
      }
      if (faqExpanListVM.getAction() == FaqExpanListVM.ACTION_GET_FAQ_SUB_DATA) {
        List<FaqBean.FaqResult> faqResultList = faqExpanListVM.getFaqResultList();
        int indexPosition = faqExpanListVM.getCurrentIndex();
        int parentPosition = faqExpanListVM.getCurrentParentPosition();
        if (faqResultList != null) {
          // A repeated load for the same parent position overwrites the earlier list.
          childFaqResults.put(parentPosition, faqResultList);
          List<TreeItemBean> expanDatas = viewModel.parseToChildData(indexPosition, parentPosition, faqResultList);
          adapter.updateChildData(indexPosition, expanDatas);
        }
      }
    }
  }

  private void bindViews() {
    toolbar = binding.toolbar;
    fakeStatusBar = binding.fakeStatusBar;
    recyclerView = binding.recyclerViewList;
  }

  private void observeFaqData(MutableLiveData<FaqExpanListVM> faqExpanListVM) {
    faqExpanListVM.observe(getViewLifecycleOwner(), faqVM -> handleFaqData(faqVM));
  }

  private void initViews() {
    bindViews();
    setFakeStatusHeightAndColor(fakeStatusBar);
    setStatusMode();
    setActionBar(toolbar);
    setupRecyclerView();
    // Scoped to the activity, so the view model outlives the fragment's view; the index is still
    // requested again on each initViews.
    viewModel = new ViewModelProvider(getActivity()).get(FAQExpanListViewModel.class);
    observeFaqData(viewModel.getData());
    viewModel.getFaqIndex();
    faqFab = binding.faqFab;
    faqFab.setOnClickListener(v -> onFabClick(v));
  }

  @Override
  public void onActionBarHomeClick() {
    getActivity().finish();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Registered here and unregistered in onDestroy, so the subscription spans the whole fragment
    // rather than only its view.
    register();
    binding = FragmentExpanFaqListBinding.inflate(inflater);
    return binding.getRoot();
  }

  @Override
  public void onDestroy() {
    unregister();
    super.onDestroy();
  }

  /**
   * Looks up the index entry's id from the loaded index and passes the index and parent positions
   * along, so handleFaqData gets them back with the result. Only the upper bound of the index
   * position is checked.
   */
  @Subscribe
  public void onFaqListClickExpanEvent(FaqListClickExpanEvent event) {
    List<FaqIndexBean.FaqIndexResult> indexDatas = viewModel.getFaqExpanListVM().getFaqIndexBean().getResults();
    int parentPosition = event.getPosition();
    int indexPosition = event.getTreeItemBean().getIndex();
    if (indexDatas.size() > indexPosition) {
      String id = indexDatas.get(indexPosition).get_id();
      viewModel.getFaqDatas(id, indexPosition, parentPosition);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onListViewClickEvent(ListClickToSpecificEvent event) {
    Logger.d(FaqListFragment.class, "onListViewClickEvent");
    // The event position counts from the child's parent row, so that row is found from the
    // clicked row, and the list loaded for that parent is read (not the last one loaded).
    int parentPosition = recyclerView.getChildAdapterPosition(event.getItemVIew()) - event.getPosition() - 1;
    FaqBean.FaqResult faqResult = childFaqResults.get(parentPosition).get(event.getPosition());
    String faqTitle = faqResult.getTitle();
    String faqDescription = faqResult.getDescription();
    FaqDetailActivity.startFaqDetailActivity(getActivity(), faqTitle, faqDescription);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    initViews();
  }
}
