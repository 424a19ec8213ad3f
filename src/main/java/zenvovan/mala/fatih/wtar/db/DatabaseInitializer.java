package zenvovan.mala.fatih.wtar.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import zenvovan.mala.fatih.wtar.Util.FileHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The database is not built by SQL. A prebuilt file in assets is copied over the helper's file on
 * first install or when DB_VERSION changes.
 */
public class DatabaseInitializer extends SQLiteOpenHelper {

	private static String DB_DIR = "/data/data/mala_fatih_dat\u200c2/databases/";
	private static String DB_NAME = "mala_f.db";
	private static String DB_PATH = DB_DIR + DB_NAME;

	private final Context myContext;

	private static String OLD_DB_PATH = DB_DIR + "old_" + DB_NAME;
	private boolean createDatabase = false;
	private boolean upgradeDatabase = false;

	private static final String TAG = DatabaseInitializer.class.getName();

	public DatabaseInitializer(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.myContext = context;
		// The path is replaced with the context's real database path, so copies go where the
		// helper opens the database.
		DB_PATH = this.myContext.getDatabasePath(DB_NAME).getAbsolutePath();
	}

	public void initializeDataBase() {
		// This will call onCreate or onUpgrade when the installed version differs from DB_VERSION
		// leave this call here!
		this.getWritableDatabase();
		// Both flags are set only by onCreate or onUpgrade inside the call above. Any copy
		// replaces the whole file, including stored favorite marks.
		if (createDatabase || upgradeDatabase) {
			try {
				copyDataBase();
			} catch (IOException e) {
				// A failed copy stops startup instead of leaving an empty or partial database in
				// use.
				throw new Error("Error copying database");
			}
		} else if (upgradeDatabase) {
			try {
				// backup user data
				FileHelper.copyFile(DB_PATH, OLD_DB_PATH);
				SQLiteDatabase oldDB;
				copyDataBase(); // overwrites new database
				oldDB = SQLiteDatabase.openDatabase(OLD_DB_PATH, null,
						SQLiteDatabase.OPEN_READWRITE);
				SQLiteDatabase newDB = SQLiteDatabase
						.openDatabase(DB_PATH, null,
								SQLiteDatabase.OPEN_READWRITE);
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring ByteStream.
	 * 
	 * */
	private void copyDataBase() throws IOException {
		// The helper's open connection is closed before the file under it is overwritten.
		this.close();
		InputStream myInput = myContext.getAssets().open(DB_NAME);

		// Path to the just created empty db
		String outFileName = DB_PATH;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		FileHelper.copyFile(myInput, myOutput);

		// Opens the copied file once through the helper and closes it, so later callers get a
		// fresh connection to the new file.
		getWritableDatabase().close();

		Log.d(TAG, "Copying done");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Marks the database to be copied from assets.
		createDatabase = true;
		Log.d(TAG, "Creating new database..");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Marks the database to be replaced from assets.
		upgradeDatabase = true;
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	/*
	 * This is used to identify the version of the database installed on users
	 * phone. It is used when you have changed the database structure/data.
	 */
	private static final int DB_VERSION = 50;
}
