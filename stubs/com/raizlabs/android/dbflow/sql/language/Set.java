// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** The SET part of an UPDATE; where(...) adds its WHERE, and it runs as is too (every row). */
public class Set<TModel> extends BaseModelQueriable<TModel> {
    private final Update<TModel> update;
    private final OperatorGroup operatorGroup = OperatorGroup.nonGroupingClause().setAllOperators(true);

    Set(Update<TModel> update, Class<TModel> table) {
        super(table);
        this.update = update;
    }

    public Set<TModel> conditions(SQLOperator... conditions) {
        // SET assignments are comma separated
        for (SQLOperator condition : conditions) {
            if (operatorGroup.size() > 0) {
                operatorGroup.getConditions().get(operatorGroup.size() - 1).separator(",");
            }
            operatorGroup.getConditions().add(condition);
        }
        return this;
    }

    public Where<TModel> where(SQLOperator... conditions) {
        return new Where<>(this, getTable()).and(conditions);
    }

    public Where<TModel> orderBy(IProperty property, boolean ascending) {
        return new Where<>(this, getTable()).orderBy(property, ascending);
    }

    @Override
    Action getPrimaryAction() {
        return Action.UPDATE;
    }

    @Override
    boolean isCountQuery() {
        return false;
    }

    @Override
    public String getQuery() {
        return update.getQuery() + "SET " + operatorGroup.getQuery().replace(" , ", ", ") + " ";
    }
}
