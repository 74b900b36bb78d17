package com.vallezo.android.sdk.utils;

import com.vallezo.android.sdk.data.ResourceDocumentArgs;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Where a document's resource lists (protobuf files) live and how they are named:
 * "&lt;revision id&gt;#&lt;created at ms&gt;" under &lt;document dir&gt;/resource/pb, so revision and time can be
 * read back from the name. The same name is used in object storage.
 */
public class ResourceDocumentUtils {

    private static final String SEPARATOR = "#";

    public static String newRevisionId() {
        return UUIDUtils.randomUUID();
    }

    public static long currentTimestamp() {
        return System.currentTimeMillis();
    }

    public static String getResourceFileName(ResourceDocumentArgs args) {
        return args.getRevisionId() + SEPARATOR + args.getCreateAt();
    }

    /**
     * Revision and creation time from a file name, or null for a name of another form.
     */
    public static ResourceDocumentArgs parseInfo(String fileName) {
        if (fileName == null) {
            return null;
        }
        String[] parts = fileName.split(SEPARATOR, -1);
        if (parts.length != 2 || parts[0].isEmpty()) {
            return null;
        }
        try {
            return new ResourceDocumentArgs().setRevisionId(parts[0]).setCreateAt(Long.parseLong(parts[1]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String resourcePbDirPath(String documentId) {
        return ShapeDocumentUtils.documentDirPath(documentId) + File.separator + "resource" + File.separator + "pb";
    }

    public static String resourcePbFilePath(ResourceDocumentArgs args) {
        return resourcePbDirPath(args.getDocumentId()) + File.separator + getResourceFileName(args);
    }

    /**
     * The names of the document's resource list files, in name order.
     */
    public static Set<String> docResourceFilePbNameList(String documentId) {
        Set<String> names = new LinkedHashSet<>();
        for (File file : FileUtils.listAllFiles(resourcePbDirPath(documentId), null)) {
            if (file.isFile()) {
                names.add(file.getName());
            }
        }
        return names;
    }

    /**
     * The document's resource lists, oldest first, each with its document id set; names of
     * another form are skipped.
     */
    public static List<ResourceDocumentArgs> docResourceArgsList(String documentId) {
        List<ResourceDocumentArgs> list = new ArrayList<>();
        for (String name : docResourceFilePbNameList(documentId)) {
            ResourceDocumentArgs args = parseInfo(name);
            if (args != null) {
                list.add(args.setDocumentId(documentId));
            }
        }
        list.sort((a, b) -> Long.compare(a.getCreateAt(), b.getCreateAt()));
        return list;
    }
}
