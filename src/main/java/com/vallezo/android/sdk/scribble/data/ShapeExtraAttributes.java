package com.vallezo.android.sdk.scribble.data;

public class ShapeExtraAttributes {
}
