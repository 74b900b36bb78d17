/*
 * Renders the feedback chat as a multi-type list, with twelve item providers: six content kinds
 * (text, image, video, link, file, log) for each of the two sides. A row reaches its provider by a
 * computed view-type number, so getItemType and each provider's getItemViewType must produce the
 * same number for a row to find its layout. The constructor registers all providers and the two
 * child-click targets. Taps, long-presses and child clicks become a MessageClickEvent carrying the
 * adapter position and the view, posted on the event bus held by FeedbackBundle.
 */
package com.vallezo.android.boox.feedback.view.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.feedback.Constant;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;
import com.vallezo.android.boox.feedback.FeedbackBundle;
import com.vallezo.android.boox.feedback.data.MessageInfo;
import com.vallezo.android.boox.feedback.event.MessageClickEvent;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ChatAdapter extends SelectableProviderMultiAdapter<MessageInfo> {

    @SuppressLint("NonConstantResourceId")
    public ChatAdapter(List<MessageInfo> data) {
        setNewInstance(data);
        // Child clicks are reported only for the ids registered here. The listener switches on
        // these same two ids, so a new clickable child has to be added in both places.
        addChildClickViewIds(R.id.chat_item_header_layout, R.id.chat_item_fail);
        setOnItemChildClickListener((adapter, view, position) -> onAdapterItemClick(adapter, view, position));
        // 发送聊天
        addTextProvider(R.layout.view_item_chat_send_text, Constant.CHAT_ITEM_TYPE_RIGHT);
        addImageProvider(R.layout.view_item_chat_send_image, Constant.CHAT_ITEM_TYPE_RIGHT);
        addVideoProvider(R.layout.view_item_chat_send_video, Constant.CHAT_ITEM_TYPE_RIGHT);
        addLinkProvider(R.layout.view_item_chat_send_link, Constant.CHAT_ITEM_TYPE_RIGHT);
        addFileProvider(R.layout.view_item_chat_send_file, Constant.CHAT_ITEM_TYPE_RIGHT);
        addLogProvider(R.layout.view_item_chat_send_log, Constant.CHAT_ITEM_TYPE_RIGHT);
        // 接收聊天
        addTextProvider(R.layout.view_item_chat_receive_text, Constant.CHAT_ITEM_TYPE_LEFT);
        addImageProvider(R.layout.view_item_chat_receive_image, Constant.CHAT_ITEM_TYPE_LEFT);
        addVideoProvider(R.layout.view_item_chat_receive_video, Constant.CHAT_ITEM_TYPE_LEFT);
        addLinkProvider(R.layout.view_item_chat_receive_link, Constant.CHAT_ITEM_TYPE_LEFT);
        addFileProvider(R.layout.view_item_chat_receive_file, Constant.CHAT_ITEM_TYPE_LEFT);
        addLogProvider(R.layout.view_item_chat_receive_log, Constant.CHAT_ITEM_TYPE_LEFT);
        // Load-more neither starts by itself at the end of the list nor when the rows don't fill
        // the screen, so loading older rows has to be started explicitly.
        getLoadMoreModule().setAutoLoadMore(false);
        getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void onAdapterItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A view id not listed in the switch posts no event.
        switch (view.getId()) {
            case R.id.chat_item_header_layout:
                postEvent(new MessageClickEvent(MessageClickEvent.HEADER_CLICK, position, view));
                break;
            case R.id.chat_item_fail:
                postEvent(new MessageClickEvent(MessageClickEvent.FAIL_RESEND_CLICK, position, view));
                break;
        }
    }

    //消息item   viewType算法
    private int computeItemType(int type, String deputyType) {
        // Packs side and content kind into one view type: the side times 1000 plus the kind
        // string's hashCode. For example, side 2 with "file" gives 2000 + "file".hashCode(). The
        // string is case-sensitive, so each provider and getItemType must pass exactly the same
        // pair for a row to find its layout.
        return type * 1000 + deputyType.hashCode();
    }

    private void addTextProvider(int layoutId, int type) {
        // Text rows respond only to a long-press, and returning true marks the long-press as
        // handled.
        addItemProvider(new BindingItemProvider<MessageInfo>(layoutId) {
            @Override
            public boolean onLongClick(@NotNull BaseViewHolder helper, @NotNull View view, MessageInfo data, int position) {
                postEvent(new MessageClickEvent(MessageClickEvent.TEXT_LONG_CLICK, position, view));
                return true;
            }

            @Override
            public int getItemViewType() {
                return computeItemType(type, "text");
            }
        });
    }

    private void addImageProvider(int layoutId, int type) {
        addItemProvider(new BindingItemProvider<MessageInfo>(layoutId) {
            @Override
            public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, MessageInfo data, int position) {
                postEvent(new MessageClickEvent(MessageClickEvent.IMAGE_CLICK, position, view));
            }

            @Override
            public int getItemViewType() {
                return computeItemType(type, "image");
            }
        });
    }

    private void addVideoProvider(int layoutId, int type) {
        addItemProvider(new BindingItemProvider<MessageInfo>(layoutId) {
            @Override
            public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, MessageInfo data, int position) {
                // Video taps post FILE_CLICK, the same kind as file rows, so listeners tell them
                // apart by the message at the position.
                postEvent(new MessageClickEvent(MessageClickEvent.FILE_CLICK, position, view));
            }

            @Override
            public int getItemViewType() {
                return computeItemType(type, "video");
            }
        });
    }

    private void addLinkProvider(int layoutId, int type) {
        addItemProvider(new BindingItemProvider<MessageInfo>(layoutId) {
            @Override
            public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, MessageInfo data, int position) {
                postEvent(new MessageClickEvent(MessageClickEvent.LINK_CLICK, position, view));
            }

            @Override
            public int getItemViewType() {
                // The upper-case "LINK" matches the content type that FeedbackViewModel assigns to
                // link messages.
                return computeItemType(type, "LINK");
            }
        });
    }

    private void addFileProvider(int layoutId, int type) {
        addItemProvider(new BindingItemProvider<MessageInfo>(layoutId) {
            @Override
            public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, MessageInfo data, int position) {
                postEvent(new MessageClickEvent(MessageClickEvent.FILE_CLICK, position, view));
            }

            @Override
            public int getItemViewType() {
                return computeItemType(type, "file");
            }
        });
    }

    private void addLogProvider(int layoutId, int type) {
        addItemProvider(new BindingItemProvider<MessageInfo>(layoutId) {
            @Override
            public boolean onLongClick(@NotNull BaseViewHolder helper, @NotNull View view, MessageInfo data, int position) {
                // Log rows post the same TEXT_LONG_CLICK kind as text rows on a long-press.
                postEvent(new MessageClickEvent(MessageClickEvent.TEXT_LONG_CLICK, position, view));
                return true;
            }

            @Override
            public int getItemViewType() {
                return computeItemType(type, "log");
            }
        });
    }

    @Override
    public int getItemType(@NotNull List<? extends MessageInfo> data, int position) {
        MessageInfo info = data.get(position);
        // Computes the type from the message's own side and content type. A content type other
        // than the six strings registered above yields a number that no provider returns.
        return computeItemType(info.getType(), info.getContentType());
    }

    @Override
    public void onItemClick(View view, int position) {
        // Hands plain row taps to onProviderItemClick from SelectableProviderMultiAdapter.
        onProviderItemClick(view, position);
    }

    private void postEvent(Object event) {
        // Every event from this adapter goes through this one bus; the adapter itself reacts to
        // none of them.
        FeedbackBundle.getInstance().getEventBusHolder().post(event);
    }
}
