/*
 * Keeps one DBManager for the application Context. newInstance builds a new one when
 * WrapperApplication.getInstance() returns a different object than the cached one, and closes the
 * old database first. Callers reach the entity DAOs through getDaoSession.
 */
package com.melvotix.melvotix.widget;

import android.content.Context;

import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.module.greendaos.gen.DaoMaster;
import com.melvotix.melvotix.module.greendaos.gen.DaoSession;

/**
 * The app's GreenDAO database "melvotix.db": one DaoSession over all entities of
 * module.greendaos.entity, opened on first use for the running application.
 */
public class DBManager {
    private static final String DB_NAME = "melvotix.db";
    private static DBManager instance;

    private final Context context;
    private final DaoSession daoSession;

    private DBManager(Context context) {
        this.context = context;
        // getWritableDb opens or creates the file on the calling thread; on a schema version
        // upgrade DevOpenHelper drops and recreates all tables.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * synchronized so two threads can't each build a manager and open the database twice.
     */
    public static synchronized DBManager newInstance() {
        Context context = WrapperApplication.getInstance();
        if (instance == null || instance.context != context) {
            if (instance != null) {
                instance.daoSession.getDatabase().close();
            }
            instance = new DBManager(context);
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
