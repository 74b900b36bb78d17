/*
 * Encodes and decodes a page's shapes by hand with protobuf's CodedOutputStream and
 * CodedInputStream, without generated classes. A ShapeInfoProtoList is written as one
 * length-delimited field-1 entry per shape: the tag, the shape's byte count from
 * getSerializedSize, then the shape's own fields from its writeTo. Reading reverses this, limiting
 * the input to each entry's length so the shape parser stops at its end. Both message types are
 * made only through their Builders or parseFrom, and their fields never hold null, so a field at
 * its default ("" or 0) is left out of the bytes and reads back as that default.
 */
package com.vallezo.android.sdk.scribble.data.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The shape document of one note page, in protobuf wire format (proto3):
 * <pre>
 * message ShapeInfoProtoList { repeated ShapeInfoProto proto = 1; }
 * message ShapeInfoProto {
 *   string uniqueId = 1;
 *   int64 createdAt = 2;
 *   int64 updatedAt = 3;
 *   int32 color = 4;
 *   float thickness = 5;
 *   int32 zorder = 6;
 *   string boundingRect = 7;
 *   string matrixValues = 8;
 *   string textStyle = 9;
 *   string text = 10;
 *   string createArgs = 11;
 *   int32 shapeType = 12;
 *   string groupId = 13;
 *   int32 shapeStatus = 14;
 *   string revisionId = 15;
 *   string resource = 16;
 *   string lineStyle = 17;
 *   string infoRevisionId = 18;
 *   string tagIdList = 19;
 * }
 * </pre>
 * Messages are immutable; a Builder makes them. Unknown fields are skipped when read.
 */
public final class NoteShapeDocProto {

    /**
     * No instances; the class only groups the two message types.
     */
    private NoteShapeDocProto() {
    }

    /**
     * Immutable list of shapes; its list is unmodifiable whether it comes from DEFAULT_INSTANCE,
     * parseFrom or Builder.build.
     */
    public static final class ShapeInfoProtoList {
        /**
         * Shared empty list; writeTo emits no bytes for it, the same encoding as an empty message.
         */
        private static final ShapeInfoProtoList DEFAULT_INSTANCE = new ShapeInfoProtoList(Collections.emptyList());
        private final List<ShapeInfoProto> proto;

        private ShapeInfoProtoList(List<ShapeInfoProto> proto) {
            this.proto = proto;
        }

        public static ShapeInfoProtoList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Returns the internal unmodifiable list itself; adding or removing through it throws
         * UnsupportedOperationException.
         */
        public List<ShapeInfoProto> getProtoList() {
            return proto;
        }

        public int getProtoCount() {
            return proto.size();
        }

        /**
         * Index runs from 0 to getProtoCount() - 1; any other index throws
         * IndexOutOfBoundsException from the list.
         */
        public ShapeInfoProto getProto(int index) {
            return proto.get(index);
        }

        /**
         * Writes the shapes in list order, one field-1 entry each; an empty list writes no bytes.
         * writeTag(1, 2) gives the tag byte (1 << 3) | 2 = 10 that parseFrom looks for. Nothing is
         * flushed here.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            for (ShapeInfoProto p : proto) {
                output.writeTag(1, 2);
                // This length prefix must equal the bytes p.writeTo then emits, so
                // ShapeInfoProto's getSerializedSize and writeTo have to test the same fields in
                // the same way; if they drift apart, a reader cuts the shape short or runs into
                // the next entry.
                output.writeUInt32NoTag(p.getSerializedSize());
                p.writeTo(output);
            }
        }

        /**
         * Wraps the stream in a buffering CodedOutputStream; the flush pushes the buffered bytes
         * into outputStream, and without it part or all of the data would stay behind. The stream
         * is not closed.
         */
        public void writeTo(OutputStream outputStream) throws IOException {
            CodedOutputStream output = CodedOutputStream.newInstance(outputStream);
            writeTo(output);
            output.flush();
        }

