/*
 * Names of the rich text node types. The names are all lower case, so name() returns them as
 * written, for example bulletlist.
 */
package com.vallezo.android.sdk.base.data.richtext;

public enum RichTextNode {
    blockquote,
    bulletlist,
    codeblock,
    document,
    emoji,
    hardbreak,
    hashtag,
    heading,
    horizontalrule,
    image,
    listitem,
    mention,
    orderedlist,
    paragraph,
    table,
    tablerow,
    tablecell,
    tasklist,
    taskitem,
    text
}
