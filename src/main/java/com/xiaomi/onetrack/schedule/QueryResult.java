package com.xiaomi.onetrack.schedule;

import com.xiaomi.onetrack.storage.event.EventRecord;

import java.util.ArrayList;

/** The queue rows that are due, and whether the table has no more. */
public class QueryResult {
    public final int count;
    public final ArrayList<EventRecord> records;
    public final boolean finished;

    public QueryResult(int count, ArrayList<EventRecord> records, boolean finished) {
        this.count = count;
        this.records = records;
        this.finished = finished;
    }
}
