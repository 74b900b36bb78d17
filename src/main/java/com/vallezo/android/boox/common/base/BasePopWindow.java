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
        View content = getContentView();
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        content.measure(unspecified, unspecified);
        int popWidth = getWidth() > 0 ? getWidth() : content.getMeasuredWidth();
        int popHeight = getHeight() > 0 ? getHeight() : content.getMeasuredHeight();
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
}
