/*
 * Binds the views of the view_item_chat_send layout to typed fields, in the same way as the accept
 * binding but with eighteen required children. These include a progress bar, a fail icon and a
 * tools frame that the accept layout lacks. A binding comes from either inflate overload, which
 * inflates the layout and hands the root to bind, or from bind called on an existing tree. bind
 * checks each id in a fixed order and throws on the first absent view, so a returned binding never
 * holds a null field. Instances are immutable once built: every field is final and set once in the
 * private constructor.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class ViewItemChatSendBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the same object given to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chatItemContentImage;

  @NonNull
  public final TextView chatItemContentText;

  @NonNull
  public final TextView chatItemDate;

  @NonNull
  public final ImageView chatItemFail;

  @NonNull
  public final ImageView chatItemHeader;

  @NonNull
  public final RelativeLayout chatItemLayout;

  @NonNull
  public final LinearLayout chatItemLayoutContent;

  @NonNull
  public final LinearLayout chatItemLayoutFile;

  @NonNull
  public final LinearLayout chatItemLayoutLink;

  @NonNull
  public final ProgressBar chatItemProgress;

  @NonNull
  public final FrameLayout chatItemTools;

  @NonNull
  public final ImageView ivFileType;

  @NonNull
  public final ImageView ivLinkPicture;

  @NonNull
  public final LinearLayout llChatItemHeader;

  @NonNull
  public final LinearLayout llItemLink;

  @NonNull
  public final RelativeLayout rlItemFile;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvLinkText;

  /**
   * Private, so the only path to an instance is bind, which passes views it has already checked
   * against null.
   */
  private ViewItemChatSendBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chatItemContentImage, @NonNull TextView chatItemContentText,
      @NonNull TextView chatItemDate, @NonNull ImageView chatItemFail,
      @NonNull ImageView chatItemHeader, @NonNull RelativeLayout chatItemLayout,
      @NonNull LinearLayout chatItemLayoutContent, @NonNull LinearLayout chatItemLayoutFile,
      @NonNull LinearLayout chatItemLayoutLink, @NonNull ProgressBar chatItemProgress,
      @NonNull FrameLayout chatItemTools, @NonNull ImageView ivFileType,
      @NonNull ImageView ivLinkPicture, @NonNull LinearLayout llChatItemHeader,
      @NonNull LinearLayout llItemLink, @NonNull RelativeLayout rlItemFile,
      @NonNull TextView tvFileName, @NonNull TextView tvLinkText) {
    this.rootView = rootView;
    this.chatItemContentImage = chatItemContentImage;
    this.chatItemContentText = chatItemContentText;
    this.chatItemDate = chatItemDate;
    this.chatItemFail = chatItemFail;
    this.chatItemHeader = chatItemHeader;
    this.chatItemLayout = chatItemLayout;
    this.chatItemLayoutContent = chatItemLayoutContent;
    this.chatItemLayoutFile = chatItemLayoutFile;
    this.chatItemLayoutLink = chatItemLayoutLink;
    this.chatItemProgress = chatItemProgress;
    this.chatItemTools = chatItemTools;
    this.ivFileType = ivFileType;
    this.ivLinkPicture = ivLinkPicture;
    this.llChatItemHeader = llChatItemHeader;
    this.llItemLink = llItemLink;
    this.rlItemFile = rlItemFile;
    this.tvFileName = tvFileName;
    this.tvLinkText = tvLinkText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemChatSendBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is built without parent layout params and is not attached to any
    // group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemChatSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to inflate so that the returned view is always the layout
    // root, not the parent. Passing the parent still lets inflate derive the root's layout params
    // from it. Attachment then happens explicitly below.
    View root = inflater.inflate(R.layout.view_item_chat_send, parent, false);
    // parent is dereferenced here, so a caller passing true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemChatSendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.chat_item_content_image;
      // Each lookup searches the whole subtree under rootView. If two views are missing, the one
      // checked earlier in this sequence is the one named in the exception.
      ImageView chatItemContentImage = rootView.findViewById(id);
      if (chatItemContentImage == null) {
        break missingId;
      }

      id = R.id.chat_item_content_text;
      TextView chatItemContentText = rootView.findViewById(id);
      if (chatItemContentText == null) {
        break missingId;
      }

      id = R.id.chat_item_date;
      TextView chatItemDate = rootView.findViewById(id);
      if (chatItemDate == null) {
        break missingId;
      }

      id = R.id.chat_item_fail;
      ImageView chatItemFail = rootView.findViewById(id);
      if (chatItemFail == null) {
        break missingId;
      }

      id = R.id.chat_item_header;
      ImageView chatItemHeader = rootView.findViewById(id);
      if (chatItemHeader == null) {
        break missingId;
      }

      id = R.id.chat_item_layout;
      RelativeLayout chatItemLayout = rootView.findViewById(id);
      if (chatItemLayout == null) {
        break missingId;
      }

      id = R.id.chat_item_layout_content;
      LinearLayout chatItemLayoutContent = rootView.findViewById(id);
      if (chatItemLayoutContent == null) {
        break missingId;
      }

      id = R.id.chat_item_layout_file;
      LinearLayout chatItemLayoutFile = rootView.findViewById(id);
      if (chatItemLayoutFile == null) {
        break missingId;
      }

      id = R.id.chat_item_layout_link;
      LinearLayout chatItemLayoutLink = rootView.findViewById(id);
      if (chatItemLayoutLink == null) {
        break missingId;
      }

      id = R.id.chat_item_progress;
      // The progress bar, fail icon and tools frame are required like every other child; a send
      // layout variant without any of them fails binding rather than yielding a null field.
      ProgressBar chatItemProgress = rootView.findViewById(id);
      if (chatItemProgress == null) {
        break missingId;
      }

      id = R.id.chat_item_tools;
      FrameLayout chatItemTools = rootView.findViewById(id);
      if (chatItemTools == null) {
        break missingId;
      }

      id = R.id.iv_file_type;
      ImageView ivFileType = rootView.findViewById(id);
      if (ivFileType == null) {
        break missingId;
      }

      id = R.id.iv_link_picture;
      ImageView ivLinkPicture = rootView.findViewById(id);
      if (ivLinkPicture == null) {
        break missingId;
      }

      id = R.id.ll_chat_item_header;
      LinearLayout llChatItemHeader = rootView.findViewById(id);
      if (llChatItemHeader == null) {
        break missingId;
      }

      id = R.id.ll_item_link;
      LinearLayout llItemLink = rootView.findViewById(id);
      if (llItemLink == null) {
        break missingId;
      }

      id = R.id.rl_item_file;
      RelativeLayout rlItemFile = rootView.findViewById(id);
      if (rlItemFile == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = rootView.findViewById(id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_link_text;
      TextView tvLinkText = rootView.findViewById(id);
      if (tvLinkText == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; otherwise this cast throws ClassCastException even
      // after every lookup has succeeded.
      return new ViewItemChatSendBinding((LinearLayout) rootView, chatItemContentImage,
          chatItemContentText, chatItemDate, chatItemFail, chatItemHeader, chatItemLayout,
          chatItemLayoutContent, chatItemLayoutFile, chatItemLayoutLink, chatItemProgress,
          chatItemTools, ivFileType, ivLinkPicture, llChatItemHeader, llItemLink, rlItemFile,
          tvFileName, tvLinkText);
    }
    // Only a break reaches this point, so id is the first id that was not found. Its resource
    // name, such as package:id/name, is appended to the message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
