/*
 * Shrinks and dims ViewPager pages as they move off centre. Pages are at full size and alpha at
 * position 0, and at minScale and minAlpha at or beyond one page away. The left and right sides
 * compute scale with separate formulas, while alpha is worked out from |position| on both sides.
 */
package com.vallezo.android.boox.common.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import app.util.CodeHelpers;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    private float minScale=0.9f;
    private float minAlpha=0.85f;

    public void setMinAlpha(float minAlpha){
        this.minAlpha=minAlpha;
    }

    public void setMinScale(float minScale){
        this.minScale=minScale;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        if(position<=-1 || position>1){
            page.setAlpha(minAlpha);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        }else if(position<=1){
            float scaleFactor=Math.max(minScale, 1-Math.abs(position));
            float scaleValue;
            if (position<0){
                scaleValue= CodeHelpers.scaleAndOffsetFloat(1, minScale, position, 1);
            }else{
                // Right side: position 0.5 with minScale 0.9 gives 1 - 0.1 * 0.5 = 0.95.
                scaleValue=1-(1f-minScale)*position;
            }
            page.setScaleX(scaleValue);
            page.setScaleY(scaleValue);
            // Maps scaleFactor from [minScale, 1] onto [minAlpha, 1]. With the defaults, position
            // 0.05 gives scaleFactor 0.95 and alpha 0.85 + 0.5 * 0.15 = 0.925, and any |position|
            // of 0.1 or more gives minAlpha.
            page.setAlpha(minAlpha+ (scaleFactor-minScale)/(1-minScale)*(1-minAlpha));
        }
    }
}
