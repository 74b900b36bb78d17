/*
 * Keeps one process-wide cache of the logged-in OnyxAccountModel and IMAccountModel. It also
 * lazily builds the account provider, the cloud manager, a single-thread RxScheduler and an
 * RxManager on that scheduler. The static FromDB helpers query the provider directly on a worker
 * thread. loadAccount instead enqueues requests whose results fill the cached fields that the
 * instance getters read. Broadcasts of the account-changed action trigger
 * loadOnyxAccountObservable, which runs the lookup on the scheduler and stores the result on the
 * Android main thread.
 */
package com.vallezo.android.sdk.data.account;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.account.request.db.GetLoggedInAccountRequest;
import com.vallezo.android.sdk.data.account.request.db.LoadIMAccountRequest;
import com.vallezo.android.sdk.data.model.account.IMAccountModel;
import com.vallezo.android.sdk.data.model.account.OnyxAccountModel;
import com.vallezo.android.sdk.data.provider.account.AccountProviderBase;
import com.vallezo.android.sdk.data.provider.account.RemoteAccountProvider;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.rx.RxCallback;
import com.vallezo.android.sdk.rx.RxManager;
import com.vallezo.android.sdk.rx.RxRequest;
import com.vallezo.android.sdk.rx.RxScheduler;
import com.vallezo.android.sdk.rx.rxbroadcast.RxBroadcastChangeObservable;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Date;

public class AccountDataBundle {

    /**
     * Created eagerly; with the private constructor, getInstance is the only way to reach the
     * state.
     */
    private static final AccountDataBundle instance = new AccountDataBundle();

    private OnyxAccountModel onyxAccount;
    private IMAccountModel imAccount;
    private CloudManager cloudManager;
    private RxManager rxManager;
    private RxScheduler rxScheduler;

    private AccountProviderBase accountProvider;

    private AccountDataBundle() {

    }

    /**
     * Returns this bundle so the reload stream keeps emitting AccountDataBundle after storing the
     * account.
     */
    private AccountDataBundle applyLoggedInAccount(GetLoggedInAccountRequest request) throws Exception {
        return setOnyxAccount(request.getOnyxAccount());
    }

    /**
     * Executes synchronously on the calling thread; any exception propagates into the observable
     * chain that called it.
     */
    private GetLoggedInAccountRequest requestLoggedInAccount() throws Exception {
        GetLoggedInAccountRequest request = new GetLoggedInAccountRequest();
        request.execute();
        return request;
    }

    /**
     * The intent's contents are not read; every change broadcast triggers a full reload.
     */
    private ObservableSource onAccountChanged(Intent intent) throws Exception {
        return loadOnyxAccountObservable();
    }

    private void setAccountProvider(AccountProviderBase accountProvider) {
        this.accountProvider = accountProvider;
    }

    @Nullable
    @WorkerThread
    public static OnyxAccountModel getAccountModelFromDB() {
        // Bypasses the cached onyxAccount and asks the provider each call, so the result can
        // differ from getOnyxAccount.
        return getInstance().getAccountProvider().getLoggedInAccount();
    }

    public static AccountDataBundle getInstance() {
        return instance;
    }

    @Nullable
    @WorkerThread
    public static String getTokenFromDB() {
        OnyxAccountModel accountModel = getAccountModelFromDB();
        if (accountModel == null) {
            return null;
        }
        return accountModel.getToken();
    }

    @WorkerThread
    public static String getUserIdFromDB() {
        OnyxAccountModel accountModel = getAccountModelFromDB();
        // Uses the same share_user fallback as getSyncUserId, but based on the provider rather
        // than the cache.
        return (accountModel == null) ? "share_user" : accountModel.getUid();
    }

    private GetLoggedInAccountRequest loadLoggedInAccount(AccountDataBundle accountDataBundle) throws Exception {
        return requestLoggedInAccount();
    }

