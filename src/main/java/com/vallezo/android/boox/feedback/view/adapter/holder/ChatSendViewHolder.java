/*
 * Binds one outgoing chat message to its row. It works like the incoming holder: the avatar is
 * loaded asynchronously, the content type picks which views are shown, and clicks and long presses
 * become MessageClickEvent posts keyed by the position in the item view's tag. It also shows the
 * send state through a progress bar and a retry icon, and a click on that icon posts a resend
 * request. It resizes the shared content-layout params for images and puts back the saved original
 * size for text.
 */
package com.vallezo.android.boox.feedback.view.adapter.holder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.common.action.LoadAccountAvatarAction;
import com.vallezo.android.boox.databinding.ViewItemChatSendBinding;
import com.vallezo.android.boox.feedback.Constant;
import com.vallezo.android.boox.feedback.FeedbackBundle;
import com.vallezo.android.boox.feedback.data.LinkInfo;
import com.vallezo.android.boox.feedback.data.MessageInfo;
import com.vallezo.android.boox.feedback.event.MessageClickEvent;
import com.vallezo.android.boox.feedback.utils.FeedbackFileUtils;
import com.vallezo.android.boox.feedback.utils.GlideRoundTransform;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.DimenUtils;

public class ChatSendViewHolder extends BaseViewHolder<MessageInfo>  {
    private static final String TAG = ChatSendViewHolder.class.getSimpleName();
    private TextView contentText;
    private ImageView headerImage,failImage,contentImage;
    private LinearLayout contentLayout;
    private TextView dateText;
    private ProgressBar progressBar;
    private ViewItemChatSendBinding binding;
    private Context context;
    private RelativeLayout.LayoutParams contentLayoutParams;
    private int contentLayoutWidth;
    private int contentLayoutHeight;
    private LinearLayout fileLayout;
    private LinearLayout linkLayout;
    private ImageView fileTypeIcon;
    private TextView fileNameText;
    private TextView linkText;
    private ImageView linkPicture;


    /**
     * The content layout's original width and height are saved before any bind changes them, so
     * the text case can restore them after an image bind has resized the shared params.
     */
    public ChatSendViewHolder(ViewGroup parent, ViewItemChatSendBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        bindViews();
        context = parent.getContext();
        contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayoutWidth = contentLayoutParams.width;
        contentLayoutHeight = contentLayoutParams.height;
        setItemLongClick();
        setItemClick();
    }

