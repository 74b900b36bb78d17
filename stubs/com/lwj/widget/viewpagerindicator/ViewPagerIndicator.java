// Replaces ViewPagerIndicator (com.lwj.widget.viewpagerindicator), which no registry here serves:
// a row of dots, one per page of a ViewPager, the current page's dot filled. Only the members the
// app calls.
package com.lwj.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerIndicator extends View {
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int position;
    private float offset;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No XML attributes are read: colours are fixed at light and dark gray, with dots of 4 dp
     * radius set 16 dp apart, while the library takes these from its styled attributes.
     */
    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalPaint.setColor(Color.LTGRAY);
        selectedPaint.setColor(Color.DKGRAY);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Follows the pager's pages: their number now, and the current one as it scrolls. */
    public void setViewPager(ViewPager viewPager) {
        count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        position = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
                position = pagePosition;
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int pagePosition) {
                position = pagePosition;
                offset = 0f;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    public int getCount() {
        return count;
    }

    public int getPosition() {
        return position;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * dp(16f)) + getPaddingLeft() + getPaddingRight();
        int height = (int) dp(16f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        float spacing = dp(16f);
        float radius = dp(4f);
        float start = (getWidth() - spacing * count) / 2f + spacing / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + i * spacing, cy, radius, normalPaint);
        }
        canvas.drawCircle(start + (position + offset) * spacing, cy, radius, selectedPaint);
    }
}
