package com.velnotra.conferences;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
		DisplayMetrics dm = getResources().getDisplayMetrics();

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

		ImageButton logoButton = (ImageButton) findViewById(R.id.logo);
		DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
		db.openDataBase();
		logoButton.setImageDrawable(BitmapDrawable.createFromPath(settings.getString("dataPath", "")
				+ db.getTopBannerHome(settings.getInt("eventID", 0))));
		db.close();
		// Full-width banner at its aspect ratio, when the banner file exists.
		if (logoButton.getDrawable() != null && logoButton.getDrawable().getIntrinsicWidth() > 0) {
			float widthFactor = (float) dm.widthPixels / logoButton.getDrawable().getIntrinsicWidth();
			logoButton.getLayoutParams().width = dm.widthPixels;
			logoButton.getLayoutParams().height = (int) (logoButton.getDrawable().getIntrinsicHeight() * widthFactor);
		}
		logoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(WebDisplay.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		});

		// Bottom bar: 6% of the screen height, with the Back button.
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
		rl.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath", "") + "bottomNavBarAlpha.png"));
		rl.getLayoutParams().height = (int) (dm.heightPixels * .06);
		Button backButton = (Button) findViewById(R.id.backButton);
		backButton.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath", "") + "back.png"));
		backButton.getLayoutParams().width = (int) (dm.widthPixels * .20);
		backButton.setText(settings.getString("Back", "Back"));
		backButton.setTextColor(Color.parseColor(settings.getString("sideColor", "#333")));
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.tweetButton).setVisibility(View.GONE);
		findViewById(R.id.addNoteButton).setVisibility(View.GONE);
	}
}
