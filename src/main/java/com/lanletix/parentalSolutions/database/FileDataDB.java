package com.lanletix.parentalSolutions.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.lanletix.parentalSolutions.database.cmn.FileData;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to convert database cursors into entities, and to insert, remove 
 * and update entities from the database.  Provides methods to manipulate data associated with 
 * a file.
 *
 */
public class FileDataDB
{
	private DBAdaptor dbAdaptor ;

	private static final String DATABASE_TABLE_FILE_DATA = "file_data";
	public static final String KEY_ID = "_id";
	public static final String KEY_FILE_DATA_ID = "file_data_id";
	public static final String KEY_STATUS = "status";
	public static final String KEY_FILE_PATH = "file_path";
	public static final String KEY_FILE_NAME = "file_name";
	public static final String KEY_DATE_ADDED = "date_added";
	public static final String KEY_TYPE = "type";

	private Context context = null;

	/**
	 * Creates a FileDataDB 
	 * 
	 * @param _context - the Context for this activity
	 */
	public FileDataDB(Context _context)
	{
		this.context = _context;
		dbAdaptor = new DBAdaptor(context);
		// Opened here so every method can use dbAdaptor.db straight away. Call close() when
		// finished.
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
	public long insertEntry(FileData _entity)
	{			
		ContentValues cv = new ContentValues();
		// Only file_data_id may be null in this table. A missing path, name, date, status or type
		// breaks a NOT NULL constraint, and insert then returns -1.
		cv.put( KEY_FILE_DATA_ID, _entity.getFileDataId() );
		cv.put( KEY_STATUS, _entity.getStatus() );
		cv.put( KEY_FILE_PATH, _entity.getFilePath() );
		cv.put( KEY_FILE_NAME, _entity.getFileName() );
		// date_added has TEXT affinity, so a numeric value is stored as its text form, for example
		// 42 becomes '42'. The readers use getLong to turn it back into a number.
		cv.put( KEY_DATE_ADDED, _entity.getDateAdded() );
		cv.put( KEY_TYPE, _entity.getType() );

		
		long insertId = dbAdaptor.db.insert(
				DATABASE_TABLE_FILE_DATA, 
				null, 
				cv);
		
		return insertId;
	}
	
    public boolean removeAll()
    {
        return dbAdaptor.db.delete(DATABASE_TABLE_FILE_DATA, null, null) > 0;
    }
    
	public boolean removeEntry( long _rowIndex )
	{
		// Returns true only if a row with this _id was deleted.
		return dbAdaptor.db.delete(DATABASE_TABLE_FILE_DATA, KEY_ID + "=" + _rowIndex, null) > 0;
	}
	
	public int updateEntry(long _rowIndex, FileData _entity)
	{
		String where = KEY_ID + "=" + _rowIndex;
		
		ContentValues cv = new ContentValues();
		

		cv.put( KEY_FILE_DATA_ID, _entity.getFileDataId() );
		cv.put( KEY_STATUS, _entity.getStatus() );
		cv.put( KEY_FILE_PATH, _entity.getFilePath() );
		cv.put( KEY_FILE_NAME, _entity.getFileName() );
		cv.put( KEY_DATE_ADDED, _entity.getDateAdded() );
		cv.put( KEY_TYPE, _entity.getType() );
		
		// Returns 0 when no row has this _id.
		return dbAdaptor.db.update( DATABASE_TABLE_FILE_DATA, cv, where, null);
	}
	

	/**
	 * Returns a cursor over all of the database entries.
	 * 
	 * @return a cursor object containing all of the file data items stored in
	 * the database
	 */
	public Cursor getAllEntries()
	{
		return dbAdaptor.db.query(DATABASE_TABLE_FILE_DATA, 
				new String[] { KEY_ID, KEY_FILE_DATA_ID, KEY_STATUS, KEY_FILE_PATH, KEY_FILE_NAME, KEY_DATE_ADDED, KEY_TYPE }, 
				null, null, null, null, null );
	}
	

	/**
	 * Returns all database entries as a list of FileData objects
	 * 
	 * @return a list of FileData objects retrieved from the database
	 */
	public List<FileData> getAllEntitiesList()
	{
		// Builds the list in two passes: first the columns are copied into arrays row by row, then
		// one FileData is built per array slot.
		Cursor c = this.getAllEntries();
		
		int rows = 0;
		
		// A null cursor is treated as zero rows, so the arrays are empty.
		if( c == null )
		{
			rows = 0;
		}
		else
		{
			rows = c.getCount();
		}
		
		// Every array is sized to the row count, so index i runs from 0 to rows - 1 in both
		// passes.
		Long ids[]      = new Long[rows];
        Long status[]      = new Long[rows];
		String filePaths[] = new String[rows];
		String names[]   = new String[rows];
		Long   dates[]    = new Long[rows];
		int    types[]    = new int[rows];
		
		// moveToFirst is false on an empty result, so an empty table yields an empty list.
		if( (c != null) && c.moveToFirst() )
		{
			// Columns are looked up by name, so this loop does not depend on the projection order.
			// moveToNext at the end advances one row per pass.
			for( int i = 0; i < c.getCount(); i++ )
			{
				ids[i] = c.getLong( c.getColumnIndexOrThrow( KEY_ID ) );
				status[i] = c.getLong( c.getColumnIndexOrThrow( KEY_STATUS ) );
				filePaths[i] = c.getString( c.getColumnIndexOrThrow(KEY_FILE_PATH));
				names[i] = c.getString( c.getColumnIndexOrThrow( KEY_FILE_NAME));
				dates[i] = c.getLong( c.getColumnIndexOrThrow( KEY_DATE_ADDED ) );
				types[i] = c.getInt( c.getColumnIndexOrThrow( KEY_TYPE ) );
				
				c.moveToNext();
			}
		}
		
		List<FileData> toReturn = new ArrayList<FileData>();
		FileData f = null;
		
		for( int i = 0; i < rows; i++ )
		{
			f = new FileData();
			f.setId( ids[i] );
            f.setFilePath(filePaths[i]);
            f.setFileName(names[i]);
            f.setDateAdded(dates[i]);
            f.setStatus(status[i]);
            f.setType(types[i]);
			
			toReturn.add(f);
		}

		c.close();
		
		return toReturn;
	}
	
	/**
	 * Retrieves a single entity as a cursor by the row index provided by the parameter
	 * _rowIndex
	 * 
	 * @param _rowIndex A long integer which contains the row index of the database
	 * row which will be returned.
	 * @return a cursor containing the database row specified by the parameter _rowIndex
	 * @throws SQLException
	 */
	public Cursor getCursorEntity( long _rowIndex ) throws SQLException
	{
		Cursor result = dbAdaptor.db.query(true, DATABASE_TABLE_FILE_DATA, new String[] {
                                                                KEY_ID, 
                                                                KEY_FILE_DATA_ID,
                                                                KEY_STATUS,
                                                                KEY_FILE_PATH,
                                                                KEY_FILE_NAME,
                                                                KEY_DATE_ADDED,
                                                                KEY_TYPE }, 
				KEY_ID + " = " + _rowIndex, null, null, null, null, null);
		
		// On success the cursor is left on its first row, and the caller must close it.
		if( (result.getCount() == 0) || !result.moveToFirst() )
		{
			result.close();
			throw new SQLException( "No to do items found for row: " + _rowIndex);
		}
		
		return result;
	}
	
	/**
	 * Instantiates a FileData object from a single database row, 
	 * the row is specified by the parameter _rowIndex
	 * 
	 * @param _rowIndex A long integer specifying the row index of the specific
	 * row in the database to be returned.
	 * @return a FileData object which represents the database row found at 
	 * _rowIndex
	 * @throws SQLException
	 */
	public FileData getEntity( long _rowIndex ) throws SQLException
	{
		Cursor cursor = dbAdaptor.db.query(true, DATABASE_TABLE_FILE_DATA, new String[] {
				                                                KEY_ID,
                                                                KEY_FILE_DATA_ID,
                                                                KEY_STATUS,
                                                                KEY_FILE_PATH,
                                                                KEY_FILE_NAME,
                                                                KEY_DATE_ADDED,
                                                                KEY_TYPE }, 
				KEY_ID + "=" + _rowIndex, null, null, null, null, null );
		
		if( (cursor.getCount() == 0) || !cursor.moveToFirst() )
		{
			cursor.close();
			throw new SQLException( "No user item found for row: " + _rowIndex);
		}
		
		// Values are read by fixed position, so they rely on the projection order above.
		FileData result = new FileData();
		result.setFileDataId(cursor.getLong(FILE_DATA_ID_COLUMN));
		result.setStatus(cursor.getLong(STATUS_COLUMN));
		result.setFilePath(cursor.getString(FILE_PATH_COLUMN));
		result.setFileName(cursor.getString(FILE_NAME_COLUMN));
		result.setDateAdded(cursor.getLong(DATE_ADDED_COLUMN));
		result.setType(cursor.getInt(TYPE_COLUMN));

		cursor.close();	
		
		return result;
	}
	
	/**
	 * Indexes into the projection used by getEntity, with 0 being _id. For example, date_added is
	 * the sixth column, so it is index 5. Update these if the column list changes.
	 */
	public static final int FILE_DATA_ID_COLUMN = 1;
	public static final int STATUS_COLUMN = 2;
	public static final int FILE_PATH_COLUMN = 3;
	public static final int FILE_NAME_COLUMN = 4;
	public static final int DATE_ADDED_COLUMN = 5;
	public static final int TYPE_COLUMN = 6;
	
}
