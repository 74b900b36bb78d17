/*
 * Stores text in a file as a 4-byte header (magic, then version) followed by a body that a loader
 * chosen by version reads or writes. parse() must read the header first so the version can pick
 * the loader, which then sets the content; save() recreates the file, writes the header from the
 * current fields, then has the loader write the body.
 */
package com.vallezo.android.sdk.data.richtext;

import com.vallezo.android.sdk.data.richtext.v1.RichTextResourceLoaderV1;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class RichTextResource {

    /**
     * Two 2-byte shorts; loaders also use this as the offset where the body starts.
     */
    public static final short RICH_RESOURCE_HEADER_LENGTH = 4;
    public final static short RICH_RESOURCE_VERSION_V1 = 1;

    private short magic = 0;
    private short version = RICH_RESOURCE_VERSION_V1;
    private String filePath;
    private String content;
    private RichTextResourceLoader loader;

    public RichTextResource(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Builds a V1 loader when the version is 1; for any other version it keeps a loader set by an
     * earlier call, and throws only if there is none.
     */
    private RichTextResourceLoader getLoader() {
        if (version == RICH_RESOURCE_VERSION_V1) {
            loader = new RichTextResourceLoaderV1();
        }
        if (loader == null) {
            throw new IllegalArgumentException("error version:" + version);
        }
        return loader;
    }

    // The header holds two shorts: magic, then version.
    private void readHeader() throws Exception {
        try (FileInputStream fileInputStream = new FileInputStream(filePath)) {
            byte[] bytes = FileUtils.readBytes(fileInputStream, 0, RICH_RESOURCE_HEADER_LENGTH);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            magic = dataInputStream.readShort();
            version = dataInputStream.readShort();
        }
    }

    /**
     * Big-endian is ByteBuffer's default order and also what DataInputStream.readShort expects in
     * readHeader, so a saved header reads back unchanged.
     */
    private void writeHeader() throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(filePath, "rw");
             FileChannel channel = file.getChannel()) {
            ByteBuffer mappedByteBuffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, RICH_RESOURCE_HEADER_LENGTH);
            mappedByteBuffer.putShort(magic);
            mappedByteBuffer.putShort(version);
        }
    }

    public String getContent() {
        return content;
    }

    public String getFilePath() {
        return filePath;
    }

    public RichTextResource parse() throws Exception {
        readHeader();
        getLoader().parse(this);
        return this;
    }

    public boolean save() throws Exception {
        if (StringUtils.isNullOrEmpty(content)) {
            return false;
        }
        // Recreating the file drops any older, longer body, since the loader writes only the new
        // content's bytes.
        FileUtils.deleteFile(filePath);
        FileUtils.ensureFileExists(filePath);
        writeHeader();
        getLoader().save(this);
        return true;

    }

    public RichTextResource setContent(String content) {
        this.content = content;
        return this;
    }
}
