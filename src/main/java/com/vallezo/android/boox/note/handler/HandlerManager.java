/*
 * Keeps one Handler per Provider and tracks which provider is current. activeProvider switches by
 * deactivating the old handler and activating the new one, and the remaining methods delegate to
 * the current handler. Lookups fall back to the handler stored under NONE, so a provider without a
 * map entry behaves as EmptyHandler. All handlers share the EventBus passed to the constructor.
 */
package com.vallezo.android.boox.note.handler;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.note.handler.common.EmptyHandler;
import com.vallezo.android.boox.note.handler.common.TouchHandler;
import com.vallezo.android.boox.note.handler.text.RichTextHandler;
import com.vallezo.android.sdk.scribble.shape.ShapeFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HandlerManager {

    /**
     * Filled once for NONE, TOUCH_PROVIDER and RICH_TEXT_PROVIDER; the two scribble providers have
     * no entry.
     */
    private Map<Provider, Handler> handlers = new HashMap<>();
    private Provider currentProvider = Provider.NONE;
    private EventBus eventBus;

    public HandlerManager(EventBus eventBus) {
        this.eventBus = eventBus;
        initHandlers();
    }

    private void initHandlers() {
        handlers.put(Provider.NONE, new EmptyHandler(getEventBus()));
        handlers.put(Provider.TOUCH_PROVIDER, new TouchHandler(getEventBus()));
        handlers.put(Provider.RICH_TEXT_PROVIDER, new RichTextHandler(getEventBus()));
    }

    public void activeFreeProviderByShapeType(int shapeType) {
        activeProviderByShapeType(shapeType);
    }

    /**
     * Does nothing when the provider is already current, so this path never activates the same
     * handler twice in a row. For a provider missing from the map, the old handler is still
     * deactivated but nothing is activated.
     */
    public void activeProvider(Provider provider) {
        if (currentProvider.equals(provider)) {
            return;
        }
        Handler currentHandler = handlers.get(currentProvider);
        if (currentHandler != null) {
            currentHandler.onDeactivate();
        }
        currentProvider = provider;
        Handler handler = handlers.get(provider);
        if (handler != null) {
            handler.onActivate();
        }
    }

    public void activeProviderByShapeType(int shapeType) {
        activeProvider(getShapeProvider(shapeType));
    }

    public void deactivate() {
        getActiveHandler().onDeactivate();
    }

    @NonNull
    public Handler getActiveHandler() {
        Handler handler = handlers.get(getActiveProvider());
        // A null lookup falls back to the EmptyHandler stored under NONE, for example when the
        // current provider is SCRIBBLE_PROVIDER.
        return handler != null ? handler : handlers.get(Provider.NONE);
    }

    public Provider getActiveProvider() {
        // Resets a null current provider back to NONE; activeProvider(null) leaves it null.
        if (currentProvider == null) {
            currentProvider = Provider.NONE;
        }
        return currentProvider;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    /**
     * Example: a type for which ShapeFactory.isDFBShape is true maps to SCRIBBLE_PROVIDER, and any
     * other type maps to SCRIBBLE_NORMAL_SHAPE_PROVIDER. Neither has a handler, so after
     * activating either one, getActiveHandler returns the EmptyHandler.
     */
    public Provider getShapeProvider(final int shapeType) {
        return ShapeFactory.isDFBShape(shapeType) ? Provider.SCRIBBLE_PROVIDER : Provider.SCRIBBLE_NORMAL_SHAPE_PROVIDER;
    }

    public boolean isGraphicsProvider() {
        return currentProvider.equals(Provider.SCRIBBLE_NORMAL_SHAPE_PROVIDER);
    }

    public boolean isNormalShapeProvider() {
        return currentProvider.equals(Provider.SCRIBBLE_NORMAL_SHAPE_PROVIDER);
    }

    public boolean isTouchScribbleProvider() {
        return currentProvider.equals(Provider.SCRIBBLE_PROVIDER);
    }

    public boolean onBackPressed() {
        return getActiveHandler().onBackPressed();
    }

    public void pageChange() {
        getActiveHandler().pageChange();
    }

    public void quit() {
        // Deactivates the current handler before resetting to NONE; the EmptyHandler is not
        // activated here.
        deactivate();
        currentProvider = Provider.NONE;
    }

    public boolean reload() {
        return getActiveHandler().reload();
    }

    public void reset() {
        activeProvider(Provider.TOUCH_PROVIDER);
    }

    public boolean supportExpandCanvas() {
        return getActiveHandler().supportExpandCanvas();
    }

    public boolean supportZoom() {
        return getActiveHandler().supportZoom();
    }

}
