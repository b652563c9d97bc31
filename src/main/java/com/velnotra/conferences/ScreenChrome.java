package com.velnotra.conferences;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

/**
 * The chrome the document, notes, card and web screens share: the banner across the top (a tap
 * opens the home screen afresh) and the skin's bottom bar with its Back button.
 */
final class ScreenChrome {

	private ScreenChrome() {
	}

	/** The event's home banner from the downloaded database, in the logo button. */
	static void homeBanner(Activity screen, SharedPreferences settings, DataBaseHelperNEW db) {
		banner(screen, BitmapDrawable.createFromPath(settings.getString("dataPath", "") + db.getTopBannerHome(settings.getInt("eventID", 1))));
	}

	/** Shows the banner full width at its aspect ratio, when the file exists. */
	static void banner(final Activity screen, Drawable banner) {
		DisplayMetrics dm = screen.getResources().getDisplayMetrics();
		ImageButton logoButton = (ImageButton) screen.findViewById(R.id.logo);
		logoButton.setImageDrawable(banner);
		if (banner != null && banner.getIntrinsicWidth() > 0) {
			float logoScale = dm.widthPixels / (float) banner.getIntrinsicWidth();
			logoButton.getLayoutParams().width = dm.widthPixels;
			logoButton.getLayoutParams().height = (int) (banner.getIntrinsicHeight() * logoScale);
		}
		logoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(screen, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				screen.startActivity(intent);
			}
		});
	}

	/** The skin's bottom bar and its Back button, which presses Back; returns the button. */
	static Button bottomBar(final Activity screen, SharedPreferences settings) {
		DisplayMetrics dm = screen.getResources().getDisplayMetrics();
		RelativeLayout rl = (RelativeLayout) screen.findViewById(R.id.rl);
		rl.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath", "") + "bottomNavBarAlpha.png"));
		rl.getLayoutParams().height = (int) (dm.heightPixels * 0.06);

		Button backButton = (Button) screen.findViewById(R.id.backButton);
		backButton.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath", "") + "back.png"));
		backButton.getLayoutParams().width = (int) (dm.widthPixels * 0.2);
		backButton.setTransformationMethod(null);
		backButton.setText(settings.getString("Back", "Back"));
		backButton.setTextColor(Color.parseColor(settings.getString("sideColor", "#333333")));
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				screen.onBackPressed();
			}
		});
		return backButton;
	}
}