    @WorkerThread
    public static boolean hasLogin() {
        return getAccountModelFromDB() != null;
    }

    /**
     * Created once; getObserveOn, and through it createObservable and getRxManager, all share this
     * scheduler.
     */
    private RxScheduler getOrCreateRxScheduler() {
        if (rxScheduler == null) {
            rxScheduler = RxScheduler.newSingleThreadManager();
        }
        return rxScheduler;
    }

    public static void init(AccountProviderBase accountProvider) {
        getInstance().setAccountProvider(accountProvider);
    }

    public static void subscribeChangeObservable() {
        // retry resubscribes after any error, so a failed reload does not end the broadcast
        // listener; emitted values are discarded.
        getInstance().createChangeObservable().retry().subscribe();
    }

    public boolean accountUidExist() {
        return getOnyxAccount() != null && StringUtils.isNotBlank(getOnyxAccount().getUid());
    }

    public Observable<AccountDataBundle> createChangeObservable() {
        // Each broadcast is mapped to a fresh reload observable whose emissions are merged into
        // this stream.
        return new RxBroadcastChangeObservable("com.vallezo.android.sdk.accounts.intent.action.SYSTEM_ONYX_ACCOUNT_CHANGED")
                .flatMap(intent -> onAccountChanged(intent));
    }

    public Observable<AccountDataBundle> createObservable() {
        // Emits this bundle once, delivered on the single-thread scheduler, as the starting point
        // of reload chains.
        return Observable.just(this).observeOn(getObserveOn());
    }

    public Observable<Intent> createTokenInvalidObservable(){
        return new RxBroadcastChangeObservable("token.invalid.action");
    }

    public <T extends RxRequest> void enqueue(final T req, RxCallback<T> callback) {
        getRxManager().enqueue(req, callback);
    }

    public String getAccountAvatarUrl() {
        // Logged out yields an empty string, not null, unlike getAccountId.
        return getOnyxAccount() == null ? "" : getOnyxAccount().getAvatarUrl();
    }

    @Nullable
    public String getAccountId() {
        if (getOnyxAccount() == null) {
            return null;
        }
        return getOnyxAccount().getUid();
    }

    @NonNull
    public String getAccountName() {
        OnyxAccountModel onyxAccount = getOnyxAccount();
        if (onyxAccount == null) {
            return "";
        }
        // Nickname wins over name; blank values of both give an empty string.
        if (StringUtils.isNotBlank(onyxAccount.getNickname())) {
            return onyxAccount.getNickname();
        }
        if (StringUtils.isNotBlank(onyxAccount.getName())) {
            return onyxAccount.getName();
        }
        return "";
    }

    public AccountProviderBase getAccountProvider() {
        if (accountProvider == null) {
            // Default used when init was never called; a later init replaces it.
            accountProvider = new RemoteAccountProvider();
        }
        return accountProvider;
    }

    public String getAccountToken() {
        return getOnyxAccount() == null ? "" : getOnyxAccount().getToken();
    }

    public CloudManager getCloudManager() {
        if (cloudManager == null) {
            cloudManager = new CloudManager().useContentCloudConf();
        }
        return cloudManager;
    }

    @NonNull
    public String getDisplayName() {
        final OnyxAccountModel onyxAccount = getOnyxAccount();
        return onyxAccount == null ? "" : onyxAccount.getDisplayName();
    }

    public String getIMUserName() {
        return imAccount == null ? "" : imAccount.getUserName();
    }

    public IMAccountModel getImAccount() {
        return imAccount;
    }

    public Scheduler getObserveOn() {
        return getOrCreateRxScheduler().getObserveOn();
    }

    @NonNull
    public String getOnlineTime() {
        OnyxAccountModel onyxAccount = getOnyxAccount();
        if (onyxAccount == null) {
            return "";
        }

        // A logged-in account without a creation date also yields an empty string.
        Date date = onyxAccount.getAccountCreateAt();
        if (date == null) {
            return "";
        }

        // Passes the account age in milliseconds, now minus creation time, to DateTimeUtil.hour
        // and appends H.
        return DateTimeUtil.hour(System.currentTimeMillis() - date.getTime()) + "H";
    }

