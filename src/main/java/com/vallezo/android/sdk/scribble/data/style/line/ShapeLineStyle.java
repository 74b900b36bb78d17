/*
 * Holds a shape's arrow style and line style and builds itself from JSON. Generic JSON mapping
 * fills the object first. A second pass then resolves the polymorphic line style by hand. The
 * default line style is the shared straight style instance.
 */
package com.vallezo.android.sdk.scribble.data.style.line;

import com.vallezo.android.sdk.utils.JSONUtils;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class ShapeLineStyle implements Serializable, Cloneable {

    private ArrowStyle arrowStyle;
    private LineStyle lineStyle = StraightLineStyle.INSTANCE;

    /**
     * The key is the uncapitalized class name, "lineStyle". The check is a plain substring test,
     * so the key showing up anywhere in the text triggers the nested lookup. If that lookup yields
     * nothing, the whole string is tried as a line style. If neither attempt succeeds, the
     * existing value is kept.
     */
    private static void applyLineStyle(ShapeLineStyle shapeLineStyle, String jsonString) {
        LineStyle lineStyle = null;
        String key = StringUtils.uncapitalize(LineStyle.class.getSimpleName());
        if (jsonString.contains(key)) {
            String value = JSONUtils.parseObject(jsonString).getString(key);
            lineStyle = LineStyle.parse(value);
        }
        if (lineStyle == null) {
            lineStyle = LineStyle.parse(jsonString);
        }
        if (lineStyle != null) {
            shapeLineStyle.setLineStyle(lineStyle);
        }
    }

    /**
     * Returns null for null or empty input, and when generic mapping yields no object.
     */
    public static ShapeLineStyle parse(String jsonString) {
        if (com.vallezo.android.sdk.utils.StringUtils.isNullOrEmpty(jsonString)) {
            return null;
        }
        ShapeLineStyle shapeLineStyle = JSONUtils.parseObject(jsonString, ShapeLineStyle.class);
        if (shapeLineStyle == null) {
            return null;
        }
        applyLineStyle(shapeLineStyle, jsonString);
        return shapeLineStyle;
    }

    public ArrowStyle getArrowStyle() {
        return arrowStyle;
    }

    public LineStyle getLineStyle() {
        return lineStyle;
    }

    public ShapeLineStyle setArrowStyle(ArrowStyle arrowStyle) {
        this.arrowStyle = arrowStyle;
        return this;
    }

    public ShapeLineStyle setLineStyle(LineStyle lineStyle) {
        this.lineStyle = lineStyle;
        return this;
    }

    @Override
    public ShapeLineStyle clone() {
        return parse(JSONUtils.toJson(this));
    }
}
