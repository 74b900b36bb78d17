package com.vallezo.android.sdk.scribble.shape;

/**
 * A free-hand pen stroke: every sampled point is kept, and the stroke is drawn along them.
 */
public abstract class EPDShape extends BaseShape {

    @Override
    public boolean isAddMovePoint() {
        return true;
    }
}
