/*
 * Builds the sets of file extensions treated as books and as library storage files.
 * defaultFileTypes fills one static HashSet on its first call and returns that same instance
 * afterwards, so a caller that adds or removes entries changes what every later caller sees.
 * defaultLibraryStorageFileTypes copies that set into a fresh HashSet and adds png and apk,
 * leaving the shared set untouched.
 */
package com.vallezo.android.sdk.data.model.common;

import java.util.HashSet;
import java.util.Set;

public class BookFileType {

    /**
     * Null until the first defaultFileTypes call; never cleared afterwards.
     */
    private static Set<String> defaultBookFileTypes;

    public static Set<String> defaultFileTypes() {
        // Filled once: after the first call the null check skips every add and the already
        // populated set is returned.
        if (defaultBookFileTypes == null) {
            defaultBookFileTypes = new HashSet<>();
            defaultBookFileTypes.add(FileTypeConstant.EPUB);
            defaultBookFileTypes.add(FileTypeConstant.PDF);
            // Constants and plain literals are mixed; HashSet matching is exact and
            // case-sensitive, so "caj" matches only that lowercase spelling and the entry added
            // through DEDAO keeps its capitals as "DeDao".
            defaultBookFileTypes.add("caj");
            defaultBookFileTypes.add(FileTypeConstant.MOBI);
            defaultBookFileTypes.add(FileTypeConstant.PRC);
            defaultBookFileTypes.add(FileTypeConstant.PDB);
            defaultBookFileTypes.add(FileTypeConstant.RTF);
            defaultBookFileTypes.add(FileTypeConstant.DOC);
            defaultBookFileTypes.add(FileTypeConstant.FB2);
            defaultBookFileTypes.add(FileTypeConstant.TXT);
            defaultBookFileTypes.add(FileTypeConstant.DOCX);
            defaultBookFileTypes.add(FileTypeConstant.CHM);
            defaultBookFileTypes.add(FileTypeConstant.DJVU);
            defaultBookFileTypes.add("azw");
            defaultBookFileTypes.add("azw3");
            defaultBookFileTypes.add(FileTypeConstant.CBR);
            defaultBookFileTypes.add(FileTypeConstant.CBZ);
            defaultBookFileTypes.add(FileTypeConstant.HTML);
            defaultBookFileTypes.add(FileTypeConstant.HTM);
            defaultBookFileTypes.add("xhtml");
            defaultBookFileTypes.add("xml");
            defaultBookFileTypes.add(FileTypeConstant.ZIP);
            defaultBookFileTypes.add("odt");
            defaultBookFileTypes.add("msword");
            defaultBookFileTypes.add("trc");
            defaultBookFileTypes.add("sxw");
            defaultBookFileTypes.add(FileTypeConstant.JEB);
            defaultBookFileTypes.add("jdnovel");
            defaultBookFileTypes.add("comic");
            defaultBookFileTypes.add("fb3");
            defaultBookFileTypes.add("fbz");

            defaultBookFileTypes.add(FileTypeConstant.PPT);
            defaultBookFileTypes.add(FileTypeConstant.PPS);
            defaultBookFileTypes.add(FileTypeConstant.POT);
            defaultBookFileTypes.add(FileTypeConstant.PPA);
            defaultBookFileTypes.add(FileTypeConstant.PPTX);
            defaultBookFileTypes.add(FileTypeConstant.PPSX);
            defaultBookFileTypes.add(FileTypeConstant.PPTM);
            defaultBookFileTypes.add(FileTypeConstant.PPSM);
            defaultBookFileTypes.add(FileTypeConstant.POTX);
            defaultBookFileTypes.add(FileTypeConstant.POTM);
            defaultBookFileTypes.add(FileTypeConstant.PPAM);
            defaultBookFileTypes.add(FileTypeConstant.TIF);
            defaultBookFileTypes.add("md");
            defaultBookFileTypes.add(FileTypeConstant.DEDAO);
        }
        return defaultBookFileTypes;
    }

    public static Set<String> defaultLibraryStorageFileTypes() {
        // A new set on each call, so adding png and apk here never reaches the cached book set;
        // its size is the book set's size plus two, since neither png nor apk is in that set.
        Set<String> bookStorageFileTypes = new HashSet<>();
        bookStorageFileTypes.addAll(defaultFileTypes());
        bookStorageFileTypes.add(FileTypeConstant.PNG);
        bookStorageFileTypes.add(FileTypeConstant.APK);
        return bookStorageFileTypes;
    }
}
