/*
 * Static view helpers that extend a base ViewUtils, with no shared state beyond one delay
 * constant. Data-binding adapters skip null views before setting selected, activated or typeface
 * state. Other helpers enable a view tree recursively, find a menu item by inflating a menu into a
 * fresh MenuBuilder, add clickable underlined spans, route the IME search action to an RxJava
 * Consumer, and show the soft keyboard after a delay. For WebViews, localStorage writes are built
 * as scripts whose strings pass through escapeJsString and run through applyJS; createDrawable
 * builds a tinted state-list drawable.
 */
package com.vallezo.android.sdk.base.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.BindingAdapter;

import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.CompatibilityUtil;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ViewUtils extends com.vallezo.android.sdk.utils.ViewUtils {
    /**
     * Delay in milliseconds used by the one-argument showImplicitInputKeyboard before it requests
     * focus and shows the keyboard.
     */
    public static final int SHOW_INPUT_METHOD_DELAY = 200;

    @BindingAdapter("selected")
    public static void setSelected(final View view, boolean selected) {
        if (view == null) {
            return;
        }
        view.setSelected(selected);
    }

    @BindingAdapter("activated")
    public static void setActivated(final View view, boolean activated) {
        if (view == null) {
            return;
        }
        view.setActivated(activated);
    }

    @BindingAdapter("textStyle")
    public static void setTextStyle(final TextView view, int styleType) {
        if (view == null) {
            return;
        }
        view.setTypeface(Typeface.defaultFromStyle(styleType));
    }

    /**
     * Recurses depth-first: each direct child is enabled or disabled, and child groups are walked
     * in turn, but the root group itself keeps its own enabled state; a null root throws.
     */
    public static void enableAllView(final ViewGroup view, boolean enableFlag) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            child.setEnabled(enableFlag);
            if (child instanceof ViewGroup) {
                enableAllView((ViewGroup) child, enableFlag);
            }
        }
    }

    @SuppressLint("RestrictedApi")
    @Nullable
    public static MenuItem getMenuItem(Activity activity, int menuId, int itemId) {
        // The menu is inflated into a new local MenuBuilder, so the returned item is not the one
        // shown in the activity's own menu. Only visible items are searched, so a hidden item with
        // the matching id yields null.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.getMenuInflater().inflate(menuId, menu);
        List<MenuItemImpl> items = menu.getVisibleItems();
        for (MenuItemImpl item : items) {
            if (item.getItemId() == itemId) {
                return item;
            }
        }
        return null;
    }

    public static void setSoftInputMode(Window window, int softInputMode) {
        window.setSoftInputMode(softInputMode);
    }

    /**
     * Only the first occurrence of span becomes clickable; if it is absent the text is shown
     * unchanged. For text "Read the Terms" and span "Terms", start is 9 and the span covers 9 up
     * to 14, exclusive.
     */
    public static SpannableString setTextViewClick(TextView textView, SpannableString spannableString, String span, int textColorRes, View.OnClickListener onClickListener) {
        // LinkMovementMethod is what delivers taps to the ClickableSpan; the transparent highlight
        // hides the press colour.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
        int start = spannableString.toString().indexOf(span);
        if (start < 0) {
            textView.setText(spannableString);
            return spannableString;
        }
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (onClickListener != null) {
                    onClickListener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The colour is resolved from the resource id on each draw; Resources.getColor
                // with a Theme argument needs API 23.
                ds.setColor(ResManager.getResources().getColor(textColorRes, null));
                ds.setUnderlineText(true);
            }
        };
        spannableString = SpannableStringUtils.setClickSpan(spannableString, start, start + span.length(), clickSpan);
        textView.setText(spannableString);
        return spannableString;
    }

    public static void setOnEditorAction(final EditText editText, final Consumer<String> consumer) {
        // Only the search action is consumed by returning true; other actions return false so
        // their default handling still runs. The text is read when the action fires, not when the
        // listener is set.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                RxUtils.acceptItemSafety(consumer, StringUtils.safelyGetStr(editText.getText()));
                return true;
            }
            return false;
        });
    }

    public static void showImplicitInputKeyboard(final View inputView) {
        showImplicitInputKeyboard(inputView, SHOW_INPUT_METHOD_DELAY);
    }

    public static void showImplicitInputKeyboard(final View inputView, int delayMillis) {
        // Focus and keyboard run later on the view's message queue; SHOW_IMPLICIT only asks for
        // the keyboard, so the system may not show it.
        inputView.postDelayed(() -> {
            inputView.requestFocus();
            InputMethodManager imm = (InputMethodManager) inputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
            }
        }, delayMillis);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void initDefaultWebViewSetting(WebView webView) {
        // This static switch affects every WebView in the process, not just this one, and follows
        // the SDK debug flag.
        WebView.setWebContentsDebuggingEnabled(Debug.getDebug());
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // A wide viewport with overview mode lays pages out at their viewport width and zooms them
        // out to fit the screen.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDisplayZoomControls(false); // 禁用缩放控制
        webSetting.setSupportZoom(true);  // 支持缩放
        webSetting.setBuiltInZoomControls(true); // 启用内置缩放控件
        webSetting.setAllowFileAccess(true);  //设置可以访问文件
        webSetting.setDefaultTextEncodingName("utf-8"); //设置编码格式
        webSetting.setDomStorageEnabled(true);  //开启 DOM storage API 功能
        webSetting.setAppCacheEnabled(true); //开启 application Cache 功能
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true); // 默认是 false. 是否允许 JS 打开新的窗口
        webSetting.setSaveFormData(true); //保存表单数据
        webSetting.setUseWideViewPort(true);
    }

    public static void saveToLocalStorageItems(final WebView webView, Map<String, Object> map) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Each entry becomes its own setItem script with key and value in single-quoted
            // literals. String.valueOf turns a null value into the text "null". For example, key
            // a'b with value 1 gives localStorage.setItem('a\'b','1');.
            applyJS(webView, new StringBuilder("localStorage.setItem('").append(escapeJsString(entry.getKey()))
                    .append("','").append(escapeJsString(entry.getValue())).append("');").toString());
        }
    }

    public static void removeLocalStorageItems(final WebView webView, Set<String> keys) {
        for (String key : keys) {
            // One removeItem script is run per key, with each key escaped the same way as in
            // saveToLocalStorageItems.
            applyJS(webView, "localStorage.removeItem('" + escapeJsString(key) + "');");
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJsString(Object value) {
        // Backslashes are replaced first so the ones added for quotes and line breaks are not
        // doubled again; it's\ becomes it\'s\\.
        return String.valueOf(value)
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    public static void applyJS(WebView webView, String js) {
        // When the check passes for KITKAT, the script runs through evaluateJavascript with no
        // result callback and a "window." prefix. Otherwise it loads as a javascript: URL without
        // the prefix.
        if (CompatibilityUtil.apiLevelCheck(Build.VERSION_CODES.KITKAT)) {
            webView.evaluateJavascript("window." + js, null);
        } else {
            webView.loadUrl("javascript:" + js);
        }
    }

    public static Drawable createDrawable(Context context, int drawableId, int[] colors, int[][] states) {
        // The drawable is registered for every state, copied from the StateListDrawable's constant
        // state, then wrapped and mutated so the tint touches only this copy. ColorStateList pairs
        // colors and states by index and takes the first match. With states {{state_checked},{}}
        // and colors {red, gray}, checked is red and anything else gray, since the empty set
        // matches all.
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        drawable = DrawableCompat.wrap(drawable);
        ColorStateList colorStateList = new ColorStateList(states, colors);
        StateListDrawable checkableDrawable = new StateListDrawable();
        for (int[] itemState : states) {
            checkableDrawable.addState(itemState, drawable);
        }
        Drawable.ConstantState constantState = checkableDrawable.getConstantState();
        Drawable target = constantState != null ? constantState.newDrawable() : drawable;
        target = DrawableCompat.wrap(target).mutate();
        DrawableCompat.setTintList(target, colorStateList);
        return target;
    }
}
