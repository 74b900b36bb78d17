package com.vallezo.android.sdk.scribble.shape;

public abstract class EPDShape {
}
