/*
 * Plain holder for one stored event row, which RecordQueryTask fills. toString joins every field
 * into one readable line, quoting the name, the content and the extras.
 */
package com.xiaomi.onetrack.config;

import org.json.JSONObject;

import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2;
import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975;

/**
 * 事件记录类，用于存储从数据库查询到的事件信息
 * Event record class for storing event data queried from database
 *
 */
public class EventRecord {
    public String eventName;
    /**
     * Taken from the extras through ConfigManager2.readScore, not read from its own column.
     */
    public long priority;
    public long timestamp;
    public String content;
    /**
     * Stays null when the stored extras text is empty.
     */
    public JSONObject extras;

    @Override
    public String toString() {
        return  u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 23) + eventName + '\'' +
                u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 225) + priority +
                u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 19) + timestamp +
                u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 6) + content + '\'' +
                u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 169) + extras + '\'' +
                '}';
    }
}
