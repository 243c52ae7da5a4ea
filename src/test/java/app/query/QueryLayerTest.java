/*
 * Exercises the query layer on top of a greenDAO AbstractDao. A two-property NOTE DAO feeds
 * WhereBuilder, which checks each condition's property against the DAO and writes aliased SQL and
 * its values. NoteQueries caches one NoteQuery per thread. Each query gets a copy of the initial
 * values, and getQuery hands back the same instance reset to those values. NoteQuery marks slots 1
 * and 2 as limit and offset, set only by setFirstIndex and setSecondIndex. A query used from a
 * thread other than its own throws DaoException, and reuseQuery then returns a separate instance.
 */
package app.query;

import com.xiaomi.greendao.AbstractDao;
import com.xiaomi.greendao.DaoException;
import com.xiaomi.greendao.Property;
import com.xiaomi.greendao.query.WhereCondition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class QueryLayerTest {
    /**
     * Property ordinal 0, type Long, property name "id", primary key, column "_id".
     */
    static final Property ID = new Property(0, Long.class, "id", true, "_id");
    static final Property NAME = new Property(1, String.class, "name", false, "NAME");

    static class NoteDao extends AbstractDao<Object, Long> {
        NoteDao() {
            // Only ID and NAME belong to this DAO; WhereBuilder rejects a property that is not
            // among them.
            super("NOTE", ID, NAME);
        }
    }

    /** Parameter 0 is the name; 1 and 2 are the limit and offset slots. */
    static class NoteQuery extends IndexedQuery<Object> {
        NoteQuery(AbstractDao<Object, ?> dao, String sql, String[] values) {
            // 1 and 2 are the parameter indices of the limit and offset slots.
            super(dao, sql, values, 1, 2);
        }
    }

    static class NoteQueries extends ThreadLocalQueryCache<Object, NoteQuery> {
        NoteQueries(AbstractDao<Object, ?> dao, String sql, String[] values) {
            super(dao, sql, values);
        }

        @Override
        public NoteQuery createQuery() {
            // Cloning gives each query its own array, so binding values on a query cannot change
            // the cache's initial values used for the reset.
            return new NoteQuery(dao, sql, parameterValues.clone());
        }
    }

    @Test
    public void buildsAndBindsAQueryPerThread() throws Exception {
        NoteDao dao = new NoteDao();
        // The alias "T" is put before each column, giving T."NAME".
        WhereBuilder<Object> where = new WhereBuilder<>(dao, "T");
        where.addConditions(new WhereCondition.PropertyCondition(NAME, "=?", "bob"));
        StringBuilder sql = new StringBuilder("SELECT * FROM NOTE T WHERE ");
        List<Object> values = new ArrayList<>();
        where.appendConditions(sql, "T", values);
        sql.append(" LIMIT ? OFFSET ?");
        // Two null placeholders fill the LIMIT and OFFSET slots, so the value array has three
        // entries that line up with indices 1 and 2.
        values.add(null);
        values.add(null);
        assertEquals("SELECT * FROM NOTE T WHERE T.\"NAME\"=? LIMIT ? OFFSET ?", sql.toString());

        NoteQueries queries = new NoteQueries(dao, sql.toString(), AbstractQuery.toStringArray(values.toArray()));
        NoteQuery query = queries.getQuery();
        query.setParameter(0, "alice");
        // The indices are stored as strings: 10 goes into slot 1 as "10" and 20 into slot 2 as
        // "20".
        query.setFirstIndex(10);
        query.setSecondIndex(20);
        assertArrayEquals(new String[]{"alice", "10", "20"}, query.parameterValues);

        // the same thread gets the same query back, reset to the initial values
        assertSame(query, queries.getQuery());
        assertArrayEquals(new String[]{"bob", null, null}, query.parameterValues);

        try {
            // Index 1 is the limit slot, so setParameter refuses it with IllegalArgumentException.
            query.setParameter(1, 5);
            fail("a limit slot takes no parameter");
        } catch (IllegalArgumentException expected) {
        }

        AtomicReference<Object> seen = new AtomicReference<>();
        Thread other = new Thread(() -> {
            try {
                query.setParameter(0, "eve");
                seen.set("bound");
            } catch (DaoException e) {
                // From the other thread, setParameter throws DaoException. reuseQuery then gives a
                // different NoteQuery, and the original keeps "bob".
                seen.set(queries.reuseQuery(query));
            }
        });
        other.start();
        other.join();
        assertTrue(seen.get() instanceof NoteQuery);
        assertNotSame(query, seen.get());
        assertEquals("bob", query.parameterValues[0]);
    }

    @Test
    public void whereRefusesAPropertyOfAnotherDao() {
        WhereBuilder<Object> where = new WhereBuilder<>(new NoteDao(), "T");
        // This property has the same ordinal 0 as ID but is not one of the DAO's properties, so it
        // is rejected by identity rather than by position.
        Property foreign = new Property(0, String.class, "title", false, "TITLE");
        try {
            where.addConditions(new WhereCondition.PropertyCondition(foreign, "=?", "x"));
            fail("foreign property taken");
        } catch (DaoException expected) {
            assertTrue(expected.getMessage().contains("title"));
        }
        // A rejected condition is not added, so the builder stays empty.
        assertTrue(where.isEmpty());

        // combined conditions keep their values in order
        WhereCondition both = where.combineConditions(" OR ",
                new WhereCondition.PropertyCondition(ID, "=?", 1L),
                new WhereCondition.PropertyCondition(NAME, "=?", "bob"));
        List<Object> values = new ArrayList<>();
        // The combined condition lists its values in argument order: 1L from the ID condition,
        // then "bob".
        both.appendValuesTo(values);
        assertEquals(Arrays.asList(1L, "bob"), values);
    }
}
