// Stands for greenDAO's InternalQueryDaoAccess (repackaged as com.xiaomi.greendao): the query's way to its dao.
package com.xiaomi.greendao;

public final class InternalQueryDaoAccess<T> {
    public final AbstractDao<T, ?> dao;

    public InternalQueryDaoAccess(AbstractDao<T, ?> dao) {
        this.dao = dao;
    }
}
