/*
 * Shows one image full screen with a transition from where it appeared on the previous screen. The
 * caller passes a JSON string under INTENT_DATA_IMGINFO_KEY, which is parsed into a FullImageInfo
 * holding the image URL and the source rectangle's screen position and size. Once the full-size
 * view is laid out, the scale and offset that map it onto that rectangle are stored in the start
 * fields. The enter animation then runs from those values to the view's own place while a black
 * background fades in. Back or a tap on the image runs the same motion in reverse and finishes the
 * activity when it ends.
 */
package com.vallezo.android.boox.feedback.ui;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.feedback.data.FullImageInfo;
import com.vallezo.android.sdk.utils.JSONUtils;

public class ImageActivity extends Activity {

    public static final String INTENT_DATA_IMGINFO_KEY = "intent_data_img_info_key";
    public static final int ENTER_ANIM = 0;
    public static final int EXIT_ANIM = 0;
    /**
     * Shared by the image and background animators in both directions, so the two stay in step.
     */
    private static final int ANIM_DURATION = 500;
    private static final int MIN_ALPHA = 0;
    private static final int MAX_ALPHA = 255;
    private static final int ZERO_OFFSET = 0;
    private static final int ZERO_DELAY = 0;
    private static final int UNIT_SCALE = 1;
    private static final int UNIT_FLAG = 1;
    private static final int ZERO_PADDING = 0;
    private static final int ZERO_MARGIN = 0;
    private static final String ALPHA_PROPERTY_NAME = "alpha";

    private ImageView imageView;
    private LinearLayout backgroundLayout;
    private Drawable backgroundDrawable;
    private FullImageInfo imageInfo;
    /**
     * Offset and scale from the laid-out view to the source rectangle; set once on the first
     * pre-draw and read by both the enter and exit animations.
     */
    private int startTranslationX;
    private int startTranslationY;
    private float startScaleX;
    private float startScaleY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        imageView = findViewById(R.id.full_image);
        backgroundLayout = findViewById(R.id.full_lay);
        imageView.setOnClickListener(this::handleClick);
        // The activity expects this extra to be present; getExtras is dereferenced directly.
        String infoString = getIntent().getExtras().getString(INTENT_DATA_IMGINFO_KEY);
        imageInfo = JSONUtils.parseObject(infoString, FullImageInfo.class);
        onDataSynEvent(imageInfo);
    }

    private void handleClick(final View v) {
        onImageClick();
    }

    public void onClickImage(final View v) {
        onImageClick();
    }

    @Override
    public void onBackPressed() {
        runExitAnimation(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    public void onImageClick() {
        runExitAnimation(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    public void onDataSynEvent(final FullImageInfo info) {
        final int locationX = info.getLocationX();
        final int locationY = info.getLocationY();
        final int width = info.getWidth();
        final int height = info.getHeight();
        // A separate drawable is kept so its alpha can be animated on its own by the background
        // animators.
        backgroundDrawable = new ColorDrawable(Color.BLACK);
        backgroundLayout.setBackground(backgroundDrawable);
        // The view's size and screen position are known only after layout, so the start values are
        // computed just before the first draw.
        imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the computation and the enter animation happen once, not on
                // every frame.
                imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                int[] screenLocation = new int[2];
                imageView.getLocationOnScreen(screenLocation);
                // Index 0 of the location array is x and index 1 is y. Example: a thumbnail at x
                // 100 with the view at x 0 gives a start translation of 100 pixels.
                startTranslationX = (locationX - screenLocation[ZERO_OFFSET]);
                startTranslationY = (locationY - screenLocation[UNIT_FLAG]);
                // Ratio of source size to view size; a 200-pixel-wide thumbnail over a
                // 1000-pixel-wide view gives 0.2.
                startScaleX = (((float) width) * 1.0F / ((float) imageView.getWidth()));
                startScaleY = (((float) height) * 1.0F / ((float) imageView.getHeight()));
                runEnterAnimation();
                // Returning true lets this frame draw, already positioned by runEnterAnimation.
                return true;
            }
        });
        // Image loading is asynchronous; the transition works on the view's laid-out size, not on
        // the loaded image's size.
        Glide.with(this).load(info.getImageUrl()).into(imageView);
    }

    private void runEnterAnimation() {
        // The pivot sits at the top-left corner, so scaling keeps that corner fixed and the
        // translation alone places it on the source rectangle's corner.
        imageView.setPivotX(ZERO_OFFSET);
        imageView.setPivotY(ZERO_OFFSET);
        imageView.setScaleX(startScaleX);
        imageView.setScaleY(startScaleY);
        imageView.setTranslationX(startTranslationX);
        imageView.setTranslationY(startTranslationY);
        imageView.animate().scaleX(UNIT_SCALE).scaleY(UNIT_SCALE).translationX(ZERO_OFFSET).translationY(ZERO_OFFSET).setDuration(ANIM_DURATION).setInterpolator(new DecelerateInterpolator()).start();
        // Fades the black background from fully transparent to opaque over the same duration as
        // the image motion.
        ObjectAnimator bgAnim = ObjectAnimator.ofInt(backgroundDrawable, ALPHA_PROPERTY_NAME, MIN_ALPHA, MAX_ALPHA);
        bgAnim.setInterpolator(new DecelerateInterpolator());
        bgAnim.setDuration(ANIM_DURATION);
        bgAnim.start();
    }

    @TargetApi(16)
    private void runExitAnimation(Runnable endAction) {
        imageView.setPivotX(ZERO_OFFSET);
        imageView.setPivotY(ZERO_OFFSET);
        // Reverses the enter animation back to the stored start values; endAction, here finish,
        // runs only once the image animation ends.
        imageView.animate().scaleX(startScaleX).scaleY(startScaleY).translationX(startTranslationX).translationY(startTranslationY).withEndAction(endAction).setDuration(ANIM_DURATION).setInterpolator(new DecelerateInterpolator()).start();
        // Fades the background back out to transparent while the image shrinks.
        ObjectAnimator bgAnim = ObjectAnimator.ofInt(backgroundDrawable, ALPHA_PROPERTY_NAME, MAX_ALPHA, MIN_ALPHA);
        bgAnim.setInterpolator(new DecelerateInterpolator());
        bgAnim.setDuration(ANIM_DURATION);
        bgAnim.start();
    }
}
