package com.vallezo.android.sdk.pen;

/**
 * Settings a pen stroke is computed with: pen type (2 fountain, 3 brush, 4 charcoal, 5 marker),
 * colour, width, rotation of the screen and the pressure that counts as full, plus tilt.
 */
public class NeoPenConfig {
    public int type;
    public int color;
    public float width;
    public float rotateAngle;
    public float maxTouchPressure;
    public boolean tiltEnabled;
    public float tiltScale;

    public NeoPenConfig setType(int type) {
        this.type = type;
        return this;
    }

    public NeoPenConfig setColor(int color) {
        this.color = color;
        return this;
    }

    public NeoPenConfig setWidth(float width) {
        this.width = width;
        return this;
    }

    public NeoPenConfig setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        return this;
    }

    public NeoPenConfig setMaxTouchPressure(float maxTouchPressure) {
        this.maxTouchPressure = maxTouchPressure;
        return this;
    }
}
