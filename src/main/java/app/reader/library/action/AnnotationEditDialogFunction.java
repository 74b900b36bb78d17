/*
 * Maps the emitted result of an annotation edit dialog back onto the annotation it belongs to. The
 * annotation is identified by a string key fixed at construction.
 */
package app.reader.library.action;

import com.vallezo.android.boox.reader.library.action.ShowAnnotationEditDialogAction;

import io.reactivex.functions.Function;

/**
 * Calls ShowAnnotationEditDialogAction.returnNote with the key and emitted flag, then emits the key.
 */
public final class AnnotationEditDialogFunction implements Function {
    public final String annotationKey;

    public AnnotationEditDialogFunction(String annotationKey) {
        this.annotationKey = annotationKey;
    }

    @Override
    public final Object apply(Object result) throws Exception {
        // The emitted value must be a Boolean; any other type throws ClassCastException before
        // returnNote runs.
        ShowAnnotationEditDialogAction.returnNote(annotationKey, (Boolean) result);
        // Emitting the key instead of the flag tells later stages which annotation was handled.
        return annotationKey;
    }
}
