/*
 * One SQLiteOpenHelper kept as a process-wide singleton. setContext must run before the first
 * getInstance, because the helper is built from appContext. Brand lookups are static and reach the
 * database through open(). Day records, store items and single smokes are instance methods that
 * call getWritableDatabase on the same helper, so every path shares one connection. The three
 * tables with a sync column follow the upload protocol: rows are written with sync 0 and later
 * marked 1 through setSync.
 */
package com.selrorel.cigaretteholder.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selrorel.cigaretteholder.common.model.SmokeRecord;
import com.selrorel.cigaretteholder.community.model.CigaretteInfo;
import com.data.model.entity.CigaretteRecord;
import com.store.data.model.BrandItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local database: day records (ich_history_smoke_data), the user's cigarette store
 * (ich_user_ciga_store), cigarette brands by barcode (ich_ciga_brand) and single smokes
 * (ich_one_smoke_data). A sync column of 1 means the server has the row; 0 means it waits for upload.
 */
public final class CigaretteDao extends SQLiteOpenHelper {

	/**
	 * Public so callers can name a table for setSync. Only history, store and smoke have a sync
	 * column.
	 */
	public static final String TABLE_HISTORY = "ich_history_smoke_data";
	public static final String TABLE_STORE = "ich_user_ciga_store";
	public static final String TABLE_BRAND = "ich_ciga_brand";
	public static final String TABLE_SMOKE = "ich_one_smoke_data";

	private static final String DB_NAME = "cigaretteholder.db";
	/**
	 * SQLiteOpenHelper calls onCreate only for a new file and onUpgrade when this number rises.
	 * onUpgrade does nothing, so an existing file keeps its tables and columns as first created.
	 */
	private static final int DB_VERSION = 1;

	/**
	 * Column order for the history table built in onCreate. readDay and insertRecord name the same
	 * columns separately, so a new column must be added in all three places.
	 */
	private static final String[] DAY_COLUMNS = { "timeYear", "timeMonth", "timeDay", "smokeCo", "filterCo",
			"smokeNicotine", "filterNicotine", "smokeTar", "filterTar", "smokeTimes", "smokeAmount", "settingAmount",
			"filterRate", "cost", "breathingCapacity", "score" };

	/**
	 * Both are read and written only inside the synchronized setContext and getInstance.
	 */
	private static Context appContext;
	private static CigaretteDao instance;