    @Nullable
    public OnyxAccountModel getOnyxAccount() {
        return onyxAccount;
    }

    public RxManager getRxManager() {
        if (rxManager == null) {
            // Built on the same scheduler as createObservable, so enqueued requests and reload
            // chains share one observe thread.
            rxManager = RxManager.Builder.fromScheduler(getObserveOn());
        }
        return rxManager;
    }

    public String getSyncUserId() {
        // Reads the cached account, not the database, so before loadAccount completes this returns
        // share_user.
        return isAlreadyLogin() ? getAccountId() : "share_user";
    }

    public boolean hasPhoneAndEmail() {
        // Requires both phone and email to be non-blank; hasPhoneOrEmail below accepts either.
        return getOnyxAccount() != null && StringUtils.isNotBlank(getOnyxAccount().getPhone()) && StringUtils.isNotBlank(getOnyxAccount().getEmail());
    }

    public boolean hasPhoneOrEmail() {
        return getOnyxAccount() != null && (StringUtils.isNotBlank(getOnyxAccount().getPhone()) || StringUtils.isNotBlank(getOnyxAccount().getEmail()));
    }

    public boolean isAlreadyLogin() {
        return this.onyxAccount != null;
    }

    public boolean isWechatBinded() {
        // Binding counts only when the wechat object exists and its unionid is non-blank.
        return getOnyxAccount() != null && getOnyxAccount().getWechat() != null && StringUtils.isNotBlank(getOnyxAccount().getWechat().unionid);
    }

    public void loadAccount() {
        loadAccount(null);
    }

    public void loadIMAccount() {
        enqueue(new LoadIMAccountRequest(), new RxCallback<LoadIMAccountRequest>() {
            @Override
            public void onNext(@NonNull LoadIMAccountRequest request) {
                // Overwrites the cached IM account with whatever the request produced, including
                // null.
                imAccount = request.getImAccountModel();
            }
        });
    }

    public void loadOnyxAccount(@Nullable final RxCallback<OnyxAccountModel> callback) {
        enqueue(new GetLoggedInAccountRequest(), new RxCallback<GetLoggedInAccountRequest>() {
            @Override
            public void onNext(@NonNull GetLoggedInAccountRequest request) {
                // The cache is updated before the optional caller callback is notified with the
                // same model.
                onyxAccount = request.getOnyxAccount();
                RxCallback.onNext(callback, onyxAccount);
            }
        });
    }

    public Observable<AccountDataBundle> loadOnyxAccountObservable() {
        // Runs the database lookup on the scheduler thread, switches to the main thread to store
        // the result, then returns to the scheduler for downstream observers.
        return createObservable()
                .map(accountDataBundle -> loadLoggedInAccount(accountDataBundle))
                .observeOn(AndroidSchedulers.mainThread())
                .map(request -> applyLoggedInAccount(request))
                .observeOn(getObserveOn());
    }

    public void logOut() {
        // Clears only the cached Onyx account; imAccount and the provider's stored account are
        // left untouched here.
        this.onyxAccount = null;
    }

    public AccountDataBundle setOnyxAccount(OnyxAccountModel onyxAccount) {
        this.onyxAccount = onyxAccount;
        return this;
    }

    public void submitCloudRequest(BaseCloudRequest req, RxCallback callback) {
        // Always submits with the application context from ResManager, so callers need no Context.
        getCloudManager().submitRequest(ResManager.getAppContext(), req, callback);
    }

    public void loadAccount(@Nullable RxCallback<OnyxAccountModel> callback) {
        // Both requests are enqueued separately; the callback receives only the Onyx account, not
        // the IM account.
        loadOnyxAccount(callback);
        loadIMAccount();
    }
}
