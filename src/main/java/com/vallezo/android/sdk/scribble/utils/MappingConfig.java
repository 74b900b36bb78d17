package com.vallezo.android.sdk.scribble.utils;

public class MappingConfig {
}
