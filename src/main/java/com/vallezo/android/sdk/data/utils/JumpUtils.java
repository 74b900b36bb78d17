/*
 * Launches activities in other apps by explicit package and class name: a dictionary's new-word
 * page, a storage browser at a given path, a process-text handler with some text, and a book
 * detail page. Each method builds its own Intent, attaches extras under the key constants declared
 * here, and passes it to MultiWindowUtils.startActivitySafely. The methods share no state and
 * return nothing.
 */
package com.vallezo.android.sdk.data.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.vallezo.android.sdk.data.OnyxDictionaryInfo;
import com.vallezo.android.sdk.utils.CompatibilityUtil;
import com.vallezo.android.sdk.utils.MultiWindowUtils;

public class JumpUtils {
    public static final String PACKAGE_NAME = "com.vallezo";
    public static final String KEY_JUMP_PATH = "jumpPath";
    public static final String NOTE_PACKAGE_NAME = "com.vallezo.android.note";
    public static final String STORAGE_ACTIVITY_NAME = "com.vallezo.common.storage.ui.StorageActivity";
    public static final String BOOK_DETAIL_ACTIVITY_NAME = "com.vallezo.common.jdshop.ui.BookDetailActivity";
    public static final String KEY_JD_BOOK_ID = "jd_book_id";
    public static final String KEY_JD_BOOK_CHAPTER_ID = "jd_book_chapter_id";
    public static final String LAUNCH_BY_3PARTY = "LAUNCH_BY_3PARTY";
    public static final String OPEN_NOTE_BEAN = "OPEN_NOTE_BEAN";
    public static final String EXTRA_DATA_TRANSLATION = "translation";
    public static final String SCRIBBLE_ACTIVITY_CLASS_PATH = "com.vallezo.android.note.note.ui.ScribbleActivity";
    public static final String DICT_PACKAGE = "com.vallezo.dict";
    public static final String DICT_TRANSLATION_ACTIVITY = "com.vallezo.dict.translation.ui.CloudTranslationActivity";
    public static final String DICT_NEW_WORD_ACTIVITY = "com.vallezo.dict.main.ui.NewWordMainActivity";

    /**
     * Picks a launch path by API level: when the check for O passes it opens the new-word activity
     * directly with the third-party extra set, otherwise it goes through the default dictionary's
     * component.
     */
    public static void goNewWordPage(final Context context) {
        if (CompatibilityUtil.apiLevelCheck(Build.VERSION_CODES.O)) {
            final Intent intent = new Intent();
            intent.setClassName(DICT_PACKAGE, DICT_NEW_WORD_ACTIVITY);
            intent.putExtra(LAUNCH_BY_3PARTY, true);
            MultiWindowUtils.startActivitySafely(context, intent);
            return;
        }
        OnyxDictionaryInfo dictionaryInfo = OnyxDictionaryInfo.getDefaultDictionary();
        Intent intent = new Intent(dictionaryInfo.action).setComponent(
                new ComponentName(dictionaryInfo.packageName, dictionaryInfo.className));
        // The action taken from dictionaryInfo is replaced here, so on this path only its package
        // and class name are used.
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("tab", "NewWord");
        MultiWindowUtils.startActivitySafely(context, intent);
    }

    public static void jumpStoragePath(final Context context, String path) {
        final Intent intent = new Intent();
        intent.setClassName(PACKAGE_NAME, STORAGE_ACTIVITY_NAME);
        intent.putExtra(KEY_JUMP_PATH, path);
        intent.setFlags(268435456);
        MultiWindowUtils.startActivitySafely(context, intent);
    }

    /**
     * Hands the path to TabIntentHelper under its OPEN_STORAGE action instead of naming the
     * storage activity directly.
     */
    public static void jumpStoragePathByTabIntent(final Context context, String path) {
        TabIntentHelper.startActivity(context,
                new TabIntentHelper.TabIntentData(TabIntentHelper.TabAction.OPEN_STORAGE).setJumpPath(path));
    }

    /**
     * The EditorUtils builder called here is marked as needing API level M; the intent targets the
     * given ResolveInfo and carries the text as EXTRA_PROCESS_TEXT in read-only mode.
     */
    public static void sendProcessTextIntent(final Context context, final ResolveInfo info, final String text) {
        final Intent intent = EditorUtils.createProcessTextIntentForResolveInfo(info);
        intent.putExtra(Intent.EXTRA_PROCESS_TEXT, text);
        MultiWindowUtils.startActivitySafely(context, intent);
    }

    public static void startJdBookPayment(final Context context, final String bookId, final String chapterId) {
        final Intent intent = new Intent();
        intent.setClassName(PACKAGE_NAME, BOOK_DETAIL_ACTIVITY_NAME);
        // The book id is sent as a long, so bookId must be a decimal number: "12345" becomes
        // 12345L, while null or "abc" makes Long.parseLong throw NumberFormatException before
        // anything is started. The chapter id is passed through as a string.
        intent.putExtra(KEY_JD_BOOK_ID, Long.parseLong(bookId));
        intent.putExtra(KEY_JD_BOOK_CHAPTER_ID, chapterId);
        intent.setFlags(268435456);
        MultiWindowUtils.startActivitySafely(context, intent);
    }

}
