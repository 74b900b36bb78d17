/*
 * Extends an android Path with the points of a TouchPointList, starting a new path at the first
 * point or joining the existing one to it.
 */
package com.vallezo.android.sdk.scribble.utils;

import android.graphics.Path;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.pen.data.TouchPointList;

import java.util.Iterator;

public class PathUtils {

    public static void expandPathByTouchList(@NonNull Path dstPathToUpdate, TouchPointList touchPointList) {
        if (touchPointList != null && touchPointList.size() > 0) {
            Iterator<TouchPoint> iterator = touchPointList.iterator();
            float[] points = new float[2];
            TouchPoint p = iterator.next();
            // An empty path starts at the first point. A non-empty path is joined to it by a quad
            // whose control and end are both that point.
            if (dstPathToUpdate.isEmpty()) {
                dstPathToUpdate.moveTo(p.getX(), p.getY());
            } else {
                dstPathToUpdate.quadTo(p.getX(), p.getY(), p.getX(), p.getY());
            }
            points[0] = p.getX();
            points[1] = p.getY();
            while (iterator.hasNext()) {
                p = iterator.next();
                // Each segment ends at the new point with its control point halfway from the
                // previous point. For points (0,0) then (4,2), this gives moveTo(0,0) and
                // quadTo(2,1,4,2).
                float midX = (points[0] + p.getX()) / 2f;
                float midY = (points[1] + p.getY()) / 2f;
                dstPathToUpdate.quadTo(midX, midY, p.getX(), p.getY());
                points[0] = p.getX();
                points[1] = p.getY();
            }
        }
    }

}
