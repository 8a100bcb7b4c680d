/*
 * Keeps process-wide state in static fields and mirrors part of it to SharedPreferences. init must
 * run first, since store, markSettingSync and the DAO depend on the prefs and context it sets;
 * until then the getters return in-memory defaults. Callers change the user, device and today
 * objects in place, and the save methods write them back as Gson JSON. Day records, single smokes
 * and store items live in CigaretteDao with a sync value of 0 while waiting and 1 once sent;
 * getRecords sums the day rows into weeks or months. The methods at the end are other names for
 * the ones above.
 */
package com.selrorel.cigaretteholder.common;

import android.app.Activity;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.github.mikephil.charting.a.b;
import com.google.gson.Gson;
import com.selrorel.cigaretteholder.common.activity.ActivityTracker;
import com.selrorel.cigaretteholder.common.bean.DeviceInfo;
import com.selrorel.cigaretteholder.common.bean.UserInfo;
import com.selrorel.cigaretteholder.common.model.CigaretteRecord;
import com.selrorel.cigaretteholder.common.model.SmokeRecord;
import com.selrorel.cigaretteholder.community.model.CigaretteInfo;
import com.selrorel.cigaretteholder.db.dao.CigaretteDao;
import com.store.data.model.BrandItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app's shared state: the signed-in user, the bound device, today's record, the current
 * cigarette, the tab fragments, the connect state and screen values. The objects are kept as JSON in
 * SharedPreferences ("cigaretteholder_state"); day records, the cigarette store and single smokes are
 * in SQLite (CigaretteDao). init(Context) loads them when the app starts.
 */
public final class AppUtils {

	private static final String PREFS = "cigaretteholder_state";
	private static final String KEY_USER = "user";
	private static final String KEY_DEVICE = "device";
	private static final String KEY_TODAY = "today";
	private static final String KEY_SETTING_SYNC = "setting_sync";

	/**
	 * Where the device connect flow stands: 3 while scanning or connecting, 100 when connected, -1
	 * after a disconnect; -2 not bound, -4 Bluetooth off, -5 device config below its limits.
	 */
	public static int connectState = 0;
	/** True while MainActivity has the window focus. */
	public static boolean isForeground = false;

	/**
	 * The application context, so the static reference does not hold an activity. It is null until
	 * init, and metrics() throws until then.
	 */
	private static Context appContext;
	private static SharedPreferences prefs;
	private static final Gson gson = new Gson();

	/**
	 * Defaults mean the getters never return null before init. init replaces the first three with
	 * the stored values; cigaretteInfo is never loaded from prefs here.
	 */
	private static UserInfo userInfo = new UserInfo();
	private static DeviceInfo deviceInfo = new DeviceInfo();
	private static CigaretteRecord todayRecord = newTodayRecord();
	private static CigaretteInfo cigaretteInfo = new CigaretteInfo();

	private static final List<Fragment> homeFragments = new ArrayList<Fragment>();
	private static final List<Fragment> communityFragments = new ArrayList<Fragment>();
	private static final List<Fragment> settingFragments = new ArrayList<Fragment>();
	/**
	 * Points at one of the three lists rather than at a copy, so clearing that list also empties
	 * the current one.
	 */
	private static List<Fragment> currentFragments = homeFragments;

	private AppUtils() {
	}

