/*
 * Builds the home screen for the event stored as "eventID" (default 1). It reads the top banner
 * name from DataBaseHelperNEW and the background image list from DataBaseHelperContent, opening
 * and closing each database within onCreate. The banner is scaled to full screen width and the
 * backgrounds are chained into an Animation drawable. Three buttons (news, events, web) each get
 * half the screen width and a height taken from slideButton.png's aspect ratio. Each button starts
 * another activity; the web button reopens DataBaseHelperNEW on every click to fetch its link.
 */
package com.velnotra.conferences;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

public class MainSelectActivity extends Activity {

	String[]			animationNames;
	private ImageButton	webButton;
	private ImageButton	eventsButton;

	SharedPreferences	settings;

	private ImageButton	newsButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
		setTheme(settings.getInt("appTheme", 2131230965));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainselectactivity);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		ImageButton logoButton = (ImageButton) findViewById(R.id.logo);

		DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
		db.openDataBase();
		logoButton.setImageDrawable(BitmapDrawable.createFromPath(settings.getString("dataPath", "")
				+ db.getTopBannerHome(settings.getInt("eventID", 1))));
		db.close();

		// The drawable is null when the banner file could not be loaded. In that case the layout's
		// own size is kept. Otherwise the banner fills the width and keeps its aspect: a 540x200
		// image on a 1080 px screen gives factor 2.0 and height 400.
		if (logoButton.getDrawable() != null) {
			float heightFactor = (float) dm.widthPixels / (float) logoButton.getDrawable().getIntrinsicWidth();
			logoButton.getLayoutParams().width = dm.widthPixels;
			logoButton.getLayoutParams().height = (int) (logoButton.getDrawable().getIntrinsicHeight() * heightFactor);
		}

		DataBaseHelperContent dbCon = new DataBaseHelperContent(this, settings.getString("dataPath", ""));
		dbCon.openDataBase();

		animationNames = dbCon.getMainBackgroundImages(settings.getInt("eventID", 1));
		dbCon.close();

		ImageView imgView = (ImageView) findViewById(R.id.defaultbg);

		// An empty list skips the slideshow, so the layout's default background stays.
		if (animationNames.length > 0) {
			try {
				Drawable toDrawables[] = new Drawable[animationNames.length];

				for (int r = 0; r < animationNames.length; r++) {

					// Null names leave null slots in toDrawables. The "/uploads/" segment is
					// stripped so stored paths resolve to files directly under dataPath.
					if (animationNames[r] != null) {
						Drawable iconDrawable = BitmapDrawable.createFromPath(settings.getString("dataPath", "")
								+ animationNames[r].replace("/uploads/", ""));
						toDrawables[r] = iconDrawable;
					}
				}


				 Animation ctd = new Animation(toDrawables);
				 imgView.setImageDrawable(ctd);
				 // Any exception while building or starting the animation is swallowed, which
				 // keeps the default background.
				 ctd.startTransition(1000,3000);

			} catch (Exception e) {
				// keep the default background if the slideshow cannot be built
			}
		}

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// Half of the display width is shared by all three buttons, e.g. 1080 px gives 540 px.
		int width = size.x / 2;

		Drawable bgD = Drawable.createFromPath(settings.getString("dataPath", "") + "slideButton.png");
		// bgD must load, or getIntrinsicWidth throws and onCreate fails. For a 270x90 image and
		// width 540, factor is 2.0 and height is 180.
		float factor = (float) width / bgD.getIntrinsicWidth();

		int height = (int) (bgD.getIntrinsicHeight() * factor);

		newsButton = (ImageButton) findViewById(R.id.news);
		ViewGroup.LayoutParams btnParams = newsButton.getLayoutParams();
		btnParams.width = width;
		btnParams.height = height;
		newsButton.setLayoutParams(btnParams);

		newsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MainSelectActivity.this, NavigationFull.class);
				// These fixed extras select what NavigationFull lists: parentID 14, search off and
				// an empty search string.
				intent.putExtra("parentID", 14);
				intent.putExtra("search", 0);

				intent.putExtra("side", "side");
				intent.putExtra("searchString", "");

				startActivity(intent);
			}
		});

		eventsButton = (ImageButton) findViewById(R.id.events);

		btnParams = eventsButton.getLayoutParams();
		btnParams.width = width;
		btnParams.height = height;
		eventsButton.setLayoutParams(btnParams);

		eventsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(MainSelectActivity.this, EventSelection.class);

				startActivity(intent);

			}
		});

		webButton = (ImageButton) findViewById(R.id.web);
		btnParams = webButton.getLayoutParams();
		btnParams.width = width;
		btnParams.height = height;
		webButton.setLayoutParams(btnParams);

		webButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MainSelectActivity.this, WebDisplay.class);
				DataBaseHelperNEW db = new DataBaseHelperNEW(MainSelectActivity.this, settings.getString("dataPath",
						""));
				db.openDataBase();
				// The link is element 2 of the fields of menu item 16. The database is closed only
				// after the value has been copied into the intent.
				intent.putExtra("link", db.getMenuItemFields(16)[2]);
				intent.putExtra("abstractID", 0);
				intent.putExtra("id", "twitter");
				db.close();
				startActivity(intent);
			}
		});

	}

}
