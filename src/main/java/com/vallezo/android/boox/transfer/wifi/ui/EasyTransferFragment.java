/*
 * Hosts a WebView transfer page served by a nearby device and keeps the page, the sockets and the
 * toolbar in step. On view creation it wires the socket listeners, registers on the event bus and
 * configures the WebView, then connects the room socket if a network is present. Each change to
 * the server map reloads the current or first server page and connects the device sockets. The
 * page talks back through a JavaScript bridge that reports transfer state, version support and
 * quit requests, and that state gates the back key and the home button.
 */
package com.vallezo.android.boox.transfer.wifi.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.base.BaseRootFragment;
import com.vallezo.android.boox.common.event.NetworkChangeEvent;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.utils.ConfigUtils;
import com.vallezo.android.boox.common.utils.DownloadUtils;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.common.utils.StatusLayoutManagerUtils;
import com.vallezo.android.boox.databinding.FragmentEasyTransferBinding;
import com.vallezo.android.boox.main.action.RequestPermissionAction;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.boox.transfer.wifi.action.ShowCopyDialogAction;
import com.vallezo.android.boox.transfer.wifi.action.ShowSocketAccountAction;
import com.vallezo.android.boox.transfer.wifi.model.SocketAccount;
import com.vallezo.android.boox.transfer.wifi.viewmodel.TransferViewModel;
import com.vallezo.android.sdk.base.utils.ActivityUtil;
import com.vallezo.android.sdk.base.utils.ClipboardUtils;
import com.vallezo.android.sdk.base.utils.MimeTypeUtils;
import com.vallezo.android.sdk.base.utils.NetworkUtil;
import com.vallezo.android.sdk.base.utils.ViewUtils;
import com.vallezo.android.sdk.utils.ArraysUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.WebViewUtils;

