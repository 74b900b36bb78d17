// Replaces hjq's XToast (com.hjq.xtoast): a floating view over an activity's window (WindowManager,
// application window type), with gravity, duration, dimming, outside touches, dragging and per-view
// click listeners. Only the members the app calls.
package com.hjq.xtoast;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

@SuppressWarnings("unchecked")
public class XToast<X extends XToast<?>> {

    public interface OnClickListener {
        void onClick(XToast toast, View view);
    }

    private final Activity activity;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final FrameLayout decorView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable cancelRunnable = this::cancel;
    private int duration;
    private boolean showing;

    /**
     * Nothing here follows the activity's lifecycle, so a view still up when the activity is
     * destroyed stays until cancel() is called, while the library registers lifecycle callbacks
     * and cancels the window itself.
     */
    public XToast(Activity activity) {
        this.activity = activity;
        this.windowManager = activity.getWindowManager();
        this.decorView = new FrameLayout(activity);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.gravity = Gravity.CENTER;
        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    public X setView(int layoutId) {
        return setView(LayoutInflater.from(activity).inflate(layoutId, decorView, false));
    }

    public X setView(View view) {
        decorView.removeAllViews();
        decorView.addView(view);
        if (showing) {
            update();
        }
        return (X) this;
    }

    /** Milliseconds the view stays up after show(); 0 keeps it until cancel(). */
    public X setDuration(int duration) {
        this.duration = duration;
        return (X) this;
    }

    /** true lets touches outside the view reach the activity below. */
    public X setOutsideTouchable(boolean touchable) {
        if (touchable) {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }
        return (X) this;
    }

    public X setBackgroundDimAmount(float amount) {
        if (amount > 0) {
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        }
        params.dimAmount = amount;
        return (X) this;
    }

    public X setGravity(int gravity) {
        params.gravity = gravity;
        return (X) this;
    }

    /** The view follows the finger when dragged. */
    public X setDraggable() {
        decorView.setOnTouchListener(new View.OnTouchListener() {
            private float lastX;
            private float lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    params.gravity = Gravity.TOP | Gravity.START;
                    params.x += (int) (event.getRawX() - lastX);
                    params.y += (int) (event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    update();
                }
                return false;
            }
        });
        return (X) this;
    }

    public X setOnClickListener(int id, final OnClickListener listener) {
        View view = decorView.findViewById(id);
        if (view != null) {
            view.setClickable(true);
            view.setOnClickListener(v -> listener.onClick(XToast.this, v));
        }
        return (X) this;
    }

    public X setText(int id, int resId) {
        return setText(id, activity.getResources().getString(resId));
    }

    public X setText(int id, CharSequence text) {
        ((TextView) decorView.findViewById(id)).setText(text);
        return (X) this;
    }

    public X setVisibility(int id, int visibility) {
        decorView.findViewById(id).setVisibility(visibility);
        return (X) this;
    }

    public X show() {
        if (decorView.getChildCount() == 0) {
            throw new IllegalArgumentException("please set the view before show");
        }
        if (showing) {
            update();
        } else if (!activity.isFinishing()) {
            windowManager.addView(decorView, params);
            showing = true;
        }
        handler.removeCallbacks(cancelRunnable);
        if (duration > 0) {
            handler.postDelayed(cancelRunnable, duration);
        }
        return (X) this;
    }

    public X cancel() {
        handler.removeCallbacks(cancelRunnable);
        if (showing) {
            try {
                windowManager.removeViewImmediate(decorView);
            } catch (IllegalArgumentException ignored) {
                // the activity's window is already gone, and the view with it
            }
            showing = false;
        }
        return (X) this;
    }

    public boolean isShow() {
        return showing;
    }

    private void update() {
        if (showing) {
            windowManager.updateViewLayout(decorView, params);
        }
    }
}
