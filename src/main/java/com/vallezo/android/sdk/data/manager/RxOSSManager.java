/*
 * Wraps the Alibaba OSS Android client in RxJava observables for uploading, downloading, checking,
 * listing and bulk-deleting objects in the bucket named by an OssConfig. Each public operation
 * first goes through createClientObservable, which resolves a cached OSS client on the Android
 * main thread, and then flatMaps into a per-operation observable. These bridge the SDK's async
 * callbacks onto a BehaviorSubject, and disposing that observable cancels the underlying task. The
 * bucket name and endpoint are read from the config on every call, and a change of endpoint
 * rebuilds the client on next use.
 */
package com.vallezo.android.sdk.data.manager;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.model.DeleteMultipleObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteMultipleObjectResult;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.OSSObjectSummary;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.vallezo.android.sdk.data.config.oss.GetListObjectBean;
import com.vallezo.android.sdk.data.config.oss.GetObjectBean;
import com.vallezo.android.sdk.data.config.oss.OssConfig;
import com.vallezo.android.sdk.data.config.oss.PutObjectBean;
import com.vallezo.android.sdk.data.config.oss.PutObjectProgress;
import com.vallezo.android.sdk.data.provider.oss.OnyxOSSFederationCredentialProvider;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

public class RxOSSManager {

    /**
     * Endpoint the cached client was built with; isEndPointChanged compares it to the config's
     * current endpoint to decide whether ossClient is stale.
     */
    private String endPoint;
    /**
     * Read on every request for bucket and endpoint, so later changes to this object apply to
     * later requests.
     */
    private OssConfig ossConfig;
    private OSS ossClient;

    public RxOSSManager(OssConfig ossConfig) {
        this.ossConfig = ossConfig;
    }

    /**
     * Builds the client lazily on first use and again whenever the configured endpoint differs
     * from the recorded one; otherwise the same instance is reused across calls.
     */
    private OSS getOssClient() {
        if (ossClient == null || isEndPointChanged()) {
            ossClient = createOssClient(ossConfig);
        }
        return ossClient;
    }

    private OSS resolveClient(final RxOSSManager ossManager) throws Exception {
        return getOssClient();
    }

    /**
     * Records the endpoint before building, so isEndPointChanged reports false until the config's
     * endpoint changes again.
     */
    private OSSClient createOssClient(OssConfig ossConfig) {
        endPoint = ossConfig.getEndPoint();
        final OSSFederationCredentialProvider credentialProvider = createOSSFederationCredentialProvider(ossConfig);
        return new OSSClient(ResManager.getAppContext(), endPoint, credentialProvider);
    }

    /**
     * Logs every deleted and every failed key, skipping either list when CollectionUtils says it
     * is blank, and returns the result unchanged so it can sit inside a map step.
     */
    private DeleteMultipleObjectResult logDeleteResult(@NonNull DeleteMultipleObjectResult result) {
        if (CollectionUtils.isNonBlank(result.getDeletedObjects())) {
            for (String object: result.getDeletedObjects()) {
                Debug.d(RxOSSManager.class, "deleted: " + object);
            }
        }

        if (CollectionUtils.isNonBlank(result.getFailedObjects())) {
            for (String object: result.getFailedObjects()) {
                Debug.d(RxOSSManager.class, "failed: " + object);
            }
        }
        return result;
    }

    /**
     * The range is only applied when the bean supplies one; with none, the request covers the
     * whole object.
     */
    private GetObjectRequest buildGetObjectRequest(final GetObjectBean getObjectBean) {
        GetObjectRequest getObjectRequest = new GetObjectRequest(getOssBucketName(), getObjectBean.getOssFileObjectKey());
        if (getObjectBean.getRange() != null) {
            getObjectRequest.setRange(getObjectBean.getRange());
        }

        return getObjectRequest;
    }

    /**
     * The page argument is ignored: the output is the list that accumulateListResult filled across
     * all pages.
     */
    private static List<OSSObjectSummary> toCollectedList(final List<OSSObjectSummary> summaries,  final ListObjectsResult listObjectsResult) throws Exception {
        return summaries;
    }

    /**
     * Runs once per page: keeps the page in array[0] for isListComplete, appends its summaries,
     * and moves the shared request's marker to nextMarker so the next repeat fetches the following
     * page.
     */
    private static ListObjectsResult accumulateListResult(final ListObjectsResult[] array, final List<OSSObjectSummary> summaries,
                                                          final ListObjectsRequest listObjectsRequest, final ListObjectsResult listObjectsResult) throws Exception {
        array[0] = listObjectsResult;
        CollectionUtils.safeAddAll(summaries, listObjectsResult.getObjectSummaries());
        listObjectsRequest.setMarker(listObjectsResult.getNextMarker());
        return listObjectsResult;
    }

