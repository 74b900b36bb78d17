/*
 * Defines font choices for rich text as menu items whose value is a font family string, with six
 * presets gathered in ALL. equals compares only the value strings, so a font built from a stored
 * string matches the preset with the same text.
 */
package com.vallezo.android.boox.note.data.note;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseMenuItem;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

public class RichTextFont extends BaseMenuItem<String> {

    /**
     * Its value is a localized resource string read once when the class loads, rather than a fixed
     * family name.
     */
    public static RichTextFont DEFAULT = new RichTextFont(ResManager.getString(R.string.default_hint));
    public static RichTextFont INTER = new RichTextFont("Inter");
    public static RichTextFont COMIC_SANS = new RichTextFont("Comic Sans MS, Comic Sans");

    public static RichTextFont SERIF = new RichTextFont("serif");
    public static RichTextFont MONOSPACE = new RichTextFont("monospace");

    public static RichTextFont CURSIVE = new RichTextFont("cursive");

    public static RichTextFont[] ALL = new RichTextFont[]{DEFAULT, INTER,
            COMIC_SANS, SERIF, MONOSPACE, CURSIVE};

    public RichTextFont(String value) {
        super(value);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof RichTextFont)) {
            return false;
        }
        RichTextFont another = (RichTextFont) obj;
        return StringUtils.safelyEquals(getValue(), another.getValue());
    }
}
