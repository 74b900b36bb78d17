/*
 * Sets up process-wide services when the app starts. attachBaseContext runs first and opens MMKV
 * and resource lookup, so a stored app language can wrap the base context. onCreate then sets the
 * debug flag, publishes the static application reference and runs the init helpers in a fixed
 * order. Databases, storage, Rx components, receivers, error handlers, fonts, PDF rendering and
 * DBFlow are brought up in turn. The debug flag may later be turned on in the background,
 * depending on the cluster's server.
 */
package com.vallezo.android.boox;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDexApplication;

import com.couchbase.lite.CouchbaseLite;
import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.event.SwitchLanguageEvent;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.broadcast.AccountTokenInvalidReceiver;
import com.vallezo.android.boox.common.broadcast.NetworkConnectChangedReceiver;
import com.vallezo.android.boox.common.broadcast.WifiConnectChangedReceiver;
import com.vallezo.android.boox.common.data.CustomDevice;
import com.vallezo.android.boox.common.exception.CrashExceptionHandler;
import com.vallezo.android.boox.common.exception.RxJavaErrorHandler;
import com.vallezo.android.boox.common.rx.RxCloudManager;
import com.vallezo.android.boox.common.utils.ConfigUtils;
import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.sdk.neopdf.FontManager;
import com.vallezo.android.sdk.neopdf.NeoPdfNative;
import com.vallezo.android.sdk.neopdf.PdfUtils;
import com.vallezo.android.sdk.nlp.NLPManager;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.scribble.data.BKGroundManager;
import com.vallezo.android.sdk.scribble.provider.TypefaceFontProvider;
import com.vallezo.android.sdk.scribble.shape.RenderContext;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.DeviceReceiver;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.TypeFaceUtils;
import com.raizlabs.android.dbflow.config.BooxGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.ShapeGeneratedDatabaseHolder;

import java.io.File;
import java.util.List;

public class BooxApplication extends MultiDexApplication {
    /**
     * Stays null until setApplication runs at the start of onCreate, so getApplication returns
     * null when called earlier.
     */
    private static Application application;
    private DeviceReceiver deviceReceiver = new DeviceReceiver();

    /**
     * Init Rx Components
     */
    private void initRxComponents() {
        RxBaseAction.init(this);
        RxCloudManager.init(this);

        RxBaseRequest.init(this);
        RenderContext.init(this);
    }

    /**
     * Init Couchbase Lite
     */
    private void initCouchbase() {
        CouchbaseLite.init(this);
    }

    /**
     * Apply custom device settings.
     */
    private void applyCustomDevice() {
        CustomDevice.applyToCurrentDevice();
        CustomDevice.applyToNewSyncFilesPath();
    }

    /**
     * When debug is already on, it is left unchanged. Otherwise the test-server check runs on the
     * cloud scheduler, so the flag can change after onCreate has returned.
     */
    private void updateDebugFromServer() {
        if (Debug.getDebug()) {
            return;
        }
        RxUtils.run(() -> {
            Debug.setDebug(ClusterManager.getInstance().isTestServer());
        }, RxCloudManager.sharedInstance().getCloudScheduler());
    }

    /**
     * Register the receiver for listening device state.
     */
    private void registerDeviceReceiver() {
        // All three listeners are attached before enable, so they are in place once the receiver
        // is registered against this context.
        deviceReceiver.setTokenInvalidListener(new AccountTokenInvalidReceiver.TokenInvalidListener());
        deviceReceiver.setWiFiStateChangedListener(new WifiConnectChangedReceiver(deviceReceiver));
        deviceReceiver.setNetworkConnectChangedListener(new NetworkConnectChangedReceiver());
        deviceReceiver.enable(this, true);
    }

    /**
     * Init error handlers.
     */
    private void initErrorHandlers() {
        // Installs a global RxJava error handler, which covers errors from every stream that are
        // not handled elsewhere.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(new RxJavaErrorHandler());

        CrashExceptionHandler crashExceptionHandler = new CrashExceptionHandler();
        crashExceptionHandler.init();
    }

    /**
     * Init MMKV.
     */
    private void initMmkv() {
        MMKVHelper.init(this);
    }

    /**
     * Get application.
     */
    public static Application getApplication() {
        return application;
    }

