package com.vallezo.android.sdk.scribble.shape;

public interface Shape {
}
