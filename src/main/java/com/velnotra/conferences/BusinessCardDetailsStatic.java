package com.velnotra.conferences;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Button;

/**
 * BusinessCardDetails with the "static" screens' look, as BusinessCardListingStatic differs from
 * BusinessCardListing: the event's banner from the database, the bottom buttons' text in the side
 * colour, and "Contacts" opening BusinessCardListingStatic.
 */
public class BusinessCardDetailsStatic extends BusinessCardDetails {

	@Override
	protected Drawable getBanner() {
		DataBaseHelperNEW dbNew = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
		dbNew.openDataBase();
		Drawable banner = BitmapDrawable.createFromPath(settings.getString("dataPath", "") + dbNew.getTopBannerHome(settings.getInt("eventID", 1)));
		dbNew.close();
		return banner;
	}

	@Override
	protected Class<?> getContactsScreen() {
		return BusinessCardListingStatic.class;
	}

	@Override
	protected void styleBottomButtons(Button backButton, Button contactsButton) {
		int sideColor = Color.parseColor(settings.getString("sideColor", "#333333"));
		backButton.setTextColor(sideColor);
		contactsButton.setTextColor(sideColor);
	}
}
