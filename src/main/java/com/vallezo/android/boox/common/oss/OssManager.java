/*
 * Wraps an OSS object-storage client for one bucket and turns its async callbacks into RxJava
 * Observables for get, head, list, put and delete, alongside some blocking calls. The client is
 * built lazily from the current OssConfig and rebuilt whenever that config's endpoint or token
 * differs from the values the client was built with. A new token or a whole new config therefore
 * takes effect on the next request. The Observable methods look up the client on the main thread
 * through createClientObservable, then flatMap into a request whose BehaviorSubject is fed by the
 * OSS callback. Disposing the subscription cancels the OSS task.
 */
package com.vallezo.android.boox.common.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.DeleteMultipleObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteMultipleObjectResult;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.OSSObjectSummary;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.vallezo.android.boox.common.oss.data.GetObjectBean;
import com.vallezo.android.boox.common.oss.data.OssConfig;
import com.vallezo.android.boox.common.oss.data.PutObjectBean;
import com.vallezo.android.boox.common.oss.data.PutObjectProgress;
import com.vallezo.android.boox.note.provider.oss.OnyxOSSFederationCredentialProvider;
import com.vallezo.android.sdk.base.utils.RxUtils;
import com.vallezo.android.sdk.data.config.oss.GetListObjectBean;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import app.oss.listener.OssListAccumulateFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

public class OssManager {

    /**
     * Source of the bucket, endpoint and token. setOssConfig replaces it, and setOssConfigToken
     * changes its token in place.
     */
    private OssConfig config;
    /**
     * Cached client, kept until getOssClient finds that the endpoint or token has changed.
     */
    private OSS oss;
    /**
     * Endpoint and token as they were when the cached client was built; compared against config to
     * detect a change.
     */
    private String endPoint;
    private String token;

    public OssManager(OssConfig bean) {
        setOssConfig(bean);
    }

    /**
     * A range is set only when the bean provides one; without it the whole object is fetched.
     */
    private GetObjectRequest createGetObjectRequest(GetObjectBean bean) {
        GetObjectRequest getObject = new GetObjectRequest(getOssBucketName(), bean.getOssFileObjectKey());
        if (bean.getRange() != null) {
            getObject.setRange(bean.getRange());
        }
        return getObject;
    }

    private HeadObjectRequest createHeadObjectRequest(GetObjectBean bean) {
        return new HeadObjectRequest(getOssBucketName(), bean.getOssFileObjectKey());
    }

    private OSSClient createOssClient(OssConfig bean) {
        // Records the values this client is built with so that isEndPointChanged and
        // isTokenChanged can compare against them later.
        this.endPoint = bean.getEndPoint();
        this.token = bean.getToken();
        OnyxOSSFederationCredentialProvider credentialProvider = new OnyxOSSFederationCredentialProvider(bean);
        return new OSSClient(ResManager.getAppContext(), endPoint, credentialProvider);
    }

    private Observable<GetObjectResult> asyncGetObject(OSS oss, GetObjectRequest request) {
        BehaviorSubject<GetObjectResult> subject = BehaviorSubject.create();
        // The OSS task starts as soon as this method runs, not on subscription. Its callback
        // pushes into the subject, and dispose cancels the task.
        return subject.doOnDispose(oss.asyncGetObject(request, createCallback(subject))::cancel);
    }

    private Observable<HeadObjectResult> asyncHeadObject(OSS oss, HeadObjectRequest request) {
        BehaviorSubject<HeadObjectResult> subject = BehaviorSubject.create();
        return subject.doOnDispose(oss.asyncHeadObject(request, createCallback(subject))::cancel);
    }

    // Recreates the client when none exists yet or the endpoint or token changed
    private OSS getOssClient() {
        if (oss == null || isEndPointChanged() || isTokenChanged()) {
            oss = createOssClient(config);
        }
        return oss;
    }

    /**
     * Builds the callback shared by the get, head, list and delete requests. On failure, each
     * non-null exception is logged with the request class as tag, and the service exception wins
     * over the client exception when both are present. On success, the result goes to
     * RxUtils.done.
     */
    private <T extends OSSRequest, R extends OSSResult> OSSCompletedCallback<T, R> createCallback(BehaviorSubject<R> subject) {
        return new OSSCompletedCallback<T, R>() {
            @Override
            public void onFailure(T request, ClientException clientException, ServiceException serviceException) {
                Exception ex = clientException;
                if (clientException != null) {
                    Debug.e(request.getClass(), clientException);
                }
                if (serviceException != null) {
                    Debug.e(request.getClass(), serviceException);
                    ex = serviceException;
                }

                subject.onError(ex);
            }

            @Override
            public void onSuccess(T request, R result) {
                RxUtils.done(subject, result);
            }
        };
    }

