/*
 * Shows one paged list of the user's gift cards, either the expired or the unexpired ones, chosen
 * by a flag passed in the arguments. Pages are requested through GiftCenterViewModel, and each
 * LiveData update runs updateUi, which fills the adapter, sets the footer load state and may chain
 * a further page. Scrolling to the bottom asks for the next page after a one-second delay. Card
 * taps, activation taps and refresh requests arrive as @Subscribe events between register in
 * onCreateView and unregister in onDestroyView, and a successful activation triggers a list
 * refresh.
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

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.action.ActiveGiftCardAction;
import com.vallezo.android.boox.account.bean.GiftCardItemResultBean;
import com.vallezo.android.boox.account.data.GiftCenterVM;
import com.vallezo.android.boox.account.event.GiftCardListActiveClickEvent;
import com.vallezo.android.boox.account.event.GiftCardListClickEvent;
import com.vallezo.android.boox.account.event.RefreshGiftCardListEvent;
import com.vallezo.android.boox.account.request.GetMyGiftCardsRequest;
import com.vallezo.android.boox.account.ui.view.GiftCardListAdapter;
import com.vallezo.android.boox.account.viewholder.FaqListFootHolder;
import com.vallezo.android.boox.account.viewmodel.GiftCenterViewModel;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.data.model.BaseVM;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.EndlessRecyclerOnScrollListener;
import com.vallezo.android.boox.common.utils.Logger;
import com.vallezo.android.boox.common.view.GiftCardDeActiveDialog;
import com.vallezo.android.boox.databinding.FragmentFaqLsitBinding;
import com.vallezo.android.sdk.utils.RxTimerUtil;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.annotations.NonNull;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftCenterListFragment extends BaseFragment {

    /**
     * Argument key for the expired flag; getInstance writes it and readArguments reads it.
     */
    public static String KEY_GIFT_EXPIRED = "key_gift_expired";

    private FragmentFaqLsitBinding binding;

    private GiftCenterViewModel viewModel;

    private GiftCardListAdapter adapter;

    /**
     * Chooses which view model list this fragment shows and whether card tap events are handled;
     * false means the unexpired list.
     */
    private boolean expired;

    private void readArguments() {
        // Defaults to false when the key is absent; getArguments() must be non-null, which holds
        // for instances made by getInstance.
        expired = getArguments().getBoolean(KEY_GIFT_EXPIRED, false);
    }

    private void initRecyclerView() {
        binding.recyclerViewList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerViewList.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerViewList.setHasFixedSize(true);

        adapter = new GiftCardListAdapter();
        binding.recyclerViewList.setAdapter(adapter);
        binding.recyclerViewList.addOnScrollListener(new EndlessRecyclerOnScrollListener() {

            // Ignores the scroll callback when the footer says no more pages exist or a page is
            // already loading, so one bottom reach cannot queue duplicate requests.
            @Override
            public void onLoadMore() {
                // load states: 1 = loading, 2 = loading complete, 3 = end
                if (adapter.getLoadState() == FaqListFootHolder.LOADING_END) {
                    Logger.d(FaqListFragment.class, "load end");
                    return;
                }
                if (adapter.getLoadState() == FaqListFootHolder.LOADING) {
                    Logger.d(FaqListFragment.class, "loading");
                    return;
                }
                Logger.d(FaqListFragment.class, "load more");
                // The guard above checks this LOADING state, so repeated scroll callbacks during
                // the one-second delay return early.
                adapter.setLoadState(FaqListFootHolder.LOADING);

                RxTimerUtil.timer(1000, TimeUnit.MILLISECONDS, new RxTimerUtil.TimerObserver() {
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // Reads the page index when the timer fires, so the request is for the
                        // page after whatever has been loaded by then.
                        int currentIndex = viewModel.getData().getPageIndex();
                        loadPage(currentIndex + 1);
                    }
                });
            }

        });
    }

    /**
     * Builds an instance with the expired flag stored in its arguments, which the framework keeps
     * when it recreates the fragment.
     */
    public static GiftCenterListFragment getInstance(boolean expired) {
        GiftCenterListFragment fragment = new GiftCenterListFragment();
        Bundle args = new Bundle();
        args.putBoolean(GiftCenterListFragment.KEY_GIFT_EXPIRED, expired);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Logs the action's message, or a fixed text when it is null or empty, then asks the view
     * model to refresh the list.
     */
    private void showMessageAndRefresh(String msg) throws Exception {
        String message = "show dialog";
        if (!StringUtils.isNullOrEmpty(msg)) {
            message = msg;
        }
        Logger.d(GiftCenterListFragment.class, message);
        refreshList();
    }

    @Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.d("FaqListFragment onCreateView");
        // Paired with unregister in onDestroyView, so the @Subscribe handlers below run only while
        // the view exists.
        register();
        binding = FragmentFaqLsitBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        Logger.d("FaqListFragment onViewCreated");
        initViews();
    }


    private void initViews() {
        viewModel = new ViewModelProvider(this).get(GiftCenterViewModel.class);
        observeData(viewModel.getLiveData());
        initRecyclerView();
        // The expired flag is read before the first page is requested, so the resulting updateUi
        // call picks the intended list.
        readArguments();
        // Starts from the view model's current page index, so a view model that survived
        // recreation resumes from its own page rather than a fixed one.
        loadPage(viewModel.getData().getPageIndex());
    }


    private void updateUi(GiftCenterVM dataVM) {
        // A null value clears the adapter; any status other than OK leaves the list untouched.
        if (dataVM == null) {
            Logger.d(GiftCenterListFragment.class, "clear data expired " + expired);
            adapter.clearData();
        } else {
            Logger.d(GiftCenterListFragment.class, "subscribeUi expired " + expired);
        }

        if (dataVM != null && dataVM.getStatus() == BaseVM.STATUS_OK) {
            Logger.d(GiftCenterListFragment.class, "subscribeUi STATUS_OK");

            // Both branches read the whole matching list from the view model and hand it to the
            // adapter, skipping an empty list so the background and rows stay as they were.
            if (expired) {
                try {
                    List<GiftCardItemResultBean> dataList = viewModel.getExpiredData();
                    int size = dataList.size();
                    Logger.d(GiftCenterListFragment.class, "expiredData size = " + size);
                    if (dataList.size() != 0) {
                        binding.llFaqRoot.setBackgroundColor(getResources().getColor(R.color.bg_color, null));
                        adapter.updateData(dataList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    List<GiftCardItemResultBean> dataList = viewModel.getUnExpiredData();
                    int size = dataList.size();
                    Logger.d(GiftCenterListFragment.class, "unExpiredData size = " + size);
                    if (dataList.size() != 0) {
                        binding.llFaqRoot.setBackgroundColor(getResources().getColor(R.color.bg_color, null));
                        adapter.updateData(dataList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A page that brought at least CONTENT_LIMIT new items may have a successor, so the
            // footer allows another load; a shorter page marks the end.
            if (dataVM.getNewAddItemNum() >= GetMyGiftCardsRequest.CONTENT_LIMIT) {
                adapter.setLoadState(FaqListFootHolder.LOADING_COMPLETE);
            } else {
                adapter.setLoadState(FaqListFootHolder.LOADING_END);
            }

            // Status goes back to default so a later delivery of this same object does not repeat
            // the OK handling.
            resetStatus();
            // When the shown list has fewer rows than one page although the last page was full,
            // the next page is fetched at once, since a short list may not scroll far enough to
            // fire onLoadMore.
            if (adapter.getItemCount() < GetMyGiftCardsRequest.CONTENT_LIMIT && dataVM.getNewAddItemNum() >= GetMyGiftCardsRequest.CONTENT_LIMIT) {
                loadPage(dataVM.getPageIndex() + 1);
            }
        }
    }

    /**
     * Passes its argument to getMyCards as the page index; both callers supply one.
     */
    private void loadPage(int size) {
        viewModel.getMyCards(size);
    }

    private void refreshList() {
        viewModel.refreshDataList();
    }

    /**
     * Writes the status change back through setData instead of only changing the object in place.
     */
    private void resetStatus() {
        GiftCenterVM dataVM = viewModel.getData();
        dataVM.setStatus(BaseVM.STATUS_DEFAULT);
        viewModel.setData(dataVM);
    }

    private void observeData(MutableLiveData<GiftCenterVM> liveData) {
        // Bound to the view lifecycle, so updates stop after onDestroyView and a new view gets a
        // fresh observer.
        liveData.observe(getViewLifecycleOwner(), dataVM -> {
                    updateUi(dataVM);
                }
        );
    }

    @Override
    public void onDestroyView() {
        unregister();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListViewClickEvent(GiftCardListClickEvent clickEvent) {
        if (expired) {
            return;
        }
        List<GiftCardItemResultBean> dataList = viewModel.getUnExpiredData();
        new GiftCardDeActiveDialog(getActivity()).showDialog(dataList.get(clickEvent.getPosition()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListViewActiveClickEvent(GiftCardListActiveClickEvent activeClickEvent) {
        // 点击兑换
        if (expired) {
            return;
        }
        String code;
        String id;
        Logger.d(GiftCenterListFragment.class, "onListViewActiveClickEvent expired " + expired);
        List<GiftCardItemResultBean> dataList = viewModel.getUnExpiredData();
        // The tapped card's code and id are what ActiveGiftCardAction needs to activate it.
        code = dataList.get(activeClickEvent.getPosition()).getCode();
        id = dataList.get(activeClickEvent.getPosition()).get_id();

        new ActiveGiftCardAction()
                .setCode(code)
                .setId(id)
                .setActivity(getActivity())
                .build()
                .subscribe(msg -> {
                    // On success the list is refreshed so the activated card's new state shows.
                    showMessageAndRefresh(msg);
                }, throwable -> {
                    // Only an AccountException produces a toast with the server's message; other
                    // failures are dropped.
                    if (throwable instanceof AccountException) {
                        ToastUtils.show(((AccountException) throwable).getHttpErrorBody().message);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshGiftCardListEvent(RefreshGiftCardListEvent refreshEvent) {
        // Lets other screens force this list to reload.
        refreshList();
    }

}
