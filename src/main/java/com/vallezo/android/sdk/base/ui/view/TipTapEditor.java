/*
 * A WebView that hosts a TipTap rich-text page from the app's assets and drives it with JavaScript
 * calls. Each editing command builds a javascript: string, quotes its text arguments with
 * jsString, and sends it through exec and evaluate. The page calls back through the methods
 * exposed under the name AEditor. Content updates are cached in the content field, and
 * active-state and word-count JSON are posted as events when an EventBusHolder has been set.
 * Content and padding set before the page finishes loading are held in fields.
 * EditorWebViewClient.onPageFinished sends them and sets ready.
 */
package com.vallezo.android.sdk.base.ui.view;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.base.event.EditorActiveEvent;
import com.vallezo.android.sdk.base.event.EditorWordsCountEvent;
import com.vallezo.android.sdk.base.utils.ViewUtils;
import com.vallezo.android.sdk.utils.CompatibilityUtil;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.EventBusHolder;

public class TipTapEditor extends WebView {
    /**
     * onPageFinished compares the finished URL against this value to decide whether the editor is
     * ready.
     */
    private static final String CONTENT_URL = "file:///android_asset/tiptap/content.html";
    private static final String TAG = "TipTapEditor";

    /**
     * Holds the latest HTML, set either by setContent or by the page through onEditorUpdate. It is
     * re-sent after every finished page load while it is non-null.
     */
    private String content;
    private EventBusHolder eventBusHolder;
    private String key;
    /**
     * Applied to all four sides by onPageFinished. Storing it sends nothing to the page until the
     * next load finishes.
     */
    private int padding;
    /**
     * Stays false until a load of CONTENT_URL finishes. setContent checks it to decide whether it
     * can push content right away.
     */
    private boolean ready = false;

    public TipTapEditor(@NonNull Context context) {
        super(context);

        initEditor();
    }

    public TipTapEditor(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initEditor();
    }

    public TipTapEditor(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initEditor();
    }

