/*
 * Ties the views of the view_item_chat_accept layout to typed fields so callers reach them without
 * repeated id lookups. Callers either inflate the layout through one of the two inflate methods,
 * which both end in bind, or call bind directly on a view tree they already hold. bind looks up
 * each child by id in a fixed order and stops at the first one that is absent, throwing with that
 * view's resource name. Only when all fourteen children are found does it call the private
 * constructor, so every public field of a returned binding holds a found view.
 */
package com.vallezo.android.boox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallezo.android.boox.R;

public final class ViewItemChatAcceptBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; it is the very view passed to bind, cast to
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
  public final RelativeLayout chatItemFile;

  @NonNull
  public final ImageView chatItemHeader;

  @NonNull
  public final LinearLayout chatItemLayoutContent;

  @NonNull
  public final LinearLayout chatItemLayoutFile;

  @NonNull
  public final LinearLayout chatItemLayoutLink;

  @NonNull
  public final ImageView ivFileType;

  @NonNull
  public final ImageView ivLinkPicture;

  @NonNull
  public final LinearLayout llChatItemHeader;

  @NonNull
  public final LinearLayout llItemLink;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvLinkText;

  /**
   * Private so that instances come only from bind, after each argument has been checked against
   * null.
   */
  private ViewItemChatAcceptBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chatItemContentImage, @NonNull TextView chatItemContentText,
      @NonNull TextView chatItemDate, @NonNull RelativeLayout chatItemFile,
      @NonNull ImageView chatItemHeader, @NonNull LinearLayout chatItemLayoutContent,
      @NonNull LinearLayout chatItemLayoutFile, @NonNull LinearLayout chatItemLayoutLink,
      @NonNull ImageView ivFileType, @NonNull ImageView ivLinkPicture,
      @NonNull LinearLayout llChatItemHeader, @NonNull LinearLayout llItemLink,
      @NonNull TextView tvFileName, @NonNull TextView tvLinkText) {
    this.rootView = rootView;
    this.chatItemContentImage = chatItemContentImage;
    this.chatItemContentText = chatItemContentText;
    this.chatItemDate = chatItemDate;
    this.chatItemFile = chatItemFile;
    this.chatItemHeader = chatItemHeader;
    this.chatItemLayoutContent = chatItemLayoutContent;
    this.chatItemLayoutFile = chatItemLayoutFile;
    this.chatItemLayoutLink = chatItemLayoutLink;
    this.ivFileType = ivFileType;
    this.ivLinkPicture = ivLinkPicture;
    this.llChatItemHeader = llChatItemHeader;
    this.llItemLink = llItemLink;
    this.tvFileName = tvFileName;
    this.tvLinkText = tvLinkText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemChatAcceptBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemChatAcceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attach is fixed to false so that inflate can build layout params
    // for the root from the parent without adding it. Adding is left to the addView below, which
    // keeps root as the inflated view itself; with attach set to true, inflate would return the
    // parent and bind would run on the wrong view.
    View root = inflater.inflate(R.layout.view_item_chat_accept, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemChatAcceptBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.chat_item_content_image;
      // findViewById searches rootView and all its descendants, so a view nested at any depth is
      // found. The order of these lookups decides which id is reported when several views are
      // absent.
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

      id = R.id.chat_item_file;
      RelativeLayout chatItemFile = rootView.findViewById(id);
      if (chatItemFile == null) {
        break missingId;
      }

      id = R.id.chat_item_header;
      ImageView chatItemHeader = rootView.findViewById(id);
      if (chatItemHeader == null) {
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

      // The cast requires rootView itself to be a LinearLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new ViewItemChatAcceptBinding((LinearLayout) rootView, chatItemContentImage,
          chatItemContentText, chatItemDate, chatItemFile, chatItemHeader, chatItemLayoutContent,
          chatItemLayoutFile, chatItemLayoutLink, ivFileType, ivLinkPicture, llChatItemHeader,
          llItemLink, tvFileName, tvLinkText);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null.
    // getResourceName turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
