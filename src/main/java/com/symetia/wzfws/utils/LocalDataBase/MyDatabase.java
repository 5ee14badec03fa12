/*
 * Reads a hierarchical area table, AREA_CODE_ALL, in which a row's pid links it to its parent row
 * and pid 0 marks the top level. Callers walk down the hierarchy by passing an id from one level
 * as the parent id of the next query. Each method opens a readable database, runs one query
 * through a new SQLiteQueryBuilder and closes the database before returning. The cursor methods
 * hand back a cursor already moved to its first row, while the two lookup methods read one column
 * and close their cursor themselves.
 */
package com.symetia.wzfws.utils.LocalDataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

public class MyDatabase extends SQLiteAssetHelper {
	private static final String DATABASE_NAME = "areas";
	private static final int DATABASE_VERSION = 1;


    public MyDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

	//获取省级
    public Cursor getProvinces() {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String sqlTables = "AREA_CODE_ALL";
        // Rows with pid 0 have no parent, so they form the top level.
        String sqlSelection = " pid=0 ";

        String[] sArgs = {};
        qb.setTables(sqlTables);
        Cursor c = qb.query(db, null, sqlSelection, sArgs, null, null, null);
        // moveToFirst puts the cursor on the first row so callers can read it at once; on an empty
        // result it returns false and the cursor stays before the first row.
        c.moveToFirst();
		db.close();
        return c;
    }

	//获取市级
    public Cursor getCities(int provinceId) {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String sqlTables = "AREA_CODE_ALL";
        // The int id is appended straight into the WHERE text, e.g. provinceId 11 gives " pid
        // =11", so no selection arguments are needed.
        String sqlSelection = " pid ="+provinceId;

        String[] sArgs = {};
        qb.setTables(sqlTables);
        Cursor c = qb.query(db, null, sqlSelection, sArgs, null, null, null);
        c.moveToFirst();
		db.close();
        return c;
    }


	//获取县级
	public Cursor getCounties(int cityId) {
		SQLiteDatabase db = getReadableDatabase();

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		String sqlTables = "AREA_CODE_ALL";

		String sqlSelection = " pid="+cityId;
		String[] sArgs = {};

		qb.setTables(sqlTables);
		Cursor c = qb.query(db, null, sqlSelection, sArgs, null, null, null);

		c.moveToFirst();
		db.close();
		return c;
	}

	//获取所有市
	public Cursor getAllCity() {
		SQLiteDatabase db = getReadableDatabase();

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		String sqlTables = "AREA_CODE_ALL";

		// A null selection and null arguments apply no WHERE clause, so every row of the table
		// comes back, not only cities.
		String sqlSelection = null;
		String[] sArgs = null;

		qb.setTables(sqlTables);
		Cursor c = qb.query(db, null, sqlSelection, sArgs, null, null, null);

		c.moveToFirst();
		db.close();
		return c;
	}

	//城市名称获取id
	public String getCityIdByName(String city) {
		String city_id = "0";
		SQLiteDatabase db = getReadableDatabase();
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		String sqlTables = "AREA_CODE_ALL";
		String sqlSelection = " name like ?" ;
		// Wrapping the name in % wildcards matches any row whose name contains it, e.g. input X
		// becomes %X%; only the first matching row is read.
		String[] sArgs = { "%" + city + "%" };
		qb.setTables(sqlTables);
		Cursor c = qb.query(db, null, sqlSelection, sArgs, null, null, null);
		if (c.moveToFirst()) {
			// Column 0 of the first match is returned as text; "0" stays the result when nothing
			// matches.
			city_id = c.getString(0);
		}
		db.close();
		c.close();
		return city_id;
	}

	//通过city_id获取province_id
	public String getProvinceIdByCityId(String city_id)
	{
		String provinceId = "0";
		SQLiteDatabase db = getReadableDatabase();
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		String sqlTables = "AREA_CODE_ALL";
		String sqlSelection = " id = ?" ;
		String[] sArgs = { city_id };
		qb.setTables(sqlTables);
		Cursor c = qb.query(db, null, sqlSelection, sArgs, null, null, null);
		if (c.moveToFirst()) {
			// Column 1 of the row whose id equals city_id is returned; "0" stays the result when
			// no row has that id.
			provinceId = c.getString(1);
		}
		db.close();
		c.close();
		return provinceId;
	}

}
