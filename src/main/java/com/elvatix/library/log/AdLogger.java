/*
 * Writes ad load results to the Android log: successes at info level, and failures at warning
 * level with the running failure count and the message.
 */
package com.elvatix.library.log;

import android.util.Log;

public class AdLogger {
	public static void successLog(String tag, Object position) {
		Log.i(tag, "load succeed, position = " + position);
	}

	public static void failedLog(String tag, int failCount, Object currentPosition, Object position, String message) {
		Log.w(tag, "load failed " + failCount + " time(s), current = " + currentPosition + ", position = "
				+ position + ", message = " + message);
	}
}
