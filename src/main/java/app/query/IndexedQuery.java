/*
 * A query with up to two reserved parameter slots, firstIndex and secondIndex, where -1 means the
 * slot is absent. Only setFirstIndex and setSecondIndex write those slots, and each stores an int
 * as a decimal string. Every other setter goes through setCheckedParameter, which rejects the
 * reserved positions before handing the write to AbstractQuery.
 */
package app.query;

import com.xiaomi.greendao.AbstractDao;

import java.util.Date;

import text.codec.strings.decode.messages.StringDecoder;
import text.codec.strings.decode.messages.StringDecoder2;

public abstract class IndexedQuery<T> extends AbstractQuery<T> {
    public final int firstIndex;
    public final int secondIndex;

    public IndexedQuery(AbstractDao<T, ?> dao, String sql, String[] initialValues,
                        int firstIndex, int secondIndex) {
        super(dao, sql, initialValues);
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    @Override
    public AbstractQuery setParameter(int index, Object parameter) {
        return setCheckedParameter(index, parameter);
    }

    public IndexedQuery<T> setBoolean(int element, Boolean value) {
        // Booleans are stored as 1 or 0, so true becomes "1"; null clears the slot.
        return setCheckedParameter(element, value == null ? null : value ? 1 : 0);
    }

    public IndexedQuery<T> setDate(int element, Date value) {
        // Dates are stored as epoch milliseconds; for example, the epoch itself becomes "0".
        return setCheckedParameter(element, value == null ? null : value.getTime());
    }

    public void setSecondIndex(int index) {
        checkThread();
        // -1 means this query has no second reserved slot, so writing to it is an error.
        if (secondIndex == -1) {
            throw new IllegalStateException(StringDecoder2.decode(new byte[0], 182));
        }
        parameterValues[secondIndex] = Integer.toString(index);
    }

    public IndexedQuery<T> setCheckedParameter(int index, Object parameter) {
        // Negative indexes pass this check, so -1 never matches an absent slot. They fail later at
        // the array write, and the thread check in super.setParameter runs only after this test.
        if (index >= 0 && (index == firstIndex || index == secondIndex)) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[0], 234) + index);
        }
        return (IndexedQuery<T>) super.setParameter(index, parameter);
    }

    public void setFirstIndex(int index) {
        checkThread();
        if (firstIndex == -1) {
            throw new IllegalStateException(StringDecoder.decode(new byte[0], 252));
        }
        parameterValues[firstIndex] = Integer.toString(index);
    }

}
