/*
 * Keeps the logged-in user as a single row in a SQLite table named user, whose fourteen text
 * columns come from COLUMNS. saveUser replaces the row, hasUser reports whether any row exists,
 * and clear empties the table. AccountManager uses these for its logged-in test and for logout.
 */
package com.belsario.storage.user;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 用户库：保存登录成功的用户（一条记录）。
 */
public class UserStore extends SQLiteOpenHelper {

	/**
	 * Order matters: saveUser pairs these names with its arguments by position.
	 */
	private static final String[] COLUMNS = { "user_id", "user_code", "real_name", "user_name",
			"department", "role_name", "school_year", "extra1", "extra2", "extra3", "extra4",
			"extra5", "term", "app_type" };
	private static UserStore instance = null;
	private final Context context;

	private UserStore(Context context) {
		super(context, "belsario_user.db", null, 1);
		this.context = context;
	}

	public static synchronized UserStore getInstance(Context context) {
		// The instance holds the application context, so a call with any context of the same app
		// reuses it; a different application context builds a new helper.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new UserStore(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder("create table user (");
		for (int i = 0; i < COLUMNS.length; i++) {
			// Builds "create table user (user_id text,user_code text,...,app_type text)", with no
			// comma before the first column.
			sql.append(i == 0 ? "" : ",").append(COLUMNS[i]).append(" text");
		}
		db.execSQL(sql.append(")").toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table, losing the saved user.
		db.execSQL("drop table if exists user");
		onCreate(db);
	}

	public void open() {
		getWritableDatabase();
	}

	public void clear() {
		getWritableDatabase().delete("user", null, null);
	}

	/** 保存用户，替换原有的记录 */
	public void saveUser(String userId, String userCode, String realName, String userName,
			String department, String roleName, String schoolYear, String extra1, String extra2,
			String extra3, String extra4, String extra5, String term, String appType) {
		String[] values = { userId, userCode, realName, userName, department, roleName, schoolYear,
				extra1, extra2, extra3, extra4, extra5, term, appType };
		ContentValues row = new ContentValues();
		for (int i = 0; i < COLUMNS.length; i++) {
			row.put(COLUMNS[i], values[i]);
		}
		SQLiteDatabase db = getWritableDatabase();
		// Deleting first means the table holds just the new row after a successful insert.
		db.delete("user", null, null);
		db.insert("user", null, row);
	}

	public boolean hasUser() {
		Cursor cursor = getReadableDatabase().query("user", null, null, null, null, null, null);
		boolean result = cursor.getCount() > 0;
		cursor.close();
		return result;
	}
}
