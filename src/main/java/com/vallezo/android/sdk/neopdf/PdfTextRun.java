/*
 * Models a span of characters drawn with one font file and face index, at a shared size, color and
 * style; each RunChar keeps one char with its left position, baseline and rotation. The
 * list-returning create asks FontManager.findSubstFonts for a font path and face index per
 * character, then splits the characters into consecutive runs wherever either of those changes.
 * The other two create overloads only fill fields. equals compares characters, size, color and
 * style flags but not fontPath or faceIndex.
 */
package com.vallezo.android.sdk.neopdf;

import android.graphics.Color;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PdfTextRun implements Serializable {
    /**
     * rotation stays 0 unless the four-argument constructor is used.
     */
    public static class RunChar implements Serializable {
        public char ch;
        public float left;
        public float baseline;
        public int rotation;

        public RunChar() {
        }

        public RunChar(char ch, float left, float baseline) {
            this.ch = ch;
            this.left = left;
            this.baseline = baseline;
        }

        public RunChar(char ch, float left, float baseline, int rotation) {
            this(ch, left, baseline);
            this.rotation = rotation;
        }
    }

    /**
     * Defaults to an empty array, so a new run has no characters rather than a null list.
     */
    public RunChar[] charList = new RunChar[0];
    public String fontPath;
    public int faceIndex = 0;
    public float fontSize = 10;
    public int fontColor = Color.BLACK;
    public boolean isBold = false;
    public boolean isItalic = false;
    public boolean isUnderline = false;
	
    /**
     * Wraps one positioned character; fontPath stays null and faceIndex stays 0.
     */
    public static PdfTextRun create(char ch, float left, float baseline, float fontSize, int fontColor,
                                    boolean isBold, boolean isItalic, boolean isUnderline) {
		PdfTextRun textRun = new PdfTextRun();
		textRun.charList = new RunChar[]{new RunChar(ch, left, baseline)};
		textRun.fontSize = fontSize;
		textRun.fontColor = fontColor;
		textRun.isBold = isBold;
		textRun.isItalic = isItalic;
		textRun.isUnderline = isUnderline;
		return textRun;		
	}

    /**
     * charList must be non-empty, and every high surrogate in it must be followed by another
     * element; otherwise the indexing below goes out of range. Returns an empty list when font
     * substitution reports failure.
     */
    public static ArrayList<PdfTextRun> create(RunChar[] charList, String fontPath, float fontSize, int fontColor,
                                               boolean isBold, boolean isItalic, boolean isUnderline) {
        ArrayList<PdfTextRun> textRuns = new ArrayList<>();

        // Builds one string per charList slot. A surrogate pair is joined and added twice, so the
        // list keeps the same length as charList and index i lines up with the per-character
        // arrays. For example, [A, high, low] becomes ["A", pair, pair].
        List<String> charStrList = new ArrayList<>();
        for (int i = 0; i < charList.length; i++) {
            if (Character.isHighSurrogate(charList[i].ch)) {
                charStrList.add(new String(new char[]{charList[i].ch, charList[++i].ch}));
                charStrList.add(charStrList.get(charStrList.size() - 1));
            } else {
                charStrList.add(String.valueOf(charList[i].ch));
            }
        }

        // Every slot starts with the requested fontPath; the substitute array is a separate clone,
        // so requested and substituted paths live in distinct arrays, and face indices start at 0.
        String[] fontPathList = new String[charList.length];
        Arrays.fill(fontPathList, fontPath);
        String[] substFontPathList = fontPathList.clone();
        int[] faceIndexList = new int[charList.length];
        if (!FontManager.findSubstFonts(charStrList.toArray(new String[0]),
                fontPathList, substFontPathList, faceIndexList)) {
            return new ArrayList<>();
        }

        String currFontPath = substFontPathList[0];
        int currFaceIndex = 0;
        int beginIndex = 0;
        // The loop runs one step past the end so the last run is flushed at i == length. For
        // example, substituted paths [F, F, G] with face index 0 give a run of chars 0–1 on F and
        // then, at i = 3, a run of char 2 on G.
        for (int i = 0; i <= substFontPathList.length; i++) {
            if (i == substFontPathList.length || !currFontPath.equals(substFontPathList[i]) ||
                    currFaceIndex != faceIndexList[i]) {
                List<RunChar> currCharList = new ArrayList<>();
                for (int j = beginIndex; j < i; j++) {
                    currCharList.add(charList[j]);
                }
                textRuns.add(create(currCharList.toArray(new RunChar[0]), currFontPath, currFaceIndex, fontSize,
                        fontColor, isBold, isItalic, isUnderline));
                // At the sentinel index there is no next character, so the current font state is
                // only updated while i is in range.
                if (i < substFontPathList.length) {
                    currFontPath = substFontPathList[i];
                    currFaceIndex = faceIndexList[i];
                    beginIndex = i;
                }
            }
        }
        return textRuns;
    }
	
	/**
	 * Stores the given charList reference and fills every other field directly.
	 */
	public static PdfTextRun create(RunChar[] charList, String fontPath, int faceIndex, float fontSize, int fontColor,
                                    boolean isBold, boolean isItalic, boolean isUnderline) {
		PdfTextRun textRun = new PdfTextRun();
		textRun.charList = charList;
		textRun.fontPath = fontPath;
        textRun.faceIndex = faceIndex;
		textRun.fontSize = fontSize;
		textRun.fontColor = fontColor;
		textRun.isBold = isBold;
		textRun.isItalic = isItalic;
		textRun.isUnderline = isUnderline;
		return textRun;
	}

    /**
     * fontPath and faceIndex are not compared, so runs that differ only in font file or face are
     * equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || PdfTextRun.class != obj.getClass()) {
            return false;
        }
        PdfTextRun other = (PdfTextRun) obj;
        return EqualsUtils.equals(charList, other.charList)
                && EqualsUtils.equals(fontSize, other.fontSize)
                && EqualsUtils.equals(fontColor, other.fontColor)
                && EqualsUtils.equals(isBold, other.isBold)
                && EqualsUtils.equals(isItalic, other.isItalic)
                && EqualsUtils.equals(isUnderline, other.isUnderline);
    }
}
