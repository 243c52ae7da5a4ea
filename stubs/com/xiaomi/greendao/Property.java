// Stands for greenDAO's Property (repackaged as com.xiaomi.greendao; fields ordinal, type, name, primaryKey, columnName).
package com.xiaomi.greendao;

public class Property {
    public final int a;
    public final Class<?> b;
    public final String c;
    public final boolean d;
    public final String e;

    public Property(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        a = ordinal;
        b = type;
        c = name;
        d = primaryKey;
        e = columnName;
    }
}
