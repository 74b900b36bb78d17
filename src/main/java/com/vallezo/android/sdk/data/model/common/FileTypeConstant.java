/*
 * Collects extension strings as constants and groups them into image, video and music arrays and a
 * default file-type set. The three array getters build a new array on every call, so callers may
 * modify what they get. getDefaultFilesType lazily fills one static LinkedHashSet, with fixed
 * document, archive and package entries first and then the image, music and video arrays appended
 * through addTypes, and returns that same instance on every later call. Because it is a
 * LinkedHashSet, iteration follows insertion order and each string appears only once.
 */
package com.vallezo.android.sdk.data.model.common;

import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class FileTypeConstant {
    public static final String TXT = "txt";
    public static final String EPUB = "epub";
    public static final String MOBI = "mobi";
    public static final String FB2 = "fb2";
    public static final String PDF = "pdf";
    public static final String DOC = "doc";
    public static final String DOCX = "docx";
    public static final String XLS = "xls";
    public static final String XLSX = "xlsx";
    public static final String PPT = "ppt";
    public static final String PPTX = "pptx";
    public static final String HTM = "htm";
    public static final String HTML = "html";
    public static final String JPG = "jpg";
    public static final String JPEG = "jpeg";
    public static final String PNG = "png";
    public static final String ICO = "ico";
    public static final String BMP = "bmp";
    public static final String GIF = "gif";
    public static final String CHM = "chm";
    public static final String DJVU = "djvu";
    public static final String RTF = "rtf";
    public static final String TIFF = "tiff";
    public static final String CBZ = "cbz";
    public static final String CBR = "cbr";
    /**
     * Unlike most constants this value is uppercase; set lookups are case-sensitive, so "3gp" does
     * not match the entry that getVideoFileTypes contributes.
     */
    public static final String _3GP = "3GP";
    public static final String AVI = "avi";
    public static final String MP3 = "mp3";
    public static final String WAV = "wav";
    public static final String MP4 = "mp4";
    public static final String WMA = "wma";
    public static final String WMV = "wmv";
    public static final String RAR = "rar";
    public static final String ZIP = "zip";
    public static final String PRC = "prc";
    public static final String PDB = "pdb";
    /**
     * Stored with its capitals, so exact-match lookups need "DeDao" and not "dedao".
     */
    public static final String DEDAO = "DeDao";
    public static final String JEB = "jeb";
    public static final String APK = "apk";
    public static final String EBA3 = "eba3";
    public static final String EBAML = "ebaml";
    public static final String ACSM = "acsm";
    public static final String PPS = "pps";
    public static final String POT = "pot";
    public static final String PPA = "ppa";
    public static final String PPSM = "ppsm";
    public static final String PPTM = "pptm";
    public static final String POTM = "potm";
    public static final String PPAM = "ppam";
    public static final String POTX = "potx";
    public static final String PPSX = "ppsx";
    /**
     * These view and cover names are not added to any set or array built in this class.
     */
    public static final String DIRECTORY_LIST = "directory_list";
    public static final String DIRECTORY_GRID = "directory_grid";
    public static final String SHORTCUT_LIST = "shortcut_list";
    public static final String SHORTCUT_GRID = "shortcut_grid";
    public static final String FILE_COVER = "filecover";
    public static final String FOLDER_COVER = "foldercover";
    public static final String GOTO_UP = "goup";
    public static final String MPEG = "mpeg";
    public static final String RM = "rm";
    public static final String FLV = "flv";
    public static final String TTF = "ttf";
    public static final String MOV = "mov";
    public static final String SVG = "svg";
    public static final String TIF = "tif";
    public static final String RMVB = "rmvb";

    /**
     * Null until the first getDefaultFilesType call, then shared by every caller.
     */
    private static Set<String> defaultFilesType;

    /**
     * Wraps the array as a list and hands it to CollectionUtils.safeAddAll, which does the actual
     * insertion into set.
     */
    private static void addTypes(Set<String> set, String [] types) {
        CollectionUtils.safeAddAll(set, Arrays.asList(types));
    }

    /**
     * A fresh array per call; both tif and tiff are listed, so either spelling counts as an image.
     */
    public static String[] getImageFileTypes() {
        return new String[]{BMP, JPG, JPEG, GIF, PNG, ICO, SVG, TIF, TIFF};
    }

    public static String[] getVideoFileTypes() {
        return new String[]{MOV, MP4, AVI, WMV, RM, RMVB, _3GP, FLV, MPEG};
    }

    public static String[] getMusicFileTypes() {
        return new String[]{MP3, WMA, WAV};
    }

    public static Set<String> getDefaultFilesType() {
        // Runs only once; after the set exists, later calls return it without re-adding entries.
        if (defaultFilesType == null) {
            defaultFilesType = new LinkedHashSet<>();
            defaultFilesType.add(ACSM);
            defaultFilesType.add(APK);
            defaultFilesType.add(CBZ);
            defaultFilesType.add(CBR);
            defaultFilesType.add(CHM);
            defaultFilesType.add(DJVU);
            defaultFilesType.add(DOC);
            defaultFilesType.add(DOCX);
            defaultFilesType.add(EBA3);
            defaultFilesType.add(EBAML);
            defaultFilesType.add(EPUB);
            defaultFilesType.add(FB2);
            defaultFilesType.add(HTM);
            defaultFilesType.add(HTML);
            defaultFilesType.add(MOBI);
            defaultFilesType.add(PDB);
            defaultFilesType.add(PDF);
            defaultFilesType.add(PPT);
            defaultFilesType.add(PPS);
            defaultFilesType.add(POT);
            defaultFilesType.add(PPA);
            defaultFilesType.add(PPTX);
            defaultFilesType.add(PPSX);
            defaultFilesType.add(PPTM);
            defaultFilesType.add(PPSM);
            defaultFilesType.add(POTM);
            defaultFilesType.add(POTX);
            defaultFilesType.add(PPAM);
            defaultFilesType.add(PRC);
            defaultFilesType.add(RAR);
            defaultFilesType.add(RTF);
            // TIFF goes in here among the documents, before txt; when getImageFileTypes supplies
            // tiff again later, the LinkedHashSet still holds it only once.
            defaultFilesType.add(TIFF);
            defaultFilesType.add(TXT);
            defaultFilesType.add(XLS);
            defaultFilesType.add(XLSX);
            defaultFilesType.add(ZIP);
            defaultFilesType.add(JEB);
            // Image, music and video extensions follow the fixed entries, in the order of these
            // three calls.
            addTypes(defaultFilesType, getImageFileTypes());
            addTypes(defaultFilesType, getMusicFileTypes());
            addTypes(defaultFilesType, getVideoFileTypes());
        }
        return defaultFilesType;
    }
}
