/*
 * Stores and reads rows of the users table (user id, email, token) through its own DBAdaptor,
 * which the constructor opens for writing, so callers must call close when finished. Inserts and
 * updates copy a User into ContentValues, while deletes and lookups address a row by its _id.
 * getEntity and getCursorEntity throw SQLException when no row matches. getAllEntries returns a
 * cursor positioned before the first row, which the caller must close.
 */
package com.lanletix.parentalSolutions.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.lanletix.parentalSolutions.database.cmn.User;

/**
 * This class is used to convert database cursors into entities, and to insert, remove 
 * and update entities from the database. Allows a device to manipulate user account
 * and login information.
 *
 */
public class UsersDB
{
	private DBAdaptor dbAdaptor;
		
	private static final String DATABASE_TABLE_USERS = "users";
	public static final String KEY_ID = "_id";
	public static final String KEY_USER_ID = "user_id";
	public static final String KEY_EMAIL = "email";
	public static final String KEY_TOKEN = "token";

	private Context context = null;

	public UsersDB(Context _context)
	{
		this.context = _context;
		dbAdaptor = new DBAdaptor(context);
		// Opening here makes dbAdaptor.db non-null for every other method; each UsersDB holds its
		// own connection.
		dbAdaptor.open();
	}
	
	public void close()
	{
		dbAdaptor.close();
	}

	public long insertEntry(User _entity)
	{			
		ContentValues cv = new ContentValues();
		cv.put(KEY_USER_ID, _entity.getUserId());
		cv.put(KEY_EMAIL, _entity.getEmail());
		cv.put(KEY_TOKEN, _entity.getToken());
		
		// Returns the new _id, or -1 on failure, for example when a null email breaks the table's
		// not-null constraint.
		long insertId = dbAdaptor.db.insert(
				DATABASE_TABLE_USERS, 
				null, 
				cv);
		
		return insertId;
	}
	
	public boolean removeEntry( long _rowIndex )
	{
		// The row index is concatenated into the where clause; true only when at least one row was
		// deleted, so an unknown _id yields false.
		return dbAdaptor.db.delete(DATABASE_TABLE_USERS, KEY_ID + "=" + _rowIndex, null) > 0;
	}
	
	public boolean removeAll()
	{
		// A null where clause deletes every row; false means the table was already empty.
		return dbAdaptor.db.delete(DATABASE_TABLE_USERS, null, null) > 0;
	}
	
	public int updateEntry(long _rowIndex, User _entity)
	{
		String where = KEY_ID + "=" + _rowIndex;
		
		ContentValues cv = new ContentValues();
		cv.put(KEY_USER_ID, _entity.getUserId());
		cv.put(KEY_EMAIL, _entity.getEmail());
		cv.put(KEY_TOKEN, _entity.getToken());
		
		// Because _id is the primary key, this returns 1 when the row exists and 0 when it does
		// not.
		return dbAdaptor.db.update(DATABASE_TABLE_USERS, cv, where, null);
	}
	
	/**
	 * Returns a cursor over all of the database entries.
	 * 
	 * @return a cursor object containing all of the users stored in
	 * the database
	 */
	public Cursor getAllEntries()
	{
		return dbAdaptor.db.query(DATABASE_TABLE_USERS, 
				new String[] { KEY_ID, KEY_USER_ID, KEY_EMAIL, KEY_TOKEN }, 
				null, null, null, null, null );
	}

	public Cursor getCursorEntity( long _rowIndex ) throws SQLException
	{
		Cursor result = dbAdaptor.db.query(true, DATABASE_TABLE_USERS, new String[] {
                                                                KEY_ID, 
                                                                KEY_USER_ID,
                                                                KEY_EMAIL,
                                                                KEY_TOKEN }, 
				KEY_ID + " = " + _rowIndex, null, null, null, null, null);
		
		// An unmatched _id gives a count of 0, so the cursor is closed before throwing; on success
		// it is left on the first row and the caller must close it.
		if( (result.getCount() == 0) || !result.moveToFirst() )
		{
			result.close();
			throw new SQLException( "No to do items found for row: " + _rowIndex);
		}
		
		return result;
	}
	
	public User getEntity( long _rowIndex ) throws SQLException
	{
		Cursor cursor = dbAdaptor.db.query(true, DATABASE_TABLE_USERS, new String[] {
				                                                KEY_ID,
                                                                KEY_USER_ID,
                                                                KEY_EMAIL,
                                                                KEY_TOKEN }, 
				KEY_ID + "=" + _rowIndex, null, null, null, null, null );
		
		if( (cursor.getCount() == 0) || !cursor.moveToFirst() )
		{
			cursor.close();
			throw new SQLException( "No user item found for row: " + _rowIndex);
		}
		
		User result = new User();
		// Indices follow the projection order above (_id 0, user_id 1, email 2, token 3), so
		// reordering the projection requires changing these constants; _id itself is not copied
		// into the User.
		result.setUserId(cursor.getLong(USER_ID_COLUMN));
		result.setEmail(cursor.getString(EMAIL_COLUMN));
		result.setToken(cursor.getString(TOKEN_COLUMN));

		cursor.close();	
		
		return result;
	}
	
	public static final int USER_ID_COLUMN = 1;
	public static final int EMAIL_COLUMN = 2;
	public static final int TOKEN_COLUMN = 3;
}
