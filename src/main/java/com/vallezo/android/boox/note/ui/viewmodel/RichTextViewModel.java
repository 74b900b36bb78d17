/*
 * Keeps the current rich-text formatting as LiveData, one holder per formatting attribute, with
 * defaults such as body heading, black text, size 18 and left alignment. Most setters record a
 * value and then post it through EventBusUtils.safelyPostEvent on the event bus of
 * NoteBundle.getInstance(), where subscribers pick up each change by the event's class. The bold,
 * italic and underline setters post nothing themselves; their toggle methods post after calling
 * them. Getters unwrap the holders, the is methods compare the current value with a candidate, and
 * the static methods build new menu entry lists for the pickers.
 */
package com.vallezo.android.boox.note.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseMenuItem;
import com.vallezo.android.boox.common.data.TextAlign;
import com.vallezo.android.boox.common.data.TextColor;
import com.vallezo.android.boox.common.data.TextHeading;
import com.vallezo.android.boox.common.data.TextLineSpacing;
import com.vallezo.android.boox.common.data.TextPageSpacing;
import com.vallezo.android.boox.common.data.TextStyle;
import com.vallezo.android.boox.common.data.TextWordSpacing;
import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.data.note.RichTextFont;
import com.vallezo.android.boox.note.event.richtext.TextSizeEvent;
import com.vallezo.android.sdk.utils.EventBusUtils;
import com.vallezo.android.sdk.utils.ResManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RichTextViewModel extends AndroidViewModel {

    /**
     * Holders of this BaseMenuItem kind wrap the value. The heading, colour, bold, italic,
     * underline and size setters change that wrapped value in place instead of calling setValue,
     * so LiveData observers of those holders are not notified of such a change.
     */
    public final MutableLiveData<BaseMenuItem<TextHeading>> textHeadingItem =
            new MutableLiveData<>(new BaseMenuItem<>(TextHeading.BODY));
    public final MutableLiveData<BaseMenuItem<TextColor>> textColorItem = new MutableLiveData<>(
            new BaseMenuItem<>(TextColor.BLACK));
    public final MutableLiveData<BaseMenuItem<TextStyle>> textBoldStyleItem = new MutableLiveData<>(
            new BaseMenuItem<>(TextStyle.NONE));
    public final MutableLiveData<BaseMenuItem<TextStyle>> textItalicStyleItem =new MutableLiveData<>(
            new BaseMenuItem<>(TextStyle.NONE));
    public final MutableLiveData<BaseMenuItem<TextStyle>> textUnderLineStyleItem =new MutableLiveData<>(
            new BaseMenuItem<>(TextStyle.NONE));
    /**
     * setTextSize posts a new size wrapped in a TextSizeEvent rather than as a bare number.
     */
    public final MutableLiveData<BaseMenuItem<Integer>> textSizeItem =new MutableLiveData<>(
            new BaseMenuItem<>(18));
    public final MutableLiveData<RichTextFont> textFontItem =
            new MutableLiveData<>(RichTextFont.DEFAULT);
    /**
     * The spacing holders store their wrapper objects directly, and their setters replace the
     * whole object with setValue, so observers of these holders are notified.
     */
    public final MutableLiveData<TextLineSpacing> textLineSpacingItem =
            new MutableLiveData<>(
            new TextLineSpacing(1.0F));
    public final MutableLiveData<TextWordSpacing> textWordSpacingItem =
            new MutableLiveData<>(new TextWordSpacing(0));
    public final MutableLiveData<TextPageSpacing> textPageSpacingItem =
            new MutableLiveData<>(
            new TextPageSpacing(0));
    /**
     * Alignment is the one BaseMenuItem holder whose setter stores a new item through setValue
     * rather than changing the old one.
     */
    public final MutableLiveData<BaseMenuItem<TextAlign>> textAlignItem=
            new MutableLiveData<>(new BaseMenuItem<>(TextAlign.LEFT));

    public RichTextViewModel(@NonNull Application application) {
        super(application);
    }

    private void postEvent(Object event) {
        // Each event goes to the bus that getEventBus returns at that moment, since no bus is kept
        // in a field.
        EventBusUtils.safelyPostEvent(getEventBus(), event);
    }

    /**
     * Builds a new list on each call, so a caller may change it without affecting other callers.
     */
    public static List<BaseMenuItem<TextAlign>> getTextAlignMenuItemList() {
        List<BaseMenuItem<TextAlign>> menuList = new ArrayList<>();
        menuList.add(new BaseMenuItem<>(TextAlign.LEFT, R.drawable.ic_note_align_left));
        menuList.add(new BaseMenuItem<>(TextAlign.CENTER, R.drawable.ic_note_align_center));
        menuList.add(new BaseMenuItem<>(TextAlign.RIGHT, R.drawable.ic_note_align_right));
        menuList.add(new BaseMenuItem<>(TextAlign.JUSTIFY, R.drawable.ic_note_end_align_left));
        return menuList;
    }

    public static List<BaseMenuItem<TextColor>> getTextColorMenuItemList() {
        List<BaseMenuItem<TextColor>> menuList = new ArrayList<>();
        // Adds one entry per int in the colour_list array resource, in resource order, each built
        // with the one-argument constructor and so without a drawable.
        for (int color : ResManager.getIntArray(R.array.colour_list)) {
            menuList.add(new BaseMenuItem<>(new TextColor(color)));
        }
        return menuList;
    }

    public static List<BaseMenuItem<TextHeading>> getTextHeadingMenuItemList() {
        List<BaseMenuItem<TextHeading>> menuList = new ArrayList<>();
        menuList.add(new BaseMenuItem<>(TextHeading.BODY, R.drawable.selector_text_body));
        menuList.add(new BaseMenuItem<>(TextHeading.H1, R.drawable.selector_text_h1));
        menuList.add(new BaseMenuItem<>(TextHeading.H2, R.drawable.selector_text_h2));
        menuList.add(new BaseMenuItem<>(TextHeading.H3, R.drawable.selector_text_h3));
        return menuList;
    }

    public TextStyle getBoldTextStyle() {
        // Reads through two levels, the LiveData value and then the value inside its BaseMenuItem.
        // This and the other BaseMenuItem getters rely on the holder never being set to null.
        return textBoldStyleItem.getValue().getValue();
    }

    public EventBus getEventBus() {
        return NoteBundle.getInstance().getEventBus();
    }

    public TextStyle getItalicTextStyle() {
        return textItalicStyleItem.getValue().getValue();
    }

    public TextAlign getTextAlign() {
        return textAlignItem.getValue().getValue();
    }

    public TextColor getTextColor() {
        return textColorItem.getValue().getValue();
    }

    public RichTextFont getTextFont() {
        return textFontItem.getValue();
    }

    public TextHeading getTextHeading() {
        return textHeadingItem.getValue().getValue();
    }

    public float getTextLineSpacing() {
        // Unwraps the TextLineSpacing object, whose default here is 1.0.
        return textLineSpacingItem.getValue().getValue();
    }

    public float getTextPageSpacing() {
        return textPageSpacingItem.getValue().getValue();
    }

    public int getTextSize() {
        return textSizeItem.getValue().getValue();
    }

    public float getTextWordSpacing() {
        return textWordSpacingItem.getValue().getValue();
    }

    public TextStyle getUnderLineTextStyle() {
        return textUnderLineStyleItem.getValue().getValue();
    }

    public boolean isBoldTextStyle() {
        return getBoldTextStyle() == TextStyle.BOLD;
    }

    public boolean isItalicTextStyle() {
        return getItalicTextStyle() == TextStyle.ITALIC;
    }

    public boolean isTextAlign(TextAlign value) {
        return value == getTextAlign();
    }

    public boolean isTextColor(int newColor) {
        // Compares the raw int of the current TextColor, so two TextColor objects holding the same
        // int count as the same colour.
        return getTextColor().getValue() == newColor;
    }

    public boolean isTextFont(RichTextFont font) {
        // Compares with equals rather than identity, unlike the enum checks around it.
        return getTextFont().equals(font);
    }

    public boolean isTextHeading(TextHeading value) {
        return getTextHeading() == value;
    }

    public boolean isTextSize(int newSize) {
        return getTextSize() == newSize;
    }

    public boolean isUnderLineTextStyle() {
        return getUnderLineTextStyle() == TextStyle.UNDERLINE;
    }

    public void setTextAlign(TextAlign newTextAlign) {
        this.textAlignItem.setValue(new BaseMenuItem<>(newTextAlign));
        // The TextAlign value itself is the event, so subscribers receive it by its TextAlign
        // type.
        postEvent(newTextAlign);
    }

    public void setTextBoldStyle(TextStyle value) {
        // Changes the wrapped value in place and posts no event; toggleTextBoldStyle does the
        // posting after calling this.
        this.textBoldStyleItem.getValue().setValue(value);
    }

    public void setTextColor(TextColor value) {
        this.textColorItem.getValue().setValue(value);
        // The TextColor object is both the stored value and the posted event.
        postEvent(value);
    }

    public void setTextFont(RichTextFont font) {
        this.textFontItem.setValue(font);
        postEvent(font);
    }

    public void setTextHeadingItem(TextHeading value) {
        this.textHeadingItem.getValue().setValue(value);
        postEvent(value);
    }

    public void setTextItalicStyle(TextStyle value) {
        // Like setTextBoldStyle, this changes the value in place and posts nothing;
        // toggleTextItalicStyle posts afterwards.
        this.textItalicStyleItem.getValue().setValue(value);
    }

    public void setTextLineSpacing(TextLineSpacing newValue) {
        this.textLineSpacingItem.setValue(newValue);
        postEvent(newValue);
    }

    public void setTextPageSpacing(TextPageSpacing newValue) {
        this.textPageSpacingItem.setValue(newValue);
        postEvent(newValue);
    }

    public void setTextSize(int newSize) {
        this.textSizeItem.getValue().setValue(newSize);
        // Wrapped in TextSizeEvent, so subscribers of this change listen for that class and not
        // for a bare integer.
        postEvent(new TextSizeEvent(newSize));
    }

    public void setTextUnderLineStyle(TextStyle value) {
        // Posts nothing by itself; toggleTextUnderLineStyle posts the result.
        this.textUnderLineStyleItem.getValue().setValue(value);
    }

    public void setTextWordSpacing(TextWordSpacing newValue) {
        this.textWordSpacingItem.setValue(newValue);
        postEvent(newValue);
    }

    public void toggleTextBoldStyle() {
        // Flips between BOLD and NONE, then posts the style now held. From NONE the call stores
        // BOLD and posts BOLD; from BOLD it stores and posts NONE.
        setTextBoldStyle(isBoldTextStyle() ? TextStyle.NONE : TextStyle.BOLD);
        postEvent(getBoldTextStyle());
    }

    public void toggleTextItalicStyle() {
        setTextItalicStyle(isItalicTextStyle() ? TextStyle.NONE : TextStyle.ITALIC);
        // Posts the value read back after the set, so the event always matches the stored italic
        // style.
        postEvent(getItalicTextStyle());
    }

    public void toggleTextUnderLineStyle() {
        setTextUnderLineStyle(isUnderLineTextStyle() ? TextStyle.NONE : TextStyle.UNDERLINE);
        // Same flip as the bold toggle, between UNDERLINE and NONE.
        postEvent(getUnderLineTextStyle());
    }

}
