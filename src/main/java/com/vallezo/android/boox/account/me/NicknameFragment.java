/*
 * Edits the account nickname. The field is filled with the current nickname, or with the app name
 * when there is none, and the cursor and soft keyboard are set ready for typing. Done sends
 * non-empty text to the activity-shared PersonViewModel behind a loading dialog. The LiveData
 * observer closes the dialog and pops this screen on OK status, which also reaches
 * AvatarFragment's observer so it refreshes the nickname there.
 */
package com.vallezo.android.boox.account.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.me.data.UpdateAccountInfo;
import com.vallezo.android.boox.account.me.viewmodel.AccountVM;
import com.vallezo.android.boox.account.me.viewmodel.PersonViewModel;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.data.model.BaseVM;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.databinding.FragmentNicknameModifyBinding;
import com.vallezo.android.sdk.utils.StringUtils;

public class NicknameFragment extends BaseFragment {
    private FragmentNicknameModifyBinding binding;

    private PersonViewModel viewModel;

    private void resetNicknameInput() {
        // Enabled and focused before clearing, so the user can type straight away into the empty
        // field.
        binding.editInfoNickName.setEnabled(true);
        binding.editInfoNickName.requestFocus();
        binding.editInfoNickName.setText(null);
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

    private void onClearClick(View view) {
        resetNicknameInput();
    }

    private void onDoneClick(View view) {
        saveNickname();
    }

    /**
     * The dialog is dismissed for every delivered value. Only OK status pops the screen; any other
     * status keeps the text so the user can try again.
     */
    private void onNicknameUpdated(AccountVM data) {
        dismissProgressDialog();
        if (data == null) {
            return;
        }
        if (data.isOKStatus()) {
            onActionBarHomeClick();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissProgressDialog();
        // Closes the keyboard opened in populateNickname.
        hideSoftInput();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        setActionBar(binding.toolbar);

        viewModel = new ViewModelProvider(getActivity()).get(PersonViewModel.class);
        // Done before observeAccount. LiveData delivers its latest value to a new observer, and
        // onNicknameUpdated pops this screen on OK status.
        viewModel.setStatus(BaseVM.STATUS_DEFAULT);

        observeAccount(viewModel.getData());

        populateNickname();

        RxView.onClick(binding.click2Clear, this::onClearClick);

        RxView.onClick(binding.toolBarDone, this::onDoneClick);
    }

    private void populateNickname() {
        String nickName = viewModel.getAccount().getNickname();
        nickName = StringUtils.isNullOrEmpty(nickName) ? getString(R.string.app_name) : nickName;
        binding.editInfoNickName.setText(nickName);
        EditText editInfoNickName = binding.editInfoNickName;
        // Puts the cursor after the last character, for example at index 5 for a five-letter name.
        editInfoNickName.setSelection(editInfoNickName.length());
        binding.editInfoNickName.requestFocus();
        showSoftInput(binding.editInfoNickName);
    }

    private void saveNickname() {
        String nickName = binding.editInfoNickName.getText().toString();
        // Empty input shows a hint toast and sends no request, so no dialog is left waiting.
        if (StringUtils.isNullOrEmpty(nickName)) {
            ToastUtils.show(R.string.input_hint);
            return;
        }
        createLoadingDialog().show();
        // The result is not returned here; it comes back through onNicknameUpdated.
        viewModel.updateInfo(new UpdateAccountInfo().setNickname(nickName));
    }

    private void observeAccount(MutableLiveData<AccountVM> data) {
        data.observe(getViewLifecycleOwner(), this::onNicknameUpdated);
    }

}
