/*
 * Serves one screen for both creating and renaming a subscription folder. The "key" argument picks
 * the mode: createGroupInstance sets CREATE and renameGroupInstance sets RENAME. onLazyInitView
 * sets the title, the quit icon, the tip visibility and the submit handler for that mode. Submit
 * fully trims the name, checks it with isInvalidName, then sends CreateFolderRequest or
 * RenameFolderRequest. On success it posts NewGroupCreatedEvent or RenameGroupFinishedEvent on
 * GlobalEventBus and pops itself; on failure it shows a toast.
 */
package com.vallezo.android.boox.subscription.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.base.SimpleCloudAction;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.databinding.FragmentSubscriptionGroupNewBinding;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.subscription.event.NewGroupCreatedEvent;
import com.vallezo.android.boox.subscription.event.RenameGroupFinishedEvent;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.request.CreateFolderRequest;
import com.vallezo.android.boox.subscription.request.RenameFolderRequest;
import com.vallezo.android.boox.subscription.service.SubscriptionBundle;
import com.vallezo.android.boox.subscription.utils.FolderNameCheckUtils;
import com.vallezo.android.sdk.data.utils.ResultCode;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.ViewUtils;

public class NewSubscriptionGroupFragment extends BaseFragment {

    /**
     * Argument keys shared by the two factory methods and the handlers that read them back.
     */
    private static final String RENAME_ID = "id";
    private static final String EXTRA_FOLDER_NAME = "name";
    private static final String EXTRA_SOURCE_TYPE = "sourceType";
    private static final String EXTRA_TYPE = "key";
    /**
     * Mode values. onLazyInitView treats any value other than CREATE as rename.
     */
    public static final int CREATE = 0;
    public static final int RENAME = 1;

    private FragmentSubscriptionGroupNewBinding binding;

    /**
     * The quit and clear listeners are set in onViewCreated for both modes; submit is wired later,
     * per mode.
     */
    private void initClickListeners() {
        RxView.onShortClick(binding.ivQuit, this::onQuitClick);
        RxView.onShortClick(binding.ivClear, v -> binding.editName.setText(""));
    }

    public static NewSubscriptionGroupFragment createGroupInstance(int sourceType) {
        NewSubscriptionGroupFragment fragment = new NewSubscriptionGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_SOURCE_TYPE, sourceType);
        bundle.putInt(EXTRA_TYPE, CREATE);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("CheckResult")
    private void createNewGroup() {
        // Assumes arguments exist; submit is only wired after onLazyInitView has found them
        // non-null.
        int sourceType = getArguments().getInt(EXTRA_SOURCE_TYPE);
        String name = StringUtils.fullTrim(binding.editName.getText().toString());
        // An invalid name stops here, and no request is sent.
        if (isInvalidName(name)) return;
        // The request feed carries only the title and the source type from the arguments.
        final Feed feed = new Feed();
        feed.title = name;
        feed.sourceType = sourceType;
        new SimpleCloudAction<>(new CreateFolderRequest(feed))
                .build()
                .subscribe(model -> onGroupCreated(sourceType, model), this::onCreateError);
    }

    private void setupCreateMode() {
        ViewUtils.setViewVisibleOrGone(binding.tvTip, false);
        binding.tvTitle.setText(ResManager.getString(R.string.create_group));
        binding.ivQuit.setImageResource(R.drawable.return_icon);
        RxView.onShortClick(binding.tvSubmit, view -> createNewGroup());
    }

    private void setupRenameMode() {
        ViewUtils.setViewVisibleOrGone(binding.tvTip, true);
        binding.tvTitle.setText(ResManager.getString(R.string.group_rename));
        binding.ivQuit.setImageResource(R.drawable.ic_close);
        binding.editName.setText(getArguments().getString(EXTRA_FOLDER_NAME));
        RxView.onShortClick(binding.tvSubmit, view -> renameGroup());
    }