    public TipTapEditor(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The client and the JavaScript interface are registered before loadUrl, so the first load's
     * onPageFinished and the page's callbacks reach this instance.
     */
    private void initEditor() {
        ViewUtils.initDefaultWebViewSetting(this);
        setVerticalScrollBarEnabled(true);
        setHorizontalScrollBarEnabled(false);
        setWebChromeClient(new WebChromeClient());
        setWebViewClient(createWebviewClient());
        // Page script calls to AEditor.* land in the @JavascriptInterface methods below. WebView
        // runs those on a background thread, not the UI thread.
        addJavascriptInterface(this, "AEditor");
        loadUrl(CONTENT_URL);
    }

    private void pushContent() {
        // Sends the cached content as one quoted argument. A null field arrives as the text 'null'
        // because of jsString.
        exec(new StringBuilder("javascript:TipTap.setContent(").append(jsString(content)).append(")").toString());
    }

    private static String jsString(String value) {
        // String.valueOf maps null to "null", so a null argument becomes the JavaScript string
        // 'null', not null.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 2).append('\'');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Escapes quotes and backslashes, which would end or change the literal, and control
            // characters. Also escapes U+2028 and U+2029, which older JavaScript treats as line
            // breaks inside string literals, and '%'.
            if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '%' || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('\'').toString();
    }

    public void clearAllFormat() {
        exec("javascript:TipTap.clearAllFormat()");
    }

    public void clearContent() {
        exec("javascript:TipTap.clearContent()");
        // Dropping the cache keeps a later page reload from pushing the cleared text back.
        content = null;
    }

    public void clearNodes() {
        exec("javascript:TipTap.clearNodes()");
    }

    public EditorWebViewClient createWebviewClient() {
        return new EditorWebViewClient();
    }

    public void deselectImage() {
        exec("javascript:TipTap.deselectImage()");
    }

    public void exec(String code) {
        evaluate(code, null);
    }

    public void exec(String js, ValueCallback<String> callback) {
        evaluate(js, callback);
    }

    /**
     * If the KITKAT API check passes, evaluateJavascript runs the code and can hand its result to
     * the callback. Otherwise, loadUrl runs the javascript: URL and the callback is never called.
     */
    private void evaluate(final String js, final ValueCallback<String> callback) {
        if (CompatibilityUtil.apiLevelCheck(Build.VERSION_CODES.KITKAT)) {
            evaluateJavascript(js, callback);
        } else {
            loadUrl(js);
        }
    }

    public String getContent() {
        return content;
    }

    public void getHTML() {
        // The returned value is passed to a callback that only writes a fixed log line. The HTML
        // itself is not returned or kept.
        exec("javascript:TipTap.getHTML()", dataString -> Log.d("TAG", "========="));
    }

    public void getJSON() {
        exec("javascript:TipTap.getJSON()", dataString -> Log.d("TAG", "========="));
    }

    public String getKey() {
        return key;
    }

    public void insertContent(String html) {
        exec("javascript:TipTap.insertContent(" + jsString(html) + ")");
    }

    public boolean isReady() {
        return ready;
    }

    @JavascriptInterface
    public void onEditorActive(String json) {
        Debug.d(TAG, "onEditorActive: " + json);

        if (eventBusHolder != null) {
            eventBusHolder.post(new EditorActiveEvent(json));
        }
    }

    @JavascriptInterface
    public void onEditorBlur() {
    }

    @JavascriptInterface
    public void onEditorCreate() {
    }

    @JavascriptInterface
    public void onEditorDestroy() {
    }

    @JavascriptInterface
    public void onEditorFocus() {
    }

    @JavascriptInterface
    public void onEditorUpdate(String html) {
        // Keeps the Java-side copy in step with edits made in the page, so getContent and the next
        // reload see the page's latest HTML.
        content = html;
    }

    @JavascriptInterface
    public void onMouseDown(String data) {
    }

    @JavascriptInterface
    public void onMouseUp(String data) {
    }

    @JavascriptInterface
    public void onWordsCount(String json) {
        Debug.d(TAG, "onWordsCount: " + json);

        if (eventBusHolder != null) {
            eventBusHolder.post(new EditorWordsCountEvent(json));
        }
    }

    public void redo() {
        exec("javascript:TipTap.redo()");
    }

    public void setAudio(String src, String name, String ext) {
        final String format = "javascript:TipTap.setAudio(%s, %s, %s)";
        // All three arguments go through jsString, so nulls arrive as 'null' strings.
        exec(String.format(format, jsString(src), jsString(name), jsString(ext)));
    }

    public void setContent(String html) {
        // The field is updated even when the page is not ready. In that case onPageFinished sends
        // it later instead of this method.
        content = html;

        Debug.i(getClass(), new StringBuilder("setContent: ").append(content).toString());

        if (isReady()) {
            pushContent();
        }
    }

    public void setContentPadding(int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        // The integers are appended unquoted in the order left, right, top, bottom. For example,
        // 8, 8, 4, 4 becomes setContentPadding(8, 8, 4, 4).
        exec(new StringBuilder("javascript:TipTap.setContentPadding(")
                .append(paddingLeft).append(", ")
                .append(paddingRight).append(", ")
                .append(paddingTop).append(", ")
                .append(paddingBottom)
                .append(")")
                .toString());
    }

    public void setEventBusHolder(EventBusHolder eventBusHolder) {
        this.eventBusHolder = eventBusHolder;
    }

    public void setFontColor(String color) {
        exec("javascript:TipTap.setFontColor(" + jsString(color) + ")");
    }

    public void setFontFamily(String fontFamily) {
        exec("javascript:TipTap.setFontFamily(" + jsString(fontFamily) + ")");
    }

    public void setFontSize(String size) {
        exec("javascript:TipTap.setFontSize(" + jsString(size) + ")");
    }

    public void setHardBreak() {
        exec("javascript:TipTap.setHardBreak()");
    }

    public void setHorizontalRule() {
        exec("javascript:TipTap.setHorizontalRule()");
    }

    public void setImage(String src, String alt, String title) {
        exec("javascript:TipTap.setOnyxImage(" + jsString(src) + ", " + jsString(alt) + ", " + jsString(title) + ")");
    }

    public void setImage(String src, String alt, String title, Integer width) {
        // width is appended by string concatenation, so 300 gives "..., 300)" and a null Integer
        // gives the JavaScript literal null.
        exec("javascript:TipTap.setOnyxImage(" + jsString(src) + ", " + jsString(alt) + ", " + jsString(title) + ", " + width + ")");
    }

    public void setImage(String src, String alt, String title, Integer width, Integer height) {
        exec("javascript:TipTap.setOnyxImage(" + jsString(src) + ", " + jsString(alt) + ", " + jsString(title) + ", " + width + ", " + height + ")");
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLetterSpacing(String letterSpacing) {
        exec("javascript:TipTap.setLetterSpacing(" + jsString(letterSpacing) + ")");
    }

    public void setLineHeight(String lineHeight) {
        exec("javascript:TipTap.setLineHeight(" + jsString(lineHeight) + ")");
    }

    /**
     * Only records one value used for every side at the next onPageFinished. It returns this so
     * calls can be chained.
     */
    public TipTapEditor setPadding(int px) {
        this.padding = px;

        return this;
    }

    public void setParagraph() {
        exec("javascript:TipTap.setParagraph()");
    }

    public void setTextAlign(String textAlign) {
        exec("javascript:TipTap.setTextAlign(" + jsString(textAlign) + ")");
    }

    public void toggleBlockquote() {
        exec("javascript:TipTap.toggleBlockquote()");
    }

    public void toggleBold() {
        exec("javascript:TipTap.toggleBold()");
    }

    public void toggleBulletList() {
        exec("javascript:TipTap.toggleBulletList()");
    }

    public void toggleCode() {
        exec("javascript:TipTap.toggleCode()");
    }

    public void toggleCodeBlock() {
        exec("javascript:TipTap.toggleCodeBlock()");
    }

    public void toggleHeading1() {
        // The numeric argument is the heading level. The six toggleHeading methods pass 1 through
        // 6.
        exec("javascript:TipTap.toggleHeading(1)");
    }

    public void toggleHeading2() {
        exec("javascript:TipTap.toggleHeading(2)");
    }

    public void toggleHeading3() {
        exec("javascript:TipTap.toggleHeading(3)");
    }

    public void toggleHeading4() {
        exec("javascript:TipTap.toggleHeading(4)");
    }

    public void toggleHeading5() {
        exec("javascript:TipTap.toggleHeading(5)");
    }

    public void toggleHeading6() {
        exec("javascript:TipTap.toggleHeading(6)");
    }

    public void toggleHighlight() {
        exec("javascript:TipTap.toggleHighlight()");
    }

    public void toggleItalic() {
        exec("javascript:TipTap.toggleItalic()");
    }

    public void toggleOrderedList() {
        exec("javascript:TipTap.toggleOrderedList()");
    }

    public void toggleStrike() {
        exec("javascript:TipTap.toggleStrike()");
    }

    public void toggleTaskList() {
        exec("javascript:TipTap.toggleTaskList()");
    }

    public void toggleUnderline() {
        exec("javascript:TipTap.toggleUnderline()");
    }

    public void undo() {
        exec("javascript:TipTap.undo()");
    }

    public void unsetAllMarks() {
        exec("javascript:TipTap.unsetAllMarks()");
    }

    public void unsetFontColor() {
        exec("javascript:TipTap.unsetFontColor()");
    }

    public void unsetFontFamily() {
        exec("javascript:TipTap.unsetFontFamily()");
    }

    public void unsetFontSize() {
        exec("javascript:TipTap.unsetFontSize()");
    }

    public void unsetLetterSpacing() {
        exec("javascript:TipTap.unsetLetterSpacing()");
    }

    public void unsetLineHeight() {
        exec("javascript:TipTap.unsetLineHeight()");
    }

    public void wordsCount() {
        exec("javascript:TipTap.wordsCount()");
    }

    public class EditorWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // ready becomes true only when the finished URL equals CONTENT_URL, ignoring case. A
            // finished load of any other URL sets it back to false.
            ready = url.equalsIgnoreCase(CONTENT_URL);
            // Padding goes before the content, and both are sent on every finished load regardless
            // of ready; content only when one is stored.
            setContentPadding(padding, padding, padding, padding);
            if (content != null) {
                pushContent();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Logs the percent-decoded URL and keeps WebView's default handling. This
            // WebResourceRequest overload is only called on API 24 and above.
            Log.d(TAG, "shouldOverrideUrlLoading: " + Uri.decode(request.getUrl().toString()));
            return super.shouldOverrideUrlLoading(view, request);
        }
    }
}
