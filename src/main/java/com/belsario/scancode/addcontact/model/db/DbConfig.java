/*
 * Database names and schema versions; raising oftenDbVersion makes OftenDbHelper.onUpgrade run.
 */
package com.belsario.scancode.addcontact.model.db;

public class DbConfig {
	
	public static String oftenDbName = "db_zf_often";
	public static String followDbName = "db_zf_follow";
	
	public static int oftenDbVersion = 1;
	public static int followDbVersion = 1;
}