    private boolean isEndPointChanged() {
        return !StringUtils.safelyEquals(endPoint, getOssEndPoint());
    }

    private boolean isTokenChanged() {
        return !StringUtils.safelyEquals(token, config.getToken());
    }

    public PutObjectRequest buildPutObjectRequest(PutObjectBean bean) {
        PutObjectRequest put = new PutObjectRequest(getOssBucketName(),
                bean.getOssFileObjectKey(), bean.getUploadFilePath());
        if (bean.getMetadata() != null) {
            put.setMetadata(bean.getMetadata());
        }
        return put;
    }

    public Observable<OSS> createClientObservable() {
        // observeOn moves the client lookup, and any rebuild, onto the main thread, so on these
        // paths the cached fields are only touched there.
        return Observable.just(this).observeOn(AndroidSchedulers.mainThread())
                .map(ossManager -> getOssClient());
    }

    public Observable<DeleteObjectResult> createDeleteObjectObservable(String objectKey) {
        BehaviorSubject<DeleteObjectResult> subject = BehaviorSubject.create();
        DeleteObjectRequest deleteObjectRequest = new DeleteObjectRequest(getOssBucketName(), objectKey);
        // Takes its client from getOssClient, so the config is read when this method is called.
        return subject.doOnDispose(getOssClient().asyncDeleteObject(deleteObjectRequest, createCallback(subject))::cancel);
    }

    // Pages through the listing with the marker until the result is no longer truncated
    public Observable<List<OSSObjectSummary>> createGetListObjectObservable(OSS ossClient, GetListObjectBean fromBean) {
        // fromBean copies its listing options into the request.
        ListObjectsRequest request = new ListObjectsRequest(getOssBucketName());
        fromBean.updateListObjectsRequest(request);

        List<OSSObjectSummary> appended = new ArrayList<>();
        // A one-element array gives the mapper and the repeatUntil condition a shared slot for the
        // latest page, since lambdas can only capture effectively final locals.
        final ListObjectsResult result[] = new ListObjectsResult[1];

        // Each repeat subscribes again to the just/flatMap chain, which sends a new list request
        // built from the same shared request object. The repeat stops when no page is stored or
        // the stored page is not truncated. retry subscribes again after an error, up to
        // getRetryTimes, and keeps whatever the shared list and request already hold. takeLast(1)
        // waits for completion, and the last map then emits the whole accumulated list once.
        return Observable.just(this)
                .flatMap((ossManager) -> listObjectsObservableImpl(ossClient, request, ossManager))
                .map(new OssListAccumulateFunction(result, appended, request))
                .repeatUntil(() -> result[0] == null || !result[0].isTruncated())
                .retry(fromBean.getRetryTimes())
                .takeLast(1)
                .map(ignore -> appended);
    }

    public Observable<ListObjectsResult> createGetListObjectObservableImpl(OSS ossClient, ListObjectsRequest request) {
        BehaviorSubject<ListObjectsResult> subject = BehaviorSubject.create();
        return subject.doOnDispose(ossClient.asyncListObjects(request, createCallback(subject))::cancel);
    }

