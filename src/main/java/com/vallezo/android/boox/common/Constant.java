/*
 * Holds shared constants used across the app: date patterns, request codes, message tags, size
 * units, a server port, a country code, verify types and URL suffixes. It has no behaviour.
 */
package com.vallezo.android.boox.common;

public class Constant {

    /**
     * These are SimpleDateFormat-style patterns. HH gives a 24-hour clock.
     */
    public static final String DATE_FORMAT_YYYYMMDD = "yyyy/MM/dd";
    public static final String DATE_FORMAT_YMHMS = "yyyy/MM/dd HH:mm:ss";

    public static final String MODEL = "BOOX android app";

    public static final String TAG_API = "api";

    public static final String TAG_SCAN_LOGIN_OK = "ok";

    public static final String DATA_TYPE_ACCOUNT = "1";
    public static final String DATA_TYPE_SERVER_INFO = "2";
    public static final String DATA_TYPE_FEEDBACK_MSG_INFO = "3";

    public static final String COUCH_BASE_DATA_BASE_NAME = "boox_couch_data_base";

    /**
     * Ends in a space, so the token can be appended directly.
     */
    public static final String BEARER_TOKEN_PREFIX = "Bearer ";

    /**
     * Same value as REQUEST_CODE_SCAN. The two can only be told apart if no screen uses both.
     */
    public static final int REQUEST_CODE_PUSH = 1;

    public static final String VERSION_PREFIX = "V";
    /**
     * Same value as REQUEST_CODE_WIFI_TRANSFER, so the same care applies.
     */
    public static final int REQUEST_CODE_CAMERA = 2;

    public static final String UPLOAD_FILE_MEDIA_TYPE = "application/otcet-stream";

    public static final int SPAN_COUNT_TWO = 2;
    public static final int SPAN_COUNT_THREE = 3;
    public static final String SHORT_H_LINE = "-";
    /**
     * "rwd" is the RandomAccessFile mode for read and write, with file content writes synced to
     * storage.
     */
    public static final String ACCESS_FILE_MODE = "rwd";
    public static final int K_BYTE = 1024;
    /**
     * The product is worked out in int and then widened to long. 1024 * 1024 = 1,048,576, which
     * fits.
     */
    public static final long M_BYTE = 1024 * K_BYTE;

    public static final int REQUEST_CODE_SCAN = 1;
    public static final int REQUEST_CODE_WIFI_TRANSFER = 2;
    public static final String CN_AREA_CODE = "+86";
    public static final int REQUEST_CODE_SCREEN_IMAGE = 10;
    public static final int REQUEST_CODE_SCREEN_CAMERA = 11;
    public static final int REQUEST_CODE_LOGIN_SCAN = 12;
    public static final int REQUEST_CODE_OPML_FILE = 13;
    public static final long ONE_SECOND = 1000;
    public static final String TAG_CLIENT = "client";
    public static final String TAG_SERVER = "server";
    public static final String TAG_JOIN = "join";
    public static final String TAG_LEAVE = "leave";
    public static final String TAG_USER_LIST = "userList";
    public static final String TAG_REQUEST = "request";
    public static final String TAG_TYPE = "type";
    public static final String TAG_RESPONSE = "response";
    public static final String TAG_SERVER_INFO = "serverInfo";
    /**
     * This is the start of an HTTP Range header value, for example "bytes=" + 100 + "-" to read
     * from byte 100.
     */
    public static final String HTTP_HEADER_KEY_RANGE = "bytes=";
    public static final int SERVER_PORT = 8085;
    public static final String COUNTRY_CODE_RUSSIA = "RU";

    public static final String VERIFY_TYPE_SENSELESS = "nvc_register_h5";

    public static final String VERIFY_TYPE_SLIDE = "nc_register_h5";
    public static final String URL_PRIVACY_SUFFIX = "#/privacy";
    public static final String URL_AGREEMENT_SUFFIX = "#/agreement";

    public static final int SPAN_COUNT_ONE = 1;
}