	/** Loads the stored state; the Application calls it when the app starts. */
	public static void init(Context context) {
		appContext = context.getApplicationContext();
		prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		CigaretteDao.setContext(appContext);
		// Each object falls back to a new default when its key is missing or its JSON is
		// unreadable, so a corrupt entry loses only that object's data and does not stop start-up.
		userInfo = load(KEY_USER, UserInfo.class, new UserInfo());
		deviceInfo = load(KEY_DEVICE, DeviceInfo.class, new DeviceInfo());
		todayRecord = load(KEY_TODAY, CigaretteRecord.class, newTodayRecord());
		// On the first start there is no device id yet, so this install takes ANDROID_ID as its
		// device id and saves it at once, which also marks the settings for sync.
		if (userInfo.getDevice() == null) {
			userInfo.setDevice(Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID));
			saveUserInfo();
		}
	}

	private static <T> T load(String key, Class<T> type, T def) {
		String json = prefs.getString(key, null);
		if (json == null) {
			return def;
		}
		try {
			T value = gson.fromJson(json, type);
			// Gson can return null, and that is mapped to def as well.
			return value == null ? def : value;
		} catch (RuntimeException e) {
			b.e("AppUtils: stored " + key + " unreadable: " + e);
			return def;
		}
	}

	private static void store(String key, Object value) {
		// Before init, prefs is null and the write is skipped without notice. commit writes
		// synchronously, so the value is on disk when this returns.
		if (prefs != null) {
			prefs.edit().putString(key, gson.toJson(value)).commit();
		}
	}

	private static void markSettingSync() {
		if (prefs != null) {
			prefs.edit().putBoolean(KEY_SETTING_SYNC, true).commit();
		}
	}

	// ---- connect state, activities, tab fragments ----

	/** Resets the connect state (the BLE screen is going away). */
	public static void clearState() {
		// 0 is none of the states listed for connectState.
		connectState = 0;
	}

	/** The activity created last that is still alive (the host of the fragment being set up). */
	public static Activity getInstance() {
		return ActivityTracker.getLastCreated();
	}

	public static void clearFragments() {
		homeFragments.clear();
		communityFragments.clear();
		settingFragments.clear();
		// Also makes home the current tab again, as it is before any tab has been chosen.
		currentFragments = homeFragments;
	}

	public static List<Fragment> getHomeFragments() {
		return homeFragments;
	}

	public static List<Fragment> getCommunityFragments() {
		return communityFragments;
	}

	public static List<Fragment> getSettingFragments() {
		return settingFragments;
	}

	/** The list of the tab now showing. */
	public static List<Fragment> getCurrentFragments() {
		return currentFragments;
	}

	public static void setCurrentFragments(List<Fragment> fragments) {
		currentFragments = fragments;
	}

	// ---- locale and screen ----

	/** True when the app runs in Chinese. */
	public static boolean isChinese(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		// Only the language is compared, so Chinese in any region counts.
		return locale != null && "zh".equals(locale.getLanguage());
	}

	/** True when weeks start on Sunday in the user's locale (else Monday). */
	public static boolean isWeekStartSunday(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		// A null locale falls back to the default one. For example, en_US gives Sunday and de_DE
		// gives Monday, which decides whether b.b or b.c groups the weeks.
		return Calendar.getInstance(locale == null ? Locale.getDefault() : locale).getFirstDayOfWeek() == Calendar.SUNDAY;
	}

	/** The app's text font (the system font: the app ships no font file). */
	public static Typeface getTypeface() {
		return Typeface.DEFAULT;
	}

	private static DisplayMetrics metrics() {
		return appContext.getResources().getDisplayMetrics();
	}

	/** Screen height in px. */
	public static int getScreenHeight() {
		return metrics().heightPixels;
	}

	public static float getDensity() {
		return metrics().density;
	}

	/** Side of a moment's thumbnail in px (50 dp). */
	public static int getImageSize() {
		// Density 3.0 gives 150 px. The cast truncates, so density 1.33 gives 66.5, which becomes
		// 66.
		return (int) (50.0F * getDensity());
	}

	/** The screen size in px, for the barcode camera. */
	public static Point getCameraConfig() {
		return new Point(metrics().widthPixels, metrics().heightPixels);
	}

	// ---- user ----

	public static UserInfo getUserInfo() {
		return userInfo;
	}

	public static void saveUserInfo() {
		// Every user save marks the settings as waiting for upload. clearSession, by contrast,
		// stores the signed-out user without marking them.
		store(KEY_USER, userInfo);
		markSettingSync();
	}

	/** Starts a new, signed-out user; this phone's device id and push id stay. */
	public static void resetUserInfo() {
		// Only the device id and the push client id carry over. Every other field, login state
		// included, goes back to UserInfo's defaults, and nothing is stored until a save.
		UserInfo fresh = new UserInfo();
		fresh.setDevice(userInfo.getDevice());
		fresh.setPushClientId(userInfo.getPushClientId());
		userInfo = fresh;
	}

	/** Signs the user out and stores that. */
	public static void clearSession() {
		resetUserInfo();
		store(KEY_USER, userInfo);
	}

	public static boolean isLoggedIn() {
		// Only a loginState of exactly 1 counts as signed in.
		return userInfo.getLoginState() == 1;
	}

	/** True when the account is a phone number ("86" and the digits). */
	public static boolean hasPhoneNumber(Context context) {
		String account = userInfo.getAccountName();
		// Only digits pass, so "8612345" counts while "+86 12345" or an e-mail address does not.
		return account != null && account.matches("\\d+");
	}

	// ---- device ----

	public static DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public static void saveDeviceInfo() {
		store(KEY_DEVICE, deviceInfo);
	}

	public static void resetDeviceInfo() {
		deviceInfo = new DeviceInfo();
	}

	/** Gives a device config that was never set the default limits and mode. */
	public static void initDefaultConfig(Context context) {
		// Mode 0 marks a config that was never set. It then gets upper 500, lower 50, total 10000
		// and mode 1, and is saved; any other mode leaves the config untouched.
		if (deviceInfo.getMode() == 0) {
			deviceInfo.setUpperLimit(500);
			deviceInfo.setLowerLimit(50);
			deviceInfo.setTotalLimit(10000);
			deviceInfo.setMode(1);
			saveDeviceInfo();
		}
	}

	/** True when a device is bound (its MAC is stored). */
	public static boolean isBound() {
		// A MAC of "-1" counts as no MAC, so storing "-1" unbinds the device without clearing the
		// field.
		return deviceInfo.getMac() != null && !"-1".equals(deviceInfo.getMac());
	}

	/** The bound device, or null when none is bound or the phone has no Bluetooth. */
	public static BluetoothDevice getBoundDevice() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// checkBluetoothAddress accepts only upper-case AA:BB:CC:DD:EE:FF form, so a stored MAC in
		// another form gives null here instead of making getRemoteDevice throw.
		if (!isBound() || adapter == null || !BluetoothAdapter.checkBluetoothAddress(deviceInfo.getMac())) {
			return null;
		}
		return adapter.getRemoteDevice(deviceInfo.getMac());
	}

	/** After a device is bound (its MAC saved) the settings go to the server with the next sync. */
	public static void onDeviceBound() {
		markSettingSync();
	}

	/** True while day records or store items still wait for the server's answer. */
	public static boolean isSyncing(Context context) {
		// Uses the DAO's unsynced-only lists: any day record or store item still at sync 0 counts
		// as pending.
		return !CigaretteDao.getInstance().listRecords(true).isEmpty()
				|| !CigaretteDao.getInstance().listStoreItems(true).isEmpty();
	}

	/** The sync is over: the settings it sent are no longer pending. */
	public static void onSyncFinished() {
		if (prefs != null) {
			// Clears only the settings flag; day rows and store rows are marked separately through
			// setSyncState.
			prefs.edit().putBoolean(KEY_SETTING_SYNC, false).commit();
		}
	}

	/** True when settings changed since they were last sent. */
	public static boolean needsSettingSync() {
		return prefs != null && prefs.getBoolean(KEY_SETTING_SYNC, false);
	}

	/** The notification switch of the settings screen (the user's closePush: 1 = off). */
	public static void setSwitchEnabled(Context context, boolean enabled) {
		// closePush is the inverse of the switch: enabled writes 0 and disabled writes 1, and the
		// save marks the settings for sync.
		userInfo.setClosePush(enabled ? 0 : 1);
		saveUserInfo();
	}

	public static boolean isNotifyEnabled(Context context) {
		// Any value other than 1 reads as enabled.
		return userInfo.getClosePush() != 1;
	}

	// ---- today's record, day records, single smokes ----

	private static CigaretteRecord newTodayRecord() {
		Calendar now = Calendar.getInstance();
		CigaretteRecord record = new CigaretteRecord();
		// Id -1 marks a record that is not a stored row. The month is stored 1-based, so January
		// is 1, unlike Calendar.MONTH.
		record.setId(-1);
		record.setTimeYear(now.get(Calendar.YEAR));
		record.setTimeMonth(now.get(Calendar.MONTH) + 1);
		record.setTimeDay(now.get(Calendar.DAY_OF_MONTH));
		return record;
	}

	/** Today's figures (smokeTimes = cigarettes today). */
	public static CigaretteRecord getTodayData() {
		return todayRecord;
	}

	public static void saveTodayData() {
		store(KEY_TODAY, todayRecord);
	}

	/**
	 * Day rollover: the old today record, if it holds smokes and its day is not stored yet, becomes a
	 * day record waiting for upload; today starts again at zero.
	 */
	public static void resetTodayRecord() {
		CigaretteRecord old = todayRecord;
		// The rollover happens whenever this is called. A day with no smokes, or one already found
		// by its year, month and day, is dropped rather than stored twice.
		if (old.getSmokeTimes() > 0
				&& CigaretteDao.getInstance().findRecord(old.getTimeYear(), old.getTimeMonth(), old.getTimeDay()) == null) {
			// Sync 0 queues the finished day for upload.
			CigaretteDao.getInstance().insertRecord(old, 0);
		}
		todayRecord = newTodayRecord();
		// Saved at once, so a restart does not bring the old day back from prefs.
		saveTodayData();
	}

	/** The user's current cigarette figures (co, tar, nicotine, price), as the last login gave them. */
	public static CigaretteInfo getCigaretteInfo() {
		return cigaretteInfo;
	}

	public static void resetCigaretteInfo() {
		cigaretteInfo = new CigaretteInfo();
	}

	/**
	 * The stored day records. includeToday adds today's record (when it holds smokes and is not
	 * stored); unsyncedOnly keeps only rows waiting for upload (never today); period 0 gives days, 1
	 * weeks, 2 months (sums of their days, dated by their first day); ascending gives the oldest first.
	 */
	public static List<CigaretteRecord> getRecords(boolean includeToday, boolean unsyncedOnly, int period,
			boolean ascending, Context context) {
		List<CigaretteRecord> days = CigaretteDao.getInstance().listRecords(unsyncedOnly);
		// Today goes only into the full list, and only when it has smokes and no stored row has
		// its date, so it is never counted twice.
		if (includeToday && !unsyncedOnly && todayRecord.getSmokeTimes() > 0
				&& CigaretteDao.getInstance().findRecord(todayRecord.getTimeYear(), todayRecord.getTimeMonth(),
						todayRecord.getTimeDay()) == null) {
			days.add(todayRecord);
		}
		List<CigaretteRecord> result = new ArrayList<CigaretteRecord>();
		if (period == 0) {
			result.addAll(days);
		} else {
			CigaretteRecord group = null;
			Date groupStart = null;
			int count = 0;
			for (CigaretteRecord day : days) {
				// Builds "y-M-d" text from the stored 1-based month, which b.a parses without
				// padding.
				Date date = b.a(day.getTimeYear() + "-" + day.getTimeMonth() + "-" + day.getTimeDay());
				Date start;
				if (period == 1) {
					start = isWeekStartSunday(context) ? b.b(date) : b.c(date);
				} else {
					Calendar c = Calendar.getInstance();
					c.setTime(date);
					// Only the day is reset; b.a already gave midnight, so two days in the same
					// month give equal Dates.
					c.set(Calendar.DAY_OF_MONTH, 1);
					start = c.getTime();
				}
				// Groups are runs of consecutive entries that share a start, so the days must
				// arrive in date order. For monthly grouping, the 3rd, 4th and 9th of a month give
				// one group dated the 1st with count 3, and a day of the next month starts a new
				// group.
				if (group == null || !start.equals(groupStart)) {
					if (group != null) {
						finishGroup(group, count);
						result.add(group);
					}
					Calendar c = Calendar.getInstance();
					c.setTime(start);
					group = new CigaretteRecord();
					group.setId(-1);
					// A group is dated by its start, so a week group can carry a date in the month
					// before its days.
					group.setTimeYear(c.get(Calendar.YEAR));
					group.setTimeMonth(c.get(Calendar.MONTH) + 1);
					group.setTimeDay(c.get(Calendar.DAY_OF_MONTH));
					groupStart = start;
					count = 0;
				}
				addDay(group, day);
				count++;
			}
			if (group != null) {
				// The last open group is closed after the loop; an empty days list gives an empty
				// result.
				finishGroup(group, count);
				result.add(group);
			}
		}
		if (!ascending) {
			// The reversal comes after grouping, so the newest group or day comes first.
			java.util.Collections.reverse(result);
		}
		return result;
	}

	private static void addDay(CigaretteRecord sum, CigaretteRecord day) {
		// Every field except rate and score is a plain sum. The rate and score sums only become
		// averages once finishGroup divides them.
		sum.setSmokeCo(sum.getSmokeCo() + day.getSmokeCo());
		sum.setFilterCo(sum.getFilterCo() + day.getFilterCo());
		sum.setSmokeNicotine(sum.getSmokeNicotine() + day.getSmokeNicotine());
		sum.setFilterNicotine(sum.getFilterNicotine() + day.getFilterNicotine());
		sum.setSmokeTar(sum.getSmokeTar() + day.getSmokeTar());
		sum.setFilterTar(sum.getFilterTar() + day.getFilterTar());
		sum.setSmokeTimes(sum.getSmokeTimes() + day.getSmokeTimes());
		sum.setSmokeAmount(sum.getSmokeAmount() + day.getSmokeAmount());
		sum.setSettingAmount(sum.getSettingAmount() + day.getSettingAmount());
		sum.setCost(sum.getCost() + day.getCost());
		sum.setBreathingCapacity(sum.getBreathingCapacity() + day.getBreathingCapacity());
		// rate and score are averaged in finishGroup
		sum.setFilterRate(sum.getFilterRate() + day.getFilterRate());
		sum.setScore(sum.getScore() + day.getScore());
	}

	private static void finishGroup(CigaretteRecord group, int days) {
		// days is at least 1, because a group exists only after a day has been added to it. Scores
		// of 80, 90 and 70 over three days give 240 / 3 = 80, an unweighted average whatever each
		// day's smoke count.
		group.setFilterRate(group.getFilterRate() / days);
		group.setScore(group.getScore() / days);
	}

	/** The single smokes the server has not accepted yet. */
	public static List<SmokeRecord> getUnsentSmokeData() {
		return CigaretteDao.getInstance().listUnsentSmokes();
	}

	/** The server accepted the single smoke stored at this position (row id). */
	public static void setSmokeDataSent(int position) {
		// position is used directly as the row id in the smoke table, and 1 marks that row as
		// sent.
		CigaretteDao.getInstance().setSync(CigaretteDao.TABLE_SMOKE, position, 1);
	}

	/**
	 * Marks a row of "ich_history_smoke_data" or "ich_user_ciga_store" as waiting for upload
	 * (pending true) or synced (false).
	 */
	public static void setSyncState(String table, boolean pending, int id) {
		// Any other table name is ignored, the smoke table included, since setSmokeDataSent
		// handles that one.
		if (CigaretteDao.TABLE_HISTORY.equals(table) || CigaretteDao.TABLE_STORE.equals(table)) {
			CigaretteDao.getInstance().setSync(table, id, pending ? 0 : 1);
		}
	}

	// ---- cigarette store ----

	/** The user's store, newest change first; unsyncedOnly keeps the items waiting for upload. */
	public static List<BrandItem> getBrandItems(boolean unsyncedOnly) {
		return CigaretteDao.getInstance().listStoreItems(unsyncedOnly);
	}

	/** Stores an item downloaded from the server (so already synced). */
	public static void saveBrandItem(BrandItem item) {
		// Keeps the server's status and update time, with sync 1 so the item is not sent back.
		CigaretteDao.getInstance().saveStoreItem(item.getBarcode(), item.getStatus(), item.getUpdateTime(), 1);
	}

	/** Adds the brand to the store with this status (1 added, 2 frequent), to be uploaded. */
	public static void saveCigarette(String barcode, int status) {
		// The time is Unix seconds cast to int, and sync 0 queues the item for upload.
		CigaretteDao.getInstance().saveStoreItem(barcode, status, (int) (System.currentTimeMillis() / 1000), 0);
	}

	/**
	 * Before a brand becomes the frequent one, the other frequent brands go back to added (1),
	 * keeping their time.
	 */
	public static void resetCigarette(String barcode) {
		// Reads the whole store, synced or not. Each demoted item is written with sync 0 so that
		// the change is uploaded, and its kept time holds its place in the newest-first order.
		for (BrandItem item : getBrandItems(false)) {
			if (item.getStatus() == 2 && !item.getBarcode().equals(barcode)) {
				CigaretteDao.getInstance().saveStoreItem(item.getBarcode(), 1, item.getUpdateTime(), 0);
			}
		}
	}

	/** The brand of the store item changed last (the frequent one first), or null. */
	public static com.data.model.entity.CigaretteRecord getLastRecord(Context context) {
		List<BrandItem> items = getBrandItems(false);
		// A frequent item wins wherever it sits; otherwise the first item is used, which is the
		// newest because the list is ordered by newest change first.
		for (BrandItem item : items) {
			if (item.getStatus() == 2) {
				return CigaretteDao.findByBarcode(item.getBarcode());
			}
		}
		return items.isEmpty() ? null : CigaretteDao.findByBarcode(items.get(0).getBarcode());
	}

	// Names the login screen (user.LoginActivity, user.RegisterActivity) uses for the members above.
	public static UserInfo getUser() {
		return getUserInfo();
	}

	public static void saveUser() {
		saveUserInfo();
	}

	public static void resetUser() {
		resetUserInfo();
	}

	public static DeviceInfo getDevice() {
		return getDeviceInfo();
	}

	public static void saveDevice() {
		saveDeviceInfo();
	}

	public static CigaretteInfo getCigaretteData() {
		return getCigaretteInfo();
	}

	public static boolean isChinaUser(Context context) {
		return isChinese(context);
	}

	// ---- the names other screens call the same members by ----

	public static UserInfo getCurrentUser() {
		return getUserInfo();
	}

	/** The device config (upper, lower, total limit, mode) is held by the device info. */
	public static DeviceInfo getDeviceConfig() {
		return getDeviceInfo();
	}

	public static CigaretteRecord getTodayRecord() {
		return getTodayData();
	}

	/** The store, the frequent brand (status 2) first and the others newest first: the scanner highlights slot 1. */
	public static List<BrandItem> getRecentBrands(boolean unsyncedOnly) {
		List<BrandItem> items = getBrandItems(unsyncedOnly);
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getStatus() == 2) {
				// remove(i) shifts the later items left and add(0, ...) puts the item in front.
				// The break stops at the first frequent item, so any later ones keep their
				// newest-first places.
				items.add(0, items.remove(i));
				break;
			}
		}
		return items;
	}

	/** Sets connectState. */
	public static void setState(int state) {
		connectState = state;
	}

	// history and settings: the names those screens call the members above by

	/** getRecords under the name the history screens use. */
	public static List<CigaretteRecord> loadRecords(boolean includeToday, boolean unsyncedOnly, int period,
			boolean ascending, Context context) {
		return getRecords(includeToday, unsyncedOnly, period, ascending, context);
	}

	/** The host activity (getInstance). */
	public static Activity getActivity() {
		return getInstance();
	}

	/** The user's profile (its daily limit) is held by the user info. */
	public static UserInfo getUserProfile() {
		return getUserInfo();
	}

	/** Saves the device info, which holds the config written to the device (its limits and MAC). */
	public static void saveConfig() {
		saveDeviceInfo();
	}
}
