/*
 * Binds one incoming chat message to its row. setData starts the avatar load, then shows the views
 * for one of the text, image, file or link content types. Clicks on the avatar, image, file or
 * link area, and long presses on the text, become MessageClickEvent posts on the feedback event
 * bus. Each post carries the position read from the item view's tag. The constructor wires the
 * listeners once, so a reused holder needs only setData on each bind.
 */
package com.vallezo.android.boox.feedback.view.adapter.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.common.action.LoadAccountAvatarAction;
import com.vallezo.android.boox.databinding.ViewItemChatAcceptBinding;
import com.vallezo.android.boox.feedback.FeedbackBundle;
import com.vallezo.android.boox.feedback.data.LinkInfo;
import com.vallezo.android.boox.feedback.data.MessageInfo;
import com.vallezo.android.boox.feedback.event.MessageClickEvent;
import com.vallezo.android.boox.feedback.utils.FeedbackFileUtils;
import com.vallezo.android.boox.feedback.utils.GlideRoundTransform;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.ResManager;

public class ChatAcceptViewHolder extends BaseViewHolder<MessageInfo> {

    private static final String TAG = ChatAcceptViewHolder.class.getSimpleName();
    private TextView contentText;
    private ImageView headerImage,contentImage;
    private LinearLayout contentLayout;
    private TextView dateText;
    private ViewItemChatAcceptBinding binding;
    private Context context;
    private RelativeLayout.LayoutParams contentLayoutParams;
    private LinearLayout fileLayout;
    private ImageView fileTypeIcon;
    private TextView fileNameText;
    private LinearLayout linkLayout;
    private TextView linkText;
    private ImageView linkPicture;

    /**
     * bindViews must run first, because the listener setup and the layout-params read below use
     * the fields it fills.
     */
    public ChatAcceptViewHolder(ViewGroup parent, ViewItemChatAcceptBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        bindViews();
        setItemLongClick();
        setItemClick();
        context = parent.getContext();
        contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
    }

    private void bindViews() {
        dateText = binding.chatItemDate;
        headerImage = binding.chatItemHeader;
        contentText = binding.chatItemContentText;
        contentImage = binding.chatItemContentImage;
        contentLayout = binding.chatItemLayoutContent;
        fileLayout = binding.chatItemLayoutFile;
        fileTypeIcon = binding.ivFileType;
        fileNameText = binding.tvFileName;
        linkLayout = binding.chatItemLayoutLink;
        linkText = binding.tvLinkText;
        linkPicture = binding.ivLinkPicture;
    }

    /**
     * Error callback of the avatar load: the Throwable is ignored and the fallback drawable is
     * drawn instead.
     */
    private void showDefaultHeader(Throwable throwable) throws Exception {
        setHeaderBitmap(BitmapUtils.drawableToBitmap(ResManager.getResources().getDrawable(R.drawable.layerlist_cs_icon)));
    }

    /**
     * The item view's tag is cast to Integer, so any other tag type throws ClassCastException;
     * each handler below does the same with its own event type.
     */
    private void onHeaderClick(View v) {
        FeedbackBundle.getInstance().getEventBusHolder().post(new MessageClickEvent(MessageClickEvent.HEADER_CLICK, (Integer) itemView.getTag(), v));
    }

    private void onContentImageClick(View v) {
        FeedbackBundle.getInstance().getEventBusHolder().post(new MessageClickEvent(MessageClickEvent.IMAGE_CLICK, (Integer) itemView.getTag(), v));
    }

    private void onFileClick(View v) {
        FeedbackBundle.getInstance().getEventBusHolder().post(new MessageClickEvent(MessageClickEvent.FILE_CLICK, (Integer) itemView.getTag(), v));
    }

    private void onLinkClick(View v) {
        FeedbackBundle.getInstance().getEventBusHolder().post(new MessageClickEvent(MessageClickEvent.LINK_CLICK, (Integer) itemView.getTag(), v));
    }

    /**
     * Returns true so the long press counts as consumed.
     */
    private boolean onItemLongClick(View v) {
        FeedbackBundle.getInstance().getEventBusHolder().post(new MessageClickEvent(MessageClickEvent.TEXT_LONG_CLICK, (Integer) itemView.getTag(), v));
        return true;
    }

