package com.symetia.wzfws.utils.LocalDataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens a database shipped in assets/databases, through the sqliteassethelper library.
 */
public class SQLiteAssetHelper extends com.readystatesoftware.sqliteasset.SQLiteAssetHelper {

    /**
     * The superclass is named in full because it has the same simple name. name is the file under
     * assets/databases.
     */
    public SQLiteAssetHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version) {
        super(context, name, factory, version);
    }
}
