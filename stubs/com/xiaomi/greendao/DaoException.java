// Stands for greenDAO's DaoException (repackaged as com.xiaomi.greendao).
package com.xiaomi.greendao;

import android.database.SQLException;

public class DaoException extends SQLException {
    public DaoException(String message) {
        super(message);
    }
}
