/*
 * Gets uris from a preset list, the camera or a picker dialog, copies each one to a local file and
 * turns each file into a result of type T, which the subclass supplies through savingCreateResult.
 * create() runs one chain. It reads the shared static uri list or asks the user, then drops
 * oversized uris and uris with overlong names. It shows a progress dialog on the main thread,
 * loads the account and checks its storage quota, then saves each uri on the cloud scheduler. The
 * static list is shared by every instance and replaced by resetUri, which dismissing the progress
 * dialog also calls. onActionComplete turns the result and the rejects recorded during filtering
 * into a toast or snackbar.
 */
package com.vallezo.android.boox.common.action;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;
import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.action.LoadUserInfoAction;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.common.base.BaseDialogAction;
import com.vallezo.android.boox.common.dialog.SendingProgressDialog;
import com.vallezo.android.boox.common.request.SaveUriToFileRequest;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.view.OnyxAlertDialog;
import com.vallezo.android.boox.databinding.PushCreateLayoutBinding;
import com.vallezo.android.boox.main.action.RequestPermissionAction;
import com.vallezo.android.sdk.base.utils.UriUtils;
import com.vallezo.android.sdk.common.provider.OnyxFileProviderUtil;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.ActivityUtil;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.MimeTypeUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.ViewUtils;

