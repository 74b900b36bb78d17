/*
 * Binds the base zip storage to NoteShapeDocProto.ShapeInfoProtoList, writing with the protobuf
 * writeTo and parsing the whole unpacked file with parseFrom.
 */
package com.vallezo.android.sdk.scribble.data.shapedoc;

import com.vallezo.android.sdk.data.ShapeDocumentArgs;
import com.vallezo.android.sdk.scribble.data.proto.NoteShapeDocProto;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class NoteShapePBDocument extends BaseShapePBDocument<NoteShapeDocProto.ShapeInfoProtoList> {

    public NoteShapePBDocument(ShapeDocumentArgs args) {
        super(args);
    }

    @Override
    public void writeData(FileOutputStream fileOutputStream) throws IOException {
        // getData is non-null here because the base save checks it before calling.
        getData().writeTo(fileOutputStream);
    }

    @Override
    public NoteShapeDocProto.ShapeInfoProtoList readData(FileInputStream fileInputStream) throws IOException {
        return NoteShapeDocProto.ShapeInfoProtoList.parseFrom(fileInputStream);
    }

}
