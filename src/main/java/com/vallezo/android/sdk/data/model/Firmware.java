package com.vallezo.android.sdk.data.model;

/**
 * The device and app a feedback comes from: model, brand, language and screen size in pixels.
 */
public class Firmware {
    public String model;
    public String brand;
    public String lang;
    public int widthPixels;
    public int heightPixels;
}