import app.action.callback.CloudFileAccountFunction;
import app.action.callback.CloudFileKeyListener;
import app.action.callback.CloudFileApplyFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public abstract class CreateCloudFileFromUriAction<T> extends BaseCloudAction<List<T>> {

    /**
     * Longest accepted file name in characters, as counted by filterOverlongNameUri; a longer name
     * is rejected before anything is copied.
     */
    public static final int NAME_MAX_LEN = 240;
    /**
     * 200 MiB, that is 209,715,200 bytes, which still fits in an int; a uri whose reported length
     * is above this is rejected.
     */
    public static final int MAX_SIZE_LIMIT = 200 * 1024 * 1024;
    /**
     * Uris dropped by the two filters; onActionComplete reads these lists only to decide which
     * warning text to build.
     */
    private final List<Uri> oversizedUris = new ArrayList<>();
    private final List<Uri> overlongNameUris = new ArrayList<>();
    /**
     * The file, document and image pickers use base + 1 and the camera uses base + 2; for example,
     * base 100 gives request codes 101 and 102.
     */
    private int requestCodeBase = 0;
    /**
     * When true, the any-file entry of the picker dialog is hidden.
     */
    private boolean filterImage = false;
    /**
     * When false, the image entry of the picker dialog is hidden.
     */
    private boolean createImage = true;
    private SendingProgressDialog progressDialog;
    /**
     * Static, so every instance and the static helpers see one list; when it is not blank,
     * getPendingUris uses it instead of showing the picker.
     */
    private static List<Uri> cachedUriList = new ArrayList<Uri>();
    private final Context context;

    public CreateCloudFileFromUriAction(Context context) {
        this.context = context;
    }

    @Override
    public Observable<List<T>> create() {
        // The first filter drops an empty list as well as the single Uri.EMPTY placeholder the
        // picker yields. If any filter rejects the list, toList still emits, but it emits an empty
        // list rather than nothing. Size and name lookups, quota checks and copying run on the
        // cloud scheduler; the progress dialog and the final CloudFileApplyFunction step run on
        // the main thread.
        return
                Observable.just(this)
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(CreateCloudFileFromUriAction::getPendingUris)
                        .filter(uriList -> !uriList.isEmpty() && CollectionUtils.getLast(uriList) != Uri.EMPTY)
                        .observeOn(getCloudScheduler())
                        .map(CreateCloudFileFromUriAction.this::filterOversizedUris)
                        .map(CreateCloudFileFromUriAction.this::filterOverlongNameUris)
                        .filter(CollectionUtils::isNonBlank)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(CreateCloudFileFromUriAction.this::showProgressDialog)
                        .observeOn(getCloudScheduler())
                        .flatMap(CreateCloudFileFromUriAction.this::loadAccountForUris)
                        .observeOn(getCloudScheduler())
                        .filter(CreateCloudFileFromUriAction.this::hasEnoughStorage)
                        .flatMap(Observable::fromIterable)
                        .observeOn(getCloudScheduler())
                        .map(CreateCloudFileFromUriAction.this::createFileFromUri)
                        .map(CreateCloudFileFromUriAction.this::savingCreateResult)
                        .observeOn(AndroidSchedulers.mainThread())
                        .<T>map(new CloudFileApplyFunction(this))
                        .toList()
                        .toObservable();
    }

    /**
     * Both halves of the pair hold the same path, so savingCreateResult receives the local copy's
     * path twice.
     */
    public Pair<String, String> createFileFromUri(final Uri uri) throws Exception  {
        final String filePath = new SaveUriToFileRequest(uri, getSaveTargetDir())
                .execute();
        return new Pair<String, String>(filePath, filePath);
    }

    /**
     * Called once per saved uri on the cloud scheduler; its return values, in uri order, form the
     * list that create() emits.
     */
    public abstract T savingCreateResult(final Pair<String, String> filePath) throws Exception;

    /**
     * The dialog total is the size of the list left after filtering: 5 picked with 1 oversized
     * gives a total of 4. With no context, no dialog is made and the list passes through
     * unchanged.
     */
    public List<Uri> showProgressDialog(List<Uri> list) {
        if (this.context == null) {
            return list;
        }
        progressDialog = new SendingProgressDialog(context, getSendingMessage(), CollectionUtils.getSize(list));
        progressDialog.show().setOnKeyListener(new CloudFileKeyListener(this));
        return list;
    }

    public String getSendingMessage() {
        return ResManager.getString(R.string.uploading);
    }

    /**
     * Always returns false, so the key is never marked as consumed here and the dialog still
     * processes it itself.
     */
    public boolean onKeyEvent(DialogInterface dialog, int keyCode, KeyEvent event) {
        handleBackKey(dialog, keyCode, event);
        return false;
    }

    /**
     * Also empties the shared uri list, but only when a progress dialog was actually created.
     */
    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            resetUri();
        }
    }

    /**
     * Returns the same list object it was given, after CollectionUtils.safelyRemove has applied
     * the size check to each element.
     */
    private List<Uri> filterOversizedUris(List<Uri> uriList) {
        CollectionUtils.safelyRemove(uriList, o -> filterOversizedUri(o), false);
        return uriList;
    }

    /**
     * Returns 1 to keep a uri and 0 to drop it, recording each dropped uri; for example, a 250 MiB
     * file is above MAX_SIZE_LIMIT and gets 0.
     */
    private int filterOversizedUri(Uri uri) {
        boolean outSize = UriUtils.length(RxBaseAction.getAppContext(), uri) > MAX_SIZE_LIMIT;
        if (outSize) {
            oversizedUris.add(uri);
        }
        return !outSize ? 1 : 0;
    }

    private List<Uri> filterOverlongNameUris(List<Uri> uriList) {
        CollectionUtils.safelyRemove(uriList, o -> filterOverlongNameUri(o), false);
        return uriList;
    }

    /**
     * Same keep/drop contract as the size check, applied to the display name; a 241-character name
     * gets 0 and is recorded in overlongNameUris.
     */
    private int filterOverlongNameUri(Uri uri) {
        String name = UriUtils.getFileNameFromUri(RxBaseAction.getAppContext(), uri);
        boolean out = StringUtils.safelyGetStr(name).length() > NAME_MAX_LEN;
        if (out) {
            overlongNameUris.add(uri);
        }
        return !out ? 1 : 0;
    }

    /**
     * doFinally runs after completion, error or disposal, so the progress dialog is closed and the
     * shared list reset however the chain ends. Overrides must call super.
     */
    @CallSuper
    @Override
    public Observable<List<T>> build() {
        return super.build().doFinally(this::dismissProgressDialog);
    }

    // Uses the preset uri list if any; otherwise lets the user pick a source, an empty uri meaning nothing was picked.
    private Observable<List<Uri>> getPendingUris() {
        if (CollectionUtils.isNonBlank(cachedUriList)) {
            return Observable.just(cachedUriList);
        }
        // The dialog action's default item is the Uri.EMPTY placeholder that create() rejects;
        // each source button completes this action through runAndFinish.
        return new BaseDialogAction<List<Uri>>() {

            @Override
            public Dialog createDialog() {
                return buildPickerDialog(this);
            }

            @Override
            public List<Uri> getItem() {
                return Collections.singletonList(Uri.EMPTY);
            }
        }.create();
    }

    // Passes the uri list through once the account info has been loaded.
    public static List identityList(List uriList, final OnyxAccountModel accountModel) throws Exception {
        return uriList;
    }

    /**
     * The account load runs before hasEnoughStorage, which reads the account from AccountBundle;
     * the function built from uriList maps the loaded account back to that same list.
     */
    private Observable<List<Uri>> loadAccountForUris(final List<Uri> uriList) {
        return new LoadUserInfoAction().create()
                .map(new CloudFileAccountFunction(uriList));
    }

    /**
     * Sums only the uris left after filtering. Example: 900 MB used, a 1000 MB limit and 150 MB of
     * files gives 1050 > 1000, so the result is false and create() emits an empty list. No account
     * also gives false.
     */
    private boolean hasEnoughStorage(List<Uri> uriList) {
        long totalSize = 0L;
        for (Uri uri : uriList) {
            totalSize += UriUtils.length(RxBaseAction.getAppContext(), uri);
        }
        OnyxAccountModel accountModel = AccountBundle.getInstance().getAccount();
        return accountModel != null && accountModel.getStorage_used() + totalSize <= accountModel.getStorage_limit();
    }

    /**
     * Static entry point that builds the same picker dialog for a dialog action created elsewhere.
     */
    public static Dialog createDialogFor(CreateCloudFileFromUriAction action, BaseDialogAction dialogAction) {
        return action.buildPickerDialog(dialogAction);
    }

    /**
     * Each source button hands its picker launch to the UI thread and then completes the dialog
     * action; the close button only dismisses the dialog.
     */
    private Dialog buildPickerDialog(BaseDialogAction<List<Uri>> action) {
        PushCreateLayoutBinding binding = PushCreateLayoutBinding.inflate(LayoutInflater.from(this.context));
        Dialog dialog = new OnyxAlertDialog(this.context)
                .setDialogTitle(R.string.upload)
                .setCustomView(binding.getRoot())
                .setWidth(ResManager.getDimensionPixelSize(R.dimen.note_create_layout_width))
                .closeBottomBt();

        ViewUtils.setViewVisibleOrGone(binding.file, !filterImage);
        ViewUtils.setViewVisibleOrGone(binding.image, createImage);

        RxView.onClick(binding.close, v -> dialog.dismiss());
        RxView.onClick(binding.file, v -> runAndFinish(action, CreateCloudFileFromUriAction.this::openAnyFilePicker));
        RxView.onClick(binding.document, v -> runAndFinish(action, CreateCloudFileFromUriAction.this::openDocumentPicker));
        RxView.onClick(binding.image, v -> runAndFinish(action, CreateCloudFileFromUriAction.this::openImagePicker));
        RxView.onClick(binding.camera, v -> runAndFinish(action, CreateCloudFileFromUriAction.this::requestCameraPermission));
        return dialog;
    }

    /**
     * onDone() is called with no value right after the runnable is handed to RxUtils.runInUI, so
     * the dialog flow ends whatever the picker later returns.
     */
    private void runAndFinish(BaseDialogAction dialogAction, Runnable runnable) {
        RxUtils.runInUI(runnable);
        dialogAction.onDone();
    }

    /**
     * When no activity can be resolved from the context, the camera is launched at once without a
     * permission request; otherwise onPermissionResult decides.
     */
    private void requestCameraPermission() {
        if (ActivityUtil.getActivitySafety(this.context) == null) {
            launchCamera();
            return;
        }
        new RequestPermissionAction()
                .setPermissions(Collections.singletonList(Manifest.permission.CAMERA))
                .execute(ActivityUtil.getActivitySafety(this.context), this::onPermissionResult);
    }

    /**
     * A denial empties the shared list, so uris left in it are not picked up by the next create().
     */
    private void onPermissionResult(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            launchCamera();
        } else {
            resetUri();
        }
    }

    /**
     * Assigns a new empty list rather than clearing the old one, so a list passed to setUriList or
     * taken from getUriList keeps its contents.
     */
    public static void resetUri() {
        cachedUriList = new ArrayList<Uri>();
    }

    /**
     * Creates an empty timestamped .png in the app's external DCIM folder, or in Pictures when
     * DCIM is null. It makes this file's provider uri the only entry of the shared list, so the
     * next create() uses it instead of the picker. The write-grant flag lets the camera app write
     * to that uri.
     */
    private void launchCamera() {
        File pictureDir = RxBaseAction.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (pictureDir == null) {
            pictureDir = RxBaseAction.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        File target = new File(pictureDir, DateTimeUtil.DATE_FORMAT_YYYYMMDD_HH_MM_SS.format(new Date()) + ".png");
        FileUtils.ensureFileExists(target.getAbsolutePath());
        resetUri();
        cachedUriList.add(OnyxFileProviderUtil.getUriForFile(RxBaseAction.getAppContext(), target));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(android.provider.MediaStore.EXTRA_OUTPUT, (Parcelable) CollectionUtils.getLast(cachedUriList))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ActivityUtil.startActivityForResultSafely(ActivityUtil.getActivitySafety(this.context), intent, requestCodeBase + 2);
    }

    /**
     * Opens the document picker limited to document mime types; any Throwable raised while
     * building or starting it falls back to the any-file picker.
     */
    @SuppressLint("NewApi")
    private void openDocumentPicker() {
        try {
            ActivityUtil.startActivityForResultSafely(ActivityUtil.getActivitySafety(this.context),
                    com.vallezo.android.sdk.base.utils.ActivityUtil.getDocumentIntent(
                            com.vallezo.android.sdk.base.utils.MimeTypeUtils.extractValidMimeTypes(MimeTypeUtils.documentFormatExtension).toArray(new String[0]), null),
                    requestCodeBase + 1);
        } catch (Throwable ignore) {
            openAnyFilePicker();
        }
    }

    private void openAnyFilePicker() {
        chooseFile(new String[]{"*/*"});
    }

    /**
     * Used by the any-file and image entries with base + 1, the same request code the document
     * picker uses.
     */
    private void chooseFile(String[] mimeTypeSet) {
        com.vallezo.android.sdk.base.utils.ActivityUtil.chooseFile(
                ActivityUtil.getActivitySafety(this.context),
                mimeTypeSet,
                true,
                requestCodeBase + 1);
    }

    private void openImagePicker() {
        chooseFile(new String[]{"image/*"});
    }

    /**
     * Returns true only when something was created. If the rejected count reaches the number of
     * uris given, only a toast is shown. Otherwise partial rejects go to a snackbar when a parent
     * view is given, and an empty result is reported as lack of storage.
     */
    public boolean onActionComplete(List<T> result, @Nullable View parent) {
        StringBuilder message = new StringBuilder();
        if (CollectionUtils.isNonBlank(oversizedUris)) {
            message.append(ResManager.getString(R.string.push_file_size_limit, FileUtils.getFileSize(MAX_SIZE_LIMIT)));
        }
        // The two hints are joined with a line break only when the size hint is already there,
        // giving "size hint", "name hint" or both on two lines.
        if (CollectionUtils.isNonBlank(overlongNameUris)) {
            if (StringUtils.isNotBlank(message.toString())) {
                message.append("\r\n");
            }
            message.append(ResManager.getString(R.string.file_name_length_limit_hint, NAME_MAX_LEN));
        }
        // The filters remove rejects from the shared list, so an empty list means every uri was
        // rejected. Example: 3 uris, 2 oversized and 1 with a long name, leave it empty, so only
        // the toast appears.
        if (cachedUriList.isEmpty()) {
            ToastUtils.show(message.toString());
            return false;
        }
        if (parent != null && StringUtils.isNotBlank(message.toString())) {
            Snackbar.make(parent, message.toString(), Snackbar.LENGTH_SHORT).show();
        }
        if (CollectionUtils.isNullOrEmpty(result)) {
            ToastUtils.show(R.string.cloud_storage_not_enough);
            return false;
        }
        return true;
    }

    /**
     * Adds one to the dialog's current count and does nothing when no dialog was shown.
     */
    private void advanceProgress() {
        if (progressDialog != null) {
            progressDialog.updateProgress(progressDialog.getCurrent() + 1);
        }
    }

    /**
     * Returns its input unchanged, so it can sit in a mapping step and advance the progress by one
     * per item.
     */
    public Object onProgressResult(Object data) {
        advanceProgress();
        return data;
    }

    /**
     * Confirming dismisses both the progress dialog and the confirm dialog, disposes this action
     * and finishes the host activity. Declining closes only the confirm dialog, and the sending
     * goes on.
     */
    public void confirmToCancelSending(DialogInterface dialog) {
        new OnyxAlertDialog(this.context).setMessage(getCancelMessage())
                .setPositiveBtClickListener((confirmDialog, which) -> exitOnConfirm(dialog, confirmDialog, which))
                .setNegativeBtClickListener((confirmDialog, which) -> onDismissClick(confirmDialog, which))
                .show();
    }

    /**
     * The context must be an Activity, because it is cast to one here.
     */
    private void exitOnConfirm(DialogInterface parent, DialogInterface current, int which) {
        dismissDialog(parent);
        dismissDialog(current);
        dispose();
        ((Activity) this.context).finish();
    }

    /**
     * Reacts only to the first key-up of the back key, so the key-down event and long-press
     * repeats do not open extra confirm dialogs.
     */
    private boolean handleBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            confirmToCancelSending(dialog);
        }
        return false;
    }

    public String getCancelMessage() {
        return ResManager.getString(R.string.about_to_abort_operation);
    }

    private void onDismissClick(DialogInterface dialog, int which) {
        dismissDialog(dialog);
    }

    private void dismissDialog(DialogInterface dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Stores the caller's list object itself in the static field, so all instances share it and
     * later filtering works on that same object.
     */
    public CreateCloudFileFromUriAction<T> setUriList(List<Uri> uriList) {
        cachedUriList = uriList;
        return this;
    }

    public CreateCloudFileFromUriAction<T> setRequestCodeBase(int code) {
        requestCodeBase = code;
        return this;
    }

    public CreateCloudFileFromUriAction<T> setFilterImage(boolean filterImage) {
        this.filterImage = filterImage;
        return this;
    }

    public CreateCloudFileFromUriAction<T> isCreateImage(boolean createImage) {
        this.createImage = createImage;
        return this;
    }

    /**
     * By default, copies go to the app's internal cache directory; subclasses can return another
     * directory.
     */
    public String getSaveTargetDir() {
        return RxBaseAction.getAppContext().getCacheDir().getAbsolutePath();
    }

    /**
     * Returns the live static list, not a copy.
     */
    public static List<Uri> getUriList() {
        return cachedUriList;
    }
}
