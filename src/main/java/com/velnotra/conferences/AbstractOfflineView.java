/*
 * Shows an HTML snippet from the launching intent's "content" extra inside a WebView, framed by
 * the event's banner and a bottom navigation bar. Paths, theme, labels and the event id come from
 * the "releaseInfo" preferences. The banner path and hashtag are read from the event database
 * opened under "dataPath". The banner returns to MainActivity, and the back button clears the
 * "tweet" preference and closes the screen. A tweet button appears only when the "link" extra
 * contains twitter.com.
 */
package com.velnotra.conferences;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class AbstractOfflineView extends Activity {

	private WebView webview;
	Bundle extras;
	ProgressDialog dialog;
	private ImageButton backButton;
	ProgressBar Progress;
	SharedPreferences settings;

	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		settings = this.getSharedPreferences("releaseInfo", Activity.MODE_PRIVATE);
		// The theme must be applied before super.onCreate and setContentView so the inflated views
		// use it.
		setTheme(settings.getInt("appTheme", 2131230965));

		super.onCreate(savedInstanceState);
		setContentView(R.layout.webdisplay);

		settings = this.getSharedPreferences("releaseInfo", Activity.MODE_PRIVATE);

		Progress = (ProgressBar) this.findViewById(R.id.ProgressBar);
		Progress.setVisibility(View.GONE);

		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setBuiltInZoomControls(true);

		// The intent must carry extras with "content" and "link", since both are read without a
		// null check.
		extras = getIntent().getExtras();

		webview.loadDataWithBaseURL("", extras.getString("content"), "text/html", "UTF-8", ""); 

		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links starting with "http" (which includes https) are opened inside this
				// WebView; other schemes get the default handling.
				if (url.startsWith("http")) {
					view.loadUrl(url);
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}

		});

		DisplayMetrics dm = this.getResources().getDisplayMetrics();

		ImageButton logoButton = (ImageButton) findViewById(R.id.logo);
		// The database is opened only long enough to fetch the banner path, which is appended
		// directly to dataPath.
		DataBaseHelperNEW db = new DataBaseHelperNEW(this,
				settings.getString("dataPath", ""));
		db.openDataBase();
		logoButton.setImageDrawable(BitmapDrawable.createFromPath(settings
				.getString("dataPath", "") + db.getTopBannerHome(settings.getInt("eventID", 1))));
		db.close();
		// Scales the banner to full screen width while keeping its aspect ratio; for example, a
		// 540×100 image on 1080 px gives factor 2.0 and height 200. A banner file that does not
		// load leaves the button at its layout size.
		if (logoButton.getDrawable() != null) {
			final float widthFactor = (float) dm.widthPixels
					/ (float) logoButton.getDrawable().getIntrinsicWidth();
			logoButton.getLayoutParams().width = dm.widthPixels;
			logoButton.getLayoutParams().height = (int) (logoButton.getDrawable()
					.getIntrinsicHeight() * widthFactor);
		}
		logoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent MainIntent = new Intent(AbstractOfflineView.this, MainActivity.class);
				// Starting MainActivity in a new, cleared task removes this screen and everything
				// beneath it from the back stack.
				MainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(MainIntent);
			}
		});

		// bottom Navigation bar
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
		rl.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath","") + "bottomNavBarAlpha.png"));

		// The bar takes 6% of screen height, e.g. 115 px on a 1920 px screen (1920 × .06 = 115.2,
		// truncated).
		rl.getLayoutParams().height = (int) (dm.heightPixels * .06);

		Button backButton = (Button) findViewById(R.id.backButton);
		backButton.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath","") + "back.png"));
		backButton.getLayoutParams().width = (int) (dm.widthPixels * .20);
		backButton.setText(settings.getString("Back", "Back"));

		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Resetting "tweet" to 0 is saved with commit, which writes synchronously, so it
				// is stored before the activity closes.
				SharedPreferences.Editor prefEditor = settings.edit();
				prefEditor.putInt("tweet", 0);
				prefEditor.commit();
				finish();
			}
		});

		ImageButton tweetButton = (ImageButton) findViewById(R.id.tweetButton);
		tweetButton.setImageDrawable(BitmapDrawable.createFromPath(settings
				.getString("dataPath","") + "tweet.png"));
		tweetButton.getLayoutParams().width = (int) (dm.widthPixels * .15);

		if (extras.getString("link").contains("twitter.com")) {
			tweetButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					DataBaseHelperNEW db = new DataBaseHelperNEW(AbstractOfflineView.this,
							settings.getString("dataPath", ""));
					db.openDataBase();
					String[] eventInfo = db.getEventInfo(settings.getInt("eventID", 1));
					db.close();

					// Element 4 of the event info is used as the hashtag with "#" removed, so
					// "#Conf2" yields "...?hashtags=Conf2".
					String url = "https://twitter.com/intent/tweet?hashtags="
							+ eventInfo[4].replace("#", "");

					Uri uri = Uri.parse(url);
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				}
			});
		} else {
			tweetButton.setVisibility(View.GONE);
		}

		Button noteButton = (Button) findViewById(R.id.addNoteButton);
		noteButton.setBackground(BitmapDrawable.createFromPath(settings
				.getString("dataPath","") + "long.png"));
		// The note button gets its background but stays hidden on this screen.
		noteButton.setVisibility(View.GONE);

	}

	/**
	 * Reports true when any WIFI or MOBILE entry from getAllNetworkInfo is connected; other
	 * network types are ignored.
	 */
	private boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}
}
