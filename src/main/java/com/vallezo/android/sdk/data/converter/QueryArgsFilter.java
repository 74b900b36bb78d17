/*
 * fastjson ValueFilter that, while an object is serialized, swaps the value of any property named
 * sortBy for the CloudMetadata column name matching that SortBy and passes every other value
 * through unchanged. getName yields a DBFlow property's bare column name without identifier
 * quoting.
 */
package com.vallezo.android.sdk.data.converter;

import com.alibaba.fastjson.serializer.ValueFilter;
import com.vallezo.android.sdk.data.SortBy;
import com.vallezo.android.sdk.data.model.v2.CloudMetadata_Table;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public class QueryArgsFilter implements ValueFilter {

    public static String getName(Property property) {
        // shouldAddIdentifierToName(false) drops the quote characters DBFlow would otherwise wrap
        // around the column name.
        return property.getNameAlias().newBuilder().shouldAddIdentifierToName(false).build().name();
    }

    /**
     * Maps a SortBy to its CloudMetadata column, for example CreationTime gives the createdAt
     * column name and Name gives the name column.
     */
    public String getString(SortBy sortBy) {
        final String defaultName = getName(CloudMetadata_Table.name);
        switch (sortBy) {
            case Name:
                return defaultName;
            case CreationTime:
                return getName(CloudMetadata_Table.createdAt);
            case BookTitle:
                return getName(CloudMetadata_Table.title);
            case Author:
                return getName(CloudMetadata_Table.authors);
            case Publisher:
                return getName(CloudMetadata_Table.publisher);
            case Size:
                return getName(CloudMetadata_Table.size);
            case Ordinal:
                return getName(CloudMetadata_Table.ordinal);
        }
        // SortBy constants not listed in the switch fall back to their own enum constant name.
        return sortBy.name();
    }


    @Override
    public Object process(Object object, String name, Object value) {
        // Expects the sortBy property to hold a SortBy; any other type at that name fails the
        // cast.
        if ("sortBy".equals(name)) {
            return getString((SortBy) value);
        }
        return value;
    }
}
