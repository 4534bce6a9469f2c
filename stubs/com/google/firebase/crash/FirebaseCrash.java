// Stand-in for the crash log: reports go to Android's log.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {

	public static void a(int priority, String tag, String message) {
		Log.println(priority, tag, message);
	}

	public static void a(Throwable error) {
		Log.e("FirebaseCrash", "Non-fatal error", error);
	}
}
