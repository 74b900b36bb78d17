/*
 * One tab of the gift card list, showing either available or expired cards depending on its
 * KEY_GIFT_EXPIRED argument. Once its view exists, it registers for events, requests the current
 * page from its own GiftCenterViewModel, and renders this tab's filtered list whenever the state
 * reports OK. It asks for further pages when the list is empty or when the load-more module
 * scrolls to the end. Tapping a card either activates it or opens a deactivate dialog. A
 * successful activation and any RefreshGiftCardListEvent both trigger refreshDataList.
 */
package com.vallezo.android.boox.account.gift;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.gift.action.ActiveGiftCardAction;
import com.vallezo.android.boox.account.gift.data.GiftCardRecord;
import com.vallezo.android.boox.account.gift.dialog.GiftCardDeActiveDialog;
import com.vallezo.android.boox.account.gift.event.RefreshGiftCardListEvent;
import com.vallezo.android.boox.account.gift.view.GiftCardListAdapter;
import com.vallezo.android.boox.account.gift.viewmodel.GiftCenterVM;
import com.vallezo.android.boox.account.gift.viewmodel.GiftCenterViewModel;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.databinding.FragmentFaqLsitBinding;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.ResManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftCenterListFragment extends BaseFragment {
    /**
     * Set by getInstance and read in initViews, with false as the default.
     */
    public static String KEY_GIFT_EXPIRED = "key_gift_expired";
    private FragmentFaqLsitBinding binding;
    private GiftCardListAdapter adapter;
    private GiftCenterViewModel viewModel;
    /**
     * True on the expired tab. It chooses which filtered list getGiftCardList returns for this
     * fragment.
     */
    private boolean expired;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Registration is paired with the unregister call in onDestroyView, so event delivery
        // follows the view's lifetime.
        register();
        binding = FragmentFaqLsitBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        unregister();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Arguments must exist, as getInstance guarantees; with no arguments getArguments returns
        // null and this line throws.
        expired = getArguments().getBoolean(KEY_GIFT_EXPIRED, false);
        viewModel = new ViewModelProvider(this).get(GiftCenterViewModel.class);
        observeViewModel(viewModel.getLiveData());
        setupRecyclerView();
        viewModel.getGiftCardList(viewModel.getData().getPageIndex());
    }

    private void observeViewModel(MutableLiveData<GiftCenterVM> data) {
        data.observe(getViewLifecycleOwner(), this::onViewModelUpdated);
    }

    private void onViewModelUpdated(GiftCenterVM viewModel) {
        // A null state empties the list.
        if (viewModel == null) {
            adapter.clearData();
            return;
        }
        // Non-OK updates are skipped entirely, including the status reset at the end.
        if (!viewModel.isOKStatus()) {
            return;
        }
        try {
            List<GiftCardRecord> list = viewModel.getGiftCardList(expired);
            // A non-empty list changes the root background to bg_color. An empty list for this tab
            // while the last page still added items fetches the next page at once, for example
            // when the cards loaded so far all belong to the other tab.
            if (CollectionUtils.isNonBlank(list)) {
                binding.llFaqRoot.setBackgroundColor(getResources().getColor(R.color.bg_color, null));
            } else if (viewModel.getNewAddItemNum() > 0) {
                loadMoreData();
            }
            adapter.setList(list);
            // Complete lets the load-more module request another page. End stops paging once a
            // page adds no items.
            adapter.setLoadMoreStatus(viewModel.getNewAddItemNum() > 0 ? LoadMoreStatus.Complete : LoadMoreStatus.End);
        } catch (Exception e) {
            // A rendering failure is only printed, and the status is still reset below.
            e.printStackTrace();
        }
        // this.viewModel is the fragment's GiftCenterViewModel, not the parameter that shadows it.
        // Its status is reset after each handled OK update.
        this.viewModel.resetStatus();
    }

    private void loadMoreData() {
        viewModel.getGiftCardList(viewModel.getData().getPageIndex() + 1);
    }

    public static List<Pair<String, Fragment>> getFragmentPagers() {
        // List order sets tab order: available at index 0 and expired at index 1.
        return new ArrayList<Pair<String, Fragment>>() {{
            add(new Pair<>(ResManager.getString(R.string.available), GiftCenterListFragment.getInstance(false)));
            add(new Pair<>(ResManager.getString(R.string.expired), GiftCenterListFragment.getInstance(true)));

        }};
    }

    public static GiftCenterListFragment getInstance(boolean expired) {
        GiftCenterListFragment fragment = new GiftCenterListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_GIFT_EXPIRED, expired);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupRecyclerView() {
        binding.recyclerViewList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerViewList.setHasFixedSize(true);
        adapter = new GiftCardListAdapter() {
            @Override
            public void onItemClick(View view, int position) {
                GiftCardRecord record = this.getItem(position);
                // Unexpired, not-activated cards with actived equal to CARD_NOT_ACTIVED are
                // activated, while other actived values do nothing. Expired or already activated
                // cards open the deactivate dialog instead; for example, an unexpired card with
                // CARD_ACTIVED takes the dialog branch.
                if (!record.getExpired() && record.getActived() != GiftCardRecord.CARD_ACTIVED) {
                    if (record.getActived() == GiftCardRecord.CARD_NOT_ACTIVED) {
                        onActivateItemClick(position);
                    }
                } else {
                    onDeActivateItemClick(position);
                }

            }
        };
        // Scrolling to the end of the list requests the page after the current one.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMoreData);
        binding.recyclerViewList.setAdapter(adapter);
    }

    private void onDeActivateItemClick(int position) {
        showDeActiveDialog(position);
    }

    private void onActivateItemClick(int position) {
        activateGiftCard(position);
    }

    @SuppressLint("CheckResult")
    private void activateGiftCard(int position) {
        // The expired tab never activates cards.
        if (expired) {
            return;
        }
        // The position indexes the non-expired list, which is the list this tab shows once the
        // expired guard has returned.
        List<GiftCardRecord> list = viewModel.getGiftCardList(false);
        new ActiveGiftCardAction(requireActivity())
                .setCode(list.get(position).getCode())
                .setId(list.get(position).get_id())
                .build()
                .subscribe(response -> viewModel.refreshDataList(),
                        AccountException::toastAccountMessage);
    }

    private void showDeActiveDialog(int position) {
        // Takes the record from the same filtered list the adapter displays, so the position lines
        // up.
        List<GiftCardRecord> list = viewModel.getGiftCardList(expired);
        new GiftCardDeActiveDialog(requireActivity()).showDialog(list.get(position));
    }

    /**
     * Delivered on the main thread because the handler drives the view model and its LiveData.
     * GiftCenterFragment posts this event after its count request succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshGiftCardListEvent(RefreshGiftCardListEvent event) {
        viewModel.refreshDataList();
    }

}
