package com.lanletix.parentalSolutions.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.lanletix.parentalSolutions.database.cmn.Device;

/**
 * This class is used to convert database cursors into entities, and to insert, remove 
 * and update entities from the database. 
 *
 */
public class DeviceDB
{
	/**
	 * Each DeviceDB opens its own DBAdaptor in the constructor. Call close() when finished with
	 * it.
	 */
	private DBAdaptor dbAdaptor ;

	private static final String DATABASE_TABLE_DEVICE = "device";
	public static final String KEY_ID = "_id";
	public static final String KEY_DEVICE_ID = "device_id";
	public static final String KEY_NAME = "name";
	
	private Context context = null;

	/**
	 * Constructor for the DeviceDB. Initializes an instance of DBAdaptor, which handles
	 * a number of behind-the-scenes duties with regards to the Android SQLlite implementation.
	 * 
	 * @param _context - is a Context object, */
	public DeviceDB(Context _context)
	{
		this.context = _context;
		dbAdaptor = new DBAdaptor(context);
		// Opened here so every method can use dbAdaptor.db straight away.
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
	public long insertEntry(Device _entity)
	{			
		ContentValues cv = new ContentValues();
		cv.put(KEY_DEVICE_ID, _entity.getDeviceId());
		cv.put(KEY_NAME, _entity.getName());
		
		long insertId = dbAdaptor.db.insert(
				DATABASE_TABLE_DEVICE, 
				null, 
				cv);
		
		return insertId;
	}
	
    public boolean removeEntry( long _rowIndex )
    {
        // The row index is a long, so the built clause always compares _id with a plain number.
        // Returns true only if a row was actually deleted.
        return dbAdaptor.db.delete(DATABASE_TABLE_DEVICE, KEY_ID + "=" + _rowIndex, null) > 0;
    }
    
    public boolean removeAll()
    {
        // A null where clause deletes every row. Returns false when the table was already empty.
        return dbAdaptor.db.delete(DATABASE_TABLE_DEVICE, null, null) > 0;
    }

	
	/**
	 * Updates the fields of the database row at the position specified by 
	 * _rowIndex, with the data provided in the _entity object
	 * 
	 * @param _rowIndex - is a long which represents the position of 
	 * the database row which is to be updated  
	 * @param _entity - a Device which holds the data that will be inserted into the database 
	 * parameters
	 * @return the number of rows updated
	*/
	public int updateEntry(long _rowIndex, Device _entity)
	{
		String where = KEY_ID + "=" + _rowIndex;
		
		ContentValues cv = new ContentValues();
		cv.put(KEY_DEVICE_ID, _entity.getDeviceId());
		cv.put(KEY_NAME, _entity.getName());
		
		// Returns 0 when no row has this _id.
		return dbAdaptor.db.update(DATABASE_TABLE_DEVICE, cv, where, null);
	}
	
	/**
	 * Returns a cursor over all of the database entries.
	 * 
	 * @return a cursor object containing all of the devices stored in
	 * the database
	 */
	public Cursor getAllEntries()
	{
		return dbAdaptor.db.query(DATABASE_TABLE_DEVICE, 
				new String[] { KEY_ID, KEY_DEVICE_ID, KEY_NAME }, 
				null, null, null, null, null );
	}
	
	/**
	 * Returns a cursor over a single database entry, specified by its index 
	 * in the database
	 * @param _rowIndex the index of the row to retrieve and place into a cursor
	 * @return a cursor object containing the requested database row
	 * @throws SQLException
	 */
	public Cursor getCursorEntity( long _rowIndex ) throws SQLException
	{
		// _id is the primary key, so the distinct query returns at most one row.
		Cursor result = dbAdaptor.db.query(true, DATABASE_TABLE_DEVICE, new String[] {
				KEY_ID,
				KEY_DEVICE_ID,
				KEY_NAME },
				KEY_ID + " = " + _rowIndex, null, null, null, null, null);
		
		// On success the cursor is left on its first row, and the caller must close it.
		if( (result.getCount() == 0) || !result.moveToFirst() )
		{
			result.close();
			throw new SQLException( "No device found for row: " + _rowIndex);
		}
		
		return result;
	}
	

	/**
	 * Returns a single Device object, derived from the database row
	 * specified by the parameter _rowIndex
	 * 
	 * @param _rowIndex - specifies the row of the database to be retrieved as 
	 * an entity
	 * @return a single Device object representing the specified database row
	 * @throws SQLException
	 */
	public Device getEntity( long _rowIndex ) throws SQLException
	{
		Cursor cursor = dbAdaptor.db.query(true, DATABASE_TABLE_DEVICE, new String[] {
				KEY_ID,
				KEY_DEVICE_ID,
				KEY_NAME }, 
				KEY_ID + "=" + _rowIndex, 
				null, null, null, null, null );
		
		if( (cursor.getCount() == 0) || !cursor.moveToFirst() )
		{
			cursor.close();
			throw new SQLException( "No device item found for row: " + _rowIndex);
		}
		
		Device result = new Device();
		result.setDeviceId( cursor.getLong(DEVICE_ID_COLUMN) );
		result.setName( cursor.getString( NAME_COLUMN) );
		cursor.close();	
		
		return result;
	}

	/**
	 * Indexes into the projection used by getEntity: 0 is _id, 1 is device_id, 2 is name. Keep
	 * them in step if that column list changes.
	 */
	public static final int DEVICE_ID_COLUMN = 1;
	public static final int NAME_COLUMN = 2;
	
}
