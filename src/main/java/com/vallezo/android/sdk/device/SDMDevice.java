/*
 * Exposes e-paper screen refresh, pen handwriting, touch-panel, front-light, storage, task and
 * system-setting operations through BaseDevice overrides, and reaches each platform call through
 * reflection because the public SDK does not declare these classes and methods. createDevice runs
 * first: it builds the one cached instance, reads the numeric refresh-mode constants into static
 * int fields, and resolves the Method handles into static fields that every later call shares. The
 * public methods turn SDK enums such as UpdateMode and UpdateScheme into those integer flags and
 * invoke the cached Method through ReflectUtil. They turn null, wrongly typed or thrown results
 * into fixed defaults such as false, 0, an empty Rect or the superclass behaviour. Many methods
 * therefore never tell the caller whether the platform call took effect.
 */
package com.vallezo.android.sdk.device;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.input.InputManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.vallezo.android.sdk.api.device.epd.EPDMode;
import com.vallezo.android.sdk.api.device.epd.UpdateMode;
import com.vallezo.android.sdk.api.device.epd.UpdateOption;
import com.vallezo.android.sdk.api.device.epd.UpdatePolicy;
import com.vallezo.android.sdk.api.device.epd.UpdateScheme;
import com.vallezo.android.sdk.api.device.tp.UpgradeConfig;
import com.vallezo.android.sdk.api.utils.CompatibilityUtil;
import com.vallezo.android.sdk.api.utils.StringUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.DeviceBroadcastHelper;
import com.vallezo.android.sdk.utils.LightUtils;
import com.vallezo.android.sdk.utils.ReflectUtil;

import helper.kit.android.base.file.FileUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Singleton device adapter whose behaviour depends entirely on static state filled by
 * createDevice. The private constructor leaves createDevice as the only way to get an instance.
 * Each override reads a cached Method or mode value and does not look anything up again.
 */
public class SDMDevice extends BaseDevice {
    /**
     * Task windowing-mode codes compared against getTaskWindowingMode results.
     * isPrimaryTaskInMultiWindowMode tests the literal 3, which equals
     * WINDOWING_MODE_SPLIT_SCREEN_PRIMARY, and getTaskWindowingMode returns that constant when its
     * lookup fails.
     */
    public static final int WINDOWING_MODE_UNDEFINED = 0;
    public static final int WINDOWING_MODE_FULLSCREEN = 1;
    public static final int WINDOWING_MODE_PINNED = 2;
    public static final int WINDOWING_MODE_SPLIT_SCREEN_PRIMARY = 3;
    public static final int WINDOWING_MODE_SPLIT_SCREEN_SECONDARY = 4;
    public static final int WINDOWING_MODE_FREEFORM = 5;

    /**
     * Cached by createDevice on its first call and returned unchanged on every later call.
     */
    private static SDMDevice instance;

    private static final String TAG = SDMDevice.class.getSimpleName();

    /**
     * The Method fields below start as null and are assigned only in createDevice. Methods that
     * check for null, such as supportDFB, supportRegal and supportScreenHandWriting, use a null
     * handle to report that a feature is absent.
     */
    private static Method convertRotationMethod;

    private static Method writeValueToFileMethod;

    private static Method switchToA2ModeMethod;

    private static Method byPassMethod;

    private static Method screenshotMethod;

    private static Method disableA2Method;

    private static Method enableA2Method;

    private static Method toggleA2ModeMethod;

    /**
     * Refresh handles that take an int update-mode flag produced by toUpdateModeFlag, either for a
     * whole view or for a left, top, right, bottom region.
     */
    private static Method postInvalidateMethod, refreshScreenMethod, refreshScreenRegionMethod, invalidateMethod,
            invalidateRegionMethod, repaintEverythingMethod, handwritingRepaintMethod;

    /**
     * Handles for per-view, per-app, system-wide and transient update-mode overrides. Their
     * setters all receive flags from toUpdateModeFlag, and their getters are read back through
     * toUpdateModeFromFlag.
     */
    private static Method setViewDefaultUpdateModeMethod, getViewDefaultUpdateModeMethod,
            applySysScopeUpdateMethod, applyAppScopeUpdateMethod, clearAppScopeUpdateMethod, clearSysScopeUpdateMethod, applyTransientUpdateMethod,
            clearTransientUpdateMethod, setSystemDefaultUpdateModeMethod, getSystemDefaultUpdateModeMethod,
            resetViewUpdateModeMethod, setFirstDrawUpdateModeMethod;

    private static Method switchToA2ModeHelperMethod, applySFDebugMethod, inSystemFastModeMethod, isInSystemFastModeMethod, isInAppFastModeMethod, isInFastModeMethod;

    private static Method getSystemRefreshModeMethod, setSystemRefreshModeMethod, isSystemCTPEnableMethod, setScrollingRefreshModeMethod, getTurboConfigMethod, getGlobalContrastMethod,setGlobalContrastMethod;

    private static Method resetEpdPostMethod, useGCForNewSurfaceMethod, waitForUpdateFinishedMethod, setUpdListSizeMethod;

    private static Method setDisplaySchemeMethod, setEpdTurboMethod;

    private static Method getSystemPropertiesMethod, setSystemPropertiesMethod;

    /**
     * Settings, power and storage handles. They come mostly from the DeviceController class and
     * from Environment, and most are called with a null receiver as static methods.
     */
    private static Method setVComMethod, getVComMethod, updateWaveformMethod, readSystemConfigMethod, saveSystemConfigMethod, deleteSystemConfigMethod,
            updateMetadataDBMethod, powerCTPMethod, powerEMTPMethod, isCTPPowerOnMethod, isEMTPPowerOnMethod, getStorageRootDirectoryMethod,
            getRemovableSDCardDirectoryMethod, getRemovableSDCardDirsMethod, setCssInjectEnabledMethod,
            applyGammaCorrectionMethod, applyGCOnceMethod, applyColorFilterMethod, setTriggerMethod, getStandbyTimeoutMethod, setStandbyTimeoutMethod,
            getPowerOffTimeoutMethod, setPowerOffTimeoutMethod;

    /**
     * Front-light, LED, password-visibility and related controller handles. The Context and int
     * overloads of openFrontLight and closeFrontLight are resolved separately, because
     * getMethodSafely matches on the exact parameter types.
     */
    private static Method openFrontLightContextMethod, openFrontLightIntMethod, closeFrontLightContextMethod, closeFrontLightIntMethod, getFrontLightValueMethod, setFrontLightValueMethod, getFrontLightConfigValueMethod, setFrontLightConfigValueMethod, hasFLBrightnessMethod, getFLBrightnessValuesMethod, hasCTMBrightnessMethod, getCTMBrightnessValuesMethod, setWarmLightDeviceValueMethod, setColdLightDeviceValueMethod, getBrightnessConfigMethod, ledMethod, setLedColorMethod, isLightOnMethod, setTextShowPasswordMethod, isTextShowPasswordOnMethod, getSystemConfigPrefixMethod,getFsTypeByVolumeIdMethod,rebootFlashDeviceSnMethod;

    /**
     * InputManager instance methods. Their callers pass the service object from getInputManager as
     * the receiver, not null.
     */
    private static Method setAppCTPDisableRegionMethod, isCTPDisableRegionMethod, appResetCTPDisableRegionMethod,
            isEMTPDisabledMethod, isKeyboardDisabledMethod, setEMTPDisabledMethod, setKeyboardDisabledMethod, dumpInfoMethod;

    private static Method supportRegalMethod, enableRegalMethod, notificationEnabledMethod;

    private static Method forceStopPackageMethod;

    private static Method getDefaultIpAddressesMethod;

    private static Method getCurrentTopComponentMethod;
    private static Method isGoogleAppsEnabledMethod, isGoogleAppsExistsMethod;

    private static Method isPowerSavedModeMethod, enablePowerSavedModeMethod;

    private static Method getRunningTasksMethod;

    private static Method getTaskBoundsMethod;

    private static Method loadCACertificateMethod;
    private static Method loadUserCertificateMethod;

    private static Method enableHallControlMethod;
    private static Method isHallControlEnableMethod;

    private static Method disableAppByPkgNameMethod, enableAppByPkgNameMethod, disableGooglePlayMethod, enableGooglePlayMethod;
    private static Method enableScreenUpdateMethod;

    private static Method getTaskWindowingModeMethod;
    private static Method isSystemInMultiWindowModeMethod;
    private static Method getCurrentMultiScreenModeMethod;
    private static Method getCurrentFocusTaskBoundMethod;
    private static Method setRotationLockAtAngleMethod;

    private static Method setPainterStyleMethod;
    private static Method setStrokeStyleMethod;
    private static Method getStrokeParametersMethod;
    private static Method setStrokeParametersMethod;
    private static Method getEpdToViewMatrixMethod;
    private static Method setEnablePenSideButtonMethod;
    private static Method enableStandbyByPressPowerButtonMethod;
    private static Method setStrokeColorMethod;

    private static Method getFontPathMapMethod;

    /**
     * Looked up only when the API level is at least 29, so on older releases this stays null.
     * updateLocale does not use it there.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static Method setDeviceLocalesMethod;
    private static Method getColorTypeMethod;

    private static Method applyAppScopeUpdateWithModeMethod;

    private static Method setLineWidthMethod;
    private static Method setScreenHandWritingRegionLimitMethod;
    private static Method setScreenHandWritingRegionExcludeMethod;

    private static Method moveToMethod, lineToMethod, quadToMethod, penUpMethod, moveToViewMethod, lineToViewMethod, quadToViewMethod,
            getTouchWidthMethod, getTouchHeightMethod, getMaxTouchPressureMethod, getEpdWidthMethod, getEpdHeightMethod, mapToViewMethod, mapToEpdMethod,
            mapFromRawTouchPointMethod, mapToRawTouchPointMethod;
    private static Method enablePostMethod, setScreenHandWritingPenStateMethod, setScreenHandWritingRegionModeMethod, isValidPenStateMethod,
            getPenStateMethod;
    private static Method startStrokeMethod, addStrokePointMethod, finishStrokeMethod;

    private static Method repaintEveryThingModeMethod;
    private static Method fillWhiteOnWakeupMethod;

    /**
     * Backlight control files that setCTMBrightnessValue passes to writeValueToFile: type 0 writes
     * the white file and type 1 writes the warm file.
     */
    private static final String WHITE_BRIGHTNESS_PATH = "/sys/class/backlight/white/brightness";
    private static final String WARM_BRIGHTNESS_PATH = "/sys/class/backlight/warm/brightness";

    private static Method setRingerModeInternalMethod;

    private static Method isWeaklyValidatedHostnameMethod;

    /**
     * Flag values read from the helper class's static int fields in createDevice. They are the
     * only inputs to toUpdateModeFlag, toUpdateModeFromFlag and toUpdatePolicyFlag, so each
     * mapping reflects whatever createDevice loaded.
     */
    private static int autoMaskValue;
    private static int gcMaskValue;
    private static int duModeValue;
    private static int du4ModeValue;
    private static int duQualityModeValue;
    private static int guModeValue;
    private static int gcModeValue;
    private static int gccModeValue;
    private static int deepGcModeValue;
    private static int partialAutoModeValue;

    /**
     * A2, X-A2 and GC4 flags. toUpdateModeFlag can produce them, but toUpdateModeFromFlag does not
     * map them back, so a view set to A2 reads back as GC unless the A2 value equals one of the
     * values checked there.
     */
    private static int a2QualityModeValue;
    private static int monoA2ModeValue;
    private static int xA2ModeValue;
    private static int gc4ModeValue;

    /**
     * The regal combined value and partialAutoModeValue are not single constants. createDevice
     * builds each one by OR-ing several helper flags.
     */
    private static int regalModeValue;
    private static int regalCombinedModeValue;
    private static int handWritingRepaintModeValue;
    private static int defaultModeValue;

    /**
     * Integer codes that toUpdateSchemeFlag sends to applySysScopeUpdate: SNAPSHOT is 0, QUEUE is
     * 1 and QUEUE_AND_MERGE is 2.
     */
    private static final int updateSchemeNone = 0;
    private static final int updateSchemeOne = 1;
    private static final int updateSchemeTwo = 2;

    private SDMDevice() {
    }

