/*
 * Fills the holder's converter map for the scribble module's column types, then builds each of its
 * database definitions, all in one constructor call. Each converter is keyed by the Java class it
 * reads and writes, so a column of that class finds its converter by a map lookup. Each *_Database
 * constructor is handed this holder, so it runs with the map already complete.
 */
package com.raizlabs.android.dbflow.config;

import android.graphics.Paint;
import android.graphics.RectF;

import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.vallezo.android.sdk.data.note.MatrixValues;
import com.vallezo.android.sdk.data.note.NoteDeviceInfo;
import com.vallezo.android.sdk.data.note.NoteExtraInfo;
import com.vallezo.android.sdk.data.note.PageNameList;
import com.vallezo.android.sdk.data.note.ShapeCreateArgs;
import com.vallezo.android.sdk.data.note.ShapeTextStyle;
import com.vallezo.android.sdk.data.note.ThumbnailRes;
import com.vallezo.android.sdk.data.note.background.NoteBackground;
import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.scribble.data.converter.ConverterBackground;
import com.vallezo.android.sdk.scribble.data.converter.ConverterDeviceInfo;
import com.vallezo.android.sdk.scribble.data.converter.ConverterMatrixValues;
import com.vallezo.android.sdk.scribble.data.converter.ConverterNoteExtraInfo;
import com.vallezo.android.sdk.scribble.data.converter.ConverterPageNameList;
import com.vallezo.android.sdk.scribble.data.converter.ConverterPaintStyle;
import com.vallezo.android.sdk.scribble.data.converter.ConverterRectangle;
import com.vallezo.android.sdk.scribble.data.converter.ConverterShapeCreateArgs;
import com.vallezo.android.sdk.scribble.data.converter.ConverterShapeLineStyle;
import com.vallezo.android.sdk.scribble.data.converter.ConverterStringList;
import com.vallezo.android.sdk.scribble.data.converter.ConverterTextStyle;
import com.vallezo.android.sdk.scribble.data.converter.ConverterThumbnailRes;
import com.vallezo.android.sdk.scribble.data.converter.ConverterTouchPointList;
import com.vallezo.android.sdk.scribble.data.style.line.ShapeLineStyle;

import java.util.Date;
import java.util.List;

/**
 * This is generated code. Please do not modify. Holds the databases of the scribble module
 * (notes and shapes, the per-document shape database, groups, note config, note records) and
 * its type converters.
 */
public final class ShapeGeneratedDatabaseHolder extends DatabaseHolder {

    /**
     * Runs once per holder instance. The map is keyed by class, so a second put for the same class
     * would replace the converter stored by the first.
     */
    public ShapeGeneratedDatabaseHolder() {
        // Registered before the databases: each table takes its Date converter from here.
        typeConverters.put(Boolean.class, new BooleanConverter());
        typeConverters.put(Date.class, new DateConverter());
        // From here on, the keys are note types of the sdk and each is paired with its scribble
        // converter, so a table column of one of these types is stored through that converter.
        typeConverters.put(NoteBackground.class, new ConverterBackground());
        typeConverters.put(NoteDeviceInfo.class, new ConverterDeviceInfo());
        typeConverters.put(MatrixValues.class, new ConverterMatrixValues());
        typeConverters.put(NoteExtraInfo.class, new ConverterNoteExtraInfo());
        typeConverters.put(PageNameList.class, new ConverterPageNameList());
        // The key is the nested enum class Paint.Style, not Paint, so only columns declared with
        // that enum type use this converter.
        typeConverters.put(Paint.Style.class, new ConverterPaintStyle());
        typeConverters.put(RectF.class, new ConverterRectangle());
        typeConverters.put(ShapeCreateArgs.class, new ConverterShapeCreateArgs());
        typeConverters.put(ShapeLineStyle.class, new ConverterShapeLineStyle());
        // Keyed by the raw List class, so every List column whose converter is looked up in this
        // map gets ConverterStringList, whatever its element type.
        typeConverters.put(List.class, new ConverterStringList());
        typeConverters.put(ShapeTextStyle.class, new ConverterTextStyle());
        typeConverters.put(ThumbnailRes.class, new ConverterThumbnailRes());
        typeConverters.put(TouchPointList.class, new ConverterTouchPointList());
        // The five databases are created only after all fourteen puts, in this order. No reference
        // to them is kept in this class, so whatever state they leave is set up by their own
        // constructors from this holder.
        new GroupDatabaseGroupDatabase_Database(this);
        new NoteConfigDatabaseNoteConfigDatabase_Database(this);
        new NoteRecordDatabaseNoteRecordDatabase_Database(this);
        new ShapeDatabaseShapeDatabase_Database(this);
        new NewShapeDatabaseNewShapeDatabase_Database(this);
    }
}
