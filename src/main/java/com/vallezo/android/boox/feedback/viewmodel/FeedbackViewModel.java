/*
 * Keeps the feedback chat list in one FeedbackVM held by LiveData and drives loading and sending
 * messages. load queries stored feedback messages in ascending updatedAt order and converts each
 * stored model into a MessageInfo; an offset of 0 or less replaces the list, any other offset
 * appends to it. Sending takes two steps. newMessage appends an item in the sending state, then
 * sendMessage picks it up by position a second later and either uploads its file first or syncs it
 * directly; the outcome flips the item to sent or failed. Each change mutates the same FeedbackVM,
 * records an add or update action with the affected position, and republishes it so observers can
 * refresh that row.
 */
package com.vallezo.android.boox.feedback.viewmodel;

import android.app.Application;
import android.net.Uri;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.couchbase.lite.Ordering;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.utils.DownloadUtils;
import com.vallezo.android.boox.feedback.Constant;
import com.vallezo.android.boox.feedback.action.UploadFileAction;
import com.vallezo.android.boox.feedback.data.Firmware;
import com.vallezo.android.boox.feedback.data.MessageInfo;
import com.vallezo.android.boox.feedback.viewmodel.data.FeedbackVM;
import com.vallezo.android.boox.message.action.AddSyncMessageAction;
import com.vallezo.android.boox.message.action.QueryFeedbackMessageAction;
import com.vallezo.android.boox.message.model.FeedbackMessageModel;
import com.vallezo.android.boox.message.model.FeedbackMsgQueryArgs;
import com.vallezo.android.boox.message.model.SyncMessageType;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.MimeTypeUtils;
import com.vallezo.android.sdk.utils.RxTimerUtil;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.UUIDUtils;

import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FilenameUtils;

public class FeedbackViewModel extends AndroidViewModel {

    /**
     * The FeedbackVM instance set in the constructor is mutated and re-posted rather than
     * replaced; the getters below rely on a value being present.
     */
    private final MutableLiveData<FeedbackVM> data = new MutableLiveData<>();

    public FeedbackViewModel(@NonNull Application application) {
        super(application);
        setData(new FeedbackVM());
    }

    public MutableLiveData<FeedbackVM> getData() {
        return data;
    }

    public FeedbackVM getFeedbackVM() {
        return getData().getValue();
    }

    public MessageInfo getMessageInfo(int position) {
        return getFeedbackVM().getMessageInfo(position);
    }

    public List<MessageInfo> getMessageInfos() {
        return getFeedbackVM().getMessageInfos();
    }

    public int getMessageInfosSize() {
        return getMessageInfos().size();
    }

    /**
     * offset is both the query offset and the clear flag: 0 or less starts a fresh list, while a
     * positive offset appends the page. The list is updated before the consumer runs, so the
     * consumer sees the new state. A failure is only logged, and the consumer is not called.
     */
    public void load(int offset, Consumer<List<MessageInfo>> consumer) {
        FeedbackMsgQueryArgs queryArgs = new FeedbackMsgQueryArgs();
        queryArgs.setOffset(offset);
        queryArgs.setOrdering(Ordering.property("updatedAt").ascending());
        new QueryFeedbackMessageAction(queryArgs).build()
                .map(this::toMessageInfoList)
                .doOnNext(infoList -> addMessageInfo(infoList, offset <= 0))
                .doOnNext(infoList -> acceptItems(consumer, infoList))
                .subscribe(infoList -> { }, throwable -> Debug.w(getClass(), "load messages failed " + throwable.getLocalizedMessage()));
    }

    private void onMessagesLoaded(int offset, List<MessageInfo> infoList) throws Exception {
        addMessageInfo(infoList, (offset <= 0));
    }

    public static void acceptItems(Consumer<List<MessageInfo>> consumer, List<MessageInfo> infoList) throws Exception {
        RxUtils.acceptItemSafety(consumer, infoList);
    }

    /**
     * Puts the item back into the sending state and republishes it before the delayed send reads
     * it.
     */
    public void messageResend(int position) {
        markSending(position);
        sendMessage(position);
    }

    /**
     * The user's own outgoing message is marked read and shows the account avatar. It is appended
     * at the end, so its position for the following sendMessage call is getMessageInfosSize() - 1.
     */
    public void newMessage(MessageInfo info) {
        // 3: sending
        info.setSendState(Constant.CHAT_ITEM_SENDING);
        info.setRead(true);
        info.setHeader(AccountBundle.getInstance().getAccountAvatarUrl());
        addMessageInfo(info);
    }

    public void addMessageInfo(MessageInfo info) {
        addMessageInfo(Collections.singletonList(info), false);
    }

    public void addMessageInfo(List<MessageInfo> infos, boolean clearOldData) {
        FeedbackVM vm = getFeedbackVM();
        List<MessageInfo> messageInfos = vm.getMessageInfos();
        CollectionUtils.safeAddAll(messageInfos, infos, clearOldData);
        vm.setAction(FeedbackVM.ACTION_ADD);
        // Points currentPosition at the newest row; if the list ends up empty, this is -1.
        vm.setCurrentPosition(messageInfos.size() - 1);
        setData(vm);
    }

