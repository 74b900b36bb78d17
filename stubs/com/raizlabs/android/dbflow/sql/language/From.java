// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** ... FROM table; where / orderBy / groupBy / limit / offset continue it as a Where. */
public class From<TModel> extends BaseModelQueriable<TModel> {
    private final Query queryBase;

    From(Query queryBase, Class<TModel> table) {
        super(table);
        this.queryBase = queryBase;
    }

    private Where<TModel> whereBase() {
        return new Where<>(this, getTable());
    }

    public Where<TModel> where(SQLOperator... conditions) {
        return whereBase().and(conditions);
    }

    public Where<TModel> orderBy(OrderBy orderBy) {
        return whereBase().orderBy(orderBy);
    }

    public Where<TModel> orderBy(IProperty property, boolean ascending) {
        return whereBase().orderBy(property, ascending);
    }

    public Where<TModel> groupBy(IProperty... properties) {
        return whereBase().groupBy(properties);
    }

    public Where<TModel> limit(int count) {
        return whereBase().limit(count);
    }

    public Where<TModel> offset(int offset) {
        return whereBase().offset(offset);
    }

    @Override
    Action getPrimaryAction() {
        return queryBase instanceof Delete ? Action.DELETE : Action.SELECT;
    }

    @Override
    boolean isCountQuery() {
        return queryBase instanceof Select && ((Select) queryBase).isCount();
    }

    @Override
    public String getQuery() {
        return queryBase.getQuery() + "FROM " + FlowManager.getTableName(getTable()) + " ";
    }
}
