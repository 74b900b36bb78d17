/*
 * Uploads files picked by URI to OSS storage and records each one as a push message. create()
 * first makes sure the message replicator is running: it resumes it if a sync gateway exists, and
 * otherwise prepares sync and starts it. Only then does it run the parent's create(). The
 * createFileFromUri and savingCreateResult overrides upload a file and turn the upload result into
 * a Product. Each product is saved as a replicated message document, then registered through an
 * API request that carries that document's id and revision. When build() completes the replicator
 * is resumed, and a successful completion shows a toast and posts reload and user-info events.
 */
package com.vallezo.android.boox.transfer.push.action;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;
import android.view.View;

import androidx.annotation.Nullable;

import com.couchbase.lite.Document;
import com.couchbase.lite.MutableDocument;
import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.event.RefreshUserInfoEvent;
import com.vallezo.android.boox.common.action.CreateCloudFileFromUriAction;
import com.vallezo.android.boox.common.data.push.OssProduct;
import com.vallezo.android.boox.common.oss.OssManager;
import com.vallezo.android.boox.common.request.UploadFileToOSSRequest;
import com.vallezo.android.boox.message.MessageReplicator;
import com.vallezo.android.boox.message.action.ResumeMessageReplicatorAction;
import com.vallezo.android.boox.message.action.StartMessageReplicatorAction;
import com.vallezo.android.boox.message.model.PushMessageModel;
import com.vallezo.android.boox.message.model.PushMsgQueryArgs;
import com.vallezo.android.boox.message.request.AddSyncMessageRequest;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.note.action.PrepareSyncAction;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.sync.KSyncBundle;
import com.vallezo.android.boox.transfer.common.event.PushDataReloadEvent;
import com.vallezo.android.boox.transfer.common.model.NewPushOssProduct;
import com.vallezo.android.boox.transfer.common.model.ProductQuery;
import com.vallezo.android.boox.transfer.push.request.PushSavingProductRequest;
import com.vallezo.android.boox.transfer.utils.ProductUtils;
import com.vallezo.android.sdk.data.model.Link;
import com.vallezo.android.sdk.data.model.Product;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.UUIDUtils;

import app.transfer.push.rx.CreateNewPushFunction;
import app.transfer.push.rx.CreateNewPushCompleteAction;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.FilenameUtils;

/**
 * Each pushed file becomes one Product in the emitted list.
 */
public class CreateNewPushAction extends CreateCloudFileFromUriAction<Product> {
    public CreateNewPushAction(Context context) {
        super(context);
    }

    /**
     * With a gateway already set, the resume action's result is simply mapped to this action.
     * Otherwise, items reach downstream only through the subject. The prepare chain emits nothing
     * and swallows its errors, and its doFinally action is handed the subject.
     */
    private Observable<CreateNewPushAction> prepareReplication() {
        if (KSyncBundle.getInstance().getSyncGateway() != null) {
            return new ResumeMessageReplicatorAction().build().map(new CreateNewPushFunction(this));
        }
        PublishSubject<CreateNewPushAction> createPushReplicatorSubject = PublishSubject.create();
        Observable<CreateNewPushAction> prepare = new PrepareSyncAction().build().flatMap(syncGateWay -> new StartMessageReplicatorAction().create())
                .doFinally(new CreateNewPushCompleteAction(this, createPushReplicatorSubject))
                .ignoreElements().onErrorComplete().toObservable();
        // mergeWith subscribes to the subject before the prepare chain starts. A PublishSubject
        // drops items that arrive with no subscriber, so anything emitted from doFinally is not
        // lost.
        return createPushReplicatorSubject.mergeWith(prepare);
    }

    @Override
    public Observable<List<Product>> build() {
        // The replicator is resumed only after the whole list completes; an error skips it.
        return super.build().doOnComplete(this::resumeMessageReplicator);
    }

    @Override
    public Observable<List<Product>> create() {
        // The parent's create() runs once for each item prepareReplication emits, so if
        // preparation emits nothing, no file is pushed.
        return prepareReplication().flatMap(new Function<CreateNewPushAction, ObservableSource<? extends List<Product>>>() {
            @Override
            public ObservableSource<? extends List<Product>> apply(CreateNewPushAction action) throws Exception {
                return CreateNewPushAction.super.create();
            }
        });
    }

    @Override
    public String getSendingMessage() {
        return ResManager.getString(R.string.pushing);
    }

    @Override
    public String getCancelMessage() {
        return ResManager.getString(R.string.quick_to_transfer);
    }

    @Override
    public boolean onActionComplete(List<Product> items, @Nullable View containerView) {
        boolean success = super.onActionComplete(items, containerView);
        if (success) {
            ToastUtils.show(R.string.push_success);
            GlobalEventBus.getInstance().post(new PushDataReloadEvent());
            AccountBundle.getInstance().getEventBusHolder().post(new RefreshUserInfoEvent());
        }
        return success;
    }

    @Override
    public Pair<String, String> createFileFromUri(Uri destPath) throws Exception {
        UploadFileToOSSRequest ossRequest = new UploadFileToOSSRequest(getPushOssManager()).setUri(destPath);
        String key = ossRequest.execute();
        return new Pair<>(ossRequest.getFilePath(), key);
    }

    private OssManager getPushOssManager() {
        return KSyncBundle.getInstance().getOssManager();
    }

    @Override
    public Product savingCreateResult(Pair<String, String> localFilePathKeyPair) throws Exception {
        NewPushOssProduct newPushOssProduct = new NewPushOssProduct();
        newPushOssProduct.setResourceData(localFilePathKeyPair.first, localFilePathKeyPair.second);
        OssProduct product = JSONUtils.parseObject(JSONUtils.toJson(newPushOssProduct.data), OssProduct.class);
        product.bucket = getPushOssManager().getOssBucketName();
        product.md5 = FileUtils.computeFullMD5Safely(localFilePathKeyPair.first);
        product.name = product.title = FileUtils.getFileName(localFilePathKeyPair.first);
        newPushOssProduct.data = product;
        return createAndSaveProduct(localFilePathKeyPair.first, newPushOssProduct, product);
    }

