package com.vallezo.android.boox.common.base;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.vallezo.android.sdk.data.Size;

/**
 * A popup shown next to a region of the window: below it when it fits, above it otherwise, and
 * kept inside the window horizontally.
 */
public class BasePopWindow extends PopupWindow {
    private int gravity = Gravity.START | Gravity.TOP;

    public BasePopWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * location is the region's bottom-left corner in window coordinates and regionSize its size.
     */
    public void showDynamicPositionPopView(View anchorView, int[] location, Size regionSize) {
        Rect frame = new Rect();
        anchorView.getWindowVisibleDisplayFrame(frame);
        if (frame.isEmpty()) {
            View root = anchorView.getRootView();
            frame.set(0, 0, root.getWidth(), root.getHeight());
        }
        int popWidth = getWidth() > 0 ? getWidth() : measuredWidth();
        int popHeight = getHeight() > 0 ? getHeight() : measuredHeight();
        int x = location[0];
        int y = location[1];
        if (y + popHeight > frame.bottom) {
            y = location[1] - regionSize.height - popHeight;
        }
        x = Math.max(frame.left, Math.min(x, frame.right - popWidth));
        y = Math.max(frame.top, y);
        if (isShowing()) {
            update(x, y, -1, -1);
        } else {
            showAtLocation(anchorView, gravity, x, y);
        }
    }

    private int measuredWidth() {
        measureContent();
        return getContentView() == null ? 0 : getContentView().getMeasuredWidth();
    }

    private int measuredHeight() {
        measureContent();
        return getContentView() == null ? 0 : getContentView().getMeasuredHeight();
    }

    private void measureContent() {
        if (getContentView() != null) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            getContentView().measure(spec, spec);
        }
    }
}
