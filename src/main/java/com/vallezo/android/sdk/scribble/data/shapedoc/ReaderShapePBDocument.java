/*
 * Uses the same zip storage as the note document, but for ReaderShapeDocProto.ShapeInfoProtoList,
 * written with the protobuf writeTo and read back whole with parseFrom.
 */
package com.vallezo.android.sdk.scribble.data.shapedoc;

import com.vallezo.android.sdk.data.ShapeDocumentArgs;
import com.vallezo.android.sdk.scribble.data.proto.ReaderShapeDocProto;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ReaderShapePBDocument extends BaseShapePBDocument<ReaderShapeDocProto.ShapeInfoProtoList> {

    public ReaderShapePBDocument(ShapeDocumentArgs args) {
        super(args);
    }

    @Override
    public void writeData(FileOutputStream fileOutputStream) throws IOException {
        getData().writeTo(fileOutputStream);
    }

    @Override
    public ReaderShapeDocProto.ShapeInfoProtoList readData(FileInputStream fileInputStream) throws IOException {
        // Parse errors propagate to the base load, which logs them and leaves its data as it was.
        return ReaderShapeDocProto.ShapeInfoProtoList.parseFrom(fileInputStream);
    }

}
