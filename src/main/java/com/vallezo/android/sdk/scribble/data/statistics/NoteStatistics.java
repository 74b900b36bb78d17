/*
 * Value object holding a shape count, a title and an integer type, with chained setters and value
 * equality over all three fields. isDocument is derived from type and is excluded from fastjson
 * serialization in both directions, so it is not written as a separate JSON field and is not read
 * from one.
 */
package com.vallezo.android.sdk.scribble.data.statistics;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

public class NoteStatistics {

    public long shapeCount;
    public String title;
    public int type;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact classes rather than using instanceof, so an instance of a subclass is
        // never equal to a plain NoteStatistics.
        if (o == null || NoteStatistics.class != o.getClass()) {
            return false;
        }
        NoteStatistics that = (NoteStatistics) o;
        return shapeCount == that.shapeCount && type == that.type && Objects.equals(title, that.title);
    }

    public long getShapeCount() {
        return shapeCount;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects give equal hash
        // codes.
        return Objects.hash(shapeCount, type, title);
    }

    @JSONField(serialize = false, deserialize = false)
    public boolean isDocument() {
        return type == 1;
    }

    public NoteStatistics setShapeCount(long shapeCount) {
        this.shapeCount = shapeCount;
        return this;
    }

    public NoteStatistics setTitle(String title) {
        this.title = title;
        return this;
    }

    public NoteStatistics setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        return "NoteStatistics{" +
                "shapeCount=" + shapeCount +
                ", type=" + type +
                ", title='" + title + '\'' +
                '}';
    }
}
