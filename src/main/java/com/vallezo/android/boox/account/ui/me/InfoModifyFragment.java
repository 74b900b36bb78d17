/*
 * Lets the user view and change their avatar, and opens nickname editing. Tapping the avatar asks
 * for permission, then opens the gallery. The picked image URI is copied into the cache directory
 * in the background, shown locally and uploaded through the activity-scoped PersonViewModel. Each
 * account LiveData update closes the progress dialog and, on success, refreshes the nickname and
 * posts UpdateAccountEvent. Avatar loading falls back to the app logo when it fails.
 */
package com.vallezo.android.boox.account.ui.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.action.LoadAccountAvatarAction;
import com.vallezo.android.boox.account.data.AccountVM;
import com.vallezo.android.boox.account.event.UpdateAccountEvent;
import com.vallezo.android.boox.account.viewmodel.PersonViewModel;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.base.SimpleAction;
import com.vallezo.android.boox.common.data.model.BaseVM;
import com.vallezo.android.boox.common.request.SaveUriToFileRequest;
import com.vallezo.android.boox.databinding.FragmentInfoModifyBinding;
import com.vallezo.android.boox.main.action.RequestPermissionAction;
import com.vallezo.android.sdk.rx.RxScheduler;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.StringUtils;

public class InfoModifyFragment extends BaseFragment {

    private PersonViewModel viewModel;
    private FragmentInfoModifyBinding binding;

    /**
     * Request code that onActivityResult matches to recognise the gallery pick.
     */
    private int pickRequestCode = 1;
    private int secondRequestCode = 2;

    @SuppressLint("CheckResult")
    private void saveUriToFile(Uri uri) {
        // Copies the picked content into the app cache directory; the progress dialog opened here
        // is closed by onSaveError, or by the account update that follows the upload.
        final SaveUriToFileRequest request = new SaveUriToFileRequest(uri, requireContext().getCacheDir().getAbsolutePath());
        createProgressDialog().show();
        new SimpleAction<String>(request, RxScheduler.sharedMultiThreadManager().getObserveOn())
                .build()
                .subscribe(
                        this::uploadAvatar,
                        throwable -> {
                            onSaveError(throwable);
                        }
                );
    }

    private void onSaveError(Throwable throwable) throws Exception {
        dismissProgressDialog();
    }

    private void onAvatarClicked(View view) {
        requestPermission();
    }

    private void onNicknameClicked(View view) {
        start(new NicknameModifyFragment());
    }

    private void initViews() {
        setActionBar(binding.toolbar);
        // Scoped to the activity, so NicknameModifyFragment in the same activity shares this
        // account state, and its updates reach this screen too.
        viewModel = new ViewModelProvider(getActivity()).get(PersonViewModel.class);
        observeAccount(viewModel.getData());
        loadAvatar(viewModel.getAccount().getAvatarUrl());

        String nickname;
        nickname = viewModel.getAccount().getNickname();
        // Falls back to the app name when no nickname is set.
        setNickname(StringUtils.isNullOrEmpty(nickname) ? getString(R.string.app_name) : nickname);

        binding.ivAvatar.setOnClickListener(view -> onAvatarClicked(view));
        binding.tvInfoNickName.setOnClickListener(view -> onNicknameClicked(view));
    }

    private void showAvatar(Bitmap avatar) throws Exception {
        showBitmap(avatar, binding.ivAvatar);
    }

    private void showDefaultAvatar(Throwable throwable) throws Exception {
        // Draws the app logo instead when the avatar load fails.
        Bitmap bitmap = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.mipmap.logo, null));
        showBitmap(bitmap, binding.ivAvatar);
    }

    private void onPermissionResult(Boolean isPermitted) throws Exception {
        // A refusal does nothing, so the gallery opens only once permission is granted.
        if (isPermitted) {
            pickImageFromGallery();
        }
    }

    private void onAccountChanged(AccountVM dataVM) {
        // Dismisses first, because this observer is what ends the progress dialog shown while
        // saving and uploading.
        dismissProgressDialog();
        if (dataVM == null) {
            return;
        }
        // status 1 = ok, 2 = error
        if (dataVM.getStatus() == BaseVM.STATUS_OK) {
            // Success redisplays the nickname and tells other listeners on the account event bus
            // that the account changed.
            setNickname(dataVM.getAccountModel().getNickname());
            AccountBundle.getInstance().getEventBusHolder().post(new UpdateAccountEvent());
            return;
        }
        if (dataVM.getStatus() == BaseVM.STATUS_ERROR) {
            return;
        }
    }

    private void loadAvatar(String avatarUrl) {
        new LoadAccountAvatarAction(avatarUrl)
                .build()
                .subscribe(
                        avatar -> showAvatar(avatar),
                        throwable -> showDefaultAvatar(throwable)
                );
    }

    private void setNickname(String nickname) {
        binding.tvInfoNickName.setText(nickname);
    }

    private void pickImageFromGallery() {
        // Asks for any image from external media; the result arrives in onActivityResult under
        // pickRequestCode.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickIntent, pickRequestCode);
    }

    private void requestPermission() {
        new RequestPermissionAction().execute(getActivity(), aBoolean -> {
            onPermissionResult(aBoolean);
        });
    }

    private void observeAccount(MutableLiveData<AccountVM> liveData) {
        liveData.observe(getViewLifecycleOwner(), dataVM -> {
            onAccountChanged(dataVM);
        });
    }

    @Override
    public void onActionBarHomeClick() {
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        // Cancelled or failed picks are ignored, as is a result that carries no intent.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == pickRequestCode) {
            if (returnedIntent != null) {
                Uri uri = returnedIntent.getData();
                saveUriToFile(uri);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentInfoModifyBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void uploadAvatar(String url) {
        // Shows the saved image straight away, then uploads it with the account token; the
        // resulting LiveData update closes the progress dialog.
        loadAvatar(url);
        viewModel.uploadImg(viewModel.getAccount().getToken(), url);
    }

    /**
     * Does nothing when either the bitmap or the view is missing, so a failed decode keeps the
     * previous image.
     */
    private void showBitmap(@Nullable Bitmap bitmap, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (bitmap == null) {
            return;
        }
        imageView.setImageBitmap(bitmap);
    }

    public void onAvatarError(Throwable throwable) {
        dismissProgressDialog();
    }
}
