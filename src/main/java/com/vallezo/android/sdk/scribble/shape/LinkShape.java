/*
 * Draws a link icon chosen by the key in the shape's JSON text. The vector drawable is rasterized
 * at the origin rect's size, placed at the down point, and then put through the render matrix.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.vallezo.android.sdk.notedata.R;
import com.vallezo.android.sdk.scribble.data.bean.ShapeLinkBean;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.ResManager;

public class LinkShape extends RectSolidShape {

    @Override
    public int getType() {
        return 33;
    }

    /**
     * Only "URL" selects the URL icon; "PAGE_NUMBER" and any other key get the page icon, and a
     * String switch needs a non-null key.
     */
    private int getLinkIconRes(ShapeLinkBean shapeLinkBean) {
        switch (shapeLinkBean.getKey()) {
            case "PAGE_NUMBER":
                return R.drawable.ic_page_link;
            case "URL":
                return R.drawable.ic_url_link;
            default:
                return R.drawable.ic_page_link;
        }
    }

    @Override
    public void render(RenderContext context) {
        int originWidth = (int) (getOriginRect().width());
        int originHeight = (int) (getOriginRect().height());
        if (originWidth <= 0 || originHeight <= 0) {
            Debug.e(LinkShape.class, "origin rect width or height is error.");
            return;
        }
        ShapeLinkBean shapeLinkBean = JSONUtils.parseObject(getText(), ShapeLinkBean.class);
        // The bitmap matches the rect in units, so at a render scale of 2 a 48 by 48 icon is drawn
        // 96 pixels wide from a 48-pixel bitmap.
        Bitmap bitmap = BitmapUtils.getBitmapFromVectorDrawable(ResManager.getAppContext(),
                getLinkIconRes(shapeLinkBean),
                originWidth,
                originHeight);
        if (!BitmapUtils.isValid(bitmap)) {
            Debug.e(LinkShape.class, "bitmap not valid");
            return;
        }
        applyStrokeStyle(context);
        final Matrix renderMatrix = new Matrix();
        renderMatrix.postTranslate(getDownPoint().x, getDownPoint().y);
        renderMatrix.postConcat(getRenderMatrix(context));
        context.canvas.drawBitmap(bitmap, renderMatrix, context.paint);
        // Recycled right after drawing, so every render parses the text and rasterizes the icon
        // again.
        BitmapUtils.recycle(bitmap);
    }
}
