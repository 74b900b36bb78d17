/*
 * Wires a chat screen's input views. An instance is made by with(), given views through the bindTo
 * methods and finished by build(), which sets the window to resize for the keyboard and hides the
 * keyboard. Text is sent on the keyboard's send action or on the send button. It is tagged "LINK"
 * when StringUtils.isUrl accepts it and "text" otherwise, and is posted as a right-side
 * MessageInfo. File picking and the activity result callbacks go to a ChatFunction, which exists
 * only after setChatFunctionClient() has been called.
 */
package com.vallezo.android.boox.feedback.widget;

import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
import static android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.vallezo.android.boox.feedback.Constant;
import com.vallezo.android.boox.feedback.FeedbackBundle;
import com.vallezo.android.boox.feedback.data.MessageInfo;
import com.vallezo.android.sdk.utils.InputMethodUtils;
import com.vallezo.android.sdk.utils.StringUtils;

public class MessageInputDetector {

    private Activity activity;
    private EditText inputEditText;
    private ChatFunction chatFunction;

    /**
     * The constructor is private, so instances come only from with(), which also sets activity.
     */
    private MessageInputDetector() {
    }

    /**
     * Only IME_ACTION_SEND is handled. Returning false for any other action leaves it to the
     * EditText's default handling.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND:
                return sendInputText();
            default:
                return false;
        }
    }

    private void onGetFileClick(View view) {
        chatFunction.getFileItemClick();
    }

    private void onSendClick(View ignore) {
        sendInputText();
    }

    /**
     * TextUtils.isEmpty rejects only zero-length text, so whitespace-only input is still sent.
     * Clearing the field after sending keeps the same text from being sent twice.
     */
    private boolean sendInputText() {
        String content = inputEditText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        sendMessage(content);
        inputEditText.setText(null);
        return true;
    }

    public static MessageInputDetector with(Activity activity) {
        MessageInputDetector detector = new MessageInputDetector();
        detector.activity = activity;
        return detector;
    }


    /**
     * Only a RecyclerView gets the listener; any other view is returned unchanged. When the bottom
     * edge moves up (as when the resized window makes room for the keyboard), the list scrolls to
     * its last item 100 ms later.
     */
    public MessageInputDetector bindToContent(View content) {
        if (content instanceof RecyclerView) {
            RecyclerView mRvContainer = (RecyclerView) content;
            mRvContainer.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                if (bottom < oldBottom) {
                    mRvContainer.postDelayed(() -> mRvContainer.scrollToPosition(mRvContainer.getAdapter().getItemCount() - 1), 100);
                }
            });
        }
        return this;
    }

    /**
     * This must run before build() and before any send, because hideSoftInput and sendInputText
     * both read inputEditText.
     */
    public MessageInputDetector bindToEditText(EditText editText) {
        inputEditText = editText;
        editText.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        return this;
    }

    /**
     * setChatFunctionClient must have run before this button is clicked, since the listener calls
     * chatFunction directly.
     */
    public MessageInputDetector bindToGetFileButton(View fileButton) {
        fileButton.setOnClickListener(v -> chatFunction.getFileItemClick());
        return this;
    }

    public MessageInputDetector bindToSendMessageBt(TextView v) {
        v.setOnClickListener(v1 -> sendInputText());
        return this;
    }

    /**
     * Relies on with() having set activity and on bindToEditText having set the field that
     * hideSoftInput uses.
     */
    public MessageInputDetector build() {
        activity.getWindow().setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE | SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        hideSoftInput();
        return this;
    }

    public void hideSoftInput() {
        InputMethodUtils.hideInputKeyboard(inputEditText);
    }

    /**
     * Both forwarding methods do nothing until setChatFunctionClient has created the ChatFunction.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (chatFunction != null) {
            chatFunction.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (chatFunction != null) {
            chatFunction.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The text is sent with no extra JSON object; only the content type depends on the URL check.
     */
    public void sendMessage(final String content) {
        String contentType = StringUtils.isUrl(content) ? "LINK" : "text";
        sendMessage(content, null, contentType);
    }

    public MessageInputDetector setChatFunctionClient() {
        chatFunction = new ChatFunction(activity);
        return this;
    }

    /**
     * object may be null, as the one-argument overload passes. Every message built here carries
     * the right-side item type.
     */
    public void sendMessage(final String content, @Nullable JSONObject object, String contentType) {
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setContent(content);
        messageInfo.setContentType(contentType);
        messageInfo.setObject(object);
        messageInfo.setType(Constant.CHAT_ITEM_TYPE_RIGHT);
        // The message is posted on the feedback event bus (where IMActivity sends it) rather than sent from this class.
        FeedbackBundle.getInstance().postEvent(messageInfo);
    }
}
