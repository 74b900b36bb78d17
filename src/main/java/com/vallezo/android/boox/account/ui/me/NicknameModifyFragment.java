/*
 * Edits the account nickname in a page pushed from the info screen. It shares the activity-scoped
 * PersonViewModel, sends the new nickname through updateInfo, and pops back once the account
 * LiveData reports success.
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

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.bean.UpdateAccountInfoBean;
import com.vallezo.android.boox.account.data.AccountVM;
import com.vallezo.android.boox.account.viewmodel.PersonViewModel;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.data.model.BaseVM;
import com.vallezo.android.boox.databinding.FragmentNicknameModifyBinding;
import com.vallezo.android.sdk.utils.StringUtils;

public class NicknameModifyFragment extends BaseFragment {

    private PersonViewModel viewModel;
    private FragmentNicknameModifyBinding binding;

    /**
     * Makes the field editable, focuses it and empties it so the user can type a new name.
     */
    private void resetInput(boolean enable) {
        binding.editInfoNickName.setEnabled(true);
        binding.editInfoNickName.requestFocus();
        binding.editInfoNickName.setText(null);
    }

    private void onClearClicked(View view) {
        resetInput(true);
    }

    private void submitNickname(View view) {
        String nickname = binding.editInfoNickName.getText().toString();
        // Empty input is ignored, so no request or progress dialog starts.
        if (!StringUtils.isNullOrEmpty(nickname)) {
            createProgressDialog().show();
            viewModel.updateInfo(new UpdateAccountInfoBean().setNickname(nickname));
        }
    }

    private void onAccountUpdated(AccountVM dataVM) {
        // Closes the dialog opened by submitNickname on every update, whether it succeeded or not.
        dismissProgressDialog();
        if (dataVM == null) {
            return;
        }
        // status 1 = ok, 2 = error
        if (dataVM.getStatus() == BaseVM.STATUS_OK) {
            // Success returns to the previous screen, which observes the same shared update.
            pop();
            return;
        }
        if (dataVM.getStatus() == BaseVM.STATUS_ERROR) {
            return;
        }
    }

    private void initViews() {
        setActionBar(binding.toolbar);
        viewModel = new ViewModelProvider(getActivity()).get(PersonViewModel.class);
        observeAccount(viewModel.getData());
        // Resets the status of the shared value in place, so an OK left from an earlier update
        // does not pop this page as soon as the new observer receives it; the LiveData must
        // already hold a value.
        viewModel.getData().getValue().setStatus(BaseVM.STATUS_DEFAULT);
        fillNickname();

        binding.click2Clear.setOnClickListener(view -> onClearClicked(view));
        binding.toolBarDone.setOnClickListener(view -> submitNickname(view));
    }

    private void fillNickname() {
        String nickname = viewModel.getAccount().getNickname();
        // Prefills the field with the app name when no nickname exists.
        binding.editInfoNickName.setText(StringUtils.isNullOrEmpty(nickname) ? getString(R.string.app_name) : nickname);
    }

    private void observeAccount(MutableLiveData<AccountVM> liveData) {
        liveData.observe(getViewLifecycleOwner(), dataVM -> {
            onAccountUpdated(dataVM);
        });
    }

    @Override
    public void onActionBarHomeClick() {
        pop();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentNicknameModifyBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

}
