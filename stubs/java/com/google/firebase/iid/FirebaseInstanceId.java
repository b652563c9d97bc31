package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Firebase instance ids: a token made once per install and kept in the app's own
 * preferences, since no Firebase server can be had here.
 */
public class FirebaseInstanceId {

	public static FirebaseInstanceId getInstance() {
		return new FirebaseInstanceId();
	}

	public String getToken() {
		SharedPreferences prefs = ActivityThread.currentApplication().getSharedPreferences("firebaseInstanceId", 0);
		String token = prefs.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("token", token).commit();
		}
		return token;
	}
}
