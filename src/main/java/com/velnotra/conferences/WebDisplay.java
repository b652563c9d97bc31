package com.velnotra.conferences;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Shows the page in the "link" extra in a WebView under the event banner (layout webdisplay).
 * Web links open inside it, other schemes (mailto:, tel:) go to the app that handles them. Back
 * closes the screen; the banner goes home to MainActivity. Callers also pass "id" and
 * "abstractID", which this screen does not need.
 */
public class WebDisplay extends Activity {
	SharedPreferences settings;
	WebView webview;
	ProgressBar Progress;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		settings = getSharedPreferences("releaseInfo", 0);
		setTheme(settings.getInt("appTheme", 2131230965));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webdisplay);

		Progress = (ProgressBar) findViewById(R.id.ProgressBar);
		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("http")) {
					return false;
				}
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					// nothing handles this link: stay on the page
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Progress.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Progress.setVisibility(View.GONE);
			}
		});
		String link = getIntent().getStringExtra("link");
		Progress.setVisibility(View.GONE);
		if (link != null && link.length() > 0) {
			webview.loadUrl(link);
		}

		DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
		db.openDataBase();
		ScreenChrome.homeBanner(this, settings, db);
		db.close();
		ScreenChrome.bottomBar(this, settings);
		findViewById(R.id.tweetButton).setVisibility(View.GONE);
		findViewById(R.id.addNoteButton).setVisibility(View.GONE);
	}
}
