/*
 * Creates and extracts ZIP archives in two ways: java.util.zip streams for plain compress and
 * decompress, and the zip4j library for password-protected archives. compress walks each input
 * recursively through addFileToZip into one ZipOutputStream, while decompress and decompressV2
 * read entries in archive order and pass entry names through entryTargetPath, which rejects names
 * resolving outside the destination, before writing. The zip4j writers share one setup of deflate
 * at normal level, adding standard encryption only for a non-blank password. unZip reports failure
 * as a zip4j error code, and zipFolder and the ZipFile overload of zipFiles as null. readEntryData
 * and readEntryString load a single entry of a java.util.zip.ZipFile into memory.
 */
package com.vallezo.android.sdk.utils;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

/**
 * put files into zip files
 */

public class ZipUtils {
    /**
     * Chunk size for every copy loop here and the read buffer size in addFileToZip.
     */
    private static final int BUFFER_SIZE = 2048;

    /**
     * Follows the cause chain while each cause is also a ZipException distinct from the current
     * one, returning the deepest. For example, A caused by B caused by an IOException yields B, so
     * unZip reports B's code.
     */
    private static ZipException findRootZipException(@NonNull ZipException e) {
        if (e.getCause() instanceof ZipException) {
            if (e != e.getCause()) {
                return findRootZipException((ZipException) e.getCause());
            }
        }
        return e;
    }