import app.transfer.wifi.download.EasyTransferDownloadListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EasyTransferFragment extends BaseRootFragment implements OnStatusChildClickListener {

    /**
     * Request code that onActivityResult matches to route the picker result back to the pending
     * WebView callback.
     */
    private static final int REQUEST_FILE_CHOOSER = 0;

    /**
     * Name under which this fragment is exposed to page scripts; its lower-cased form is also
     * written to local storage as the source value.
     */
    private static final String JS_INTERFACE_NAME = "Android";

    /**
     * Local storage keys the page reads; clearWebStorageKeys removes these five before each
     * rewrite and on teardown.
     */
    private static final String TOKEN_STORAGE_KEY = "onyx_token";
    private static final String USER_UID_STORAGE_KEY = "onyx_userUid";

    private static final String SERVER_STORAGE_KEY = "onyx_server";
    private static final String NIGHT_MODE_STORAGE_KEY = "night_mode";
    private static final String LANGUAGE_STORAGE_KEY = "onyx_language";

    private static final String SOURCE_STORAGE_KEY = "onyx_source";

    private FragmentEasyTransferBinding binding;
    private StatusLayoutManager statusLayoutManager;
    private TransferViewModel transferViewModel;

    /**
     * Pending chooser callback from the WebView; resolveFileChooser delivers one value and clears
     * it, and onActivityResult ignores results while it is null.
     */
    private ValueCallback<Uri[]> fileChooserCallback;
    private Dialog quitDialog;
    /**
     * Written through the JavaScript bridge and read on the UI side, hence atomic. While it is
     * true, server reloads are skipped and the back key asks for confirmation.
     */
    private final AtomicBoolean transferring = new AtomicBoolean(false);
    /**
     * Only once the page has called checkVersion does the home button delegate to the page's
     * routerBackAction.
     */
    private boolean versionChecked = false;

    @JavascriptInterface
    public void checkVersion() {
        versionChecked = true;
    }

    /**
     * Asks for storage permission and, once the request completes, passes the download details and
     * the permission result to downloadFile.
     */
    public void downloadWithStoragePermission(final String url, final String userAgent, final String contentDisposition,
                                              final String mimetype, final long contentLength) {
        RequestPermissionAction.requestStoragePermission(requireActivity(), granted -> downloadFile(url, userAgent, contentDisposition, mimetype, granted));
    }

    /**
     * Reloads the server the WebView currently shows, or the first server when the URL matches
     * none, then connects sockets to every server. Example: with servers A and B and the page on
     * B's host, B is reloaded; with a blank URL, A is loaded. It is skipped while a transfer runs,
     * so the page is not navigated away mid-transfer, and it does nothing when the server list is
     * empty.
     */
    private void reloadServerPage() {
        if (transferring.get()) {
            return;
        }
        final SocketAccount socketAccount = findCurrentSocketAccount();
        // Fall back to the first server when the current page matches none
        SocketAccount target = socketAccount != null ? socketAccount
                : CollectionUtils.getFirst(transferViewModel.getServerSocketList());

        if (target == null) {
            return;
        }

        // Replaces any loading, empty or error layout, because a server page is about to load.
        getStatusLayoutManager().showSuccessLayout();
        binding.toolBarTitle.setText(target.getModel());
        binding.webView.loadUrl(target.getHost());
        connectDeviceSockets();
    }

    /**
     * Delivers the picked URIs, or null on cancel, then drops the callback so the same callback is
     * never answered twice.
     */
    private void resolveFileChooser(Uri[] results) {
        fileChooserCallback.onReceiveValue(results);
        fileChooserCallback = null;
    }

    /**
     * Records the local socket state in the view model, then posts the indicator refresh so the
     * view is touched from a queued message rather than inside the listener.
     */
    private void onLocalSocketStatusChanged(String socketUrl, boolean connected) {
        transferViewModel.updateLocalSocketStatus(socketUrl, connected);
        post(this::updateToolbarIndicator);
    }

    /**
     * Room socket state only affects the status layout; the socket URL is not used.
     */
    private void onRoomSocketStatusChanged(String socketUrl, boolean connected) {
        post(() -> updateStatusLayout(connected));
    }

    /**
     * Opens the device picker only when more than one local socket exists, the same condition
     * under which updateToolbarIndicator shows the arrow. The picker receives a copy of the socket
     * map, and the chosen account is loaded into the WebView.
     */
    private void showSocketAccountMenu(View toolbar) {
        if (transferViewModel.getLocalSocketCount() <= 1) {
            return;
        }
        new ShowSocketAccountAction(toolbar, new HashMap<>(transferViewModel.getLocalSocketMap()))
                .setSelectedModel(findCurrentSocketAccount())
                .setActivityContext(requireActivity())
                .build()
                .doOnNext(this::loadSocketAccount)
                .subscribe();
    }

    /**
     * Returns true in every case, so the long press is consumed even when the URL is blank and no
     * dialog appears.
     */
    private boolean showCopyUrlDialog(View view) {
        String url = binding.webView.getUrl();
        if (StringUtils.isNotBlank(url)) {
            new ShowCopyDialogAction(requireActivity(), url).execute();
        }
        return true;
    }

    /**
     * Returns whether the back key was consumed: during a transfer it shows the quit confirmation
     * and consumes the key, otherwise the WebView handles it.
     */
    private boolean handleBackWhileTransferring() {
        if (transferring.get()) {
            showQuitConfirmDialog();
        }
        return transferring.get();
    }

    private void clearWebStorageKeys() {
        ViewUtils.removeLocalStorageItems(binding.webView, new HashSet<>(Arrays.asList(TOKEN_STORAGE_KEY, USER_UID_STORAGE_KEY, SERVER_STORAGE_KEY, NIGHT_MODE_STORAGE_KEY, LANGUAGE_STORAGE_KEY)));
    }

    /**
     * Rewrites the page's local storage with the server host, the user uid (only when signed in),
     * night mode, language and source. Old keys are cleared first, so a signed-out session keeps
     * no uid left over from an earlier account.
     */
    private void saveWebStorage() {
        clearWebStorageKeys();
        HashMap<String, Object> webStorageMap = new HashMap<>();
        webStorageMap.put(SERVER_STORAGE_KEY, ClusterManager.getInstance().getCurrentClusterHost());
        OnyxAccountModel account = AccountBundle.getInstance().getAccount();
        if (account != null) {
            webStorageMap.put(USER_UID_STORAGE_KEY, account.getUid());
        }
        webStorageMap.put(NIGHT_MODE_STORAGE_KEY, ActivityUtil.isNightModeActive(requireActivity()));
        // Stores only the language part of the locale mapped from the app's language setting.
        webStorageMap.put(LANGUAGE_STORAGE_KEY, ConfigUtils.getLocaleByLanguage(MMKVHelper.getAppLanguage()).getLanguage());
        webStorageMap.put(SOURCE_STORAGE_KEY, StringUtils.toLowerCaseLocaleInsensitive(JS_INTERFACE_NAME));
        ViewUtils.saveToLocalStorageItems(binding.webView, webStorageMap);
    }

    /**
     * Stores the WebView callback, then launches a content picker built from the chooser intent
     * and filtered to the valid accept types. Any failure while building or starting the intent
     * resolves the callback with null, so the page's file input is not left waiting.
     */
    @SuppressLint("NewApi")
    private void openFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams fileChooserParams) {
        Debug.i(getClass(), "fileChooserParams.mode:" + fileChooserParams.getMode() +
                ",acceptTypes:" + Arrays.toString(fileChooserParams.getAcceptTypes()));
        // Saved before the try so the catch path can resolve it.
        this.fileChooserCallback = callback;
        try {
            List<String> mimeTypes = MimeTypeUtils.extractValidMimeTypes(fileChooserParams.getAcceptTypes());
            Intent intent = fileChooserParams.createIntent();
            Intent contentIntent = ActivityUtil.getContentIntent(intent, mimeTypes.toArray(new String[0]), true);
            startActivityForResult(contentIntent, REQUEST_FILE_CHOOSER);
        } catch (Throwable throwable) {
            Log.w(getClass().getSimpleName(), "Can't handle file chooser intent", throwable);
            resolveFileChooser(null);
        }
    }

    /**
     * Keeps at most one confirmation dialog on screen; confirming dismisses it and finishes the
     * activity.
     */
    private void showQuitConfirmDialog() {
        if (DialogUtils.isShowing(quitDialog)) {
            return;
        }
        quitDialog = DialogUtils.showConfirmDialog(requireContext(), getString(R.string.boox_drop), getString(R.string.quit_on_transferring), dialog -> {
            DialogUtils.dismiss(quitDialog);
            quit();
        });
    }

    /**
     * Adds a down arrow at the end of the title only when more than one local socket exists, and
     * null clears it. Bounds are set explicitly because setCompoundDrawables draws nothing without
     * them.
     */
    private void updateToolbarIndicator() {
        int count = transferViewModel.getLocalSocketCount();
        Drawable closeDrawable = null;
        if (count > 1) {
            closeDrawable = ResManager.getDrawable(R.drawable.ic_indicator_down);
            closeDrawable.setBounds(0, 0, closeDrawable.getIntrinsicWidth(), closeDrawable.getIntrinsicHeight());
        }
        binding.toolBarTitle.setCompoundDrawables(null, null, closeDrawable, null);
    }

    /**
     * Static forwarders called from the anonymous WebView clients in initView.
     */
    public static void syncWebStorage(EasyTransferFragment activity) {
        activity.saveWebStorage();
    }

    public static void openFileChooserFor(EasyTransferFragment activity, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams fileChooserParams) {
        activity.openFileChooser(callback, fileChooserParams);
    }

    /**
     * The loading layout stays up until the room socket listener reports a state through
     * updateStatusLayout.
     */
    private void startRoomConnection() {
        getStatusLayoutManager().showLoadingLayout();
        transferViewModel.connectRoomSocket();
    }

    /**
     * Starts a connection for each known server, then refreshes the indicator; each socket's
     * status arrives later through onLocalSocketStatusChanged.
     */
    private void connectDeviceSockets() {
        for (SocketAccount account : transferViewModel.getServerSocketList()) {
            transferViewModel.connectDeviceSocket(account);
        }
        updateToolbarIndicator();
    }

    /**
     * Matches by substring: the first server whose host appears in the current URL wins, so list
     * order decides between hosts that contain one another. Returns null when no host matches.
     */
    @Nullable
    private SocketAccount findCurrentSocketAccount() {
        for (SocketAccount item : transferViewModel.getServerSocketList()) {
            if (StringUtils.safelyContains(binding.webView.getUrl(), item.getHost())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Built lazily over the WebView on first use, with this fragment receiving clicks on the
     * empty, error and custom child views.
     */
    private StatusLayoutManager getStatusLayoutManager() {
        if (statusLayoutManager == null) {
            statusLayoutManager = StatusLayoutManagerUtils.getDefault(binding.webView)
                    .setOnStatusChildClickListener(this)
                    .build();
        }
        return statusLayoutManager;
    }

    /**
     * Exposing this fragment as a JavaScript object lets page scripts call its annotated methods.
     * Storage is synced on every page start, so the page finds current values from its first
     * script. File inputs are routed to openFileChooser, and returning true there commits to
     * resolving the callback.
     */
    @SuppressLint("JavascriptInterface")
    private void initView() {
        setActionBar(binding.toolbar);
        RxView.onShortClick(binding.toolBarTitle, this::onToolbarClick);
        binding.toolBarTitle.setOnLongClickListener(this::showCopyUrlDialog);
        ViewUtils.initDefaultWebViewSetting(binding.webView);
        binding.webView.addJavascriptInterface(this, JS_INTERFACE_NAME);
        binding.webView.setDownloadListener(new EasyTransferDownloadListener(this));
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                syncWebStorage(EasyTransferFragment.this);
            }
        });
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                openFileChooserFor(EasyTransferFragment.this, filePathCallback, fileChooserParams);
                return true;
            }
        });
        binding.webView.setOnKeyListener(this::onWebKey);
    }

    private void onToolbarClick(View view) {
        showSocketAccountMenu(binding.toolbar);
    }

    private void startDownloadWithPermission(final String url, final String userAgent, final String contentDisposition,
                                             final String mimetype, final long contentLength) {
        RequestPermissionAction.requestStoragePermission(requireActivity(), granted -> downloadFile(url, userAgent, contentDisposition, mimetype, granted));
    }

    /**
     * Consumes only the release of the back key, and only during a transfer; the press event and
     * all other keys go to the WebView.
     */
    private boolean onWebKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            return handleBackWhileTransferring();
        }
        return false;
    }

    /**
     * Hands the URL, user agent, content disposition and MIME type to the download service.
     */
    public static void downloadFile(final String url, final String userAgent, final String contentDisposition,
                                    final String mimetype, final Boolean granted) throws Exception {
        DownloadUtils.downloadFileByService(url, userAgent, contentDisposition, null, mimetype);
    }

    /**
     * Any change to the server map triggers a reload; the map value itself is not read.
     */
    private void onServerMapChanged(LinkedHashMap data) {
        reloadServerPage();
    }

    /**
     * Acts only while no page is loaded, so a room socket change never covers a page already
     * showing: connected shows the success layout, otherwise the empty layout.
     */
    private void updateStatusLayout(boolean connected) {
        if (StringUtils.isNotBlank(binding.webView.getUrl())) {
            return;
        }
        if (connected) {
            getStatusLayoutManager().showSuccessLayout();
        } else {
            getStatusLayoutManager().showEmptyLayout();
        }
    }

    /**
     * Called from the device picker with the chosen account.
     */
    private void loadSocketAccount(SocketAccount socketAccount) throws Exception {
        binding.webView.loadUrl(socketAccount.getHost());
        binding.toolBarTitle.setText(socketAccount.getModel());
    }

    /**
     * Lets page script close the whole activity; the quit confirmation dialog also ends here.
     */
    @JavascriptInterface
    public void quit() {
        requireActivity().finish();
    }

    /**
     * Called by the page to mark a transfer as started or finished.
     */
    @JavascriptInterface
    public void updateTransferStatus(final boolean transferState) {
        transferring.set(transferState);
    }

    private void onQuitConfirmed(Dialog dialog) throws Exception {
        DialogUtils.dismiss(quitDialog);
        quit();
    }

    /**
     * When a page is loaded and has called checkVersion, the home button asks the page to go back
     * in its own router instead of leaving the screen.
     */
    @Override
    public void onActionBarHomeClick() {
        if (!StringUtils.isNullOrEmpty(binding.webView.getUrl()) && versionChecked) {
            ViewUtils.applyJS(binding.webView, "routerBackAction()");
            return;
        }
        super.onActionBarHomeClick();
    }

    /**
     * On OK the standard result is parsed, falling back to clip data URIs when parsing yields
     * nothing, as with multiple picks delivered as clip data. A cancelled or empty pick passes
     * null, so the page's input resets.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_CHOOSER && fileChooserCallback != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                if (ArraysUtils.isNullOrEmpty(results)) {
                    results = ClipboardUtils.getClipDataUris(data);
                }
            }
            if (ArraysUtils.isNullOrEmpty(results)) {
                Debug.w(getClass(), "can't select multiple files to transfer!!!");
            }
            resolveFileChooser(results);
        }
    }

    /**
     * Attaches the listeners for both socket kinds and the server map observer before configuring
     * the WebView. The observer is bound to the view lifecycle, and the bus registration is undone
     * in onDestroyView.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEasyTransferBinding.inflate(inflater);
        transferViewModel = new ViewModelProvider(this).get(TransferViewModel.class);
        transferViewModel.setLocalConnectivityListener(this::onLocalSocketStatusChanged);
        transferViewModel.setRoomConnectivityListener(this::onRoomSocketStatusChanged);
        transferViewModel.getServerMap().observe(getViewLifecycleOwner(), this::onServerMapChanged);
        GlobalEventBus.getInstance().register(this);
        initView();
        return binding.getRoot();
    }

    /**
     * Sockets close here rather than in onDestroyView, so they outlive view recreation while the
     * fragment exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        transferViewModel.closeRoomSockets();
        transferViewModel.closeLocalSockets();
    }

    /**
     * The storage keys are cleared through the WebView, so this must run before the WebView is
     * destroyed and before the base class tears down the view.
     */
    @Override
    public void onDestroyView() {
        GlobalEventBus.getInstance().unregister(this);
        clearWebStorageKeys();
        WebViewUtils.safelyDestroy(binding.webView);
        DialogUtils.dismiss(quitDialog);
        super.onDestroyView();
    }

    @Override
    public void onEmptyChildClick(View view) {
    }

    /**
     * Retry from the error layout: with no network it turns Wi-Fi on and leaves reconnection to
     * the network event, otherwise it reconnects the room socket at once.
     */
    @Override
    public void onErrorChildClick(View view) {
        if (!NetworkUtil.isNetworkConnected(requireContext())) {
            com.vallezo.android.sdk.utils.NetworkUtil.enableWiFi(requireContext(), true);
            return;
        }
        startRoomConnection();
    }

    @Override
    public void onCustomerChildClick(View view) {
    }

    /**
     * Reconnects the room socket when the network returns, but only while no page is loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        if (event.connected && !StringUtils.isNotBlank(binding.webView.getUrl())) {
            startRoomConnection();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a network the error layout stays until a retry click or a network event starts
        // the connection.
        if (!NetworkUtil.isNetworkConnected(requireContext())) {
            ToastUtils.show(R.string.network_not_connected);
            getStatusLayoutManager().showErrorLayout();
            return;
        }
        startRoomConnection();
    }
}