        /**
         * Writing to a ByteArrayOutputStream does not fail, so the IOException branch is not
         * expected; it is rethrown unchecked so callers need no try block.
         */
        public byte[] toByteArray() {
            try {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                writeTo(out);
                return out.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * Reads tags until readTag returns 0 and keeps the shapes in their order in the data;
         * empty input gives an empty list. Tag 10 is field 1 with wire type 2, so a varint length
         * follows that bounds one shape. Other tags are skipped; when skipField returns false (an
         * end-group tag) reading stops and the shapes read so far are returned.
         */
        public static ShapeInfoProtoList parseFrom(CodedInputStream input) throws IOException {
            List<ShapeInfoProto> list = new ArrayList<>();
            while (true) {
                int tag = input.readTag();
                // Zero is never a valid tag, so readTag uses it to mark the end of input or of the
                // current limit.
                if (tag == 0) {
                    break;
                }
                if (tag == ((1 << 3) | 2)) {
                    int length = input.readRawVarint32();
                    // pushLimit makes readTag return 0 once length bytes are used, which is how
                    // ShapeInfoProto.parseFrom knows its message ended; popLimit restores the
                    // outer limit so the loop carries on with the next entry. For example, after
                    // the bytes 10, 4 the shape is read from the next four bytes only.
                    int oldLimit = input.pushLimit(length);
                    list.add(ShapeInfoProto.parseFrom(input));
                    input.popLimit(oldLimit);
                } else if (!input.skipField(tag)) {
                    break;
                }
            }
            return new ShapeInfoProtoList(Collections.unmodifiableList(list));
        }

        /**
         * Consumes the stream to its end; closing it is left to the caller.
         */
        public static ShapeInfoProtoList parseFrom(InputStream inputStream) throws IOException {
            return parseFrom(CodedInputStream.newInstance(inputStream));
        }

        public static ShapeInfoProtoList parseFrom(byte[] data) throws IOException {
            return parseFrom(CodedInputStream.newInstance(data));
        }

        /**
         * Collects shapes in add order; build copies them, so shapes added later do not change a
         * list already built, and one builder can build several lists.
         */
        public static final class Builder {
            private final List<ShapeInfoProto> proto = new ArrayList<>();

            public Builder addProto(ShapeInfoProto value) {
                proto.add(value);
                return this;
            }

            public Builder addAllProto(Iterable<? extends ShapeInfoProto> values) {
                for (ShapeInfoProto value : values) {
                    proto.add(value);
                }
                return this;
            }

            public ShapeInfoProtoList build() {
                return new ShapeInfoProtoList(Collections.unmodifiableList(new ArrayList<>(proto)));
            }
        }
    }

    /**
     * One shape's fields. Each starts at its proto3 default and stays non-null, since the string
     * setters refuse null and readString does not return null.
     */
    public static final class ShapeInfoProto {
        private String uniqueId = "";
        private long createdAt = 0L;
        private long updatedAt = 0L;
        private int color = 0;
        private float thickness = 0f;
        private int zorder = 0;
        private String boundingRect = "";
        private String matrixValues = "";
        private String textStyle = "";
        private String text = "";
        private String createArgs = "";
        private int shapeType = 0;
        private String groupId = "";
        private int shapeStatus = 0;
        private String revisionId = "";
        private String resource = "";
        private String lineStyle = "";
        private String infoRevisionId = "";
        private String tagIdList = "";

        /**
         * Private: instances come only from Builder.build and parseFrom.
         */
        private ShapeInfoProto() {
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Copies every field into a new Builder, so changes made through it leave this message as
         * it is; Builder.build relies on this to hand out a snapshot.
         */
        public Builder toBuilder() {
            Builder builder = new Builder();
            builder.result.uniqueId = uniqueId;
            builder.result.createdAt = createdAt;
            builder.result.updatedAt = updatedAt;
            builder.result.color = color;
            builder.result.thickness = thickness;
            builder.result.zorder = zorder;
            builder.result.boundingRect = boundingRect;
            builder.result.matrixValues = matrixValues;
            builder.result.textStyle = textStyle;
            builder.result.text = text;
            builder.result.createArgs = createArgs;
            builder.result.shapeType = shapeType;
            builder.result.groupId = groupId;
            builder.result.shapeStatus = shapeStatus;
            builder.result.revisionId = revisionId;
            builder.result.resource = resource;
            builder.result.lineStyle = lineStyle;
            builder.result.infoRevisionId = infoRevisionId;
            builder.result.tagIdList = tagIdList;
            return builder;
        }

        public String getUniqueId() {
            return uniqueId;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public long getUpdatedAt() {
            return updatedAt;
        }

        public int getColor() {
            return color;
        }

        public float getThickness() {
            return thickness;
        }

        public int getZorder() {
            return zorder;
        }

        public String getBoundingRect() {
            return boundingRect;
        }

        public String getMatrixValues() {
            return matrixValues;
        }

        public String getTextStyle() {
            return textStyle;
        }

        public String getText() {
            return text;
        }

        public String getCreateArgs() {
            return createArgs;
        }

        public int getShapeType() {
            return shapeType;
        }

        public String getGroupId() {
            return groupId;
        }

        public int getShapeStatus() {
            return shapeStatus;
        }

        public String getRevisionId() {
            return revisionId;
        }

        public String getResource() {
            return resource;
        }

        public String getLineStyle() {
            return lineStyle;
        }

        public String getInfoRevisionId() {
            return infoRevisionId;
        }

        public String getTagIdList() {
            return tagIdList;
        }

        /**
         * Sums, for each non-default field, the bytes writeTo will emit, tag plus value. Example:
         * uniqueId "ab" costs 1 tag byte, 1 length byte and 2 bytes of UTF-8, 4 in all; thickness
         * costs 1 + 4 = 5; field numbers 16 to 19 need 2 tag bytes, as (16 << 3) | 2 = 130 is
         * above 127. A negative int32, such as a color with its high bit set, is written as a
         * 10-byte varint and costs 11. The size is recomputed on every call.
         */
        public int getSerializedSize() {
            int size = 0;
            if (!(uniqueId.isEmpty())) {
                size += CodedOutputStream.computeStringSize(1, uniqueId);
            }
            if (!(createdAt == 0L)) {
                size += CodedOutputStream.computeInt64Size(2, createdAt);
            }
            if (!(updatedAt == 0L)) {
                size += CodedOutputStream.computeInt64Size(3, updatedAt);
            }
            if (!(color == 0)) {
                size += CodedOutputStream.computeInt32Size(4, color);
            }
            // A thickness of -0f compares equal to 0f, so it is left out as well and reads back as
            // 0f.
            if (!(thickness == 0f)) {
                size += CodedOutputStream.computeFloatSize(5, thickness);
            }
            if (!(zorder == 0)) {
                size += CodedOutputStream.computeInt32Size(6, zorder);
            }
            if (!(boundingRect.isEmpty())) {
                size += CodedOutputStream.computeStringSize(7, boundingRect);
            }
            if (!(matrixValues.isEmpty())) {
                size += CodedOutputStream.computeStringSize(8, matrixValues);
            }
            if (!(textStyle.isEmpty())) {
                size += CodedOutputStream.computeStringSize(9, textStyle);
            }
            if (!(text.isEmpty())) {
                size += CodedOutputStream.computeStringSize(10, text);
            }
            if (!(createArgs.isEmpty())) {
                size += CodedOutputStream.computeStringSize(11, createArgs);
            }
            if (!(shapeType == 0)) {
                size += CodedOutputStream.computeInt32Size(12, shapeType);
            }
            if (!(groupId.isEmpty())) {
                size += CodedOutputStream.computeStringSize(13, groupId);
            }
            if (!(shapeStatus == 0)) {
                size += CodedOutputStream.computeInt32Size(14, shapeStatus);
            }
            if (!(revisionId.isEmpty())) {
                size += CodedOutputStream.computeStringSize(15, revisionId);
            }
            if (!(resource.isEmpty())) {
                size += CodedOutputStream.computeStringSize(16, resource);
            }
            if (!(lineStyle.isEmpty())) {
                size += CodedOutputStream.computeStringSize(17, lineStyle);
            }
            if (!(infoRevisionId.isEmpty())) {
                size += CodedOutputStream.computeStringSize(18, infoRevisionId);
            }
            if (!(tagIdList.isEmpty())) {
                size += CodedOutputStream.computeStringSize(19, tagIdList);
            }
            return size;
        }

        /**
         * Writes the same non-default fields that getSerializedSize counts, in ascending field
         * number; a message with every field at its default writes nothing. The message's own tag
         * and length come from the list's writeTo.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!(uniqueId.isEmpty())) {
                output.writeString(1, uniqueId);
            }
            if (!(createdAt == 0L)) {
                output.writeInt64(2, createdAt);
            }
            if (!(updatedAt == 0L)) {
                output.writeInt64(3, updatedAt);
            }
            if (!(color == 0)) {
                output.writeInt32(4, color);
            }
            if (!(thickness == 0f)) {
                output.writeFloat(5, thickness);
            }
            if (!(zorder == 0)) {
                output.writeInt32(6, zorder);
            }
            if (!(boundingRect.isEmpty())) {
                output.writeString(7, boundingRect);
            }
            if (!(matrixValues.isEmpty())) {
                output.writeString(8, matrixValues);
            }
            if (!(textStyle.isEmpty())) {
                output.writeString(9, textStyle);
            }
            if (!(text.isEmpty())) {
                output.writeString(10, text);
            }
            if (!(createArgs.isEmpty())) {
                output.writeString(11, createArgs);
            }
            if (!(shapeType == 0)) {
                output.writeInt32(12, shapeType);
            }
            if (!(groupId.isEmpty())) {
                output.writeString(13, groupId);
            }
            if (!(shapeStatus == 0)) {
                output.writeInt32(14, shapeStatus);
            }
            if (!(revisionId.isEmpty())) {
                output.writeString(15, revisionId);
            }
            if (!(resource.isEmpty())) {
                output.writeString(16, resource);
            }
            if (!(lineStyle.isEmpty())) {
                output.writeString(17, lineStyle);
            }
            if (!(infoRevisionId.isEmpty())) {
                output.writeString(18, infoRevisionId);
            }
            if (!(tagIdList.isEmpty())) {
                output.writeString(19, tagIdList);
            }
        }

        /**
         * Package-private because it relies on the caller's pushLimit: readTag returns 0 at that
         * limit as well as at end of input. Each case value is (field number << 3) | wire type,
         * e.g. 10 = (1 << 3) | 2 for uniqueId, 45 = (5 << 3) | 5 for the 32-bit float thickness,
         * 130 = (16 << 3) | 2 for resource. A field that appears twice keeps its last value; a
         * missing one keeps its default.
         */
        static ShapeInfoProto parseFrom(CodedInputStream input) throws IOException {
            ShapeInfoProto result = new ShapeInfoProto();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return result;
                    case 10:
                        result.uniqueId = input.readString();
                        break;
                    case 16:
                        result.createdAt = input.readInt64();
                        break;
                    case 24:
                        result.updatedAt = input.readInt64();
                        break;
                    case 32:
                        result.color = input.readInt32();
                        break;
                    case 45:
                        result.thickness = input.readFloat();
                        break;
                    case 48:
                        result.zorder = input.readInt32();
                        break;
                    case 58:
                        result.boundingRect = input.readString();
                        break;
                    case 66:
                        result.matrixValues = input.readString();
                        break;
                    case 74:
                        result.textStyle = input.readString();
                        break;
                    case 82:
                        result.text = input.readString();
                        break;
                    case 90:
                        result.createArgs = input.readString();
                        break;
                    case 96:
                        result.shapeType = input.readInt32();
                        break;
                    case 106:
                        result.groupId = input.readString();
                        break;
                    case 112:
                        result.shapeStatus = input.readInt32();
                        break;
                    case 122:
                        result.revisionId = input.readString();
                        break;
                    case 130:
                        result.resource = input.readString();
                        break;
                    case 138:
                        result.lineStyle = input.readString();
                        break;
                    case 146:
                        result.infoRevisionId = input.readString();
                        break;
                    case 154:
                        result.tagIdList = input.readString();
                        break;
                    // Unknown fields, and known field numbers sent with another wire type, land
                    // here and are skipped; skipField returns false only on an end-group tag,
                    // which ends this message.
                    default:
                        if (!input.skipField(tag)) {
                            return result;
                        }
                        break;
                }
            }
        }

        /**
         * Holds one mutable message that the setters change in place; build returns a copy, so the
         * builder can go on being changed and built again without altering earlier results.
         */
        public static final class Builder {
            private final ShapeInfoProto result = new ShapeInfoProto();

            /**
             * Null is refused here and in every other string setter, which keeps the isEmpty
             * checks in getSerializedSize and writeTo from throwing.
             */
            public Builder setUniqueId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                result.uniqueId = value;
                return this;
            }

            /**
             * Numeric setters accept any value; 0 means the field is left out when written.
             */
            public Builder setCreatedAt(long value) {
                result.createdAt = value;
                return this;
            }

            public Builder setUpdatedAt(long value) {
                result.updatedAt = value;
                return this;
            }

            public Builder setColor(int value) {
                result.color = value;
                return this;
            }

            public Builder setThickness(float value) {
                result.thickness = value;
                return this;
            }

            public Builder setZorder(int value) {
                result.zorder = value;
                return this;
            }

            public Builder setBoundingRect(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                result.boundingRect = value;
                return this;
            }

            public Builder setMatrixValues(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                result.matrixValues = value;
                return this;
            }

            public Builder setTextStyle(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                result.textStyle = value;
                return this;
            }

            public Builder setText(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                result.text = value;
                return this;
            }

            public Builder setCreateArgs(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                result.createArgs = value;
                return this;
            }

            public Builder setShapeType(int value) {
                result.shapeType = value;
                return this;
            }

            public Builder setGroupId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                result.groupId = value;
                return this;
            }

            public Builder setShapeStatus(int value) {
                result.shapeStatus = value;
                return this;
            }

            public Builder setRevisionId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                result.revisionId = value;
                return this;
            }

            public Builder setResource(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                result.resource = value;
                return this;
            }

            public Builder setLineStyle(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                result.lineStyle = value;
                return this;
            }

            public Builder setInfoRevisionId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                result.infoRevisionId = value;
                return this;
            }

            public Builder setTagIdList(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                result.tagIdList = value;
                return this;
            }

            /**
             * toBuilder copies result into a fresh message and that copy is returned, so later
             * setter calls on this builder do not reach it.
             */
            public ShapeInfoProto build() {
                return result.toBuilder().result;
            }
        }
    }
}
