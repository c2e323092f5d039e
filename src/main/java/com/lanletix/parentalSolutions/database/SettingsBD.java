package com.lanletix.parentalSolutions.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.lanletix.parentalSolutions.database.cmn.Settings;

/**
 * 
 * This class is used to convert database cursors into entities, and to insert, remove 
 * and update entities from the database.  This provides methods to manipulate data
 * associated with a Settings object.
 *
 */
public class SettingsBD
{
	/**
	 * Each SettingsBD opens its own DBAdaptor in the constructor. Unlike the other table classes,
	 * it can be reopened with open() after close().
	 */
	private DBAdaptor dbAdaptor;
		
	private static final String DATABASE_TABLE_SETTINGS = "settings";
	public static final String KEY_ID = "_id";
	public static final String KEY_NEW_MEDIA = "new_media";
	public static final String KEY_APP_FAILURE = "app_failure";
	public static final String KEY_FAILURE_ALERT_TIME = "failure_alert_time";
	
	private Context context = null;

	public SettingsBD(Context _context)
	{
		this.context = _context;
		dbAdaptor = new DBAdaptor(context);
		dbAdaptor.open();
	}
	
	public void open()
	{
		// Reuses the same helper, so the same database file is opened again.
		dbAdaptor.open();
	}
	
	public void close()
	{
		dbAdaptor.close();
	}
	
	/**
	 * Insert a new row into the database using the data in the parameter
	 * _entity
	 * 
	 * @param _entity - the object that holds the data that will 
	 * be inserted into the database.
	 * @return the row ID of the newly inserted row, or -1 if an 
	 * error occurred
	 */
	public long insertEntry(Settings _entity)
	{			
		ContentValues cv = new ContentValues();
		cv.put(KEY_NEW_MEDIA, _entity.getNewMeda());
		cv.put(KEY_APP_FAILURE, _entity.getAppFailure());
		// All three settings columns are nullable, so none of these values can make the insert
		// fail on a constraint.
		cv.put(KEY_FAILURE_ALERT_TIME, _entity.getFailureAlertTime());
		
		long insertId = dbAdaptor.db.insert(
				DATABASE_TABLE_SETTINGS, 
				null, 
				cv);
		
		return insertId;
	}
	
	public boolean removeEntry( long _rowIndex )
	{
		// Returns true only if a row with this _id was deleted.
		return dbAdaptor.db.delete(DATABASE_TABLE_SETTINGS, KEY_ID + "=" + _rowIndex, null) > 0;
	}
	
	public boolean removeAll()
	{
		// A null where clause deletes every row. Returns false when the table was already empty.
		return dbAdaptor.db.delete(DATABASE_TABLE_SETTINGS, null, null) > 0;
	}
	
	public int updateEntry(long _rowIndex, Settings _entity)
	{
		String where = KEY_ID + "=" + _rowIndex;
		
		ContentValues cv = new ContentValues();
		cv.put(KEY_NEW_MEDIA, _entity.getNewMeda());
		cv.put(KEY_APP_FAILURE, _entity.getAppFailure());
		cv.put(KEY_FAILURE_ALERT_TIME, _entity.getFailureAlertTime());
		
		return dbAdaptor.db.update(DATABASE_TABLE_SETTINGS, cv, where, null);
	}
	
	/**
	 * Returns a cursor over all of the database entries.
	 * 
	 * @return a cursor object containing all of the settings stored in
	 * the database
	 */
	public Cursor getAllEntries()
	{
		return dbAdaptor.db.query(DATABASE_TABLE_SETTINGS, 
				new String[] { KEY_ID, KEY_NEW_MEDIA, KEY_APP_FAILURE, KEY_FAILURE_ALERT_TIME}, 
				null, null, null, null, null );
	}	
	
	public Cursor getCursorEntity( long _rowIndex ) throws SQLException
	{
		Cursor result = dbAdaptor.db.query(true, DATABASE_TABLE_SETTINGS, new String[] {
                                                                KEY_ID, 
                                                                KEY_NEW_MEDIA,
                                                                KEY_APP_FAILURE,
                                                                KEY_FAILURE_ALERT_TIME }, 
				KEY_ID + " = " + _rowIndex, null, null, null, null, null);
		
		// On success the cursor is left on its first row, and the caller must close it.
		if( (result.getCount() == 0) || !result.moveToFirst() )
		{
			result.close();
			throw new SQLException( "No setting items found for row: " + _rowIndex);
		}
		
		return result;
	}
	
	public Settings getEntity( long _rowIndex ) throws SQLException
	{
		Cursor cursor = dbAdaptor.db.query(true, DATABASE_TABLE_SETTINGS, new String[] {
				                                                KEY_ID,
                                                                KEY_NEW_MEDIA,
                                                                KEY_APP_FAILURE,
                                                                KEY_FAILURE_ALERT_TIME}, 
				KEY_ID + "=" + _rowIndex, null, null, null, null, null );
		
		if( (cursor.getCount() == 0) || !cursor.moveToFirst() )
		{
			cursor.close();
			throw new SQLException( "No setting item found for row: " + _rowIndex);
		}
		
		Settings result = new Settings();
		// Values are read by fixed position from the projection above.
		result.setNewMeda(cursor.getInt(NEW_MEDIA_COLUMN));
		
		result.setAppFailure(cursor.getInt(APP_FAILURE_COLUMN));
		result.setFailureAlertTime(cursor.getInt(FAILURE_ALERT_TIME_COLUMN));
		
		cursor.close();	
		
		return result;
	}
	
	/**
	 * Indexes into the getEntity projection: 0 is _id, then new_media, app_failure and
	 * failure_alert_time. Keep them in step if that list changes.
	 */
	public static final int NEW_MEDIA_COLUMN = 1;
	public static final int APP_FAILURE_COLUMN = 2;
	public static final int FAILURE_ALERT_TIME_COLUMN = 3;

}
