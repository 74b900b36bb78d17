/*
 * Central entry point for Chinese text processing on Android. init stores the application context
 * and installs a HanLP IO adapter that reads bundled assets, or files under external storage when
 * no asset matches, and writes into the external cache dir. Segmentation and the
 * simplified/traditional conversions run through HanLP, with a fallback for each. The person and
 * place recognition dictionaries can be reloaded from given paths. The singleton instance holds a
 * lazily built RxManager that runs the requests queued by the action classes.
 */
package com.vallezo.android.sdk.nlp;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import com.hankcs.hanlp.HanLP;
import com.hankcs.hanlp.corpus.io.IIOAdapter;
import com.hankcs.hanlp.corpus.tag.NR;
import com.hankcs.hanlp.corpus.tag.NS;
import com.hankcs.hanlp.dictionary.TransformMatrixDictionary;
import com.hankcs.hanlp.dictionary.nr.NRDictionary;
import com.hankcs.hanlp.dictionary.nr.PersonDictionary;
import com.hankcs.hanlp.dictionary.ns.NSDictionary;
import com.hankcs.hanlp.dictionary.ns.PlaceDictionary;
import com.hankcs.hanlp.seg.common.Term;
import com.hankcs.hanlp.tokenizer.SpeedTokenizer;
import com.vallezo.android.sdk.device.EnvironmentUtil;
import com.vallezo.android.sdk.nlp.utils.ChineseTextUtils;
import com.vallezo.android.sdk.rx.RxManager;
import com.vallezo.android.sdk.utils.Benchmark;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.OsUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class NLPManager {

    /**
     * Empty marker file written into dictionary directories on external storage; Android's media
     * scanner skips any directory that contains it.
     */
    public static final String HIDDEN_FILE_NAME = ".nomedia";
    public static final String DICTIONARY_DOWNLOAD_ROOT_PATH = "download/data/dictionary";
    /**
     * Relative paths, resolved against the external storage root by getExternalPath; with '/' as
     * separator this one is download/data/dictionary/person/nr.txt.
     */
    public static final String PERSON_DICTIONARY_DOWNLOAD_PATH = DICTIONARY_DOWNLOAD_ROOT_PATH + File.separator + "person/nr.txt";
    /**
     * The .tr files feed the transform matrix dictionaries in the reload methods, next to the main
     * dictionary files.
     */
    public static final String PERSON_DICTIONARY_TR_DOWNLOAD_PATH = DICTIONARY_DOWNLOAD_ROOT_PATH + File.separator + "person/nr.tr.txt";

    public static final String PLACE_DICTIONARY_DOWNLOAD_PATH = DICTIONARY_DOWNLOAD_ROOT_PATH + File.separator + "place/ns.txt";
    public static final String PLACE_DICTIONARY_TR_DOWNLOAD_PATH = DICTIONARY_DOWNLOAD_ROOT_PATH + File.separator + "place/ns.tr.txt";

    private static final NLPManager instance = new NLPManager();
    /**
     * Application context set by init; it stays null until init runs.
     */
    public static Context appContext;

    /**
     * Built on the first getRxManager call and then shared by every action that enqueues through
     * the singleton.
     */
    private RxManager rxManager;

    private NLPManager() {
    }

    public static String getExternalPath(String path) {
        return buildExternalPath(path);
    }

    public static String getCachePath(Context context, String path) {
        return buildCachePath(context, path);
    }

    /**
     * Builds <path>/.nomedia and has FileUtils ensure it exists.
     */
    private static void createNoMediaFile(String path) {
        String filePath = new StringBuilder(path).append(File.separator).append(HIDDEN_FILE_NAME).toString();
        FileUtils.ensureFileExists(filePath);
    }

    /**
     * Every file HanLP creates through the adapter lands here, under the app's external cache dir,
     * and the file exists before the path is returned.
     */
    private static String buildCachePath(Context context, String path) {
        String filePath = context.getExternalCacheDir() + File.separator + path;
        FileUtils.ensureFileExists(filePath);
        return filePath;
    }

    /**
     * Resolves path under the external storage root, ensures the file exists, then places a
     * .nomedia in the directory FileUtils.getParent returns. For example,
     * download/data/dictionary/place/ns.txt gets its marker next to ns.txt.
     */
    private static String buildExternalPath(String path) {
        String filePath = EnvironmentUtil.getExternalStorageDirectory().getAbsolutePath() + File.separator + path;
        FileUtils.ensureFileExists(filePath);
        createNoMediaFile(FileUtils.getParent(filePath));
        return filePath;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void configureHanLP(final Context context) {
        try {
            // Any failure while setting HANLP_ROOT is rethrown unchecked, so init fails instead of
            // carrying on half configured.
            OsUtil.setenv("HANLP_ROOT", "", true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        final AssetManager assets = context.getAssets();

        // Read bundled assets first, fall back to external storage; writes go to the cache dir
        HanLP.Config.IOAdapter = new IIOAdapter() {
            @Override
            public InputStream open(String path) throws IOException {
                // Assets win: when a path exists in the APK's assets, a file with the same
                // relative path on external storage is never read.
                if (FileUtils.assetFileExist(context, path)) {
                    Debug.e(getClass(), "NLP open path: " + path);
                    return assets.open(path);
                }

                // Otherwise the same relative path is mapped under external storage, which also
                // creates the .nomedia marker in its directory.
                path = getExternalPath(path);
                Debug.e(getClass(), "NLP open path: " + path);
                return new FileInputStream(path);
            }

            @Override
            public OutputStream create(String path) throws IOException {
                // Output always goes to the external cache dir, never to assets or external
                // storage.
                path = getCachePath(context, path);
                Debug.e(getClass(), "NLP outputStream path:" + path);
                return new FileOutputStream(path);
            }
        };

        // Turns on HanLP's character normalization for later processing.
        HanLP.Config.Normalization = true;
    }

    private static boolean useHanLP() {
        return true;
    }

    public static NLPManager getInstance() {
        return instance;
    }

    /**
     * Segments with the custom dictionary on and name, translated-name and place recognition off.
     * The reloaded person and place dictionaries are therefore not used by this path.
     */
    public static List<Term> hanLPSegment(String text) {
        List<Term> terms;
        try {
            terms = HanLP.newSegment().enableCustomDictionary(true)
                    .enableNameRecognize(false)
                    .enableTranslatedNameRecognize(false)
                    .enablePlaceRecognize(false)
                    .seg(text);
        } catch (Exception | Error e) {
            e.printStackTrace();
            // Error is caught as well as Exception, so any failure inside HanLP's segmenter falls
            // back to SpeedTokenizer rather than reaching the caller.
            terms = SpeedTokenizer.segment(text);
        }
        return terms;
    }

    /**
     * Must run before segmentation or conversion, so that HanLP's file access goes through the
     * adapter. Only the application context is kept, which avoids holding on to an activity.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        if (useHanLP()) {
            configureHanLP(appContext);
        }
    }

    /**
     * Creates the static NRDictionary and NR transform matrix on first use, then calls load on
     * them with the given paths. The global benchmark is restarted first so that the report
     * measures just these loads.
     */
    public static void reloadPersonDictionary(String personPath, String trPersonPath) {
        Benchmark.globalBenchmark().restart();
        if (PersonDictionary.dictionary == null) {
            PersonDictionary.dictionary = new NRDictionary();
        }

        // A failed load is only logged; the method still goes on to the transform matrix.
        if (!PersonDictionary.dictionary.load(personPath)) {
            Debug.e(NLPManager.class, "PersonDictionaryPath load error：" + personPath);
        }

        if (PersonDictionary.transformMatrixDictionary == null) {
            PersonDictionary.transformMatrixDictionary = new TransformMatrixDictionary<NR>(NR.class);
        }
        // The result of this load is not checked.
        PersonDictionary.transformMatrixDictionary.load(trPersonPath);
        // The timing report is written whatever either load returned.
        Benchmark.globalBenchmark().report(personPath + " Successful loading, time-consuming");
    }

    /**
     * Same steps as reloadPersonDictionary, applied to PlaceDictionary with NSDictionary and NS
     * tags.
     */
    public static void reloadPlaceDictionary(String placePath, String trPlacePath) {
        Benchmark.globalBenchmark().restart();
        if (PlaceDictionary.dictionary == null) {
            PlaceDictionary.dictionary = new NSDictionary();
        }
        if (!PlaceDictionary.dictionary.load(placePath)) {
            Debug.e(NLPManager.class, placePath + " failed to load");
        }

        if (PlaceDictionary.transformMatrixDictionary == null) {
            PlaceDictionary.transformMatrixDictionary = new TransformMatrixDictionary<NS>(NS.class);
        }

        PlaceDictionary.transformMatrixDictionary.load(trPlacePath);
        Benchmark.globalBenchmark().report(placePath + " Successful loading, time-consuming");
    }

    /**
     * Wraps the char in a one-char string and keeps only the first char of the result; if a
     * conversion yields several chars, the rest are dropped.
     */
    public static char s2hk(char s) {
        return s2hk(String.valueOf(s)).charAt(0);
    }

    public static char s2t(char s) {
        return s2t(String.valueOf(s)).charAt(0);
    }

    public static char s2tw(char s) {
        return s2tw(String.valueOf(s)).charAt(0);
    }

    public static char t2s(char s) {
        return t2s(String.valueOf(s)).charAt(0);
    }

    /**
     * Created on the first call with newSingleThreadManager and reused after that; every action
     * reaches it through getInstance.
     */
    public RxManager getRxManager() {
        if (rxManager == null) {
            rxManager = RxManager.Builder.newSingleThreadManager();
        }
        return rxManager;
    }

    /**
     * Each string conversion uses HanLP while useHanLP returns true, otherwise ChineseTextUtils;
     * s2hk, s2t and s2tw share the same non-HanLP fallback.
     */
    public static String s2hk(String s) {
        if (useHanLP()) {
            return HanLP.s2hk(s);
        }
        return ChineseTextUtils.convertToTraditional(s);
    }

    public static String s2t(String s) {
        if (useHanLP()) {
            return HanLP.s2t(s);
        }
        return ChineseTextUtils.convertToTraditional(s);
    }

    public static String s2tw(String s) {
        if (useHanLP()) {
            return HanLP.s2tw(s);
        }
        return ChineseTextUtils.convertToTraditional(s);
    }

    public static String t2s(String s) {
        if (useHanLP()) {
            return HanLP.t2s(s);
        }
        return ChineseTextUtils.convertToSimplified(s);
    }

}
