/*
 * Keeps one query per thread, keyed by thread id and held through weak references, so queries no
 * longer in use can be garbage-collected. getQuery returns the calling thread's query; it creates
 * one with createQuery when the entry is missing or collected, and otherwise resets the query's
 * parameters to the cache's initial values. reuseQuery does the same reset for a query the caller
 * already holds. All map access is synchronised on queryCache.
 */
package app.query;

import android.os.Process;
import android.util.SparseArray;

import com.xiaomi.greendao.AbstractDao;

import java.lang.ref.WeakReference;

import text.codec.strings.decode.messages.StringDecoder;

public abstract class ThreadLocalQueryCache<T, Q extends AbstractQuery<T>> {
    public final AbstractDao<T, ?> dao;
    public final String sql;
    public final String[] parameterValues;
    public final SparseArray<WeakReference<Q>> queryCache;

    public ThreadLocalQueryCache(AbstractDao<T, ?> daoToRead, String sql,
                                 String[] vars) {
        this.dao = daoToRead;
        this.sql = sql;
        this.parameterValues = vars;

        queryCache = new SparseArray<>();
    }

    public abstract Q createQuery();

    public Q getQuery() {
        // Process.myTid gives the kernel thread id; when it is 0, the Java thread id is used
        // instead.
        int tid = Process.myTid();
        if (tid == 0) {
            // No tid available: fall back to the thread id, which must fit into an int.
            long threadId = Thread.currentThread().getId();
            if (threadId < 0 || threadId > Integer.MAX_VALUE) {
                throw new RuntimeException(StringDecoder.decode(new byte[0], 55) + threadId);
            }
            tid = (int) threadId;
        }
        synchronized (queryCache) {
            Q query = null;
            // An entry whose query has been collected yields null, so a new query replaces it.
            WeakReference<Q> queryRef = queryCache.get(tid);
            if (queryRef != null) {
                query = queryRef.get();
            }
            if (query == null) {
                // Pruning runs only on a miss. This removes entries of collected queries without
                // scanning the map on every hit.
                removeClearedReferences();

                query = createQuery();
                queryRef = new WeakReference<>(query);
                queryCache.put(tid, queryRef);
            } else {
                // Resetting to the initial values drops parameters the thread set on its last use;
                // for example, initial {"a", null} overwrites an earlier {"x", "5"}. Only
                // parameterValues.length slots are copied.
                System.arraycopy(parameterValues, 0, query.parameterValues, 0,
                        parameterValues.length);
            }
            return query;
        }
    }

    public void removeClearedReferences() {
        synchronized (queryCache) {
            // Iterating backwards keeps the indexes of entries not yet visited valid while entries
            // are removed.
            for (int i = queryCache.size() - 1; i >= 0; i--) {
                WeakReference<Q> ref = queryCache.valueAt(i);
                if (ref.get() == null) {
                    queryCache.remove(queryCache.keyAt(i));
                }
            }
        }
    }

    public Q reuseQuery(Q query) {
        // A query from another thread goes through getQuery, so the caller receives its own
        // thread's query, not the one it passed in.
        if (Thread.currentThread() == query.ownerThread) {
            // Only reuse if this query was created by the current thread
            System.arraycopy(parameterValues, 0, query.parameterValues, 0, parameterValues.length);
            return query;
        } else {
            return getQuery();
        }
    }
}
