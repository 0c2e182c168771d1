/*
 * Gives the quiz access to a SQLite database shipped as an asset. The constructor records the
 * database directory. The inner helper then copies the bundled file into place when it is missing
 * or the stored update flag is set, and opens it for writing. The query methods read Category,
 * Question and Answer rows and close each Cursor before returning. Callers finish with recycle, as
 * SetCauHoi does.
 */
package com.brarolix.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brarolix.objects.CauHoi;
import com.brarolix.objects.CauTraLoi;
import com.brarolix.objects.ChuDe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

@SuppressWarnings("unused")
public class MySqlite {

	private static final String DATABASE_NAME = "DDTR";
	private static final String DB_ASSET_NAME = "data.db";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Static, so each new MySqlite overwrites it; the helper builds both the existence-check path
	 * and the copy target from it.
	 */
	private static String DB_PATH = "";
	private SQLiteHelper sqlitehelper;
	public SQLiteDatabase mSqlDatabase;

	// ////////////////////////////////////////////////////////////////////////////////////////////////
	// Class methods
	// ////////////////////////////////////////////////////////////////////////////////////////////////
	public MySqlite(Context context) {
		DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
		sqlitehelper = new SQLiteHelper(context);
		mSqlDatabase = sqlitehelper.getWritableDatabase();
	}

	/**
	 * Closes the database and then the helper, so queries on this instance fail afterwards.
	 */
	public synchronized void recycle() {
		if (mSqlDatabase != null) {
			mSqlDatabase.close();
		}
		if (sqlitehelper != null) {
			sqlitehelper.close();
		}
	}

	/**
	 * Returns only categories with status 1, in a new random order on each call. When nothing
	 * matches the list is empty, which callers that draw from it at random have to allow for.
	 */
	public ArrayList<ChuDe> getAllChuDe() {
		ArrayList<ChuDe> arrChuDe = new ArrayList<ChuDe>();
		String query = "SELECT * from Category where status = 1";
		query += " ORDER BY RANDOM()";
		Cursor c = mSqlDatabase.rawQuery(query, null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			for (int i = 0; i < c.getCount(); i++) {
				int id = c.getInt(c.getColumnIndex("Id"));
				String name = c.getString(c.getColumnIndex("Name"));
				ChuDe cat = new ChuDe();
				cat.setId(id);
				cat.setName(name);
				arrChuDe.add(cat);
				c.moveToNext();
			}
		}
		c.close();
		return arrChuDe;
	}

	/**
	 * Picks one random question of the given level within one category, through the
	 * category_question link table. It returns null when nothing matches, which includes every
	 * negative level, and SetCauHoi relies on that null to try the next level.
	 */
	public CauHoi getCauHoi(int idChuDe, int level) {
		CauHoi cauhoi = null;
		int idCauHoi;
		String noiDungCauHoi;
		String query = "SELECT * FROM Category c INNER JOIN category_question cq ON c.Id = cq.Category_Id";
		query += " INNER JOIN Question q ON cq.question_Id = q.Id";
		query += " WHERE c.Id = " + idChuDe;
		query += " AND q.level = " + level;
		query += " ORDER BY RANDOM() LIMIT 1";
		Cursor c = mSqlDatabase.rawQuery(query, null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			cauhoi = new CauHoi();
			idCauHoi = c.getInt(c.getColumnIndex("Question_Id"));
			noiDungCauHoi = c.getString(c.getColumnIndex("Content"));
			cauhoi.setId(idCauHoi);
			cauhoi.setContent(noiDungCauHoi);
		}
		c.close();
		return cauhoi;
	}

	/**
	 * Maps a round index to a question level: 0 gives 1, 1 and 2 give 2, 3 and 4 give 3, 5 and 6
	 * give 4, 7 gives 5, and anything else gives 1. It returns the category id of every linked
	 * question at that level, so an id repeats once per question; round 4, for example, collects
	 * the categories of level-3 questions. The array is empty when there are none.
	 */
	public int[] getChude(int level) {
		int qLevel = 1;
		int[] chude = new int[] {};
		switch (level) {
		case 0:
			qLevel = 1;
			break;
		case 1:
			qLevel = 2;
			break;
		case 2:
			qLevel = 2;
			break;
		case 3:
			qLevel = 3;
			break;
		case 4:
			qLevel = 3;
			break;
		case 5:
			qLevel = 4;
			break;
		case 6:
			qLevel = 4;
			break;
		case 7:
			qLevel = 5;
			break;
		default:
			qLevel = 1;
			break;
		}
		String query = "SELECT * FROM Category c INNER JOIN category_question cq ON c.Id = cq.Category_Id";
		query += " INNER JOIN Question q ON cq.question_Id = q.Id";
		query += " WHERE q.level = " + qLevel;
		Cursor c = mSqlDatabase.rawQuery(query, null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			chude = new int[c.getCount()];
			for (int i = 0; i < c.getCount(); i++) {
				chude[i] = c.getInt(c.getColumnIndex("Category_Id"));
				c.moveToNext();
			}
		}
		c.close();
		return chude;
	}