	private CigaretteDao(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Gives the DAO the application context; AppUtils.init calls it when the app starts. A new
	 * application (a new process, or each test's) drops the database opened for the old one.
	 */
	public static synchronized void setContext(Context context) {
		// Comparing application contexts, not the caller's context, means an Activity passed in
		// does not count as a new application, and the helper never holds an Activity.
		Context app = context.getApplicationContext();
		// Closing and clearing the instance makes the next getInstance build a helper on the new
		// context instead of reusing the database opened for the old one.
		if (instance != null && app != appContext) {
			instance.close();
			instance = null;
		}
		appContext = app;
	}

	public static synchronized CigaretteDao getInstance() {
		if (instance == null) {
			// Synchronized, so two threads cannot each build a helper. Building one does not open
			// the file; that waits for the first getWritableDatabase.
			instance = new CigaretteDao(appContext);
		}
		return instance;
	}

	public static void init() {
		getInstance();
	}

	/**
	 * SQLiteOpenHelper hands back the database it already opened, so repeated calls do not reopen
	 * the file.
	 */
	public static SQLiteDatabase open() {
		return getInstance().getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Builds CREATE TABLE ich_history_smoke_data (id INTEGER PRIMARY KEY AUTOINCREMENT,
		// timeYear INTEGER, … , score INTEGER, sync INTEGER NOT NULL DEFAULT 0) from DAY_COLUMNS.
		StringBuilder day = new StringBuilder("CREATE TABLE " + TABLE_HISTORY + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (String column : DAY_COLUMNS) {
			day.append(", ").append(column).append(" INTEGER");
		}
		db.execSQL(day.append(", sync INTEGER NOT NULL DEFAULT 0)").toString());
		// barcode is UNIQUE, so each brand appears once in the store. saveStoreItem relies on this
		// for its update-or-insert.
		db.execSQL("CREATE TABLE " + TABLE_STORE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, barcode TEXT UNIQUE,"
				+ " status INTEGER, updateTime INTEGER, sync INTEGER NOT NULL DEFAULT 0)");
		// The brand table has no sync column. A second insert of a stored barcode breaks the
		// UNIQUE rule, and SQLiteDatabase.insert then returns -1 instead of throwing, so a stored
		// brand changes only through update.
		db.execSQL("CREATE TABLE " + TABLE_BRAND + " (id INTEGER PRIMARY KEY AUTOINCREMENT, barcode TEXT UNIQUE,"
				+ " name TEXT, amount INTEGER, boxType INTEGER, co INTEGER, holderLength TEXT, imgUrl TEXT,"
				+ " nicotine INTEGER, price INTEGER, qrcode TEXT, smokeLength TEXT, tar INTEGER, type INTEGER,"
				+ " ranking INTEGER, promotion INTEGER, likeNumber INTEGER, likeState INTEGER)");
		db.execSQL("CREATE TABLE " + TABLE_SMOKE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, rawData TEXT,"
				+ " smokeDate INTEGER, smokeTimes INTEGER, smokeTime INTEGER, localPressure INTEGER,"
				+ " smokePressure INTEGER, smokeTemperature INTEGER, smokeAmount INTEGER, settingAmount INTEGER,"
				+ " filterRate INTEGER, cost INTEGER, lat REAL, lng REAL, sync INTEGER NOT NULL DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// ---- brands (by barcode) ----

	public static CigaretteRecord findByBarcode(String barcode) {
		// SQLite bind arguments must not be null, so a null barcode returns null before any query.
		if (barcode == null) {
			return null;
		}
		Cursor c = open().query(TABLE_BRAND, null, "barcode = ?", new String[] { barcode }, null, null, null);
		try {
			// An unknown barcode returns null. The finally block closes the cursor on every path,
			// this early return included.
			if (!c.moveToFirst()) {
				return null;
			}
			CigaretteRecord r = new CigaretteRecord();
			// getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, so the
			// table must keep every column named here.
			r.setId(c.getInt(c.getColumnIndexOrThrow("id")));
			r.setBarcode(c.getString(c.getColumnIndexOrThrow("barcode")));
			r.setName(c.getString(c.getColumnIndexOrThrow("name")));
			r.setAmount(c.getInt(c.getColumnIndexOrThrow("amount")));
			r.setBoxType(c.getInt(c.getColumnIndexOrThrow("boxType")));
			r.setCo(c.getInt(c.getColumnIndexOrThrow("co")));
			r.setHolderLength(c.getString(c.getColumnIndexOrThrow("holderLength")));
			r.setImgUrl(c.getString(c.getColumnIndexOrThrow("imgUrl")));
			r.setNicotine(c.getInt(c.getColumnIndexOrThrow("nicotine")));
			r.setPrice(c.getInt(c.getColumnIndexOrThrow("price")));
			r.setQrcode(c.getString(c.getColumnIndexOrThrow("qrcode")));
			r.setSmokeLength(c.getString(c.getColumnIndexOrThrow("smokeLength")));
			r.setTar(c.getInt(c.getColumnIndexOrThrow("tar")));
			r.setType(c.getInt(c.getColumnIndexOrThrow("type")));
			r.setRanking(c.getInt(c.getColumnIndexOrThrow("ranking")));
			r.setPromotion(c.getInt(c.getColumnIndexOrThrow("promotion")));
			r.setLikeNumber(c.getInt(c.getColumnIndexOrThrow("likeNumber")));
			r.setLikeState(c.getInt(c.getColumnIndexOrThrow("likeState")));
			return r;
		} finally {
			c.close();
		}
	}

	/**
	 * Leaves out id, so insert gets a fresh AUTOINCREMENT id and update keeps the row's id.
	 */
	private static ContentValues brandValues(CigaretteInfo info) {
		ContentValues v = new ContentValues();
		v.put("barcode", info.getBarcode());
		v.put("name", info.getName());
		v.put("amount", info.getAmount());
		v.put("boxType", info.getBoxType());
		v.put("co", info.getCo());
		v.put("holderLength", info.getHolderLength());
		v.put("imgUrl", info.getImgUrl());
		v.put("nicotine", info.getNicotine());
		v.put("price", info.getPrice());
		v.put("qrcode", info.getQrcode());
		v.put("smokeLength", info.getSmokeLength());
		v.put("tar", info.getTar());
		v.put("type", info.getType());
		v.put("ranking", info.getRanking());
		v.put("promotion", info.getPromotion());
		v.put("likeNumber", info.getLikeNumber());
		v.put("likeState", info.getLikeState());
		return v;
	}

	/** Rewrites the stored brand whose id the info carries. */
	public static void update(CigaretteInfo info) {
		// With the default id of -1 no row matches, and the update silently changes nothing; the
		// row count it returns is ignored.
		open().update(TABLE_BRAND, brandValues(info), "id = ?", new String[] { String.valueOf(info.getId()) });
	}

	public static void insert(CigaretteInfo info) {
		// The new row id is not written back into info, unlike insertRecord and insertSmoke.
		open().insert(TABLE_BRAND, null, brandValues(info));
	}

	// ---- day records ----

	private static com.selrorel.cigaretteholder.common.model.CigaretteRecord readDay(Cursor c) {
		com.selrorel.cigaretteholder.common.model.CigaretteRecord r = new com.selrorel.cigaretteholder.common.model.CigaretteRecord();
		r.setId(c.getInt(c.getColumnIndexOrThrow("id")));
		r.setTimeYear(c.getInt(c.getColumnIndexOrThrow("timeYear")));
		r.setTimeMonth(c.getInt(c.getColumnIndexOrThrow("timeMonth")));
		r.setTimeDay(c.getInt(c.getColumnIndexOrThrow("timeDay")));
		r.setSmokeCo(c.getInt(c.getColumnIndexOrThrow("smokeCo")));
		r.setFilterCo(c.getInt(c.getColumnIndexOrThrow("filterCo")));
		r.setSmokeNicotine(c.getInt(c.getColumnIndexOrThrow("smokeNicotine")));
		r.setFilterNicotine(c.getInt(c.getColumnIndexOrThrow("filterNicotine")));
		r.setSmokeTar(c.getInt(c.getColumnIndexOrThrow("smokeTar")));
		r.setFilterTar(c.getInt(c.getColumnIndexOrThrow("filterTar")));
		r.setSmokeTimes(c.getInt(c.getColumnIndexOrThrow("smokeTimes")));
		r.setSmokeAmount(c.getInt(c.getColumnIndexOrThrow("smokeAmount")));
		r.setSettingAmount(c.getInt(c.getColumnIndexOrThrow("settingAmount")));
		r.setFilterRate(c.getInt(c.getColumnIndexOrThrow("filterRate")));
		r.setCost(c.getInt(c.getColumnIndexOrThrow("cost")));
		r.setBreathingCapacity(c.getInt(c.getColumnIndexOrThrow("breathingCapacity")));
		r.setScore(c.getInt(c.getColumnIndexOrThrow("score")));
		return r;
	}

	/** The stored record of that day, or null. */
	public com.selrorel.cigaretteholder.common.model.CigaretteRecord findRecord(int year, int month, int day) {
		// Nothing keeps the date unique, and no ORDER BY is given, so with two rows for one day
		// which one comes first is not fixed.
		Cursor c = getWritableDatabase().query(TABLE_HISTORY, null, "timeYear = ? AND timeMonth = ? AND timeDay = ?",
				new String[] { String.valueOf(year), String.valueOf(month), String.valueOf(day) }, null, null, null);
		try {
			return c.moveToFirst() ? readDay(c) : null;
		} finally {
			c.close();
		}
	}

	/** Stores a day record; sync 1 = the server has it (downloaded), 0 = to be uploaded. */
	public void insertRecord(com.selrorel.cigaretteholder.common.model.CigaretteRecord record, int sync) {
		ContentValues v = new ContentValues();
		v.put("timeYear", record.getTimeYear());
		v.put("timeMonth", record.getTimeMonth());
		v.put("timeDay", record.getTimeDay());
		v.put("smokeCo", record.getSmokeCo());
		v.put("filterCo", record.getFilterCo());
		v.put("smokeNicotine", record.getSmokeNicotine());
		v.put("filterNicotine", record.getFilterNicotine());
		v.put("smokeTar", record.getSmokeTar());
		v.put("filterTar", record.getFilterTar());
		v.put("smokeTimes", record.getSmokeTimes());
		v.put("smokeAmount", record.getSmokeAmount());
		v.put("settingAmount", record.getSettingAmount());
		v.put("filterRate", record.getFilterRate());
		v.put("cost", record.getCost());
		v.put("breathingCapacity", record.getBreathingCapacity());
		v.put("score", record.getScore());
		v.put("sync", sync);
		// insert returns the new row id, or -1 on failure, and that value becomes the record's id
		// either way.
		record.setId((int) getWritableDatabase().insert(TABLE_HISTORY, null, v));
	}

	/** All day records (or only those waiting for upload), oldest day first. */
	public List<com.selrorel.cigaretteholder.common.model.CigaretteRecord> listRecords(boolean unsyncedOnly) {
		// Ordered by the three integer columns, so (y, 2, 9) comes before (y, 2, 10), which a text
		// sort of the joined date would not give.
		List<com.selrorel.cigaretteholder.common.model.CigaretteRecord> list = new ArrayList<com.selrorel.cigaretteholder.common.model.CigaretteRecord>();
		// The bind value is the text 0. SQLite converts it to a number when comparing with the
		// INTEGER-affinity sync column, so it matches rows holding 0.
		Cursor c = getWritableDatabase().query(TABLE_HISTORY, null, unsyncedOnly ? "sync = ?" : null,
				unsyncedOnly ? new String[] { "0" } : null, null, null, "timeYear, timeMonth, timeDay");
		try {
			while (c.moveToNext()) {
				list.add(readDay(c));
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** Marks a row of the day-record, store or smoke table as synced (1) or waiting for upload (0). */
	public void setSync(String table, int id, int sync) {
		// table must be one of the three tables with a sync column. Any other table name makes the
		// update throw SQLiteException.
		ContentValues v = new ContentValues();
		v.put("sync", sync);
		getWritableDatabase().update(table, v, "id = ?", new String[] { String.valueOf(id) });
	}

	// ---- cigarette store ----

	/** The store items (or only those waiting for upload), with the brand name where the brand is stored. */
	public List<BrandItem> listStoreItems(boolean unsyncedOnly) {
		List<BrandItem> list = new ArrayList<BrandItem>();
		// The LEFT JOIN keeps store rows whose barcode has no stored brand; their name comes back
		// null. Rows sort by newest updateTime, and equal times put the later-inserted row first.
		Cursor c = getWritableDatabase().rawQuery("SELECT s.id, s.barcode, s.status, s.updateTime, b.name FROM "
				+ TABLE_STORE + " s LEFT JOIN " + TABLE_BRAND + " b ON b.barcode = s.barcode"
				+ (unsyncedOnly ? " WHERE s.sync = ?" : "") + " ORDER BY s.updateTime DESC, s.id DESC",
				unsyncedOnly ? new String[] { "0" } : null);
		try {
			while (c.moveToNext()) {
				BrandItem item = new BrandItem();
				// Columns are read by position, following the SELECT list, so changing that list
				// means changing these indexes too.
				item.setId(c.getInt(0));
				item.setBarcode(c.getString(1));
				item.setStatus(c.getInt(2));
				item.setUpdateTime(c.getInt(3));
				// A store item without a stored brand gets an empty name rather than null.
				item.setName(c.isNull(4) ? "" : c.getString(4));
				list.add(item);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** Adds the brand to the store or changes its status and time. */
	public void saveStoreItem(String barcode, int status, int updateTime, int sync) {
		ContentValues v = new ContentValues();
		v.put("barcode", barcode);
		v.put("status", status);
		v.put("updateTime", updateTime);
		v.put("sync", sync);
		SQLiteDatabase db = getWritableDatabase();
		// update returns the number of rows changed. 0 means the barcode is not in the store yet,
		// so it is inserted; otherwise its status, time and sync are overwritten. Example: saving
		// a stored barcode again with sync 0 marks it for upload again.
		if (db.update(TABLE_STORE, v, "barcode = ?", new String[] { barcode }) == 0) {
			db.insert(TABLE_STORE, null, v);
		}
	}

	// ---- single smokes ----

	public void insertSmoke(SmokeRecord record) {
		ContentValues v = new ContentValues();
		v.put("rawData", record.getRawData());
		v.put("smokeDate", record.getSmokeDate());
		v.put("smokeTimes", record.getSmokeTimes());
		v.put("smokeTime", record.getSmokeTime());
		v.put("localPressure", record.getLocalPressure());
		v.put("smokePressure", record.getSmokePressure());
		v.put("smokeTemperature", record.getSmokeTemperature());
		v.put("smokeAmount", record.getSmokeAmount());
		v.put("settingAmount", record.getSettingAmount());
		v.put("filterRate", record.getFilterRate());
		v.put("cost", record.getCost());
		v.put("lat", record.getLat());
		v.put("lng", record.getLng());
		// A new smoke always starts as waiting for upload.
		v.put("sync", 0);
		// The row id, or -1 if the insert failed, goes into position. listUnsentSmokes fills
		// position the same way, so it is the id setSync takes.
		record.setPosition((int) getWritableDatabase().insert(TABLE_SMOKE, null, v));
	}

	/** The single smokes the server has not yet accepted, oldest first. */
	public List<SmokeRecord> listUnsentSmokes() {
		List<SmokeRecord> list = new ArrayList<SmokeRecord>();
		// Ordered by id, which AUTOINCREMENT only ever raises, so smokes come back in the order
		// they were stored.
		Cursor c = getWritableDatabase().query(TABLE_SMOKE, null, "sync = ?", new String[] { "0" }, null, null, "id");
		try {
			while (c.moveToNext()) {
				SmokeRecord r = new SmokeRecord();
				r.setPosition(c.getInt(c.getColumnIndexOrThrow("id")));
				r.setRawData(c.getString(c.getColumnIndexOrThrow("rawData")));
				r.setSmokeDate(c.getInt(c.getColumnIndexOrThrow("smokeDate")));
				r.setSmokeTimes(c.getInt(c.getColumnIndexOrThrow("smokeTimes")));
				r.setSmokeTime(c.getInt(c.getColumnIndexOrThrow("smokeTime")));
				r.setLocalPressure(c.getInt(c.getColumnIndexOrThrow("localPressure")));
				r.setSmokePressure(c.getInt(c.getColumnIndexOrThrow("smokePressure")));
				r.setSmokeTemperature(c.getInt(c.getColumnIndexOrThrow("smokeTemperature")));
				r.setSmokeAmount(c.getInt(c.getColumnIndexOrThrow("smokeAmount")));
				r.setSettingAmount(c.getInt(c.getColumnIndexOrThrow("settingAmount")));
				r.setFilterRate(c.getInt(c.getColumnIndexOrThrow("filterRate")));
				r.setCost(c.getInt(c.getColumnIndexOrThrow("cost")));
				r.setLat(c.getDouble(c.getColumnIndexOrThrow("lat")));
				r.setLng(c.getDouble(c.getColumnIndexOrThrow("lng")));
				list.add(r);
			}
		} finally {
			c.close();
		}
		return list;
	}
}
