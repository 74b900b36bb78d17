package com.vallezo.android.sdk.scribble.shape;

public class BaseShape {
}