	/**
	 * Same random pick as the other getCauHoi but across all categories, reading the id from
	 * Question itself; it returns null when the level has no questions.
	 */
	public CauHoi getCauHoi(int level) {
		CauHoi cauhoi = null;
		int idCauHoi;
		String noiDungCauHoi;
		String query = "SELECT * FROM  ";
		query += " Question ";
		query += " WHERE ";
		query += " level = " + level;
		query += " ORDER BY RANDOM() LIMIT 1";
		Cursor c = mSqlDatabase.rawQuery(query, null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			cauhoi = new CauHoi();
			idCauHoi = c.getInt(c.getColumnIndex("Id"));
			noiDungCauHoi = c.getString(c.getColumnIndex("Content"));
			cauhoi.setId(idCauHoi);
			cauhoi.setContent(noiDungCauHoi);
		}
		c.close();
		return cauhoi;
	}

	/**
	 * Returns every answer row for the question, in the order SQLite yields them, with IsAnswer
	 * copied as stored; an unknown id gives an empty list.
	 */
	public ArrayList<CauTraLoi> getCauTraLoi(int questionId) {
		ArrayList<CauTraLoi> arrCauTraLoi = new ArrayList<CauTraLoi>();
		String query = "SELECT * from Answer where Question_Id = " + questionId;
		Cursor c = mSqlDatabase.rawQuery(query, null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			for (int i = 0; i < c.getCount(); i++) {
				int id = c.getInt(c.getColumnIndex("Id"));
				String content = c.getString(c.getColumnIndex("Content"));
				int isAnswer = c.getInt(c.getColumnIndex("IsAnswer"));
				CauTraLoi cautraloi = new CauTraLoi();
				cautraloi.setId(id);
				cautraloi.setContent(content);
				cautraloi.setIsAnswer(isAnswer);
				arrCauTraLoi.add(cautraloi);
				c.moveToNext();
			}
		}
		c.close();
		return arrCauTraLoi;
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////
	// Sqlite Helper class
	// ////////////////////////////////////////////////////////////////////////////////////////////////
	private class SQLiteHelper extends SQLiteOpenHelper {
		private Context myContext;

		public SQLiteHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			myContext = context;
		}

		@Override
		public synchronized SQLiteDatabase getWritableDatabase() {
			// Copying first means SQLiteOpenHelper finds the bundled file at its path. If the copy
			// throws, the error is only printed and the open goes ahead with whatever file is
			// there.
			createDataBase();
			return super.getWritableDatabase();
		}

		/**
		 * Copies the bundled database into place when it is missing or an
		 * update is pending.
		 */
		public void createDataBase() {
			boolean dbExist = checkDataBase();
			if (dbExist) {
			} else {
				try {
					copyDataBase();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Nothing runs here; the tables are expected to come with the copied file.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		/**
		 * Returns false whenever the "update" flag is set, which forces a fresh copy even over an
		 * existing file; otherwise it reports only whether the file exists.
		 */
		private boolean checkDataBase() {
			SQLiteDatabase checkDB = null;
			boolean exist = Utils.getBooleanFromSP(myContext, "update");
			if (exist) {
				checkDB = null;
			} else {
				String myPath = DB_PATH + DATABASE_NAME;
				File dbFile = new File(myPath);
				return dbFile.exists();
			}
			return checkDB != null;
		}

		private void copyDataBase() throws IOException {
			// Open your local db as the input stream
			File fip = new File(
					myContext.getFilesDir()
							+ "/db");
			InputStream myInput = myContext.getAssets().open(DB_ASSET_NAME);
			// A file at files/db replaces the bundled asset as the source only while the update
			// flag is set.
			if (fip.exists() && Utils.getBooleanFromSP(myContext, "update")) {
				myInput.close();
				myInput = new FileInputStream(fip);
			}
			// Path to the just created empty db
			String outFileName = DB_PATH + DATABASE_NAME;
			File f = new File(outFileName);
			// Creates the database directory, which may not exist yet on first run, before the
			// output stream opens the file.
			f.getParentFile().mkdirs();
			f.createNewFile();

			// Open the empty db as the output stream
			OutputStream myOutput = new FileOutputStream(f);

			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			// The flag is cleared only after every byte has been written, so a copy that throws
			// earlier leaves it set and the next open copies again.
			Utils.saveBooleanInSP(myContext, "update", false);
			// Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Replaces the old file with a fresh copy instead of migrating it; errors are printed,
			// not rethrown.
			try {
				myContext.deleteDatabase(DATABASE_NAME);
				createDataBase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
