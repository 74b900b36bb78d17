/*
 * Gift card screen with a phone input and an activate button above a two-tab pager of available
 * and expired card lists. Tapping the button checks the phone number and asks the view model for a
 * verification code. When the view model reports OK with a verify-code result, the fragment
 * requests the gift card count for that phone and posts RefreshGiftCardListEvent on the account
 * event bus, which makes the list tabs reload. Tab custom views follow selection changes through a
 * tab listener.
 */
package com.vallezo.android.boox.account.gift;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.gift.action.GetGiftCardAction;
import com.vallezo.android.boox.account.gift.event.RefreshGiftCardListEvent;
import com.vallezo.android.boox.account.gift.viewmodel.GiftCenterVM;
import com.vallezo.android.boox.account.gift.viewmodel.GiftCenterViewModel;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.base.FragmentsPagerAdapter;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.view.CustomTabLayout;
import com.vallezo.android.boox.databinding.FragmentGiftCenterBinding;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.StringUtils;

public class GiftCenterFragment extends BaseFragment {

    private FragmentGiftCenterBinding binding;
    private GiftCenterViewModel viewModel;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view model and its observer are set up before the root view is returned.
        binding = FragmentGiftCenterBinding.inflate(getLayoutInflater());
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onActionBarHomeClick() {
        // The home button closes the whole hosting activity rather than popping this fragment.
        getActivity().finish();
    }

    private void initViews() {
        // Scoped to this fragment. Each list tab creates its own GiftCenterViewModel with itself
        // as owner, so the instances are separate and only the event bus links them.
        viewModel = new ViewModelProvider(this).get(GiftCenterViewModel.class);
        observeViewModel(viewModel.getLiveData());
        setupToolbar();
        setupViewPager();
        initTabCustomViews();
        RxView.onShortClick(binding.tvBtActive, v -> requestVerifyCode());
    }

    private void observeViewModel(MutableLiveData<GiftCenterVM> data) {
        data.observe(getViewLifecycleOwner(), this::onViewModelChanged);
    }

    private void onViewModelChanged(GiftCenterVM viewModel) {
        // Any update without OK status is ignored, so failures produce no reaction here.
        if (!viewModel.isOKStatus()) {
            return;
        }
        // The count request runs only after a verify-code result, using the phone stored in the
        // state.
        if (viewModel.isGetVerifyCode()) {
            requestGiftCardCount(viewModel.getPhone());
        }
    }

    @SuppressLint("CheckResult")
    private void requestGiftCardCount(String phone) {
        new GetGiftCardAction(requireActivity(), phone)
                .build()
                .subscribe(count -> {
                    Debug.d(GiftCenterFragment.class, "GiftCardCount:" + count);
                    // Both list tabs subscribe to this event, so both reload their lists.
                    AccountBundle.getInstance().getEventBusHolder().post(new RefreshGiftCardListEvent());
                }, AccountException::toastAccountMessage);
    }

    private void setupViewPager() {
        // Pages come from GiftCenterListFragment.getFragmentPagers, with available first and
        // expired second. The child fragment manager ties their lifecycle to this fragment.
        binding.viewpager.setAdapter(new FragmentsPagerAdapter(getChildFragmentManager(),
                GiftCenterListFragment.getFragmentPagers()));
        // Creates one tab per adapter page, titled from the page pairs.
        binding.tabLayout.setupWithViewPager(binding.viewpager);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabCustomView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabCustomView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initTabCustomViews() {
        // The selection listener is added after the tabs exist, so the first tab's initial custom
        // view is set here instead.
        binding.tabLayout.updateTabCustomView(0);
    }

    private void updateTabCustomView(TabLayout.Tab tab, boolean selected) {
        CustomTabLayout.updateTabCustomView(tab, selected);
    }

    private void onActiveClick(View view) {
        requestVerifyCode();
    }

    /**
     * Empty input is checked before format. Each failure shows its own toast and stops before any
     * request is made.
     */
    private void requestVerifyCode() {
        String phone = binding.editPhoneInput.getText().toString();
        if (StringUtils.isNullOrEmpty(phone)) {
            ToastUtils.show(R.string.tips_login_input_phone_empty_error);
            return;
        }
        if (!StringUtils.isPhoneNumber(phone)) {
            ToastUtils.show(R.string.tips_login_input_error);
            return;
        }
        viewModel.getAuthCodeRequest(requireActivity(), phone);
    }

    private void setupToolbar() {
        setActionBar(binding.toolbar);
    }
}
