/*
 * Shared constants for the feedback chat: the notification click action, separators, the file
 * provider authority, chat content and item type codes, TIM SDK codes and defaults, and file type
 * suffixes.
 */
package com.vallezo.android.boox.feedback;

import com.vallezo.android.sdk.utils.ResManager;

public class Constant {

  public static final String FEEDBACK_NOTIFY_ACTION = "onyx.intent.action.FEEDBACK_NOTIFY_EVENT_CLICK";
  public static final String SPLIT_CHAR = "_";
  public static final String DIAGONAL_LINE = "/";

  /**
   * Computed once, when the class is first loaded, from the running app's package name, so
   * ResManager must already hold the app context at that point.
   */
  public static final String AUTHORITY = ResManager.getAppContext().getPackageName() + ".fileProvider";
  public static final String TAG = "boox";

  public static final String CHAT_CONTENT_TYPE_TEXT = "text";
  public static final String CHAT_CONTENT_TYPE_LOG = "log";
  public static final String CHAT_CONTENT_TYPE_IMAGE = "image";
  public static final String CHAT_CONTENT_TYPE_VIDEO = "video";
  public static final String CHAT_CONTENT_TYPE_FILE = "file";

  /**
   * Unlike the other content types this value is upper case, and equals compares case-sensitively.
   */
  public static final String CHAT_CONTENT_TYPE_LINK = "LINK";

  /**
   * Values 1 and 2 give the side of a chat item and 3 to 5 its send state; SendFileMessageAction
   * marks outgoing files with 2.
   */
  public static final int CHAT_ITEM_TYPE_LEFT = 1;
  public static final int CHAT_ITEM_TYPE_RIGHT = 2;
  public static final int CHAT_ITEM_SENDING = 3;
  public static final int CHAT_ITEM_SEND_ERROR = 4;
  public static final int CHAT_ITEM_SEND_SUCCESS = 5;

  public static final int TIM_SDK_NOT_LOGIN = 6014;
  public static final int TIM_SDK_NOT_INITIAL = 6024;
  public static final int DEFAULT_TIM_APP_ID = 1400294392;

  public static final String DEFAULT_TARGET_UID = "feedback";

  public static final String FILE_TYPE_TEXT = ".txt";
  public static final String FILE_TYPE_HTML = ".html";
  public static final String FILE_TYPE_DOC = "doc";
  public static final String FILE_TYPE_DOCX = "docx";
  public static final String FILE_TYPE_XLS = "xls";
  public static final String FILE_TYPE_XLSX = "xlsx";
  public static final String FILE_TYPE_PPT = "ppt";
  public static final String FILE_TYPE_PPTX = "pptx";
  public static final String FILE_TYPE_PDF = "pdf";
  public static final String FILE_TYPE_OTHER = "other";
}
