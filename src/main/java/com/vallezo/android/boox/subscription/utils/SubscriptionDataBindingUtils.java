/*
 * Data-binding adapters for the "title" and "description" attributes of a Feed. Both return early
 * on a null view or feed and clear the text when there is nothing to show. Content that is not
 * folder text goes through setHtmlText, which strips CDATA markers and img tags with HtmlTextUtils
 * before Html.fromHtml, and falls back to tag-stripped plain text if that throws.
 */
package com.vallezo.android.boox.subscription.utils;

import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

public class SubscriptionDataBindingUtils {

    /**
     * Folders show built-in text with the type and child count, starting with a newline, set as
     * plain text; other feeds show their own description rendered as HTML.
     */
    @BindingAdapter({"description"})
    public static void setFeedDescription(TextView view, Feed feed) {
        if (view == null || feed == null) {
            return;
        }
        String description = feed.description;
        if (feed.isFolderType()) {
            description = new StringBuilder("\n")
                    .append(ResManager.getString(R.string.file_type))
                    .append(ResManager.getString(R.string.folder))
                    .append("\n")
                    .append(ResManager.getString(R.string.child_count))
                    .append(feed.childCount)
                    .toString();
        }

        if (StringUtils.isNullOrEmpty(description)) {
            view.setText("");
            return;
        }

        if (feed.isFolderType()) {
            view.setText(description);
        } else {
            setHtmlText(view, description);
        }
    }

    @BindingAdapter({"title"})
    public static void setFeedTitle(TextView view, Feed feed) {
        if (view == null || feed == null) {
            return;
        }

        if (StringUtils.isNullOrEmpty(feed.title)) {
            view.setText("");
            return;
        }
        setHtmlText(view, feed.title);
    }

    /**
     * Markers are removed only when the CDATA start is present. Image tags are dropped before
     * parsing, so no image placeholders reach the text. On an exception, targetStr may already
     * have been partly cleaned when delHTMLTag reduces it to plain text, and blank results clear
     * the view.
     */
    public static void setHtmlText(@NonNull TextView view, @NonNull String htmlStr) {
        String targetStr = htmlStr;
        try {
            if (targetStr.contains(HtmlTextUtils.CDATA_TAG_START)) {
                targetStr = HtmlTextUtils.delCDataTag(targetStr);
            }
            targetStr = HtmlTextUtils.delImgTag(targetStr);
            view.setText(Html.fromHtml(targetStr));
        } catch (Exception e) {
            String plainText = HtmlTextUtils.delHTMLTag(targetStr);
            if (StringUtils.isNotBlank(plainText)) {
                view.setText(plainText);
            } else {
                view.setText("");
            }
        }
    }
}
