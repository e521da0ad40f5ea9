/*
 * Lazily creates a single SQLiteOpenHelper for the frequent-contacts database under the class lock
 * and hands out a writable database on every call. The table keeps name, photo_id, count and phone
 * columns.
 */
package com.belsario.scancode.addcontact.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OftenDbHelper extends SQLiteOpenHelper {
	private static OftenDbHelper instance;
	private String createTableSql="create table if not exists zf_oftens_table " +
			"(name text," +
			"photo_id integer," +
			"count integer," +
			"phone text)";

	public OftenDbHelper(Context context,String dbName,SQLiteDatabase.CursorFactory factory,int version){
		super(context, dbName, factory, version);
	}
	
	public static synchronized SQLiteDatabase getDatabase(Context context){
		if(instance==null){
			instance=new OftenDbHelper(context, DbConfig.oftenDbName,null, DbConfig.oftenDbVersion);
		}
		return instance.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops and recreates the table, so all stored counts are lost.
		if(newVersion>oldVersion){
			db.execSQL("DROP TABLE IF EXISTS zf_oftens_table");
			onCreate(db);
		}
	}

}
