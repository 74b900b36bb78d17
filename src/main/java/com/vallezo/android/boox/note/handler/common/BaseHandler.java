/*
 * Default Handler that ignores touch input and answers the capability queries with fixed values.
 * Canvas expansion, touch scribble and point normalization are on; zoom and back handling are off,
 * and reload returns false. Activation registers the instance with the EventBus given at
 * construction and deactivation unregisters it, which ties subclass @Subscribe methods to the
 * handler's active period. Helpers read drawing args and the note manager from the NoteBundle
 * singleton.
 */
package com.vallezo.android.boox.note.handler.common;

import android.view.MotionEvent;

import androidx.annotation.CallSuper;

import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.handler.Handler;
import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.scribble.data.NoteDrawingArgs;
import com.vallezo.android.sdk.utils.EventBusUtils;

import org.greenrobot.eventbus.EventBus;

public class BaseHandler implements Handler {

    private EventBus eventBus;

    public BaseHandler(EventBus bus) {
        eventBus = bus;
    }

    public NoteBundle getDataBundle() {
        return NoteBundle.getInstance();
    }

    public NoteDrawingArgs getDrawingArgs() {
        return getDataBundle().getDrawingArgs();
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public float getNormalizeScale() {
        return getDrawingArgs().getNormalizeScale();
    }

    public NoteManager getNoteManager() {
        return getDataBundle().getNoteManager();
    }

    @Override
    @CallSuper
    public void onActivate() {
        // Subclasses that override this must call super, as @CallSuper requires, or the instance
        // is never registered for its subscriber methods.
        EventBusUtils.ensureRegister(getEventBus(), this);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    @CallSuper
    public void onDeactivate() {
        EventBusUtils.ensureUnregister(getEventBus(), this);
    }

    @Override
    public boolean supportExpandCanvas() {
        return true;
    }

    @Override
    public boolean supportZoom() {
        return false;
    }

    @Override
    public void pageChange() {

    }

    @Override
    public boolean reload() {
        return false;
    }

    @Override
    public boolean normalizePoint() {
        // Returning true makes TouchEventHandler apply the second RenderMeasure normalization step
        // to tap points.
        return true;
    }

    public void onTouchDown(TouchPoint touchPoint, MotionEvent motionEvent) {

    }

    public void onTouchMove(TouchPoint touchPoint) {

    }

    public void onTouchUp(TouchPoint touchPoint) {

    }

    public void onSingleTapUp(TouchPoint touchPoint, MotionEvent motionEvent) {

    }

    public void onLongPress(TouchPoint touchPoint, MotionEvent e) {

    }

    @Override
    public boolean useTouchScribble() {
        return true;
    }

}
