package com.velnotra.conferences;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The user's own business card (the personalBC table) as a form that can be saved, with a
 * "Contacts" button to the saved contacts (BusinessCardListing). Started with a "contactID" (after
 * a scan has saved someone's card), it shows that saved contact instead, read only.
 */
public class BusinessCardDetails extends Activity {

	/** The card's fields, in the slot order shared by getPersonalInfo and getContacts(contactID). */
	static final int[] FIELDS = {R.id.cardFirstname, R.id.cardSurname, R.id.cardCompany, R.id.cardPosition,
			R.id.cardDepartment, R.id.cardEmail, R.id.cardPhone, R.id.cardMobile, R.id.cardWeb, R.id.cardTwitter,
			R.id.cardFacebook, R.id.cardLinkedin, R.id.cardDescription};

	SharedPreferences settings;
	EditText[] fields = new EditText[FIELDS.length];
	/** Slot 13 of the stored card, kept as it is when the card is saved again. */
	String qrcodeString;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
		setTheme(settings.getInt("appTheme", 2131230965));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.businesscarddetails);

		ScreenChrome.banner(this, getBanner());

		Button backButton = ScreenChrome.bottomBar(this, settings);

		Button contactsButton = (Button) findViewById(R.id.contactsButton);
		contactsButton.setText(settings.getString("Contacts", "Contacts"));
		contactsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent(BusinessCardDetails.this, getContactsScreen()));
			}
		});
		styleBottomButtons(backButton, contactsButton);

		Bundle extras = getIntent().getExtras();
		int contactID = extras != null ? extras.getInt("contactID", 0) : 0;
		TextView heading = (TextView) findViewById(R.id.HeadingLabel);
		Button saveButton = (Button) findViewById(R.id.saveCard);
		String[] card;
		DataBaseHelperChecklist db = new DataBaseHelperChecklist(this, settings.getString("dataPath", ""));
		db.openDataBase();
		if (contactID > 0) {
			card = db.getContacts(Integer.valueOf(contactID));
			heading.setText("Saved contact:");
			saveButton.setVisibility(View.GONE);
		} else {
			card = db.getPersonalInfo();
			qrcodeString = card[13];
			heading.setText("Your business card:");
			saveButton.setText(settings.getString("Save", "Save"));
			saveButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					saveCard();
				}
			});
		}
		db.close();

		for (int i = 0; i < FIELDS.length; i++) {
			fields[i] = (EditText) findViewById(FIELDS[i]);
			fields[i].setText(card[i] == null ? "" : card[i]);
			if (contactID > 0) {
				fields[i].setKeyListener(null);
			}
		}
	}

	/**
	 * Stores the form as the user's card. updatePersonalDetails empties personalBC first, so the
	 * table keeps the single row getPersonalInfo reads, whether or not a card existed.
	 */
	void saveCard() {
		String[] v = new String[FIELDS.length];
		for (int i = 0; i < FIELDS.length; i++) {
			v[i] = fields[i].getText().toString().trim();
		}
		DataBaseHelperChecklist db = new DataBaseHelperChecklist(this, settings.getString("dataPath", ""));
		db.openDataBase();
		db.updatePersonalDetails(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12],
				qrcodeString == null ? "" : qrcodeString);
		db.close();
		Toast.makeText(this, "Your business card has been saved.", Toast.LENGTH_LONG).show();
	}

	/** The banner at the top: topBarHome.png from the data folder, as BusinessCardListing shows. */
	protected Drawable getBanner() {
		return BitmapDrawable.createFromPath(settings.getString("dataPath", "") + "topBarHome.png");
	}

	/** The screen the "Contacts" button opens. */
	protected Class<?> getContactsScreen() {
		return BusinessCardListing.class;
	}

	/** Left as the layout has them here; the static variant colours them. */
	protected void styleBottomButtons(Button backButton, Button contactsButton) {
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
