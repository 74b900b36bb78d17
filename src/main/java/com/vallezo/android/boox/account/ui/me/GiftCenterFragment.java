/*
 * Shows the gift center: a tab bar over a ViewPager of gift card pages, plus a phone input with an
 * activate button. The button validates the phone and calls the view model's getAuthCodeRequest.
 * When the LiveData then reports STATUS_OK with the GET_VERIFICATION_CODE affair code, the
 * fragment runs GetGiftCardWithCodeAction for that phone. On success it posts a
 * RefreshGiftCardListEvent on the account event bus. Tab styling is applied by the selection
 * listener, and once at setup by updateTabs.
 */
package com.vallezo.android.boox.account.ui.me;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.action.GetGiftCardWithCodeAction;
import com.vallezo.android.boox.account.data.GiftCenterVM;
import com.vallezo.android.boox.account.event.RefreshGiftCardListEvent;
import com.vallezo.android.boox.account.ui.view.GiftCenterFragmentAdapter;
import com.vallezo.android.boox.account.viewmodel.GiftCenterViewModel;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.data.model.BaseVM;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.databinding.FragmentGiftCenterBinding;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.StringUtils;

public class GiftCenterFragment extends BaseFragment {

    private FragmentGiftCenterBinding binding;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;
    private View fakeStatusBar;
    private GiftCenterFragmentAdapter adapter;
    /**
     * Scoped to this fragment through ViewModelProvider(this), so its LiveData lives as long as
     * this fragment.
     */
    private GiftCenterViewModel viewModel;

    @SuppressLint("CheckResult")
    private void redeemGiftCard(String phone) {
        new GetGiftCardWithCodeAction(requireActivity(), phone).build().subscribe(
                result -> {
                    // The returned gift card count is only logged. The visible effect of success
                    // is the refresh event posted next.
                    Debug.d(GiftCenterFragment.class, "GiftCardCount:" + result);
                    // Posts the event on the account bundle's event bus so that its subscribers
                    // can reload their gift card lists.
                    AccountBundle.getInstance().getEventBusHolder().post(new RefreshGiftCardListEvent());
                },
                throwable -> {
                    // Any failure, network or account, is turned into a toast by AccountException.
                    AccountException.toastAccountMessage(throwable);
                });
    }

    private void onGetCodeClick(View v) {
        String phone = binding.editPhoneInput.getText().toString();
        // Checks run in order: an empty input shows its own toast, then a malformed number shows
        // the general input error. Only a valid phone reaches the view model.
        if (StringUtils.isNullOrEmpty(phone)) {
            ToastUtils.show(R.string.tips_login_input_phone_empty_error);
            return;
        }
        if (!StringUtils.isPhoneNumber(phone)) {
            ToastUtils.show(R.string.tips_login_input_error);
            return;
        }
        // Redemption does not start here; it starts in onGiftCenterChanged once the view model
        // reports success for this request.
        viewModel.getAuthCodeRequest(phone);
    }

    private void onGiftCenterChanged(GiftCenterVM centerVM) {
        // Any status other than STATUS_OK is ignored.
        if (centerVM.getStatus() != BaseVM.STATUS_OK) {
            return;
        }
        // Of the STATUS_OK emissions, only those with GET_VERIFICATION_CODE start redemption,
        // using the phone stored in that same GiftCenterVM.
        if (centerVM.getAffairCode() == GiftCenterVM.GET_VERIFICATION_CODE) {
            redeemGiftCard(centerVM.getPhone());
        }
    }

    private void setupTabs() {
        // Only the visible page's fragment is resumed under BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT.
        adapter = new GiftCenterFragmentAdapter(getContext(), getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextSize(getResources().getInteger(R.integer.tab_title_selected_text_size));
                // Selected tabs use the bottom navigation's selected color and unselected tabs use
                // the item title color; updateTabs must apply the same pair.
                textView.setTextColor(getResources().getColor(R.color.bottom_navi_text_selected_color, null));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextSize(getResources().getInteger(R.integer.tab_title_unselected_text_size));
                textView.setTextColor(getResources().getColor(R.color.item_title_text_color, null));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initViews() {
        bindViews();
        setFakeStatusHeightAndColor(fakeStatusBar);
        setStatusMode();
        setActionBar(toolbar);
        viewModel = new ViewModelProvider(this).get(GiftCenterViewModel.class);
        observeData(viewModel.getLiveData());
        setupTabs();
        // The listener is added after setupWithViewPager has already selected the first tab, so it
        // never styled that tab. updateTabs applies the initial styling and titles.
        updateTabs();
        binding.tvBtActive.setOnClickListener(v -> onGetCodeClick(v));
    }

    private void bindViews() {
        tabLayout = binding.scrollableTabLayout;
        viewPager = binding.viewpager;
        toolbar = binding.toolbar;
        fakeStatusBar = binding.fakeStatusBar;
    }

    private void observeData(MutableLiveData<GiftCenterVM> liveData) {
        liveData.observe(getViewLifecycleOwner(), giftCenterVM -> onGiftCenterChanged(giftCenterVM));
    }

    private void updateTabs() {
        for (int i = 0; i < tabLayout.getTabCount(); ++i) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // The cast requires every tab to carry a TextView custom view.
            TextView textView = (TextView) tab.getCustomView();
            // Tab 0 is styled as selected to match the pager's starting page, and every other tab
            // gets the unselected size and color.
            if (i == 0) {
                textView.setTextSize(getResources().getInteger(R.integer.tab_title_selected_text_size));
                textView.setTextColor(getResources().getColor(R.color.bottom_navi_text_selected_color, null));
            } else {
                textView.setTextSize(getResources().getInteger(R.integer.tab_title_unselected_text_size));
                textView.setTextColor(getResources().getColor(R.color.item_title_text_color, null));
            }
            // The title lives in tab.getText(), but the custom view displays its own text, so it
            // is copied over.
            textView.setText(tab.getText());
        }
    }

    @Override
    public void onActionBarHomeClick() {
        // The toolbar's home button finishes the hosting GiftCenterActivity.
        getActivity().finish();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept so that bindViews and the click handlers can reach the views.
        binding = FragmentGiftCenterBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initViews();
    }
}
