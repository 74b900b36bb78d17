// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/** An SQL function over properties, itself usable as a property: COUNT(*), MAX(`col`) ... */
public class Method extends Property {
    private final String methodName;

    public Method(String methodName, IProperty... properties) {
        super(null, NameAlias.rawBuilder(methodName + "(" + join(properties) + ")"));
        this.methodName = methodName;
    }

    private static String join(IProperty... properties) {
        if (properties.length == 0) {
            return "*";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < properties.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(properties[i].getQuery());
        }
        return sb.toString();
    }

    public String getMethodName() {
        return methodName;
    }

    public static Method count(IProperty... properties) {
        return new Method("COUNT", properties);
    }

    public static Method max(IProperty... properties) {
        return new Method("MAX", properties);
    }

    public static Method min(IProperty... properties) {
        return new Method("MIN", properties);
    }

    public static Method sum(IProperty... properties) {
        return new Method("SUM", properties);
    }
}