    public MessageInfo convertModel(String header, FeedbackMessageModel messageModel) {
        return toMessageInfo(messageModel, header);
    }

    private MessageInfo convertModelWithAvatar(String header, FeedbackMessageModel messageModel) throws Exception {
        return toMessageInfo(messageModel, header);
    }

    public void sendMessage(int itemPosition) {
        // The message is looked up by position when the one-second timer fires, not when
        // sendMessage is called, so the position must still refer to the same item at that moment.
        RxTimerUtil.timer(1000L, TimeUnit.MILLISECONDS, new RxTimerUtil.TimerObserver() {

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Long time) {
                MessageInfo messageInfo = getMessageInfo(itemPosition);
                Debug.d(getClass(), "send messageInfo =  " + messageInfo);
                // A file message is uploaded first so that the synced record can carry its file
                // URL; any other message is synced as it is.
                if (messageInfo.isFileContentType()) {
                    dispatchFileMessage(FeedbackViewModel.this, messageInfo);
                } else {
                    dispatchTextMessage(FeedbackViewModel.this, messageInfo);
                }
            }
        });
    }

    public static void dispatchFileMessage(FeedbackViewModel viewModel, MessageInfo info) {
        viewModel.uploadFile(info);
    }

    private void uploadFile(MessageInfo info) {
        // Failure and success are handled in doOnError and doOnNext. The empty subscribe callbacks
        // only end the chain, and the empty error consumer stops RxJava from raising an
        // unhandled-error exception.
        new UploadFileAction()
                .setUri(Uri.parse(info.getFilepath()))
                .build()
                .doOnError(throwable -> onUploadError(info, throwable))
                .doOnNext(path -> onUploadSuccess(info, path))
                .subscribe(path -> { }, throwable -> { });
    }

    private void onUploadSuccess(MessageInfo info, Pair<?, String> path) throws Exception {
        Debug.d(getClass(), "upload file success" + path.first + " " + path.second);
        // The second element of the upload result is the storage key. An empty key counts as a
        // failed send even though the upload stream itself succeeded.
        String ossKey = path.second;
        if (StringUtils.isNullOrEmpty(ossKey)) {
            Debug.w(getClass(), "upload file failed, osskey is null");
            markSendFailed(info);
            return;
        }
        // The key becomes a URL for the current cluster and is stored on the message before
        // syncing, so the synced record includes it.
        String fileUrl = ClusterManager.getInstance().getCurrentOssLogUrl(ossKey);
        info.setFileUrl(fileUrl);
        syncMessage(info);
        Debug.d(getClass(), "upload file success fileUrl " + fileUrl);
    }

    private void onUploadError(MessageInfo info, Throwable throwable) throws Exception {
        Debug.w(getClass(), "upload file failed " + throwable.getLocalizedMessage());
        markSendFailed(info);
    }

    public static void dispatchTextMessage(FeedbackViewModel viewModel, MessageInfo messageInfo) {
        viewModel.syncMessage(messageInfo);
    }

    private void onSendError(Throwable throwable) throws Exception {
        markSendFailed(getMessageInfosSize() - 1);
    }

    private void syncMessage(MessageInfo info) {
        FeedbackMessageModel messageModel = toFeedbackMessageModel(info);
        // The record is sent as a one-element list. An error marks the message failed, and only
        // completion of the stream marks it sent.
        new AddSyncMessageAction(Collections.singletonList(messageModel))
                .build()
                .doOnError(throwable -> markSendFailed(info))
                .doOnComplete(() -> markSyncedAsComplete(info))
                .subscribe(result -> { }, throwable -> { });
    }

    private void markSending(int position) {
        MessageInfo messageInfo = getMessageInfos().get(position);
        messageInfo.setSendState(Constant.CHAT_ITEM_SENDING);
        updateMessageAt(position, messageInfo);
    }

    private void markSendFailed(int position) {
        MessageInfo messageInfo = getMessageInfos().get(position);
        // 4: send failed
        messageInfo.setSendState(Constant.CHAT_ITEM_SEND_ERROR);
        updateMessageAt(position, messageInfo);
    }

    private void markSendFailed(MessageInfo info) {
        // Looks up the message's position at the time of failure; a message no longer in the list
        // (-1) changes nothing.
        int position = getMessageInfos().indexOf(info);
        if (position >= 0) {
            markSendFailed(position);
        }
    }

    private void markSyncedAsComplete(MessageInfo synced) {
        // Only the synced item is flipped; others still sending wait for their own sync.
        for (int i = 0; i < getMessageInfosSize(); i++) {
            MessageInfo info = getMessageInfos().get(i);
            // sending (3) becomes sent (5)
            if (info == synced && info.getSendState() == Constant.CHAT_ITEM_SENDING) {
                info.setSendState(Constant.CHAT_ITEM_SEND_SUCCESS);
                updateMessageAt(i, info);
            }
        }
    }

    private void updateMessageAt(int position, MessageInfo messageInfo) {
        Debug.d(getClass(), "updateMessageInfo position = " + position);
        FeedbackVM vm = getFeedbackVM();
        // Writes the same object back at its position. The update action and the position tell
        // observers which row to refresh.
        vm.getMessageInfos().set(position, messageInfo);
        vm.setAction(FeedbackVM.ACTION_UPDATE);
        vm.setCurrentPosition(position);
        setData(vm);
    }

    public void setData(FeedbackVM data) {
        // LiveData.setValue must be called on the main thread, and every change in this class goes
        // through this method.
        this.data.setValue(data);
    }

    /**
     * Builds the record to sync from the account's name, email and uid, the current cluster's
     * server info, and the message's text, file URL and file name. msgType is always 0, and each
     * call gets a new random conversationId.
     */
    public FeedbackMessageModel toFeedbackMessageModel(MessageInfo messageInfo) {
        FeedbackMessageModel model = new FeedbackMessageModel();
        model.setName(AccountBundle.getInstance().getAccountDisplayName());
        model.setDesc(messageInfo.getContent());
        model.setUploadFileUrl(messageInfo.getFileUrl());
        model.setEmail(AccountBundle.getInstance().getAccountEmail());
        model.setMsgType(0);
        model.setUser(AccountBundle.getInstance().getAccountUid());
        model.setServerInfo(ClusterManager.getInstance().getCurrentCluster().toServerInfo());
        model.setFirmware(new Firmware());
        model.setConversationId(UUIDUtils.randomUUID());
        model.setFileName(messageInfo.getFileName());
        return model;
    }

    public MessageInfo toMessageInfo(FeedbackMessageModel model) {
        return toMessageInfo(model, AccountBundle.getInstance().getAccountAvatarUrl());
    }

    public List<MessageInfo> toMessageInfoList(List<FeedbackMessageModel> models) {
        // The avatar URL is read once and used for every converted message.
        final String header = AccountBundle.getInstance().getAccountAvatarUrl();
        return CollectionUtils.transformData(models, feedbackMessageModel ->
                convertModelWithAvatar(header, feedbackMessageModel));
    }

    public MessageInfo toMessageInfo(FeedbackMessageModel model, String headerUrl) {
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setContent(model.getDesc());
        // FEEDBACK_MESSAGE records are the user's own and go on the right; every other type goes
        // on the left.
        messageInfo.setType(model.getMsgType() == SyncMessageType.FEEDBACK_MESSAGE ? Constant.CHAT_ITEM_TYPE_RIGHT : Constant.CHAT_ITEM_TYPE_LEFT);
        messageInfo.setMsgId(model.getUniqueId());
        messageInfo.setFileUrl(model.getUploadFileUrl());
        // Starts as "file" when there is an upload URL and "text" otherwise; the extension check
        // below may refine it.
        messageInfo.setContentType(StringUtils.isNotBlank(model.getUploadFileUrl()) ?
                "file" : "text");
        // Lower-cases the extension, so a URL ending in photo.JPG gives jpg. That becomes "image"
        // if jpg is in the image extension list, or "video" if it is in the gallery video list;
        // any other extension stays "file". With no extension, a description that is itself a URL
        // makes the message "LINK".
        String extName = StringUtils.toLowerCaseLocaleInsensitive(FilenameUtils.getExtension(model.getUploadFileUrl()));
        if (StringUtils.isNotBlank(extName)) {
            messageInfo.setMimeType(MimeTypeUtils.mimeType(extName));
            if (MimeTypeUtils.getImageExtension().contains(extName)) {
                messageInfo.setContentType("image");
            } else if (MimeTypeUtils.gallerySupportVideoFormatExtension.contains(extName)) {
                messageInfo.setContentType("video");
            }
        } else if (StringUtils.isUrl(model.getDesc())) {
            messageInfo.setContentType("LINK");
        }
        // Prefers the local copy named by the stored file name. When no file is found there, the
        // path falls back to a download location whose name is guessed from the upload URL and
        // MIME type.
        String savePath = StringUtils.isNotBlank(model.getFileName()) ?
                DownloadUtils.getFeedbackFilePath(model.getFileName()) : null;
        if (!FileUtils.fileExist(savePath)) {
            savePath = DownloadUtils.getFeedbackDownloadPath(DownloadUtils.guessFileName(model.getUploadFileUrl(), null, messageInfo.getMimeType()));
        }
        messageInfo.setFilepath(savePath);
        // Only the user's own messages get an avatar.
        if (model.getMsgType() == SyncMessageType.FEEDBACK_MESSAGE) {
            messageInfo.setHeader(headerUrl);
        }
        // Loaded messages are always shown as sent.
        messageInfo.setSendState(Constant.CHAT_ITEM_SEND_SUCCESS);
        return messageInfo;
    }

}
