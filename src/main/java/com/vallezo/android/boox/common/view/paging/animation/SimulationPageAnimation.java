package com.vallezo.android.boox.common.view.paging.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Page curl: the page being turned is folded along the perpendicular bisector of the line from
 * its corner to the finger. The part past the fold is gone and shows the page below; the folded
 * flap (the back of the page, greyed) lies mirrored on the front.
 * <p>
 * Next curls the current page away from its right corner (top or bottom, after where the drag
 * began). Prev uncurls the incoming page, which nextPageBitmap holds, over the current page. A
 * touch point at x = width leaves the curled page flat; at x = -width it is turned away fully
 * (for Prev the finger at x = 0 stands for -width).
 */
public class SimulationPageAnimation extends PageAnimation {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mirror = new Matrix();

    public SimulationPageAnimation(Bitmap curPageBitmap, Bitmap nextPageBitmap, int width, int height) {
        super(curPageBitmap, nextPageBitmap, width, height);
        backPaint.setColorFilter(new android.graphics.LightingColorFilter(0xFFCCCCCC, 0x00202020));
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStrokeWidth(2);
        shadowPaint.setColor(Color.argb(0x80, 0, 0, 0));
    }

    private float cornerY() {
        return myStartY > height / 2f ? height : 0;
    }

    /**
     * Keeps the finger within one page width of the spine corner so the page does not tear off.
     */
    private PointF limitedTouchPoint() {
        float cornerY = cornerY();
        // For Prev the finger's way from the left edge to the right one uncurls the page fully.
        float dx = getDirection() == Direction.Prev ? 2 * dragTouchPoint.x - width : dragTouchPoint.x;
        float dy = dragTouchPoint.y - cornerY;
        float distance = (float) Math.hypot(dx, dy);
        if (distance > width && distance > 0) {
            return new PointF(dx * width / distance, cornerY + dy * width / distance);
        }
        return new PointF(dx, dragTouchPoint.y);
    }

    @Override
    public void drawMove(Canvas canvas) {
        boolean next = getDirection() != Direction.Prev;
        Bitmap curled = next ? curPageBitmap : nextPageBitmap;
        Bitmap below = next ? nextPageBitmap : curPageBitmap;
        drawCurl(canvas, curled, below, limitedTouchPoint());
    }

    private void drawCurl(Canvas canvas, Bitmap curled, Bitmap below, PointF touch) {
        PointF corner = new PointF(width, cornerY());
        float nx = corner.x - touch.x;
        float ny = corner.y - touch.y;
        float length = (float) Math.hypot(nx, ny);
        if (length < 1) {
            canvas.drawBitmap(curled, 0, 0, null);
            return;
        }
        nx /= length;
        ny /= length;
        float mx = (corner.x + touch.x) / 2;
        float my = (corner.y + touch.y) / 2;

        Path gone = clipPage(mx, my, nx, ny);
        Path kept = clipPage(mx, my, -nx, -ny);

        canvas.drawBitmap(below, 0, 0, null);
        canvas.save();
        canvas.clipPath(kept);
        canvas.drawBitmap(curled, 0, 0, null);
        canvas.restore();

        // The flap is the part that is gone, mirrored over the fold line.
        float dx = -ny;
        float dy = nx;
        mirror.setValues(new float[]{
                dx * dx - dy * dy, 2 * dx * dy, 0,
                2 * dx * dy, dy * dy - dx * dx, 0,
                0, 0, 1});
        mirror.preTranslate(-mx, -my);
        mirror.postTranslate(mx, my);
        Path flap = new Path(gone);
        flap.transform(mirror);
        canvas.save();
        canvas.clipPath(flap);
        canvas.concat(mirror);
        canvas.drawBitmap(curled, 0, 0, backPaint);
        canvas.restore();
        canvas.drawLine(mx - dx * width * 2, my - dy * width * 2, mx + dx * width * 2, my + dy * width * 2, shadowPaint);
    }

    /**
     * The page rectangle cut to the side of the line through (mx, my) that the normal points to.
     */
    private Path clipPage(float mx, float my, float nx, float ny) {
        float[][] corners = {{0, 0}, {width, 0}, {width, height}, {0, height}};
        List<float[]> out = new ArrayList<>();
        for (int i = 0; i < corners.length; i++) {
            float[] a = corners[i];
            float[] b = corners[(i + 1) % corners.length];
            float da = (a[0] - mx) * nx + (a[1] - my) * ny;
            float db = (b[0] - mx) * nx + (b[1] - my) * ny;
            if (da >= 0) {
                out.add(a);
            }
            if ((da >= 0) != (db >= 0)) {
                float t = da / (da - db);
                out.add(new float[]{a[0] + t * (b[0] - a[0]), a[1] + t * (b[1] - a[1])});
            }
        }
        Path path = new Path();
        for (int i = 0; i < out.size(); i++) {
            if (i == 0) {
                path.moveTo(out.get(i)[0], out.get(i)[1]);
            } else {
                path.lineTo(out.get(i)[0], out.get(i)[1]);
            }
        }
        path.close();
        return path;
    }

    @Override
    public void drawStatic(Canvas canvas) {
        canvas.drawBitmap(isCancel() ? curPageBitmap : nextPageBitmap, 0, 0, null);
    }

    /**
     * Next: on to x = -width (turned away), or back to the corner when cancelled. Prev: on to the
     * right edge (flat), or back to the left edge (turned away) when cancelled.
     */
    @Override
    public void startAnimation(Scroller scroller) {
        boolean next = getDirection() != Direction.Prev;
        boolean turnAway = next != isCancel();
        float targetX = turnAway ? (next ? -width : 0) : width;
        float targetY = cornerY();
        int dx = (int) (targetX - dragTouchPoint.x);
        int dy = (int) (targetY - dragTouchPoint.y);
        int duration = ANIMATION_DURATION * Math.abs(dx) / Math.max(1, width);
        scroller.startScroll((int) dragTouchPoint.x, (int) dragTouchPoint.y, dx, dy, duration);
    }
}