    /**
     * Checks run in order and stop at the first failure: empty, starting with a dot, containing
     * reserved characters, or longer than 254. For example, ".news" fails on the dot check.
     */
    private boolean isInvalidName(String name) {
        return FolderNameCheckUtils.checkNameTextEmpty(name) ||
                FolderNameCheckUtils.nameStartWithDot(name) ||
                FolderNameCheckUtils.containReservedChars(name) ||
                FolderNameCheckUtils.nameLenGraterThanMaxLen(name, 254);
    }

    private void onGroupCreated(int sourceType, Feed feed) throws Exception {
        final NewGroupCreatedEvent event = new NewGroupCreatedEvent()
                .setModel(feed)
                .setSourType(sourceType);
        GlobalEventBus.getInstance().post(event);
        this.pop();
    }

    private void onCreateError(Throwable throwable) throws Exception {
        showError(throwable.getMessage(), R.string.process_fail);
    }

    private void handleQuitClick(View view) {
        requireActivity().onBackPressed();
    }

    private void onClearNameClick(View v) {
        binding.editName.setText("");
    }

    private void onSubmitCreateClick(View v) {
        createNewGroup();
    }

    private void onSubmitRenameClick(View v) {
        renameGroup();
    }

    public static NewSubscriptionGroupFragment renameGroupInstance(String feedId, String name, int sourceType) {
        NewSubscriptionGroupFragment fragment = new NewSubscriptionGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_SOURCE_TYPE, sourceType);
        bundle.putString(EXTRA_FOLDER_NAME, name);
        bundle.putInt(EXTRA_TYPE, RENAME);
        bundle.putString(RENAME_ID, feedId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * An unsuccessful ResultCode shows its message, or process_fail when there is none. Only
     * success posts the event and closes the screen.
     */
    private void onRenameResult(String feedId, String name, int sourceType, ResultCode resultCode) throws Exception {
        if (!resultCode.isSuccessful()) {
            showError(resultCode.message, R.string.process_fail);
            return;
        }
        RenameGroupFinishedEvent event = new RenameGroupFinishedEvent();
        event.setFeedId(feedId).setName(name).setSourceType(sourceType);
        GlobalEventBus.getInstance().post(event);
        this.pop();
    }

    @SuppressLint("CheckResult")
    private void renameGroup() {
        int sourceType = getArguments().getInt(EXTRA_SOURCE_TYPE);
        String feedId = getArguments().getString(RENAME_ID);
        String name = StringUtils.fullTrim(binding.editName.getText().toString());
        if (isInvalidName(name)) return;
        // Rename goes through the shared cloud manager. A thrown error shows only the generic
        // process_fail toast, not the error's message.
        new SimpleCloudAction<>(new RenameFolderRequest(SubscriptionBundle.instance().getCloudManager())
                .setSourceType(sourceType).setFeedId(feedId).setName(name))
                .build()
                .subscribe(resultCode -> onRenameResult(feedId, name, sourceType, resultCode),
                        throwable -> ToastUtils.show(R.string.process_fail));

    }

    private void showError(String errorMessage, int resId) {
        // Falls back to the resource string when the message is null or empty. For example, a null
        // message gives the process_fail text.
        ToastUtils.show(StringUtils.isNullOrEmpty(errorMessage) ? ResManager.getString(resId) : errorMessage);
    }

    public void onQuitClick(View view) {
        requireActivity().onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSubscriptionGroupNewBinding.inflate(inflater);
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
        // Without arguments no mode is set up, so submit is never wired.
        if (getArguments() == null) {
            return;
        }
        int type = getArguments().getInt(EXTRA_TYPE);
        if (type == CREATE) {
            setupCreateMode();
        } else {
            setupRenameMode();
        }
        // The keyboard opens after mode setup, so in rename mode the field already holds the old
        // name.
        showSoftInput(binding.editName);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initClickListeners();
    }
}
