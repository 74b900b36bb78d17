/*
 * Contract for the position record of a document being read. It carries the quoted text, start,
 * end and page XPaths, page and selection ranges, display geometry, reflow settings, and reader
 * display state such as orientation, mode, status bars and text style. Each setter returns an
 * Anchor, which allows a chain of setter calls in one expression, and ReaderAnchorConverter maps
 * anchors to and from JSON.
 */
package com.vallezo.android.sdk.scribble.data.reader;

import android.graphics.PointF;
import android.graphics.RectF;

import com.vallezo.android.sdk.data.PageRange;
import com.vallezo.android.sdk.data.ReaderTextStyle;

public interface Anchor {

    int getRegularType();
    Anchor setRegularType(final int type);
    String toRegularTypeString();

    String getQuote();
    Anchor setQuote(final String quote);

    String getStartXPath();
    Anchor setStartXPath(final String startXPath);

    String getEndXPath();
    Anchor setEndXPath(final String endXPath);

    String getPageXPath();
    Anchor setPageXPath(final String pageXPath);

    PageRange getPageRange();
    Anchor setPageRange(final PageRange pageRange);

    PageRange getSelectionRange();
    Anchor setSelectionRange(final PageRange pageRange);

    PointF getStartDisplay();
    Anchor setStartDisplay(final PointF startDisplay);

    String getSubPageKey();
    Anchor setSubPageKey(final String subPageKey);

    /**
     * Unlike the other properties, the scribble type has a getter but no setter in this contract.
     */
    int getScribbleType();
    Anchor setOrientation(final int o);
    int getOrientation();

    /**
     * Reflow settings are carried as JSON strings, not typed objects.
     */
    String getImageReflowSettingsJson();
    Anchor setImageReflowSettingsJson(String imageReflowSettingsJson);

    String getTextReflowSettingsJson();
    Anchor setTextReflowSettingsJson(final String textReflowSettingsJson);

    boolean isImagePage();
    Anchor setImagePage(final boolean imagePage);

    Anchor setImagePageRect(final RectF imagePageRect);
    RectF getImagePageRect();

    RectF getViewport();
    Anchor setViewport(final RectF viewportRect);

    RectF getWordAverageSize();
    Anchor setWordAverageSize(RectF rect);
    Anchor setColumnNumber(int columns);
    int getColumnNumber();

    int getMode();
    Anchor setMode(final int mode);

    boolean isReaderStatusBarEnabled();
    Anchor setReaderStatusBarEnabled(final boolean enable);

    boolean isSystemStatusBarEnabled();
    Anchor setSystemStatusBarEnabled(final boolean enabled);
    String toShortString();
    ReaderTextStyle getTextStyle();
    Anchor setTextStyle(final ReaderTextStyle style);

    void update(final Anchor anchor);

}
