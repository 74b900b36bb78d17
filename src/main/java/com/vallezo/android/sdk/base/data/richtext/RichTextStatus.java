/*
 * Active marks and nodes of rich text, each with optional attributes.
 */
package com.vallezo.android.sdk.base.data.richtext;

import java.util.List;

public class RichTextStatus {

    public static class Mark {
        public RichTextMark name;
        public Attrs attrs;
    }

    public static class Node {
        public RichTextNode name;
        public Attrs attrs;
    }

    /**
     * Mark and Node share this class.
     */
    public static class Attrs {
        public String fontFamily;
        public String fontSize;
        public String fontColor;
        public String letterSpacing;
        public String lineHeight;
        /**
         * Defaults to 0 when unset, while the String fields default to null.
         */
        public int level;
        public String textAlign;
    }

    public List<Mark> marks;
    public List<Node> nodes;
}
