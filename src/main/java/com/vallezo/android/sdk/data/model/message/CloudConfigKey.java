/*
 * String keys that name individual cloud service configurations, one constant per service.
 * Matching is by exact, case-sensitive text, so any code comparing a key with these constants must
 * use the identical spelling.
 */
package com.vallezo.android.sdk.data.model.message;

/**
 * Holds only constants; values mix lowercase and camelCase exactly as written, and no two
 * constants share a value.
 */
public class CloudConfigKey {
    // OCS
    public static final String CLOUD_STORAGE = "cloudStorage";
    // 百度OCR
    public static final String BAIDU_OCR = "baiduOCR";
    // 百度翻译
    public static final String BAIDU = "baidu";
    // Google翻译
    public static final String GOOGLE = "google";
    // Google OCR
    public static final String GOOGLE_OCR = "googleOCR";
    //飞书NLP 翻译
    public static final String FEISHU_NLP = "feishuNLP";
    //百度NLP 翻译
    public static final String BAIDU_NLP = "baiduNLP";
    //百度TTS
    public static final String BAIDU_TTS = "baiduTTS";
    //腾讯OCR
    public static final String TENCENT_OCR = "tencentOCR";
    //火山ASR
    public static final String HUOSHAN_ASR = "huoshanASR";
     //阿里邮箱
    public static final String ALIYUN_MAIL = "aliyunMail";
    //微信IOS
    public static final String WECHAT_IOS = "wechatIOS";
    //微信Android
    public static final String WECHAT_ANDROID = "wechatAndroid";

}
