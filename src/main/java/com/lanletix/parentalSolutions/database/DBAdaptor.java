package com.lanletix.parentalSolutions.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 
 * The main class for this package. It contains all of the SQL and database information as well
 * as methods to interact with the database.
 *
 */
public class DBAdaptor
{
	/**
	 * Public so the table classes in this package can run queries through it directly. It stays
	 * null until open() has been called.
	 */
	public SQLiteDatabase db;
	private Context context = null;
	private DBOpenHelper dbHelper;
	private static final String DATABASE_NAME = "ParentalSolutions.db";
	/**
	 * Raising this number makes DBOpenHelper.onUpgrade run on the next open, which drops every
	 * table and all stored data.
	 */
	private static final int DATABASE_VERSION = 1;
	
	private static final String DATABASE_TABLE_USERS = "users";
	public static final String KEY_ID = "_id";
	public static final String KEY_USER_ID = "user_id";
	public static final String KEY_EMAIL = "email";
	public static final String KEY_TOKEN = "token";
	
	private static final String DATABASE_TABLE_DEVICE = "device";
	public static final String KEY_DEVICE_ID = "device_id";
	public static final String KEY_NAME = "name";
	
	private static final String DATABASE_TABLE_FILE_DATA = "file_data";
	public static final String KEY_FILE_DATA_ID = "file_data_id";
	public static final String KEY_STATUS = "status";
	public static final String KEY_FILE_PATH = "file_path";
	public static final String KEY_FILE_NAME = "file_name";
	public static final String KEY_DATE_ADDED = "date_added";
	public static final String KEY_TYPE = "type";
	
	private static final String DATABASE_TABLE_SETTINGS = "settings";
	public static final String KEY_NEW_MEDIA = "new_media";
	public static final String KEY_APP_FAILURE = "app_failure";
	public static final String KEY_FAILURE_ALERT_TIME = "failure_alert_time";
	
	/**
	 * DEVICE table contains information regarding the device itself:
	 * The device id
	 * The name of the device
	 */
	private static final String DATABASE_CREATE_DEVICE = "create table device (_id integer primary key autoincrement, "
			+ "device_id integer , name text not null );";

	
	/**
	 * USERS table contains information about the users of the application:
	 * the user id, the e-mail address and the token.
	 */
	private static final String DATABASE_CREATE_USERS = "create table users (_id integer primary key autoincrement, "
			+ "user_id integer not null, email text not null, token  text);";
	
	/**
	 * Represent a data type by the file path and file name and date
	 */
	private static final String DATABASE_CREATE_FILE_DATA = "create table file_data (_id integer primary key autoincrement, file_data_id integer, status integer not null, file_path text  not null, file_name text  not null, date_added text  not null,type integer  not null );";
	
	/**
	 * SETTINGS table holds the new media, app failure and failure alert time settings
	 */
	private static final String DATABASE_CREATE_SETTINGS = "create table settings (_id integer primary key autoincrement, "
			+ "new_media integer , app_failure integer,failure_alert_time integer );";

	
	/**
	 * Constructor for DBAdaptor, creates the helper for the Sqllite Database
	 * 
	 * @param _context
	 */
	public DBAdaptor(Context _context)
	{
		context = _context;
		
		// Building the helper does not touch the file. The database is created or upgraded on the
		// first getWritableDatabase call.
		dbHelper = new DBOpenHelper(context,
				DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Opens the database for reading and writing
	 * 
	 * @return this DBAdaptor
	 */
	public DBAdaptor open() throws SQLException
	{
		// This is where onCreate or onUpgrade runs if the file is new or the version changed. It
		// throws SQLException if the database cannot be opened for writing.
		db = dbHelper.getWritableDatabase();
		return this;
	}
	
	/**
	 * Closes the database
	 */
	public void close()
	{
		// open() must have been called first, or db is still null.
		db.close();
	}
	
	/**
	 * Drops and recreates all tables.
	 */
	public void truncateDatabase()
	{
		// Opens the database itself, so it works without an earlier open(). It closes the database
		// before returning, so call open() again before any further queries.
		db = this.open().db;
		
		// IF EXISTS lets the reset run even when a table is already missing.
		db.execSQL("DROP TABLE IF EXISTS device");
		db.execSQL("DROP TABLE IF EXISTS file_data");
		db.execSQL("DROP TABLE IF EXISTS users");
		db.execSQL("DROP TABLE IF EXISTS settings");
		
		// No table references another, so the create order does not matter.
		db.execSQL(DATABASE_CREATE_USERS);
		db.execSQL(DATABASE_CREATE_DEVICE);
		db.execSQL(DATABASE_CREATE_FILE_DATA);
		db.execSQL(DATABASE_CREATE_SETTINGS);

		db.close();
	}
	
	/**
	 * The static class, DBOpenHelper extends SQLiteOpenHelper. Its job is to create and
	 * update the database tables.
	 */
	private static class DBOpenHelper extends SQLiteOpenHelper
	{
		public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		/**
		 * this is called if the database specified in the name is not existing, it will
		 * then create it using the table schemas outlined in the DATABASE_CREATE strings.
		 */
		@Override
		public void onCreate(SQLiteDatabase _db)
		{
			_db.execSQL(DATABASE_CREATE_USERS);
			_db.execSQL(DATABASE_CREATE_DEVICE);
			_db.execSQL(DATABASE_CREATE_FILE_DATA);
			_db.execSQL(DATABASE_CREATE_SETTINGS);

		}

		/**
		 * called if the DATABASE_VERSION constant is incremented, indicating a new version is needed.
		 * the tables are dropped and new ones are recreated. All data will be lost.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase _db, int _oldVersion, int _newVersion)
		{
			// The old and new version numbers are ignored. Every upgrade wipes all four tables and
			// rebuilds them from the create strings.
			_db.execSQL("DROP TABLE IF EXISTS device");
			_db.execSQL("DROP TABLE IF EXISTS file_data");
			_db.execSQL("DROP TABLE IF EXISTS users");
			_db.execSQL("DROP TABLE IF EXISTS settings");
			onCreate(_db);
		}
	}
}
