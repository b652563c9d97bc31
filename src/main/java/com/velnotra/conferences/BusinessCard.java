/*
 * Shows one contact's card. onCreate reads a contact ID from the launching intent, loads that
 * contact's fields from DataBaseHelperChecklist as a string array, and copies selected indexes
 * into labels. The header, bottom bar and back button images are loaded from files in the folder
 * named by the "dataPath" setting. The save button packs the label text into a contacts insert
 * intent, so the platform contact editor opens already filled in. Back always opens a fresh
 * BusinessCardListing, because the listing finishes itself when it opens this screen.
 */
package com.velnotra.conferences;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BusinessCard extends Activity
{

    TextView _name = null;
    TextView _company = null;
    TextView _position = null;
    TextView _email = null;
    TextView _phone = null;
    TextView _mobile = null;
    TextView _web = null;
    TextView _twitter = null;
    TextView _facebook = null;
    TextView _linkedin = null;
    TextView _about = null;

    int contactID;
    private DataBaseHelperChecklist db;
    /**
     * Static, so the array from the latest onCreate is shared by every instance of this class.
     */
    private static String[] contactDetails;
    SharedPreferences settings;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Settings are read first because setTheme needs the stored theme, and setTheme must run
        // before super.onCreate and setContentView for the theme to apply; the number is the
        // fallback when no "appTheme" is stored.
        settings = getSharedPreferences("releaseInfo",Context.MODE_PRIVATE);
        setTheme(settings.getInt("appTheme", 2131230965));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.businesscard);
        final DisplayMetrics dm = getResources().getDisplayMetrics();

        final ImageButton logoButton = (ImageButton) findViewById(R.id.logo);
        logoButton.setImageDrawable(android.graphics.drawable.BitmapDrawable.createFromPath(settings.getString("dataPath","")+"topBarHome.png"));
        // Scales the header image to full screen width while keeping its aspect ratio: a
        // 1080-pixel-wide screen and a 540x100 image give a factor of 2.0, so the button becomes
        // 1080x200.
        final float heightFactor2 = (float) dm.widthPixels / (float) logoButton.getDrawable().getIntrinsicWidth();
        logoButton.getLayoutParams().width = dm.widthPixels;
        logoButton.getLayoutParams().height = (int) (logoButton.getDrawable().getIntrinsicHeight() * heightFactor2);
        logoButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View arg0)
            {

                Intent justNowHome = new Intent(BusinessCard.this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                // MainActivity starts as the only screen.
                justNowHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(justNowHome);
            }
        });

        //set the background for the bottom banner.
        final RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
        rl.setBackground(android.graphics.drawable.BitmapDrawable.createFromPath(settings.getString("dataPath","")+"bottomNavBarAlpha.png"));
        // The bottom bar takes 6% of screen height: 1920 pixels gives 115.2, which the int cast
        // truncates to 115.
        rl.getLayoutParams().height = (int) (dm.heightPixels * 0.06);

        //generate the back button
        final Button backButton = (Button) findViewById(R.id.backButton);
        backButton.setBackground(android.graphics.drawable.BitmapDrawable.createFromPath(settings.getString("dataPath","")+"back.png"));
        backButton.getLayoutParams().width = (int) (dm.widthPixels * 0.2);
        // The label is looked up under the "Back" key in settings, and the literal "Back" is used
        // when none is stored.
        backButton.setText(settings.getString("Back", "Back"));
        backButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View arg0)
            {
                onBackPressed();
            }
        });

        // Required extra; BusinessCardListing puts it as an int from the tapped row.
        contactID = getIntent().getExtras().getInt("contactID");
        //open the database
        db = new DataBaseHelperChecklist(this, settings.getString("dataPath",""));
        // The database is open only for this single read; the returned array stays in memory after
        // close.
        db.openDataBase();
        // Going by the label each fills below: 0 and 1 are the name parts, 2 company, 3 position,
        // 5 email, 6 phone, 8 web, 9 Twitter handle, 10 Facebook, 11 LinkedIn, 12 about text;
        // indexes 4 and 7 are not read here.
        contactDetails = db.getContacts(Integer.valueOf(contactID));
        db.close();


        _name = (TextView) findViewById(R.id.NameLabel);
        _name.setText(contactDetails[0] + " " + contactDetails[1]);

        _company = (TextView) findViewById(R.id.CompanyLabel);
        _company.setText(contactDetails[2]);

        _position = (TextView) findViewById(R.id.PositionLabel);
        _position.setText(contactDetails[3]);

        _email = (TextView) findViewById(R.id.EmailLabel);
        _email.setText(contactDetails[5]);

        _phone = (TextView) findViewById(R.id.PhoneLabel);
        _phone.setText(contactDetails[6]);

        _mobile = (TextView) findViewById(R.id.MobileLabel);
        // The mobile label is hidden and never given text.
        _mobile.setVisibility(View.GONE);

        _web = (TextView) findViewById(R.id.WebLabel);
        _web.setText(contactDetails[8]);


        _twitter = (TextView) findViewById(R.id.TwitterLabel);
        _twitter.setText("Twitter: http://twitter.com/" + contactDetails[9]);
        // Twitter, Facebook and About get text but are hidden, so that text reaches neither the
        // screen nor the saved contact.
        _twitter.setVisibility(View.GONE);

        _facebook = (TextView) findViewById(R.id.FacebookLabel);
        _facebook.setText(contactDetails[10]);
        _facebook.setVisibility(View.GONE);


        _linkedin = (TextView) findViewById(R.id.LinkedInLabel);
        _linkedin.setText(contactDetails[11]);


        _about = (TextView) findViewById(R.id.AboutLabel);
        _about.setText("About: \n\n "+ contactDetails[12]);
        _about.setVisibility(View.GONE);

        Button saveContactButton = (Button) findViewById(R.id.saveContact);
        saveContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_INSERT);
                intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                // Values are taken from the labels rather than the array, so the intent carries
                // what the screen shows, for example the name as first and last joined by a space.
                intent.putExtra(ContactsContract.Intents.Insert.EMAIL, _email.getText());
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, _phone.getText());
                intent.putExtra(ContactsContract.Intents.Insert.NAME, _name.getText());
                intent.putExtra(ContactsContract.Intents.Insert.COMPANY, _company.getText());
                intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, _position.getText());
                // The LinkedIn text is passed as the contact's notes.
                intent.putExtra(ContactsContract.Intents.Insert.NOTES, _linkedin.getText());

                startActivity(intent);
            }
        });

    }

    @Override
    public void onBackPressed()
    {
        // Starts a new listing, which rereads contacts from the database, then finishes this card.
        Intent myIntent = new Intent(this, BusinessCardListing.class);
        startActivity(myIntent);

        finish();

    }




}
