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
import java.util.Objects;

public final class ResourceDocProto {
    private static Descriptors.FileDescriptor fileDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable resourceProtoFieldAccessorTable;
    private static final GeneratedMessageV3.FieldAccessorTable resourceProtoListFieldAccessorTable;
    private static final Descriptors.Descriptor resourceProtoDescriptor;
    private static final Descriptors.Descriptor resourceProtoListDescriptor;

    private ResourceDocProto() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registryLite) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    public static Descriptors.Descriptor getResourceProtoDescriptor() {
        return resourceProtoDescriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getResourceProtoFieldAccessorTable() {
        return resourceProtoFieldAccessorTable;
    }

    public static Descriptors.Descriptor getResourceProtoListDescriptor() {
        return resourceProtoListDescriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getResourceProtoListFieldAccessorTable() {
        return resourceProtoListFieldAccessorTable;
    }

    public static Descriptors.FileDescriptor setFileDescriptor(Descriptors.FileDescriptor fileDescriptor_) {
        fileDescriptor = fileDescriptor_;
        return fileDescriptor_;
    }

    static {
        // Serialized form of ResourceDocProto.proto; message 0 is ResourceProtoList, message 1 is ResourceProto.
        String[] descriptorData = new String[]{"\n\u0016ResourceDocProto.proto\"2\n\u0011ResourceProtoList\u0012\u001d\n\u0005proto\u0018\u0001 \u0003(\u000b2\u000e.ResourceProto\"\u00f9\u0001\n\rResourceProto\u0012\u0010\n\buniqueId\u0018\u0001 \u0001(\t\u0012\u0012\n\ndocumentId\u0018\u0002 \u0001(\t\u0012\u0011\n\tcreatedAt\u0018\u0003 \u0001(\u0003\u0012\u0011\n\tupdatedAt\u0018\u0004 \u0001(\u0003\u0012\r\n\u0005title\u0018\u0005 \u0001(\t\u0012\u0015\n\raudioDuration\u0018\u0006 \u0001(\u0003\u0012\f\n\u0004type\u0018\u0007 \u0001(\u0005\u0012\u0014\n\frelativePath\u0018\b \u0001(\t\u0012\u0011\n\tcloudPath\u0018\t \u0001(\t\u0012\u0017\n\u000fextraAttributes\u0018\n \u0001(\t\u0012\u0012\n\nrevisionId\u0018\u000b \u0001(\t\u0012\u0012\n\noriginPath\u0018\f \u0001(\tB*\n(com.onyx.android.sdk.scribble.data.protob\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor) {
                ResourceDocProto.setFileDescriptor(fileDescriptor);
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        resourceProtoListDescriptor = getDescriptor().getMessageTypes().get(0);
        resourceProtoListFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(resourceProtoListDescriptor, new String[]{"Proto"});
        resourceProtoDescriptor = getDescriptor().getMessageTypes().get(1);
        resourceProtoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(resourceProtoDescriptor, new String[]{"UniqueId", "DocumentId", "CreatedAt", "UpdatedAt", "Title", "AudioDuration", "Type", "RelativePath", "CloudPath", "ExtraAttributes", "RevisionId", "OriginPath"});
    }

    public interface ResourceProtoOrBuilder extends MessageOrBuilder {
        String getUniqueId();

        ByteString getUniqueIdBytes();

        String getDocumentId();

        ByteString getDocumentIdBytes();

        long getCreatedAt();

        long getUpdatedAt();

        String getTitle();

        ByteString getTitleBytes();

        long getAudioDuration();

        int getType();

        String getRelativePath();

        ByteString getRelativePathBytes();

        String getCloudPath();

        ByteString getCloudPathBytes();

        String getExtraAttributes();

        ByteString getExtraAttributesBytes();

        String getRevisionId();

        ByteString getRevisionIdBytes();

        String getOriginPath();

        ByteString getOriginPathBytes();
    }

    public static final class ResourceProto extends GeneratedMessageV3 implements ResourceProtoOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int UNIQUEID_FIELD_NUMBER = 1;
        private volatile Object uniqueId_;
        public static final int DOCUMENTID_FIELD_NUMBER = 2;
        private volatile Object documentId_;
        public static final int CREATEDAT_FIELD_NUMBER = 3;
        private long createdAt_;
        public static final int UPDATEDAT_FIELD_NUMBER = 4;
        private long updatedAt_;
        public static final int TITLE_FIELD_NUMBER = 5;
        private volatile Object title_;
        public static final int AUDIODURATION_FIELD_NUMBER = 6;
        private long audioDuration_;
        public static final int TYPE_FIELD_NUMBER = 7;
        private int type_;
        public static final int RELATIVEPATH_FIELD_NUMBER = 8;
        private volatile Object relativePath_;
        public static final int CLOUDPATH_FIELD_NUMBER = 9;
        private volatile Object cloudPath_;
        public static final int EXTRAATTRIBUTES_FIELD_NUMBER = 10;
        private volatile Object extraAttributes_;
        public static final int REVISIONID_FIELD_NUMBER = 11;
        private volatile Object revisionId_;
        public static final int ORIGINPATH_FIELD_NUMBER = 12;
        private volatile Object originPath_;
        private byte memoizedIsInitialized = -1;
        private static final ResourceProto defaultInstance = new ResourceProto();
        private static final Parser<ResourceProto> PARSER = new AbstractParser<ResourceProto>() {
            @Override
            public ResourceProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ResourceProto(input, extensionRegistry);
            }
        };

        private ResourceProto(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private ResourceProto() {
            this.uniqueId_ = "";
            this.documentId_ = "";
            this.createdAt_ = 0L;
            this.updatedAt_ = 0L;
            this.title_ = "";
            this.audioDuration_ = 0L;
            this.type_ = 0;
            this.relativePath_ = "";
            this.cloudPath_ = "";
            this.extraAttributes_ = "";
            this.revisionId_ = "";
            this.originPath_ = "";
        }

        private ResourceProto(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            try {
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                this.uniqueId_ = input.readStringRequireUtf8();
                                break;
                            case 18:
                                this.documentId_ = input.readStringRequireUtf8();
                                break;
                            case 24:
                                this.createdAt_ = input.readInt64();
                                break;
                            case 32:
                                this.updatedAt_ = input.readInt64();
                                break;
                            case 42:
                                this.title_ = input.readStringRequireUtf8();
                                break;
                            case 48:
                                this.audioDuration_ = input.readInt64();
                                break;
                            case 56:
                                this.type_ = input.readInt32();
                                break;
                            case 66:
                                this.relativePath_ = input.readStringRequireUtf8();
                                break;
                            case 74:
                                this.cloudPath_ = input.readStringRequireUtf8();
                                break;
                            case 82:
                                this.extraAttributes_ = input.readStringRequireUtf8();
                                break;
                            case 90:
                                this.revisionId_ = input.readStringRequireUtf8();
                                break;
                            case 98:
                                this.originPath_ = input.readStringRequireUtf8();
                                break;
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                    }
                }
            } finally {
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ResourceDocProto.getResourceProtoDescriptor();
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ResourceDocProto.getResourceProtoFieldAccessorTable().ensureFieldAccessorsInitialized(ResourceProto.class, Builder.class);
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        @Override
        public Parser<ResourceProto> getParserForType() {
            return PARSER;
        }

        @Override
        public String getUniqueId() {
            Object ref = this.uniqueId_;
            if (ref instanceof String) {
                return (String) ref;
            }

            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.uniqueId_ = s;
            return s;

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

        @Override
        public String getDocumentId() {
            Object ref = this.documentId_;
            if (ref instanceof String) {
                return (String) ref;
            }

            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.documentId_ = s;
            return s;

        }

        @Override
        public ByteString getDocumentIdBytes() {
            Object ref = this.documentId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.documentId_ = b;
                return b;
            }

            return (ByteString) ref;

        }

        @Override
        public long getCreatedAt() {
            return this.createdAt_;
        }

        @Override
        public long getUpdatedAt() {
            return this.updatedAt_;
        }

        @Override
        public String getTitle() {
            Object ref = this.title_;
            if (ref instanceof String) {
                return (String) ref;
            }

            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.title_ = s;
            return s;

        }

        @Override
        public ByteString getTitleBytes() {
            Object ref = this.title_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.title_ = b;
                return b;
            }

            return (ByteString) ref;

        }

        @Override
        public long getAudioDuration() {
            return this.audioDuration_;
        }

        @Override
        public int getType() {
            return this.type_;
        }

        @Override
        public String getRelativePath() {
            Object ref = this.relativePath_;
            if (ref instanceof String) {
                return (String) ref;
            }

            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.relativePath_ = s;
            return s;

        }

        @Override
        public ByteString getRelativePathBytes() {
            Object ref = this.relativePath_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.relativePath_ = b;
                return b;
            }

            return (ByteString) ref;

        }

        @Override
        public String getCloudPath() {
            Object ref = this.cloudPath_;
            if (ref instanceof String) {
                return (String) ref;
            }

            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.cloudPath_ = s;
            return s;

        }

        @Override
        public ByteString getCloudPathBytes() {
            Object ref = this.cloudPath_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.cloudPath_ = b;
                return b;
            }

            return (ByteString) ref;

        }

        @Override
        public String getExtraAttributes() {
            Object ref = this.extraAttributes_;
            if (ref instanceof String) {
                return (String) ref;
            }

            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.extraAttributes_ = s;
            return s;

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

        @Override
        public String getRevisionId() {
            Object ref = this.revisionId_;
            if (ref instanceof String) {
                return (String) ref;
            }

            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.revisionId_ = s;
            return s;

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

        @Override
        public String getOriginPath() {
            Object ref = this.originPath_;
            if (ref instanceof String) {
                return (String) ref;
            }

            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.originPath_ = s;
            return s;

        }

        @Override
        public ByteString getOriginPathBytes() {
            Object ref = this.originPath_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.originPath_ = b;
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

            this.memoizedIsInitialized = 1;
            return true;

        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!this.getUniqueIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, this.uniqueId_);
            }

            if (!this.getDocumentIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.documentId_);
            }

            if (this.createdAt_ != 0L) {
                output.writeInt64(3, this.createdAt_);
            }

            if (this.updatedAt_ != 0L) {
                output.writeInt64(4, this.updatedAt_);
            }

            if (!this.getTitleBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, this.title_);
            }

            if (this.audioDuration_ != 0L) {
                output.writeInt64(6, this.audioDuration_);
            }

            if (this.type_ != 0) {
                output.writeInt32(7, this.type_);
            }

            if (!this.getRelativePathBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 8, this.relativePath_);
            }

            if (!this.getCloudPathBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 9, this.cloudPath_);
            }

            if (!this.getExtraAttributesBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 10, this.extraAttributes_);
            }

            if (!this.getRevisionIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 11, this.revisionId_);
            }

            if (!this.getOriginPathBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 12, this.originPath_);
            }

        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (!this.getUniqueIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(1, this.uniqueId_);
            }

            if (!this.getDocumentIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(2, this.documentId_);
            }

            if (this.createdAt_ != 0L) {
                size += CodedOutputStream.computeInt64Size(3, this.createdAt_);
            }

            if (this.updatedAt_ != 0L) {
                size += CodedOutputStream.computeInt64Size(4, this.updatedAt_);
            }

            if (!this.getTitleBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(5, this.title_);
            }

            if (this.audioDuration_ != 0L) {
                size += CodedOutputStream.computeInt64Size(6, this.audioDuration_);
            }

            if (this.type_ != 0) {
                size += CodedOutputStream.computeInt32Size(7, this.type_);
            }

            if (!this.getRelativePathBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(8, this.relativePath_);
            }

            if (!this.getCloudPathBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(9, this.cloudPath_);
            }

            if (!this.getExtraAttributesBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(10, this.extraAttributes_);
            }

            if (!this.getRevisionIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(11, this.revisionId_);
            }

            if (!this.getOriginPathBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(12, this.originPath_);
            }

            this.memoizedSize = size;
            return size;

        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }

            if (!(obj instanceof ResourceProto)) {
                return super.equals(obj);
            }

            ResourceProto other = (ResourceProto) obj;
            boolean result = true;
            result = result && this.getUniqueId().equals(other.getUniqueId());
            result = result && this.getDocumentId().equals(other.getDocumentId());
            result = result && this.getCreatedAt() == other.getCreatedAt();
            result = result && this.getUpdatedAt() == other.getUpdatedAt();
            result = result && this.getTitle().equals(other.getTitle());
            result = result && this.getAudioDuration() == other.getAudioDuration();
            result = result && this.getType() == other.getType();
            result = result && this.getRelativePath().equals(other.getRelativePath());
            result = result && this.getCloudPath().equals(other.getCloudPath());
            result = result && this.getExtraAttributes().equals(other.getExtraAttributes());
            result = result && this.getRevisionId().equals(other.getRevisionId());
            result = result && this.getOriginPath().equals(other.getOriginPath());
            return result;

        }

        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }

            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            hash = 53 * (37 * hash + 1) + this.getUniqueId().hashCode();
            hash = 53 * (37 * hash + 2) + this.getDocumentId().hashCode();
            hash = 53 * (37 * hash + 3) + Internal.hashLong(this.getCreatedAt());
            hash = 53 * (37 * hash + 4) + Internal.hashLong(this.getUpdatedAt());
            hash = 53 * (37 * hash + 5) + this.getTitle().hashCode();
            hash = 53 * (37 * hash + 6) + Internal.hashLong(this.getAudioDuration());
            hash = 53 * (37 * hash + 7) + this.getType();
            hash = 53 * (37 * hash + 8) + this.getRelativePath().hashCode();
            hash = 53 * (37 * hash + 9) + this.getCloudPath().hashCode();
            hash = 53 * (37 * hash + 10) + this.getExtraAttributes().hashCode();
            hash = 53 * (37 * hash + 11) + this.getRevisionId().hashCode();
            hash = 53 * (37 * hash + 12) + this.getOriginPath().hashCode();
            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;

        }

        public static ResourceProto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ResourceProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ResourceProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ResourceProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ResourceProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ResourceProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ResourceProto parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ResourceProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ResourceProto parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ResourceProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ResourceProto parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ResourceProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return defaultInstance.toBuilder();
        }

        public static Builder newBuilder(ResourceProto prototype) {
            return defaultInstance.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return this == defaultInstance ? new Builder() : (new Builder()).mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static ResourceProto getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public ResourceProto getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static Parser<ResourceProto> parser() {
            return PARSER;
        }

        public static boolean shouldAlwaysUseFieldBuilders() {
            return GeneratedMessageV3.alwaysUseFieldBuilders;
        }

        public static long assignUpdatedAt(ResourceProto resourceProto, long updatedAt) {
            resourceProto.updatedAt_ = updatedAt;
            return updatedAt;
        }

        public static Parser getParser() {
            return PARSER;
        }

        public static Object getDocumentIdRef(ResourceProto resourceProto) {
            return resourceProto.documentId_;
        }

        public static Object assignDocumentId(ResourceProto resourceProto, Object documentId) {
            resourceProto.documentId_ = documentId;
            return documentId;
        }

        public static void checkDocumentIdUtf8(ByteString bs) throws IllegalArgumentException {
            AbstractMessageLite.checkByteStringIsUtf8(bs);
        }

        public static long assignAudioDuration(ResourceProto resourceProto, long audioDuration) {
            resourceProto.audioDuration_ = audioDuration;
            return audioDuration;
        }

        public static Object getTitleRef(ResourceProto resourceProto) {
            return resourceProto.title_;
        }

        public static Object assignTitle(ResourceProto resourceProto, Object title) {
            resourceProto.title_ = title;
            return title;
        }

        public static void checkTitleUtf8(ByteString bs) throws IllegalArgumentException {
            AbstractMessageLite.checkByteStringIsUtf8(bs);
        }

        public static Object getRelativePathRef(ResourceProto resourceProto) {
            return resourceProto.relativePath_;
        }

        public static Object assignRelativePath(ResourceProto resourceProto, Object relativePath) {
            resourceProto.relativePath_ = relativePath;
            return relativePath;
        }

        public static void checkRelativePathUtf8(ByteString bs) throws IllegalArgumentException {
            AbstractMessageLite.checkByteStringIsUtf8(bs);
        }

        public static Object getCloudPathRef(ResourceProto resourceProto) {
            return resourceProto.cloudPath_;
        }

        public static Object assignCloudPath(ResourceProto resourceProto, Object cloudPath) {
            resourceProto.cloudPath_ = cloudPath;
            return cloudPath;
        }

        public static void checkCloudPathUtf8(ByteString bs) throws IllegalArgumentException {
            AbstractMessageLite.checkByteStringIsUtf8(bs);
        }

        public static Object getExtraAttributesRef(ResourceProto resourceProto) {
            return resourceProto.extraAttributes_;
        }

        public static Object assignExtraAttributes(ResourceProto resourceProto, Object extraAttributes) {
            resourceProto.extraAttributes_ = extraAttributes;
            return extraAttributes;
        }

        public static void checkExtraAttributesUtf8(ByteString bs) throws IllegalArgumentException {
            AbstractMessageLite.checkByteStringIsUtf8(bs);
        }

        public static Object getRevisionIdRef(ResourceProto resourceProto) {
            return resourceProto.revisionId_;
        }

        public static Object assignRevisionId(ResourceProto resourceProto, Object revisionId) {
            resourceProto.revisionId_ = revisionId;
            return revisionId;
        }

        public static void checkRevisionIdUtf8(ByteString bs) throws IllegalArgumentException {
            AbstractMessageLite.checkByteStringIsUtf8(bs);
        }

        public static Object getOriginPathRef(ResourceProto resourceProto) {
            return resourceProto.originPath_;
        }

        public static Object assignOriginPath(ResourceProto resourceProto, Object originPath) {
            resourceProto.originPath_ = originPath;
            return originPath;
        }

        public static void checkOriginPathUtf8(ByteString bs) throws IllegalArgumentException {
            AbstractMessageLite.checkByteStringIsUtf8(bs);
        }

        public static int assignType(ResourceProto resourceProto, int type) {
            resourceProto.type_ = type;
            return type;
        }

        public static long assignCreatedAt(ResourceProto resourceProto, long createdAt) {
            resourceProto.createdAt_ = createdAt;
            return createdAt;
        }

        public static Object getUniqueIdRef(ResourceProto resourceProto) {
            return resourceProto.uniqueId_;
        }

        public static Object assignUniqueId(ResourceProto resourceProto, Object uniqueId) {
            resourceProto.uniqueId_ = uniqueId;
            return uniqueId;
        }

        public static void checkUniqueIdUtf8(ByteString bs) throws IllegalArgumentException {
            AbstractMessageLite.checkByteStringIsUtf8(bs);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ResourceProtoOrBuilder {
            private Object uniqueId_;
            private Object documentId_;
            private Object title_;
            private Object relativePath_;
            private Object cloudPath_;
            private Object extraAttributes_;
            private Object revisionId_;
            private Object originPath_;
            private long createdAt_;
            private long updatedAt_;
            private long audioDuration_;
            private int type_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ResourceDocProto.getResourceProtoDescriptor();
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ResourceDocProto.getResourceProtoFieldAccessorTable().ensureFieldAccessorsInitialized(ResourceProto.class, Builder.class);
            }

            private Builder() {
                this.uniqueId_ = "";
                this.documentId_ = "";
                this.title_ = "";
                this.relativePath_ = "";
                this.cloudPath_ = "";
                this.extraAttributes_ = "";
                this.revisionId_ = "";
                this.originPath_ = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.uniqueId_ = "";
                this.documentId_ = "";
                this.title_ = "";
                this.relativePath_ = "";
                this.cloudPath_ = "";
                this.extraAttributes_ = "";
                this.revisionId_ = "";
                this.originPath_ = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                ResourceProto.shouldAlwaysUseFieldBuilders();
            }

            @Override
            public Builder clear() {
                super.clear();
                this.uniqueId_ = "";
                this.documentId_ = "";
                this.createdAt_ = 0L;
                this.updatedAt_ = 0L;
                this.title_ = "";
                this.audioDuration_ = 0L;
                this.type_ = 0;
                this.relativePath_ = "";
                this.cloudPath_ = "";
                this.extraAttributes_ = "";
                this.revisionId_ = "";
                this.originPath_ = "";
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return ResourceDocProto.getResourceProtoDescriptor();
            }

            @Override
            public ResourceProto getDefaultInstanceForType() {
                return ResourceProto.getDefaultInstance();
            }

            @Override
            public ResourceProto build() {
                ResourceProto result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            @Override
            public ResourceProto buildPartial() {
                ResourceProto result = new ResourceProto(this);
                ResourceProto.assignUniqueId(result, this.uniqueId_);
                ResourceProto.assignDocumentId(result, this.documentId_);
                ResourceProto.assignCreatedAt(result, this.createdAt_);
                ResourceProto.assignUpdatedAt(result, this.updatedAt_);
                ResourceProto.assignTitle(result, this.title_);
                ResourceProto.assignAudioDuration(result, this.audioDuration_);
                ResourceProto.assignType(result, this.type_);
                ResourceProto.assignRelativePath(result, this.relativePath_);
                ResourceProto.assignCloudPath(result, this.cloudPath_);
                ResourceProto.assignExtraAttributes(result, this.extraAttributes_);
                ResourceProto.assignRevisionId(result, this.revisionId_);
                ResourceProto.assignOriginPath(result, this.originPath_);
                this.onBuilt();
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
                if (other instanceof ResourceProto) {
                    return this.mergeFrom((ResourceProto) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(ResourceProto other) {
                if (other == ResourceProto.getDefaultInstance()) {
                    return this;
                } else {
                    if (!other.getUniqueId().isEmpty()) {
                        this.uniqueId_ = ResourceProto.getUniqueIdRef(other);
                        this.onChanged();
                    }

                    if (!other.getDocumentId().isEmpty()) {
                        this.documentId_ = ResourceProto.getDocumentIdRef(other);
                        this.onChanged();
                    }

                    if (other.getCreatedAt() != 0L) {
                        this.setCreatedAt(other.getCreatedAt());
                    }

                    if (other.getUpdatedAt() != 0L) {
                        this.setUpdatedAt(other.getUpdatedAt());
                    }

                    if (!other.getTitle().isEmpty()) {
                        this.title_ = ResourceProto.getTitleRef(other);
                        this.onChanged();
                    }

                    if (other.getAudioDuration() != 0L) {
                        this.setAudioDuration(other.getAudioDuration());
                    }

                    if (other.getType() != 0) {
                        this.setType(other.getType());
                    }

                    if (!other.getRelativePath().isEmpty()) {
                        this.relativePath_ = ResourceProto.getRelativePathRef(other);
                        this.onChanged();
                    }

                    if (!other.getCloudPath().isEmpty()) {
                        this.cloudPath_ = ResourceProto.getCloudPathRef(other);
                        this.onChanged();
                    }

                    if (!other.getExtraAttributes().isEmpty()) {
                        this.extraAttributes_ = ResourceProto.getExtraAttributesRef(other);
                        this.onChanged();
                    }

                    if (!other.getRevisionId().isEmpty()) {
                        this.revisionId_ = ResourceProto.getRevisionIdRef(other);
                        this.onChanged();
                    }

                    if (!other.getOriginPath().isEmpty()) {
                        this.originPath_ = ResourceProto.getOriginPathRef(other);
                        this.onChanged();
                    }

                    this.onChanged();
                    return this;
                }
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ResourceProto parsedMessage = null;

                try {
                    parsedMessage = (ResourceProto) ResourceProto.getParser().parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ResourceProto) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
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
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getUniqueIdBytes() {
                Object ref = this.uniqueId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.uniqueId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setUniqueId(String value) {
                Objects.requireNonNull(value);
                this.uniqueId_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearUniqueId() {
                this.uniqueId_ = ResourceProto.getDefaultInstance().getUniqueId();
                this.onChanged();
                return this;
            }

            public Builder setUniqueIdBytes(ByteString value) {
                Objects.requireNonNull(value);
                ResourceProto.checkUniqueIdUtf8(value);
                this.uniqueId_ = value;
                this.onChanged();
                return this;
            }

            @Override
            public String getDocumentId() {
                Object ref = this.documentId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.documentId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getDocumentIdBytes() {
                Object ref = this.documentId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.documentId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setDocumentId(String value) {
                Objects.requireNonNull(value);
                this.documentId_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearDocumentId() {
                this.documentId_ = ResourceProto.getDefaultInstance().getDocumentId();
                this.onChanged();
                return this;
            }

            public Builder setDocumentIdBytes(ByteString value) {
                Objects.requireNonNull(value);
                ResourceProto.checkDocumentIdUtf8(value);
                this.documentId_ = value;
                this.onChanged();
                return this;
            }

            @Override
            public long getCreatedAt() {
                return this.createdAt_;
            }

            public Builder setCreatedAt(long value) {
                this.createdAt_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearCreatedAt() {
                this.createdAt_ = 0L;
                this.onChanged();
                return this;
            }

            @Override
            public long getUpdatedAt() {
                return this.updatedAt_;
            }

            public Builder setUpdatedAt(long value) {
                this.updatedAt_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearUpdatedAt() {
                this.updatedAt_ = 0L;
                this.onChanged();
                return this;
            }

            @Override
            public String getTitle() {
                Object ref = this.title_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.title_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getTitleBytes() {
                Object ref = this.title_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.title_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setTitle(String value) {
                Objects.requireNonNull(value);
                this.title_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearTitle() {
                this.title_ = ResourceProto.getDefaultInstance().getTitle();
                this.onChanged();
                return this;
            }

            public Builder setTitleBytes(ByteString value) {
                Objects.requireNonNull(value);
                ResourceProto.checkTitleUtf8(value);
                this.title_ = value;
                this.onChanged();
                return this;
            }

            @Override
            public long getAudioDuration() {
                return this.audioDuration_;
            }

            public Builder setAudioDuration(long value) {
                this.audioDuration_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearAudioDuration() {
                this.audioDuration_ = 0L;
                this.onChanged();
                return this;
            }

            @Override
            public int getType() {
                return this.type_;
            }

            public Builder setType(int value) {
                this.type_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearType() {
                this.type_ = 0;
                this.onChanged();
                return this;
            }

            @Override
            public String getRelativePath() {
                Object ref = this.relativePath_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.relativePath_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getRelativePathBytes() {
                Object ref = this.relativePath_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.relativePath_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setRelativePath(String value) {
                Objects.requireNonNull(value);
                this.relativePath_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearRelativePath() {
                this.relativePath_ = ResourceProto.getDefaultInstance().getRelativePath();
                this.onChanged();
                return this;
            }

            public Builder setRelativePathBytes(ByteString value) {
                Objects.requireNonNull(value);
                ResourceProto.checkRelativePathUtf8(value);
                this.relativePath_ = value;
                this.onChanged();
                return this;
            }

            @Override
            public String getCloudPath() {
                Object ref = this.cloudPath_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.cloudPath_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getCloudPathBytes() {
                Object ref = this.cloudPath_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.cloudPath_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setCloudPath(String value) {
                Objects.requireNonNull(value);
                this.cloudPath_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearCloudPath() {
                this.cloudPath_ = ResourceProto.getDefaultInstance().getCloudPath();
                this.onChanged();
                return this;
            }

            public Builder setCloudPathBytes(ByteString value) {
                Objects.requireNonNull(value);
                ResourceProto.checkCloudPathUtf8(value);
                this.cloudPath_ = value;
                this.onChanged();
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
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getExtraAttributesBytes() {
                Object ref = this.extraAttributes_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.extraAttributes_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setExtraAttributes(String value) {
                Objects.requireNonNull(value);
                this.extraAttributes_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearExtraAttributes() {
                this.extraAttributes_ = ResourceProto.getDefaultInstance().getExtraAttributes();
                this.onChanged();
                return this;
            }

            public Builder setExtraAttributesBytes(ByteString value) {
                Objects.requireNonNull(value);
                ResourceProto.checkExtraAttributesUtf8(value);
                this.extraAttributes_ = value;
                this.onChanged();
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
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getRevisionIdBytes() {
                Object ref = this.revisionId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.revisionId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setRevisionId(String value) {
                Objects.requireNonNull(value);
                this.revisionId_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearRevisionId() {
                this.revisionId_ = ResourceProto.getDefaultInstance().getRevisionId();
                this.onChanged();
                return this;
            }

            public Builder setRevisionIdBytes(ByteString value) {
                Objects.requireNonNull(value);
                ResourceProto.checkRevisionIdUtf8(value);
                this.revisionId_ = value;
                this.onChanged();
                return this;
            }

            @Override
            public String getOriginPath() {
                Object ref = this.originPath_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.originPath_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getOriginPathBytes() {
                Object ref = this.originPath_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.originPath_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setOriginPath(String value) {
                Objects.requireNonNull(value);
                this.originPath_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearOriginPath() {
                this.originPath_ = ResourceProto.getDefaultInstance().getOriginPath();
                this.onChanged();
                return this;
            }

            public Builder setOriginPathBytes(ByteString value) {
                Objects.requireNonNull(value);
                ResourceProto.checkOriginPathUtf8(value);
                this.originPath_ = value;
                this.onChanged();
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public interface ResourceProtoListOrBuilder extends MessageOrBuilder {
        List<ResourceProto> getProtoList();

        ResourceProto getProto(int index);

        int getProtoCount();

        List<? extends ResourceProtoOrBuilder> getProtoOrBuilderList();

        ResourceProtoOrBuilder getProtoOrBuilder(int index);
    }

    public static final class ResourceProtoList extends GeneratedMessageV3 implements ResourceProtoListOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int PROTO_FIELD_NUMBER = 1;
        private List<ResourceProto> proto_;
        private byte memoizedIsInitialized = -1;
        private static final ResourceProtoList defaultInstance = new ResourceProtoList();
        private static final Parser<ResourceProtoList> PARSER = new AbstractParser<ResourceProtoList>() {
            @Override
            public ResourceProtoList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ResourceProtoList(input, extensionRegistry);
            }
        };

        private ResourceProtoList(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private ResourceProtoList() {
            this.proto_ = Collections.emptyList();
        }

        private ResourceProtoList(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            int mutable_bitField0_ = 0;

            try {
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                if ((mutable_bitField0_ & 1) != 1) {
                                    this.proto_ = new ArrayList<>();
                                    mutable_bitField0_ |= 1;
                                }

                                this.proto_.add(input.readMessage(ResourceProto.parser(), extensionRegistry));
                                break;
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                    }
                }
            } finally {
                if ((mutable_bitField0_ & 1) == 1) {
                    this.proto_ = Collections.unmodifiableList(this.proto_);
                }

                this.makeExtensionsImmutable();
            }

        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ResourceDocProto.getResourceProtoListDescriptor();
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ResourceDocProto.getResourceProtoListFieldAccessorTable().ensureFieldAccessorsInitialized(ResourceProtoList.class, Builder.class);
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        @Override
        public Parser<ResourceProtoList> getParserForType() {
            return PARSER;
        }

        @Override
        public List<ResourceProto> getProtoList() {
            return this.proto_;
        }

        @Override
        public List<? extends ResourceProtoOrBuilder> getProtoOrBuilderList() {
            return this.proto_;
        }

        @Override
        public int getProtoCount() {
            return this.proto_.size();
        }

        @Override
        public ResourceProto getProto(int index) {
            return this.proto_.get(index);
        }

        @Override
        public ResourceProtoOrBuilder getProtoOrBuilder(int index) {
            return this.proto_.get(index);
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

            this.memoizedIsInitialized = 1;
            return true;

        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            for (int i = 0; i < this.proto_.size(); ++i) {
                output.writeMessage(1, this.proto_.get(i));
            }

        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;

            for (int i = 0; i < this.proto_.size(); ++i) {
                size += CodedOutputStream.computeMessageSize(1, this.proto_.get(i));
            }

            this.memoizedSize = size;
            return size;

        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }

            if (!(obj instanceof ResourceProtoList)) {
                return super.equals(obj);
            }

            ResourceProtoList other = (ResourceProtoList) obj;
            boolean result = true;
            result = result && this.getProtoList().equals(other.getProtoList());
            return result;

        }

        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }

            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            if (this.getProtoCount() > 0) {
                hash = 53 * (37 * hash + 1) + this.getProtoList().hashCode();
            }

            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;

        }

        public static ResourceProtoList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ResourceProtoList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ResourceProtoList parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ResourceProtoList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ResourceProtoList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ResourceProtoList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ResourceProtoList parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ResourceProtoList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ResourceProtoList parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ResourceProtoList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ResourceProtoList parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ResourceProtoList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return defaultInstance.toBuilder();
        }

        public static Builder newBuilder(ResourceProtoList prototype) {
            return defaultInstance.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return this == defaultInstance ? new Builder() : (new Builder()).mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static ResourceProtoList getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public ResourceProtoList getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static Parser<ResourceProtoList> parser() {
            return PARSER;
        }

        public static boolean shouldAlwaysUseFieldBuilders() {
            return GeneratedMessageV3.alwaysUseFieldBuilders;
        }

        public static boolean shouldAlwaysUseRepeatedBuilders() {
            return GeneratedMessageV3.alwaysUseFieldBuilders;
        }

        public static Parser getProtoListParser() {
            return PARSER;
        }

        public static List getProtosRef(ResourceProtoList resourceProtoList) {
            return resourceProtoList.proto_;
        }

        public static List assignProtos(ResourceProtoList resourceProtoList, List proto_) {
            resourceProtoList.proto_ = proto_;
            return proto_;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ResourceProtoListOrBuilder {
            private List<ResourceProto> proto_;
            private RepeatedFieldBuilderV3<ResourceProto, ResourceProto.Builder, ResourceProtoOrBuilder> protoBuilder_;
            private int bitField0_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ResourceDocProto.getResourceProtoListDescriptor();
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ResourceDocProto.getResourceProtoListFieldAccessorTable().ensureFieldAccessorsInitialized(ResourceProtoList.class, Builder.class);
            }

            private Builder() {
                this.proto_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.proto_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (ResourceProtoList.shouldAlwaysUseFieldBuilders()) {
                    this.getProtosFieldBuilder();
                }

            }

            @Override
            public Builder clear() {
                super.clear();
                if (this.protoBuilder_ == null) {
                    this.proto_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                } else {
                    this.protoBuilder_.clear();
                }

                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return ResourceDocProto.getResourceProtoListDescriptor();
            }

            @Override
            public ResourceProtoList getDefaultInstanceForType() {
                return ResourceProtoList.getDefaultInstance();
            }

            @Override
            public ResourceProtoList build() {
                ResourceProtoList result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            @Override
            public ResourceProtoList buildPartial() {
                ResourceProtoList result = new ResourceProtoList(this);
                int from_bitField0_ = this.bitField0_;
                if (this.protoBuilder_ == null) {
                    if ((this.bitField0_ & 1) == 1) {
                        this.proto_ = Collections.unmodifiableList(this.proto_);
                        this.bitField0_ &= -2;
                    }

                    ResourceProtoList.assignProtos(result, this.proto_);
                } else {
                    ResourceProtoList.assignProtos(result, this.protoBuilder_.build());
                }

                this.onBuilt();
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
                if (other instanceof ResourceProtoList) {
                    return this.mergeFrom((ResourceProtoList) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(ResourceProtoList other) {
                if (other == ResourceProtoList.getDefaultInstance()) {
                    return this;
                } else {
                    if (this.protoBuilder_ == null) {
                        if (!ResourceProtoList.getProtosRef(other).isEmpty()) {
                            if (this.proto_.isEmpty()) {
                                this.proto_ = ResourceProtoList.getProtosRef(other);
                                this.bitField0_ &= -2;
                            } else {
                                this.ensureProtosIsMutable();
                                this.proto_.addAll(ResourceProtoList.getProtosRef(other));
                            }

                            this.onChanged();
                        }
                    } else if (!ResourceProtoList.getProtosRef(other).isEmpty()) {
                        if (this.protoBuilder_.isEmpty()) {
                            this.protoBuilder_.dispose();
                            this.protoBuilder_ = null;
                            this.proto_ = ResourceProtoList.getProtosRef(other);
                            this.bitField0_ &= -2;
                            this.protoBuilder_ = ResourceProtoList.shouldAlwaysUseRepeatedBuilders() ? this.getProtosFieldBuilder() : null;
                        } else {
                            this.protoBuilder_.addAllMessages(ResourceProtoList.getProtosRef(other));
                        }
                    }

                    this.onChanged();
                    return this;
                }
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ResourceProtoList parsedMessage = null;

                try {
                    parsedMessage = (ResourceProtoList) ResourceProtoList.getProtoListParser().parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ResourceProtoList) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            private void ensureProtosIsMutable() {
                if ((this.bitField0_ & 1) != 1) {
                    this.proto_ = new ArrayList<>(this.proto_);
                    this.bitField0_ |= 1;
                }

            }

            @Override
            public List<ResourceProto> getProtoList() {
                return this.protoBuilder_ == null ? Collections.unmodifiableList(this.proto_) : this.protoBuilder_.getMessageList();
            }

            @Override
            public int getProtoCount() {
                return this.protoBuilder_ == null ? this.proto_.size() : this.protoBuilder_.getCount();
            }

            @Override
            public ResourceProto getProto(int index) {
                return this.protoBuilder_ == null ? this.proto_.get(index) : this.protoBuilder_.getMessage(index);
            }

            public Builder setProto(int index, ResourceProto value) {
                if (this.protoBuilder_ == null) {
                    Objects.requireNonNull(value);
                    this.ensureProtosIsMutable();
                    this.proto_.set(index, value);
                    this.onChanged();
                } else {
                    this.protoBuilder_.setMessage(index, value);
                }

                return this;
            }

            public Builder setProto(int index, ResourceProto.Builder builderForValue) {
                if (this.protoBuilder_ == null) {
                    this.ensureProtosIsMutable();
                    this.proto_.set(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.protoBuilder_.setMessage(index, builderForValue.build());
                }

                return this;
            }

            public Builder addProto(ResourceProto value) {
                if (this.protoBuilder_ == null) {
                    Objects.requireNonNull(value);
                    this.ensureProtosIsMutable();
                    this.proto_.add(value);
                    this.onChanged();
                } else {
                    this.protoBuilder_.addMessage(value);
                }

                return this;
            }

            public Builder addProto(int index, ResourceProto value) {
                if (this.protoBuilder_ == null) {
                    Objects.requireNonNull(value);
                    this.ensureProtosIsMutable();
                    this.proto_.add(index, value);
                    this.onChanged();
                } else {
                    this.protoBuilder_.addMessage(index, value);
                }

                return this;
            }

            public Builder addProto(ResourceProto.Builder builderForValue) {
                if (this.protoBuilder_ == null) {
                    this.ensureProtosIsMutable();
                    this.proto_.add(builderForValue.build());
                    this.onChanged();
                } else {
                    this.protoBuilder_.addMessage(builderForValue.build());
                }

                return this;
            }

            public Builder addProto(int index, ResourceProto.Builder builderForValue) {
                if (this.protoBuilder_ == null) {
                    this.ensureProtosIsMutable();
                    this.proto_.add(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.protoBuilder_.addMessage(index, builderForValue.build());
                }

                return this;
            }

            public Builder addAllProto(Iterable<? extends ResourceProto> values) {
                if (this.protoBuilder_ == null) {
                    this.ensureProtosIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.proto_);
                    this.onChanged();
                } else {
                    this.protoBuilder_.addAllMessages(values);
                }

                return this;
            }

            public Builder clearProto() {
                if (this.protoBuilder_ == null) {
                    this.proto_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                    this.onChanged();
                } else {
                    this.protoBuilder_.clear();
                }

                return this;
            }

            public Builder removeProto(int index) {
                if (this.protoBuilder_ == null) {
                    this.ensureProtosIsMutable();
                    this.proto_.remove(index);
                    this.onChanged();
                } else {
                    this.protoBuilder_.remove(index);
                }

                return this;
            }

            public ResourceProto.Builder getProtoBuilder(int index) {
                return (ResourceProto.Builder) this.getProtosFieldBuilder().getBuilder(index);
            }

            @Override
            public ResourceProtoOrBuilder getProtoOrBuilder(int index) {
                return this.protoBuilder_ == null ? this.proto_.get(index) : this.protoBuilder_.getMessageOrBuilder(index);
            }

            @Override
            public List<? extends ResourceProtoOrBuilder> getProtoOrBuilderList() {
                return this.protoBuilder_ != null ? this.protoBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.proto_);
            }

            public ResourceProto.Builder addProtoBuilder() {
                return (ResourceProto.Builder) this.getProtosFieldBuilder().addBuilder(ResourceProto.getDefaultInstance());
            }

            public ResourceProto.Builder addProtoBuilder(int index) {
                return (ResourceProto.Builder) this.getProtosFieldBuilder().addBuilder(index, ResourceProto.getDefaultInstance());
            }

            public List<ResourceProto.Builder> getProtoBuilderList() {
                return this.getProtosFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<ResourceProto, ResourceProto.Builder, ResourceProtoOrBuilder> getProtosFieldBuilder() {
                if (this.protoBuilder_ == null) {
                    this.protoBuilder_ = new RepeatedFieldBuilderV3<>(this.proto_, (this.bitField0_ & 1) == 1, this.getParentForChildren(), this.isClean());
                    this.proto_ = null;
                }

                return this.protoBuilder_;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }
}
