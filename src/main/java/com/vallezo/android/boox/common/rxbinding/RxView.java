package com.vallezo.android.boox.common.rxbinding;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.vallezo.android.boox.common.Constant;
import com.vallezo.android.sdk.utils.RxTimerUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * View events as Observables. Clicks are throttled: after a click is handled, further clicks on
 * the same view are dropped until the window has passed, so a double tap opens a screen or sends
 * a request once.
 */
public class RxView {

    /**
     * Window of onClick, in milliseconds.
     */
    public static final long DEFAULT_DURATION = 1000;

    /**
     * Window of onShortClick, for controls that may be tapped again soon (paging, undo, menus).
     */
    public static final long DEFAULT_SHORT_DURATION = 300;

    /**
     * A short toast's time on screen: the same tip is not shown again while one is showing.
     */
    public static final long DEFAULT_LONG_DURATION = 2000;

    /**
     * Emits the view on every click while subscribed; disposing removes the click listener.
     */
    public static Observable<View> clicks(final View view) {
        return Observable.create(emitter -> {
            view.setOnClickListener(emitter::onNext);
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }

    public static Disposable onClick(View view, View.OnClickListener listener) {
        return onClick(view, DEFAULT_DURATION, listener);
    }

    public static Disposable onShortClick(View view, View.OnClickListener listener) {
        return onClick(view, DEFAULT_SHORT_DURATION, listener);
    }

    public static Disposable onClick(View view, long windowMillis, View.OnClickListener listener) {
        return clicks(view)
                .throttleFirst(windowMillis, TimeUnit.MILLISECONDS)
                .subscribe(listener::onClick);
    }

    /**
     * Emits on every global layout pass of the view until disposed.
     */
    public static Observable<Object> globalLayoutObservable(final View view) {
        return Observable.create(emitter -> {
            final ViewTreeObserver.OnGlobalLayoutListener listener = () -> emitter.onNext(view);
            view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            emitter.setCancellable(() -> view.getViewTreeObserver().removeOnGlobalLayoutListener(listener));
        });
    }

    /**
     * Disables the view and shows format, with the seconds left as its argument, once a second;
     * when the time is up the view gets its text back and is enabled again. Returns the timer's
     * id for RxTimerUtil.cancel.
     */
    public static int countdown(final TextView view, final int seconds, final String format) {
        final CharSequence originalText = view.getText();
        view.setEnabled(false);
        return RxTimerUtil.timer(0, Constant.ONE_SECOND, new RxTimerUtil.TimerObserver<Long>() {
            @Override
            public void onNext(Long passed) {
                long left = seconds - passed;
                if (left > 0) {
                    view.setText(String.format(format, left));
                    return;
                }
                RxTimerUtil.cancel(this);
                view.setText(originalText);
                view.setEnabled(true);
            }
        });
    }
}
