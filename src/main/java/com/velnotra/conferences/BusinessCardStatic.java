package com.velnotra.conferences;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ImageButton;

/**
 * One saved contact ("contactID"), as BusinessCard shows it, with BusinessCardListingStatic's
 * differences: the event's banner from the database, the back button's text in the side colour,
 * and back returning to BusinessCardListingStatic.
 */
public class BusinessCardStatic extends BusinessCard {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();

		ImageButton logoButton = (ImageButton) findViewById(R.id.logo);
		DataBaseHelperNEW dbNew = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
		dbNew.openDataBase();
		logoButton.setImageDrawable(BitmapDrawable.createFromPath(settings.getString("dataPath", "") + dbNew.getTopBannerHome(settings.getInt("eventID", 1))));
		dbNew.close();
		if (logoButton.getDrawable() != null) {
			float heightFactor = (float) dm.widthPixels / (float) logoButton.getDrawable().getIntrinsicWidth();
			logoButton.getLayoutParams().width = dm.widthPixels;
			logoButton.getLayoutParams().height = (int) (logoButton.getDrawable().getIntrinsicHeight() * heightFactor);
		}

		((Button) findViewById(R.id.backButton)).setTextColor(Color.parseColor(settings.getString("sideColor", "#333333")));
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, BusinessCardListingStatic.class));
		finish();
	}
}
