/*
 * Lets the user view and change the account avatar, and shows the nickname. Tapping the avatar
 * asks for permission and then opens the gallery picker. The picked image URI is turned into a
 * file by GenerateAvatarFileAction, and that file's path is uploaded through PersonViewModel with
 * the account token. The result comes back only through the view model's LiveData, and
 * onAccountUpdated refreshes the screen when it has OK status. PersonViewModel is scoped to the
 * activity, so NicknameFragment, opened by tapping the nickname, shares the same instance and its
 * updates reach this screen too.
 */
package com.vallezo.android.boox.account.me;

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
import com.vallezo.android.boox.account.common.action.LoadAccountAvatarAction;
import com.vallezo.android.boox.account.common.event.UpdateAccountEvent;
import com.vallezo.android.boox.account.me.action.GenerateAvatarFileAction;
import com.vallezo.android.boox.account.me.viewmodel.AccountVM;
import com.vallezo.android.boox.account.me.viewmodel.PersonViewModel;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.databinding.FragmentInfoModifyBinding;
import com.vallezo.android.boox.main.action.RequestPermissionAction;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.StringUtils;

public class AvatarFragment extends BaseFragment {
    /**
     * Ties the launch in startImagePicker to the check in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 1;

    private FragmentInfoModifyBinding binding;

    /**
     * Assigned in initViews; it is the same activity-scoped instance that NicknameFragment gets.
     */
    private PersonViewModel viewModel;

    @Override
    public void onActionBarHomeClick() {
        getActivity().finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here before any loading dialog is shown. Only a result with
        // this request code and a non-null Intent passes its URI on.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            if (data != null) {
                generateAvatar(data.getData());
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
    public void onDestroyView() {
        super.onDestroyView();
        dismissProgressDialog();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

    @SuppressLint("CheckResult")
    private void generateAvatar(Uri uri) {
        // Shown before the asynchronous work starts. handleError dismisses it on failure; on
        // success it stays up until onAccountUpdated receives the upload result.
        createLoadingDialog().show();
        new GenerateAvatarFileAction(uri).build().subscribe(this::uploadAvatar, this::handleError);
    }

    private void displayNickname(){
        String nickName = viewModel.getAccount().getNickname();
        // A null or empty nickname falls back to the app name string.
        nickName = StringUtils.isNullOrEmpty(nickName) ? getString(R.string.app_name) : nickName;
        binding.tvInfoNickName.setText(nickName);
    }

    private void handleUploadError(Throwable error) throws Exception {
        dismissProgressDialog();
    }

    private void onAvatarClick(View view) {
        requestImagePermission();
    }

    private void initViews() {
        setActionBar(binding.toolbar);

        viewModel = new ViewModelProvider(getActivity()).get(PersonViewModel.class);

        // Needs getViewLifecycleOwner, so it can only run once the view exists, which is why it is
        // called from onViewCreated.
        observeAccount(viewModel.getData());

        // Shows the avatar of the account as it is now; later changes arrive through
        // onAccountUpdated.
        loadAvatar(viewModel.getAccount().getAvatarUrl());

        displayNickname();

        RxView.onShortClick(binding.ivAvatar, view -> {
            requestImagePermission();
        });

        RxView.onClick(binding.tvInfoNickName, this::onNicknameClick);
    }

    private void onNicknameClick(View view) {
        start(new NicknameFragment());
    }

    public void handleError(Throwable throwable) {
        dismissProgressDialog();
    }

    private void showAvatarBitmap(Bitmap bitmap) throws Exception {
        applyAvatarBitmap(bitmap, binding.ivAvatar);
    }

    private void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            startImagePicker();
        }
    }

    /**
     * The dialog is dismissed for every delivered value, including null. Only OK status refreshes
     * the nickname and avatar and posts UpdateAccountEvent through AccountBundle; any other status
     * leaves the screen unchanged.
     */
    private void onAccountUpdated(AccountVM data) {
        dismissProgressDialog();
        if (data == null) {
            return;
        }
        if (data.isOKStatus()) {
            displayNickname();
            loadAvatar(data.getAccountModel().getAvatarUrl());
            AccountBundle.getInstance().postEvent(new UpdateAccountEvent());
        }
    }

    @SuppressLint("CheckResult")
    private void loadAvatar(String url) {
        // The logo is passed as the action's default drawable. The bitmap goes through
        // applyAvatarBitmap, so an invalid result leaves the current image in place.
        new LoadAccountAvatarAction(url).setDefaultDrawable(R.mipmap.logo).build().subscribe(bitmap -> applyAvatarBitmap(bitmap, binding.ivAvatar));
    }

    private void startImagePicker() {
        // Picks from external image content with any image MIME type. The chosen URI returns in
        // onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_PICK, null)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), REQUEST_CODE_PICK_IMAGE);
    }


    private void requestImagePermission() {
        // onPermissionResult opens the picker only when permission is granted; a denial does
        // nothing.
        new RequestPermissionAction().execute(getActivity(), this::onPermissionResult);
    }

    private void observeAccount(MutableLiveData<AccountVM> data) {
        data.observe(getViewLifecycleOwner(), this::onAccountUpdated);
    }

    private void uploadAvatar(String avatarPath) {
        // Nothing is returned here; the outcome arrives as a new value on the LiveData watched in
        // observeAccount.
        viewModel.uploadImg(viewModel.getAccount().getToken(), avatarPath);
    }

    private void applyAvatarBitmap(@Nullable Bitmap bitmap, ImageView imageView) {
        // A null view, or a bitmap that BitmapUtils.isValid rejects, leaves the ImageView showing
        // what it had.
        if (imageView != null && BitmapUtils.isValid(bitmap)) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
