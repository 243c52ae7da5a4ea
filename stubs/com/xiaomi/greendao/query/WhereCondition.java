// Stands for greenDAO's WhereCondition (repackaged as com.xiaomi.greendao.query): a SQL piece and its bound values.
package com.xiaomi.greendao.query;

import com.xiaomi.greendao.Property;

import java.util.Collections;
import java.util.List;

public interface WhereCondition {

    void appendTo(StringBuilder builder, String tableAlias);

    void appendValuesTo(List<Object> values);

    /** Plain SQL with its values. */
    class StringCondition implements WhereCondition {
        public final String sql;
        public final Object[] values;

        public StringCondition(String sql, Object... values) {
            this.sql = sql;
            this.values = values;
        }

        @Override
        public void appendTo(StringBuilder builder, String tableAlias) {
            builder.append(sql);
        }

        @Override
        public void appendValuesTo(List<Object> values) {
            Collections.addAll(values, this.values);
        }
    }

    /** A column of the dao compared by an operator such as "=?", with one value. */
    class PropertyCondition implements WhereCondition {
        public final Object b;
        public final Property d;
        public final String op;

        public PropertyCondition(Property property, String op, Object value) {
            this.d = property;
            this.op = op;
            this.b = value;
        }

        @Override
        public void appendTo(StringBuilder builder, String tableAlias) {
            if (tableAlias != null) {
                builder.append(tableAlias).append('.');
            }
            builder.append('"').append(d.e).append('"').append(op);
        }

        @Override
        public void appendValuesTo(List<Object> values) {
            values.add(b);
        }
    }
}
