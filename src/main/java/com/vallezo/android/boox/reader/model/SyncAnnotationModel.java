/*
 * Carries one annotation in sync form and converts it to and from the SDK Annotation, field by
 * field. fromAnnotation maps the uuid to uniqueId and the id string to documentId, and turns dates
 * into numeric times with DateTimeUtil. toAnnotation reverses this, building Date objects from
 * those numbers. The class tags itself with modeType 1, which neither converter copies.
 */
package com.vallezo.android.boox.reader.model;

import android.graphics.RectF;

import com.vallezo.android.sdk.data.model.Annotation;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.PageInfoUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SyncAnnotationModel extends SyncReaderUserDataModel {
    /**
     * A fixed tag for this record kind; the other sync models here use 2, 3 and 5.
     */
    public int modeType = 1;
    public String quote = null;
    public String startPosition;
    public String endPosition;
    public int startPositionInt;
    public int endPositionInt;
    public String note;
    public String linkNote;
    public String application;
    public String position;
    public int pageNumber;
    public List<RectF> rectangles;
    public String oldStartPosition;
    public String oldEndPosition;
    public int positionType;
    public int color;
    public int shape;
    public String chapter;
    public int status;
    public String pageXPath;
    public String startXPath;
    public String endXPath;

    /**
     * Starts from sentinel values: INVALID_POSITION for the string positions; -1 for the int
     * positions, page number, color and shape; 0 for position type and status. The rectangles
     * field starts as an empty list rather than null.
     */
    public SyncAnnotationModel() {
        super();
        startPosition = PageInfoUtils.INVALID_POSITION;
        endPosition = PageInfoUtils.INVALID_POSITION;
        startPositionInt = -1;
        endPositionInt = -1;
        note = null;
        linkNote = null;
        application = null;
        position = null;
        pageNumber = -1;
        rectangles = new ArrayList<RectF>();
        oldStartPosition = PageInfoUtils.INVALID_POSITION;
        oldEndPosition = PageInfoUtils.INVALID_POSITION;
        positionType = 0;
        color = -1;
        shape = -1;
        status = 0;
    }

    /**
     * Every field except modeType is overwritten from the annotation, so the constructor's
     * sentinels survive only where the annotation itself carries them.
     */
    public static SyncAnnotationModel fromAnnotation(Annotation annotation) {
        SyncAnnotationModel model = new SyncAnnotationModel();
        model.uniqueId = annotation.getUuid();
        // createdAt and updatedAt are stored as the numeric times that DateTimeUtil.getDateTime
        // returns. toAnnotation later passes these numbers to new Date.
        model.createdAt = DateTimeUtil.getDateTime(annotation.getCreatedAt());
        model.updatedAt = DateTimeUtil.getDateTime(annotation.getUpdatedAt());
        model.documentId = annotation.getIdString();
        model.quote = annotation.getQuote();
        model.startPosition = annotation.getStartPosition();
        model.endPosition = annotation.getEndPosition();
        model.startPositionInt = annotation.getStartPositionInt();
        model.endPositionInt = annotation.getEndPositionInt();
        model.note = annotation.getNote();
        model.linkNote = annotation.getLinkNote();
        model.application = annotation.getApplication();
        model.position = annotation.getPosition();
        model.pageNumber = annotation.getPageNumber();
        model.rectangles = annotation.getRectangles();
        model.oldStartPosition = annotation.getOldStartPosition();
        model.oldEndPosition = annotation.getOldEndPosition();
        model.positionType = annotation.getPositionType();
        model.color = annotation.getColor();
        model.shape = annotation.getShape();
        model.chapter = annotation.getChapter();
        model.status = annotation.getStatus();
        model.pageXPath = annotation.getPageXPath();
        model.startXPath = annotation.getStartXPath();
        model.endXPath = annotation.getEndXPath();
        return model;
    }

    /**
     * Mirrors fromAnnotation setter for getter, so a round trip keeps each mapped field. modeType
     * has no counterpart on Annotation and is not transferred.
     */
    public static Annotation toAnnotation(SyncAnnotationModel model) {
        Annotation annotation = new Annotation();
        annotation.setUuid(model.uniqueId);
        annotation.setIdString(model.documentId);
        // new Date reads the stored number as epoch milliseconds, so the value must be on that
        // scale for the dates to round-trip.
        annotation.setUpdatedAt(new Date(model.updatedAt));
        annotation.setCreatedAt(new Date(model.createdAt));
        annotation.setQuote(model.quote);
        annotation.setStartPosition(model.startPosition);
        annotation.setEndPosition(model.endPosition);
        annotation.setStartPositionInt(model.startPositionInt);
        annotation.setEndPositionInt(model.endPositionInt);
        annotation.setNote(model.note);
        annotation.setLinkNote(model.linkNote);
        annotation.setApplication(model.application);
        annotation.setPosition(model.position);
        annotation.setPageNumber(model.pageNumber);
        annotation.setRectangles(model.rectangles);
        annotation.setOldStartPosition(model.oldStartPosition);
        annotation.setOldEndPosition(model.oldEndPosition);
        annotation.setPositionType(model.positionType);
        annotation.setColor(model.color);
        annotation.setShape(model.shape);
        annotation.setChapter(model.chapter);
        annotation.setStatus(model.status);
        annotation.setPageXPath(model.pageXPath);
        annotation.setStartXPath(model.startXPath);
        annotation.setEndXPath(model.endXPath);
        return annotation;
    }
}
