package com.quadanor.cardmaker.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quadanor.cardmaker.common.AppConstant;

import java.io.File;

/**
 * Creates the card database at AppConstant.DATABASE_PATH + DATABASE_NAME and hands out one shared
 * connection, opened again whenever a caller has closed it.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static SQLiteDatabase database;

	public DatabaseHelper(Context context) {
		super(context, AppConstant.DATABASE_PATH + AppConstant.DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE card (_id INTEGER PRIMARY KEY, bus_title TEXT, sub_bus_title TEXT,"
				+ " first_name TEXT, last_name TEXT, post TEXT, address TEXT, number TEXT, email TEXT,"
				+ " website TEXT, date TEXT, format TEXT, font TEXT, image_path TEXT, card_path TEXT,"
				+ " font_color TEXT, flag TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Makes the database file with its card table when it is not there yet.
	 */
	public void createDataBase() {
		new File(AppConstant.DATABASE_PATH).mkdirs();
		getWritableDatabase();
		close();
	}

	public static SQLiteDatabase openDataBase() {
		if (database == null || !database.isOpen()) {
			database = SQLiteDatabase.openDatabase(AppConstant.DATABASE_PATH + AppConstant.DATABASE_NAME,
					null, SQLiteDatabase.OPEN_READWRITE);
		}
		return database;
	}

	/**
	 * Runs a query and returns its rows, each an array of column name and value (null for SQL NULL).
	 */
	public static DictionaryEntry[][] get(String sql) {
		Cursor cursor = openDataBase().rawQuery(sql, null);
		DictionaryEntry[][] data = new DictionaryEntry[cursor.getCount()][cursor.getColumnCount()];
		for (int row = 0; cursor.moveToNext(); row++) {
			for (int column = 0; column < cursor.getColumnCount(); column++) {
				data[row][column] = new DictionaryEntry();
				data[row][column].key = cursor.getColumnName(column);
				data[row][column].value = cursor.isNull(column) ? null : cursor.getString(column);
			}
		}
		cursor.close();
		return data;
	}

	public static void closedatabase() {
		if (database != null && database.isOpen()) {
			database.close();
		}
	}
}
