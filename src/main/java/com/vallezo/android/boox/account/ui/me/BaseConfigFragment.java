/*
 * A base screen for single-choice settings lists. The view model's ConfigVM holds both the toolbar
 * title and the item list that the adapter shows. A subclass supplies the title through getTitle
 * and fills the list through loadListData. Each ConfigsEvent from the EventBus moves the single
 * selection to the clicked position. The bus subscription runs from onViewCreated to
 * onDestroyView.
 */
package com.vallezo.android.boox.account.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.vallezo.android.boox.account.bean.ConfigListItemBean;
import com.vallezo.android.boox.account.data.ConfigVM;
import com.vallezo.android.boox.account.event.ConfigsEvent;
import com.vallezo.android.boox.account.ui.view.ConfigListAdapter;
import com.vallezo.android.boox.account.viewmodel.ConfigViewModel;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.data.model.BaseVM;
import com.vallezo.android.boox.databinding.FragmentBindingListBinding;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class BaseConfigFragment extends BaseFragment {
  private static final String ARG_PAGE_TITLE = "arg_page_title";
  private FragmentBindingListBinding binding;

  public ConfigViewModel configViewModel;
  private ConfigListAdapter adapter;

  /**
   * The adapter is built from the ConfigVM item list, and refreshList is called after those items
   * change.
   */
  private void setupList() {
    binding.deviceBindingList.setLayoutManager(new LinearLayoutManager(getContext()));
    binding.deviceBindingList.setItemAnimator(new DefaultItemAnimator());
    binding.deviceBindingList.setHasFixedSize(true);
    ConfigVM configVM = configViewModel.getData().getValue();
    adapter = new ConfigListAdapter(configVM.getConfigListItemBeans());
    binding.deviceBindingList.setAdapter(adapter);
  }

  /**
   * Null values are skipped. The title always updates, but the list redraws only on STATUS_OK.
   */
  private void onConfigChanged(ConfigVM configVM) {
    if (configVM == null) {
      return;
    }
    binding.toolBarTitle.setText(configVM.getTitle());
    if (configVM.getStatus() == BaseVM.STATUS_OK) {
      adapter.refreshList();
    }
  }

  private void observeConfigData(MutableLiveData<ConfigVM> configVM) {
    configVM.observe(getViewLifecycleOwner(), configVM1 -> onConfigChanged(configVM1));
  }

  /**
   * setupList runs before loadListData so the adapter already exists when results reach
   * onConfigChanged.
   */
  private void initViews() {
    setActionBar(binding.toolbar);
    configViewModel = new ViewModelProvider(this).get(ConfigViewModel.class);
    ConfigVM configVM = configViewModel.getData().getValue();
    configVM.setTitle(getTitle());
    configViewModel.setData(configVM);
    observeConfigData(configViewModel.getData());
    setupList();
    loadListData();
  }

  /**
   * Returns null here; the result is stored in ConfigVM and shown as the toolbar title.
   */
  public String getTitle() {
    return null;
  }

  /**
   * Here it only clears the view model's list.
   */
  public void loadListData() {
    configViewModel.clearListData();
  }

  @Override
  public void onActionBarHomeClick() {
    getActivity().finish();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = FragmentBindingListBinding.inflate(inflater);
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    unregister();
    super.onDestroyView();
  }

  /**
   * Keeps at most one item selected. The first selected item is cleared, then the clicked one is
   * set. For example, with A selected among A, B and C, a click at position 2 leaves only C
   * selected. The event position must be a valid index into the list.
   */
  @Subscribe
  public void onListClickEvent(ConfigsEvent event) {
    List<ConfigListItemBean> items = configViewModel.getData().getValue().getConfigListItemBeans();
    // set selection status of the previously selected item as unselected.
    for (ConfigListItemBean item : items) {
      if (item.getSelectionStatus()) {
        item.setSelectionStatus(ConfigListItemBean.UNSELECTED);
        break;
      }
    }
    // set selection status of clicked item as selected.
    items.get(event.getPosition()).setSelectionStatus(ConfigListItemBean.SELECTED);
    adapter.refreshList();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    // Registered before initViews and unregistered in onDestroyView, so click events arrive only
    // while the view and adapter exist.
    register();
    super.onViewCreated(view, savedInstanceState);
    initViews();
  }
}
