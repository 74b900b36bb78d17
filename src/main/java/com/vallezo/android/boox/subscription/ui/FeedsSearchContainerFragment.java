/*
 * Hosts a search bar above a child feed list, chosen by the Function passed to newInstance. On
 * lazy init it embeds the matching search-mode fragment into content_container and hides that
 * container. Submitting a non-empty trimmed keyword hides the keyboard, shows the container and
 * posts a SearchKeyWordEvent on GlobalEventBus for the child to act on. The feed travels as JSON
 * in the arguments and is passed only to the RSS and OPDS fragments.
 */
package com.vallezo.android.boox.subscription.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.databinding.FragmentFeedsSearchContainerBinding;
import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.subscription.event.SearchKeyWordEvent;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.sdk.base.utils.ViewUtils;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

public class FeedsSearchContainerFragment extends BaseFragment {

    /**
     * The feed is stored as JSON under "model" and the function as a Serializable under "key";
     * loadSearchFragment reads both back.
     */
    public static FeedsSearchContainerFragment newInstance(Feed feed, Function function) {
        FeedsSearchContainerFragment fragment = new FeedsSearchContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("model", JSONUtils.toJson(feed));
        bundle.putSerializable("key", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    private FragmentFeedsSearchContainerBinding binding;

    private void onBackClick(View view) {
        requireActivity().onBackPressed();
    }

    private void onClearClick(View view) {
        binding.editSearch.setText("");
    }

    /**
     * Only the IME search action submits. Both branches return false, so the event is not reported
     * as handled.
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                submitSearch();
                return false;
            default:
                return false;
        }
    }

    private void loadSearchFragment() {
        // Without arguments, no child list is loaded.
        if (getArguments() == null) {
            return;
        }
        Function function = (Function) getArguments().getSerializable("key");
        Feed feed = JSONUtils.parseObject(getArguments().getString("model"), Feed.class);
        BaseFeedsFragment searchFragment = null;
        // The "key" argument must be present, because a switch on a null enum throws. Any other
        // Function leaves searchFragment null, and nothing is loaded.
        switch (function) {
            case FAV_SUBSCRIPTION:
                searchFragment = FavFeedsFragment.searchModeInstance();
                break;
            case ONYX_SUBSCRIPTION:
                searchFragment = OnyxFeedsFragment.searchModeInstance();
                break;
            case RSS:
                searchFragment = RssFeedsFragment.searchModeInstance(feed);
                break;
            case OPDS:
                searchFragment = OpdsFeedsFragment.searchModeInstance(feed);
                break;
        }
        if (searchFragment == null) {
            return;
        }
        loadRootFragment(R.id.content_container, searchFragment);
    }

    private void initView() {
        RxView.onShortClick(binding.ivBack, this::onBackButtonClick);
        RxView.onShortClick(binding.ivClear, view -> binding.editSearch.setText(""));
        binding.editSearch.setOnEditorActionListener(this::onSearchEditorAction);
    }

    /**
     * An empty or whitespace-only input shows the input_empty toast and posts no event.
     */
    private void submitSearch() {
        String key = StringUtils.trim(binding.editSearch.getText().toString());
        if (StringUtils.isNullOrEmpty(key)) {
            ToastUtils.show(ResManager.getString(R.string.input_empty));
            return;
        }
        hideSoftInput();
        // The results container, hidden at lazy init, becomes visible on the first accepted
        // search.
        ViewUtils.setViewVisibleOrInvisible(binding.contentContainer, true);
        GlobalEventBus.getInstance().post(new SearchKeyWordEvent(key));
    }

    public void onBackButtonClick(View view) {
        requireActivity().onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentFeedsSearchContainerBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Closes the keyboard before the view goes away.
        hideSoftInput();
        super.onDestroyView();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loadSearchFragment();
        // Keeps the child list hidden until a keyword is submitted.
        ViewUtils.setViewVisibleOrInvisible(binding.contentContainer, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Opens the keyboard on the search field as soon as the view exists.
        showSoftInput(binding.editSearch);
    }

    /**
     * Always returns false, whatever handleEditorAction did.
     */
    public boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        handleEditorAction(v, actionId, event);
        return false;
    }
}
