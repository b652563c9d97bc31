/*
 * Lists saved contacts. GetSearchResults reads all contact rows from DataBaseHelperChecklist,
 * turns each row that has a non-null ID into a BusinessCardListingSearch, and hands the list to
 * MyCustomBaseAdapter3. Tapping a row starts BusinessCard with that row's contact ID and finishes
 * this screen; BusinessCard's back handler then starts the listing again. The header, bottom bar
 * and back button are sized from screen metrics, using images from the "dataPath" folder.
 */
package com.velnotra.conferences;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class BusinessCardListing extends ListActivity {
    Boolean flag = false;
    String identifier;
    Integer num;
    private ImageButton doneButton;
    String[] listContent;
    ListView myList;
    SharedPreferences settings;
    private DataBaseHelperChecklist db;
    /**
     * Static, so it holds the result of the latest query for every instance.
     */
    private static String[][] checklist;


    public void onCreate(Bundle savedInstanceState) {
        settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        // The theme must be set before super.onCreate to take effect; the number is the fallback
        // when no "appTheme" is stored.
        setTheme(settings.getInt("appTheme", 2131230965));

        super.onCreate(savedInstanceState);
        setContentView(R.layout.movingchecklistfirst);
        final DisplayMetrics dm = getResources().getDisplayMetrics();

        final ImageButton logoButton = (ImageButton) findViewById(R.id.logo);
        logoButton.setImageDrawable(android.graphics.drawable.BitmapDrawable.createFromPath(settings.getString("dataPath","")+"topBarHome.png"));

        // Keeps the header's aspect ratio at full width: a 1080-wide screen and a 540x100 image
        // give 2.0, so the button is 1080x200.
        final float heightFactor = (float) dm.widthPixels / (float) logoButton.getDrawable().getIntrinsicWidth();
        logoButton.getLayoutParams().width = dm.widthPixels;
        logoButton.getLayoutParams().height = (int) (logoButton.getDrawable().getIntrinsicHeight()*heightFactor);
        logoButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View arg0)
            {

                Intent justNowHome = new Intent(BusinessCardListing.this, MainActivity.class);
                // Clears the whole task so MainActivity becomes the only activity.
                justNowHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(justNowHome);

            }
        });

        //heading
        final TextView heading = (TextView) findViewById(R.id.HeadingLabel);
        heading.setText("Your saved contacts:");

        final TextView infoTextOne = (TextView) findViewById(R.id.infoTextOne);
        infoTextOne.setText("Please click on each item to view the details:");

        //populate and preview search results in a customised list view
        ArrayList<BusinessCardListingSearch> search = GetSearchResults();

        final ListView lv1 = (ListView) findViewById(android.R.id.list);
        lv1.setAdapter(new MyCustomBaseAdapter3(this, search));
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Object o = lv1.getItemAtPosition(position);
                BusinessCardListingSearch fullObject = (BusinessCardListingSearch) o;

                Intent intent = new Intent(BusinessCardListing.this, BusinessCard.class);
                // BusinessCard reads only contactID from these extras; the others travel along
                // unread.
                intent.putExtra("parentID", "0");
                intent.putExtra("contactID",fullObject.getContactID());
                intent.putExtra("userSort", "lastName");
                intent.putExtra("source",1);
                startActivity(intent);

                // Finished so that it is off the stack while the card is open; the card's back
                // handler starts a new listing.
                finish();

            }
        });

        //set the background for the bottom banner.
        final RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
        rl.setBackground(android.graphics.drawable.BitmapDrawable.createFromPath(settings.getString("dataPath","")+"bottomNavBarAlpha.png"));
        // The bottom bar takes 6% of screen height, e.g. 115 pixels on a 1920-pixel screen.
        rl.getLayoutParams().height = (int) (dm.heightPixels * 0.06);

        //generate the back button
        final Button backButton = (Button) findViewById(R.id.backButton);
        backButton.setBackground(android.graphics.drawable.BitmapDrawable.createFromPath(settings.getString("dataPath","")+"back.png"));
        backButton.getLayoutParams().width = (int)(dm.widthPixels*0.2);
        // Width 20% and height 10% of screen width give a 2:1 button, e.g. 216x108 on a 1080-wide
        // screen.
        backButton.getLayoutParams().height = (int)(dm.widthPixels*0.1);
        backButton.setText(settings.getString("Back", "Back"));
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // Plain finish returns to whatever activity sits below in the stack.
        finish();
    }

    private ArrayList<BusinessCardListingSearch> GetSearchResults(){
        ArrayList<BusinessCardListingSearch> results = new ArrayList<BusinessCardListingSearch>();
        // A fresh object is made after each add, so every list entry is a distinct object; without
        // the new instance, all entries would point to the last row filled.
        BusinessCardListingSearch sr1 = new BusinessCardListingSearch();

        //open the database
        db = new DataBaseHelperChecklist(this, settings.getString("dataPath",""));
        db.openDataBase();
        // Each row, going by the setters it feeds: 0 ID, 1 first name, 2 last name, 3 company, 4
        // position.
        checklist = db.getContacts();
        db.close();

        for (int r=0; r<checklist.length;r++){

            // Rows with a null ID are skipped; a non-null ID that is not numeric makes parseInt
            // throw NumberFormatException.
            if(checklist[r][0]!= null) {
                sr1.setContactID(Integer.parseInt(checklist[r][0]));
                // A row {"7","Ann","Lee","Acme","CTO"} gives name "Lee, Ann", company "Acme" and
                // position "CTO\nAcme".
                sr1.setName(checklist[r][2] + ", " + checklist[r][1]);
                sr1.setCompany(checklist[r][3]);
                sr1.setPosition(checklist[r][4]+"\n"+checklist[r][3]);

                //add the result to the array list
                results.add(sr1);
                sr1 = new BusinessCardListingSearch();
            }

        }

        //return the completed array list to the create method, where the customised listview will be populated
        return results;
    }
}
