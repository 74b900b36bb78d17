/*
 * Shows the FAQ screen. The header holds the signed-in account's avatar and nickname, below it a
 * tab bar drives a ViewPager of FAQ pages, and there is a feedback entry. onViewCreated runs
 * initViews, which binds the views, styles the status bar and toolbar, gets a FAQViewModel scoped
 * to the host activity, observes its LiveData and builds the tabs. Each FaqVM emission is handled
 * by its status. Status 0 fills the header and calls viewModel.getFaqIndex(). Status 1 hands the
 * FAQ index to the pager adapter and copies each tab's text into its custom view.
 */
package com.vallezo.android.boox.account.ui.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.vallezo.android.boox.account.action.LoadAccountAvatarAction;
import com.vallezo.android.boox.account.bean.FaqIndexBean;
import com.vallezo.android.boox.account.data.FaqVM;
import com.vallezo.android.boox.account.ui.view.FaqFragmentAdapter;
import com.vallezo.android.boox.account.viewmodel.FAQViewModel;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.databinding.FragmentQuesionFeedbackBinding;
import com.vallezo.android.boox.feedback.ui.IMActivity;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.StringUtils;

public class FAQFragment extends BaseFragment {
    private FragmentQuesionFeedbackBinding binding;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;
    private ImageView avatarView;
    private TextView nameView;
    private View fakeStatusBar;
    private LinearLayout feedbackView;

    /**
     * Obtained with ViewModelProvider(getActivity()), so the instance lives as long as the host
     * activity and is the same one any other fragment of that activity gets for FAQViewModel.
     */
    private FAQViewModel viewModel;
    /**
     * Created in setupTabs. showFaqIndex depends on it already being set when a status 1 emission
     * arrives.
     */
    private FaqFragmentAdapter adapter;

    private void showFaqIndex(FaqIndexBean faqIndexBean) {
        adapter.refreshList(faqIndexBean);
    }

    /**
     * A null or empty account token counts as signed out: the need_login toast is shown and
     * IMActivity is not started.
     */
    private void onFeedbackClick(View v) {
        if (StringUtils.isNullOrEmpty(AccountBundle.getInstance().getAccountToken())) {
            ToastUtils.show(getString(R.string.need_login));
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), IMActivity.class);
        startActivity(intent);
    }

    private void onAvatarLoaded(Bitmap bitmap) throws Exception {
        setAvatar(bitmap);
    }

    /**
     * Any failure while loading the avatar falls back to the app logo mipmap, converted to a
     * Bitmap, so the header still shows an image.
     */
    private void onAvatarLoadError(Throwable throwable) throws Exception {
        setAvatar(BitmapUtils.drawableToBitmap(getResources().getDrawable(R.mipmap.logo, null)));
    }

    @Override
    public void onActionBarHomeClick() {
        // The toolbar's home button finishes the whole host activity rather than popping this
        // fragment.
        getActivity().finish();
    }

    /**
     * bindViews must run first because every later step reads the fields it fills.
     */
    private void initViews() {
        bindViews();
        setFakeStatusHeightAndColor(fakeStatusBar);
        setStatusMode();
        setActionBar(toolbar);
        viewModel = new ViewModelProvider(getActivity()).get(FAQViewModel.class);
        // LiveData only delivers to an observer once the view lifecycle has started. By then
        // setupTabs, which runs after this call, has created the adapter that showFaqIndex uses.
        observeData(viewModel.getData());
        setupTabs();
        feedbackView.setOnClickListener(view -> onFeedbackClick(view));
    }

    private void onViewModelChanged(FaqVM vm) {
        // Status 1 carries the loaded FAQ index and status 0 carries the account. Any other status
        // is ignored.
        if (vm.getStatus() == 1) {
            showFaqIndex(vm.getFaqIndexBean());
            // The tab titles are synced right after refreshList, so the custom views show the new
            // titles from the refreshed adapter.
            updateTabTitles();
        } else if (vm.getStatus() == 0) {
            String avatarUrl = vm.getAccount().getAvatarUrl();
            // Loads the avatar asynchronously. Success goes to setAvatar, which ignores a null
            // bitmap, and an error substitutes the logo.
            new LoadAccountAvatarAction(avatarUrl).build()
                    .subscribe(bitmap -> setAvatar(bitmap), throwable -> onAvatarLoadError(throwable));
            String userName = vm.getAccount().getNickname();
            // A null or empty nickname falls back to the app name, for example "" shows app_name.
            nameView.setText(StringUtils.isNullOrEmpty(userName) ? getString(R.string.app_name) : userName);
            // The FAQ index is requested only after the header is filled in; the index itself is
            // rendered when a later status 1 emission arrives.
            viewModel.getFaqIndex();
        }
    }

    private void setupTabs() {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page's fragment reaches
        // RESUMED, and the neighbouring pages stay at STARTED.
        adapter = new FaqFragmentAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates tabs from the adapter's pages. The listener below casts each
        // tab's custom view to TextView, so every tab must carry a TextView custom view or the
        // cast fails.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                // The size comes from an integer resource and setTextSize reads it as sp. Selected
                // and unselected tabs differ only in this size.
                textView.setTextSize(getResources().getInteger(R.integer.tab_title_selected_text_size));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextSize(getResources().getInteger(R.integer.tab_title_unselected_text_size));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void bindViews() {
        tabLayout = binding.scrollableTabLayout;
        viewPager = binding.viewpager;
        toolbar = binding.toolbar;
        avatarView = binding.ivUserAvatar;
        nameView = binding.tvUserName;
        fakeStatusBar = binding.fakeStatusBar;
        feedbackView = binding.llClickToFeedback;
    }

    private void observeData(MutableLiveData<FaqVM> liveData) {
        liveData.observe(getViewLifecycleOwner(), faqVM -> onViewModelChanged(faqVM));
    }

    /**
     * A null bitmap leaves whatever image the view already shows.
     */
    private void setAvatar(@Nullable Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        avatarView.setImageBitmap(bitmap);
    }

    /**
     * The tabs keep their titles in tab.getText(), but the custom TextView shows its own text. The
     * title is therefore copied into each custom view after every refresh.
     */
    private void updateTabTitles() {
        for (int i = 0; i < tabLayout.getTabCount(); ++i) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            TextView textView = (TextView) tab.getCustomView();
            textView.setText(tab.getText());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is stored because bindViews, called later from onViewCreated, reads every
        // view from it.
        binding = FragmentQuesionFeedbackBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initViews();
    }
}
