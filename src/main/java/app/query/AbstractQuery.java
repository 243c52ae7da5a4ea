/*
 * Base for a DAO query. It holds the SQL, a parameter array supplied by the caller, a helper built
 * from the DAO, and the thread that created the query. Parameters are stored as strings, and
 * setParameter checks that it runs on the creating thread before it writes.
 */
package app.query;

import com.xiaomi.greendao.AbstractDao;
import com.xiaomi.greendao.DaoException;
import com.xiaomi.greendao.InternalQueryDaoAccess;

import text.codec.strings.decode.messages.StringDecoder;

public abstract class AbstractQuery<T> {
    public final AbstractDao<T, ?> dao;
    public final String sql;
    public final String[] parameterValues;
    public final InternalQueryDaoAccess<T> queryAccess;
    public final Thread ownerThread;

    public AbstractQuery(AbstractDao<T, ?> dao, String sql, String[] initialValues) {
        this.dao = dao;
        this.queryAccess = new InternalQueryDaoAccess<>(dao);
        this.sql = sql;
        // The array is stored without copying, so this query and the caller share it;
        // ThreadLocalQueryCache writes into it directly.
        this.parameterValues = initialValues;
        this.ownerThread = Thread.currentThread();
    }

    /**
     * Turns each element into its toString() and keeps nulls as null; for example {1, null, "a"}
     * becomes {"1", null, "a"}.
     */
    public static String[] toStringArray(Object[] values) {
        int length = values.length;
        String[] strings = new String[length];
        for (int i = 0; i < length; i++) {
            Object object = values[i];
            strings[i] = object != null ? object.toString() : null;
        }
        return strings;
    }

    // Only the thread that created this query may use it.
    public void checkThread() {
        if (Thread.currentThread() != this.ownerThread) {
            // Any other thread gets a DaoException.
            throw new DaoException(StringDecoder.decode(new byte[0], 171));
        }
    }

    public AbstractQuery<T> setParameter(int index, Object parameter) {
        checkThread();
        if (parameter == null) {
            // The index is not range-checked here; an index outside the array throws
            // ArrayIndexOutOfBoundsException.
            this.parameterValues[index] = null;
        } else {
            this.parameterValues[index] = parameter.toString();
        }
        return this;
    }
}