    /**
     * Returns destDir + entryName unchanged, but first checks its canonical form against a base
     * directory. With destDir "/data/out/" and entry "a/b.txt" the base is /data/out and the
     * target /data/out/a/b.txt passes, while "../x" resolves to /data/x and throws. Without a
     * trailing separator the name is appended directly, so the parent of destDir is the bound. An
     * empty destDir uses the working directory.
     */
    private static String entryTargetPath(String destDir, String entryName) throws IOException {
        File base;
        if (destDir.isEmpty()) {
            base = new File(".");
        } else if (destDir.endsWith("/") || destDir.endsWith(File.separator)) {
            base = new File(destDir);
        } else {
            base = new File(destDir).getAbsoluteFile().getParentFile();
        }
        String basePath = base.getCanonicalPath();
        String targetPath = new File(destDir + entryName).getCanonicalPath();
        // The separator is appended before the prefix test so a sibling such as /data/output does
        // not pass for base /data/out.
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath.endsWith(File.separator)
                ? basePath : basePath + File.separator)) {
            throw new IOException("Zip entry outside of target directory: " + entryName);
        }
        return destDir + entryName;
    }

    private static void createDirectory(String parentDir, String subDir) {
        File dir = new File(parentDir + subDir);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
    }

    /**
     * Entry names are built from the parent entry name plus File.separator. Zipping a folder
     * "logs" holding "a.txt" gives "logs/" and then "logs" + separator + "a.txt".
     */
    private static void addFileToZip(ZipOutputStream zip,
                                     File file,
                                     String fileParent) throws Exception {
        String zipFileName;
        if (fileParent.length() == 0) {
            zipFileName = file.getName();
        } else {
            zipFileName = fileParent + File.separator + file.getName();
        }
        if (file.isDirectory()) {
            // The trailing "/" marks the entry as a directory, then each child is added
            // recursively under this name.
            zip.putNextEntry(new ZipEntry(zipFileName + "/"));
            File[] files = file.listFiles();
            for (File f : files) {
                addFileToZip(zip, f, zipFileName);
            }
        } else {
            InputStream is = null;
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                int flen = 0;
                zip.putNextEntry(new ZipEntry(zipFileName));
                is = new BufferedInputStream(new FileInputStream(file), BUFFER_SIZE);
                while ((flen = is.read(buffer, 0, BUFFER_SIZE)) != -1) {
                    zip.write(buffer, 0, flen);
                }
                // Finishes the current entry before the next putNextEntry starts another one.
                zip.flush();
                zip.closeEntry();
            } catch (Exception e) {
                throw e;
            } finally {
                FileUtils.closeQuietly(is);
            }
        }
    }

    /**
     * Returns true only when every input was added without an exception. Any failure is logged and
     * gives false.
     */
    public static boolean compress(File[] inputFiles, File zip) {
        ZipOutputStream zipOut = null;
        boolean done = false;
        try {
            zipOut = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zip)));
            for (File file : inputFiles) {
                Log.i("Zip-Compress", "Adding: " + file);
                addFileToZip(zipOut, file, "");
            }
            done = true;
        } catch (Exception e) {
            Log.e("zip Compress", "fail", e);
        } finally {
            // Closing the stream in finally also writes the archive's central directory, on
            // success and on failure alike.
            FileUtils.closeQuietly(zipOut);
        }
        return done;
    }

    /**
     * Returns false on the first exception, leaving entries already written in place.
     */
    public static boolean decompress(String inputFile, String destDir) {
        try {
            ZipInputStream zipinputstream = new ZipInputStream(new FileInputStream(inputFile));
            byte[] buf = new byte[BUFFER_SIZE];
            int len;
            ZipEntry zipentry;
            while ((zipentry = zipinputstream.getNextEntry()) != null) {
                Log.i("Decompress", "Unzipping:" + zipentry.getName());
                if (zipentry.isDirectory()) {
                    String name = zipentry.getName();
                    // The returned path is unused; the call is made so that a directory entry
                    // pointing outside destDir throws before createDirectory runs.
                    entryTargetPath(destDir, name);
                    createDirectory(destDir, name);
                    continue;
                }
                String targetPath = entryTargetPath(destDir, zipentry.getName());
                // Called with the checked path before the output stream is opened on it.
                FileUtils.ensureFileExists(targetPath);
                FileOutputStream fileoutputstream = new FileOutputStream(targetPath);
                // read returns -1 at the end of the current entry, not the end of the archive, so
                // each file gets only its own bytes.
                while ((len = zipinputstream.read(buf, 0, BUFFER_SIZE)) != -1) {
                    fileoutputstream.write(buf, 0, len);
                }
                zipinputstream.closeEntry();
                fileoutputstream.close();
            }
            zipinputstream.close();
        } catch (Exception e) {
            Log.e("zip Decompress", "fail", e);
            return false;
        }
        return true;
    }

    /**
     * Extracts only the file entries; directory entries are skipped.
     */
    public static boolean decompressV2(String inputFile, String destDir) {
        // Delegates with a null list, so no entry names are collected.
        return decompressV2(inputFile, destDir, null);
    }

    /**
     * read ZIP archive entries to byte array, null when the entry is missing
     * or cannot be read.
     */
    public static byte[] readEntryData(ZipFile zipFile, String entryName)  {
        ZipEntry entry = zipFile.getEntry(entryName);
        if (entry == null) {
            return null;
        }
        // Both streams are closed by try-with-resources, including when the copy throws.
        try (InputStream in = zipFile.getInputStream(entry)) {
            try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return out.toByteArray();
            }
        } catch (Throwable err) {
            Debug.w(err);
            return null;
        }
    }

    /**
     * String version of the result from `readEntryData`, null when missing or empty.
     */
    public static String readEntryString(ZipFile zipFile, String entryName) throws IOException {
        byte[] data = readEntryData(zipFile, entryName);
        // An entry that exists but has zero bytes is treated the same as a missing one.
        if (data == null || data.length == 0) {
            return null;
        }
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Returns 0 on success, otherwise the code of the deepest ZipException in the cause chain. The
     * password is applied only when the archive is encrypted and the password is not blank.
     */
    public static int unZip(File zipFile, String destDir, String password) {
        try {
            net.lingala.zip4j.core.ZipFile zip = new net.lingala.zip4j.core.ZipFile(zipFile);
            if (zip.isEncrypted() && StringUtils.isNotBlank(password)) {
                zip.setPassword(password);
            }
            zip.extractAll(destDir);
            return 0;
        } catch (ZipException e) {
            int ret = findRootZipException(e).getCode();
            e.printStackTrace();
            return ret;
        }
    }

    /**
     * Opens or creates the zip4j archive at the path and delegates, so any ZipException from that
     * constructor is thrown to the caller.
     */
    public static File zipFiles(File[] inputFiles, String zipFilePath, String password) throws ZipException {
        net.lingala.zip4j.core.ZipFile zipFile = new net.lingala.zip4j.core.ZipFile(zipFilePath);
        return zipFiles(inputFiles, zipFile, password);
    }

    /**
     * Returns null when the folder does not exist or zip4j fails, otherwise the archive file.
     */
    public static File zipFolder(File folder, String zipFilePath, String password) {
        if (!folder.exists()) {
            return null;
        }
        ZipParameters zipParameters = new ZipParameters();
        zipParameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        zipParameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
        if (StringUtils.isNotBlank(password)) {
            zipParameters.setEncryptFiles(true);
            zipParameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
            zipParameters.setPassword(password);
        }

        try {
            net.lingala.zip4j.core.ZipFile zipFile = new net.lingala.zip4j.core.ZipFile(zipFilePath);
            zipFile.addFolder(folder, zipParameters);
            return zipFile.getFile();
        } catch (ZipException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Like decompress, but directory entries are skipped, and when fileNameList is non-null each
     * extracted entry name is appended to it in archive order.
     */
    public static boolean decompressV2( String inputFile, String destDir, List<String> fileNameList) {
        try {
            ZipInputStream zipinputstream = new ZipInputStream(new FileInputStream(inputFile));
            byte[] buf = new byte[BUFFER_SIZE];
            int len;
            ZipEntry zipentry;
            while ((zipentry = zipinputstream.getNextEntry()) != null) {
                Log.i("Decompress", "Unzipping:" + zipentry.getName());

                if (zipentry.isDirectory()) {
                    // directory entries are skipped
                } else {
                    String targetPath = entryTargetPath(destDir, zipentry.getName());
                    // The name is added only after entryTargetPath accepts it, so rejected entries
                    // never reach the list.
                    if (fileNameList != null) {
                        fileNameList.add(zipentry.getName());
                    }
                    FileUtils.ensureFileExists(targetPath);
                    FileOutputStream fileoutputstream = new FileOutputStream(targetPath);
                    while ((len = zipinputstream.read(buf, 0, BUFFER_SIZE)) != -1) {
                        fileoutputstream.write(buf, 0, len);
                    }
                    zipinputstream.closeEntry();
                    fileoutputstream.close();
                }

            }
            zipinputstream.close();
        } catch (Exception e) {
            Log.e("zip Decompress", "fail", e);
            return false;
        }
        return true;
    }

    /**
     * Returns null for a null or empty input array and on any ZipException. Null elements are
     * skipped, folders go through addFolder and files through addFile, all with the same
     * parameters.
     */
    public static File zipFiles(File[] inputFiles, net.lingala.zip4j.core.ZipFile zipFile, String password) {
        if (inputFiles == null || inputFiles.length == 0) {
            return null;
        }
        ZipParameters zipParameters = new ZipParameters();
        zipParameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        zipParameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
        if (StringUtils.isNotBlank(password)) {
            zipParameters.setEncryptFiles(true);
            zipParameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
            zipParameters.setPassword(password);
        }

        try {
            for (File file : inputFiles) {
                if (file != null) {
                    if (file.isDirectory()) {
                        zipFile.addFolder(file, zipParameters);
                    } else {
                        zipFile.addFile(file, zipParameters);
                    }
                }
            }
            return zipFile.getFile();
        } catch (ZipException e) {
            e.printStackTrace();
            return null;
        }
    }
}
