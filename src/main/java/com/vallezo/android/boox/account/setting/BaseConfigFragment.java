/*
 * Base screen for list-style settings pages. It inflates the shared list layout and obtains a
 * fragment-scoped ConfigViewModel. It pushes a ConfigVM carrying the subclass title into the
 * LiveData, observes that LiveData, and binds a RecyclerView adapter to the VM's item list.
 * Subclasses supply getTitle, loadListData and onListItemClick. initViews must publish the data
 * before building the adapter, because setupRecyclerView reads the current LiveData value
 * directly.
 */
package com.vallezo.android.boox.account.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.vallezo.android.boox.account.setting.view.ConfigListAdapter;
import com.vallezo.android.boox.account.setting.viewmodel.ConfigVM;
import com.vallezo.android.boox.account.setting.viewmodel.ConfigViewModel;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.databinding.FragmentBindingListBinding;

public class BaseConfigFragment extends BaseFragment {

    /**
     * Public so subclasses can load data, save choices and read list items through the same
     * ViewModel instance.
     */
    public ConfigViewModel configViewModel;
    private FragmentBindingListBinding binding;
    private ConfigListAdapter listAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentBindingListBinding.inflate(inflater);
        initViews();
        return binding.getRoot();
    }

    private void initViews() {
        setActionBar(binding.toolbar);
        configViewModel = new ViewModelProvider(this).get(ConfigViewModel.class);
        ConfigVM configVM = configViewModel.getConfigVM();
        // getTitle is called while the view is being created; the default returns null, and
        // subclasses resolve a string resource here.
        configVM.setTitle(getTitle());
        // Must run before setupRecyclerView, which calls getData().getValue() and would fail on a
        // null value.
        configViewModel.setData(configVM);
        observeConfigData(configViewModel.getData());
        setupRecyclerView();
        loadListData();
    }

    private void observeConfigData(final MutableLiveData<ConfigVM> data) {
        data.observe(getViewLifecycleOwner(), this::onConfigChanged);
    }


    /**
     * A null emission is ignored. Otherwise the title is always refreshed, but the list is redrawn
     * only when the VM reports OK status.
     */
    private void onConfigChanged(ConfigVM configVM) {
        if (configVM == null) {
            return;
        }
        binding.toolBarTitle.setText(configVM.getTitle());
        if (configVM.isOKStatus()) {
            listAdapter.notifyDataSetChanged();
        }
    }

    private void setupRecyclerView() {
        binding.deviceBindingList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.deviceBindingList.setHasFixedSize(true);
        // The adapter receives the item list once at setup; later changes are shown only through
        // notifyDataSetChanged calls.
        listAdapter = new ConfigListAdapter(configViewModel.getData().getValue().getConfigListItemBeans()) {
            @Override
            public void onItemClick(View v, int position) {
                BaseConfigFragment.this.onListItemClick(position);
            }
        };
        binding.deviceBindingList.setAdapter(listAdapter);
    }

    /**
     * Default click handling marks the row as selected in the VM and redraws the whole list;
     * subclasses call this to get the selection highlight.
     */
    public void onListItemClick(int position) {
        configViewModel.getConfigVM().setSelectionStatus(position);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActionBarHomeClick() {
        requireActivity().finish();
    }

    /**
     * Default just clears the list; subclasses override it to start their own loading.
     */
    public void loadListData() {
        configViewModel.clearListData();
    }

    public String getTitle() {
        return null;
    }
}
