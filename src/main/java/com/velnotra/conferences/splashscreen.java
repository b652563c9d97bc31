/*
 * A startup activity that decides, from connectivity and files already on disk, whether to refresh
 * the app's data before opening EventSelection. Online, a chain of AsyncTasks runs in order:
 * checkURLAvailability picks a config address, getAppInfoAsync stores the returned JSON settings,
 * DownloadSkinTask fetches skin.zip, getXML starts DownloadFilesTask to compare release numbers
 * and fetch database files, and downloadImages then fetches the image files those databases list.
 * Every step reads keys that an earlier step committed to the "releaseInfo" preferences, such as
 * CMS_URL, AppApiKey and dataPath, so the order matters. Offline, a skin.zip left by an earlier
 * run lets the app open on its stored data; without it an alert closes the activity.
 */
package com.velnotra.conferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class splashscreen extends Activity {
	/**
	 * The "releaseInfo" preferences, shared by every task below; later steps get their URLs, keys
	 * and dataPath from here.
	 */
	SharedPreferences settings;
	DataBaseHelperContent dbCon;
	DataBaseHelperNEW dbNEW;
	/**
	 * Reset to 0 and then set from the server's answer by DownloadFilesTask.
	 */
	Integer releaseNo;
	/**
	 * Holds the parsed config JSON once getAppInfoAsync receives a body that contains "CMS_URL".
	 */
	JSONObject loginData = null;
	ProgressBar Progress;
	/**
	 * Once true it stays true for this activity, so a later DownloadSkinTask run would skip its
	 * polling loop.
	 */
	Boolean downloadCompleted = false;
	SharedPreferences checklistSettings;

	@Override
	public void onCreate(Bundle icicle) {
		settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
		// The theme must be set before super.onCreate so that it applies to the layout. A previous
		// run's getAppInfoAsync stores "appTheme"; the literal is only the fallback when no theme
		// is stored.
		setTheme(settings.getInt("appTheme", 2131230965));
		super.onCreate(icicle);
		final SharedPreferences.Editor prefEditor = settings.edit();
		// commit() writes synchronously, so the app ID is stored before it is read back below and
		// passed to getAppInfo.
		prefEditor.putInt("currentAppID", 292);
		prefEditor.putInt("tiles", 0);
		prefEditor.commit();
		setContentView(R.layout.main);
		checkNotNull("YOUR_SENDER_ID", "SENDER_ID");
		Progress = (ProgressBar) findViewById(R.id.ProgressBar);
		Progress.setVisibility(View.GONE);
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		// Chooses between the refresh chain and the offline path that uses files already on disk.
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			if (settings.getInt("currentAppID", 0) != 0) {
				DisplayMetrics display = this.getResources().getDisplayMetrics();
				int width = display.widthPixels;
				// Screens wider than 1450 pixels get the larger splash drawable; any failure keeps
				// the drawable from the layout.
				if (width > 1450) {
					ImageView view = (ImageView) findViewById(R.id.splash);
					try {
						view.setImageResource(R.drawable.defaultsplashbig);
					} catch (Exception e) {

					}
				}
				// Starts the config chain; the remaining steps run later in the tasks'
				// onPostExecute callbacks.
				getAppInfo(settings.getInt("currentAppID", 0));
				// The device token task runs alongside the config chain and nothing waits for it.
				sendDeviceToken();
			} else {
				Intent getLogin = new Intent(this, AppView.class);
				startActivity(getLogin);
			}
		} else {
			// A skin.zip under dataPath shows that an earlier online run got at least as far as
			// DownloadSkinTask.
			File file = new File(settings.getString("dataPath", "none") + "skin.zip");
			if (file.exists()) {
				DataBaseHelperChecklist dbCheck = new DataBaseHelperChecklist(splashscreen.this, settings.getString(
						"dataPath", ""));
				dbCheck.openDataBase();
				// getConference is asked about the stored event, or event 1 when none is stored;
				// only a result above 0 leads to the welcome lookup.
				Integer access = dbCheck.getConference(settings.getInt("eventID", 1));
				dbCheck.close();
				if (access > 0) {
					DataBaseHelperNEW db = new DataBaseHelperNEW(splashscreen.this, settings.getString("dataPath", ""));
					db.openDataBase();
					String welcomeInfo[] = db.getWelcomeInfo(settings.getInt("eventID", 1));
					// Reading index 10 needs getWelcomeInfo to return at least 11 entries. Either
					// way EventSelection is started.
					if (welcomeInfo[10].length() > 0) {
						Intent getEventSelection = new Intent(splashscreen.this, EventSelection.class);
						startActivity(getEventSelection);
					} else {
						Intent getEventSelection = new Intent(splashscreen.this, EventSelection.class);
						startActivity(getEventSelection);
					}
					db.close();
				} else {
					Intent getEventSelection = new Intent(splashscreen.this, EventSelection.class);
					startActivity(getEventSelection);
				}
			} else {
				// Neither network nor earlier data: the dialog cannot be cancelled, and its OK
				// button finishes the activity.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("No Internet Connection available. Please try again later.").setCancelable(false)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								splashscreen.this.finish();
							}
						});
				AlertDialog alert = builder.create();
				alert.setTitle("Internet Error");
				alert.show();
			}

		}
	}

	/**
	 * The argument "" is ignored by sendDeviceTokenAsync.
	 */
	private void sendDeviceToken() {
		new sendDeviceTokenAsync().execute("");
	}

	private void checkNotNull(Object reference, String name) {}

	/**
	 * Returns true only when filename resolves to a path strictly inside dataPath. Both paths are
	 * made canonical, so ".." and symbolic links are resolved before the comparison. Example: with
	 * base /d/app_k, the name "../x.png" becomes /d/x.png and fails, while "img/a.png" becomes
	 * /d/app_k/img/a.png and passes.
	 */
	private boolean isWithinDataPath(String filename) {
		try {
			File base = new File(settings.getString("dataPath", "none")).getCanonicalFile();
			File target = new File(base, filename).getCanonicalFile();
			// Adding the separator stops a sibling such as /d/app_k2/a.png from matching base
			// /d/app_k by its prefix. It also means the base directory itself does not count as
			// inside.
			return target.getPath().startsWith(base.getPath() + File.separator);
		} catch (IOException e) {
			// A path that cannot be resolved is treated as outside, so nothing is downloaded for
			// it.
			return false;
		}
	}

	/**
	 * Shows the progress bar before the background lookup, which runs with the app ID as a string.
	 */
	public void getAppInfo(Integer appID) {
		Progress.setVisibility(View.VISIBLE);
		new checkURLAvailability().execute(appID.toString());
	}

	/**
	 * The comparison ignores case. Two identifiers have their own styles and any other identifier
	 * gets the default style.
	 */
	public int getThemeID(String Identifier) {
		if (Identifier.equalsIgnoreCase("Allergan"))
			return R.style.Theme_MyConference_Allergan;
		else if (Identifier.equalsIgnoreCase("AllerganPurple"))
			return R.style.Theme_MyConference_AllerganPurple;
		else
			return R.style.Theme_MyConference_Default;
	}

	public void getSkin() {
		new DownloadSkinTask().execute();
	}

	/**
	 * Makes sure skin.zip exists under dataPath. Whatever the outcome, the next step is getXML.
	 */
	private class DownloadSkinTask extends AsyncTask<String, String, String> {

		protected String doInBackground(String... urls) {
			String result = "error";
			try {
				DownloadManager dm = new DownloadManager();
				File file = new File(settings.getString("dataPath", "none") + "skin.zip");
				if (!file.exists()) {
					// The file is fetched from CMS_URL plus "/uploads/skin.zip" and saved under
					// the name "skin.zip".
					dm.DownloadFromUrl(settings.getString("CMS_URL", "") + "/uploads/skin.zip", "skin.zip",
							splashscreen.this);
				} else {
					// The file is already on disk, so no polling is needed.
					downloadCompleted = true;
				}
				if (!downloadCompleted) {
					// Polls the DownloadManager on this background thread without sleeping until
					// it reports that the download is complete.
					do {
						downloadCompleted = dm.downloadComplete();
					} while (!downloadCompleted);
				}
				result = "success";
			} catch (Exception e) {

			}
			return result;
		}

		/**
		 * The result is ignored, so getXML runs even after a failed skin download.
		 */
		protected void onPostExecute(String result) {
			getXML();
		}
	}

	/**
	 * Online, DownloadFilesTask starts. Offline, the outcome depends on whether a full data
	 * download has already finished for this AppApiKey.
	 */
	public void getXML() {
		Progress.setVisibility(View.VISIBLE);
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			new DownloadFilesTask().execute();
		} else {
			// DownloadFilesTask writes the value 20 under "checklist" plus the AppApiKey. Any
			// other value means no full download has finished, so the app cannot continue offline.
			if (settings.getInt("checklist" + settings.getString("AppApiKey", ""), 0) != 20) {
				Progress.setVisibility(View.GONE);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("No Internet Connection available,the App will close. Please try again later.")
						.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								splashscreen.this.finish();
							}
						});
				AlertDialog alert = builder.create();
				alert.setTitle("Internet Error");
				alert.show();
			} else {
				startActivity(new Intent(splashscreen.this, EventSelection.class));
			}
		}
	}

	/**
	 * Asks the CMS for its release number and downloads the database files when it differs from
	 * the stored release. The result is "success" only if every step finishes without an
	 * exception.
	 */
	private class DownloadFilesTask extends AsyncTask<String, String, String> {

		protected String doInBackground(String... urls) {
			String result = "error";
			try {
				releaseNo = 0;
				DataLoader dl = new DataLoader();
				String url = settings.getString("CMS_URL", "") + "/device/api/release";
				HttpResponse response = dl.secureLoadData(url);
				// secureLoadData returns the response for CMS_URL plus "/device/api/release"; its
				// body is read line by line.
				BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				StringBuffer sb = new StringBuffer("");
				String line = "";
				String NL = System.getProperty("line.separator");
				while ((line = in.readLine()) != null) {
					sb.append(line + NL);
				}
				in.close();

				// On Android the line separator is "\n", so stripping it leaves the bare number.
				// Example: a body "57\n" gives "57", then 57.
				String result1 = sb.toString().replace("\n", "");
				Log.d("My Response :: ", result1);
				// A body that is not a plain integer throws NumberFormatException. The catch below
				// turns this into the "error" result and skips every download.
				releaseNo = Integer.parseInt(result1);
				// Download fresh data when the release changed or the server reports release 0
				if (releaseNo != settings.getInt("releaseVersion" + settings.getString("AppApiKey", ""), 0) ||
						releaseNo == 0) {
					DownloadManager dm = new DownloadManager();
					dm.DownloadFromUrl(settings.getString("CMS_URL", "") + "/" + settings.getString("PUBLIC_FOLDER", "") + "/database-download.sqlite", "database-download.sqlite", splashscreen.this);
					dm.DownloadFromUrl(settings.getString("CONTENT_URL", ""), "content.sqlite", splashscreen.this);
					checklistSettings = getSharedPreferences("checklist" + settings.getString("AppApiKey", ""), Context.MODE_PRIVATE);
					// The new release is committed before the remaining downloads, so if a later
					// download throws, this release is already recorded.
					SharedPreferences.Editor prefEditor = settings.edit();
					prefEditor.putInt("releaseVersion" + settings.getString("AppApiKey", ""), releaseNo);
					prefEditor.putInt("first", 1);
					prefEditor.putInt("eventID", 1);
					prefEditor.commit();
					// Runs only until the marker 20 is written. That run also resets the agenda,
					// app and event selections and downloads conferenceInfo.sqlite from
					// CONFERENCE_URL.
					if (settings.getInt("checklist" + settings.getString("AppApiKey", ""), 0) != 20) {
						prefEditor = settings.edit();
						prefEditor.putInt("checklist" + settings.getString("AppApiKey", ""), 20);
						prefEditor.putInt("agendaID", -1);
						prefEditor.putInt("appID", 1);
						prefEditor.putInt("eventID", 1);
						prefEditor.commit();
						dm.DownloadFromUrl(settings.getString("CONFERENCE_URL", ""), "conferenceInfo.sqlite",
								splashscreen.this);
					}
					dm.DownloadFromUrl(settings.getString("CONTENT_URL", ""), "content.sqlite", splashscreen.this);
				}
				result = "success";
			} catch (Exception e) {

			}
			return result;
		}

		/**
		 * Checks connectivity again, because the network may have dropped while the downloads ran.
		 */
		protected void onPostExecute(String result) {
			ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
			Boolean isInternetPresent = cd.isConnectingToInternet();
			if (isInternetPresent) {
				if (result == "success") {
					// Image downloading starts here, but nothing waits for it; EventSelection is
					// started below while the images are still loading.
					new downloadImages().execute();
				} else {
					// The error dialog appears only when the "registered" flag is not "yes". Its
					// OK button finishes the activity.
					if (!settings.getString("registered", "no").equals("yes")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(splashscreen.this);
						builder.setMessage("There was a fault downloading the data. Please re-try.")
								.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										splashscreen.this.finish();
									}
								});
						AlertDialog alert = builder.create();
						alert.setTitle("Data Download Error");
						alert.show();
					}
				}
				Progress.setVisibility(View.GONE);
				// This lookup and the EventSelection start run whether the download succeeded or
				// failed.
				DataBaseHelperChecklist dbCheck = new DataBaseHelperChecklist(splashscreen.this, settings.getString(
						"dataPath", ""));
				dbCheck.openDataBase();
				Integer access = dbCheck.getConference(settings.getInt("eventID", 1));
				dbCheck.close();
				if (access > 0) {
					DataBaseHelperNEW db = new DataBaseHelperNEW(splashscreen.this, settings.getString("dataPath", ""));
					db.openDataBase();
					String welcomeInfo[] = db.getWelcomeInfo(settings.getInt("eventID", 1));
					if (welcomeInfo[10].length() > 0) {
						Intent getEventSelection = new Intent(splashscreen.this, EventSelection.class);
						startActivity(getEventSelection);
					} else {
						Intent getEventSelection = new Intent(splashscreen.this, EventSelection.class);
						startActivity(getEventSelection);
					}
					db.close();
				} else {
					Intent getEventSelection = new Intent(splashscreen.this, EventSelection.class);
					startActivity(getEventSelection);
				}
			} else {
				// Offline at this point, the app goes on with whatever databases are already under
				// dataPath.
				Progress.setVisibility(View.GONE);
				DataBaseHelperChecklist dbCheck = new DataBaseHelperChecklist(splashscreen.this, settings.getString(
						"dataPath", ""));
				dbCheck.openDataBase();
				Integer access = dbCheck.getConference(settings.getInt("eventID", 1));
				dbCheck.close();
				if (access > 0) {
					DataBaseHelperNEW db = new DataBaseHelperNEW(splashscreen.this, settings.getString("dataPath", ""));
					db.openDataBase();
					String welcomeInfo[] = db.getWelcomeInfo(settings.getInt("eventID", 1));
					if (welcomeInfo[10].length() > 0) {
						Intent getEventSelection = new Intent(splashscreen.this, EventSelection.class);
						startActivity(getEventSelection);
					} else {
						Intent getEventSelection = new Intent(splashscreen.this, EventSelection.class);
						startActivity(getEventSelection);
					}
					db.close();
				} else {
					Intent getEventSelection = new Intent(splashscreen.this, EventSelection.class);
					startActivity(getEventSelection);
				}
			}
		}
	}

	/**
	 * Downloads every image named in the content database that is not yet under dataPath. An
	 * exception in any list stops all the lists after it.
	 */
	class downloadImages extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... string) {
			String stringresult = "error";
			try {
				DownloadManager dm = new DownloadManager();
				// Uses the shared dbNEW field; it is closed only after all ten lists have been
				// handled.
				dbNEW = new DataBaseHelperNEW(splashscreen.this, settings.getString("dataPath", "none"));
				dbNEW.openDataBase();
				String[] array = dbNEW.getEventIcons();
				for (int x = 0; x < array.length; x++) {
					// The stored path becomes a local name by removing every "/uploads/". Example:
					// "/uploads/icons/a.png" is saved as dataPath plus "icons/a.png" and fetched
					// from CMS_URL plus "/uploads/icons/a.png".
					String filename = array[x].replace("/uploads/", "");
					File file = new File(settings.getString("dataPath", "none") + filename);
					// Files already present are skipped, and names that would resolve outside
					// dataPath are never written.
					if (!file.exists() && isWithinDataPath(filename)) {
						String url = settings.getString("CMS_URL", "none") + array[x];
						dm.DownloadFromUrl(url, filename, splashscreen.this);
					}
				}
				// The remaining lists repeat the same steps: strip the path, skip files that are
				// present or outside dataPath, and download the rest.
				array = dbNEW.getTopBars();
				for (int x = 0; x < array.length; x++) {
					String filename = array[x].replace("/uploads/", "");
					File file = new File(settings.getString("dataPath", "none") + filename);
					if (!file.exists() && isWithinDataPath(filename)) {
						String url = settings.getString("CMS_URL", "none") + array[x];
						dm.DownloadFromUrl(url, filename, splashscreen.this);
					}
				}
				array = dbNEW.getTopBarHomes();
				for (int x = 0; x < array.length; x++) {
					String filename = array[x].replace("/uploads/", "");
					File file = new File(settings.getString("dataPath", "none") + filename);
					if (!file.exists() && isWithinDataPath(filename)) {
						String url = settings.getString("CMS_URL", "none") + array[x];
						dm.DownloadFromUrl(url, filename, splashscreen.this);
					}
				}
				array = dbNEW.getUserImages();
				for (int x = 0; x < array.length; x++) {
					String filename = array[x].replace("/uploads/", "");
					File file = new File(settings.getString("dataPath", "none") + filename);
					if (!file.exists() && isWithinDataPath(filename)) {
						String url = settings.getString("CMS_URL", "none") + array[x];
						dm.DownloadFromUrl(url, filename, splashscreen.this);
					}
				}
				array = dbNEW.getPageImages();
				for (int x = 0; x < array.length; x++) {
					String filename = array[x].replace("/uploads/", "");
					File file = new File(settings.getString("dataPath", "none") + filename);
					if (!file.exists() && isWithinDataPath(filename)) {
						String url = settings.getString("CMS_URL", "none") + array[x];
						dm.DownloadFromUrl(url, filename, splashscreen.this);
					}
				}
				array = dbNEW.getBackgroundGraphics();
				for (int x = 0; x < array.length; x++) {
					String filename = array[x].replace("/uploads/", "");
					File file = new File(settings.getString("dataPath", "none") + filename);
					if (!file.exists() && isWithinDataPath(filename)) {
						String url = settings.getString("CMS_URL", "none") + array[x];
						dm.DownloadFromUrl(url, filename, splashscreen.this);
					}
				}
				array = dbNEW.getItemImages();
				for (int x = 0; x < array.length; x++) {
					String filename = array[x].replace("/uploads/", "");
					File file = new File(settings.getString("dataPath", "none") + filename);
					if (!file.exists() && isWithinDataPath(filename)) {
						String url = settings.getString("CMS_URL", "none") + array[x];
						dm.DownloadFromUrl(url, filename, splashscreen.this);
					}
				}
				array = dbNEW.getFloorplanImages();
				for (int x = 0; x < array.length; x++) {
					String filename = array[x].replace("/uploads/", "");
					File file = new File(settings.getString("dataPath", "none") + filename);
					if (!file.exists() && isWithinDataPath(filename)) {
						String url = settings.getString("CMS_URL", "none") + array[x];
						dm.DownloadFromUrl(url, filename, splashscreen.this);
					}
				}
				array = dbNEW.getItemIconImages();
				for (int x = 0; x < array.length; x++) {
					String filename = array[x].replace("/uploads/", "");
					File file = new File(settings.getString("dataPath", "none") + filename);
					if (!file.exists() && isWithinDataPath(filename)) {
						String url = settings.getString("CMS_URL", "none") + array[x];
						dm.DownloadFromUrl(url, filename, splashscreen.this);
					}
				}
				array = dbNEW.getImageLogoImages();
				for (int x = 0; x < array.length; x++) {
					String filename = array[x].replace("/uploads/", "");
					File file = new File(settings.getString("dataPath", "none") + filename);
					if (!file.exists() && isWithinDataPath(filename)) {
						String url = settings.getString("CMS_URL", "none") + array[x];
						dm.DownloadFromUrl(url, filename, splashscreen.this);
					}
				}
				// "success" is returned, but no onPostExecute is defined, so no caller reads the
				// result.
				dbNEW.close();
				stringresult = "success";
			} catch (Exception e) {
			}
			return stringresult;
		}
	}

	/**
	 * Chooses which config address getAppInfoAsync reads. The primary address is kept unless a
	 * reachable connection returns a status other than 200.
	 */
	class checkURLAvailability extends AsyncTask<String,String,String> {
		@Override
		protected String doInBackground(String... params)
		{
			String newURL = "http://config-primary.example/indexToDownload.php?secKey14=YOUR_PRIMARY_SEC_KEY&appID=" + Integer.parseInt(params[0]);
			try{
				ConnectivityManager connMan = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo netInfo = connMan.getActiveNetworkInfo();
				// Without an active network connection the primary address is returned without
				// being tested.
				if (netInfo != null && netInfo.isConnected()) {

					URL urlServer = new URL(newURL);
					HttpURLConnection urlConn = (HttpURLConnection)urlServer.openConnection();
					// The timeout covers only the connect step; reading the status code has no
					// timeout set here.
					urlConn.setConnectTimeout(3000); //<- 3Seconds Timeout

					urlConn.connect();
					// Any status other than 200 switches to the backup address, with the same app
					// ID.
					if(urlConn.getResponseCode() != 200){
						newURL = "https://config-backup.example/indexDownload.php?secKey14=YOUR_FALLBACK_SEC_KEY&appID=" + Integer.parseInt(params[0]);
					}
				}
			}catch(Exception e){
			}
			return newURL;
		}


		@Override
		protected void onPostExecute(String resultString) {
			// Runs on the UI thread and hands the chosen address to the config fetch.
			new getAppInfoAsync().execute(resultString);
		}
	}

	/**
	 * Fetches the config body from the chosen address and, on the UI thread, stores its settings
	 * and decides the next step.
	 */
	private class getAppInfoAsync extends AsyncTask<String,Void,String> {
		@Override
		protected String doInBackground(String... urls) {
			String urlString = urls[0];
			String line = "error";
			try {
				URL url = new URL(urlString);
				HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
				InputStream in = new BufferedInputStream(urlConnection.getInputStream());
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(in));
				StringBuilder stringBuilder = new StringBuilder();
				String inputString;
				while ((inputString = bufferedReader.readLine()) != null) {
					// The lines are joined without separators, so the JSON arrives as a single
					// line.
					stringBuilder.append(inputString);
				}
				bufferedReader.close();

				line = stringBuilder.toString().replace("\n", "");

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// After an I/O failure "error" is returned. It contains no "CMS_URL", so onPostExecute
			// takes one of the fallback branches.
			return line;
		}

		@Override
		protected void onPostExecute(String resultString) {
			// The body is parsed only if it mentions "CMS_URL"; any other body is treated as no
			// answer from the config server.
			if (resultString.contains("CMS_URL")) {
				try {
					loginData = new JSONObject(resultString);
					final SharedPreferences.Editor prefEditor = settings.edit();
					prefEditor.putString("CONFERENCE_URL", loginData.getString("CMS_URL") + "/uploads/conferenceInfo.sqlite");
					prefEditor.putString("CHAT_PREFIX", loginData.getString("CHAT_PREFIX"));
					prefEditor.putString("CONTENT_URL", "");
					prefEditor.putString("CMS_URL", loginData.getString("CMS_URL"));
					// The stored AppApiKey is the app_secret string followed by the server's key.
					// The "checklist" and "releaseVersion" keys are built from this combined
					// value.
					prefEditor.putString("AppApiKey", getString(R.string.app_secret) + loginData.getString("AppApiKey"));
					// getDir uses the raw server key; Android names the private directory "app_"
					// plus that name, matching the suffix given to dataPath below.
					getDir(loginData.getString("AppApiKey"), 0);
					prefEditor.putString("PUBLIC_FOLDER", getString(R.string.public_secret) + loginData.getString("PUBLIC_FOLDER"));
					prefEditor.putString("IMAGEPATH", loginData.getString("CMS_URL") + "/uploads/");
					prefEditor.putString("EventApiKey", loginData.getString("EventApiKey"));
					prefEditor.putString("eventAPIKey", loginData.getString("EventApiKey"));
					prefEditor.putString("mainColor", loginData.getString("FONTCOLOR"));
					prefEditor.putString("altColor", loginData.getString("ALTCOLOR"));
					prefEditor.putString("headerColor", loginData.getString("HEADERCOLOR"));
					prefEditor.putString("sideColor", loginData.getString("SIDECOLOR"));
					prefEditor.putString("buttonColor", loginData.getString("SIDECOLOR"));
					prefEditor.putString("mainFont", "Roboto-Regular.ttf");
					prefEditor.putString("mainBold", "Roboto-Bold.ttf");
					prefEditor.putString("mainItalic", "Roboto-Italic.ttf");
					// dataPath ends with "/", because later code joins file names to it by plain
					// string concatenation.
					prefEditor.putString("dataPath", getString(R.string.dataPath) + "app_" + loginData.getString("AppApiKey") + "/");
					// The theme is written here but only applied by setTheme in onCreate on the
					// next launch.
					prefEditor.putInt("appTheme", getThemeID("Allergan"));
					// Every put above is saved only if each getString before it succeeds.
					prefEditor.commit();
					ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
					Boolean isInternetPresent = cd.isConnectingToInternet();
					if (isInternetPresent) {
						final Handler handler = new Handler();
						// getSkin runs on the UI thread one second later, through this Handler,
						// and then starts its own background task.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								getSkin();
							}
						}, 1000);
					} else {
						// The network dropped after the config arrived. The stored data decides
						// the outcome, the same way as offline in onCreate.
						DataBaseHelperChecklist dbCheck = new DataBaseHelperChecklist(splashscreen.this, settings.getString(
								"dataPath", ""));
						dbCheck.openDataBase();
						Integer access = dbCheck.getConference(settings.getInt("eventID", 1));
						dbCheck.close();
						if (access > 0) {
							DataBaseHelperNEW db = new DataBaseHelperNEW(splashscreen.this, settings.getString("dataPath", ""));
							db.openDataBase();
							String welcomeInfo[] = db.getWelcomeInfo(settings.getInt("eventID", 1));
							if (welcomeInfo[10].length() > 0) {
								Intent getEventSelection = new Intent(splashscreen.this, EventSelection.class);
								startActivity(getEventSelection);
							} else {
								Intent getEventSelection = new Intent(splashscreen.this, EventSelection.class);
								startActivity(getEventSelection);
							}
							db.close();
						} else if (settings.getInt("checklist" + settings.getString("AppApiKey", ""), 0) != 20) {
							AlertDialog.Builder builder = new AlertDialog.Builder(splashscreen.this);
							builder.setMessage("No Internet Connection available,the App will close. Please try again later.")
									.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											splashscreen.this.finish();
										}
									});
							AlertDialog alert = builder.create();
							alert.setTitle("Internet Error");
							alert.show();
						}
					}
				} catch (JSONException e) {
					// A missing key throws here. Nothing is committed and no next step starts.
					e.printStackTrace();
				}
			} else if (new File(settings.getString("dataPath", "none") + "skin.zip").exists()) {
				// The config server did not answer: earlier data opens as it does offline.
				getXML();
			} else {
				// Neither config nor earlier data exists; the dialog's OK button closes the
				// activity.
				Progress.setVisibility(View.GONE);
				new AlertDialog.Builder(splashscreen.this).setTitle("Internet Error").setCancelable(false)
						.setMessage("No Internet Connection available,the App will close. Please try again later.")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								splashscreen.this.finish();
							}
						}).show();
			}
		}
	}

	/**
	 * Runs DeviceToken's token refresh on a background thread. Any exception is only printed.
	 */
	class sendDeviceTokenAsync extends AsyncTask<String,String,String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				DeviceToken dt = new DeviceToken(splashscreen.this);
				// The task is created from splashscreen.this, which it uses as its Context.
				dt.onTokenRefresh();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String s) {

		}
	}
}
