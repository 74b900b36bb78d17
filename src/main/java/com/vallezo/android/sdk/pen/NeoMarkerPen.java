package com.vallezo.android.sdk.pen;

public class NeoMarkerPen {
}
