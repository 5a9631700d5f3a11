/*
 * Logs at debug level (d) or info level (log); a null message prints as null.
 */
package com.hr.util;

import android.util.Log;

public class AppLog {

	public static void d(String tag, String msg) {
		Log.d(tag, "" + msg);
	}

	public static void log(String tag, String msg) {
		Log.i(tag, "" + msg);
	}
}