    /**
     * Init pdf provider.
     */
    private void initPdfSupport() {
        // The background manager renders PDF pages through PdfUtils.pdfPageBitmap.
        BKGroundManager.setPdfProvider(PdfUtils::pdfPageBitmap);
        NeoPdfNative.setLogLevel(Debug.getDebug() ? Log.ERROR : Log.INFO);
    }

    private void initNlpAndFonts() {
        NLPManager.init(this);
        TypefaceFontProvider.setDefaultProvider(new TypefaceFontProvider() {
            @Nullable
            @Override
            public Typeface loadTypeface(String sourcePath) {
                // A null or empty path yields no typeface.
                if (StringUtils.isNullOrEmpty(sourcePath)) {
                    return null;
                }
                if (FileUtils.fileExist(sourcePath)) {
                    return TypeFaceUtils.loadTypeface(sourcePath);
                }
                // When the given path does not exist, the file name is looked up in the app fonts
                // directory. For example, a missing "a/b/Foo.ttf" is tried as the fonts directory
                // plus "/Foo.ttf", and null is returned if that is missing too.
                String fontFilePath = DirUtils.getFontsDirPath() + File.separator + FileUtils.getFileName(sourcePath);
                if (FileUtils.fileExist(fontFilePath)) {
                    return TypeFaceUtils.loadTypeface(fontFilePath);
                }
                return null;
            }

        });

        RxUtils.runInIO(() -> {
            // The shared default font array is rewritten in place on the IO thread, so readers may
            // see old or new paths until this loop ends.
            for (int i = 0; i < FontManager.DEFAULT_SYSTEM_FONTS.length; ++i) {
                String sourcePath = FontManager.DEFAULT_SYSTEM_FONTS[i];
                FontManager.DEFAULT_SYSTEM_FONTS[i] = DirUtils.replaceFontDir(sourcePath);
            }

            // Collects the absolute paths of the files found in the fonts directory.
            List<String> fontsFilePath = com.vallezo.android.sdk.base.utils.RxUtils.applyItemsSafety(new File(DirUtils.getFontsDirPath()).listFiles(), File::getAbsolutePath);
            // System fonts are initialized only when the fonts directory yields at least one path.
            if (CollectionUtils.isNonBlank(fontsFilePath)) {
                FontManager.initSystemFonts(fontsFilePath.toArray(new String[0]));
            }
        });
    }

    private void initResManager() {
        ResManager.init(this);
    }

    public static void setApplication(Application application) {
        BooxApplication.application = application;
        // Toast support is tied to whichever application is set here.
        ToastUtils.init(application);
    }

    @Override
    public void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so MMKV and resources are initialized here from
        // the base context to read the stored language. onCreate later initializes them again with
        // the application itself.
        ResManager.init(base);
        MMKVHelper.init(base);
        // A blank stored language leaves the base context as it is. Otherwise the context is
        // wrapped for that language.
        super.attachBaseContext(StringUtils.isNotBlank(MMKVHelper.getAppLanguage()) ? ConfigUtils.attachBaseContext(base, MMKVHelper.getAppLanguage()) : base);
    }

    public void initDataProvider() {
        // DBFlow is set up with three generated database holders. Leaving one out would leave its
        // tables unregistered.
        FlowManager.init(FlowConfig.builder(this).addDatabaseHolder(GeneratedDatabaseHolder.class)
                .addDatabaseHolder(ShapeGeneratedDatabaseHolder.class)
                .addDatabaseHolder(BooxGeneratedDatabaseHolder.class)
                .build());
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The system locale is followed only when the user has not chosen an app language. In that
        // case the new language is applied and a SwitchLanguageEvent is posted.
        if (StringUtils.isNullOrEmpty(MMKVHelper.getAppLanguage())) {
            String language = newConfig.locale.getLanguage();
            ConfigUtils.setLanguage(this, language);
            AccountBundle.getInstance().getEventBusHolder().post(new SwitchLanguageEvent(language));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // This is set before the init helpers, because initPdfSupport and updateDebugFromServer
        // read the flag.
        Debug.setDebug(BuildConfig.DEBUG);

        // This comes first so that the code run by the later init steps can reach the application
        // through getApplication.
        BooxApplication.setApplication(this);

        initCouchbase();

        initMmkv();

        initRxComponents();

        initResManager();

        applyCustomDevice();

        registerDeviceReceiver();

        initErrorHandlers();

        initNlpAndFonts();

        initPdfSupport();

        initDataProvider();

        // This runs last, so every earlier step sees the build-time debug value.
        updateDebugFromServer();
    }
}
