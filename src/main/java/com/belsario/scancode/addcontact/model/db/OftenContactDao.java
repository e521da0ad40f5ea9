/*
 * Keeps a call counter per phone number in zf_oftens_table. getInstance stores a writable database
 * in a static field shared by every caller. saveRecord either increments the matching row's count
 * or inserts a row with count 1, then closes that database. Each save therefore needs its own
 * getInstance call first, as SaveContactTask does.
 */
package com.belsario.scancode.addcontact.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belsario.scancode.addcontact.model.ContactRecord;

public class OftenContactDao {

	private static OftenContactDao instance;
	private static SQLiteDatabase database = null;
	private final String tableName = "zf_oftens_table";

	public static OftenContactDao getInstance(Context context) {
		if (instance == null) {
			instance = new OftenContactDao();
		}
		database = OftenDbHelper.getDatabase(context);
		return instance;
	}

	/**
	 * 关闭数据库连接
	 */
	private void close() {
		if (database != null) {
			database.close();
		}
		database = null;
	}

	/**
	 * 保存一条记录,如果已经存在则递增数目
	 */
	public void saveRecord(ContactRecord record) {
		Cursor cursor = database.query(tableName, new String[] { "phone",
				"count" }, "phone=?", new String[] { record.phone }, null,
				null, null);
		if (cursor.moveToNext()) {
			// A stored count of 2 becomes 3; only count is updated, so name and photo_id keep
			// their first values.
			int count = cursor.getInt(cursor.getColumnIndex("count")) + 1;
			ContentValues values = new ContentValues();
			values.put("count", count);
			database.update(tableName, values, "phone=?",
					new String[] { record.phone });
		} else {
			ContentValues values = new ContentValues();
			values.put("phone", record.phone);
			values.put("name", record.name);
			values.put("photo_id", record.photoId);
			values.put("count", 1);
			database.insert(tableName, null, values);
		}
		cursor.close();
		// Closing also nulls the static field, which the next getInstance refills.
		close();
	}

}
