/*
 * SQLiteOpenHelper subclass that names the database, fixes its version at 1 and runs a single
 * table-creation statement when the database is first created.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import strings.codec.runtime.text.decode.StringDecoder;
import strings.codec.runtime.text.decode.StringDecoder2;

/**
 * 数据库帮助类，用于创建数据库
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = StringDecoder2.decode(new byte[]{}, 236); // 数据库名称
    /**
     * SQLiteOpenHelper compares this with the version stored in the file to decide whether to call
     * onCreate or onUpgrade.
     */
    private static final int DATABASE_VERSION = 1; // 数据库版本

    private static final String TABLE_NAME = null;
    public static final String COLUMN_A = null;
    public static final String COLUMN_B = null;
    public static final String COLUMN_C = null;
    public static final String COLUMN_D = null;
    public static final String COLUMN_E = null;
    public static final String COLUMN_F = null;
    public static final String COLUMN_G = null;
    public static final String COLUMN_H = null;

    // 创建数据库表的 SQL 语句
    private static final String CREATE_TABLE = StringDecoder.decode(new byte[]{}, 15);

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public DatabaseHelper(Context context) {
        // The null cursor factory makes queries use the platform's default cursor.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the database file does not exist yet, so changes
        // to CREATE_TABLE do not reach an existing install.
        db.execSQL(CREATE_TABLE);
        Log.d(StringDecoder2.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 152));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
