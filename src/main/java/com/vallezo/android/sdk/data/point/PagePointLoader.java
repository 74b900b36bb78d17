package com.vallezo.android.sdk.data.point;

import com.vallezo.android.sdk.data.note.TouchPoint;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The point files of one page. Each save writes one file, named by PointDocumentUtils from the page
 * id and the revision, holding the shapes saved at that revision: per shape its unique id, the
 * point count and each point's x, y, pressure, size (floats) and timestamp (long), big-endian.
 * Loading reads every file of the page, oldest first, so a later revision of a shape wins.
 */
public class PagePointLoader {

    private static final int FORMAT_VERSION = 1;

    private final String pageUniqueId;
    private final String dirPath;

    public PagePointLoader(String pageUniqueId, String dirPath) {
        this.pageUniqueId = pageUniqueId;
        this.dirPath = dirPath;
    }

    public String getDirPath() {
        return dirPath;
    }

    /**
     * Shapes by unique id, in the order they were first saved. Empty without a dir; a damaged file
     * gives the shapes read before the damage.
     */
    public LinkedHashMap<String, ShapeRepo> loadShapePointList() {
        LinkedHashMap<String, ShapeRepo> result = new LinkedHashMap<>();
        if (dirPath == null) {
            return result;
        }
        File[] files = new File(dirPath).listFiles(file -> file.isFile()
                && PointDocumentUtils.parseRevisionPageId(file.getName()) != null);
        if (files == null) {
            return result;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).thenComparing(File::getName));
        for (File file : files) {
            readFile(file, result);
        }
        return result;
    }

    private static void readFile(File file, Map<String, ShapeRepo> result) {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            if (in.readInt() != FORMAT_VERSION) {
                return;
            }
            while (true) {
                String shapeUniqueId;
                try {
                    shapeUniqueId = in.readUTF();
                } catch (EOFException e) {
                    return;
                }
                int count = in.readInt();
                List<TouchPoint> points = new ArrayList<>(Math.max(0, count));
                for (int i = 0; i < count; i++) {
                    points.add(new TouchPoint(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readLong()));
                }
                result.put(shapeUniqueId, new ShapeRepo().setShapeUniqueId(shapeUniqueId).setTinyPointList(points));
            }
        } catch (IOException e) {
            // keeps what was read before the damage
        }
    }

    /**
     * Writes the shapes as the page's file for this revision; nothing is written for no shapes.
     * Returns the file, or null when nothing was written.
     */
    public File saveShapePointList(Collection<ShapeRepo> shapeRepos, String revisionId) {
        if (dirPath == null || shapeRepos == null || shapeRepos.isEmpty()) {
            return null;
        }
        File dir = new File(dirPath);
        dir.mkdirs();
        File file = new File(dir, PointDocumentUtils.getPointFileName(pageUniqueId, revisionId));
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            out.writeInt(FORMAT_VERSION);
            for (ShapeRepo repo : shapeRepos) {
                out.writeUTF(repo.getShapeUniqueId());
                List<TouchPoint> points = repo.getTinyPointList();
                out.writeInt(points.size());
                for (TouchPoint point : points) {
                    out.writeFloat(point.x);
                    out.writeFloat(point.y);
                    out.writeFloat(point.pressure);
                    out.writeFloat(point.size);
                    out.writeLong(point.timestamp);
                }
            }
        } catch (IOException e) {
            file.delete();
            return null;
        }
        return file;
    }
}
