/*
 * Reads and writes rows of the SQLite card table through DatabaseHelper, mapping each row to and
 * from a CardDao whose fields are all strings. Each method opens the database with
 * DatabaseHelper.openDataBase, runs one statement or query, and closes it in a finally block.
 * Inserts pick their own _id from the table's current maximum, and updates and deletes address a
 * row by that _id. Errors are printed rather than thrown. The write methods report them as a 0 id
 * or false, and getAllCustomer returns whatever rows it read before the failure.
 */
package com.quadanor.cardmaker.BL;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.quadanor.cardmaker.dao.CardDao;
import com.quadanor.cardmaker.database.DatabaseHelper;
import com.quadanor.cardmaker.database.DictionaryEntry;

import java.util.Vector;

public class CustomerBL {

	/**
	 * Inserts cuDao as a new card row under a computed _id and returns that id, or 0 when the
	 * insert throws and is only logged.
	 */
	public int insertCardHoldetDetail(CardDao cuDao) {
		// Query result as rows of entries, where data[0][0] holds the single max value.
		DictionaryEntry[][] data;
		int AppId = 0;

		// Next id is one past the current maximum, or 1 for an empty table
		data = DatabaseHelper.get("SELECT max(_id) from card");
		if (data != null && data.length > 0) {
			// max(_id) on an empty table gives no value, so that case starts at 1. A max of 7
			// gives id 8. If the query returns no rows at all, AppId stays 0 and the insert runs
			// with _id 0.
			if( data[0][0].value != null && !data[0][0].value.toString().equalsIgnoreCase(""))
			{
				AppId = Integer.parseInt(data[0][0].value.toString())+1;
			}else{
				AppId = 1;
			}

		}

		// Values bind to positions 1 to 17 in the column order listed here. bindString throws on a
		// null argument, so every CardDao field must be non-null or the insert fails and returns
		// 0.
		SQLiteStatement stmtInsert = DatabaseHelper.openDataBase().compileStatement(
				"INSERT INTO card (_id,bus_title,sub_bus_title,first_name,last_name,post,address,number,email,website,date,format,font,image_path,card_path,font_color,flag) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

		try
		{
			stmtInsert.bindString(1, AppId + "");
			stmtInsert.bindString(2, cuDao.bus_title);
			stmtInsert.bindString(3, cuDao.sub_bus_title);
			stmtInsert.bindString(4, cuDao.first_name);
			stmtInsert.bindString(5, cuDao.last_name);
			stmtInsert.bindString(6, cuDao.post);
			stmtInsert.bindString(7, cuDao.address);
			stmtInsert.bindString(8, cuDao.number);
			stmtInsert.bindString(9, cuDao.email);
			stmtInsert.bindString(10, cuDao.website);
			stmtInsert.bindString(11, cuDao.date);
			stmtInsert.bindString(12, cuDao.format);
			stmtInsert.bindString(13, cuDao.font);
			stmtInsert.bindString(14, cuDao.image_path);
			stmtInsert.bindString(15, cuDao.card_path);
			stmtInsert.bindString(16, cuDao.font_color);
			stmtInsert.bindString(17, cuDao.flag);
			stmtInsert.executeInsert();
			Log.e("insert", "into card creation");
		}catch(Exception e)
		{
			e.printStackTrace();
			// Resetting to 0 lets callers tell a failed insert from a real id, which the
			// max-plus-one rule starts at 1.
			AppId = 0;
		}finally{
			// Runs on success and failure alike, so the statement and database are released either
			// way.
			stmtInsert.close();
			DatabaseHelper.closedatabase();
		}

		return AppId;
	}

	/**
	 * Updates the editable columns of the row matching objCustomerDao._id, leaving card_path,
	 * font_color and flag as they are, and returns that id, or 0 when the update fails.
	 */
	public int updateCustomerInfo(CardDao objCustomerDao){

		SQLiteDatabase sqLiteDatabase = null;
		String updateQuery;
		// Parsed before the try, so a non-numeric _id throws out of the method instead of
		// returning 0.
		int _id = Integer.parseInt(objCustomerDao._id);
		updateQuery = "update card set bus_title=?, sub_bus_title =?"+
				", first_name=?, last_name =?, post=?, address =?"+
				", number =?,  email =?,  website =?,  date =?"+
				",  format =?,  font =?,  image_path =?"+
				" where _id = ?";
		// String.valueOf turns a null field into the text "null" instead of failing. The order
		// must match the thirteen set placeholders, with _id last for the where clause.
		Object[] bindArgs = {
				String.valueOf(objCustomerDao.bus_title), String.valueOf(objCustomerDao.sub_bus_title),
				String.valueOf(objCustomerDao.first_name), String.valueOf(objCustomerDao.last_name),
				String.valueOf(objCustomerDao.post), String.valueOf(objCustomerDao.address),
				String.valueOf(objCustomerDao.number), String.valueOf(objCustomerDao.email),
				String.valueOf(objCustomerDao.website), String.valueOf(objCustomerDao.date),
				String.valueOf(objCustomerDao.format), String.valueOf(objCustomerDao.font),
				String.valueOf(objCustomerDao.image_path), objCustomerDao._id
		};

		try {
			sqLiteDatabase = DatabaseHelper.openDataBase();
			sqLiteDatabase.execSQL(updateQuery, bindArgs);

		} catch (Exception e) {
			e.printStackTrace();
			_id = 0;
		}finally{
			if(null != sqLiteDatabase){
				sqLiteDatabase.close();
			}
			DatabaseHelper.closedatabase();
		}
		// On success this is the id passed in, even when no row matched, because execSQL does not
		// report affected rows.
		return _id;
	}

	/**
	 * Writes only card_path for the given row and returns whether the update succeeded.
	 */
	public boolean updateCardScreen(CardDao objCustomerDao, int _id){

		SQLiteDatabase sqLiteDatabase = null;
		String updateQuery;
		updateQuery = "update card set card_path=? where _id = ?";

		try {
			sqLiteDatabase = DatabaseHelper.openDataBase();
			// The id is bound as text, so 5 becomes "5". A null card_path is stored as the text
			// "null".
			sqLiteDatabase.execSQL(updateQuery, new Object[]{String.valueOf(objCustomerDao.card_path), String.valueOf(_id)});

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}finally{
			if(null != sqLiteDatabase){
				sqLiteDatabase.close();
			}
			DatabaseHelper.closedatabase();
		}
		// true means no exception was thrown, not that a row was changed.
		return true;
	}

	/**
	 * Returns every card row as a CardDao in query order. Each column is read by name, so the
	 * table's column order does not matter. An empty table gives an empty Vector.
	 */
	public Vector<CardDao> getAllCustomer() {

		SQLiteDatabase database = DatabaseHelper.openDataBase();
		Cursor cursor = null;
		Vector<CardDao> vecCustomerDao = new Vector<CardDao>();
		try {
			cursor = database.rawQuery("select * from card ", null);
			while (cursor.moveToNext()) {
				CardDao customer = new CardDao();
				customer._id = cursor.getString(cursor.getColumnIndex("_id"))	;
				customer.bus_title = cursor.getString(cursor.getColumnIndex("bus_title"));
				customer.sub_bus_title = cursor.getString(cursor.getColumnIndex("sub_bus_title"));
				customer.first_name = cursor.getString(cursor.getColumnIndex("first_name"));
				customer.last_name = cursor.getString(cursor.getColumnIndex("last_name"));
				customer.post = cursor.getString(cursor.getColumnIndex("post"));
				customer.address = cursor.getString(cursor.getColumnIndex("address"));
				customer.number = cursor.getString(cursor.getColumnIndex("number"));

				customer.email = cursor.getString(cursor.getColumnIndex("email"));
				customer.website = cursor.getString(cursor.getColumnIndex("website"));
				customer.date = cursor.getString(cursor.getColumnIndex("date"));

				customer.format = cursor.getString(cursor.getColumnIndex("format"));
				customer.font = cursor.getString(cursor.getColumnIndex("font"));
				customer.image_path = cursor.getString(cursor.getColumnIndex("image_path"));
				customer.card_path = cursor.getString(cursor.getColumnIndex("card_path"));
				customer.font_color = cursor.getString(cursor.getColumnIndex("font_color"));
				customer.flag = cursor.getString(cursor.getColumnIndex("flag"));
				vecCustomerDao.add(customer);
			}

			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database.isOpen())
				database.close();
		}

		return vecCustomerDao;

	}

	/**
	 * Deletes the card row with this id and returns false when the delete throws.
	 */
	public boolean deleteHomeScreenDetail(String customerID) {
		SQLiteDatabase sqLiteDatabase = null;
		Cursor cursor = null;

		String deleteQuery;

		deleteQuery = "delete from card where _id=?";

		try {
			sqLiteDatabase = DatabaseHelper.openDataBase();
			// Deleting an id that has no row still completes and returns true.
			sqLiteDatabase.execSQL(deleteQuery, new Object[]{customerID});
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}finally{
			if(null != cursor && !cursor.isClosed()){
				cursor.close();
			}
			if(null != sqLiteDatabase){
				sqLiteDatabase.close();
			}
		}
		return true;

	}



}
