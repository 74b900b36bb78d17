package com.vallezo.android.sdk.scribble.data.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReaderShapeDocProto {
    private static final Descriptors.Descriptor shapeInfoProtoListDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable shapeInfoProtoListFieldAccessorTable;
    private static final Descriptors.Descriptor shapeInfoProtoDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable shapeInfoProtoFieldAccessorTable;
    private static Descriptors.FileDescriptor fileDescriptor;

    private ReaderShapeDocProto() {
    }

    public static Descriptors.Descriptor getShapeInfoProtoListDescriptor() {
        return shapeInfoProtoListDescriptor;
    }

    public static Descriptors.FileDescriptor assignDescriptor(Descriptors.FileDescriptor fileDescriptor) {
        ReaderShapeDocProto.fileDescriptor = fileDescriptor;
        return fileDescriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getShapeInfoProtoListFieldAccessorTable() {
        return shapeInfoProtoListFieldAccessorTable;
    }

    public static Descriptors.Descriptor getShapeInfoProtoDescriptor() {
        return shapeInfoProtoDescriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getShapeInfoProtoFieldAccessorTable() {
        return shapeInfoProtoFieldAccessorTable;
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistry) {
    }

    static {
        String[] descriptorData = {"\n\u0019ReaderShapeDocProto.proto\"4\n\u0012ShapeInfoProtoList\u0012\u001e\n\u0005proto\u0018\u0001 \u0003(\u000b2\u000f.ShapeInfoProto\"\u00b7\u0004\n\u000eShapeInfoProto\u0012\u0010\n\buniqueId\u0018\u0001 \u0001(\t\u0012\u0010\n\bobjectId\u0018\u0002 \u0001(\t\u0012\u0011\n\tcreatedAt\u0018\u0003 \u0001(\u0003\u0012\u0011\n\tupdatedAt\u0018\u0004 \u0001(\u0003\u0012\u0017\n\u000fsubPageUniqueId\u0018\u0005 \u0001(\t\u0012\r\n\u0005appId\u0018\u0006 \u0001(\t\u0012\u0017\n\u000fpageOriginWidth\u0018\u0007 \u0001(\u0005\u0012\u0018\n\u0010pageOriginHeight\u0018\b \u0001(\u0005\u0012\r\n\u0005color\u0018\t \u0001(\u0005\u0012\u0012\n\npaintStyle\u0018\n \u0001(\u0005\u0012\u0012\n\ncreateArgs\u0018\u000b \u0001(\t\u0012\u0011\n\tthickness\u0018\f \u0001(\u0002\u0012\u000e\n\u0006zorder\u0018\r \u0001(\u0005\u0012\u0014\n\fboundingRect\u0018\u000e \u0001(\t\u0012\u0011\n\tshapeType\u0018\u000f \u0001(\u0005\u0012\u0017\n\u000f", "extraAttributes\u0018\u0010 \u0001(\t\u0012\u0014\n\fbookPosition\u0018\u0011 \u0001(\u0005\u0012\u000e\n\u0006anchor\u0018\u0012 \u0001(\t\u0012\u0014\n\fscribbleType\u0018\u0013 \u0001(\u0005\u0012\u0014\n\fmatrixValues\u0018\u0014 \u0001(\t\u0012\u0011\n\ttextStyle\u0018\u0015 \u0001(\t\u0012\f\n\u0004text\u0018\u0016 \u0001(\t\u0012\u0010\n\bposition\u0018\u0017 \u0001(\t\u0012\u0011\n\tlineStyle\u0018\u0018 \u0001(\t\u0012\u0012\n\nrevisionId\u0018\u0019 \u0001(\t\u0012\u0010\n\bresource\u0018\u001a \u0001(\t\u0012\u000e\n\u0006status\u0018\u001b \u0001(\u0005\u0012\u0016\n\u000einfoRevisionId\u0018\u001c \u0001(\tB*\n(com.onyx.android.sdk.scribble.data.protob\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                ReaderShapeDocProto.assignDescriptor(root);
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        shapeInfoProtoListDescriptor = getDescriptor().getMessageTypes().get(0);
        String[] strArr = {"Proto"};
        shapeInfoProtoListFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(shapeInfoProtoListDescriptor, strArr);
        shapeInfoProtoDescriptor = getDescriptor().getMessageTypes().get(1);
        String[] strArr2 = {"UniqueId", "ObjectId", "CreatedAt", "UpdatedAt", "SubPageUniqueId", "AppId", "PageOriginWidth", "PageOriginHeight", "Color", "PaintStyle", "CreateArgs", "Thickness", "Zorder", "BoundingRect", "ShapeType", "ExtraAttributes", "BookPosition", "Anchor", "ScribbleType", "MatrixValues", "TextStyle", "Text", "Position", "LineStyle", "RevisionId", "Resource", "Status", "InfoRevisionId"};
        shapeInfoProtoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(shapeInfoProtoDescriptor, strArr2);
    }

    public static final class ShapeInfoProtoList extends GeneratedMessageV3 implements ShapeInfoProtoListOrBuilder {
        private static final long serialVersionUID = 0;
        public static final int PROTO_FIELD_NUMBER = 1;
        private List<ShapeInfoProto> proto;
        private byte memoizedIsInitialized;
        private static final ShapeInfoProtoList DEFAULT_INSTANCE = new ShapeInfoProtoList();
        private static final Parser<ShapeInfoProtoList> PARSER = new AbstractParser<ShapeInfoProtoList>() {
            @Override
            public ShapeInfoProtoList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ShapeInfoProtoList(input, extensionRegistry);
            }
        };

        private ShapeInfoProtoList(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = (byte) -1;
        }

        private ShapeInfoProtoList() {
            this.memoizedIsInitialized = (byte) -1;
            this.proto = Collections.emptyList();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private ShapeInfoProtoList(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            int mutable_bitField0_ = 0;
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            if ((mutable_bitField0_ & 1) != 1) {
                                this.proto = new ArrayList<>();
                                mutable_bitField0_ |= 1;
                            }
                            this.proto.add(input.readMessage(ShapeInfoProto.parser(), extensionRegistry));
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                if ((mutable_bitField0_ & 1) == 1) {
                    this.proto = Collections.unmodifiableList(this.proto);
                }
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ReaderShapeDocProto.getShapeInfoProtoListDescriptor();
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ReaderShapeDocProto.getShapeInfoProtoListFieldAccessorTable().ensureFieldAccessorsInitialized(ShapeInfoProtoList.class, Builder.class);
        }

        @Override
        public List<ShapeInfoProto> getProtoList() {
            return this.proto;
        }

        @Override
        public List<? extends ShapeInfoProtoOrBuilder> getProtoOrBuilderList() {
            return this.proto;
        }

        @Override
        public int getProtoCount() {
            return this.proto.size();
        }

        @Override
        public ShapeInfoProto getProto(int index) {
            return this.proto.get(index);
        }

        @Override
        public ShapeInfoProtoOrBuilder getProtoOrBuilder(int index) {
            return this.proto.get(index);
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            for (int i = 0; i < this.proto.size(); i++) {
                output.writeMessage(1, this.proto.get(i));
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            for (int i = 0; i < this.proto.size(); i++) {
                size2 += CodedOutputStream.computeMessageSize(1, this.proto.get(i));
            }
            this.memoizedSize = size2;
            return size2;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ShapeInfoProtoList)) {
                return super.equals(obj);
            }
            ShapeInfoProtoList other = (ShapeInfoProtoList) obj;
            return getProtoList().equals(other.getProtoList());
        }

        @Override
        public int hashCode() {
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            int hash2 = 779 + getDescriptor().hashCode();
            if (getProtoCount() > 0) {
                hash2 = (53 * ((37 * hash2) + 1)) + getProtoList().hashCode();
            }
            int hash3 = (29 * hash2) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash3;
            return hash3;
        }

        public static ShapeInfoProtoList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ShapeInfoProtoList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ShapeInfoProtoList parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ShapeInfoProtoList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ShapeInfoProtoList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ShapeInfoProtoList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ShapeInfoProtoList parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ShapeInfoProtoList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ShapeInfoProtoList parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ShapeInfoProtoList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ShapeInfoProtoList parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ShapeInfoProtoList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ShapeInfoProtoList prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static ShapeInfoProtoList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ShapeInfoProtoList> parser() {
            return PARSER;
        }

        @Override
        public Parser<ShapeInfoProtoList> getParserForType() {
            return PARSER;
        }

        @Override
        public ShapeInfoProtoList getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static List getProtoListRaw(ShapeInfoProtoList shapeInfoProtoList) {
            return shapeInfoProtoList.proto;
        }

        public static List setProtoListRaw(ShapeInfoProtoList shapeInfoProtoList, List list) {
            shapeInfoProtoList.proto = list;
            return list;
        }

        public static boolean alwaysUseProtoFieldBuilders() {
            return GeneratedMessageV3.alwaysUseFieldBuilders;
        }

        public static boolean shouldUseProtoFieldBuilders() {
            return GeneratedMessageV3.alwaysUseFieldBuilders;
        }

        public static Parser defaultParser() {
            return PARSER;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ShapeInfoProtoListOrBuilder {
            private int bitField0_;
            private List<ShapeInfoProto> proto;
            private RepeatedFieldBuilderV3<ShapeInfoProto, ShapeInfoProto.Builder, ShapeInfoProtoOrBuilder> protoBuilder_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ReaderShapeDocProto.getShapeInfoProtoListDescriptor();
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ReaderShapeDocProto.getShapeInfoProtoListFieldAccessorTable().ensureFieldAccessorsInitialized(ShapeInfoProtoList.class, Builder.class);
            }

            private Builder() {
                this.proto = Collections.emptyList();
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.proto = Collections.emptyList();
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (ShapeInfoProtoList.alwaysUseProtoFieldBuilders()) {
                    getProtoFieldBuilder();
                }
            }

            @Override
            public Builder clear() {
                super.clear();
                if (this.protoBuilder_ == null) {
                    this.proto = Collections.emptyList();
                    this.bitField0_ &= -2;
                } else {
                    this.protoBuilder_.clear();
                }
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return ReaderShapeDocProto.getShapeInfoProtoListDescriptor();
            }

            @Override
            public ShapeInfoProtoList getDefaultInstanceForType() {
                return ShapeInfoProtoList.getDefaultInstance();
            }

            @Override
            public ShapeInfoProtoList build() {
                ShapeInfoProtoList result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException((Message) result);
            }

            @Override
            public ShapeInfoProtoList buildPartial() {
                ShapeInfoProtoList result = new ShapeInfoProtoList(this);
                int i = this.bitField0_;
                if (this.protoBuilder_ == null) {
                    if ((this.bitField0_ & 1) == 1) {
                        this.proto = Collections.unmodifiableList(this.proto);
                        this.bitField0_ &= -2;
                    }
                    ShapeInfoProtoList.setProtoListRaw(result, this.proto);
                } else {
                    ShapeInfoProtoList.setProtoListRaw(result, this.protoBuilder_.build());
                }
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof ShapeInfoProtoList) {
                    return mergeFrom((ShapeInfoProtoList) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(ShapeInfoProtoList other) {
                if (other == ShapeInfoProtoList.getDefaultInstance()) {
                    return this;
                }
                if (this.protoBuilder_ == null) {
                    if (!ShapeInfoProtoList.getProtoListRaw(other).isEmpty()) {
                        if (this.proto.isEmpty()) {
                            this.proto = ShapeInfoProtoList.getProtoListRaw(other);
                            this.bitField0_ &= -2;
                        } else {
                            ensureProtoListIsMutable();
                            this.proto.addAll(ShapeInfoProtoList.getProtoListRaw(other));
                        }
                        onChanged();
                    }
                } else if (!ShapeInfoProtoList.getProtoListRaw(other).isEmpty()) {
                    if (this.protoBuilder_.isEmpty()) {
                        this.protoBuilder_.dispose();
                        this.protoBuilder_ = null;
                        this.proto = ShapeInfoProtoList.getProtoListRaw(other);
                        this.bitField0_ &= -2;
                        this.protoBuilder_ = ShapeInfoProtoList.shouldUseProtoFieldBuilders() ? getProtoFieldBuilder() : null;
                    } else {
                        this.protoBuilder_.addAllMessages(ShapeInfoProtoList.getProtoListRaw(other));
                    }
                }
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ShapeInfoProtoList parsedMessage = null;
                try {
                    parsedMessage = (ShapeInfoProtoList) ShapeInfoProtoList.defaultParser().parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ShapeInfoProtoList) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private void ensureProtoListIsMutable() {
                if ((this.bitField0_ & 1) != 1) {
                    this.proto = new ArrayList<>(this.proto);
                    this.bitField0_ |= 1;
                }
            }

            @Override
            public List<ShapeInfoProto> getProtoList() {
                if (this.protoBuilder_ == null) {
                    return Collections.unmodifiableList(this.proto);
                }
                return this.protoBuilder_.getMessageList();
            }

            @Override
            public int getProtoCount() {
                if (this.protoBuilder_ == null) {
                    return this.proto.size();
                }
                return this.protoBuilder_.getCount();
            }

            @Override
            public ShapeInfoProto getProto(int i) {
                if (this.protoBuilder_ == null) {
                    return this.proto.get(i);
                }
                return this.protoBuilder_.getMessage(i);
            }

            public Builder setProto(int i, ShapeInfoProto shapeInfoProto) {
                if (this.protoBuilder_ == null) {
                    if (shapeInfoProto == null) {
                        throw new NullPointerException();
                    }
                    ensureProtoListIsMutable();
                    this.proto.set(i, shapeInfoProto);
                    onChanged();
                } else {
                    this.protoBuilder_.setMessage(i, shapeInfoProto);
                }
                return this;
            }

            public Builder setProto(int i, ShapeInfoProto.Builder builderForValue) {
                if (this.protoBuilder_ == null) {
                    ensureProtoListIsMutable();
                    this.proto.set(i, builderForValue.build());
                    onChanged();
                } else {
                    this.protoBuilder_.setMessage(i, builderForValue.build());
                }
                return this;
            }

            public Builder addProto(ShapeInfoProto shapeInfoProto) {
                if (this.protoBuilder_ == null) {
                    if (shapeInfoProto == null) {
                        throw new NullPointerException();
                    }
                    ensureProtoListIsMutable();
                    this.proto.add(shapeInfoProto);
                    onChanged();
                } else {
                    this.protoBuilder_.addMessage(shapeInfoProto);
                }
                return this;
            }

            public Builder addProto(int i, ShapeInfoProto shapeInfoProto) {
                if (this.protoBuilder_ == null) {
                    if (shapeInfoProto == null) {
                        throw new NullPointerException();
                    }
                    ensureProtoListIsMutable();
                    this.proto.add(i, shapeInfoProto);
                    onChanged();
                } else {
                    this.protoBuilder_.addMessage(i, shapeInfoProto);
                }
                return this;
            }

            public Builder addProto(ShapeInfoProto.Builder builderForValue) {
                if (this.protoBuilder_ == null) {
                    ensureProtoListIsMutable();
                    this.proto.add(builderForValue.build());
                    onChanged();
                } else {
                    this.protoBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addProto(int i, ShapeInfoProto.Builder builderForValue) {
                if (this.protoBuilder_ == null) {
                    ensureProtoListIsMutable();
                    this.proto.add(i, builderForValue.build());
                    onChanged();
                } else {
                    this.protoBuilder_.addMessage(i, builderForValue.build());
                }
                return this;
            }

            public Builder addAllProto(Iterable<? extends ShapeInfoProto> values) {
                if (this.protoBuilder_ == null) {
                    ensureProtoListIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.proto);
                    onChanged();
                } else {
                    this.protoBuilder_.addAllMessages(values);
                }
                return this;
            }

            public Builder clearProto() {
                if (this.protoBuilder_ == null) {
                    this.proto = Collections.emptyList();
                    this.bitField0_ &= -2;
                    onChanged();
                } else {
                    this.protoBuilder_.clear();
                }
                return this;
            }

            public Builder removeProto(int i) {
                if (this.protoBuilder_ == null) {
                    ensureProtoListIsMutable();
                    this.proto.remove(i);
                    onChanged();
                } else {
                    this.protoBuilder_.remove(i);
                }
                return this;
            }

            public ShapeInfoProto.Builder getProtoBuilder(int i) {
                return getProtoFieldBuilder().getBuilder(i);
            }

            @Override
            public ShapeInfoProtoOrBuilder getProtoOrBuilder(int i) {
                if (this.protoBuilder_ == null) {
                    return this.proto.get(i);
                }
                return this.protoBuilder_.getMessageOrBuilder(i);
            }

            @Override
            public List<? extends ShapeInfoProtoOrBuilder> getProtoOrBuilderList() {
                if (this.protoBuilder_ != null) {
                    return this.protoBuilder_.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.proto);
            }

            public ShapeInfoProto.Builder addProtoBuilder() {
                return getProtoFieldBuilder().addBuilder(ShapeInfoProto.getDefaultInstance());
            }

            public ShapeInfoProto.Builder addProtoBuilder(int i) {
                return getProtoFieldBuilder().addBuilder(i, ShapeInfoProto.getDefaultInstance());
            }

            public List<ShapeInfoProto.Builder> getProtoBuilderList() {
                return getProtoFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<ShapeInfoProto, ShapeInfoProto.Builder, ShapeInfoProtoOrBuilder> getProtoFieldBuilder() {
                if (this.protoBuilder_ == null) {
                    this.protoBuilder_ = new RepeatedFieldBuilderV3<>(this.proto, (this.bitField0_ & 1) == 1, getParentForChildren(), isClean());
                    this.proto = null;
                }
                return this.protoBuilder_;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public interface ShapeInfoProtoListOrBuilder extends MessageOrBuilder {
        ShapeInfoProto getProto(int i);

        int getProtoCount();

        List<ShapeInfoProto> getProtoList();

        ShapeInfoProtoOrBuilder getProtoOrBuilder(int i);

        List<? extends ShapeInfoProtoOrBuilder> getProtoOrBuilderList();
    }

    public static final class ShapeInfoProto extends GeneratedMessageV3 implements ShapeInfoProtoOrBuilder {
        public static final int ANCHOR_FIELD_NUMBER = 18;
        public static final int APPID_FIELD_NUMBER = 6;
        public static final int BOOKPOSITION_FIELD_NUMBER = 17;
        public static final int BOUNDINGRECT_FIELD_NUMBER = 14;
        public static final int COLOR_FIELD_NUMBER = 9;
        public static final int CREATEARGS_FIELD_NUMBER = 11;
        public static final int CREATEDAT_FIELD_NUMBER = 3;
        public static final int EXTRAATTRIBUTES_FIELD_NUMBER = 16;
        public static final int INFOREVISIONID_FIELD_NUMBER = 28;
        public static final int LINESTYLE_FIELD_NUMBER = 24;
        public static final int MATRIXVALUES_FIELD_NUMBER = 20;
        public static final int OBJECTID_FIELD_NUMBER = 2;
        public static final int PAGEORIGINHEIGHT_FIELD_NUMBER = 8;
        public static final int PAGEORIGINWIDTH_FIELD_NUMBER = 7;
        public static final int PAINTSTYLE_FIELD_NUMBER = 10;
        public static final int POSITION_FIELD_NUMBER = 23;
        public static final int RESOURCE_FIELD_NUMBER = 26;
        public static final int REVISIONID_FIELD_NUMBER = 25;
        public static final int SCRIBBLETYPE_FIELD_NUMBER = 19;
        public static final int SHAPETYPE_FIELD_NUMBER = 15;
        public static final int STATUS_FIELD_NUMBER = 27;
        public static final int SUBPAGEUNIQUEID_FIELD_NUMBER = 5;
        public static final int TEXTSTYLE_FIELD_NUMBER = 21;
        public static final int TEXT_FIELD_NUMBER = 22;
        public static final int THICKNESS_FIELD_NUMBER = 12;
        public static final int UNIQUEID_FIELD_NUMBER = 1;
        public static final int UPDATEDAT_FIELD_NUMBER = 4;
        public static final int ZORDER_FIELD_NUMBER = 13;
        private static final long serialVersionUID = 0;
        private volatile Object anchor;
        private volatile Object appId;
        private int bookPosition;
        private volatile Object boundingRect;
        private int color;
        private volatile Object createArgs;
        private long createdAt;
        private volatile Object extraAttributes;
        private volatile Object infoRevisionId;
        private volatile Object lineStyle;
        private volatile Object matrixValues;
        private byte memoizedIsInitialized;
        private volatile Object objectId;
        private int pageOriginHeight;
        private int pageOriginWidth;
        private int paintStyle;
        private volatile Object position;
        private volatile Object resource;
        private volatile Object revisionId;
        private int scribbleType;
        private int shapeType;
        private int status;
        private volatile Object subPageUniqueId;
        private volatile Object text;
        private volatile Object textStyle;
        private float thickness;
        private volatile Object uniqueId;
        private long updatedAt;
        private int zorder;
        private static final ShapeInfoProto DEFAULT_INSTANCE = new ShapeInfoProto();
        private static final Parser<ShapeInfoProto> PARSER = new AbstractParser<ShapeInfoProto>() {
            @Override
            public ShapeInfoProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ShapeInfoProto(input, extensionRegistry);
            }
        };

        private ShapeInfoProto(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = (byte) -1;
        }

        private ShapeInfoProto() {
            this.memoizedIsInitialized = (byte) -1;
            this.uniqueId = "";
            this.objectId = "";
            this.createdAt = 0L;
            this.updatedAt = 0L;
            this.subPageUniqueId = "";
            this.appId = "";
            this.pageOriginWidth = 0;
            this.pageOriginHeight = 0;
            this.color = 0;
            this.paintStyle = 0;
            this.createArgs = "";
            this.thickness = 0.0f;
            this.zorder = 0;
            this.boundingRect = "";
            this.shapeType = 0;
            this.extraAttributes = "";
            this.bookPosition = 0;
            this.anchor = "";
            this.scribbleType = 0;
            this.matrixValues = "";
            this.textStyle = "";
            this.text = "";
            this.position = "";
            this.lineStyle = "";
            this.revisionId = "";
            this.resource = "";
            this.status = 0;
            this.infoRevisionId = "";
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private ShapeInfoProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            this.uniqueId = input.readStringRequireUtf8();
                            break;
                        case 18:
                            this.objectId = input.readStringRequireUtf8();
                            break;
                        case 24:
                            this.createdAt = input.readInt64();
                            break;
                        case 32:
                            this.updatedAt = input.readInt64();
                            break;
                        case 42:
                            this.subPageUniqueId = input.readStringRequireUtf8();
                            break;
                        case 50:
                            this.appId = input.readStringRequireUtf8();
                            break;
                        case 56:
                            this.pageOriginWidth = input.readInt32();
                            break;
                        case 64:
                            this.pageOriginHeight = input.readInt32();
                            break;
                        case 72:
                            this.color = input.readInt32();
                            break;
                        case 80:
                            this.paintStyle = input.readInt32();
                            break;
                        case 90:
                            this.createArgs = input.readStringRequireUtf8();
                            break;
                        case 101:
                            this.thickness = input.readFloat();
                            break;
                        case 104:
                            this.zorder = input.readInt32();
                            break;
                        case 114:
                            this.boundingRect = input.readStringRequireUtf8();
                            break;
                        case 120:
                            this.shapeType = input.readInt32();
                            break;
                        case 130:
                            this.extraAttributes = input.readStringRequireUtf8();
                            break;
                        case 136:
                            this.bookPosition = input.readInt32();
                            break;
                        case 146:
                            this.anchor = input.readStringRequireUtf8();
                            break;
                        case 152:
                            this.scribbleType = input.readInt32();
                            break;
                        case 162:
                            this.matrixValues = input.readStringRequireUtf8();
                            break;
                        case 170:
                            this.textStyle = input.readStringRequireUtf8();
                            break;
                        case 178:
                            this.text = input.readStringRequireUtf8();
                            break;
                        case 186:
                            this.position = input.readStringRequireUtf8();
                            break;
                        case 194:
                            this.lineStyle = input.readStringRequireUtf8();
                            break;
                        case 202:
                            this.revisionId = input.readStringRequireUtf8();
                            break;
                        case 210:
                            this.resource = input.readStringRequireUtf8();
                            break;
                        case 216:
                            this.status = input.readInt32();
                            break;
                        case 226:
                            this.infoRevisionId = input.readStringRequireUtf8();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ReaderShapeDocProto.getShapeInfoProtoDescriptor();
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ReaderShapeDocProto.getShapeInfoProtoFieldAccessorTable().ensureFieldAccessorsInitialized(ShapeInfoProto.class, Builder.class);
        }

        @Override
        public String getUniqueId() {
            Object ref = this.uniqueId;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.uniqueId = s;
            return s;
        }

        @Override
        public ByteString getUniqueIdBytes() {
            Object ref = this.uniqueId;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.uniqueId = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public String getObjectId() {
            Object ref = this.objectId;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.objectId = s;
            return s;
        }

        @Override
        public ByteString getObjectIdBytes() {
            Object ref = this.objectId;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.objectId = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public long getCreatedAt() {
            return this.createdAt;
        }

        @Override
        public long getUpdatedAt() {
            return this.updatedAt;
        }

        @Override
        public String getSubPageUniqueId() {
            Object ref = this.subPageUniqueId;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.subPageUniqueId = s;
            return s;
        }

        @Override
        public ByteString getSubPageUniqueIdBytes() {
            Object ref = this.subPageUniqueId;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.subPageUniqueId = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public String getAppId() {
            Object ref = this.appId;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.appId = s;
            return s;
        }

        @Override
        public ByteString getAppIdBytes() {
            Object ref = this.appId;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.appId = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public int getPageOriginWidth() {
            return this.pageOriginWidth;
        }

        @Override
        public int getPageOriginHeight() {
            return this.pageOriginHeight;
        }

        @Override
        public int getColor() {
            return this.color;
        }

        @Override
        public int getPaintStyle() {
            return this.paintStyle;
        }

        @Override
        public String getCreateArgs() {
            Object ref = this.createArgs;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.createArgs = s;
            return s;
        }

        @Override
        public ByteString getCreateArgsBytes() {
            Object ref = this.createArgs;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.createArgs = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public float getThickness() {
            return this.thickness;
        }

        @Override
        public int getZorder() {
            return this.zorder;
        }

        @Override
        public String getBoundingRect() {
            Object ref = this.boundingRect;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.boundingRect = s;
            return s;
        }

        @Override
        public ByteString getBoundingRectBytes() {
            Object ref = this.boundingRect;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.boundingRect = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public int getShapeType() {
            return this.shapeType;
        }

        @Override
        public String getExtraAttributes() {
            Object ref = this.extraAttributes;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.extraAttributes = s;
            return s;
        }

        @Override
        public ByteString getExtraAttributesBytes() {
            Object ref = this.extraAttributes;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.extraAttributes = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public int getBookPosition() {
            return this.bookPosition;
        }

        @Override
        public String getAnchor() {
            Object ref = this.anchor;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.anchor = s;
            return s;
        }

        @Override
        public ByteString getAnchorBytes() {
            Object ref = this.anchor;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.anchor = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public int getScribbleType() {
            return this.scribbleType;
        }

        @Override
        public String getMatrixValues() {
            Object ref = this.matrixValues;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.matrixValues = s;
            return s;
        }

        @Override
        public ByteString getMatrixValuesBytes() {
            Object ref = this.matrixValues;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.matrixValues = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public String getTextStyle() {
            Object ref = this.textStyle;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.textStyle = s;
            return s;
        }

        @Override
        public ByteString getTextStyleBytes() {
            Object ref = this.textStyle;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.textStyle = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public String getText() {
            Object ref = this.text;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.text = s;
            return s;
        }

        @Override
        public ByteString getTextBytes() {
            Object ref = this.text;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.text = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public String getPosition() {
            Object ref = this.position;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.position = s;
            return s;
        }

        @Override
        public ByteString getPositionBytes() {
            Object ref = this.position;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.position = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public String getLineStyle() {
            Object ref = this.lineStyle;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.lineStyle = s;
            return s;
        }

        @Override
        public ByteString getLineStyleBytes() {
            Object ref = this.lineStyle;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.lineStyle = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public String getRevisionId() {
            Object ref = this.revisionId;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.revisionId = s;
            return s;
        }

        @Override
        public ByteString getRevisionIdBytes() {
            Object ref = this.revisionId;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.revisionId = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public String getResource() {
            Object ref = this.resource;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.resource = s;
            return s;
        }

        @Override
        public ByteString getResourceBytes() {
            Object ref = this.resource;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.resource = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public int getStatus() {
            return this.status;
        }

        @Override
        public String getInfoRevisionId() {
            Object ref = this.infoRevisionId;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.infoRevisionId = s;
            return s;
        }

        @Override
        public ByteString getInfoRevisionIdBytes() {
            Object ref = this.infoRevisionId;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.infoRevisionId = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!getUniqueIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, this.uniqueId);
            }
            if (!getObjectIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.objectId);
            }
            if (this.createdAt != 0) {
                output.writeInt64(3, this.createdAt);
            }
            if (this.updatedAt != 0) {
                output.writeInt64(4, this.updatedAt);
            }
            if (!getSubPageUniqueIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, this.subPageUniqueId);
            }
            if (!getAppIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 6, this.appId);
            }
            if (this.pageOriginWidth != 0) {
                output.writeInt32(7, this.pageOriginWidth);
            }
            if (this.pageOriginHeight != 0) {
                output.writeInt32(8, this.pageOriginHeight);
            }
            if (this.color != 0) {
                output.writeInt32(9, this.color);
            }
            if (this.paintStyle != 0) {
                output.writeInt32(10, this.paintStyle);
            }
            if (!getCreateArgsBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 11, this.createArgs);
            }
            if (this.thickness != 0.0f) {
                output.writeFloat(12, this.thickness);
            }
            if (this.zorder != 0) {
                output.writeInt32(13, this.zorder);
            }
            if (!getBoundingRectBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 14, this.boundingRect);
            }
            if (this.shapeType != 0) {
                output.writeInt32(15, this.shapeType);
            }
            if (!getExtraAttributesBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 16, this.extraAttributes);
            }
            if (this.bookPosition != 0) {
                output.writeInt32(17, this.bookPosition);
            }
            if (!getAnchorBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 18, this.anchor);
            }
            if (this.scribbleType != 0) {
                output.writeInt32(19, this.scribbleType);
            }
            if (!getMatrixValuesBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 20, this.matrixValues);
            }
            if (!getTextStyleBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 21, this.textStyle);
            }
            if (!getTextBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 22, this.text);
            }
            if (!getPositionBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 23, this.position);
            }
            if (!getLineStyleBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 24, this.lineStyle);
            }
            if (!getRevisionIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 25, this.revisionId);
            }
            if (!getResourceBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 26, this.resource);
            }
            if (this.status != 0) {
                output.writeInt32(27, this.status);
            }
            if (!getInfoRevisionIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 28, this.infoRevisionId);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (!getUniqueIdBytes().isEmpty()) {
                size2 = 0 + GeneratedMessageV3.computeStringSize(1, this.uniqueId);
            }
            if (!getObjectIdBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(2, this.objectId);
            }
            if (this.createdAt != 0) {
                size2 += CodedOutputStream.computeInt64Size(3, this.createdAt);
            }
            if (this.updatedAt != 0) {
                size2 += CodedOutputStream.computeInt64Size(4, this.updatedAt);
            }
            if (!getSubPageUniqueIdBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(5, this.subPageUniqueId);
            }
            if (!getAppIdBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(6, this.appId);
            }
            if (this.pageOriginWidth != 0) {
                size2 += CodedOutputStream.computeInt32Size(7, this.pageOriginWidth);
            }
            if (this.pageOriginHeight != 0) {
                size2 += CodedOutputStream.computeInt32Size(8, this.pageOriginHeight);
            }
            if (this.color != 0) {
                size2 += CodedOutputStream.computeInt32Size(9, this.color);
            }
            if (this.paintStyle != 0) {
                size2 += CodedOutputStream.computeInt32Size(10, this.paintStyle);
            }
            if (!getCreateArgsBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(11, this.createArgs);
            }
            if (this.thickness != 0.0f) {
                size2 += CodedOutputStream.computeFloatSize(12, this.thickness);
            }
            if (this.zorder != 0) {
                size2 += CodedOutputStream.computeInt32Size(13, this.zorder);
            }
            if (!getBoundingRectBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(14, this.boundingRect);
            }
            if (this.shapeType != 0) {
                size2 += CodedOutputStream.computeInt32Size(15, this.shapeType);
            }
            if (!getExtraAttributesBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(16, this.extraAttributes);
            }
            if (this.bookPosition != 0) {
                size2 += CodedOutputStream.computeInt32Size(17, this.bookPosition);
            }
            if (!getAnchorBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(18, this.anchor);
            }
            if (this.scribbleType != 0) {
                size2 += CodedOutputStream.computeInt32Size(19, this.scribbleType);
            }
            if (!getMatrixValuesBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(20, this.matrixValues);
            }
            if (!getTextStyleBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(21, this.textStyle);
            }
            if (!getTextBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(22, this.text);
            }
            if (!getPositionBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(23, this.position);
            }
            if (!getLineStyleBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(24, this.lineStyle);
            }
            if (!getRevisionIdBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(25, this.revisionId);
            }
            if (!getResourceBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(26, this.resource);
            }
            if (this.status != 0) {
                size2 += CodedOutputStream.computeInt32Size(27, this.status);
            }
            if (!getInfoRevisionIdBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(28, this.infoRevisionId);
            }
            this.memoizedSize = size2;
            return size2;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ShapeInfoProto)) {
                return super.equals(obj);
            }
            ShapeInfoProto other = (ShapeInfoProto) obj;
            return getUniqueId().equals(other.getUniqueId()) && getObjectId().equals(other.getObjectId()) && getCreatedAt() == other.getCreatedAt() && getUpdatedAt() == other.getUpdatedAt() && getSubPageUniqueId().equals(other.getSubPageUniqueId()) && getAppId().equals(other.getAppId()) && getPageOriginWidth() == other.getPageOriginWidth() && getPageOriginHeight() == other.getPageOriginHeight() && getColor() == other.getColor() && getPaintStyle() == other.getPaintStyle() && getCreateArgs().equals(other.getCreateArgs()) && Float.floatToIntBits(getThickness()) == Float.floatToIntBits(other.getThickness()) && getZorder() == other.getZorder() && getBoundingRect().equals(other.getBoundingRect()) && getShapeType() == other.getShapeType() && getExtraAttributes().equals(other.getExtraAttributes()) && getBookPosition() == other.getBookPosition() && getAnchor().equals(other.getAnchor()) && getScribbleType() == other.getScribbleType() && getMatrixValues().equals(other.getMatrixValues()) && getTextStyle().equals(other.getTextStyle()) && getText().equals(other.getText()) && getPosition().equals(other.getPosition()) && getLineStyle().equals(other.getLineStyle()) && getRevisionId().equals(other.getRevisionId()) && getResource().equals(other.getResource()) && getStatus() == other.getStatus() && getInfoRevisionId().equals(other.getInfoRevisionId());
        }

        @Override
        public int hashCode() {
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            int hash2 = 779 + getDescriptor().hashCode();
            hash2 = (53 * ((37 * hash2) + 1)) + getUniqueId().hashCode();
            hash2 = (53 * ((37 * hash2) + 2)) + getObjectId().hashCode();
            hash2 = (53 * ((37 * hash2) + 3)) + Internal.hashLong(getCreatedAt());
            hash2 = (53 * ((37 * hash2) + 4)) + Internal.hashLong(getUpdatedAt());
            hash2 = (53 * ((37 * hash2) + 5)) + getSubPageUniqueId().hashCode();
            hash2 = (53 * ((37 * hash2) + 6)) + getAppId().hashCode();
            hash2 = (53 * ((37 * hash2) + 7)) + getPageOriginWidth();
            hash2 = (53 * ((37 * hash2) + 8)) + getPageOriginHeight();
            hash2 = (53 * ((37 * hash2) + 9)) + getColor();
            hash2 = (53 * ((37 * hash2) + 10)) + getPaintStyle();
            hash2 = (53 * ((37 * hash2) + 11)) + getCreateArgs().hashCode();
            hash2 = (53 * ((37 * hash2) + 12)) + Float.floatToIntBits(getThickness());
            hash2 = (53 * ((37 * hash2) + 13)) + getZorder();
            hash2 = (53 * ((37 * hash2) + 14)) + getBoundingRect().hashCode();
            hash2 = (53 * ((37 * hash2) + 15)) + getShapeType();
            hash2 = (53 * ((37 * hash2) + 16)) + getExtraAttributes().hashCode();
            hash2 = (53 * ((37 * hash2) + 17)) + getBookPosition();
            hash2 = (53 * ((37 * hash2) + 18)) + getAnchor().hashCode();
            hash2 = (53 * ((37 * hash2) + 19)) + getScribbleType();
            hash2 = (53 * ((37 * hash2) + 20)) + getMatrixValues().hashCode();
            hash2 = (53 * ((37 * hash2) + 21)) + getTextStyle().hashCode();
            hash2 = (53 * ((37 * hash2) + 22)) + getText().hashCode();
            hash2 = (53 * ((37 * hash2) + 23)) + getPosition().hashCode();
            hash2 = (53 * ((37 * hash2) + 24)) + getLineStyle().hashCode();
            hash2 = (53 * ((37 * hash2) + 25)) + getRevisionId().hashCode();
            hash2 = (53 * ((37 * hash2) + 26)) + getResource().hashCode();
            hash2 = (53 * ((37 * hash2) + 27)) + getStatus();
            hash2 = (53 * ((37 * hash2) + 28)) + getInfoRevisionId().hashCode();
            int hash3 = (29 * hash2) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash3;
            return hash3;
        }

        public static ShapeInfoProto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ShapeInfoProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ShapeInfoProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ShapeInfoProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ShapeInfoProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ShapeInfoProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ShapeInfoProto parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ShapeInfoProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ShapeInfoProto parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ShapeInfoProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ShapeInfoProto parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ShapeInfoProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ShapeInfoProto prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static ShapeInfoProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ShapeInfoProto> parser() {
            return PARSER;
        }

        @Override
        public Parser<ShapeInfoProto> getParserForType() {
            return PARSER;
        }

        @Override
        public ShapeInfoProto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ShapeInfoProtoOrBuilder {
            private Object anchor_;
            private Object appId_;
            private int bookPosition_;
            private Object boundingRect_;
            private int color_;
            private Object createArgs_;
            private long createdAt_;
            private Object extraAttributes_;
            private Object infoRevisionId_;
            private Object lineStyle_;
            private Object matrixValues_;
            private Object objectId_;
            private int pageOriginHeight_;
            private int pageOriginWidth_;
            private int paintStyle_;
            private Object position_;
            private Object resource_;
            private Object revisionId_;
            private int scribbleType_;
            private int shapeType_;
            private int status_;
            private Object subPageUniqueId_;
            private Object text_;
            private Object textStyle_;
            private float thickness_;
            private Object uniqueId_;
            private long updatedAt_;
            private int zorder_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ReaderShapeDocProto.getShapeInfoProtoDescriptor();
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ReaderShapeDocProto.getShapeInfoProtoFieldAccessorTable().ensureFieldAccessorsInitialized(ShapeInfoProto.class, Builder.class);
            }

            private Builder() {
                this.uniqueId_ = "";
                this.objectId_ = "";
                this.subPageUniqueId_ = "";
                this.appId_ = "";
                this.createArgs_ = "";
                this.boundingRect_ = "";
                this.extraAttributes_ = "";
                this.anchor_ = "";
                this.matrixValues_ = "";
                this.textStyle_ = "";
                this.text_ = "";
                this.position_ = "";
                this.lineStyle_ = "";
                this.revisionId_ = "";
                this.resource_ = "";
                this.infoRevisionId_ = "";
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.uniqueId_ = "";
                this.objectId_ = "";
                this.subPageUniqueId_ = "";
                this.appId_ = "";
                this.createArgs_ = "";
                this.boundingRect_ = "";
                this.extraAttributes_ = "";
                this.anchor_ = "";
                this.matrixValues_ = "";
                this.textStyle_ = "";
                this.text_ = "";
                this.position_ = "";
                this.lineStyle_ = "";
                this.revisionId_ = "";
                this.resource_ = "";
                this.infoRevisionId_ = "";
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = ShapeInfoProto.alwaysUseFieldBuilders;
            }

            @Override
            public Builder clear() {
                super.clear();
                this.uniqueId_ = "";
                this.objectId_ = "";
                this.createdAt_ = 0L;
                this.updatedAt_ = 0L;
                this.subPageUniqueId_ = "";
                this.appId_ = "";
                this.pageOriginWidth_ = 0;
                this.pageOriginHeight_ = 0;
                this.color_ = 0;
                this.paintStyle_ = 0;
                this.createArgs_ = "";
                this.thickness_ = 0.0f;
                this.zorder_ = 0;
                this.boundingRect_ = "";
                this.shapeType_ = 0;
                this.extraAttributes_ = "";
                this.bookPosition_ = 0;
                this.anchor_ = "";
                this.scribbleType_ = 0;
                this.matrixValues_ = "";
                this.textStyle_ = "";
                this.text_ = "";
                this.position_ = "";
                this.lineStyle_ = "";
                this.revisionId_ = "";
                this.resource_ = "";
                this.status_ = 0;
                this.infoRevisionId_ = "";
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return ReaderShapeDocProto.getShapeInfoProtoDescriptor();
            }

            @Override
            public ShapeInfoProto getDefaultInstanceForType() {
                return ShapeInfoProto.getDefaultInstance();
            }

            @Override
            public ShapeInfoProto build() {
                ShapeInfoProto result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException((Message) result);
            }

            @Override
            public ShapeInfoProto buildPartial() {
                ShapeInfoProto result = new ShapeInfoProto(this);
                ShapeInfoProto.setUniqueIdRaw(result, this.uniqueId_);
                ShapeInfoProto.setObjectIdRaw(result, this.objectId_);
                ShapeInfoProto.setCreatedAtRaw(result, this.createdAt_);
                ShapeInfoProto.setUpdatedAtRaw(result, this.updatedAt_);
                ShapeInfoProto.setSubPageUniqueIdRaw(result, this.subPageUniqueId_);
                ShapeInfoProto.setAppIdRaw(result, this.appId_);
                ShapeInfoProto.setPageOriginWidthRaw(result, this.pageOriginWidth_);
                ShapeInfoProto.setPageOriginHeightRaw(result, this.pageOriginHeight_);
                ShapeInfoProto.setColorRaw(result, this.color_);
                ShapeInfoProto.setPaintStyleRaw(result, this.paintStyle_);
                ShapeInfoProto.setCreateArgsRaw(result, this.createArgs_);
                ShapeInfoProto.setThicknessRaw(result, this.thickness_);
                ShapeInfoProto.setZorderRaw(result, this.zorder_);
                ShapeInfoProto.setBoundingRectRaw(result, this.boundingRect_);
                ShapeInfoProto.setShapeTypeRaw(result, this.shapeType_);
                ShapeInfoProto.setExtraAttributesRaw(result, this.extraAttributes_);
                ShapeInfoProto.setBookPositionRaw(result, this.bookPosition_);
                ShapeInfoProto.setAnchorRaw(result, this.anchor_);
                ShapeInfoProto.setScribbleTypeRaw(result, this.scribbleType_);
                ShapeInfoProto.setMatrixValuesRaw(result, this.matrixValues_);
                ShapeInfoProto.setTextStyleRaw(result, this.textStyle_);
                ShapeInfoProto.setTextRaw(result, this.text_);
                ShapeInfoProto.setPositionRaw(result, this.position_);
                ShapeInfoProto.setLineStyleRaw(result, this.lineStyle_);
                ShapeInfoProto.setRevisionIdRaw(result, this.revisionId_);
                ShapeInfoProto.setResourceRaw(result, this.resource_);
                ShapeInfoProto.setStatusRaw(result, this.status_);
                ShapeInfoProto.setInfoRevisionIdRaw(result, this.infoRevisionId_);
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof ShapeInfoProto) {
                    return mergeFrom((ShapeInfoProto) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(ShapeInfoProto other) {
                if (other == ShapeInfoProto.getDefaultInstance()) {
                    return this;
                }
                if (!other.getUniqueId().isEmpty()) {
                    this.uniqueId_ = ShapeInfoProto.getUniqueIdRaw(other);
                    onChanged();
                }
                if (!other.getObjectId().isEmpty()) {
                    this.objectId_ = ShapeInfoProto.getObjectIdRaw(other);
                    onChanged();
                }
                if (other.getCreatedAt() != 0) {
                    setCreatedAt(other.getCreatedAt());
                }
                if (other.getUpdatedAt() != 0) {
                    setUpdatedAt(other.getUpdatedAt());
                }
                if (!other.getSubPageUniqueId().isEmpty()) {
                    this.subPageUniqueId_ = ShapeInfoProto.getSubPageUniqueIdRaw(other);
                    onChanged();
                }
                if (!other.getAppId().isEmpty()) {
                    this.appId_ = ShapeInfoProto.getAppIdRaw(other);
                    onChanged();
                }
                if (other.getPageOriginWidth() != 0) {
                    setPageOriginWidth(other.getPageOriginWidth());
                }
                if (other.getPageOriginHeight() != 0) {
                    setPageOriginHeight(other.getPageOriginHeight());
                }
                if (other.getColor() != 0) {
                    setColor(other.getColor());
                }
                if (other.getPaintStyle() != 0) {
                    setPaintStyle(other.getPaintStyle());
                }
                if (!other.getCreateArgs().isEmpty()) {
                    this.createArgs_ = ShapeInfoProto.getCreateArgsRaw(other);
                    onChanged();
                }
                if (other.getThickness() != 0.0f) {
                    setThickness(other.getThickness());
                }
                if (other.getZorder() != 0) {
                    setZorder(other.getZorder());
                }
                if (!other.getBoundingRect().isEmpty()) {
                    this.boundingRect_ = ShapeInfoProto.getBoundingRectRaw(other);
                    onChanged();
                }
                if (other.getShapeType() != 0) {
                    setShapeType(other.getShapeType());
                }
                if (!other.getExtraAttributes().isEmpty()) {
                    this.extraAttributes_ = ShapeInfoProto.getExtraAttributesRaw(other);
                    onChanged();
                }
                if (other.getBookPosition() != 0) {
                    setBookPosition(other.getBookPosition());
                }
                if (!other.getAnchor().isEmpty()) {
                    this.anchor_ = ShapeInfoProto.getAnchorRaw(other);
                    onChanged();
                }
                if (other.getScribbleType() != 0) {
                    setScribbleType(other.getScribbleType());
                }
                if (!other.getMatrixValues().isEmpty()) {
                    this.matrixValues_ = ShapeInfoProto.getMatrixValuesRaw(other);
                    onChanged();
                }
                if (!other.getTextStyle().isEmpty()) {
                    this.textStyle_ = ShapeInfoProto.getTextStyleRaw(other);
                    onChanged();
                }
                if (!other.getText().isEmpty()) {
                    this.text_ = ShapeInfoProto.getTextRaw(other);
                    onChanged();
                }
                if (!other.getPosition().isEmpty()) {
                    this.position_ = ShapeInfoProto.getPositionRaw(other);
                    onChanged();
                }
                if (!other.getLineStyle().isEmpty()) {
                    this.lineStyle_ = ShapeInfoProto.getLineStyleRaw(other);
                    onChanged();
                }
                if (!other.getRevisionId().isEmpty()) {
                    this.revisionId_ = ShapeInfoProto.getRevisionIdRaw(other);
                    onChanged();
                }
                if (!other.getResource().isEmpty()) {
                    this.resource_ = ShapeInfoProto.getResourceRaw(other);
                    onChanged();
                }
                if (other.getStatus() != 0) {
                    setStatus(other.getStatus());
                }
                if (!other.getInfoRevisionId().isEmpty()) {
                    this.infoRevisionId_ = ShapeInfoProto.getInfoRevisionIdRaw(other);
                    onChanged();
                }
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ShapeInfoProto parsedMessage = null;
                try {
                    parsedMessage = (ShapeInfoProto) ShapeInfoProto.defaultParser().parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ShapeInfoProto) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public String getUniqueId() {
                Object ref = this.uniqueId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.uniqueId_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getUniqueIdBytes() {
                Object ref = this.uniqueId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.uniqueId_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setUniqueId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.uniqueId_ = value;
                onChanged();
                return this;
            }

            public Builder clearUniqueId() {
                this.uniqueId_ = ShapeInfoProto.getDefaultInstance().getUniqueId();
                onChanged();
                return this;
            }

            public Builder setUniqueIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ShapeInfoProto.checkByteStringIsUtf8(value);
                this.uniqueId_ = value;
                onChanged();
                return this;
            }

            @Override
            public String getObjectId() {
                Object ref = this.objectId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.objectId_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getObjectIdBytes() {
                Object ref = this.objectId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.objectId_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setObjectId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.objectId_ = value;
                onChanged();
                return this;
            }

            public Builder clearObjectId() {
                this.objectId_ = ShapeInfoProto.getDefaultInstance().getObjectId();
                onChanged();
                return this;
            }

            public Builder setObjectIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ShapeInfoProto.checkByteStringIsUtf8(value);
                this.objectId_ = value;
                onChanged();
                return this;
            }

            @Override
            public long getCreatedAt() {
                return this.createdAt_;
            }

            public Builder setCreatedAt(long value) {
                this.createdAt_ = value;
                onChanged();
                return this;
            }

            public Builder clearCreatedAt() {
                this.createdAt_ = 0L;
                onChanged();
                return this;
            }

            @Override
            public long getUpdatedAt() {
                return this.updatedAt_;
            }

            public Builder setUpdatedAt(long value) {
                this.updatedAt_ = value;
                onChanged();
                return this;
            }

            public Builder clearUpdatedAt() {
                this.updatedAt_ = 0L;
                onChanged();
                return this;
            }

            @Override
            public String getSubPageUniqueId() {
                Object ref = this.subPageUniqueId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.subPageUniqueId_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getSubPageUniqueIdBytes() {
                Object ref = this.subPageUniqueId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.subPageUniqueId_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setSubPageUniqueId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.subPageUniqueId_ = value;
                onChanged();
                return this;
            }

            public Builder clearSubPageUniqueId() {
                this.subPageUniqueId_ = ShapeInfoProto.getDefaultInstance().getSubPageUniqueId();
                onChanged();
                return this;
            }

            public Builder setSubPageUniqueIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ShapeInfoProto.checkByteStringIsUtf8(value);
                this.subPageUniqueId_ = value;
                onChanged();
                return this;
            }

            @Override
            public String getAppId() {
                Object ref = this.appId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.appId_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getAppIdBytes() {
                Object ref = this.appId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.appId_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setAppId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.appId_ = value;
                onChanged();
                return this;
            }

            public Builder clearAppId() {
                this.appId_ = ShapeInfoProto.getDefaultInstance().getAppId();
                onChanged();
                return this;
            }

            public Builder setAppIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ShapeInfoProto.checkByteStringIsUtf8(value);
                this.appId_ = value;
                onChanged();
                return this;
            }

            @Override
            public int getPageOriginWidth() {
                return this.pageOriginWidth_;
            }

            public Builder setPageOriginWidth(int value) {
                this.pageOriginWidth_ = value;
                onChanged();
                return this;
            }

            public Builder clearPageOriginWidth() {
                this.pageOriginWidth_ = 0;
                onChanged();
                return this;
            }

            @Override
            public int getPageOriginHeight() {
                return this.pageOriginHeight_;
            }

            public Builder setPageOriginHeight(int value) {
                this.pageOriginHeight_ = value;
                onChanged();
                return this;
            }

            public Builder clearPageOriginHeight() {
                this.pageOriginHeight_ = 0;
                onChanged();
                return this;
            }

            @Override
            public int getColor() {
                return this.color_;
            }

            public Builder setColor(int value) {
                this.color_ = value;
                onChanged();
                return this;
            }

            public Builder clearColor() {
                this.color_ = 0;
                onChanged();
                return this;
            }

            @Override
            public int getPaintStyle() {
                return this.paintStyle_;
            }

            public Builder setPaintStyle(int value) {
                this.paintStyle_ = value;
                onChanged();
                return this;
            }

            public Builder clearPaintStyle() {
                this.paintStyle_ = 0;
                onChanged();
                return this;
            }

            @Override
            public String getCreateArgs() {
                Object ref = this.createArgs_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.createArgs_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getCreateArgsBytes() {
                Object ref = this.createArgs_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.createArgs_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setCreateArgs(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.createArgs_ = value;
                onChanged();
                return this;
            }

            public Builder clearCreateArgs() {
                this.createArgs_ = ShapeInfoProto.getDefaultInstance().getCreateArgs();
                onChanged();
                return this;
            }

            public Builder setCreateArgsBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ShapeInfoProto.checkByteStringIsUtf8(value);
                this.createArgs_ = value;
                onChanged();
                return this;
            }

            @Override
            public float getThickness() {
                return this.thickness_;
            }

            public Builder setThickness(float value) {
                this.thickness_ = value;
                onChanged();
                return this;
            }

            public Builder clearThickness() {
                this.thickness_ = 0.0f;
                onChanged();
                return this;
            }

            @Override
            public int getZorder() {
                return this.zorder_;
            }

            public Builder setZorder(int value) {
                this.zorder_ = value;
                onChanged();
                return this;
            }

            public Builder clearZorder() {
                this.zorder_ = 0;
                onChanged();
                return this;
            }

            @Override
            public String getBoundingRect() {
                Object ref = this.boundingRect_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.boundingRect_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getBoundingRectBytes() {
                Object ref = this.boundingRect_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.boundingRect_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setBoundingRect(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.boundingRect_ = value;
                onChanged();
                return this;
            }

            public Builder clearBoundingRect() {
                this.boundingRect_ = ShapeInfoProto.getDefaultInstance().getBoundingRect();
                onChanged();
                return this;
            }

            public Builder setBoundingRectBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ShapeInfoProto.checkByteStringIsUtf8(value);
                this.boundingRect_ = value;
                onChanged();
                return this;
            }

            @Override
            public int getShapeType() {
                return this.shapeType_;
            }

            public Builder setShapeType(int value) {
                this.shapeType_ = value;
                onChanged();
                return this;
            }

            public Builder clearShapeType() {
                this.shapeType_ = 0;
                onChanged();
                return this;
            }

            @Override
            public String getExtraAttributes() {
                Object ref = this.extraAttributes_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.extraAttributes_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getExtraAttributesBytes() {
                Object ref = this.extraAttributes_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.extraAttributes_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setExtraAttributes(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.extraAttributes_ = value;
                onChanged();
                return this;
            }

            public Builder clearExtraAttributes() {
                this.extraAttributes_ = ShapeInfoProto.getDefaultInstance().getExtraAttributes();
                onChanged();
                return this;
            }

            public Builder setExtraAttributesBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ShapeInfoProto.checkByteStringIsUtf8(value);
                this.extraAttributes_ = value;
                onChanged();
                return this;
            }

            @Override
            public int getBookPosition() {
                return this.bookPosition_;
            }

            public Builder setBookPosition(int value) {
                this.bookPosition_ = value;
                onChanged();
                return this;
            }

            public Builder clearBookPosition() {
                this.bookPosition_ = 0;
                onChanged();
                return this;
            }

            @Override
            public String getAnchor() {
                Object ref = this.anchor_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.anchor_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getAnchorBytes() {
                Object ref = this.anchor_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.anchor_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setAnchor(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.anchor_ = value;
                onChanged();
                return this;
            }

            public Builder clearAnchor() {
                this.anchor_ = ShapeInfoProto.getDefaultInstance().getAnchor();
                onChanged();
                return this;
            }

            public Builder setAnchorBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ShapeInfoProto.checkByteStringIsUtf8(value);
                this.anchor_ = value;
                onChanged();
                return this;
            }

            @Override
            public int getScribbleType() {
                return this.scribbleType_;
            }

            public Builder setScribbleType(int value) {
                this.scribbleType_ = value;
                onChanged();
                return this;
            }

            public Builder clearScribbleType() {
                this.scribbleType_ = 0;
                onChanged();
                return this;
            }

            @Override
            public String getMatrixValues() {
                Object ref = this.matrixValues_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.matrixValues_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getMatrixValuesBytes() {
                Object ref = this.matrixValues_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.matrixValues_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setMatrixValues(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.matrixValues_ = value;
                onChanged();
                return this;
            }

            public Builder clearMatrixValues() {
                this.matrixValues_ = ShapeInfoProto.getDefaultInstance().getMatrixValues();
                onChanged();
                return this;
            }

            public Builder setMatrixValuesBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ShapeInfoProto.checkByteStringIsUtf8(value);
                this.matrixValues_ = value;
                onChanged();
                return this;
            }

            @Override
            public String getTextStyle() {
                Object ref = this.textStyle_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.textStyle_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getTextStyleBytes() {
                Object ref = this.textStyle_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.textStyle_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setTextStyle(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.textStyle_ = value;
                onChanged();
                return this;
            }

            public Builder clearTextStyle() {
                this.textStyle_ = ShapeInfoProto.getDefaultInstance().getTextStyle();
                onChanged();
                return this;
            }

            public Builder setTextStyleBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ShapeInfoProto.checkByteStringIsUtf8(value);
                this.textStyle_ = value;
                onChanged();
                return this;
            }

            @Override
            public String getText() {
                Object ref = this.text_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.text_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getTextBytes() {
                Object ref = this.text_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.text_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setText(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.text_ = value;
                onChanged();
                return this;
            }

            public Builder clearText() {
                this.text_ = ShapeInfoProto.getDefaultInstance().getText();
                onChanged();
                return this;
            }

            public Builder setTextBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ShapeInfoProto.checkByteStringIsUtf8(value);
                this.text_ = value;
                onChanged();
                return this;
            }

            @Override
            public String getPosition() {
                Object ref = this.position_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.position_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getPositionBytes() {
                Object ref = this.position_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.position_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setPosition(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.position_ = value;
                onChanged();
                return this;
            }

            public Builder clearPosition() {
                this.position_ = ShapeInfoProto.getDefaultInstance().getPosition();
                onChanged();
                return this;
            }

            public Builder setPositionBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ShapeInfoProto.checkByteStringIsUtf8(value);
                this.position_ = value;
                onChanged();
                return this;
            }

            @Override
            public String getLineStyle() {
                Object ref = this.lineStyle_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.lineStyle_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getLineStyleBytes() {
                Object ref = this.lineStyle_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.lineStyle_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setLineStyle(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.lineStyle_ = value;
                onChanged();
                return this;
            }

            public Builder clearLineStyle() {
                this.lineStyle_ = ShapeInfoProto.getDefaultInstance().getLineStyle();
                onChanged();
                return this;
            }

            public Builder setLineStyleBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ShapeInfoProto.checkByteStringIsUtf8(value);
                this.lineStyle_ = value;
                onChanged();
                return this;
            }

            @Override
            public String getRevisionId() {
                Object ref = this.revisionId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.revisionId_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getRevisionIdBytes() {
                Object ref = this.revisionId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.revisionId_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setRevisionId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.revisionId_ = value;
                onChanged();
                return this;
            }

            public Builder clearRevisionId() {
                this.revisionId_ = ShapeInfoProto.getDefaultInstance().getRevisionId();
                onChanged();
                return this;
            }

            public Builder setRevisionIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ShapeInfoProto.checkByteStringIsUtf8(value);
                this.revisionId_ = value;
                onChanged();
                return this;
            }

            @Override
            public String getResource() {
                Object ref = this.resource_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.resource_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getResourceBytes() {
                Object ref = this.resource_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.resource_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setResource(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.resource_ = value;
                onChanged();
                return this;
            }

            public Builder clearResource() {
                this.resource_ = ShapeInfoProto.getDefaultInstance().getResource();
                onChanged();
                return this;
            }

            public Builder setResourceBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ShapeInfoProto.checkByteStringIsUtf8(value);
                this.resource_ = value;
                onChanged();
                return this;
            }

            @Override
            public int getStatus() {
                return this.status_;
            }

            public Builder setStatus(int value) {
                this.status_ = value;
                onChanged();
                return this;
            }

            public Builder clearStatus() {
                this.status_ = 0;
                onChanged();
                return this;
            }

            @Override
            public String getInfoRevisionId() {
                Object ref = this.infoRevisionId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.infoRevisionId_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getInfoRevisionIdBytes() {
                Object ref = this.infoRevisionId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.infoRevisionId_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setInfoRevisionId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.infoRevisionId_ = value;
                onChanged();
                return this;
            }

            public Builder clearInfoRevisionId() {
                this.infoRevisionId_ = ShapeInfoProto.getDefaultInstance().getInfoRevisionId();
                onChanged();
                return this;
            }

            public Builder setInfoRevisionIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ShapeInfoProto.checkByteStringIsUtf8(value);
                this.infoRevisionId_ = value;
                onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }

        public static Object getUniqueIdRaw(ShapeInfoProto shapeInfoProto) {
            return shapeInfoProto.uniqueId;
        }

        public static Object setUniqueIdRaw(ShapeInfoProto shapeInfoProto, Object obj) {
            shapeInfoProto.uniqueId = obj;
            return obj;
        }

        public static Object getObjectIdRaw(ShapeInfoProto shapeInfoProto) {
            return shapeInfoProto.objectId;
        }

        public static Object setObjectIdRaw(ShapeInfoProto shapeInfoProto, Object obj) {
            shapeInfoProto.objectId = obj;
            return obj;
        }

        public static long setCreatedAtRaw(ShapeInfoProto shapeInfoProto, long j) {
            shapeInfoProto.createdAt = j;
            return j;
        }

        public static long setUpdatedAtRaw(ShapeInfoProto shapeInfoProto, long j) {
            shapeInfoProto.updatedAt = j;
            return j;
        }

        public static Object getSubPageUniqueIdRaw(ShapeInfoProto shapeInfoProto) {
            return shapeInfoProto.subPageUniqueId;
        }

        public static Object setSubPageUniqueIdRaw(ShapeInfoProto shapeInfoProto, Object obj) {
            shapeInfoProto.subPageUniqueId = obj;
            return obj;
        }

        public static Object getAppIdRaw(ShapeInfoProto shapeInfoProto) {
            return shapeInfoProto.appId;
        }

        public static Object setAppIdRaw(ShapeInfoProto shapeInfoProto, Object obj) {
            shapeInfoProto.appId = obj;
            return obj;
        }

        public static int setPageOriginWidthRaw(ShapeInfoProto shapeInfoProto, int i) {
            shapeInfoProto.pageOriginWidth = i;
            return i;
        }

        public static int setPageOriginHeightRaw(ShapeInfoProto shapeInfoProto, int i) {
            shapeInfoProto.pageOriginHeight = i;
            return i;
        }

        public static int setColorRaw(ShapeInfoProto shapeInfoProto, int i) {
            shapeInfoProto.color = i;
            return i;
        }

        public static int setPaintStyleRaw(ShapeInfoProto shapeInfoProto, int i) {
            shapeInfoProto.paintStyle = i;
            return i;
        }

        public static Object getCreateArgsRaw(ShapeInfoProto shapeInfoProto) {
            return shapeInfoProto.createArgs;
        }

        public static Object setCreateArgsRaw(ShapeInfoProto shapeInfoProto, Object obj) {
            shapeInfoProto.createArgs = obj;
            return obj;
        }

        public static float setThicknessRaw(ShapeInfoProto shapeInfoProto, float f) {
            shapeInfoProto.thickness = f;
            return f;
        }

        public static int setZorderRaw(ShapeInfoProto shapeInfoProto, int i) {
            shapeInfoProto.zorder = i;
            return i;
        }

        public static Object getBoundingRectRaw(ShapeInfoProto shapeInfoProto) {
            return shapeInfoProto.boundingRect;
        }

        public static Object setBoundingRectRaw(ShapeInfoProto shapeInfoProto, Object obj) {
            shapeInfoProto.boundingRect = obj;
            return obj;
        }

        public static int setShapeTypeRaw(ShapeInfoProto shapeInfoProto, int i) {
            shapeInfoProto.shapeType = i;
            return i;
        }

        public static Object getExtraAttributesRaw(ShapeInfoProto shapeInfoProto) {
            return shapeInfoProto.extraAttributes;
        }

        public static Object setExtraAttributesRaw(ShapeInfoProto shapeInfoProto, Object obj) {
            shapeInfoProto.extraAttributes = obj;
            return obj;
        }

        public static int setBookPositionRaw(ShapeInfoProto shapeInfoProto, int i) {
            shapeInfoProto.bookPosition = i;
            return i;
        }

        public static Object getAnchorRaw(ShapeInfoProto shapeInfoProto) {
            return shapeInfoProto.anchor;
        }

        public static Object setAnchorRaw(ShapeInfoProto shapeInfoProto, Object obj) {
            shapeInfoProto.anchor = obj;
            return obj;
        }

        public static int setScribbleTypeRaw(ShapeInfoProto shapeInfoProto, int i) {
            shapeInfoProto.scribbleType = i;
            return i;
        }

        public static Object getMatrixValuesRaw(ShapeInfoProto shapeInfoProto) {
            return shapeInfoProto.matrixValues;
        }

        public static Object setMatrixValuesRaw(ShapeInfoProto shapeInfoProto, Object obj) {
            shapeInfoProto.matrixValues = obj;
            return obj;
        }

        public static Object getTextStyleRaw(ShapeInfoProto shapeInfoProto) {
            return shapeInfoProto.textStyle;
        }

        public static Object setTextStyleRaw(ShapeInfoProto shapeInfoProto, Object obj) {
            shapeInfoProto.textStyle = obj;
            return obj;
        }

        public static Object getTextRaw(ShapeInfoProto shapeInfoProto) {
            return shapeInfoProto.text;
        }

        public static Object setTextRaw(ShapeInfoProto shapeInfoProto, Object obj) {
            shapeInfoProto.text = obj;
            return obj;
        }

        public static Object getPositionRaw(ShapeInfoProto shapeInfoProto) {
            return shapeInfoProto.position;
        }

        public static Object setPositionRaw(ShapeInfoProto shapeInfoProto, Object obj) {
            shapeInfoProto.position = obj;
            return obj;
        }

        public static Object getLineStyleRaw(ShapeInfoProto shapeInfoProto) {
            return shapeInfoProto.lineStyle;
        }

        public static Object setLineStyleRaw(ShapeInfoProto shapeInfoProto, Object obj) {
            shapeInfoProto.lineStyle = obj;
            return obj;
        }

        public static Object getRevisionIdRaw(ShapeInfoProto shapeInfoProto) {
            return shapeInfoProto.revisionId;
        }

        public static Object setRevisionIdRaw(ShapeInfoProto shapeInfoProto, Object obj) {
            shapeInfoProto.revisionId = obj;
            return obj;
        }

        public static Object getResourceRaw(ShapeInfoProto shapeInfoProto) {
            return shapeInfoProto.resource;
        }

        public static Object setResourceRaw(ShapeInfoProto shapeInfoProto, Object obj) {
            shapeInfoProto.resource = obj;
            return obj;
        }

        public static int setStatusRaw(ShapeInfoProto shapeInfoProto, int i) {
            shapeInfoProto.status = i;
            return i;
        }

        public static Object getInfoRevisionIdRaw(ShapeInfoProto shapeInfoProto) {
            return shapeInfoProto.infoRevisionId;
        }

        public static Object setInfoRevisionIdRaw(ShapeInfoProto shapeInfoProto, Object obj) {
            shapeInfoProto.infoRevisionId = obj;
            return obj;
        }

        public static void validateUniqueIdBytes(ByteString b) throws IllegalArgumentException {
            checkByteStringIsUtf8(b);
        }

        public static void validateObjectIdBytes(ByteString b) throws IllegalArgumentException {
            checkByteStringIsUtf8(b);
        }

        public static void validateSubPageUniqueIdBytes(ByteString b) throws IllegalArgumentException {
            checkByteStringIsUtf8(b);
        }

        public static void validateAppIdBytes(ByteString b) throws IllegalArgumentException {
            checkByteStringIsUtf8(b);
        }

        public static void validateCreateArgsBytes(ByteString b) throws IllegalArgumentException {
            checkByteStringIsUtf8(b);
        }

        public static void validateBoundingRectBytes(ByteString b) throws IllegalArgumentException {
            checkByteStringIsUtf8(b);
        }

        public static void validateExtraAttributesBytes(ByteString b) throws IllegalArgumentException {
            checkByteStringIsUtf8(b);
        }

        public static void validateAnchorBytes(ByteString b) throws IllegalArgumentException {
            checkByteStringIsUtf8(b);
        }

        public static void validateMatrixValuesBytes(ByteString b) throws IllegalArgumentException {
            checkByteStringIsUtf8(b);
        }

        public static void validateTextStyleBytes(ByteString b) throws IllegalArgumentException {
            checkByteStringIsUtf8(b);
        }

        public static void validateTextBytes(ByteString b) throws IllegalArgumentException {
            checkByteStringIsUtf8(b);
        }

        public static void validatePositionBytes(ByteString b) throws IllegalArgumentException {
            checkByteStringIsUtf8(b);
        }

        public static void validateLineStyleBytes(ByteString b) throws IllegalArgumentException {
            checkByteStringIsUtf8(b);
        }

        public static void validateRevisionIdBytes(ByteString b) throws IllegalArgumentException {
            checkByteStringIsUtf8(b);
        }

        public static void validateResourceBytes(ByteString b) throws IllegalArgumentException {
            checkByteStringIsUtf8(b);
        }

        public static void validateInfoRevisionIdBytes(ByteString b) throws IllegalArgumentException {
            checkByteStringIsUtf8(b);
        }

        public static Parser defaultParser() {
            return PARSER;
        }

        public static boolean shouldAlwaysUseFieldBuilders() {
            return GeneratedMessageV3.alwaysUseFieldBuilders;
        }
    }

    public interface ShapeInfoProtoOrBuilder extends MessageOrBuilder {
        String getAnchor();

        ByteString getAnchorBytes();

        String getAppId();

        ByteString getAppIdBytes();

        int getBookPosition();

        String getBoundingRect();

        ByteString getBoundingRectBytes();

        int getColor();

        String getCreateArgs();

        ByteString getCreateArgsBytes();

        long getCreatedAt();

        String getExtraAttributes();

        ByteString getExtraAttributesBytes();

        String getInfoRevisionId();

        ByteString getInfoRevisionIdBytes();

        String getLineStyle();

        ByteString getLineStyleBytes();

        String getMatrixValues();

        ByteString getMatrixValuesBytes();

        String getObjectId();

        ByteString getObjectIdBytes();

        int getPageOriginHeight();

        int getPageOriginWidth();

        int getPaintStyle();

        String getPosition();

        ByteString getPositionBytes();

        String getResource();

        ByteString getResourceBytes();

        String getRevisionId();

        ByteString getRevisionIdBytes();

        int getScribbleType();

        int getShapeType();

        int getStatus();

        String getSubPageUniqueId();

        ByteString getSubPageUniqueIdBytes();

        String getText();

        ByteString getTextBytes();

        String getTextStyle();

        ByteString getTextStyleBytes();

        float getThickness();

        String getUniqueId();

        ByteString getUniqueIdBytes();

        long getUpdatedAt();

        int getZorder();
    }
}
