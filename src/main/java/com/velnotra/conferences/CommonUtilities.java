package com.velnotra.conferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Sign-in to the CMS. checkAuthentication tells whether this user has already logged in to an
 * event (a row in conferenceInfo's conference table). checkAuth sends the login and password on a
 * thread of its own; authenticationResponse() is "notset" until the CMS has answered, then
 * "success", "failed" (refused) or "error" (no usable answer). On success the user's id, API key,
 * name, e-mail and role are stored in the preferences and the event is recorded as logged in.
 */
public class CommonUtilities {
	private static final String TAG = "CommonUtilities";
	private final SharedPreferences settings;
	private final Context context;
	private final String login;
	private final String password;
	/** Volatile: callers spin on the UI thread until the sign-in thread changes it. */
	private volatile String response = "notset";

	public CommonUtilities(SharedPreferences settings, Context context, String login, String password) {
		this.settings = settings;
		this.context = context;
		this.login = login;
		this.password = password;
	}

	/**
	 * The event id (> 0) when this user has logged in to eventID, otherwise 0 (also when
	 * conferenceInfo.sqlite cannot be opened).
	 */
	public static int checkAuthentication(int eventID, Context context, String dataPath) {
		DataBaseHelperChecklist dbCheck = new DataBaseHelperChecklist(context, dataPath);
		try {
			dbCheck.openDataBase();
			return dbCheck.getConference(eventID);
		} catch (Exception e) {
			Log.w(TAG, "no conference record readable", e);
			return 0;
		} finally {
			dbCheck.close();
		}
	}

	/**
	 * Starts the sign-in on a new thread and returns at once.
	 */
	public void checkAuth() {
		response = "notset";
		new Thread(new Runnable() {
			public void run() {
				String answer = "error";
				try {
					answer = signIn();
				} finally {
					response = answer;
				}
			}
		}).start();
	}

	public String authenticationResponse() {
		return response;
	}

	private String signIn() {
		try {
			String url = settings.getString("CMS_URL", "") + "/device/user/login?eventAPIKey="
					+ Uri.encode(settings.getString("eventAPIKey", "")) + "&login=" + Uri.encode(login)
					+ "&password=" + Uri.encode(password);
			HttpResponse httpResponse = new DataLoader().secureLoadData(url);
			JSONObject answer = new JSONObject(EntityUtils.toString(httpResponse.getEntity(), "UTF-8").trim());
			if (!answer.optString("status").equalsIgnoreCase("success")) {
				return "failed";
			}
			int bcID = answer.getInt("id");
			SharedPreferences.Editor prefEditor = settings.edit();
			prefEditor.putString("registered", "yes");
			prefEditor.putInt("bcID", bcID);
			prefEditor.putString("bcToken", answer.getString("userAPIKey"));
			prefEditor.putString("userName", (answer.optString("firstName") + " " + answer.optString("lastName")).trim());
			prefEditor.putString("userEmail", answer.optString("email"));
			prefEditor.putInt("delegateID", answer.optInt("role", 0));
			prefEditor.commit();

			int eventID = settings.getInt("eventID", 0);
			DataBaseHelperChecklist dbCheck = new DataBaseHelperChecklist(context, settings.getString("dataPath", ""));
			dbCheck.openDataBase();
			try {
				if (dbCheck.getConference(eventID) == 0) {
					dbCheck.insertConference(eventID, bcID);
				}
			} finally {
				dbCheck.close();
			}
			return "success";
		} catch (Exception e) {
			Log.e(TAG, "sign-in failed", e);
			return "error";
		}
	}
}