    /**
     * A null bitmap is ignored, so the view keeps the image it already shows.
     */
    private void setHeaderBitmap(Bitmap headBitmap) {
        if (headBitmap == null){
            return;
        }
        headerImage.setImageBitmap(headBitmap);
    }

    public void setItemClick() {
        headerImage.setOnClickListener((v) -> onHeaderClick(v));
        contentImage.setOnClickListener((v) -> onContentImageClick(v));
        fileLayout.setOnClickListener((v) -> onFileClick(v));
        linkLayout.setOnClickListener((v) -> onLinkClick(v));
    }

    public void setItemLongClick() {
         contentText.setOnLongClickListener(this::onLongClick);
    }

    @Override
    public void setData(MessageInfo messageInfo) {

        // A null time shows as empty text, so a reused row does not keep the previous message's
        // date.
        dateText.setText(messageInfo.getTime() != null ? messageInfo.getTime() : "");
        // The bitmap arrives through subscribe and may come after setData returns; load errors go
        // to showDefaultHeader.
        new LoadAccountAvatarAction(messageInfo.getHeader())
                .setDefaultDrawable(R.drawable.layerlist_cs_icon)
                .build()
                .subscribe(this::setHeaderBitmap, this::showDefaultHeader);
        // getContentType must not be null, because a switch on a null String throws
        // NullPointerException. Matching is case-sensitive: "LINK" is upper case, while the other
        // types are lower case.
        switch (messageInfo.getContentType()) {
            // Each typed branch sets the visibility of every content view, because holders are
            // reused and would otherwise keep views shown for an earlier message.
            case "text":
                contentText.setText(messageInfo.getContent());
                contentText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                contentImage.setVisibility(View.GONE);
                fileLayout.setVisibility(View.GONE);
                linkLayout.setVisibility(View.GONE);
                break;
            case "image":
                contentLayout.setVisibility(View.GONE);
                contentText.setVisibility(View.GONE);
                contentImage.setVisibility(View.VISIBLE);
                fileLayout.setVisibility(View.GONE);
                linkLayout.setVisibility(View.GONE);
                // Loads from the message's file path, with corners rounded by the radius in an
                // integer resource.
                Glide.with(context)
                        .load(messageInfo.getFilepath())
                        .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(ResManager.getResources().getInteger(R.integer.feedback_img_corner_radius))))
                        .into(contentImage);
                break;
            case "file":
                contentText.setVisibility(View.GONE);
                contentImage.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                fileLayout.setVisibility(View.VISIBLE);
                fileNameText.setText(FeedbackFileUtils.getFileName(messageInfo.getFilepath()));
                try {
                    // Every listed extension and the default share one icon, so any extension
                    // gives the same result; exceptions are printed and the file name set above
                    // stays.
                    String fileType = FeedbackFileUtils.getExtensionName(messageInfo.getFilepath());
                    switch (fileType){
                        case "doc":
                        case "docx":
                        case "pdf":
                        case "ppt":
                        case "pptx":
                        case "xls":
                        case "xlsx":
                        default:
                            fileTypeIcon.setImageResource(R.drawable.icon_attach_file);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "LINK":
                contentText.setVisibility(View.GONE);
                contentImage.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                fileLayout.setVisibility(View.GONE);
                linkLayout.setVisibility(View.VISIBLE);
                // getObject must not be null. Its JSON is parsed into LinkInfo, and the text is
                // set only when parsing yields an object; otherwise the previous text stays.
                LinkInfo linkInfo = JSONUtils.toBean(messageInfo.getObject().toJSONString(), LinkInfo.class);
                if (linkInfo != null) {
                    linkText.setText(linkInfo.getText());
                }
                break;

            // An unknown type changes no content view, so the row keeps the visibility from its
            // last bind.
            default:
                break;
        }
    }

    /**
     * Long-press listener on the text: delegates to onItemLongClick and consumes the event.
     */
    public boolean onLongClick(View v) {
        onItemLongClick(v);
        return true;
    }
}
