// Replaces DBFlow 4.x (com.raizlabs.android.dbflow), which no registry serves: a small SQLite
// persistence layer over android.database.sqlite. Only the members the app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.List;

/** ... WHERE conditions GROUP BY .. HAVING .. ORDER BY .. LIMIT .. OFFSET .. */
public class Where<TModel> extends BaseModelQueriable<TModel> {
    private final BaseModelQueriable<TModel> whereBase;
    private final OperatorGroup operatorGroup = OperatorGroup.nonGroupingClause();
    private final List<String> groupByList = new ArrayList<>();
    private final List<OrderBy> orderByList = new ArrayList<>();
    private OperatorGroup havingGroup;
    private int limit = -1;
    private int offset = -1;

    Where(BaseModelQueriable<TModel> whereBase, Class<TModel> table) {
        super(table);
        this.whereBase = whereBase;
    }

    public Where<TModel> and(SQLOperator... conditions) {
        operatorGroup.andAll(conditions);
        return this;
    }

    public Where<TModel> and(SQLOperator condition) {
        operatorGroup.and(condition);
        return this;
    }

    public Where<TModel> or(SQLOperator condition) {
        operatorGroup.or(condition);
        return this;
    }

    public Where<TModel> andAll(SQLOperator... conditions) {
        operatorGroup.andAll(conditions);
        return this;
    }

    public Where<TModel> andAll(List<SQLOperator> conditions) {
        operatorGroup.andAll(conditions);
        return this;
    }

    public Where<TModel> groupBy(IProperty... properties) {
        for (IProperty property : properties) {
            groupByList.add(property.getQuery());
        }
        return this;
    }

    public Where<TModel> having(SQLOperator... conditions) {
        if (havingGroup == null) {
            havingGroup = OperatorGroup.nonGroupingClause();
        }
        havingGroup.andAll(conditions);
        return this;
    }

    public Where<TModel> orderBy(OrderBy orderBy) {
        if (orderBy != null) {
            orderByList.add(orderBy);
        }
        return this;
    }

    public Where<TModel> orderBy(IProperty property, boolean ascending) {
        orderByList.add(new OrderBy(property.getNameAlias(), ascending));
        return this;
    }

    public Where<TModel> orderByAll(List<OrderBy> orderBies) {
        for (OrderBy orderBy : orderBies) {
            orderBy(orderBy);
        }
        return this;
    }

    public Where<TModel> limit(int count) {
        limit = count;
        return this;
    }

    public Where<TModel> offset(int offset) {
        this.offset = offset;
        return this;
    }

    /** One row at most. */
    @Override
    public TModel querySingle() {
        if (getPrimaryAction() == Action.SELECT) {
            limit(1);
        }
        return super.querySingle();
    }

    @Override
    Action getPrimaryAction() {
        return whereBase.getPrimaryAction();
    }

    @Override
    boolean isCountQuery() {
        return whereBase.isCountQuery() && groupByList.isEmpty();
    }

    @Override
    public String getQuery() {
        StringBuilder query = new StringBuilder(whereBase.getQuery().trim());
        String where = operatorGroup.getQuery();
        if (!where.isEmpty()) {
            query.append(" WHERE ").append(where);
        }
        if (!groupByList.isEmpty()) {
            query.append(" GROUP BY ").append(String.join(",", groupByList));
        }
        if (havingGroup != null && havingGroup.size() > 0) {
            query.append(" HAVING ").append(havingGroup.getQuery());
        }
        if (!orderByList.isEmpty()) {
            query.append(" ORDER BY ");
            for (int i = 0; i < orderByList.size(); i++) {
                if (i > 0) {
                    query.append(",");
                }
                query.append(orderByList.get(i).getQuery());
            }
        }
        if (limit > -1) {
            query.append(" LIMIT ").append(limit);
        }
        if (offset > -1) {
            // With an offset but no limit this stub writes LIMIT -1 before OFFSET, since SQLite
            // accepts OFFSET only after a LIMIT and reads -1 as no limit; DBFlow appends OFFSET
            // alone.
            if (limit < 0) {
                query.append(" LIMIT -1");
            }
            query.append(" OFFSET ").append(offset);
        }
        return query.toString();
    }
}
