/*
 * Collects WHERE conditions for a DAO and renders them as SQL. addConditions checks each condition
 * against the DAO's properties and keeps it in order. appendConditions later writes them joined by
 * a decoded separator and puts their bound values into a shared list in the same order.
 * combineConditions instead renders two or more conditions at once into a single StringCondition
 * that can be nested inside a larger condition.
 */
package app.query;

import com.xiaomi.greendao.AbstractDao;
import com.xiaomi.greendao.DaoException;
import com.xiaomi.greendao.Property;
import com.xiaomi.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import text.codec.strings.decode.messages.StringDecoder;
import text.codec.strings.decode.messages.StringDecoder2;

public class WhereBuilder<T> {
    public final AbstractDao<T, ?> dao;
    public final List<WhereCondition> conditions;
    public final String alias;

    public WhereBuilder(AbstractDao<T, ?> dao, final String alias) {
        this.dao = dao;
        this.alias = alias;
        this.conditions = new ArrayList<>();
    }

    /**
     * Combines the given conditions into one condition in parentheses, joined by the given word.
     */
    public WhereCondition combineConditions(String combineWord, WhereCondition cond1,
                                            WhereCondition cond2, WhereCondition... condMore) {
        // The SQL and the values are built in step, so the i-th placeholder matches the i-th
        // value. For example, combining A and B with word W gives openBraceString, A, W, B, then
        // ')'.
        StringBuilder combinedSql = new StringBuilder();
        byte[] bytes = new byte[1];
        bytes[0] = 88;
        // Decoded from a one-byte array and written before the first condition.
        String openBraceString = StringDecoder.decode(bytes, 112);
        combinedSql.append(openBraceString);
        List<Object> combinedValues = new ArrayList<>();
        appendCondition(combinedSql, combinedValues, cond1);
        combinedSql.append(combineWord);
        appendCondition(combinedSql, combinedValues, cond2);
        // Each extra condition is preceded by the join word again, so n conditions carry n-1 join
        // words.
        for (WhereCondition cond : condMore) {
            combinedSql.append(combineWord);
            appendCondition(combinedSql, combinedValues, cond);
        }
        combinedSql.append(')');
        return new WhereCondition.StringCondition(combinedSql.toString(), combinedValues.toArray());
    }

    public void checkProperty(Property property) {
        // With no DAO the check is skipped, and any property passes.
        if (dao != null) {
            Property[] properties = dao.getProperties();
            boolean found = false;
            for (Property property1 : properties) {
                // The comparison is by identity: the Property must be the exact instance the DAO
                // lists, not an equal copy.
                if (property == property1) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                StringBuilder exception = new StringBuilder();
                String propertyString1 = StringDecoder2.decode(new byte[0], 127);
                exception.append(propertyString1);
                // The message includes property.c and the DAO's string form.
                exception.append(property.c);
                String propertyString2 = StringDecoder2.decode(new byte[0], 59);
                exception.append(propertyString2);
                exception.append(dao);
                throw new DaoException(exception.toString());
            }
        }
    }

    public void checkCondition(WhereCondition whereCondition) {
        // Only PropertyCondition is checked. Other conditions, such as the StringCondition from
        // combineConditions, pass without a check.
        if (whereCondition instanceof WhereCondition.PropertyCondition) {
            WhereCondition.PropertyCondition propertyCondition =
                    (WhereCondition.PropertyCondition) whereCondition;
            checkProperty(propertyCondition.d);
        }
    }

    public void addConditions(WhereCondition cond, WhereCondition... condMore) {
        // Each condition is checked just before it is added. If a later one in the same call
        // fails, the earlier ones stay in the list.
        checkCondition(cond);
        conditions.add(cond);
        for (WhereCondition whereCondition : condMore) {
            checkCondition(whereCondition);
            conditions.add(whereCondition);
        }
    }

    public void appendConditions(StringBuilder builder, String tableAlias, List<Object> values) {
        ListIterator<WhereCondition> iterator = conditions.listIterator();
        while (iterator.hasNext()) {
            // hasPrevious is false only before the first element, so the separator goes between
            // conditions and never before the first; three conditions get two separators.
            boolean first = !iterator.hasPrevious();
            if (!first) {
                String andString = StringDecoder.decode(new byte[0], 101);
                builder.append(andString);
            }
            WhereCondition condition = iterator.next();
            // Renders with the tableAlias argument, whereas appendCondition uses the builder's own
            // alias.
            condition.appendTo(builder, tableAlias);
            condition.appendValuesTo(values);
        }
    }

    public void appendCondition(StringBuilder builder, List<Object> values,
                                WhereCondition condition) {
        // Checked here because the conditions given to combineConditions never pass through
        // addConditions.
        checkCondition(condition);
        condition.appendTo(builder, alias);
        condition.appendValuesTo(values);
    }

    public boolean isEmpty() {
        return conditions.isEmpty();
    }

}