    /**
     * Metadata is attached only when the bean provides it; otherwise the SDK's default applies.
     */
    private PutObjectRequest buildPutObjectRequest(final PutObjectBean putObjectBean) {
        PutObjectRequest putObjectRequest = new PutObjectRequest(getOssBucketName(), putObjectBean.getOssFileObjectKey(), putObjectBean.getUploadFilePath());
        if (putObjectBean.getMetadata() != null) {
            putObjectRequest.setMetadata(putObjectBean.getMetadata());
        }

        return putObjectRequest;
    }

    /**
     * The async call starts as soon as this method runs, not on subscription; the BehaviorSubject
     * keeps the result or error, so a subscriber arriving after the callback still receives it.
     * Disposing the observable cancels the returned task.
     */
    private Observable<GetObjectResult> asyncGetObjectObservable(final OSS oss, GetObjectRequest getObjectRequest) {
        final BehaviorSubject<GetObjectResult> subject = BehaviorSubject.create();
        return subject.doOnDispose(oss.asyncGetObject(getObjectRequest,
                new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                    @Override
                    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                        subject.onNext(result);
                        subject.onComplete();
                    }

                    @Override
                    public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // A service error is preferred over a client error when both are present;
                        // the chosen one goes downstream while both are logged.
                        Throwable t = serviceException != null ? serviceException : clientException;
                        subject.onError(t);
                        RxOSSManager.handleError(RxOSSManager.this, clientException, serviceException);
                    }
                })::cancel);
    }

    /**
     * Same bridge as the get variant, for a metadata-only head request: the call starts
     * immediately, the subject replays its outcome, and dispose cancels the task.
     */
    private Observable<HeadObjectResult> asyncHeadObjectObservable(final OSS oss, HeadObjectRequest headObjectRequest) {
        final BehaviorSubject<HeadObjectResult> subject = BehaviorSubject.create();
        return subject.doOnDispose(oss.asyncHeadObject(headObjectRequest,
                new OSSCompletedCallback<HeadObjectRequest, HeadObjectResult>() {
                    @Override
                    public void onSuccess(HeadObjectRequest request, HeadObjectResult result) {
                        subject.onNext(result);
                        subject.onComplete();
                    }

                    @Override
                    public void onFailure(HeadObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        Throwable t = serviceException != null ? serviceException : clientException;
                        subject.onError(t);
                        RxOSSManager.handleError(RxOSSManager.this, clientException, serviceException);
                    }
                })::cancel);
    }

    /**
     * Issues one list request with the request's current marker; called again for each page by the
     * repeat in createGetListObjectObservable.
     */
    private Observable<ListObjectsResult> listObjectsObservable(final OSS oss, final ListObjectsRequest listObjectsRequest, RxOSSManager manager) throws Exception {
        return createGetListObjectObservableImpl(oss, listObjectsRequest);
    }

    private Observable<List<OSSObjectSummary>> getListObjectObservable(final GetListObjectBean getListObjectBean, final OSS oss) throws Exception {
        return createGetListObjectObservable(oss, getListObjectBean);
    }

    private Observable<GetObjectResult> getObjectObservable(final GetObjectBean getObjectBean, final OSS oss) throws Exception {
        return asyncGetObjectObservable(oss, buildGetObjectRequest(getObjectBean));
    }

    private Observable<PutObjectProgress> putObjectObservable(final PutObjectBean putObjectBean, final OSS oss) throws Exception {
        return createPutObjectObservable(ossClient, buildPutObjectRequest(putObjectBean));
    }

    private Observable<DeleteMultipleObjectResult> deleteMultipleObjectObservable(final List<String> objectNameList, final boolean quiet, final OSS oss) throws Exception {
        return createDeleteMultipleObjectObservable(oss, objectNameList, quiet);
    }

    /**
     * A client error is logged by its message and a service error by its toString, and either may
     * be null, so each is checked alone.
     */
    private void logErrors(ClientException clientException, ServiceException serviceException) {
        if (clientException != null) {
            StringBuilder builder = new StringBuilder("clientException: ").append(clientException.getMessage());
            Debug.e(RxOSSManager.class, builder.toString());
        }

        if (serviceException != null) {
            StringBuilder builder = new StringBuilder("serviceException: ").append(serviceException.toString());
            Debug.e(RxOSSManager.class, builder.toString());
        }
    }

    /**
     * Called from every failure callback after the error has been pushed to the subject, so
     * logging happens whether or not anyone is still subscribed.
     */
    public static void handleError(final RxOSSManager manager, final ClientException clientException, final ServiceException serviceException) {
        manager.logErrors(clientException, serviceException);
    }

    /**
     * Reuses one PutObjectProgress, updating its sizes and emitting that same instance each time,
     * so a consumer holding an earlier emission sees later values.
     */
    private static void updateProgress(final BehaviorSubject subject, final PutObjectProgress putObjectProgress, final PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
        subject.onNext(putObjectProgress.setCurrentSize(currentSize).setTotalSize(totalSize));
    }

    /**
     * No stored page counts as complete; otherwise paging continues while the last page reports
     * itself truncated.
     */
    private static boolean isListComplete(final ListObjectsResult[] array) throws Exception {
        return array[0] == null || !array[0].isTruncated();
    }

    /**
     * Only the object key is taken from the bean; any range it carries is not used for a head
     * request.
     */
    private HeadObjectRequest buildHeadObjectRequest(final GetObjectBean getObjectBean) {
        return new HeadObjectRequest(getOssBucketName(), getObjectBean.getOssFileObjectKey());
    }

    private Observable<HeadObjectResult> headObjectObservable(GetObjectBean getObjectBean,final OSS oss) throws Exception {
        return asyncHeadObjectObservable(oss, buildHeadObjectRequest(getObjectBean));
    }

    /**
     * Null-tolerant comparison via StringUtils, so an unset endpoint on either side does not
     * throw.
     */
    private boolean isEndPointChanged() {
        return !StringUtils.safelyEquals(endPoint, getOssEndPoint());
    }

    /**
     * Client resolution, and with it any rebuild of the client, runs on the Android main thread;
     * the subsequent flatMap steps continue from there.
     */
    public Observable<OSS> createClientObservable() {
        return Observable.just(this)
                .observeOn(AndroidSchedulers.mainThread())
                .map((manager) -> resolveClient(manager));
    }

    /**
     * Starts the bulk delete at once for the configured bucket; the quiet flag is passed straight
     * to the SDK request.
     */
    public Observable<DeleteMultipleObjectResult> createDeleteMultipleObjectObservable(final OSS oss, final List<String> objectNameList, final boolean quiet) {
        final BehaviorSubject<DeleteMultipleObjectResult> subject = BehaviorSubject.create();
        return subject.doOnDispose(oss.asyncDeleteMultipleObject(new DeleteMultipleObjectRequest(getOssBucketName(), objectNameList, quiet),
                new OSSCompletedCallback<DeleteMultipleObjectRequest, DeleteMultipleObjectResult>() {
                    @Override
                    public void onSuccess(DeleteMultipleObjectRequest request, DeleteMultipleObjectResult result) {
                        RxUtils.done(subject, result);
                    }

                    @Override
                    public void onFailure(DeleteMultipleObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        Throwable t = serviceException != null ? serviceException : clientException;
                        subject.onError(t);
                        RxOSSManager.handleError(RxOSSManager.this, clientException, serviceException);
                    }
                })::cancel);
    }

    /**
     * The request, summaries list and last-page holder are created once per call and shared by
     * every repeat and retry, so a retry after a failed page resumes from the current marker and
     * keeps pages already collected.
     */
    public Observable<List<OSSObjectSummary>> createGetListObjectObservable(final OSS oss, final GetListObjectBean getListObjectBean) {
        // Starts from the configured bucket and lets the bean apply its own listing options to the
        // request before paging begins.
        final ListObjectsRequest listObjectsRequest = new ListObjectsRequest(getOssBucketName());
        getListObjectBean.updateListObjectsRequest(listObjectsRequest);
        final List<OSSObjectSummary> summaries = new ArrayList<>();
        final ListObjectsResult[] array = new ListObjectsResult[]{null};

        // Pages through the listing by marker until the result is no longer truncated
        return Observable.just(this)
                .flatMap((manager) -> listObjectsObservable(oss, listObjectsRequest, manager))
                .map((listObjectsResult) -> accumulateListResult(array, summaries, listObjectsRequest, listObjectsResult))
                .repeatUntil(() -> isListComplete(array))
                .retry(getListObjectBean.getRetryTimes())
                .takeLast(1)
                .map((objectListResult) -> toCollectedList(summaries, objectListResult));
    }

    /**
     * Single-page bridge: one async list call whose result or error the BehaviorSubject replays,
     * with dispose cancelling the task.
     */
    public Observable<ListObjectsResult> createGetListObjectObservableImpl(final OSS oss, final ListObjectsRequest listObjectsRequest) {
        final BehaviorSubject<ListObjectsResult> subject = BehaviorSubject.create();
        return subject.doOnDispose(oss.asyncListObjects(listObjectsRequest,
                new OSSCompletedCallback<ListObjectsRequest, ListObjectsResult>() {
                    @Override
                    public void onSuccess(final ListObjectsRequest request, final ListObjectsResult result) {
                        subject.onNext(result);
                        subject.onComplete();
                    }

                    @Override
                    public void onFailure(final ListObjectsRequest request, final ClientException clientException, final ServiceException serviceException) {
                        Throwable t = serviceException != null ? serviceException : clientException;
                        subject.onError(t);
                        RxOSSManager.handleError(RxOSSManager.this, clientException, serviceException);
                    }
                })::cancel);
    }

    /**
     * Public and overridable, so a subclass can supply another credential provider;
     * createOssClient calls it on every client rebuild.
     */
    public OSSFederationCredentialProvider createOSSFederationCredentialProvider(OssConfig ossConfig) {
        return new OnyxOSSFederationCredentialProvider(ossConfig);
    }

    /**
     * Emits a progress item for each SDK progress callback and completes on success without
     * emitting the PutObjectResult, so callers only learn completion through onComplete.
     */
    public Observable<PutObjectProgress> createPutObjectObservable(final OSS oss, final PutObjectRequest putObjectRequest) {
        final BehaviorSubject<PutObjectProgress> subject = BehaviorSubject.create();
        PutObjectProgress putObjectProgress = new PutObjectProgress();
        // The progress callback must be set before asyncPutObject is called, because the request
        // is handed to the SDK at that point.
        putObjectRequest.setProgressCallback((request, currentSize, totalSize) -> {
            updateProgress(subject, putObjectProgress, request, currentSize, totalSize);
        });
        return subject.doOnDispose(oss.asyncPutObject(putObjectRequest,
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        subject.onComplete();
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        Throwable t = serviceException != null ? serviceException : clientException;
                        subject.onError(t);
                        RxOSSManager.handleError(RxOSSManager.this, clientException, serviceException);
                    }
                })::cancel);
    }

    /**
     * Deletes the listed keys in one request and passes the result through logDeleteResult before
     * emitting it.
     */
    public Observable<DeleteMultipleObjectResult> deleteMultipleObject(final List<String> objectNameList, final boolean quiet) {
        return createClientObservable()
                .flatMap((oss) -> deleteMultipleObjectObservable(objectNameList, quiet, oss))
                .map((deleteMultipleObjectResult) -> logDeleteResult(deleteMultipleObjectResult));
    }

    /**
     * Synchronous and on the caller's thread, unlike the observable methods; it uses the cached
     * client directly and throws the SDK exceptions instead of emitting them.
     */
    public boolean doesObjectExist(String objectName) throws ClientException, ServiceException {
        return getOssClient().doesObjectExist(getOssBucketName(), objectName);
    }

    public Observable<GetObjectResult> getObject(final GetObjectBean getObjectBean) {
        return createClientObservable()
                .flatMap((oss) -> getObjectObservable(getObjectBean, oss));
    }

    /**
     * Emits one list holding the summaries of every page, after paging finishes or the bean's
     * retry count is used up.
     */
    public Observable<List<OSSObjectSummary>> getObjectList(final GetListObjectBean getListObjectBean) {
        return createClientObservable()
                .flatMap((oss) -> getListObjectObservable(getListObjectBean, oss));
    }

    public String getOssBucketName() {
        return ossConfig.getBucketName();
    }

    public String getOssEndPoint() {
        return ossConfig.getEndPoint();
    }

    /**
     * Fetches object metadata for the bean's key without downloading the body.
     */
    public Observable<HeadObjectResult> headObject(GetObjectBean getObjectBean) {
        return createClientObservable()
                .flatMap((oss) -> headObjectObservable(getObjectBean, oss));
    }

    /**
     * Emits upload progress items and completes when the upload succeeds.
     */
    public Observable<PutObjectProgress> putObject(final PutObjectBean putObjectBean) {
        return createClientObservable()
                .flatMap((oss) -> putObjectObservable(putObjectBean, oss));
    }
}
