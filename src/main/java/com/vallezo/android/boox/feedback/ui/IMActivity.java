/*
 * Chat screen for feedback messages, driven by a FeedbackViewModel whose message list the
 * ChatAdapter shares. onCreate inflates the layout, registers on two event buses, builds the view
 * model and views, starts FeedbackService, and loads messages, scrolling to the message named in a
 * notification intent if there is one. After that, bus events do the work: feedback IM events
 * reload the list, click events are routed to file, link, copy or resend handling, and a posted
 * MessageInfo is appended and sent. Changes to the view model's LiveData refresh the changed item
 * and scroll to the bottom; onDestroy posts a destroy event and unregisters.
 */
package com.vallezo.android.boox.feedback.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.event.NewFeedbackMsgEvent;
import com.vallezo.android.boox.common.action.SubmitFeedbackAction;
import com.vallezo.android.boox.common.base.BaseActivity;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.utils.DownloadUtils;
import com.vallezo.android.boox.databinding.ActivityFeedbackBinding;
import com.vallezo.android.boox.feedback.FeedbackBundle;
import com.vallezo.android.boox.feedback.FeedbackService;
import com.vallezo.android.boox.feedback.NotificationClient;
import com.vallezo.android.boox.feedback.data.MessageInfo;
import com.vallezo.android.boox.feedback.event.ActivityDestroyEvent;
import com.vallezo.android.boox.feedback.event.ActivityStartEvent;
import com.vallezo.android.boox.feedback.event.MessageClickEvent;
import com.vallezo.android.boox.feedback.view.adapter.ChatAdapter;
import com.vallezo.android.boox.feedback.viewmodel.FeedbackViewModel;
import com.vallezo.android.boox.feedback.viewmodel.data.FeedbackVM;
import com.vallezo.android.boox.feedback.widget.MessageInputDetector;
import com.vallezo.android.boox.message.action.ResumeMessageReplicatorAction;
import com.vallezo.android.boox.message.event.IMMessageEvent;
import com.vallezo.android.boox.message.model.SyncMessageType;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.sdk.base.utils.ActivityUtil;
import com.vallezo.android.sdk.base.utils.NetworkUtil;
import com.vallezo.android.sdk.utils.ClipboardUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IMActivity extends BaseActivity {
    public static final String TAG = "IMActivity";

    /**
     * Keeps up to 100 off-screen item views bound, so scrolling back through recent messages does
     * not rebind them.
     */
    private static final int ITEM_VIEW_CACHE_SIZE = 100;

    private ActivityFeedbackBinding binding;
    private FeedbackViewModel viewModel;

    private ChatAdapter chatAdapter;
    private MessageInputDetector inputDetector;

    /**
     * Reloads with 0 and no completion callback, unlike loadInitialMessages, which passes a scroll
     * callback.
     */
    private void loadMessages() {
        viewModel.load(0, null);
    }


    /**
     * Tries three cases in order. If the local file exists, it opens with the message's MIME type.
     * Otherwise a URL starting with "http" (which also matches https) is downloaded through the
     * download service into the feedback download folder. Anything else shows a file-missing
     * toast.
     */
    private void onFileClick(View view, int position) {
        MessageInfo messageInfo = viewModel.getMessageInfo(position);
        Debug.d(getClass(), messageInfo.getContent() + " onFileClick:" + messageInfo.getFileUrl());
        if (FileUtils.fileExist(messageInfo.getFilepath())) {
            ActivityUtil.openFile(this, messageInfo.getFilepath(), messageInfo.getMimeType());
            return;
        }
        if (StringUtils.safelyGetStr(messageInfo.getFileUrl()).startsWith("http")) {
            DownloadUtils.downloadFileByService(messageInfo.getFileUrl(), null, null, getString(R.string.download_feedback_dir), messageInfo.getMimeType());
            return;
        }
        ToastUtils.show(R.string.file_no_exist);
    }

    /**
     * Images are handled exactly like files.
     */
    private void onImageClick(View view, int position) {
        onFileClick(view, position);
    }

    /**
     * The message's link text is parsed as a URI and opened with ACTION_VIEW; a null link does
     * nothing.
     */
    private void onLinkClick(View view, int position) {
        MessageInfo msgInfo = viewModel.getMessageInfo(position);
        String linkInfo = msgInfo.getLinkText();
        if (linkInfo != null) {
            com.vallezo.android.sdk.utils.ActivityUtil.startActivitySafely(IMActivity.this, new Intent(Intent.ACTION_VIEW, Uri.parse(linkInfo)));
        }
    }

    /**
     * The toast is shown before the type check, so it appears on every long click, but text is
     * copied only when the view is a TextView.
     */
    private void onTextLongClick(View view, int position) {
        ToastUtils.show(getResources().getString(R.string.copy_success));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            ClipboardUtils.copyToClipboard(this, textView.getText().toString());
        }
    }

    /**
     * The activity registers on both buses before posting ActivityStartEvent, so it can receive
     * any replies posted on those buses.
     */
    private void registerEventBuses() {
        FeedbackBundle.getInstance().register(this);
        GlobalEventBus.getInstance().register(this);
        FeedbackBundle.getInstance().postEvent(new ActivityStartEvent());
    }

    /**
     * A missing network stops here with a toast. On success, the action's feedback model becomes a
     * MessageInfo tagged with content type "log" and is appended to the view model. A failure
     * shows an upload-failed toast, and the empty error consumer keeps RxJava from treating the
     * error as unhandled. The Disposable is not kept, which is why the lint check is suppressed.
     */
    @SuppressLint("CheckResult")
    private void submitLog() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtils.show(R.string.network_not_connected);
            return;
        }

        SubmitFeedbackAction submitFeedbackAction = new SubmitFeedbackAction().setActivityContext(this);
        submitFeedbackAction.build().map(unused -> {
            MessageInfo submitLogInfo = viewModel.toMessageInfo(submitFeedbackAction.getFeedbackMessageModel());
            submitLogInfo.setContentType("log");
            return submitLogInfo;
        }).doOnNext(messageInfo -> viewModel.addMessageInfo(messageInfo)).doOnError(e -> ToastUtils.show(R.string.upload_fail)).subscribe(messageInfo -> { }, e -> { });
    }

    /**
     * The observer is tied to this activity's lifecycle, so updates arrive only while it is active
     * and stop on destroy.
     */
    private void observeViewModel(MutableLiveData<FeedbackVM> data) {
        data.observe(this, this::onViewModelUpdate);
    }

    /**
     * Posts false on the account bus each time the views are built, clearing the new-feedback
     * indicator state.
     */
    private void clearNewMessageFlag() {
        AccountBundle.getInstance().postEvent(new NewFeedbackMsgEvent(false));
    }

    /**
     * Returns null until initViews has run.
     */
    public static ChatAdapter getChatAdapter(IMActivity activity) {
        return activity.chatAdapter;
    }

    public static MessageInputDetector getInputDetector(IMActivity activity) {
        return activity.inputDetector;
    }

    /**
     * Reads the message id from the notification intent extra, then loads with a callback that
     * scrolls to that message once the list arrives.
     */
    private void loadInitialMessages() {
        new ResumeMessageReplicatorAction().execute();
        String msgId = getIntent().getStringExtra(NotificationClient.NOTI_PINTENT_DATA_KEY);
        viewModel.load(0, msgList -> scrollToNotificationMessage(msgId, msgList));
    }

    /**
     * viewModel must be assigned before initViews, because the ChatAdapter is built on
     * viewModel.getMessageInfos(). ViewModelProvider returns the same instance across
     * configuration changes, so loaded messages survive a rotation.
     */
    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(FeedbackViewModel.class);
        observeViewModel(viewModel.getData());
        initViews();
    }

    private void initViews() {
        binding.toolbar.setNavigationIcon(R.drawable.return_icon);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);

        RxView.onShortClick(binding.sendLog, v -> submitLog());

        // Binds the chat list, edit text, send button and file button to one detector, which later
        // also receives activity and permission results.
        inputDetector = MessageInputDetector.with(this)
                .setChatFunctionClient()
                .bindToContent(binding.chatList)
                .bindToEditText(binding.editText)
                .bindToSendMessageBt(binding.buttonSend)
                .bindToGetFileButton(binding.buttonGetFile)
                .build();

        // The adapter holds the view model's own list, so changes the view model makes to it show
        // up after a notify call.
        chatAdapter = new ChatAdapter(viewModel.getMessageInfos());
        binding.chatList.setLayoutManager(new LinearLayoutManager(this));
        binding.chatList.setItemViewCacheSize(ITEM_VIEW_CACHE_SIZE);
        binding.chatList.setAdapter(chatAdapter);
        binding.chatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // When scrolling stops, every visible item is rebound.
                        chatAdapter.notifyDataSetChanged();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // Starting a drag hides the soft keyboard.
                        inputDetector.hideSoftInput();
                        break;
                }
            }
        });
        clearNewMessageFlag();
    }

    /**
     * Only a non-blank id does anything. The extra is removed first, so a later read of this
     * intent finds no id. The matched message's index in the loaded list is the scroll target;
     * with no match, the list stays where it is.
     */
    private void scrollToNotificationMessage(String msgId, List<MessageInfo> msgInfos) throws Exception {
        if (StringUtils.isNotBlank(msgId)) {
            getIntent().removeExtra(NotificationClient.NOTI_PINTENT_DATA_KEY);
            MessageInfo findMessageInfo = CollectionUtils.findItem(msgInfos, messageInfo -> StringUtils.safelyContains(msgId, messageInfo.getMsgId()));
            if (findMessageInfo != null) {
                binding.chatList.scrollToPosition(msgInfos.indexOf(findMessageInfo));
            }
        }
    }

    private void onToolbarBackClick(View view) {
        onBackPressed();
    }

    private void onSubmitClick(View view) {
        submitLog();
    }

    /**
     * Same mapping as the lambda in submitLog; the boolean argument is ignored.
     */
    private MessageInfo buildMessageInfo(SubmitFeedbackAction submitFeedbackAction, Boolean aBoolean) throws Exception {
        MessageInfo submitLogInfo = viewModel.toMessageInfo(submitFeedbackAction.getFeedbackMessageModel());
        submitLogInfo.setContentType("log");
        return submitLogInfo;
    }

    private void addMessage(MessageInfo messageInfo) throws Exception {
        viewModel.addMessageInfo(messageInfo);
    }

    /**
     * Refreshes only the item at the reported position, then always jumps to the last item, so
     * each update shows the newest message.
     */
    private void onViewModelUpdate(FeedbackVM feedbackVM) {
        Debug.d(getClass(), " subscribeUi " + feedbackVM.getCurrentPosition());
        chatAdapter.notifyItemChanged(feedbackVM.getCurrentPosition());
        binding.chatList.scrollToPosition((chatAdapter.getItemCount() - 1));
    }

    /**
     * The null check covers results that arrive before initViews has built the detector.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (inputDetector != null) {
            inputDetector.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The order matters: buses are registered before the view model exists, the view model and
     * views are built before FeedbackService starts, and the first load comes last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        registerEventBuses();
        initViewModel();
        FeedbackService.startService(this);
        loadInitialMessages();

    }

    /**
     * The destroy event is posted while the activity is still registered, and unregistering
     * happens before super.onDestroy, so no handler runs on a destroyed activity.
     */
    @Override
    public void onDestroy() {
        FeedbackBundle.getInstance().postEvent(new ActivityDestroyEvent());
        FeedbackBundle.getInstance().unregister(this);
        GlobalEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Events for types other than feedback are dropped; a feedback event reloads the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMMessageEvent(IMMessageEvent e) {
        if (!SyncMessageType.isFeedbackMessage(e.type)) {
            return;
        }
        loadMessages();
    }

    /**
     * FAIL_RESEND_CLICK resends the message at the event's position; click types without a case do
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageClickEvent(MessageClickEvent e) {
        switch (e.clickType) {
            case MessageClickEvent.IMAGE_CLICK:
                onImageClick(e.view, e.position);
                break;
            case MessageClickEvent.FILE_CLICK:
                onFileClick(e.view, e.position);
                break;
            case MessageClickEvent.LINK_CLICK:
                onLinkClick(e.view, e.position);
                break;
            case MessageClickEvent.TEXT_LONG_CLICK:
                onTextLongClick(e.view, e.position);
                break;
            case MessageClickEvent.FAIL_RESEND_CLICK:
                viewModel.messageResend(e.position);
                break;
        }
    }

    /**
     * sendMessage is given the last index, which assumes newMessage appended the message at the
     * end: with 5 messages, newMessage makes 6 and sendMessage(5) sends the new one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageInfo(MessageInfo messageInfo) {
        viewModel.newMessage(messageInfo);
        viewModel.sendMessage(viewModel.getMessageInfosSize() - 1);
    }

    /**
     * Forwards the result only after initViews has created the detector.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (inputDetector != null) {
            inputDetector.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onBackClick(View view) {
        onBackPressed();
    }
}
