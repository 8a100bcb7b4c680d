/*
 * Static helpers shared across the app, holding one piece of state: a lazily built AsyncHttpClient
 * that a(Context) rebuilds whenever the server property differs from the one it was built for, and
 * that the image loader fetches through. The image loader tags each ImageView with its requested
 * url, so a late answer for an earlier url is dropped. The date helpers parse "y-M-d" text and
 * move dates back to week starts, which the record grouping builds on. The prefs, screen, hashing
 * and navigation helpers are thin wrappers over platform calls.
 */
package com.github.mikephil.charting.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.activity.ActivityTracker;

import org.apache.http.Header;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The app's own utility (it sits in the chart library's package): log, the shared HTTP client and
 * image loading, the cache prefs, dates, screen values, the password transform, version and exit.
 *
 * The server setting: when the JVM system property "cigaretteholder.server" is "host:port", the
 * shared client sends every request, http and https URLs alike, to that host:port as a proxy
 * request with the URL unchanged (https is sent in plain, not tunnelled).
 */
public final class b {

	private static final String TAG = "CigaretteHolder";
	private static final String[] MONTHS = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct",
			"Nov", "Dec" };

	/**
	 * Built by the first a(Context) call and kept across calls; only that synchronized method
	 * reads or replaces it.
	 */
	private static AsyncHttpClient client;
	/** The server setting the client was made for. */
	private static String clientServer;

	private b() {
	}

	/** Debug log. */
	public static void e(String message) {
		Log.d(TAG, String.valueOf(message));
	}

	/** The shared HTTP client (made again when the server setting has changed). */
	public static synchronized AsyncHttpClient a(Context context) {
		String server = System.getProperty("cigaretteholder.server");
		// Rebuilds when there is no client yet or when the property no longer matches
		// clientServer, with null matching null, so a change of the property takes effect on the
		// next call.
		if (client == null || (server == null ? clientServer != null : !server.equals(clientServer))) {
			clientServer = server;
			if (server != null && server.indexOf(':') > 0) {
				String host = server.substring(0, server.lastIndexOf(':'));
				int port = Integer.parseInt(server.substring(server.lastIndexOf(':') + 1).trim());
				SchemeRegistry schemes = new SchemeRegistry();
				schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
				// A plain (not layered) https scheme makes the route through the proxy untunnelled.
				schemes.register(new Scheme("https", PlainSocketFactory.getSocketFactory(), 443));
				client = new AsyncHttpClient(schemes);
				client.setProxy(host, port);
			} else {
				client = new AsyncHttpClient();
			}
		}
		return client;
	}

	/** Writes a String into the prefs file. */
	public static void a(Context context, String file, String key, String value, int mode) {
		context.getSharedPreferences(file, mode).edit().putString(key, value).commit();
	}

	/** Reads a String from the prefs file. */
	public static String b(Context context, String file, String key, String def, int mode) {
		return context.getSharedPreferences(file, mode).getString(key, def);
	}

	/** Parses "2016-1-5" (year-month-day, padding optional); null when it does not parse. */
	public static Date a(String date) {
		try {
			// The single-letter fields accept both "2016-1-5" and "2016-01-05". A new formatter is
			// made on every call because SimpleDateFormat is not thread-safe.
			return new SimpleDateFormat("y-M-d", Locale.US).parse(date);
		} catch (ParseException e) {
			e("date not parsed: " + date);
			return null;
		}
	}

	/** Start (00:00) of the week holding date, weeks starting on Sunday. */
	public static Date b(Date date) {
		return weekStart(date, Calendar.SUNDAY);
	}

	/** Start (00:00) of the week holding date, weeks starting on Monday. */
	public static Date c(Date date) {
		return weekStart(date, Calendar.MONDAY);
	}

	private static Date weekStart(Date date, int firstDay) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// Days to step back. For a Wednesday (4) with Monday (2) first, (4 - 2 + 7) % 7 = 2. For a
		// Sunday (1) with Monday first, (1 - 2 + 7) % 7 = 6, so Sunday belongs to the week that
		// began six days earlier.
		int back = (c.get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7;
		c.add(Calendar.DAY_OF_MONTH, -back);
		return c.getTime();
	}

	/** English month name, month 0 = "Jan". */
	public static String a(int month) {
		// month must be 0 to 11, as Calendar.MONTH gives; any other value throws
		// ArrayIndexOutOfBoundsException.
		return MONTHS[month];
	}

	/** Screen value: 1 width in px, 2 height in px, else the density. */
	public static float a(Context context, int which) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		if (which == 1) {
			return metrics.widthPixels;
		}
		if (which == 2) {
			return metrics.heightPixels;
		}
		// Any which other than 1 or 2, 0 included, gives the density, for example 2.0 on a 320 dpi
		// screen.
		return metrics.density;
	}

	/** The password as it is sent and stored: its MD5, in lower-case hex. */
	public static String b(String password) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte x : digest) {
				// Masking with 0xff stops negative bytes from sign-extending, so each byte gives
				// exactly two hex digits and the result is always 32 characters.
				hex.append(String.format("%02x", x & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// Any failure inside the try, including the NullPointerException from a null password,
			// leaves this method as an IllegalStateException.
			throw new IllegalStateException(e);
		}
	}

	/** A display name without surrounding blanks; null gives "". */
	public static String c(String name) {
		return name == null ? "" : name.trim();
	}

	/** The app's versionCode (0 if unknown). */
	public static int b(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/** Exits the app: every activity still open is finished. */
	public static void b(Context context, int code) {
		// The tracked activities are finished first, and then the caller itself when the context
		// is an activity.
		ActivityTracker.finishAll();
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	/** Opens target; animation 1 slides it in from the right; finish closes the caller. */
	public static void a(Activity activity, Class<?> target, int animation, boolean finish) {
		activity.startActivity(new Intent(activity, target));
		if (animation == 1) {
			// overridePendingTransition applies to the startActivity just before it, so the new
			// screen slides in from the right while the caller leaves to the left.
			activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
		if (finish) {
			activity.finish();
		}
	}

	/** Loads the image at url into view through the shared client. */
	public static void a(String url, ImageView view) {
		a(url, view, 0, 0);
	}

	/**
	 * Loads the image at url into view through the shared client, showing loadingRes meanwhile and
	 * failRes if it cannot be had (0 = none). A view reused for another url before the answer keeps
	 * the newer image.
	 */
	public static void a(final String url, final ImageView view, int loadingRes, final int failRes) {
		if (loadingRes != 0) {
			view.setImageResource(loadingRes);
		}
		// The tag is set before any early return, so a null or file url also supersedes a network
		// request still running for this view.
		view.setTag(R.id.core_image_url, url);
		if (url == null) {
			if (failRes != 0) {
				view.setImageResource(failRes);
			}
			return;
		}
		if (url.startsWith("file://")) {
			// A photo on this phone (the camera's output) is decoded from its file.
			Bitmap bitmap = BitmapFactory.decodeFile(url.substring("file://".length()));
			if (bitmap != null) {
				view.setImageBitmap(bitmap);
			} else if (failRes != 0) {
				view.setImageResource(failRes);
			}
			return;
		}
		a(view.getContext()).get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				// The tag names the latest url this view was given. A different tag means this
				// answer belongs to an older request, and it is dropped even though it succeeded.
				if (!url.equals(view.getTag(R.id.core_image_url))) {
					return;
				}
				Bitmap bitmap = body == null ? null : BitmapFactory.decodeByteArray(body, 0, body.length);
				if (bitmap != null) {
					view.setImageBitmap(bitmap);
				} else if (failRes != 0) {
					view.setImageResource(failRes);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
				e("image not loaded: " + url + " " + error);
				// The same tag check stops a failure for an older url from replacing a newer image
				// with failRes.
				if (failRes != 0 && url.equals(view.getTag(R.id.core_image_url))) {
					view.setImageResource(failRes);
				}
			}
		});
	}
}
