// Stands for greenDAO's AbstractDao (repackaged as com.xiaomi.greendao): a table name and its properties.
package com.xiaomi.greendao;

public abstract class AbstractDao<T, K> {
    public final String tablename;
    public final Property[] properties;

    public AbstractDao(String tablename, Property... properties) {
        this.tablename = tablename;
        this.properties = properties;
    }

    public Property[] getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + tablename + ")";
    }
}