    private void resumeMessageReplicator() throws Exception {
        getMessageReplicator().resumeReplicator(true);
    }

    public MessageReplicator getMessageReplicator() {
        return MessageReplicator.getInstance();
    }

    private ObservableSource<? extends List<Product>> createFromSuper(CreateNewPushAction action) throws Exception {
        return CreateNewPushAction.super.create();
    }

    /**
     * Order matters: the product is built first, then saved as a message document, whose id and
     * revision go into the API request. A failing API request is only printed, so the product is
     * still returned and the document stays saved. A failing document save throws.
     */
    private Product createAndSaveProduct(String filePath, NewPushOssProduct newPushOssProduct, OssProduct product) throws Exception {
        Product createdProduct = createProduct(filePath, product);

        Document document = savePushMessageModel(createdProduct, "digital_content");
        try {
            newPushOssProduct.cbMsg = new NewPushOssProduct.CBMessage();
            newPushOssProduct.cbMsg.id = document.getId();
            newPushOssProduct.cbMsg.rev = document.getRevisionID();
            savePushProductByApi(newPushOssProduct);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return createdProduct;
    }

    private void completeSubject(PublishSubject<CreateNewPushAction> subject) throws Exception {
        RxUtils.done(subject, this);
    }

    /**
     * Hands this action to the subject through RxUtils.done, which is how prepareReplication's
     * subject receives its item.
     */
    public void markSubjectDone(PublishSubject<CreateNewPushAction> subject) {
        RxUtils.done(subject, this);
    }

    /**
     * Wraps the product in a PushMessageModel of the given type, writes it as one sync message,
     * and returns the first document written.
     */
    public MutableDocument savePushMessageModel(Product product, String digitalContent) throws Exception {
        PushMessageModel model = PushMessageModel.from(product, digitalContent);
        return CollectionUtils.getFirst(new AddSyncMessageRequest<PushMessageModel>(getMessageReplicator(), Collections.singletonList(model)).execute());
    }

    public Product savePushProductByApi(NewPushOssProduct product) throws Exception {
        PushSavingProductRequest request = new PushSavingProductRequest(product);
        return request.execute();
    }

    /**
     * Builds the product from the de-duplicated file name. The format is the file extension;
     * without one it falls back to the new name's base name, so "README" gives format "README".
     * The random object id is reused as guid and id string. storage maps format to provider "oss"
     * to the link, and the link URLs are pre-signed.
     */
    public Product createProduct(String localPath, OssProduct product) throws Exception {
        String fileName = getNewFileName(localPath, "digital_content");
        String format = FilenameUtils.getExtension(localPath);
        if (StringUtils.isNullOrEmpty(format)) {
            format = FilenameUtils.getBaseName(fileName);
        }
        Product result = new Product();
        result.distributeChannel = "onyx";
        result.name = result.title = fileName;
        result.ownerId = AccountBundle.getInstance().getAccountUid();
        result.formats = Collections.singleton(format);
        result.setCreatedAt(new Date());
        result.setUpdatedAt(result.getCreatedAt());
        result.setObjectId(UUIDUtils.randomUUID());
        result.setGuid(result.getObjectId());
        result.setIdString(result.getObjectId());
        HashMap<String, Link> formatToLink = new HashMap<>();
        result.storage.put(format, formatToLink);
        Link link = new Link();
        link.displayName = fileName;
        link.key = product.resourceKey;
        link.md5 = product.md5;
        link.provider = "oss";
        link.size = FileUtils.getFileSize(localPath);
        formatToLink.put(link.provider, link);
        ProductUtils.preSignLinkUrl(KSyncBundle.getInstance().getOssManager(), result);
        return result;
    }

    // Appends "(n)" to the base name until it no longer collides with an existing pushed message name.
    public String getNewFileName(String localPath, String type) {
        String fileName = FilenameUtils.getName(localPath);
        String baseName = FilenameUtils.getBaseName(localPath);
        String extension = FilenameUtils.getExtension(localPath);
        // Looks up at most 1000 messages of this type whose title is the base name. Names beyond
        // that count are not checked for collisions.
        ProductQuery productQuery = new ProductQuery();
        int limit = 1000;
        productQuery.count = limit;
        productQuery.title = baseName;
        PushMsgQueryArgs messageQueryArgs = PushMsgQueryArgs.from(productQuery, type);
        List<PushMessageModel> messageModelList = CouchUtils.queryModelList(getMessageReplicator().ensureDB(), messageQueryArgs, PushMessageModel.class);
        Set<String> nameSet = new HashSet<>(CollectionUtils.transformData(messageModelList, PushMessageModel::getName));
        if (!nameSet.contains(fileName)) {
            return fileName;
        }
        // Tries (1), (2) and so on in turn. For example, if "report" with its extension and
        // "report(1)" with its extension both exist, i = 2 is returned. The loop ends only when a
        // free name is found.
        for (int i = 1; ; i++) {
            String appendName = baseName + "(" + i + ")";
            String newName = FileUtils.combine(appendName, extension);
            if (!nameSet.contains(newName)) {
                return FileUtils.combine(FilenameUtils.getBaseName(newName), extension);
            }
        }
    }

    private CreateNewPushAction selfOrThrow(Boolean aBoolean) throws Exception {
        return this;
    }

    public CreateNewPushAction identity(Boolean aBoolean) {
        return this;
    }
}
