/*
 * Renders an audio resource as a card. Each render inflates a layout, fills in the title, duration
 * and file size, measures the view at fixed dimension-resource sizes, captures it as a bitmap and
 * draws it at the down point through the render matrix. Layout also stores shapeWidth and
 * shapeHeight, which updateBounds uses to grow the origin rect and recompute the bounding rect.
 * Rotation and mirror hooks are empty, so the card ignores those operations. inSpeechRect and
 * inRecognizeRect split the bounding rect into a left band and a right band of equal width.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallezo.android.sdk.notedata.R;
import com.vallezo.android.sdk.pen.data.MirrorType;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.RectUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

public class AudioShape extends RectSolidShape {

    /**
     * Null until the first render inflates it; updateShapeRect checks it before recomputing
     * bounds.
     */
    private View audioView;

    /**
     * Shared by every instance, so callers set the text size before each measurement rather than
     * rely on an earlier value.
     */
    private static final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private static int textSize = ResManager.getDimensionPixelSize(R.dimen.audio_text_size);
    private static int textMaxWidth = ResManager.getDimens(R.dimen.audio_text_max_width);
    private static int textPadding = ResManager.getDimensionPixelSize(R.dimen.audio_text_padding);


    static {
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextSize(textSize);
    }

    /**
     * Read from dimension resources in layoutAudioView; they stay zero until the first render.
     */
    private int shapeWidth;
    private int shapeHeight;

    @Override
    public int getType() {
        return 23;
    }

    @Override
    public void onPreRotate(float angle, PointF point) {

    }

    @Override
    public void onRotate(float angle, PointF point) {

    }

    @Override
    public void onMirror(MirrorType type, float mirrorPosition) {

    }

    private void updateBounds() {
        // union only enlarges the origin rect so it reaches the card's bottom-right corner. For
        // example, a down point of (100, 50) with a 300 by 80 card includes (400, 130). The
        // bounding rect is then the origin rect mapped by the shape matrix.
        originRect.union(getDownPoint().x + shapeWidth, getDownPoint().y + shapeHeight);
        setBoundingRect(new RectF(originRect));
        getShapeMatrix().mapRect(boundingRect);
    }

    @Override
    public void updateShapeRect() {
        super.updateShapeRect();
        if (audioView != null) {
            updateBounds();
        }
    }

    /**
     * Returns null when there is no resource or its path is empty. A title at least as wide as
     * textMaxWidth keeps a share of characters equal to the width ratio. For example, 20
     * characters measuring 400 with a max of 300 gives a ratio of 0.75, so 15 characters plus
     * "...".
     */
    private String getDisplayTitle(RenderContext context) {
        if (getResource() == null || StringUtils.isNullOrEmpty(getResource().getPath())) {
            return null;
        }
        String title = getResource().getTitle();
        textPaint.setTextSize(textSize * getTextScale(context));
        float titleWidth = textPaint.measureText(title);
        if (titleWidth >= textMaxWidth) {
            float displayRatio = textMaxWidth / titleWidth;
            int displayChars = (int) (displayRatio * title.length());
            return title.substring(0, displayChars) + "...";
        } else {
            return title;
        }
    }

    private float getTextScale(RenderContext context) {
        return context.getRenderMeasure().getScale();
    }

    /**
     * A blank title gives an empty rect. Otherwise the bounds are measured at the context-scaled
     * size and then multiplied by the normalize scale.
     */
    private Rect measureTextBounds(RenderContext renderContext) {
        Rect result = new Rect();
        String title = getDisplayTitle(renderContext);
        if (StringUtils.isNotBlank(title)) {
            textPaint.setTextSize(textSize * getTextScale(renderContext));
            textPaint.getTextBounds(title, 0, title.length(), result);
        }
        float scale = renderContext.getRenderMeasure().getNormalizeScale();
        RectUtils.scale(result, scale, scale);
        return result;
    }

    /**
     * True when x falls strictly inside the rightmost band, whose width is margin plus icon size
     * plus padding; y is ignored. For example, with a width of 400 and a band of 60, x minus left
     * must lie in (340, 400).
     */
    public boolean inRecognizeRect(float x, float y) {
        RectF rectF = getBoundingRect();
        float horizontalPosition = x - rectF.left;
        int iconSize = ResManager.getDimens(R.dimen.audio_icon_size);
        int horizontalMargin = ResManager.getDimens(R.dimen.audio_text_margin_horizontal);
        int internalPadding = ResManager.getDimens(R.dimen.audio_inner_padding_horizontal);
        return horizontalPosition < rectF.width() && horizontalPosition > rectF.width() - (horizontalMargin + iconSize + internalPadding);
    }

    /**
     * True when x falls strictly inside the leftmost band of the same width as the right band; y
     * is ignored.
     */
    public boolean inSpeechRect(float x, float y) {
        RectF rectF = getBoundingRect();
        float horizontalPosition = x - rectF.left;
        int iconSize = ResManager.getDimens(R.dimen.audio_icon_size);
        int internalPadding = ResManager.getDimens(R.dimen.audio_inner_padding_horizontal);
        int horizontalMargin = ResManager.getDimens(R.dimen.audio_text_margin_horizontal);
        return horizontalPosition > 0
                && horizontalPosition < iconSize + internalPadding + horizontalMargin;
    }

    private void layoutAudioView(RenderContext renderContext) {
        shapeWidth = ResManager.getDimens(R.dimen.audio_shape_width);
        shapeHeight = ResManager.getDimens(R.dimen.audio_shape_height);

        // The view is inflated with no parent, then measured with EXACTLY specs, so its size comes
        // from the two dimension resources alone.
        audioView = LayoutInflater.from(renderContext.getAppContext())
                .inflate(R.layout.layout_audio_shape, null);

        TextView audioNameTxt = audioView.findViewById(R.id.audioName);
        audioNameTxt.setText(getDisplayTitle(renderContext));

        TextView durationTxt = audioView.findViewById(R.id.audioDuration);
        durationTxt.setText(DateTimeUtil.formatDurationSecondRoundUp(getResource().getAudioDuration()));

        TextView sizeTxt = audioView.findViewById(R.id.audioSize);
        sizeTxt.setText(FileUtils.getDisplayFileSize(getResource().getPath()));

        int shapeWidthSpec = View.MeasureSpec.makeMeasureSpec(shapeWidth, View.MeasureSpec.EXACTLY);
        int shapeHeightSpec = View.MeasureSpec.makeMeasureSpec(shapeHeight, View.MeasureSpec.EXACTLY);
        // Measure and layout must run before loadBitmapFromView; an unlaid-out view has no size to
        // capture.
        audioView.measure(shapeWidthSpec, shapeHeightSpec);
        audioView.layout(0, 0, audioView.getMeasuredWidth(), audioView.getMeasuredHeight());

        updateBounds();
    }

    @Override
    public void render(RenderContext renderContext) {
        // Nothing is drawn unless the resource exists, is audio and is present locally, and the
        // shape is not transparent.
        if (getResource() == null || !getResource().isAudioResource() || !getResource().isLocalExist()) {
            return;
        }
        if (isTransparent()) {
            return;
        }
        RectF rectF = new RectF(getDownPoint().x, getDownPoint().y, getCurrentPoint().x, getCurrentPoint().y);
        // A drag that ends above or to the left of its start gives a negative width or height and
        // is rejected here.
        if (rectF.width() <= 0 || rectF.height() <= 0) {
            Debug.e(AudioShape.class, "shape rect error");
            return;
        }
        layoutAudioView(renderContext);
        applyStrokeStyle(renderContext);
        Bitmap bitmap = BitmapUtils.loadBitmapFromView(audioView);
        if (bitmap == null) {
            return;
        }
        Matrix extraMatrix = new Matrix();
        // The same translate-then-render-matrix order as attachments, so the card sits at the down
        // point in shape space.
        extraMatrix.postTranslate(getDownPoint().x, getDownPoint().y);
        extraMatrix.postConcat(getRenderMatrix(renderContext));
        renderContext.canvas.drawBitmap(bitmap, extraMatrix, renderContext.paint);
        BitmapUtils.recycle(bitmap);
    }
}
