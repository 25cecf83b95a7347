/*
 * Opens the greenDAO database "yzt_platform_db" through DaoMaster and keeps one shared DaoSession;
 * init must run before getDaoSession, which otherwise returns null.
 */
package com.gallarix.platform.database;

import android.content.Context;

import com.gallarix.platform.database.table.DaoMaster;
import com.gallarix.platform.database.table.DaoSession;

import org.greenrobot.greendao.database.Database;

public class DataBase {
    private static DaoSession daoSession;

    public static void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), "yzt_platform_db");
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
