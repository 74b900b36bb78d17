/*
 * Bridges rich-text UI events from the EventBus to a TipTapEditor. A StartRichTextEvent stores the
 * editor weakly. Each later formatting, undo/redo, image, task-list or statistics event then
 * becomes one editor call, with enum or numeric settings first turned into the strings or values
 * the editor takes. All subscribers run on the main thread, and every editor handler first checks
 * isEditorMissing and silently drops its event when no editor is held. Deactivation refreshes the
 * screen and forgets the editor, so such events are ignored until the next StartRichTextEvent.
 */
package com.vallezo.android.boox.note.handler.text;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.common.data.TextAlign;
import com.vallezo.android.boox.common.data.TextColor;
import com.vallezo.android.boox.common.data.TextHeading;
import com.vallezo.android.boox.common.data.TextLineSpacing;
import com.vallezo.android.boox.common.data.TextPageSpacing;
import com.vallezo.android.boox.common.data.TextStyle;
import com.vallezo.android.boox.common.data.TextWordSpacing;
import com.vallezo.android.boox.note.action.richtext.UpdateRichTextStatusAction;
import com.vallezo.android.boox.note.action.shape.RefreshScreenAction;
import com.vallezo.android.boox.note.data.note.RichTextFont;
import com.vallezo.android.boox.note.event.richtext.RichTextRedoEvent;
import com.vallezo.android.boox.note.event.richtext.RichTextSetImageEvent;
import com.vallezo.android.boox.note.event.richtext.RichTextStatisticsEvent;
import com.vallezo.android.boox.note.event.richtext.RichTextTodoEvent;
import com.vallezo.android.boox.note.event.richtext.RichTextUndoEvent;
import com.vallezo.android.boox.note.event.richtext.StartRichTextEvent;
import com.vallezo.android.boox.note.event.richtext.TextSizeEvent;
import com.vallezo.android.boox.note.handler.common.BaseHandler;
import com.vallezo.android.sdk.base.event.EditorActiveEvent;
import com.vallezo.android.sdk.base.ui.view.TipTapEditor;
import com.vallezo.android.sdk.base.utils.RichTextUtils;
import com.vallezo.android.sdk.utils.ColorUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RichTextHandler extends BaseHandler {

    /**
     * Weak so this handler does not keep the editor view alive; it is null until the first
     * StartRichTextEvent and null again after clearEditor.
     */
    private WeakReference<TipTapEditor> editorRef;

    public RichTextHandler(EventBus eventBus) {
        super(eventBus);
    }

    /**
     * Clears the referent and also nulls the field, so isEditorMissing reports true through either
     * of its checks.
     */
    private void clearEditor() {
        if (editorRef != null) {
            editorRef.clear();
        }
        editorRef = null;
    }

    /**
     * Precondition: editorRef is non-null, else this throws NullPointerException; every caller
     * checks isEditorMissing first.
     */
    private TipTapEditor getEditor() {
        return editorRef.get();
    }

    /**
     * True before any editor has been started, after deactivation, or once the garbage collector
     * has cleared the weak referent.
     */
    private boolean isEditorMissing() {
        return editorRef == null || editorRef.get() == null;
    }

    private void refreshScreen() {
        new RefreshScreenAction(getDataBundle()).execute();
    }

    @Override
    public void onActivate() {
        super.onActivate();
        refreshScreen();
    }

    /**
     * The editor is dropped only after the refresh, so every editor handler returns early from
     * here on.
     */
    @Override
    public void onDeactivate() {
        super.onDeactivate();
        refreshScreen();
        clearEditor();
    }

    /**
     * Needs no editor: the event's text goes to UpdateRichTextStatusAction with the handler's data
     * bundle, so status updates still run while editorRef is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditorActiveEvent(EditorActiveEvent event) {
        new UpdateRichTextStatusAction(getDataBundle(), event.getText()).execute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRichTextFont(RichTextFont richTextFont) {
        if (isEditorMissing()) {
            return;
        }
        // DEFAULT removes the font family instead of sending a family value to the editor.
        if (richTextFont.equals(RichTextFont.DEFAULT)) {
            getEditor().unsetFontFamily();
        } else {
            getEditor().setFontFamily(richTextFont.getValue());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRichTextRedoEvent(RichTextRedoEvent event) {
        if (isEditorMissing()) {
            return;
        }
        getEditor().redo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRichTextSetImageEvent(RichTextSetImageEvent event) {
        if (isEditorMissing()) {
            return;
        }
        // Besides the event's path and key, the image is tied to the current account uid read from
        // the AccountBundle singleton.
        getEditor().setImage(event.path, event.key, AccountBundle.getInstance().getAccountUid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRichTextStatisticsEvent(RichTextStatisticsEvent event) {
        if (isEditorMissing()) {
            return;
        }
        // No count is returned here; this only asks the editor to run its word count.
        getEditor().wordsCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRichTextTodoEvent(RichTextTodoEvent event) {
        if (isEditorMissing()) {
            return;
        }
        getEditor().toggleTaskList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRichTextUndoEvent(RichTextUndoEvent event) {
        if (isEditorMissing()) {
            return;
        }
        getEditor().undo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartRichTextEvent(StartRichTextEvent startRichTextEvent) {
        // Replaces any earlier reference without clearing it, so the most recent
        // StartRichTextEvent decides which editor receives later events.
        editorRef = new WeakReference<>(startRichTextEvent.getEditor());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextAlign(TextAlign textAlign) {
        if (isEditorMissing()) {
            return;
        }
        // The enum constant's name is lower-cased locale-insensitively, so the editor gets a
        // string built from the name, never the ordinal.
        getEditor().setTextAlign(StringUtils.toLowerCaseLocaleInsensitive(textAlign.name()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextColor(TextColor textColor) {
        if (isEditorMissing()) {
            return;
        }
        // The int color is turned into a CSS hex string by ColorUtils before it reaches the
        // editor.
        getEditor().setFontColor(ColorUtils.toCSSHexColor(textColor.getValue()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextHeading(TextHeading textHeading) {
        if (isEditorMissing()) {
            return;
        }
        switch (textHeading) {
            case H1:
                getEditor().toggleHeading1();
                break;
            case H2:
                getEditor().toggleHeading2();
                break;
            case H3:
                getEditor().toggleHeading3();
                break;
            // Any value other than H1, H2 or H3 sets a plain paragraph instead of toggling a
            // heading.
            default:
                getEditor().setParagraph();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextLineSpacing(TextLineSpacing textLineSpacing) {
        if (isEditorMissing()) {
            return;
        }
        // The setting is read as a float and mapped by RichTextUtils.getLineSpacing into the line
        // height the editor takes.
        getEditor().setLineHeight(RichTextUtils.getLineSpacing(textLineSpacing.getValue().floatValue()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextPageSpacing(TextPageSpacing textPageSpacing) {
        if (isEditorMissing()) {
            return;
        }
        // One value, cut to an int by intValue, fills all four padding arguments, so a spacing of
        // 12 gives 12 on every side.
        int value = textPageSpacing.getValue().intValue();
        getEditor().setContentPadding(value, value, value, value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextSizeEvent(TextSizeEvent event) {
        if (isEditorMissing()) {
            return;
        }
        // The raw event size is mapped through RichTextUtils.getFontSize before it is set.
        getEditor().setFontSize(RichTextUtils.getFontSize(event.size));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextStyle(TextStyle textStyle) {
        if (isEditorMissing()) {
            return;
        }
        // Only BOLD, ITALIC and UNDERLINE act; with no default branch, any other constant does
        // nothing.
        switch (textStyle) {
            case BOLD:
                getEditor().toggleBold();
                break;
            case ITALIC:
                getEditor().toggleItalic();
                break;
            case UNDERLINE:
                getEditor().toggleUnderline();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextWordSpacing(TextWordSpacing textWordSpacing) {
        if (isEditorMissing()) {
            return;
        }
        // The word-spacing setting is sent to the editor as letter spacing, converted from its int
        // value by RichTextUtils.getLetterSpacing.
        getEditor().setLetterSpacing(RichTextUtils.getLetterSpacing(textWordSpacing.getValue().intValue()));
    }
}