    /**
     * Returned as Object because callers only use it as the receiver for reflected ActivityManager
     * methods, and never call it directly.
     */
    private Object getActivityManager(Context context) {
        return context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Supplies the receiver for the reflected InputManager methods, such as dumpInfo,
     * setEMTPDisabled and the CTP disable-region calls.
     */
    @TargetApi(21)
    private Object getInputManager(Context context) {
        return context.getSystemService(Context.INPUT_SERVICE);
    }

    /**
     * Builds and fills the singleton. It first reads refresh-mode constants from the view-helper
     * and optimization classes, then resolves Method handles from View, the device controller,
     * InputManager, ActivityManager, Environment, WebView and several helper classes. No later
     * method repeats a lookup, so a handle that comes back null here stays null for the life of
     * the process.
     */
    public static SDMDevice createDevice() {
        // A repeated call returns at this point, so the constant reads and method lookups run only
        // once per process.
        if (instance != null)
            return instance;

        // The instance is stored before any lookup runs, and the same object is returned at the
        // end after all static fields are filled.
        instance = new SDMDevice();

        // The refresh-mode constants and repaintEverything come from this class by name. Whatever
        // getStaticIntFieldSafely yields for an absent field becomes the flag that
        // toUpdateModeFlag uses for that mode.
        final Class<?> viewHelperClass = ReflectUtil.classForName("android.onyx.ViewUpdateHelper");

        // These locals hold mask and building-block flags. Only the two masks are stored directly;
        // the others are used just to compose partialAutoModeValue and regalCombinedModeValue.
        final int _autoMaskValue = ReflectUtil.getStaticIntFieldSafely(viewHelperClass, "EINK_ONYX_AUTO_MASK");
        final int _gcMaskValue = ReflectUtil.getStaticIntFieldSafely(viewHelperClass, "EINK_ONYX_GC_MASK");
        final int _partialModeRegionalValue = ReflectUtil.getStaticIntFieldSafely(viewHelperClass, "EINK_AUTO_MODE_REGIONAL");
        final int _waitModeNoWaitValue = ReflectUtil.getStaticIntFieldSafely(viewHelperClass, "EINK_WAIT_MODE_NOWAIT");
        final int _animWaveformModeValue = ReflectUtil.getStaticIntFieldSafely(viewHelperClass, "EINK_WAVEFORM_MODE_ANIM");
        final int _reagWaveformModeValue = ReflectUtil.getStaticIntFieldSafely(viewHelperClass, "EINK_WAVEFORM_MODE_REAGL");
        final int _reagdModeValue = ReflectUtil.getStaticIntFieldSafely(viewHelperClass, "EINK_REAGL_MODE_REAGLD");
        final int _partialModeValue = ReflectUtil.getStaticIntFieldSafely(viewHelperClass, "EINK_UPDATE_MODE_PARTIAL");

        autoMaskValue = _autoMaskValue;
        gcMaskValue = _gcMaskValue;
        duModeValue = ReflectUtil.getStaticIntFieldSafely(viewHelperClass, "UI_DU_MODE");
        duQualityModeValue = ReflectUtil.getStaticIntFieldSafely(viewHelperClass, "UI_DU_QUALITY_MODE");
        guModeValue = ReflectUtil.getStaticIntFieldSafely(viewHelperClass, "UI_GU_MODE");
        gcModeValue = ReflectUtil.getStaticIntFieldSafely(viewHelperClass, "UI_GC_MODE");
        gccModeValue = ReflectUtil.getStaticIntFieldSafely(viewHelperClass, "UI_GCC_MODE");
        deepGcModeValue = ReflectUtil.getStaticIntFieldSafely(viewHelperClass, "UI_DEEP_GC_MODE");
        // Auto mode is a bitwise OR of regional partial mode, no-wait, animation waveform and
        // partial update. For example, parts of 1, 2, 4 and 8 would give 15.
        partialAutoModeValue = _partialModeRegionalValue | _waitModeNoWaitValue | _animWaveformModeValue | _partialModeValue;

        a2QualityModeValue = ReflectUtil.getStaticIntFieldSafely(viewHelperClass, "UI_A2_QUALITY_MODE");
        monoA2ModeValue = ReflectUtil.getStaticIntFieldSafely(viewHelperClass, "UI_MONO_A2_MODE");
        xA2ModeValue = ReflectUtil.getStaticIntFieldSafely(viewHelperClass, "UI_X_A2_MODE");
        gc4ModeValue = ReflectUtil.getStaticIntFieldSafely(viewHelperClass, "UI_GC4_MODE");

        regalModeValue = ReflectUtil.getStaticIntFieldSafely(viewHelperClass, "UI_REGAL_MODE");
        // REGALD sends this composite instead of a single constant. It shares the regional,
        // no-wait and partial bits with the auto mode but uses the REAGL waveform and REAGLD mode
        // bits in place of the animation waveform.
        regalCombinedModeValue = _partialModeRegionalValue | _waitModeNoWaitValue | _reagdModeValue |
                _reagWaveformModeValue | _partialModeValue;
        defaultModeValue = ReflectUtil.getStaticIntFieldSafely(viewHelperClass, "UI_DEFAULT_MODE");
        handWritingRepaintModeValue = ReflectUtil.getStaticIntFieldSafely(viewHelperClass, "HAND_WRITING_REPAINT_MODE");

        du4ModeValue = ReflectUtil.getStaticIntFieldSafely(viewHelperClass, "UI_DU4_MODE");

        repaintEverythingMethod = ReflectUtil.getMethodSafely(viewHelperClass, "repaintEverything");

        // These values are stored in the UPDATE_MODE_* fields, which isInSystemRefreshModeDefault
        // and isInSystemRefreshModeX compare against the system refresh mode.
        final Class<?> optimizationConstantClass = ReflectUtil.classForName("android.onyx.optimization.Constant");
        UPDATE_MODE_DEFAULT = ReflectUtil.getStaticIntFieldSafely(optimizationConstantClass, "UPDATE_MODE_DEFAULT");
        UPDATE_MODE_DU = ReflectUtil.getStaticIntFieldSafely(optimizationConstantClass, "UPDATE_MODE_DU");
        UPDATE_MODE_A2 = ReflectUtil.getStaticIntFieldSafely(optimizationConstantClass, "UPDATE_MODE_A2");
        UPDATE_MODE_REGAL = ReflectUtil.getStaticIntFieldSafely(optimizationConstantClass, "UPDATE_MODE_REGAL");
        UPDATE_MODE_X = ReflectUtil.getStaticIntFieldSafely(optimizationConstantClass, "UPDATE_MODE_X");

        // Front-light, LED, system-config, power and timeout methods are all resolved on this
        // controller class, and every call site invokes them with a null receiver or through
        // invokeOptional.
        final Class<?> deviceControllerClass = ReflectUtil.classForName("android.onyx.hardware.DeviceController");
        openFrontLightContextMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "openFrontLight", Context.class);
        openFrontLightIntMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "openFrontLight", int.class);
        closeFrontLightContextMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "closeFrontLight", Context.class);
        closeFrontLightIntMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "closeFrontLight", int.class);
        getFrontLightValueMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "getFrontLightValue", Context.class);
        setFrontLightValueMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "setFrontLightValue", Context.class, Integer.TYPE);
        getFrontLightConfigValueMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "getFrontLightConfigValue", Context.class);
        setFrontLightConfigValueMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "setFrontLightConfigValue", Context.class, Integer.TYPE);
        hasFLBrightnessMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "hasFLBrightness", Context.class);
        hasCTMBrightnessMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "hasCTMBrightness", Context.class);
        // This is the only handle found with getDeclaredMethodSafely, so it is searched among the
        // methods declared directly on the controller class rather than among its public methods.
        writeValueToFileMethod = ReflectUtil.getDeclaredMethodSafely(deviceControllerClass, "writeValueToFile", String.class, int.class);
        ledMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "led", boolean.class);
        setLedColorMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "setLedColor", String.class, Integer.TYPE);
        setTextShowPasswordMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "setTextShowPassword", boolean.class);
        isTextShowPasswordOnMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "isTextShowPasswordOn");
        getFsTypeByVolumeIdMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "getFsTypeByVolumeId", String.class);
        rebootFlashDeviceSnMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "rebootFlashDeviceSn", String.class);

        // The View refresh, stroke and handwriting methods are resolved on android.view.View
        // itself, so every View instance carries them when they exist.
        postInvalidateMethod = ReflectUtil.getMethodSafely(View.class, "postInvalidate", int.class);
        refreshScreenMethod = ReflectUtil.getMethodSafely(View.class, "refreshScreen", int.class);
        refreshScreenRegionMethod = ReflectUtil.getMethodSafely(View.class, "refreshScreen",
                int.class, int.class, int.class, int.class, int.class);
        // Local alias that the lookups below use. It is the same Class object as View.class used
        // above.
        final Class<View> viewClass = View.class;

        screenshotMethod = ReflectUtil.getMethodSafely(View.class, "screenshot",
                int.class, String.class);
        byPassMethod = ReflectUtil.getMethodSafely(View.class, "byPass",
                int.class);

        setStrokeColorMethod = ReflectUtil.getMethodSafely(viewClass, "setStrokeColor", int.class);
        setStrokeStyleMethod = ReflectUtil.getMethodSafely(viewClass, "setStrokeStyle", int.class);
        setLineWidthMethod = ReflectUtil.getMethodSafely(viewClass, "setLineWidth", float.class);

        // setPainterStyle is matched on the exact signature boolean, Paint.Style, Paint.Join,
        // Paint.Cap, so any other overload is not found.
        setPainterStyleMethod = ReflectUtil.getMethodSafely(viewClass, "setPainterStyle",
                boolean.class, Paint.Style.class, Paint.Join.class, Paint.Cap.class);
        supportRegalMethod = ReflectUtil.getMethodSafely(viewClass, "supportRegal");
        enableRegalMethod = ReflectUtil.getMethodSafely(viewClass, "enableRegal", boolean.class);

        // Each stroke drawing call has two overloads: one without a view, and one whose first
        // parameter is the target View. Both are kept, and the public moveTo, lineTo and quadTo
        // overloads choose between them.
        moveToMethod = ReflectUtil.getMethodSafely(viewClass, "moveTo", float.class, float.class, float.class);
        lineToMethod = ReflectUtil.getMethodSafely(viewClass, "lineTo", float.class, float.class, int.class);
        quadToMethod = ReflectUtil.getMethodSafely(viewClass, "quadTo", float.class, float.class, int.class);
        penUpMethod = ReflectUtil.getMethodSafely(viewClass, "penUp");
        // The View-taking overloads are still called with a null receiver, and the target view
        // goes in as the first argument.
        moveToViewMethod = ReflectUtil.getMethodSafely(viewClass, "moveTo", View.class, float.class, float.class, float.class);
        lineToViewMethod = ReflectUtil.getMethodSafely(viewClass, "lineTo", View.class, float.class, float.class, int.class);
        quadToViewMethod = ReflectUtil.getMethodSafely(viewClass, "quadTo", View.class, float.class, float.class, int.class);
        getTouchWidthMethod = ReflectUtil.getMethodSafely(viewClass, "getTouchWidth");
        getTouchHeightMethod = ReflectUtil.getMethodSafely(viewClass, "getTouchHeight");
        getMaxTouchPressureMethod = ReflectUtil.getMethodSafely(viewClass, "getMaxTouchPressure");
        getEpdWidthMethod = ReflectUtil.getMethodSafely(viewClass, "getEpdWidth");
        getEpdHeightMethod = ReflectUtil.getMethodSafely(viewClass, "getEpdHeight");
        mapToViewMethod = ReflectUtil.getMethodSafely(viewClass, "mapToView", View.class, float[].class, float[].class);
        mapToEpdMethod = ReflectUtil.getMethodSafely(viewClass, "mapToEpd", View.class, float[].class, float[].class);
        mapFromRawTouchPointMethod = ReflectUtil.getMethodSafely(viewClass, "mapFromRawTouchPoint", View.class, float[].class, float[].class);
        mapToRawTouchPointMethod = ReflectUtil.getMethodSafely(viewClass, "mapToRawTouchPoint", View.class, float[].class, float[].class);

        // Scribble mode relies on enablePost: enterScribbleMode passes 0 and leaveScribbleMode
        // passes 1.
        enablePostMethod = ReflectUtil.getMethodSafely(viewClass, "enablePost", int.class);
        resetEpdPostMethod = ReflectUtil.getMethodSafely(viewClass, "resetEpdPost");
        isValidPenStateMethod = ReflectUtil.getMethodSafely(viewClass, "isValidPenState");
        getPenStateMethod = ReflectUtil.getMethodSafely(viewClass, "getPenState");
        setScreenHandWritingPenStateMethod = ReflectUtil.getMethodSafely(viewClass, "setScreenHandWritingPenState", int.class);
        setScreenHandWritingRegionLimitMethod = ReflectUtil.getMethodSafely(viewClass, "setScreenHandWritingRegionLimit", View.class, int[].class);

        setScreenHandWritingRegionModeMethod = ReflectUtil.getMethodSafely(viewClass, "setScreenHandWritingRegionMode", int.class);
        setScreenHandWritingRegionExcludeMethod = ReflectUtil.getMethodSafely(viewClass, "setScreenHandWritingRegionExclude", View.class, int[].class);
        applyGammaCorrectionMethod = ReflectUtil.getMethodSafely(viewClass, "applyGammaCorrection", boolean.class, Integer.TYPE);
        applyColorFilterMethod = ReflectUtil.getMethodSafely(viewClass, "applyColorFilter", int.class);
        getColorTypeMethod = ReflectUtil.getMethodSafely(viewClass, "getColorType");

        // The three stroke phases share a six-float signature of x, y, prev, p, t and lineWidth,
        // and each returns a Float that the public wrappers unbox.
        startStrokeMethod = ReflectUtil.getMethodSafely(viewClass, "startStroke",
                float.class, float.class, float.class, float.class, float.class, float.class);
        addStrokePointMethod = ReflectUtil.getMethodSafely(viewClass, "addStrokePoint",
                float.class, float.class, float.class, float.class, float.class, float.class);
        finishStrokeMethod = ReflectUtil.getMethodSafely(viewClass, "finishStroke",
                float.class, float.class, float.class, float.class, float.class, float.class);
        invalidateMethod = ReflectUtil.getMethodSafely(viewClass, "invalidate", int.class);
        invalidateRegionMethod = ReflectUtil.getMethodSafely(viewClass, "invalidate", int.class, int.class, int.class, int.class, int.class);

        // On View these are named setDefaultUpdateMode and getDefaultUpdateMode. The global pair
        // is named setGlobalUpdateMode and getGlobalUpdateMode, but the fields call them the
        // system default update mode.
        setViewDefaultUpdateModeMethod = ReflectUtil.getMethodSafely(viewClass, "setDefaultUpdateMode", int.class);
        getViewDefaultUpdateModeMethod = ReflectUtil.getMethodSafely(viewClass, "getDefaultUpdateMode");
        resetViewUpdateModeMethod = ReflectUtil.getMethodSafely(viewClass, "resetUpdateMode");
        getSystemDefaultUpdateModeMethod = ReflectUtil.getMethodSafely(viewClass, "getGlobalUpdateMode");
        setSystemDefaultUpdateModeMethod = ReflectUtil.getMethodSafely(viewClass, "setGlobalUpdateMode", int.class);
        setFirstDrawUpdateModeMethod = ReflectUtil.getMethodSafely(viewClass, "setFirstDrawUpdateMode", int.class);

        // The three-int signature takes the mode flag, the scheme flag from toUpdateSchemeFlag,
        // and an interval.
        applySysScopeUpdateMethod = ReflectUtil.getMethodSafely(viewClass, "applySysScopeUpdate", int.class, int.class, int.class);
        clearSysScopeUpdateMethod = ReflectUtil.getMethodSafely(viewClass, "clearSysScopeUpdate");
        applyAppScopeUpdateMethod = ReflectUtil.getMethodSafely(viewClass, "applyAppScopeUpdate", String.class, boolean.class, boolean.class);
        // A second applyAppScopeUpdate overload adds an update-mode flag and an interval. It is
        // kept in its own field so both public overloads can pick their own signature.
        applyAppScopeUpdateWithModeMethod = ReflectUtil.getMethodSafely(viewClass, "applyAppScopeUpdate",
                String.class, boolean.class, boolean.class, int.class, int.class);
        clearAppScopeUpdateMethod = ReflectUtil.getMethodSafely(viewClass, "clearAppScopeUpdate", boolean.class);
        applyTransientUpdateMethod = ReflectUtil.getMethodSafely(viewClass, "applyTransientUpdate", int.class);
        clearTransientUpdateMethod = ReflectUtil.getMethodSafely(viewClass, "clearTransientUpdate", boolean.class);
        enableScreenUpdateMethod = ReflectUtil.getMethodSafely(viewClass, "enableScreenUpdate", boolean.class);

        // A group of display-pipeline controls. Apart from inSystemFastMode, the public wrappers
        // send their arguments straight through and ignore any result.
        setDisplaySchemeMethod = ReflectUtil.getMethodSafely(viewClass, "setDisplayScheme", int.class);
        waitForUpdateFinishedMethod = ReflectUtil.getMethodSafely(viewClass, "waitForUpdateFinished");
        setUpdListSizeMethod = ReflectUtil.getMethodSafely(viewClass, "setUpdListSize", int.class);
        inSystemFastModeMethod = ReflectUtil.getMethodSafely(viewClass, "inSystemFastMode");

        repaintEveryThingModeMethod = ReflectUtil.getMethodSafely(viewClass, "repaintEverything", int.class);
        fillWhiteOnWakeupMethod = ReflectUtil.getMethodSafely(viewClass, "fillWhiteOnWakeup", boolean.class, int.class);
        useGCForNewSurfaceMethod = ReflectUtil.getMethodSafely(viewClass, "useGCForNewSurface", boolean.class);
        setEpdTurboMethod = ReflectUtil.getMethodSafely(viewClass, "setEpdTurbo", int.class);
        handwritingRepaintMethod = ReflectUtil.getMethodSafely(viewClass, "handwritingRepaint",
                View.class, int.class, int.class, int.class, int.class);
        switchToA2ModeHelperMethod = ReflectUtil.getMethodSafely(viewClass, "switchToA2Mode");
        applySFDebugMethod = ReflectUtil.getMethodSafely(viewClass, "applySFDebug", boolean.class);
        isInSystemFastModeMethod = ReflectUtil.getMethodSafely(viewClass, "isInSystemFastMode");
        isInAppFastModeMethod = ReflectUtil.getMethodSafely(viewClass, "isInAppFastMode");
        isInFastModeMethod = ReflectUtil.getMethodSafely(viewClass, "isInFastMode");

        // VCom, waveform, config and touch-power methods. Most public wrappers call them through
        // invokeOptional, which skips the call when the handle is null.
        setVComMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "setVCom", Context.class, int.class, String.class);
        getVComMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "getVCom", String.class);
        updateWaveformMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "updateWaveform", String.class, String.class);
        readSystemConfigMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "readSystemConfig", String.class);
        saveSystemConfigMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "saveSystemConfig", String.class, String.class);
        deleteSystemConfigMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "deleteSystemConfig", String.class);
        updateMetadataDBMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "updateMetadataDB", String.class, String.class);
        powerCTPMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "powerCTP", boolean.class);
        powerEMTPMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "powerEMTP", boolean.class);
        isCTPPowerOnMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "isCTPPowerOn");
        isEMTPPowerOnMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "isEMTPPowerOn");
        getSystemPropertiesMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "getSystemProperties", String.class);
        setSystemPropertiesMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "setSystemProperties", String.class, String.class);
        getStandbyTimeoutMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "getStandbyTimeout");
        setStandbyTimeoutMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "setStandbyTimeout", int.class);
        getPowerOffTimeoutMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "getPowerOffTimeout");
        setPowerOffTimeoutMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "setPowerOffTimeout", int.class);

        // Brightness-table and per-channel light methods. Warm and cold values are read from the
        // two-row table returned by getCTMBrightnessValues.
        getCTMBrightnessValuesMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "getCTMBrightnessValues", Context.class);
        getFLBrightnessValuesMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "getFLBrightnessValues", Context.class);
        setWarmLightDeviceValueMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "setWarmLightDeviceValue", Context.class, int.class);
        setColdLightDeviceValueMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "setColdLightDeviceValue", Context.class, int.class);
        getBrightnessConfigMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "getBrightnessConfig", Context.class, int.class);
        isLightOnMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "isLightOn", int.class);
        getSystemConfigPrefixMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "getSystemConfigPrefix", Context.class);

        // Touch-panel, EMTP and keyboard controls are instance methods of InputManager, which is
        // why their wrappers fetch the input service as the receiver.
        final Class<?> inputManagerClass = InputManager.class;
        setAppCTPDisableRegionMethod = ReflectUtil.getMethodSafely(inputManagerClass, "setAppCTPDisableRegion", int[].class, int[].class);
        isCTPDisableRegionMethod = ReflectUtil.getMethodSafely(inputManagerClass, "isCTPDisableRegion");
        appResetCTPDisableRegionMethod = ReflectUtil.getMethodSafely(inputManagerClass, "appResetCTPDisableRegion");
        isEMTPDisabledMethod = ReflectUtil.getMethodSafely(inputManagerClass, "isEMTPDisabled");
        isKeyboardDisabledMethod = ReflectUtil.getMethodSafely(inputManagerClass, "isKeyboardDisabled");
        setEMTPDisabledMethod = ReflectUtil.getMethodSafely(inputManagerClass, "setEMTPDisabled", boolean.class);
        setKeyboardDisabledMethod = ReflectUtil.getMethodSafely(inputManagerClass, "setKeyboardDisabled", boolean.class);
        dumpInfoMethod = ReflectUtil.getMethodSafely(inputManagerClass, "dumpInfo");

        // Per-view A2 enable and disable are instance calls on a View, while switchToA2Mode and
        // toggleA2Mode are called with a null receiver.
        enableA2Method = ReflectUtil.getMethodSafely(View.class, "enableA2");
        disableA2Method = ReflectUtil.getMethodSafely(View.class, "disableA2");
        switchToA2ModeMethod = ReflectUtil.getMethodSafely(View.class, "switchToA2Mode");
        toggleA2ModeMethod = ReflectUtil.getMethodSafely(View.class, "toggleA2Mode");
        // Storage directory lookups on Environment. They are separate from
        // getExternalStorageDirectory, which uses the public API directly.
        getStorageRootDirectoryMethod = ReflectUtil.getMethodSafely(Environment.class, "getStorageRootDirectory");
        getRemovableSDCardDirectoryMethod = ReflectUtil.getMethodSafely(Environment.class, "getRemovableSDCardDirectory");
        getRemovableSDCardDirsMethod = ReflectUtil.getMethodSafely(Environment.class, "getRemovableSDCardDirs");
        setCssInjectEnabledMethod = ReflectUtil.getMethodSafely(WebView.class, "setCssInjectEnabled", boolean.class);

        applyGCOnceMethod = ReflectUtil.getMethodSafely(View.class, "applyGCOnce");
        setTriggerMethod = ReflectUtil.getMethodSafely(View.class, "setTrigger", int.class);

        // Refresh-mode, contrast, CTP and turbo queries are resolved on this helper class,
        // separately from the View-based refresh methods.
        final Class<?> eInkHelperClass = ReflectUtil.classForName("android.onyx.optimization.EInkHelper");
        getGlobalContrastMethod = ReflectUtil.getMethodSafely(eInkHelperClass, "getGlobalContrast");
        setGlobalContrastMethod = ReflectUtil.getMethodSafely(eInkHelperClass, "setGlobalContrast", int.class);
        getSystemRefreshModeMethod = ReflectUtil.getMethodSafely(eInkHelperClass, "getSystemRefreshMode");
        setSystemRefreshModeMethod = ReflectUtil.getMethodSafely(eInkHelperClass, "setSystemRefreshMode", int.class);
        setScrollingRefreshModeMethod = ReflectUtil.getMethodSafely(eInkHelperClass, "setScrollingRefreshMode", int.class);
        isSystemCTPEnableMethod = ReflectUtil.getMethodSafely(eInkHelperClass, "isSystemCTPEnable");
        getTurboConfigMethod = ReflectUtil.getMethodSafely(eInkHelperClass, "getTurboConfig");

        final Class<?> notificationHelpClass = ReflectUtil.classForName("android.onyx.NotificationHelp");
        notificationEnabledMethod = ReflectUtil.getMethodSafely(notificationHelpClass, "notificationEnabled", String.class, int.class, boolean.class);
        // forceStopPackageWithoutPermissionCheck is resolved on ActivityManager and later invoked
        // on the service instance from getActivityManager.
        forceStopPackageMethod = ReflectUtil.getMethodSafely(ActivityManager.class, "forceStopPackageWithoutPermissionCheck", String.class);

        // This settings helper supplies the IP address, power-saving mode and certificate loading
        // methods.
        final Class<?> androidSettingsHelperClass = ReflectUtil.classForName("android.onyx.AndroidSettingsHelper");
        getDefaultIpAddressesMethod = ReflectUtil.getMethodSafely(androidSettingsHelperClass, "getDefaultIpAddresses", Context.class);

        isPowerSavedModeMethod = ReflectUtil.getMethodSafely(androidSettingsHelperClass, "isPowerSavedMode", Context.class);
        enablePowerSavedModeMethod = ReflectUtil.getMethodSafely(androidSettingsHelperClass, "enablePowerSavedMode", Context.class, boolean.class);

        loadCACertificateMethod = ReflectUtil.getMethodSafely(androidSettingsHelperClass, "loadCACertificate");
        loadUserCertificateMethod = ReflectUtil.getMethodSafely(androidSettingsHelperClass, "loadUserCertificate");

        isHallControlEnableMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "isHallControlEnable");
        enableHallControlMethod = ReflectUtil.getMethodSafely(deviceControllerClass, "enableHallControl", boolean.class);

        // App freeze and unfreeze, the Play enable and disable calls, and the Google-apps queries
        // all take a Context and are called with a null receiver.
        final Class<?> applicationFreezeHelperClass = ReflectUtil.classForName("android.onyx.utils.ApplicationFreezeHelper");
        disableAppByPkgNameMethod = ReflectUtil.getMethodSafely(applicationFreezeHelperClass, "disableAppByPkgName", Context.class, String.class);
        enableAppByPkgNameMethod = ReflectUtil.getMethodSafely(applicationFreezeHelperClass, "enableAppByPkgName", Context.class, String.class);
        disableGooglePlayMethod = ReflectUtil.getMethodSafely(applicationFreezeHelperClass, "disableGooglePlay", Context.class);
        enableGooglePlayMethod = ReflectUtil.getMethodSafely(applicationFreezeHelperClass, "enableGooglePlay", Context.class);
        isGoogleAppsEnabledMethod = ReflectUtil.getMethodSafely(applicationFreezeHelperClass, "isGoogleAppsEnabled", Context.class);
        isGoogleAppsExistsMethod = ReflectUtil.getMethodSafely(applicationFreezeHelperClass, "isGoogleAppsExists", Context.class);

        final Class<?> activityManagerHelperClass = ReflectUtil.classForName("android.onyx.utils.ActivityManagerHelper");
        getCurrentTopComponentMethod = ReflectUtil.getMethodSafely(activityManagerHelperClass, "getCurrentTopComponent", Context.class);

        // Task queries. Apart from getCurrentFocusTaskBound and the multi-window queries, each
        // takes a task id or a count as its int argument.
        getRunningTasksMethod = ReflectUtil.getMethodSafely(ActivityManager.class, "getRunningTasksWithoutPermissionCheck", int.class);
        getTaskBoundsMethod = ReflectUtil.getMethodSafely(ActivityManager.class, "getTaskBounds", int.class);

        getTaskWindowingModeMethod = ReflectUtil.getMethodSafely(ActivityManager.class, "getTaskWindowingMode", int.class);
        isSystemInMultiWindowModeMethod = ReflectUtil.getMethodSafely(ActivityManager.class, "isSystemInMultiWindowMode");
        getCurrentMultiScreenModeMethod = ReflectUtil.getMethodSafely(ActivityManager.class, "getCurrentMultiScreenMode");
        getCurrentFocusTaskBoundMethod = ReflectUtil.getMethodSafely(ActivityManager.class, "getCurrentFocusTaskBound");
        // The rotation lock is resolved on a class loaded by name. When that load yields null, the
        // lookup is given null as its class.
        setRotationLockAtAngleMethod = ReflectUtil.getMethodSafely(ReflectUtil.classForName("com.android.internal.view.RotationPolicy"),
                "setRotationLockAtAngle", Context.class, boolean.class, int.class);
        Debug.d(SDMDevice.class, "init device finished.");

        // Pen side-button, stroke-parameter and matrix methods are resolved after the init log
        // line, in the same single pass.
        setEnablePenSideButtonMethod = ReflectUtil.getMethodSafely(viewClass, "setEnablePenSideButton", boolean.class);
        getStrokeParametersMethod = ReflectUtil.getMethodSafely(viewClass, "getStrokeParameters", int.class);
        setStrokeParametersMethod = ReflectUtil.getMethodSafely(viewClass, "setStrokeParameters", int.class, float[].class);
        getEpdToViewMatrixMethod = ReflectUtil.getMethodSafely(viewClass, "getEpdToViewMatrix");
        enableStandbyByPressPowerButtonMethod = ReflectUtil.getMethodSafely(ReflectUtil.classForName("android.onyx.pm.PMClientHelper"),
                "enableStandbyByPressPowerButton", boolean.class);
        convertRotationMethod = ReflectUtil.getMethodSafely(ReflectUtil.classForName("android.onyx.utils.RotationUtil"),
                "convertRotation", int.class);
        getFontPathMapMethod = ReflectUtil.getMethodSafely(ReflectUtil.classForName("android.onyx.utils.FontsUtils"),
                "getFontPathMap");

        // setDeviceLocales takes a LocaleList, a class added in API 24, and it is only resolved
        // from API 29. updateLocale applies the same level check before it uses the field.
        if (CompatibilityUtil.isApiLevelSatisfied(29)) {
            setDeviceLocalesMethod = ReflectUtil.getMethodSafely(ActivityManager.class, "setDeviceLocales", LocaleList.class);
        }
        setRingerModeInternalMethod = ReflectUtil.getMethodSafely(AudioManager.class, "setRingerModeInternal", int.class);

        // Hostname validation is resolved on android.net.NetworkUtils and used by
        // isWeaklyValidatedHostname.
        isWeaklyValidatedHostnameMethod = ReflectUtil.getMethodSafely(ReflectUtil.classForName("android.net.NetworkUtils"),
                "isWeaklyValidatedHostname", String.class);
        return instance;
    }

    /**
     * A file counts as on a removable card when its absolute path begins with the absolute path of
     * any directory from getRemovableSDCardDirs. For example, /storage/ABCD-1234/books/a.epub
     * matches the directory /storage/ABCD-1234.
     */
    @Override
    public boolean isFileOnRemovableSDCard(File file) {
        // When the directory lookup fails, this list is empty, so the loop never runs and the
        // result is false.
        final List<File> sdCardDirs = getRemovableSDCardDirs();
        for (File dir : sdCardDirs) {
            if (file.getAbsolutePath().startsWith(dir.getAbsolutePath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps an SDK UpdateMode to the integer flag loaded in createDevice. Any enum value without a
     * case keeps defaultModeValue. A null updateMode makes the switch throw NullPointerException,
     * so every caller that computes the flag outside a try block passes that exception up to its
     * own caller.
     */
    public int toUpdateModeFlag(UpdateMode updateMode) {
        int flag = defaultModeValue;
        switch (updateMode) {
            // DU and None share the DU flag, so asking for no specific mode still produces a DU
            // refresh.
            case DU:
            case None:
                flag = duModeValue;
                break;
            case DU_QUALITY:
                flag = duQualityModeValue;
                break;
            case GU:
                flag = guModeValue;
                break;
            case GC:
                flag = gcModeValue;
                break;
            case GC4:
                flag = gc4ModeValue;
                break;
            case GCC:
                flag = gccModeValue;
                break;
            // When the regal constant read as 0, GU is used instead, so Regal never sends a zero
            // flag.
            case Regal:
                flag = regalModeValue;
                flag = flag != 0 ? flag : guModeValue;
                break;
            // Same zero fallback for the composite REGALD value: if every OR-ed part was 0, GU is
            // sent.
            case REGALD:
                flag = regalCombinedModeValue;
                flag = flag != 0 ? flag : guModeValue;
                break;
            case A2_QUALITY:
                flag = a2QualityModeValue;
                break;
            case A2:
                flag = monoA2ModeValue;
                break;
            case X:
                flag = xA2ModeValue;
                break;
            case DEEP_GC:
                flag = deepGcModeValue;
                break;
            case DU4:
                flag = du4ModeValue;
                break;
            // AutoMode sends the composite regional partial flag built in createDevice, not a
            // single helper constant.
            case AutoMode:
                flag = partialAutoModeValue;
                break;
            // RepaintObject sends the handwriting repaint constant.
            case RepaintObject:
                flag = handWritingRepaintModeValue;
                break;
        }
        return flag;
    }

    /**
     * Reverse mapping, used only by the two update-mode getters. It checks equality in the order
     * DU, DU4, GU, GC, GCC, DEEP_GC and stops at the first match. Any other flag, including A2,
     * Regal and auto flags, comes back as GC. If two of these constants share a value, the earlier
     * check wins; for example, equal DU and GU values read back as DU.
     */
    private UpdateMode toUpdateModeFromFlag(int updateModeFlag) {
        UpdateMode updateMode = UpdateMode.GC;
        if (updateModeFlag == duModeValue) {
            updateMode = UpdateMode.DU;
        } else if (updateModeFlag == du4ModeValue) {
            updateMode = UpdateMode.DU4;
        } else if (updateModeFlag == guModeValue) {
            updateMode = UpdateMode.GU;
        } else if (updateModeFlag == gcModeValue) {
            updateMode = UpdateMode.GC;
        } else if (updateModeFlag == gccModeValue) {
            updateMode = UpdateMode.GCC;
        } else if (updateModeFlag == deepGcModeValue) {
            updateMode = UpdateMode.DEEP_GC;
        }
        return updateMode;
    }

    /**
     * Converts an EPDMode for setEpdMode. GC stays GC; REGAL, REGAL_D and ANIMATION become GU;
     * every other EPD mode becomes DU.
     */
    public UpdateMode toUpdateModeFromEpd(EPDMode epdMode) {
        UpdateMode updateMode = UpdateMode.DU;
        switch (epdMode) {
            case GC:
                updateMode = UpdateMode.GC;
                break;
            case REGAL:
            case REGAL_D:
            case ANIMATION:
                updateMode = UpdateMode.GU;
                break;
        }
        return updateMode;
    }

    /**
     * Converts the scheme enum to the codes 0, 1 and 2 defined above. A null scheme throws
     * NullPointerException from the switch.
     */
    private int toUpdateSchemeFlag(UpdateScheme updateScheme) {
        switch (updateScheme) {
            case SNAPSHOT:
                return updateSchemeNone;
            case QUEUE:
                return updateSchemeOne;
            case QUEUE_AND_MERGE:
                return updateSchemeTwo;
        }
        // This point is reached only for a scheme with no case. With assertions off, QUEUE's code
        // 1 is returned.
        assert false;
        return updateSchemeOne;
    }

    /**
     * Starts from the GU flag and ORs in the auto mask for DEFAULT or the GC mask for INVERT. For
     * example, GU 4 with mask 0x100 gives 0x104.
     */
    private static int toUpdatePolicyFlag(UpdatePolicy updatePolicy) {
        int flag = guModeValue;
        switch (updatePolicy) {
            case DEFAULT:
                flag |= autoMaskValue;
                break;
            case INVERT:
                flag |= gcMaskValue;
                break;
            default:
                assert false;
        }
        return flag;
    }

    // Invokes a static method that may be missing on this device; the context is not used.
    private Object invokeOptional(Context context, Method method, Object... args) {
        // Returning null here matches what callers treat as failure, so the boolean setters that
        // compare against null report false when the handle was never resolved.
        if (method == null) {
            return null;
        }
        return ReflectUtil.invokeMethodSafely(method, null, args);
    }

    /**
     * The package is force-stopped through the ActivityManager service instance. Any result or
     * failure is discarded.
     */
    @Override
    public void forceStopApplication(Context context, String pkgName) {
        ReflectUtil.invokeMethodSafely(forceStopPackageMethod, getActivityManager(context), pkgName);
    }

    /**
     * Returns the helper's String result, or null when the call fails or returns any other type.
     */
    @Override
    @Nullable
    public String getIPAddress(Context context) {
        Object ipAddressObject = ReflectUtil.invokeMethodSafely(getDefaultIpAddressesMethod, null, context);
        if (ipAddressObject instanceof String) {
            return (String) ipAddressObject;
        }
        return null;
    }

    /**
     * Null is returned when the helper is absent or returns anything other than a ComponentName.
     */
    @Override
    @Nullable
    public ComponentName getCurrentTopComponent(Context context) {
        final Object componentNameObject = ReflectUtil.invokeMethodSafely(getCurrentTopComponentMethod, null, context);
        if (componentNameObject instanceof ComponentName) {
            return (ComponentName) componentNameObject;
        }
        return null;
    }

    /**
     * The cast to Boolean runs before getSafely, so a non-Boolean result throws ClassCastException
     * to the caller.
     */
    @Override
    public boolean isGooglePlayEnabled(Context context) {
        return ReflectUtil.getSafely((Boolean) ReflectUtil.invokeMethodSafely(isGoogleAppsEnabledMethod, null, context));
    }

    @Override
    public boolean isGoogleAppsExists(Context context) {
        return ReflectUtil.getSafely((Boolean) ReflectUtil.invokeMethodSafely(isGoogleAppsExistsMethod, null, context));
    }

    /**
     * Power-saving state is read from the settings helper with the given Context as its only
     * argument.
     */
    @Override
    public boolean isPowerSavedMode(Context context) {
        return ReflectUtil.getSafely((Boolean) ReflectUtil.invokeMethodSafely(isPowerSavedModeMethod, null, context));
    }

    @Override
    public void enablePowerSavedMode(Context context, boolean enabled) {
        ReflectUtil.invokeMethodSafely(enablePowerSavedModeMethod, null, context, enabled);
    }

    /**
     * Both certificate loaders are cast straight to String[]. A null result stays null, so callers
     * must handle null.
     */
    @Override
    public String[] loadCACertificate() {
        return (String[]) ReflectUtil.invokeMethodSafely(loadCACertificateMethod, null);
    }

    @Override
    public String[] loadUserCertificate() {
        return (String[]) ReflectUtil.invokeMethodSafely(loadUserCertificateMethod, null);
    }

    /**
     * Round trip: the platform int goes through getUpdateOption to an UpdateOption, then back to
     * an int through getUpdateModeValue, and is compared with the UPDATE_MODE_DEFAULT value loaded
     * in createDevice. A failed read becomes NORMAL first.
     */
    @Override
    public boolean isInSystemRefreshModeDefault() {
        return getUpdateModeValue(getSystemRefreshMode()) == UPDATE_MODE_DEFAULT;
    }

    /**
     * Same round trip as above, compared against UPDATE_MODE_X.
     */
    @Override
    public boolean isInSystemRefreshModeX() {
        return getUpdateModeValue(getSystemRefreshMode()) == UPDATE_MODE_X;
    }

    /**
     * Hall control is toggled through invokeOptional, so nothing happens when the handle is null.
     */
    @Override
    public void enableHallControl(Context context, boolean enable) {
        invokeOptional(context, enableHallControlMethod, enable);
    }

    @Override
    public boolean isHallControlEnable(Context context) {
        return ReflectUtil.getSafely((Boolean) invokeOptional(context, isHallControlEnableMethod));
    }

    /**
     * Freeze, unfreeze and the Play toggles pass the Context and package name to the freeze
     * helper, and ignore its result.
     */
    @Override
    public void freezeApplication(Context context, String packageName) {
        ReflectUtil.invokeMethodSafely(disableAppByPkgNameMethod, null, context, packageName);
    }

    @Override
    public void unfreezeApplication(Context context, String packageName) {
        ReflectUtil.invokeMethodSafely(enableAppByPkgNameMethod, null, context, packageName);
    }

    @Override
    public void freezeGooglePlay(Context context) {
        ReflectUtil.invokeMethodSafely(disableGooglePlayMethod, null, context);
    }

    @Override
    public void unfreezeGooglePlay(Context context) {
        ReflectUtil.invokeMethodSafely(enableGooglePlayMethod, null, context);
    }

    /**
     * Always true on this device, so callers listen for the custom rotation broadcast rather than
     * the standard configuration path.
     */
    @Override
    public boolean useCustomRotationChangedBroadcast() {
        return true;
    }

    /**
     * Sent through DeviceBroadcastHelper rather than a reflected method.
     */
    @Override
    public void setWorkLowPowerWakelockTimeout(Context context, long milliSecond) {
        DeviceBroadcastHelper.setWorkLowPowerWakelockTimeout(context, milliSecond);
    }

    /**
     * Compares against the literal 3, the split-screen-primary code. Because getTaskWindowingMode
     * returns 3 when its lookup fails, a failed lookup makes this return true.
     */
    @Override
    public boolean isPrimaryTaskInMultiWindowMode(Context context, int taskId) {
        return (3 == getTaskWindowingMode(context, taskId));
    }

    /**
     * A null Context returns false before the activity service is requested.
     */
    @Override
    public boolean isSystemInMultiWindowMode(Context context) {
        if (context == null) {
            return false;
        }
        return ReflectUtil.getSafely((Boolean) ReflectUtil.invokeMethodSafely(
                isSystemInMultiWindowModeMethod,
                getActivityManager(context)
        ));
    }

    /**
     * Both multi-screen checks test getCurrentMultiScreenMode against fixed codes: 2 here and 1
     * below. A failed read gives 0, so both return false.
     */
    @Override
    public boolean isFullFunctionMultiScreenMode(Context context) {
        return (getCurrentMultiScreenMode(context) == 2);
    }

    @Override
    public boolean isLimitedMultiScreenMode(Context context) {
        return (getCurrentMultiScreenMode(context) == 1);
    }

    /**
     * Returns the Integer result, or 0 when the call fails or returns another type.
     */
    @Override
    public int getCurrentMultiScreenMode(Context context) {
        Object currentMultiScreenModeObject = ReflectUtil.invokeMethodSafely(
                getCurrentMultiScreenModeMethod,
                getActivityManager(context)
        );
        if (currentMultiScreenModeObject instanceof Integer) {
            return (Integer) currentMultiScreenModeObject;
        }
        return 0;
    }

    /**
     * The rotation lock is a static helper call that takes the Context, the enabled flag and the
     * rotation angle.
     */
    @Override
    public void setRotationLockAtAngle(Context context, boolean enabled, int rotation) {
        ReflectUtil.invokeMethodSafely(setRotationLockAtAngleMethod, null, context, enabled, rotation);
    }

    /**
     * Only an exception reaches the superclass fallback. A null result from the reflective call is
     * cast and returned as null.
     */
    @Override
    public List<ActivityManager.RunningTaskInfo> getRunningTasksWithoutPermissionCheck(Context context, int maxTaskCount) {
        try {
            // The cast to List is unchecked, so the element type is not verified here. A result
            // that is not a List throws ClassCastException, which the catch handles.
            return (List<ActivityManager.RunningTaskInfo>) ReflectUtil.invokeMethodSafely(
                    getRunningTasksMethod,
                    getActivityManager(context),
                    maxTaskCount
            );
        } catch (Exception e) {
            Debug.w(e);
        }
        return super.getRunningTasksWithoutPermissionCheck(context, maxTaskCount);
    }

    /**
     * Returns the task bounds, or an empty Rect with all four edges at 0 when the call fails.
     */
    @Override
    public Rect getTaskBounds(Context context, int taskId) {
        final Object rectObject = ReflectUtil.invokeMethodSafely(getTaskBoundsMethod, getActivityManager(context), taskId);
        if (rectObject instanceof Rect) {
            return (Rect) rectObject;
        }
        return new Rect();
    }

    /**
     * A missing or failed lookup returns WINDOWING_MODE_SPLIT_SCREEN_PRIMARY rather than
     * WINDOWING_MODE_UNDEFINED.
     */
    @Override
    public int getTaskWindowingMode(Context context, int taskId) {
        final Object windowingModeObject = ReflectUtil.invokeMethodSafely(getTaskWindowingModeMethod, getActivityManager(context), taskId);
        if (windowingModeObject instanceof Integer) {
            return (Integer) windowingModeObject;
        }
        return WINDOWING_MODE_SPLIT_SCREEN_PRIMARY;
    }

    /**
     * Same failure handling as getTaskBounds: anything other than a Rect becomes an empty Rect.
     */
    @Override
    public Rect getCurrentFocusTaskBound(Context context) {
        Object rectObject = ReflectUtil.invokeMethodSafely(getCurrentFocusTaskBoundMethod, getActivityManager(context));
        if (rectObject instanceof Rect) {
            return (Rect) rectObject;
        }
        return new Rect();
    }

    /**
     * The stroke style setters below all use a null receiver and swallow every exception, so a
     * caller cannot tell whether a setting was applied.
     */
    @Override
    public void setPainterStyle(boolean hasEraser, Paint.Style style, Paint.Join join, Paint.Cap cap) {
        try {
            ReflectUtil.invokeMethodSafely(setPainterStyleMethod, null, hasEraser, style, join, cap);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void setStrokeColor(int color) {
        try {
            ReflectUtil.invokeMethodSafely(setStrokeColorMethod, null, color);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void setStrokeStyle(int style) {
        try {
            ReflectUtil.invokeMethodSafely(setStrokeStyleMethod, null, style);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void setStrokeWidth(float width) {
        try {
            ReflectUtil.invokeMethodSafely(setLineWidthMethod, null, width);
        } catch (Exception ignored) {
        }
    }

    /**
     * Scribble mode is controlled only through enablePost. Entering passes 0 and leaving passes 1,
     * for either the given view or with no view.
     */
    @Override
    public void leaveScribbleMode(View view) {
        enablePost(view, 1);
    }

    @Override
    public void leaveScribbleMode() {
        enablePost(1);
    }

    @Override
    public void enterScribbleMode(View view) {
        enablePost(view, 0);
    }

    @Override
    public void enterScribbleMode() {
        enablePost(0);
    }

    /**
     * Unlike most setters here, a failure is printed as a stack trace rather than silently
     * ignored.
     */
    @Override
    public void resetEpdPost() {
        try {
            ReflectUtil.invokeMethodSafely(resetEpdPostMethod, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the call returns null, unboxing throws NullPointerException inside the try, so a missing
     * handle gives false.
     */
    @Override
    public boolean isValidPenState() {
        boolean isValidPenState = false;
        try {
            isValidPenState = (Boolean) ReflectUtil.invokeMethodSafely(isValidPenStateMethod, null);
        } catch (Exception ignored) {
        }
        return isValidPenState;
    }

    /**
     * Same unboxing pattern: a null or failed call leaves the pen state at 0.
     */
    @Override
    public int getPenState() {
        int penState = 0;
        try {
            penState = (Integer) ReflectUtil.invokeMethodSafely(getPenStateMethod, null);
        } catch (Exception ignored) {
        }
        return penState;
    }

    /**
     * The view is the receiver here, unlike the static pen-state getters above.
     */
    @Override
    public void setScreenHandWritingPenState(View view, int penState) {
        try {
            ReflectUtil.invokeMethodSafely(setScreenHandWritingPenStateMethod, view, penState);
        } catch (Exception ignored) {
        }
    }

    /**
     * Packs the edges into a single four-int rectangle and sends it through the int[] overload.
     */
    @Override
    public void setScreenHandWritingRegionLimit(View view, int left, int top, int right, int bottom) {
        setScreenHandWritingRegionLimit(view, new int[]{left, top, right, bottom});
    }

    /**
     * A null view returns early. Otherwise the limit runs from 0,0 to the view's right and bottom
     * edges; for example, right 1404 and bottom 1872 give [0, 0, 1404, 1872].
     */
    @Override
    public void setScreenHandWritingRegionLimit(View view) {
        if (view == null) {
            return;
        }
        setScreenHandWritingRegionLimit(view, 0, 0, view.getRight(), view.getBottom());
    }

    /**
     * The view is passed twice: once as the receiver and once as the method's first argument.
     */
    @Override
    public void setScreenHandWritingRegionLimit(View view, int[] rectArrayInt) {
        try {
            ReflectUtil.invokeMethodSafely(setScreenHandWritingRegionLimitMethod, view, view, rectArrayInt);
        } catch (Exception ignored) {
        }
    }

    /**
     * Flattens each Rect into four ints, so n rects give an array of 4n values. A null array
     * throws NullPointerException at rectArray.length, before any reflective call.
     */
    @Override
    public void setScreenHandWritingRegionLimit(View view, Rect[] rectArray) {
        int[] rectArrayInt = new int[rectArray.length * 4];
        for (int i = 0; i < rectArray.length; i++) {
            Rect rect = rectArray[i];
            // Edges are normalised so left is at most right and top at most bottom. For example,
            // Rect(100, 50, 20, 10) becomes [20, 10, 100, 50].
            int left = Math.min(rect.left, rect.right);
            int top = Math.min(rect.top, rect.bottom);
            int right = Math.max(rect.left, rect.right);
            int bottom = Math.max(rect.top, rect.bottom);
            // Rect i fills indices 4i to 4i+3; for example, the third rect (i = 2) fills indices 8
            // to 11.
            int index = i * 4;
            rectArrayInt[index] = left;
            rectArrayInt[index + 1] = top;
            rectArrayInt[index + 2] = right;
            rectArrayInt[index + 3] = bottom;
        }
        setScreenHandWritingRegionLimit(view, rectArrayInt);
    }

    @Override
    public void setScreenHandWritingRegionMode(View view, int mode) {
        try {
            ReflectUtil.invokeMethodSafely(setScreenHandWritingRegionModeMethod, view, mode);
        } catch (Exception ignored) {
        }
    }

    /**
     * Same receiver and argument layout as the region limit, but failures are printed rather than
     * ignored.
     */
    @Override
    public void setScreenHandWritingRegionExclude(View view, int[] rectArrayInt) {
        try {
            ReflectUtil.invokeMethodSafely(setScreenHandWritingRegionExcludeMethod, view, view, rectArrayInt);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the same normalisation and 4n packing as the Rect[] region limit, then sends the ints
     * to the exclude call.
     */
    @Override
    public void setScreenHandWritingRegionExclude(View view, Rect[] rectArray) {
        int[] rectArrayInt = new int[rectArray.length * 4];
        for (int i = 0; i < rectArray.length; i++) {
            Rect rect = rectArray[i];
            int left = Math.min(rect.left, rect.right);
            int top = Math.min(rect.top, rect.bottom);
            int right = Math.max(rect.left, rect.right);
            int bottom = Math.max(rect.top, rect.bottom);
            int standardIndex = 4 * i;
            rectArrayInt[standardIndex] = left;
            rectArrayInt[standardIndex + 1] = top;
            rectArrayInt[standardIndex + 2] = right;
            rectArrayInt[standardIndex + 3] = bottom;
        }
        setScreenHandWritingRegionExclude(view, rectArrayInt);
    }

    /**
     * Gamma correction and the colour filter send their arguments straight through and ignore the
     * result.
     */
    @Override
    public void applyGammaCorrection(boolean useGlobalContrast, int globalContrastValue) {
        ReflectUtil.invokeMethodSafely(applyGammaCorrectionMethod, null, useGlobalContrast, globalContrastValue);
    }

    @Override
    public void applyColorFilter(int colorValue) {
        ReflectUtil.invokeMethodSafely(applyColorFilterMethod, null, colorValue);
    }

    /**
     * Returns the Integer colour type, or 0 when the call fails or returns another type.
     */
    @Override
    public int getColorType() {
        Object colorTypeObject = ReflectUtil.invokeMethodSafely(getColorTypeMethod, null);
        if (colorTypeObject instanceof Integer) {
            return (int) colorTypeObject;
        }
        return 0;
    }

    // On failure the first argument is returned unchanged.
    @Override
    public float startStroke(float x, float y, float prev, float p, float t, float lineWidth) {
        float tempPressure = x;
        try {
            tempPressure = (Float) ReflectUtil.invokeMethodSafely(startStrokeMethod, null,
                    x, y,
                    prev, p,
                    t, lineWidth);
        } catch (Exception ignored) {
        }
        return tempPressure;
    }

    /**
     * Like startStroke, a failed call returns the x argument unchanged instead of a pressure
     * value.
     */
    @Override
    public float addStrokePoint(float x, float y, float prev, float p, float t, float lineWidth) {
        float tempPressure = x;
        try {
            tempPressure = (Float) ReflectUtil.invokeMethodSafely(addStrokePointMethod, null,
                    x, y,
                    prev, p,
                    t, lineWidth);
        } catch (Exception ignored) {
        }
        return tempPressure;
    }

    @Override
    public float finishStroke(float x, float y, float prev, float p, float t, float lineWidth) {
        float tempPressure = x;
        try {
            tempPressure = (Float) ReflectUtil.invokeMethodSafely(finishStrokeMethod, null,
                    x, y,
                    prev, p,
                    t, lineWidth);
        } catch (Exception ignored) {
        }
        return tempPressure;
    }

    /**
     * The screenshot call is invoked on the given view, with a timestamp and a colour-type string.
     */
    @Override
    public void screenshot(View view, int timestamp, String colorType) {
        try {
            ReflectUtil.invokeMethodSafely(screenshotMethod, view, timestamp, colorType);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void byPass(int type) {
        try {
            ReflectUtil.invokeMethodSafely(byPassMethod, null, type);
        } catch (Exception ignored) {
        }
    }

    /**
     * moveTo takes no update mode, while lineTo and quadTo convert theirs through
     * toUpdateModeFlag.
     */
    @Override
    public void moveTo(float x, float y, float lineWidth) {
        try {
            ReflectUtil.invokeMethodSafely(moveToMethod, null, x, y, lineWidth);
        } catch (Exception ignored) {
        }
    }

    /**
     * The view overload passes the target view as the first argument with a null receiver, and
     * prints any failure.
     */
    @Override
    public void moveTo(View targetView, float x, float y, float lineWidth) {
        try {
            ReflectUtil.invokeMethodSafely(moveToViewMethod, null, targetView, x, y, lineWidth);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is computed outside the try, so a null updateMode throws NullPointerException to
     * the caller instead of being ignored.
     */
    @Override
    public void lineTo(float x, float y, UpdateMode updateMode) {
        final int updateModeFlag = toUpdateModeFlag(updateMode);

        try {
            ReflectUtil.invokeMethodSafely(lineToMethod, null, x, y, updateModeFlag);
        } catch (Exception ignored) {
        }
    }

    /**
     * As in the view-less lineTo, the flag conversion runs before the try, and only the reflective
     * call's failure is printed.
     */
    @Override
    public void lineTo(View targetView, float x, float y, UpdateMode updateMode) {
        final int updateModeFlag = toUpdateModeFlag(updateMode);
        try {
            ReflectUtil.invokeMethodSafely(lineToViewMethod, null, targetView, x, y, updateModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * quadTo follows the same pattern as lineTo, with the mode converted before the guarded call.
     */
    @Override
    public void quadTo(float x, float y, UpdateMode updateMode) {
        final int updateModeFlag = toUpdateModeFlag(updateMode);
        try {
            ReflectUtil.invokeMethodSafely(quadToMethod, null, x, y, updateModeFlag);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void quadTo(View targetView, float x, float y, UpdateMode updateMode) {
        final int updateModeFlag = toUpdateModeFlag(updateMode);
        try {
            ReflectUtil.invokeMethodSafely(quadToViewMethod, null, targetView, x, y, updateModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the current pen stroke through a static call with no arguments. Failures are printed.
     */
    @Override
    public void penUp() {
        try {
            ReflectUtil.invokeMethodSafely(penUpMethod, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The style id and parameter array are sent unchanged, and the result is ignored.
     */
    @Override
    public void setStrokeParameters(int strokeStyle, float[] params) {
        ReflectUtil.invokeMethodSafely(setStrokeParametersMethod, null, strokeStyle, params);
    }

    /**
     * Returns an empty array rather than null when the call fails or returns another type.
     */
    @Override
    public float[] getStrokeParameters(int id) {
        Object paramsObject = ReflectUtil.invokeMethodSafely(getStrokeParametersMethod, null, id);
        if (paramsObject != null && paramsObject instanceof float[]) {
            return (float[]) paramsObject;
        }
        return new float[0];
    }

    /**
     * The (float) cast unboxes the Object result. A null result throws NullPointerException, and a
     * non-Float result throws ClassCastException; both are caught, and 0 is returned.
     */
    @Override
    public float getEpdWidth() {
        try {
            return (float) ReflectUtil.invokeMethodSafely(getEpdWidthMethod, null);
        } catch (Exception e) {
            e.printStackTrace();
            return 0F;
        }
    }

    @Override
    public float getEpdHeight() {
        try {
            return (float) ReflectUtil.invokeMethodSafely(getEpdHeightMethod, null);
        } catch (Exception e) {
            e.printStackTrace();
            return 0F;
        }
    }

    /**
     * Always AUTO, whatever mode setEpdMode last applied.
     */
    @Override
    public EPDMode getEpdMode() {
        return EPDMode.AUTO;
    }

    /**
     * A failed read falls back to 2048 rather than 0, so pressure scaling keeps a non-zero
     * divisor.
     */
    @Override
    public float getMaxTouchPressure() {
        try {
            return (float) ReflectUtil.invokeMethodSafely(getMaxTouchPressureMethod, null);
        } catch (Exception e) {
            return 2048F;
        }
    }

    /**
     * Touch height and width fall back to 0 on any failure, without printing.
     */
    @Override
    public float getTouchHeight() {
        try {
            return (float) ReflectUtil.invokeMethodSafely(getTouchHeightMethod, null);
        } catch (Exception e) {
            return 0F;
        }
    }

    @Override
    public float getTouchWidth() {
        try {
            return (float) ReflectUtil.invokeMethodSafely(getTouchWidthMethod, null);
        } catch (Exception e) {
            return 0F;
        }
    }

    /**
     * The four mapping calls share the signature view, epd array, view array, and fill one array
     * from the other through the platform method. Failures are printed.
     */
    @Override
    public void mapToEpd(View targetView, float[] epdArray, float[] viewArray) {
        try {
            ReflectUtil.invokeMethodSafely(mapToEpdMethod, null, targetView, epdArray, viewArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void mapFromRawTouchPoint(View targetView, float[] epdArray, float[] viewArray) {
        try {
            ReflectUtil.invokeMethodSafely(mapFromRawTouchPointMethod, null, targetView, epdArray, viewArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void mapToView(View targetView, float[] epdArray, float[] viewArray) {
        try {
            ReflectUtil.invokeMethodSafely(mapToViewMethod, null, targetView, epdArray, viewArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void mapToRawTouchPoint(View targetView, float[] epdArray, float[] viewArray) {
        try {
            ReflectUtil.invokeMethodSafely(mapToRawTouchPointMethod, null, targetView, epdArray, viewArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The side button flag is sent with a null receiver. The Context in
     * enableStandbyByPressPowerButton is not passed along.
     */
    @Override
    public void setEnablePenSideButton(boolean enable) {
        ReflectUtil.invokeMethodSafely(setEnablePenSideButtonMethod, null, enable);
    }

    @Override
    public void enableStandbyByPressPowerButton(Context context, boolean isPressPower) {
        ReflectUtil.invokeMethodSafely(enableStandbyByPressPowerButtonMethod, null, isPressPower);
    }

    /**
     * Returns null, not an empty array, when the matrix is unavailable.
     */
    @Override
    public float[] getEpdToViewMatrixHelper() {
        Object EpdToViewMatrixObject = ReflectUtil.invokeMethodSafely(getEpdToViewMatrixMethod, null);
        if (EpdToViewMatrixObject != null && EpdToViewMatrixObject instanceof float[]) {
            return (float[]) EpdToViewMatrixObject;
        }
        return null;
    }

    /**
     * Uses the platform rotation mapping when it returns an Integer, and the superclass conversion
     * otherwise.
     */
    @Override
    public int convertRotation(int rotation) {
        Object rotationObject = ReflectUtil.invokeMethodSafely(convertRotationMethod, null, rotation);
        if (rotationObject instanceof Integer) {
            return (int) rotationObject;
        }
        return super.convertRotation(rotation);
    }

    /**
     * A platform map is used only when it is non-empty. An empty map, null or any other type falls
     * back to the superclass font map.
     */
    @Override
    public Map<String, String> loadSystemFamilyPathMap() {
        final Object systemFamilyPathObject = ReflectUtil.invokeMethodSafely(getFontPathMapMethod, null);
        if (systemFamilyPathObject instanceof Map) {
            Map<String, String> systemFamilyPath = (Map<String, String>) systemFamilyPathObject;
            if (!systemFamilyPath.isEmpty()) {
                return systemFamilyPath;
            }
        }
        return super.loadSystemFamilyPathMap();
    }

    /**
     * Enables or disables GC for new surfaces through a static call, with no result checked.
     */
    @Override
    public void useGCForNewSurface(boolean enable) {
        ReflectUtil.invokeMethodSafely(useGCForNewSurfaceMethod, null, enable);
    }

    /**
     * The int overload uses a null receiver, while the view overload below invokes enablePost on
     * the target view.
     */
    @Override
    public void enablePost(int post) {
        try {
            ReflectUtil.invokeMethodSafely(enablePostMethod, null, post);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void enablePost(View targetView, int post) {
        try {
            ReflectUtil.invokeMethodSafely(enablePostMethod, targetView, post);
        } catch (Exception ignored) {
        }
    }

    /**
     * Reports direct drawing support based only on whether the view-less lineTo overload was
     * resolved.
     */
    @Override
    public boolean supportDFB() {
        return lineToMethod != null;
    }

    @Override
    public void setUpdListSize(int size) {
        ReflectUtil.invokeMethodSafely(setUpdListSizeMethod, null, size);
    }

    @Override
    public void waitForUpdateFinished() {
        ReflectUtil.invokeMethodSafely(waitForUpdateFinishedMethod, null);
    }

    /**
     * Converts both enums before the call. For example, GC with QUEUE sends gcModeValue and 1.
     * True means only that the reflective call returned non-null.
     */
    @Override
    public boolean applySysScopeUpdate(UpdateMode updateMode, UpdateScheme updateScheme, int interval) {
        int updateModeFlag = toUpdateModeFlag(updateMode);
        int updateSchemeFlag = toUpdateSchemeFlag(updateScheme);
        return ReflectUtil.invokeMethodSafely(applySysScopeUpdateMethod, null, updateModeFlag, updateSchemeFlag, interval) != null;
    }

    /**
     * The clear, app-scope and transient setters below all report success as a non-null reflective
     * result.
     */
    @Override
    public boolean clearSysScopeUpdate() {
        return ReflectUtil.invokeMethodSafely(clearSysScopeUpdateMethod, null) != null;
    }

    /**
     * This overload uses the three-argument app-scope method, with no explicit update mode or
     * interval.
     */
    @Override
    public boolean applyAppScopeUpdate(String className, boolean includeChildren, boolean forceAnti) {
        return ReflectUtil.invokeMethodSafely(applyAppScopeUpdateMethod, null, className, includeChildren, forceAnti) != null;
    }

    /**
     * Uses the five-argument app-scope overload with the mode converted through toUpdateModeFlag.
     */
    @Override
    public boolean applyAppScopeUpdate(String className, boolean includeChildren, boolean forceAnti, UpdateMode updateMode, int updateInterval) {
        int updateModeFlag = toUpdateModeFlag(updateMode);
        return ReflectUtil.invokeMethodSafely(applyAppScopeUpdateWithModeMethod, null, className, includeChildren, forceAnti, updateModeFlag, updateInterval) != null;
    }

    /**
     * Clears with includeChildren set to true.
     */
    @Override
    public boolean clearAppScopeUpdate() {
        return clearAppScopeUpdate(true);
    }

    @Override
    public boolean clearAppScopeUpdate(boolean includeChildren) {
        return ReflectUtil.invokeMethodSafely(clearAppScopeUpdateMethod, null, includeChildren) != null;
    }

    /**
     * The mode passes through the same conversion as every other update-mode setter.
     */
    @Override
    public boolean applyTransientUpdate(UpdateMode updateMode) {
        int updateModeFlag = toUpdateModeFlag(updateMode);
        return ReflectUtil.invokeMethodSafely(applyTransientUpdateMethod, null, updateModeFlag) != null;
    }

    /**
     * The first-draw mode goes through toUpdateModeFlag and reports success when the result is
     * non-null.
     */
    public boolean setFirstDrawUpdateMode(UpdateMode updateMode) {
        int updateModeFlag = toUpdateModeFlag(updateMode);
        return ReflectUtil.invokeMethodSafely(setFirstDrawUpdateModeMethod, null, updateModeFlag) != null;
    }

    @Override
    public boolean clearTransientUpdate(boolean includeChildren) {
        return ReflectUtil.invokeMethodSafely(clearTransientUpdateMethod, null, includeChildren) != null;
    }

    /**
     * The mode is set on the given view as receiver. Reading it back through
     * getViewDefaultUpdateMode can return a different enum, because the reverse mapping covers
     * fewer modes.
     */
    @Override
    public boolean setViewDefaultUpdateMode(View targetView, UpdateMode updateMode) {
        int updateModeFlag = toUpdateModeFlag(updateMode);
        return ReflectUtil.invokeMethodSafely(setViewDefaultUpdateModeMethod, targetView, updateModeFlag) != null;
    }

    /**
     * A null result returns GU, while an unrecognised flag returns GC from toUpdateModeFromFlag,
     * so failure and an unknown mode give different answers.
     */
    @Override
    public UpdateMode getViewDefaultUpdateMode(View targetView) {
        final Object updateModeObject = ReflectUtil.invokeMethodSafely(getViewDefaultUpdateModeMethod, targetView);
        if (updateModeObject == null) {
            return UpdateMode.GU;
        }
        return toUpdateModeFromFlag((Integer) updateModeObject);
    }

    /**
     * Resets the given view's update mode through an instance call on that view.
     */
    @Override
    public void resetViewUpdateMode(View targetView) {
        ReflectUtil.invokeMethodSafely(resetViewUpdateModeMethod, targetView);
    }

    /**
     * Sets the global update mode with the converted flag. The getter below applies the same GU
     * and GC defaults as the per-view getter.
     */
    @Override
    public boolean setSystemDefaultUpdateMode(UpdateMode updateMode) {
        int updateModeFlag = toUpdateModeFlag(updateMode);
        return ReflectUtil.invokeMethodSafely(setSystemDefaultUpdateModeMethod, null, updateModeFlag) != null;
    }

    @Override
    public UpdateMode getSystemDefaultUpdateMode() {
        final Object updateModeObject = ReflectUtil.invokeMethodSafely(getSystemDefaultUpdateModeMethod, null);
        if (updateModeObject == null) {
            return UpdateMode.GU;
        }
        return toUpdateModeFromFlag((Integer) updateModeObject);
    }

    /**
     * Enabling switches to A2 through the View helper. Disabling clears the system-scope update
     * and ignores whether the clear succeeded.
     */
    @Override
    public void applySystemFastMode(boolean enable) {
        if (enable) {
            ReflectUtil.invokeMethodSafely(switchToA2ModeHelperMethod, null);
            return;
        }
        clearSysScopeUpdate();
    }

    /**
     * Reads the inSystemFastMode method, which is separate from the isInSystemFastMode method used
     * below. A null result gives false.
     */
    @Override
    public boolean inSystemFastMode() {
        boolean result = false;
        Object inSystemFastModeObject = ReflectUtil.invokeMethodSafely(inSystemFastModeMethod, null);
        if (inSystemFastModeObject != null) {
            result = (boolean) inSystemFastModeObject;
        }
        return result;
    }

    /**
     * The fast-mode queries treat a null result as false.
     */
    @Override
    public boolean isInSystemFastMode() {
        Object isInSystemFastModeObject = ReflectUtil.invokeMethodSafely(isInSystemFastModeMethod, null);
        return isInSystemFastModeObject != null && (boolean) isInSystemFastModeObject;
    }

    @Override
    public boolean isInAppFastMode() {
        Object isInAppFastModeObject = ReflectUtil.invokeMethodSafely(isInAppFastModeMethod, null);
        return isInAppFastModeObject != null && (boolean) isInAppFastModeObject;
    }

    @Override
    public boolean isInFastMode() {
        Object isInFastModeObject = ReflectUtil.invokeMethodSafely(isInFastModeMethod, null);
        return isInFastModeObject != null && (boolean) isInFastModeObject;
    }

    /**
     * The update mode is converted before the call, so a null mode throws NullPointerException
     * here.
     */
    @Override
    public void fillWhiteOnWakeup(boolean enable, UpdateMode updateMode) {
        ReflectUtil.invokeMethodSafely(fillWhiteOnWakeupMethod, null, enable, toUpdateModeFlag(updateMode));
    }

    /**
     * The turbo value is passed straight to the platform.
     */
    @Override
    public void setEpdTurbo(int turbo) {
        ReflectUtil.invokeMethodSafely(setEpdTurboMethod, null, turbo);
    }

    /**
     * The assert only runs when assertions are enabled. Otherwise a null handle goes on to
     * invokeMethodSafely. The flag is logged before it is used.
     */
    @Override
    public void postInvalidate(View targetView, UpdateMode updateMode) {
        assert postInvalidateMethod != null;

        int updateModeFlag = toUpdateModeFlag(updateMode);
        Log.d(TAG, "dst mode: " + updateModeFlag);

        ReflectUtil.invokeMethodSafely(postInvalidateMethod, targetView, updateModeFlag);
    }

    /**
     * Same pattern without logging: the mode is converted and then refreshScreen is invoked on the
     * view.
     */
    @Override
    public void refreshScreen(View targetView, UpdateMode updateMode) {
        assert refreshScreenMethod != null;
        int updateModeFlag = toUpdateModeFlag(updateMode);
        ReflectUtil.invokeMethodSafely(refreshScreenMethod, targetView, updateModeFlag);
    }

    /**
     * The conversion is inside the try, so a null updateMode is swallowed here, unlike in
     * refreshScreen.
     */
    @Override
    public void refreshScreenRegion(View targetView, int left, int top, int right, int bottom, UpdateMode updateMode) {
        try {
            assert refreshScreenRegionMethod != null;
            int updateModeFlag = toUpdateModeFlag(updateMode);
            ReflectUtil.invokeMethodSafely(refreshScreenRegionMethod, targetView, left, top, right, bottom, updateModeFlag);
        } catch (Exception ignored) {
        }
    }

    /**
     * Both invalidate overloads convert outside any try, so a null mode throws to the caller.
     */
    @Override
    public void invalidate(View targetView, UpdateMode updateMode) {
        assert invalidateMethod != null;
        int updateModeFlag = toUpdateModeFlag(updateMode);
        ReflectUtil.invokeMethodSafely(invalidateMethod, targetView, updateModeFlag);
    }

    @Override
    public void invalidate(View targetView, int left, int top, int right, int bottom, UpdateMode updateMode) {
        assert invalidateRegionMethod != null;
        final int updateModeFlag = toUpdateModeFlag(updateMode);
        ReflectUtil.invokeMethodSafely(invalidateRegionMethod, targetView, left, top, right, bottom, updateModeFlag);
    }

    /**
     * Converts the platform int through getUpdateOption. A non-Integer result gives NORMAL.
     */
    @Override
    public UpdateOption getSystemRefreshMode() {
        Object refreshModeObj = ReflectUtil.invokeMethodSafely(getSystemRefreshModeMethod, null);
        if (refreshModeObj instanceof Integer) {
            return getUpdateOption((Integer) refreshModeObj);
        }
        return UpdateOption.NORMAL;
    }

    /**
     * Converts the option to its int with getUpdateModeValue, the inverse of the conversion used
     * in getSystemRefreshMode.
     */
    @Override
    public void setSystemRefreshMode(UpdateOption updateOption) {
        int updateSchemeFlag = getUpdateModeValue(updateOption);
        ReflectUtil.invokeMethodSafely(setSystemRefreshModeMethod, null, updateSchemeFlag);
    }

    /**
     * The scrolling mode is sent as a raw int, with no enum conversion.
     */
    @Override
    public void setScrollingRefreshMode(int mode) {
        ReflectUtil.invokeMethodSafely(setScrollingRefreshModeMethod, null, mode);
    }

    /**
     * Returns -1 when the contrast cannot be read, so callers can tell a failed read from a
     * returned value.
     */
    @Override
    public int getGlobalContrast() {
        Object contrastObject = ReflectUtil.invokeMethodSafely(getGlobalContrastMethod, null);
        if (contrastObject instanceof Integer) {
            return (int) contrastObject;
        }
        return -1;
    }

    @Override
    public void setGlobalContrast(int contrast) {
        ReflectUtil.invokeMethodSafely(setGlobalContrastMethod, null, contrast);
    }

    /**
     * A null result counts as CTP disabled.
     */
    @Override
    public boolean isSystemCTPEnable() {
        Object isCTPEnableObject = ReflectUtil.invokeMethodSafely(isSystemCTPEnableMethod, null);
        return isCTPEnableObject != null && (boolean) isCTPEnableObject;
    }

    /**
     * Falls back to the superclass turbo configuration when the result is not an Integer array.
     */
    @Override
    public Integer[] getTurboConfig() {
        Object turboValObject = ReflectUtil.invokeMethodSafely(getTurboConfigMethod, null);
        if (turboValObject instanceof Integer[]) {
            return (Integer[]) turboValObject;
        }
        return super.getTurboConfig();
    }

    /**
     * The view and its four edges are sent as arguments with a null receiver.
     */
    @Override
    public void handwritingRepaint(View view, int left, int top, int right, int bottom) {
        ReflectUtil.invokeMethodSafely(handwritingRepaintMethod, null, view, left, top, right, bottom);
    }

    /**
     * Uses the no-argument repaintEverything from the view-helper class. The UpdateMode overload
     * uses a different handle resolved on View.
     */
    @Override
    public void repaintEveryThing() {
        ReflectUtil.invokeMethodSafely(repaintEverythingMethod, null);
    }

    /**
     * Always returns true, whatever the call did.
     */
    @Override
    public boolean setDisplayScheme(int scheme) {
        ReflectUtil.invokeMethodSafely(setDisplaySchemeMethod, null, scheme);
        return true;
    }

    @Override
    public void applySFDebug(boolean enable) {
        ReflectUtil.invokeMethodSafely(applySFDebugMethod, null, enable);
    }

    /**
     * The touch-panel and input methods below use the input service as the receiver.
     */
    @Override
    public void dumpCTPInfo(Context context) {
        ReflectUtil.invokeMethodSafely(dumpInfoMethod, getInputManager(context));
    }

    @Override
    public void setEMTPDisabled(Context context, boolean disable) {
        ReflectUtil.invokeMethodSafely(setEMTPDisabledMethod, getInputManager(context), disable);
    }

    @Override
    public void setKeyboardDisabled(Context context, boolean disable) {
        ReflectUtil.invokeMethodSafely(setKeyboardDisabledMethod, getInputManager(context), disable);
    }

    @Override
    public void setAppCTPDisableRegion(Context context, int[] disableRegionArray, @Nullable int[] excludeRegionArray) {
        ReflectUtil.invokeMethodSafely(setAppCTPDisableRegionMethod, getInputManager(context), disableRegionArray, excludeRegionArray);
    }

    /**
     * Both Rect arrays are converted with convertRectArrayToIntArray before going to the int[]
     * overload.
     */
    @Override
    public void setAppCTPDisableRegion(Context context, Rect[] disableRegions, @Nullable Rect[] excludeRegions) {
        setAppCTPDisableRegion(context, convertRectArrayToIntArray(disableRegions), convertRectArrayToIntArray(excludeRegions));
    }

    /**
     * The CTP region, EMTP and keyboard queries all map a null result to false.
     */
    @Override
    public boolean isCTPDisableRegion(Context context) {
        Object region = ReflectUtil.invokeMethodSafely(isCTPDisableRegionMethod, getInputManager(context));
        if (region == null) {
            return false;
        }
        return (boolean) region;
    }

    @Override
    public void appResetCTPDisableRegion(Context context) {
        ReflectUtil.invokeMethodSafely(appResetCTPDisableRegionMethod, getInputManager(context));
    }

    @Override
    public boolean isEMTPDisabled(Context context) {
        Object isEMTPDisabled = ReflectUtil.invokeMethodSafely(isEMTPDisabledMethod, getInputManager(context));
        if (isEMTPDisabled == null) {
            return false;
        }
        return (boolean) isEMTPDisabled;
    }

    @Override
    public boolean isKeyboardDisabled(Context context) {
        Object isKeyboardDisabled = ReflectUtil.invokeMethodSafely(isKeyboardDisabledMethod, getInputManager(context));
        if (isKeyboardDisabled == null) {
            return false;
        }
        return (boolean) isKeyboardDisabled;
    }

    /**
     * A2 is enabled or disabled on the given view as receiver.
     */
    @Override
    public void enableA2ForSpecificView(View view) {
        ReflectUtil.invokeMethodSafely(enableA2Method, view);
    }

    @Override
    public void disableA2ForSpecificView(View view) {
        ReflectUtil.invokeMethodSafely(disableA2Method, view);
    }

    /**
     * The global A2 switch and toggle use a null receiver and take no arguments.
     */
    @Override
    public void switchToA2Mode() {
        ReflectUtil.invokeMethodSafely(switchToA2ModeMethod, null);
    }

    @Override
    public void toggleA2Mode() {
        ReflectUtil.invokeMethodSafely(toggleA2ModeMethod, null);
    }

    /**
     * The brightness range always starts at 0.
     */
    @Override
    public int getFrontLightBrightnessMinimum(Context context) {
        return 0;
    }

    @Override
    public int getFrontLightBrightnessMaximum(Context context) {
        // This is the highest valid index into the cold-light table. For example, a table of 101
        // values gives 100. Without that table the front-light table is used, and without either
        // the minimum is returned.
        Integer[] values = getColdLightValues(context);
        if (values == null) {
            values = getFLBrightnessValues(context);
        }
        if (values == null) {
            return getFrontLightBrightnessMinimum(context);
        }
        return values.length - 1;
    }

    /**
     * Maps the EPD mode to an update mode and applies it system-wide with QUEUE_AND_MERGE and an
     * interval of Integer.MAX_VALUE. It returns false whether or not the apply succeeded.
     */
    @Override
    public boolean setEpdMode(Context context, EPDMode epdMode) {
        applySysScopeUpdate(toUpdateModeFromEpd(epdMode), UpdateScheme.QUEUE_AND_MERGE, Integer.MAX_VALUE);
        return false;
    }

    /**
     * A null result and an empty string both become an empty string, so callers never get null.
     */
    @Override
    public String getFsTypeByVolumeId(String id) {
        final Object fsType = ReflectUtil.invokeMethodSafely(getFsTypeByVolumeIdMethod, null, id);
        if (fsType == null || fsType.equals("")) {
            return "";
        }
        return fsType.toString();
    }

    @Override
    public void rebootFlashDeviceSn(String sn) {
        ReflectUtil.invokeMethodSafely(rebootFlashDeviceSnMethod, null, sn);
    }

    /**
     * Success means only that invokeOptional returned non-null. A handle that was never resolved
     * gives false.
     */
    @Override
    public boolean setColdLightDeviceValue(Context context, int value) {
        return invokeOptional(context, setColdLightDeviceValueMethod, context, value) != null;
    }

    @Override
    public boolean setFrontLightDeviceValue(Context context, int value) {
        return invokeOptional(context, setFrontLightValueMethod, context, value) != null;
    }

    /**
     * Returns null, not an empty array, when the table is absent or not an Integer[].
     */
    @Override
    public Integer[] getFLBrightnessValues(Context context) {
        Object values = invokeOptional(context, getFLBrightnessValuesMethod, context);
        if (values == null || !(values instanceof Integer[])) {
            return null;
        }
        return (Integer[]) values;
    }

    /**
     * Arrays.asList returns a fixed-size list backed by the array, so adding or removing elements
     * throws. A missing table gives the immutable empty list.
     */
    @Override
    public List<Integer> getFrontLightValueList(Context context) {
        Integer[] integers = getFLBrightnessValues(context);
        return integers != null ? Arrays.asList(integers) : Collections.emptyList();
    }

    /**
     * The natural-light table is a two-dimensional Integer array. The warm and cold getters read
     * row 0 and row 1.
     */
    @Override
    public Integer[][] getNaturalLightValues(Context context) {
        Object values = invokeOptional(context, getCTMBrightnessValuesMethod, context);
        if (values == null || !(values instanceof Integer[][])) {
            return null;
        }
        return (Integer[][]) values;
    }

    /**
     * Row 0 is warm. An empty table returns null.
     */
    @Override
    public Integer[] getWarmLightValues(Context context) {
        Integer[][] values = getNaturalLightValues(context);
        if (values == null || values.length <= 0) {
            return null;
        }
        return values[0];
    }

    /**
     * Row 1 is cold, so a table with a single row returns null here even though warm values exist.
     */
    @Override
    public Integer[] getColdLightValues(Context context) {
        Integer[][] values = getNaturalLightValues(context);
        if (values == null || values.length <= 1) {
            return null;
        }
        return values[1];
    }

    /**
     * Type 1 writes the warm file and type 0 writes the white file. Any other type writes nothing.
     */
    @Override
    public void setCTMBrightnessValue(int type, int lightness) {
        switch (type) {
            case 1:
                ReflectUtil.invokeMethodSafely(writeValueToFileMethod, null, WARM_BRIGHTNESS_PATH, lightness);
                break;
            case 0:
                ReflectUtil.invokeMethodSafely(writeValueToFileMethod, null, WHITE_BRIGHTNESS_PATH, lightness);
                break;
        }
    }

    /**
     * The warm config id is 2 and the cold id below is 3. A null result gives 0.
     */
    @Override
    public int getWarmLightConfigValue(Context context) {
        Object value = invokeOptional(context, getBrightnessConfigMethod, context, 2);
        if (value != null) {
            return (Integer) value;
        }
        return 0;
    }

    @Override
    public int getColdLightConfigValue(Context context) {
        Object value = invokeOptional(context, getBrightnessConfigMethod, context, 3);
        if (value != null) {
            return (Integer) value;
        }
        return 0;
    }

    /**
     * Uses light id 4. isBrightnessOn also goes through this overload.
     */
    @Override
    public boolean isLightOn(Context context) {
        return isLightOn(context, 4);
    }

    /**
     * Returns false without querying when neither the CTM nor the front-light brightness check
     * reports support.
     */
    @Override
    public boolean isLightOn(Context context, int id) {
        if (!hasCTMBrightness(context) && !hasFLBrightness(context)) {
            return false;
        }
        Object lightOn = ReflectUtil.invokeMethodSafely(isLightOnMethod, null, id);
        if (lightOn == null) {
            return false;
        }
        return (boolean) lightOn;
    }

    @Override
    public boolean setWarmLightDeviceValue(Context context, int value) {
        return invokeOptional(context, setWarmLightDeviceValueMethod, context, value) != null;
    }

    /**
     * The int overloads of open and close return false unless the result is a Boolean.
     */
    @Override
    public boolean closeFrontLight(int id) {
        final Object result = ReflectUtil.invokeMethodSafely(closeFrontLightIntMethod, null, id);
        if (result instanceof Boolean) {
            return (boolean) result;
        }
        return false;
    }

    @Override
    public boolean openFrontLight(int id) {
        final Object result = ReflectUtil.invokeMethodSafely(openFrontLightIntMethod, null, id);
        if (result instanceof Boolean) {
            return (boolean) result;
        }
        return false;
    }

    /**
     * The Context overloads go through invokeOptional and map a null result to false.
     */
    @Override
    public boolean closeFrontLight(Context context) {
        Object closed = invokeOptional(context, closeFrontLightContextMethod, context);
        if (closed == null) {
            return false;
        }
        return (boolean) closed;
    }

    @Override
    public boolean openFrontLight(Context context) {
        Object open = invokeOptional(context, openFrontLightContextMethod, context);
        if (open == null) {
            return false;
        }
        return (boolean) open;
    }

    /**
     * The front-light value falls back to 0 when the call returns null.
     */
    @Override
    public int getFrontLightDeviceValue(Context context) {
        Object value = invokeOptional(context, getFrontLightValueMethod, context);
        if (value == null) {
            return 0;
        }
        return (int) value;
    }

    /**
     * Always returns true. The reflective result is not checked.
     */
    @Override
    public boolean setFrontLightConfigValue(Context context, int value) {
        invokeOptional(context, setFrontLightConfigValueMethod, context, value);
        return true;
    }

    @Override
    public int getFrontLightConfigValue(Context context) {
        Object value = invokeOptional(context, getFrontLightConfigValueMethod, context);
        return ReflectUtil.getSafely((Integer) value);
    }

    @Override
    public boolean hasCTMBrightness(Context context) {
        return ReflectUtil.getSafely((Boolean) invokeOptional(context, hasCTMBrightnessMethod, context));
    }

    /**
     * Returns null when the prefix is not a String.
     */
    @Override
    public String getSystemConfigPrefix(Context context) {
        Object prefix = ReflectUtil.invokeMethodSafely(getSystemConfigPrefixMethod, null, context);
        if(prefix instanceof String)
            return (String) prefix;
        return null;
    }

    /**
     * The LED and password-visibility calls pass only their flag. The Context is not sent to the
     * platform.
     */
    @Override
    public void led(Context context, boolean on) {
        invokeOptional(context, ledMethod, on);
    }

    /**
     * Always returns true, whatever the call did.
     */
    @Override
    public boolean setLedColor(String color, int on) {
        invokeOptional(null, setLedColorMethod, color, on);
        return true;
    }

    @Override
    public void setTextShowPassword(Context context, boolean isVisible) {
        invokeOptional(context, setTextShowPasswordMethod, isVisible);
    }

    @Override
    public boolean isTextShowPasswordOn() {
        Object isTextShowPasswordOn = invokeOptional(null, isTextShowPasswordOnMethod);
        if (isTextShowPasswordOn == null) {
            return false;
        }
        return (boolean) isTextShowPasswordOn;
    }

    @Override
    public boolean hasFLBrightness(Context context) {
        return ReflectUtil.getSafely((Boolean) invokeOptional(context, hasFLBrightnessMethod, context));
    }

    @Override
    public void updateWaveform(Context context, String srcPath, String destPath) {
        invokeOptional(context, updateWaveformMethod, srcPath, destPath);
    }

    /**
     * These two read fixed sysfs files directly through FileUtils rather than through reflection.
     */
    @Override
    public String getCTPInfo() {
        return FileUtils.readContentOfFile(new File("/sys/onyx_misc/captp_fwver"));
    }

    @Override
    public String getTPDetailsInfo() {
        return FileUtils.readContentOfFile(new File("/sys/onyx_misc/onyx_tp_info"));
    }

    /**
     * The upgrade request is config.toString() written to a sysfs file, and the result is whatever
     * saveContentToFile reports.
     */
    @Override
    public boolean upgradeTP(UpgradeConfig config) {
        return FileUtils.saveContentToFile(config.toString(), new File("/sys/onyx_misc/onyx_tp_fw_update"));
    }

    /**
     * This overload converts the mode and uses the int-taking repaintEverything resolved on View.
     */
    @Override
    public void repaintEveryThing(UpdateMode updateMode) {
        final int updateModeFlag = toUpdateModeFlag(updateMode);
        ReflectUtil.invokeMethodSafely(repaintEveryThingModeMethod, null, updateModeFlag);
    }

    @Override
    public void applyGCOnce() {
        ReflectUtil.invokeMethodSafely(applyGCOnceMethod, null);
    }

    /**
     * From API 29 the new locale is sent to ActivityManager as a one-element LocaleList. Below 29
     * the superclass handles it.
     */
    @Override
    public void updateLocale(Context ctx, Locale newLocale) {
        if (CompatibilityUtil.isApiLevelSatisfied(29)) {
            ReflectUtil.invokeMethodSafely(setDeviceLocalesMethod, getActivityManager(ctx), new LocaleList(newLocale));
        } else {
            super.updateLocale(ctx, newLocale);
        }
    }

    @Override
    public void setTrigger(int trigger) {
        ReflectUtil.invokeMethodSafely(setTriggerMethod, null, trigger);
    }

    /**
     * Both timeout getters return 0 when the result is not an Integer.
     */
    @Override
    public int getStandbyTimeout() {
        Object timeout = ReflectUtil.invokeMethodSafely(getStandbyTimeoutMethod, null);
        if (timeout instanceof Integer) {
            return (int) timeout;
        }
        return 0;
    }

    @Override
    public void setStandbyTimeout(int timeout) {
        invokeOptional(null, setStandbyTimeoutMethod, timeout);
    }

    @Override
    public int getPowerOffTimeout() {
        Object timeout = ReflectUtil.invokeMethodSafely(getPowerOffTimeoutMethod, null);
        if (timeout instanceof Integer) {
            return (int) timeout;
        }
        return 0;
    }

    @Override
    public void setPowerOffTimeout(int timeout) {
        invokeOptional(null, setPowerOffTimeoutMethod, timeout);
    }

    /**
     * Applies the flag to the given WebView through setCssInjectEnabled.
     */
    @Override
    public void setWebViewContrastOptimize(WebView webView, boolean isInvert) {
        ReflectUtil.invokeMethodSafely(setCssInjectEnabledMethod, webView, isInvert);
    }

    /**
     * The touch-power queries map null to false.
     */
    @Override
    public boolean isEMTPPowerOn() {
        Object isEMTPPowerOn = ReflectUtil.invokeMethodSafely(isEMTPPowerOnMethod, null);
        return isEMTPPowerOn != null ? (boolean) isEMTPPowerOn : false;
    }

    @Override
    public boolean isCTPPowerOn() {
        Object isCTPPowerOn = ReflectUtil.invokeMethodSafely(isCTPPowerOnMethod, null);
        return isCTPPowerOn != null ? (boolean) isCTPPowerOn : false;
    }

    @Override
    public void powerCTP(boolean isPowerOn) {
        invokeOptional(null, powerCTPMethod, isPowerOn);
    }

    @Override
    public void powerEMTP(boolean isPowerOn) {
        invokeOptional(null, powerEMTPMethod, isPowerOn);
    }

    /**
     * Only the metadata and mode strings are sent; the Context is not.
     */
    @Override
    public void updateMetadataDB(Context context, String metadata, String mode) {
        invokeOptional(context, updateMetadataDBMethod, metadata, mode);
    }

    /**
     * Both overloads hand off to FileUtils.updateMtpDb; the String form wraps the path in a File
     * first.
     */
    @Override
    public void updateMtpDb(Context context, String filePath) {
        FileUtils.updateMtpDb(context, new File(filePath));
    }

    @Override
    public void updateMtpDb(Context context, File file) {
        FileUtils.updateMtpDb(context, file);
    }

    /**
     * Unlike most invokeOptional calls, the Context is passed along here as the first platform
     * argument.
     */
    @Override
    public void setVCom(Context context, int vcomValue, String vcomPath) {
        invokeOptional(context, setVComMethod, context, vcomValue, vcomPath);
    }

    @Override
    public int getVCom(Context context, String vcomPath) {
        Object vCom = invokeOptional(context, getVComMethod, vcomPath);
        if (vCom == null) {
            return 0;
        }
        return (int) vCom;
    }

    /**
     * A null or empty value becomes an empty string, the same pattern as getFsTypeByVolumeId and
     * getSystemProperties.
     */
    @Override
    public String readSystemConfig(Context context, String name) {
        Object value = invokeOptional(context, readSystemConfigMethod, name);
        if (value == null || value.equals("")) {
            return "";
        }
        return value.toString();
    }

    /**
     * The Boolean result is unwrapped through ReflectUtil.getSafely.
     */
    @Override
    public boolean saveSystemConfig(Context context, String key, String value) {
        return ReflectUtil.getSafely((Boolean) invokeOptional(context, saveSystemConfigMethod, key, value));
    }

    @Override
    public boolean deleteSystemConfig(Context context, String name) {
        return ReflectUtil.getSafely((Boolean) invokeOptional(context, deleteSystemConfigMethod, name));
    }

    /**
     * Reads a system property through the controller, returning an empty string for null or empty
     * values.
     */
    @Override
    public String getSystemProperties(String key) {
        Object value = invokeOptional(null, getSystemPropertiesMethod, key);
        if (value == null || value.equals("")) {
            return "";
        }
        return value.toString();
    }

    @Override
    public void setSystemProperties(String key, String value) {
        invokeOptional(null, setSystemPropertiesMethod, key, value);
    }

    /**
     * Both directions call LightUtils.adjustBrightness; the boolean picks increase (true) or
     * decrease (false).
     */
    @Override
    public boolean decreaseBrightness(Context context, int brightness) {
        return LightUtils.adjustBrightness(context, brightness, false);
    }

    @Override
    public boolean increaseBrightness(Context context, int brightness) {
        return LightUtils.adjustBrightness(context, brightness, true);
    }

    @Override
    public boolean isBrightnessOn(Context context) {
        return isLightOn(context);
    }

    /**
     * Uses the public Environment API. The storage root and removable-card lookups below are
     * reflective.
     */
    @Override
    public File getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * The result is cast directly to File, so a failed call returns null.
     */
    @Override
    public File getStorageRootDirectory() {
        return (File) ReflectUtil.invokeMethodSafely(getStorageRootDirectoryMethod, null);
    }

    @Override
    @Nullable
    public File getRemovableSDCardDirectory() {
        return (File) ReflectUtil.invokeMethodSafely(getRemovableSDCardDirectoryMethod, null);
    }

    /**
     * The cast to List<File> is unchecked, so element types are not verified. Any other result
     * gives the immutable empty list.
     */
    @Override
    public List<File> getRemovableSDCardDirs() {
        final Object directories = ReflectUtil.invokeMethodSafely(getRemovableSDCardDirsMethod, null);
        if (directories instanceof List) {
            return (List<File>) directories;
        }
        return Collections.emptyList();
    }

    @Override
    public void setNotificationEnabled(String pkg, int userId, boolean enable) {
        ReflectUtil.invokeMethodSafely(notificationEnabledMethod, null, pkg, userId, enable);
    }

    /**
     * The ringer mode is set on the AudioManager from the given Context.
     */
    @Override
    public void setRingerModeInternal(Context context, int mode) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        ReflectUtil.invokeMethodSafely(setRingerModeInternalMethod, am, mode);
    }

    /**
     * Always returns true, whatever the call did.
     */
    @Override
    public boolean enableScreenUpdate(View contentView, boolean enable) {
        ReflectUtil.invokeMethodSafely(enableScreenUpdateMethod, contentView, enable);
        return true;
    }

    /**
     * Checks the handle first, then treats a null result as unsupported.
     */
    @Override
    public boolean supportRegal() {
        if (supportRegalMethod == null) {
            return false;
        }
        final Object object = ReflectUtil.invokeMethodSafely(supportRegalMethod, null);
        if (object == null) {
            return false;
        }
        return (boolean) object;
    }

    @Override
    public void enableRegal(boolean enableRegal) {
        ReflectUtil.invokeMethodSafely(enableRegalMethod, null, enableRegal);
    }

    /**
     * Handwriting support is inferred from whether the pen-state setter was resolved.
     */
    public boolean supportScreenHandWriting() {
        return setScreenHandWritingPenStateMethod != null;
    }

    /**
     * A null or empty name is rejected before the platform is asked.
     */
    @Override
    public boolean isWeaklyValidatedHostname(String hostName) {
        if (StringUtils.isNullOrEmpty(hostName)) {
            return false;
        }
        final Object patternResult = ReflectUtil.invokeMethodSafely(isWeaklyValidatedHostnameMethod, null, hostName);
        if (patternResult instanceof Boolean) {
            return (boolean) patternResult;
        }
        // When the platform check is absent or returns a non-Boolean, any non-empty hostname is
        // accepted.
        return true;
    }

    /**
     * Passes the colour -1, which as an Android colour int is opaque white, and asks for light
     * bars.
     */
    @Override
    @SuppressLint("PrivateApi")
    @RequiresApi(api = 23)
    public void configLightStatusBar(Window window) {
        configStatusBar(window, -1, true);
    }

    /**
     * setSystemUiVisibility replaces the whole set of visibility flags, so the dark variant passes
     * 0 and clears any flags set before.
     */
    @Override
    @SuppressLint("PrivateApi")
    @RequiresApi(api = 23)
    public void configStatusBar(Window window, int color, boolean lightStatusBar) {
        int visibility;
        if (lightStatusBar) {
            visibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            // From API 26 the navigation bar is also painted white and given dark icons, alongside
            // the light status bar.
            if (Build.VERSION.SDK_INT >= 26) {
                // white navigation bar with dark icons
                window.setNavigationBarColor(-1);
                visibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        } else {
            visibility = 0;
        }
        // The DecorView field name depends on the API level: the combined bar-colour field from
        // API 29, the status-bar field before that.
        ReflectUtil.setDeclareIntFieldSafely("com.android.internal.policy.DecorView", window.getDecorView(),
                Build.VERSION.SDK_INT >= 29 ? "mSemiTransparentBarColor" : "mSemiTransparentStatusBarColor", color);
        window.getDecorView().setSystemUiVisibility(visibility);
    }

    /**
     * The calibration path, upgrade package name and model-verification flag are fixed values for
     * this device.
     */
    @Override
    public String getCalibrationFilePath() {
        return "/onyxconfig/pointercal";
    }

    @Override
    public String getUpgradePackageName() {
        return "update.upx";
    }

    @Override
    public boolean shouldVerifyUpdateModel() {
        return false;
    }

}