    public Observable<PutObjectProgress> createPutObjectObservable(OSS ossClient, PutObjectRequest putObjectRequest) {
        BehaviorSubject<PutObjectProgress> subject = BehaviorSubject.create();
        PutObjectProgress progressObject = new PutObjectProgress();
        // Every progress event reuses one PutObjectProgress instance, so a subscriber that holds
        // on to it sees it change with each event.
        putObjectRequest.setProgressCallback((request, currentSize, totalSize) ->
                subject.onNext(progressObject.setCurrentSize(currentSize).setTotalSize(totalSize)));
        return subject.doOnDispose(ossClient.asyncPutObject(putObjectRequest,
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // The service exception wins over the client exception. Both are logged
                        // after the error has been sent to subscribers.
                        Exception ex = serviceException != null ? serviceException : clientException;
                        subject.onError(ex);
                        Debug.e(clientException);
                        Debug.e(serviceException);
                    }

                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // Success completes without a value, so subscribers receive only progress
                        // events and then completion.
                        subject.onComplete();
                    }
                })::cancel);
    }

    public Observable<DeleteObjectResult> deleteObject(String objectKey) {
        return createClientObservable().flatMap(ossClient -> deleteObjectObservable(objectKey, ossClient));
    }

    public Observable<GetObjectResult> getObject(GetObjectBean getObjectBean) {
        return createClientObservable().flatMap((ossClient) -> getObjectObservableFor(getObjectBean, ossClient));
    }

    public Observable<List<OSSObjectSummary>> getObjectList(GetListObjectBean getObjectBean) {
        return createClientObservable().flatMap((ossClient) -> fetchObjectList(getObjectBean, ossClient));
    }

    public String getOssBucketName() {
        return config.getBucketName();
    }

    public String getOssEndPoint() {
        return config.getEndPoint();
    }

    public String getOssToken() {
        return config.getToken();
    }

    public Observable<HeadObjectResult> headObject(GetObjectBean getObjectBean) {
        return createClientObservable().flatMap((ossClient) -> headObjectObservableFor(getObjectBean, ossClient));
    }

    public boolean isOssConfigTokenInvalid() {
        // True when the token is null or empty.
        return StringUtils.isNullOrEmpty(config.getToken());
    }

    public String preSignConstrainedObjectURL(String object, long expiredInSec) throws ClientException {
        // Signs on the calling thread with the current client, which is first rebuilt if the
        // config has changed; the URL stays valid for expiredInSec seconds.
        return getOssClient().presignConstrainedObjectURL(getOssBucketName(), object, expiredInSec);
    }

    public Observable<PutObjectProgress> putObject(PutObjectBean bean) {
        return createClientObservable().flatMap((ossClient) -> putObjectObservableFor(bean, ossClient));
    }

    public void resetOssConfigToken() {
        // A null token differs from the recorded one, so the next getOssClient rebuilds the
        // client, and isOssConfigTokenInvalid now returns true.
        setOssConfigToken(null);
    }

    public OssManager setOssConfig(OssConfig bean) {
        this.config = bean;
        // The client is not rebuilt here; the bucket name is read on each request, while the
        // endpoint and token are checked on the next getOssClient call.
        return OssManager.this;
    }

    public void setOssConfigToken(String token) {
        // Changes the shared config object in place, so anyone else holding that config sees the
        // new token too.
        this.config.setToken(token);
    }

    public DeleteMultipleObjectResult syncDeleteObjects(List<String> ids) throws Exception {
        DeleteMultipleObjectRequest request = new DeleteMultipleObjectRequest(getOssBucketName(), ids, Boolean.FALSE);
        // Blocking batch delete, run on the calling thread.
        return getOssClient().deleteMultipleObject(request);
    }

    public String syncPutObject(PutObjectBean bean) throws Exception {
        PutObjectResult result = getOssClient().putObject(buildPutObjectRequest(bean));
        // Returns the object key only for HTTP 200; any other status gives null, while transport
        // and service failures are thrown as exceptions.
        return result.getStatusCode() == 200 ? bean.getOssFileObjectKey() : null;
    }

    private Observable<ListObjectsResult> listObjectsObservableImpl(OSS ossClient, ListObjectsRequest request, OssManager ossManager) throws Exception {
        return ossManager.createGetListObjectObservableImpl(ossClient, request);
    }

    private Observable<List<OSSObjectSummary>> fetchObjectList(GetListObjectBean getObjectBean, OSS ossClient) throws Exception {
        return createGetListObjectObservable(ossClient, getObjectBean);
    }

    private Observable<HeadObjectResult> headObjectObservableFor(GetObjectBean getObjectBean, OSS ossClient) throws Exception {
        return asyncHeadObject(ossClient, createHeadObjectRequest(getObjectBean));
    }

    private Observable<GetObjectResult> getObjectObservableFor(GetObjectBean getObjectBean, OSS ossClient) throws Exception {
        return asyncGetObject(ossClient, createGetObjectRequest(getObjectBean));
    }

    private Observable<DeleteObjectResult> deleteObjectObservable(String objectKey, OSS ossClient) throws Exception {
        return createDeleteObjectObservable(objectKey);
    }

    private Observable<PutObjectProgress> putObjectObservableFor(PutObjectBean bean, OSS ossClient) throws Exception {
        return createPutObjectObservable(getOssClient(), buildPutObjectRequest(bean));
    }

    public static List appendResultList(List appended, ListObjectsResult result) throws Exception {
        // Adds this page's summaries to the caller's list and returns that same list.
        CollectionUtils.safeAddAll(appended, result.getObjectSummaries());
        return appended;
    }

    /**
     * Keeps the latest page in results[0], appends its summaries and moves the request's marker on.
     */
    public static ListObjectsResult accumulateListResult(ListObjectsResult[] results, List appended,
                                                         ListObjectsRequest request, ListObjectsResult result) throws Exception {
        // The assignment stores the page in results[0] before its summaries are appended. For
        // example, pages of 100, 100 and 40 summaries leave 240 items in appended, with results[0]
        // holding the third page.
        appendResultList(appended, results[0] = result);
        // The next request made with this object starts listing where this page ended.
        request.setMarker(result.getNextMarker());
        return result;
    }
}
