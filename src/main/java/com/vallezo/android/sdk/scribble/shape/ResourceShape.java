/*
 * Shape of type 30 whose rendering is entirely the BaseShape behavior.
 */
package com.vallezo.android.sdk.scribble.shape;

public class ResourceShape extends BaseShape {

    @Override
    public void render(RenderContext context) {
        super.render(context);
    }

    @Override
    public int getType() {
        return 30;
    }
}
