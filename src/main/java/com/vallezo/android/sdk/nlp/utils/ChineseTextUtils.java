package com.vallezo.android.sdk.nlp.utils;

public class ChineseTextUtils {
}