    private void bindViews() {
      dateText = binding.chatItemDate;
      headerImage = binding.chatItemHeader;
      contentText = binding.chatItemContentText;
      failImage = binding.chatItemFail;
      progressBar = binding.chatItemProgress;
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
     * Error callback of the avatar load: the Throwable is ignored and the person fallback drawable
     * is drawn.
     */
    private void showDefaultHeader(Throwable throwable) throws Exception {
        setHeaderBitmap(BitmapUtils.drawableToBitmap(ResManager.getResources().getDrawable(R.drawable.layerlist_feedback_person_icon, null)));
    }

    /**
     * The tag is cast to Integer, so a non-Integer tag throws ClassCastException; the other
     * handlers follow the same pattern.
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
     * Posts a resend request and hides the retry icon at once; the next setData shows it again
     * only if the state is still the error state.
     */
    private void onFailClick(View v) {
        FeedbackBundle.getInstance().getEventBusHolder().post(new MessageClickEvent(MessageClickEvent.FAIL_RESEND_CLICK, (Integer) itemView.getTag(), v));
        failImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns true so the long press counts as consumed.
     */
    private boolean onItemLongClick(View v) {
        FeedbackBundle.getInstance().getEventBusHolder().post(new MessageClickEvent(MessageClickEvent.TEXT_LONG_CLICK, (Integer) itemView.getTag(), v));
        return true;
    }

    /**
     * A null bitmap is ignored, so the view keeps its current image.
     */
    private void setHeaderBitmap(Bitmap headBitmap) {
        if (headBitmap == null) {
            return;
        }
        headerImage.setImageBitmap(headBitmap);
    }

    public void setItemClick() {
        headerImage.setOnClickListener((v) -> onHeaderClick(v));
        contentImage.setOnClickListener((v) -> onContentImageClick(v));
        fileLayout.setOnClickListener((v) -> onFileClick(v));
        linkLayout.setOnClickListener((v) -> onLinkClick(v));
        failImage.setOnClickListener((v) -> onFailClick(v));
    }

    public void setItemLongClick() {
        contentText.setOnLongClickListener(this::onLongClick);
    }

    @Override
    public void setData(MessageInfo messageInfo) {
        Resources resources = context.getResources();
        // A null time shows as empty text, so a reused row does not keep an old date.
        dateText.setText(messageInfo.getTime()!=null?messageInfo.getTime():"");
        // The bitmap may arrive after setData returns; load errors go to showDefaultHeader.
        new LoadAccountAvatarAction(messageInfo.getHeader())
                .setDefaultDrawable(R.drawable.layerlist_feedback_person_icon)
                .build()
                .subscribe(this::setHeaderBitmap, this::showDefaultHeader);
        // getContentType must not be null, because a switch on a null String throws
        // NullPointerException. Matching is case-sensitive: "LINK" is upper case, while the other
        // types are lower case.
        switch (messageInfo.getContentType()) {
            // Each typed branch sets the visibility of every content view, because the holder may
            // have last shown another type.
            case "text":
                contentText.setText(messageInfo.getContent());
                contentImage.setVisibility(View.GONE);
                linkLayout.setVisibility(View.GONE);
                fileLayout.setVisibility(View.GONE);
                contentText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                // The text colour is set on the view's Paint directly.
                contentText.getPaint().setColor(ContextCompat.getColor(context, R.color.chat_send_text));
                // Restores the size saved in the constructor, undoing an earlier image bind on
                // this reused holder.
                contentLayoutParams.width = contentLayoutWidth;
                contentLayoutParams.height = contentLayoutHeight;
                contentLayout.setLayoutParams(contentLayoutParams);
                break;
            case "image":
                contentLayout.setVisibility(View.GONE);
                contentText.setVisibility(View.GONE);
                fileLayout.setVisibility(View.GONE);
                linkLayout.setVisibility(View.GONE);
                contentImage.setVisibility(View.VISIBLE);

                // Loads from the file path, with corners rounded by the radius in an integer
                // resource.
                Glide.with(context)
                        .load(messageInfo.getFilepath())
                        .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(ResManager
                                .getResources().getInteger(R.integer.feedback_img_corner_radius
                        ))))
                        .into(contentImage);
                // The frame size is read from integer resources, converted from dp to pixels and
                // written into the params the text case also uses; the file and link cases leave
                // whatever size was last set.
                int imageW = resources.getInteger(R.integer.feedback_img_msg_frame_w);
                int imageH = resources.getInteger(R.integer.feedback_img_msg_frame_h);
                contentLayoutParams.width = DimenUtils.dip2px(context,imageW);
                contentLayoutParams.height = DimenUtils.dip2px(context,imageH);
                contentLayout.setLayoutParams(contentLayoutParams);
                break;
            case "file":
                contentText.setVisibility(View.GONE);
                contentImage.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                linkLayout.setVisibility(View.GONE);
                fileLayout.setVisibility(View.VISIBLE);
                fileNameText.setText(FeedbackFileUtils.getFileName(messageInfo.getFilepath()));
                try {
                    // Every listed extension and the default share one icon; exceptions are
                    // printed and the file name set above stays.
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
                // getObject must not be null; the text is set only when parsing yields a LinkInfo,
                // otherwise the previous text stays.
                LinkInfo linkInfo = JSONUtils.toBean(messageInfo.getObject().toJSONString(), LinkInfo.class);
                if (linkInfo != null) {
                    linkText.setText(linkInfo.getText());
                }
                break;
            // An unknown type changes no content view, so the row keeps its last visibility.
            default:
                break;
        }
        // Send state: 3 shows the progress bar, 4 shows the retry icon, 5 hides both
        switch (messageInfo.getSendState()) {
            // Success hides both indicators; a state not listed here leaves them as the previous
            // bind set them.
            case Constant.CHAT_ITEM_SEND_SUCCESS:
                progressBar.setVisibility(View.INVISIBLE);
                failImage.setVisibility(View.INVISIBLE);
                break;
            case Constant.CHAT_ITEM_SEND_ERROR:
                progressBar.setVisibility(View.INVISIBLE);
                failImage.setVisibility(View.VISIBLE);
                break;
            case Constant.CHAT_ITEM_SENDING:
                progressBar.setVisibility(View.VISIBLE);
                failImage.setVisibility(View.INVISIBLE);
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
