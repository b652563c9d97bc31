package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics, which can't be had here: it only logs what the app reports.
 */
public class FirebaseAnalytics {
	private static final String TAG = "FirebaseAnalytics";

	public static FirebaseAnalytics getInstance(Context context) {
		return new FirebaseAnalytics();
	}

	public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
		Log.i(TAG, "screen " + screenName + " (" + screenClass + ")");
	}

	public void logEvent(String name, Bundle params) {
		Log.i(TAG, "event " + name + " " + params);
	}
}
