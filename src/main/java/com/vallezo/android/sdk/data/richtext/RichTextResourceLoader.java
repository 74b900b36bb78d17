package com.vallezo.android.sdk.data.richtext;

/**
 * Reads and writes the content of a rich text resource file for one header version.
 */
public interface RichTextResourceLoader {

    void parse(RichTextResource resource) throws Exception;

    void save(RichTextResource resource) throws Exception;
}
