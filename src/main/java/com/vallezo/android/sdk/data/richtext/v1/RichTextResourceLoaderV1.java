/*
 * Reads and writes a version 1 body, which is the content's raw UTF-8 bytes placed right after the
 * header with no length field. parse maps from the end of the header to the end of the file and
 * decodes it; save maps exactly the encoded byte count after the header and copies the bytes in.
 */
package com.vallezo.android.sdk.data.richtext.v1;

import com.vallezo.android.sdk.data.richtext.RichTextResource;
import com.vallezo.android.sdk.data.richtext.RichTextResourceLoader;
import com.vallezo.android.sdk.utils.FileUtils;

import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

public class RichTextResourceLoaderV1 implements RichTextResourceLoader {

    @Override
    public void parse(RichTextResource resource) throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(resource.getFilePath(), "rw");
             FileChannel channel = file.getChannel()) {
            // The body length is the file size minus the header, so a 10-byte file gives a 6-byte
            // region starting at offset 4.
            MappedByteBuffer mappedByteBuffer = channel.map(FileChannel.MapMode.READ_WRITE,
                    RichTextResource.RICH_RESOURCE_HEADER_LENGTH, FileUtils.getFileSize(resource.getFilePath()) - RichTextResource.RICH_RESOURCE_HEADER_LENGTH);
            String content = StandardCharsets.UTF_8.decode(mappedByteBuffer).toString();
            resource.setContent(content);
        }
    }

    @Override
    public void save(RichTextResource resource) throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(resource.getFilePath(), "rw");
             FileChannel channel = file.getChannel()) {
            // The encoded length, not the character count, sizes the mapping: "héllo" has 5
            // characters but 6 UTF-8 bytes, filling offsets 4 to 9.
            byte[] bytes = resource.getContent().getBytes(StandardCharsets.UTF_8);
            MappedByteBuffer mappedByteBuffer = channel.map(FileChannel.MapMode.READ_WRITE,
                    RichTextResource.RICH_RESOURCE_HEADER_LENGTH, bytes.length);
            mappedByteBuffer.put(bytes);
        }
    }
}
