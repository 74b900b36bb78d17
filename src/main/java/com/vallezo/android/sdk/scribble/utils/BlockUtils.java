/*
 * Collects handwriting shapes into one Block for layout alignment, and joins the recognised text
 * of a shape list into a string. The NotePage overload and alignPlacementShapes first set each
 * shape's raw point rect and sort shapes by the rect's top edge. The NotePage overload then passes
 * the list to the list-only alignShape, which keeps only text shapes. alignPlacementShapes keeps
 * every shape. Both build a Block seeded with the first shape and call startAlign on it. Sorting
 * reorders the caller's list in place.
 */
package com.vallezo.android.sdk.scribble.utils;

import com.vallezo.android.sdk.scribble.data.Block;
import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.sdk.scribble.hwr.HWRLayoutConfig;
import com.vallezo.android.sdk.scribble.hwr.HWRPage;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BlockUtils {

    public static String SPACE_STR = " ";

    @Nullable
    public static Block alignShape(List<Shape> shapeList, HWRLayoutConfig config) {
        // Returning null here and after filtering means createBlock never receives an empty list,
        // since it reads index 0 unconditionally.
        if (shapeList == null || shapeList.isEmpty()) {
            return null;
        }

        List<Shape> textShapes = filterTextShapes(shapeList);
        if (textShapes.isEmpty()) {
            return null;
        }

        Block block = createBlock(textShapes, config);
        block.startAlign();
        return block;
    }

    private static List<Shape> filterTextShapes(List<Shape> shapeList) {
        List<Shape> textShapes = new ArrayList<>();
        if (shapeList == null || shapeList.isEmpty()) {
            return textShapes;
        }
        for(Shape shape : shapeList) {
            // hwr type 0 marks handwritten text shapes
            if (shape.getHwrType() == 0) {
                textShapes.add(shape);
            }
        }
        return textShapes;
    }

    @Nullable
    public static Block alignShape(NotePage page, List<Shape> shapeList, HWRLayoutConfig config) {
        if (shapeList == null || shapeList.isEmpty()) {
            return null;
        }
        for (Shape shape : shapeList) {
            // The raw rect comes from the page's rect for the shape's group, not from the shape's
            // own bounds, so sorting below orders by group position.
            shape.setRawPointRect(page.getGroupShapesRect(shape.getGroupId()));
        }
        // Shapes are sorted ascending by top, so the block receives them top to bottom.
        // Collections.sort is stable, so shapes with equal tops keep their input order.
        Collections.sort(shapeList, new Comparator<Shape>() {
            @Override
            public int compare(Shape s1, Shape s2) {
                return Float.compare(s1.getRawPointRect().top, s2.getRawPointRect().top);
            }
        });
        return alignShape(shapeList, config);
    }

    @Nullable
    public static Block alignPlacementShapes(HWRPage page, HWRLayoutConfig config) {
        // Unlike alignShape, there is no hwr type filter, so every placement shape goes into the
        // block, and each one's own bounding rect is used for sorting.
        List<Shape> placementShapes = page.getHWRPlacementShapes();
        if (placementShapes.isEmpty()) {
            return null;
        }
        for (Shape shape : placementShapes) {
            shape.setRawPointRect(shape.getBoundingRect());
        }
        Collections.sort(placementShapes, new Comparator<Shape>() {
            @Override
            public int compare(Shape s1, Shape s2) {
                return Float.compare(s1.getRawPointRect().top, s2.getRawPointRect().top);
            }
        });
        Block block = createBlock(placementShapes, config);
        block.startAlign();
        return block;
    }

    @Nullable
    public static Block alignPageShapes(NotePage page, HWRPage hwrPage, HWRLayoutConfig config) {
        return alignShape(page, hwrPage.getShapeList(), config);
    }

    /**
     * Precondition: the list is non-empty. The first shape and the config create the Block, and
     * the remaining shapes are added in list order.
     */
    private static Block createBlock(List<Shape> shapeList, HWRLayoutConfig config) {
        int count = shapeList.size();
        Block block = new Block(shapeList.get(0), config);
        for (int i = 1; i < count; ++i) {
            block.addShape(shapeList.get(i));
        }
        return block;
    }

    /**
     * Skips null or empty texts. It adds a space only when the next shape's text is non-empty and
     * both texts start with a letter. For example, "hello","world" gives "hello world" and "a","1"
     * gives "a1". An empty text in between suppresses the space, so "ab","","cd" gives "abcd".
     */
    public static String getShapeListText(List<Shape> shapeList) {
        StringBuilder stringBuilder = new StringBuilder();
        int size = shapeList.size();
        for (int i = 0; i < size; i++) {
            Shape shape = shapeList.get(i);
            String text = shape.getText();
            if (StringUtils.isNullOrEmpty(text)) {
                continue;
            }
            stringBuilder.append(shape.getText());
            if ((i + 1) < size) {
                String nextText = shapeList.get(i + 1).getText();
                if (StringUtils.isNullOrEmpty(nextText)) {
                    continue;
                }
                if (StringUtils.isAlpha(text.charAt(0)) && StringUtils.isAlpha(nextText.charAt(0))) {
                    stringBuilder.append(SPACE_STR);
                }
            }
        }
        return stringBuilder.toString();
    }
}
