package com.vallezo.android.sdk.neopdf;

public class NeoPdfNative {
}
