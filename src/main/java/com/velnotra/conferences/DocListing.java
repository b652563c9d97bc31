/*
 * Shows the pages and people linked to one abstract, whose ID arrives in the launching intent, as
 * one list with a header row before each group. onCreate applies the stored theme, builds the rows
 * through GetSearchResults, and sends each row tap to the page or profile screen chosen by the
 * row's type code. Stored preferences supply fonts, colours, the data folder that holds the banner
 * and button images, and the event ID used to pick the top banner. Each database helper is opened
 * and closed within a single call rather than kept for the activity's life.
 */
package com.velnotra.conferences;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DocListing extends ListActivity {

	Bundle extras;
	TextView HeadingLabel;
	TextView HeadingInfo;
	EditText input;
	
	Boolean flag = false;
	private ImageButton noteButton;
	private ImageButton submitButton;
	
	String DocListing;
	Integer checklistID;
	
	Integer num;
	String email;
	boolean send;
	SharedPreferences settings;
	private DataBaseHelperChecklist db;
	private Button doneButton;
	
	private static Integer[] checklist;
	private static Integer[] checklistUser;
	  
	boolean submitted = false;	    
	int abstractID;
	
	 @Override
  public void onCreate(Bundle savedInstanceState) {
    // Init theme
		settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
    // The theme must be applied before super.onCreate and setContentView, because views take their
    // styling from the theme in force when they are inflated.
    int theme = settings.getInt("appTheme", 2131230965);
    setTheme(theme);
    super.onCreate(savedInstanceState);

        setContentView(R.layout.noteslisting);
        
        extras = getIntent().getExtras();
    	// Bundle.getInt returns 0 when the key is absent, so a launch without "abstractID" looks
    	// up links for ID 0.
    	abstractID = extras.getInt("abstractID");
   
    	HeadingLabel = (TextView) findViewById(R.id.HeadingLabel);
		
		HeadingLabel.setText("Related Content:");
		HeadingLabel.setTextSize(20);
		Typeface custom_font = Typeface.createFromAsset(getAssets(),  "fonts/" + settings.getString("mainFont", "FS Albert Pro.otf"));

		Typeface custom_font_bold = Typeface.createFromAsset(getAssets(),  "fonts/" + settings.getString("mainBold", "FS Albert Pro-Bold.otf"));
		HeadingLabel.setTypeface(custom_font_bold);
		
	    DisplayMetrics dm = getResources().getDisplayMetrics();	
		// Screens wider than 1100 pixels get the larger heading size.
		if (dm.widthPixels > 1100) {
			HeadingLabel.setTextSize(30);
		}
			
		HeadingLabel.setTextColor(Color.parseColor(settings.getString("headerColor", "#333333")));
		HeadingInfo = (TextView) findViewById(R.id.infoTextOne);
		HeadingInfo.setVisibility(View.GONE);

		// The rows are built only after abstractID is read, since GetSearchResults queries by it.
		ArrayList<NotesSearchResults> notesSearchResults = GetSearchResults();		 
		final ListView lv1 = (ListView) findViewById(android.R.id.list);		
		lv1.setAdapter(new NotesCustomBaseAdapter(this, notesSearchResults));	
		
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Object o = lv1.getItemAtPosition(position);
				NotesSearchResults fullObject = (NotesSearchResults) o;
				checklistID = fullObject.getChecklistID();
				// Only page rows carry 1 and profile rows 2. The header rows (-3000, -3001) open
				// nothing.
				if (checklistID == 1) {
					Intent intent = new Intent(DocListing.this,
							PageLayoutFull.class);
					intent.putExtra("parentID", "0");
					intent.putExtra("pageID", fullObject.getPageID().toString());
					intent.putExtra("source", 1);
					startActivity(intent);
				} else if (checklistID == 2) {
					Intent intent = new Intent(DocListing.this,
							PageLayoutFullSpeaker.class);
					intent.putExtra("parentID", "0");
					intent.putExtra("pageID", fullObject.getPageID().toString());
					intent.putExtra("userSort", "lastName");
					intent.putExtra("source", 1);
					startActivity(intent);
				}
			}
		});
    
	
		ImageButton logoButton = (ImageButton) findViewById(R.id.logo);
		DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
		db.openDataBase();
		
		// The banner path is the data folder plus the file name stored for the current event, with
		// event 1 used when none is saved; createFromPath gives null when the file can't be
		// loaded, which the check below handles.
		logoButton.setImageDrawable(BitmapDrawable.createFromPath(settings.getString("dataPath", "")+db.getTopBannerHome(settings.getInt("eventID", 1))));
		db.close();

		if (logoButton.getDrawable() != null) {
			// Stretches the banner to full screen width and keeps its aspect ratio: a 540x200
			// image on a 1080-pixel-wide screen gets scale 2.0 and height 400.
			float logoScale = dm.widthPixels / ((float) logoButton.getDrawable().getIntrinsicWidth());
			logoButton.getLayoutParams().width = dm.widthPixels;
			logoButton.getLayoutParams().height = (int) (logoButton.getDrawable().getIntrinsicHeight() * logoScale);
		}
		
		logoButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View view) {

	        Intent intent = new Intent(DocListing.this, MainActivity.class);
	        // NEW_TASK with CLEAR_TASK leaves the home screen as the only activity in a fresh
	        // task, so back from there cannot return here.
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	        startActivity(intent);
			}
		});
		
		RelativeLayout rl = (RelativeLayout)findViewById(R.id.rl);

		rl.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath", "") + "bottomNavBarAlpha.png"));	
		// The bottom bar takes 6% of screen height; on a 1920-pixel-high screen that is 115.2,
		// truncated to 115.
		rl.getLayoutParams().height = (int) (dm.heightPixels * 0.06);
		
		Button backButton = (Button) findViewById(R.id.backButton);
		backButton.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath", "") + "back.png"));
		// The back button takes a fifth of screen width, and its label and colour fall back to
		// "Back" and dark grey when no preference is stored.
		backButton.getLayoutParams().width = (int) (dm.widthPixels * 0.2);
		backButton.setText(settings.getString("Back", "Back"));
		backButton.setTextColor(Color.parseColor(settings.getString("sideColor", "#333333")));
		backButton.setTypeface(custom_font);

		//OnClick listener
		backButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View view) {
	        	onBackPressed();
	        }
		});
		
		((Button) this.findViewById(R.id.noteButton)).setVisibility(View.GONE);  
		((Button) this.findViewById(R.id.submitButton)).setVisibility(View.GONE);  
    
}

/**
 * Builds the rows in a fixed shape: a "Related content" header followed by one row per linked
 * page, then a "Related profiles" header followed by one row per linked user. Each header is added
 * once, either inside its loop or by a fallback block at the end when its group is empty, so both
 * headers always appear. With no pages and two users, the order is the profiles header, two
 * profile rows, then the content header. The linked ID arrays are kept in static fields.
 */
private ArrayList<NotesSearchResults> GetSearchResults() {

	ArrayList<NotesSearchResults> results = new ArrayList<NotesSearchResults>();
	NotesSearchResults sr1 = new NotesSearchResults();
	int r;
	DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
	db.openDataBase();
	
	checklist = db.getAbstractToPages(abstractID);
	checklistUser = db.getAbstractToUsers(abstractID);
	
	int profilesHeaderAdded = 0;
	int contentHeaderAdded = 0;
	
	for (r = 0; r < checklist.length; r++) {
		if (contentHeaderAdded == 0) {
			sr1.setPageID(-3000);
			sr1.setChecklistSession("");
			sr1.setChecklist("Related content");
			sr1.setChecklistID(-3000);
			results.add(sr1);		
			// A fresh object after every add keeps the rows separate; reusing sr1 would put the
			// same mutated instance into the list again and again.
			sr1 = new NotesSearchResults();
			contentHeaderAdded = 1;
		}
		sr1.setPageID(checklist[r]);
		
		String dateString = "";
		// Column 13 of the page's first text row is parsed with the input pattern and rewritten as
		// weekday, date and time in UK English.
		String inputPattern = "yyyy-MM-dd HH:mm:ss";
		String outputPattern = "EEE dd MMM yyyy HH:mm";

		SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.UK);
		SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.UK);

		try {
		    Date date = inputFormat.parse(db.getPageText(checklist[r])[0][13]);
		    dateString = outputFormat.format(date);
		} catch (ParseException e) {
		        e.printStackTrace();
		}
		
		// The formatted date and column 15 are joined with no separator between them.
		sr1.setChecklistSession(dateString + db.getPageText(checklist[r])[0][15]);
		
		sr1.setChecklist(db.getPageTitle(checklist[r]));	
		sr1.setChecklistID(1);

		results.add(sr1);		
		sr1 = new NotesSearchResults();

	}	
	for (r = 0; r < checklistUser.length; r++) {
		if (profilesHeaderAdded == 0) {
			sr1.setPageID(-3001);
			sr1.setChecklistSession("");
			sr1.setChecklist("Related profiles");
			sr1.setChecklistID(-3001);
			results.add(sr1);		
			sr1 = new NotesSearchResults();
			profilesHeaderAdded = 1;
		}
	
		sr1.setPageID(checklistUser[r]);
		sr1.setChecklistSession("");
		// The label is column 3 of the first row returned for the user; type code 2 below sends
		// taps to the profile screen.
		sr1.setChecklist(db.getUserInfo(checklistUser[r], "lastName")[0][3]);
		sr1.setChecklistID(2);

		results.add(sr1);		
		sr1 = new NotesSearchResults();

	}	
	
	// Reached only when no users are linked, so the profiles header still shows, with no rows
	// under it.
	if (profilesHeaderAdded == 0) {		
		sr1.setPageID(-3001);
		sr1.setChecklistSession("");
		sr1.setChecklist("Related profiles");
		sr1.setChecklistID(-3001);
		results.add(sr1);		
		sr1 = new NotesSearchResults();
	}
	// Reached only when no pages are linked; this header then falls after the profiles group, at
	// the very end of the list.
	if (contentHeaderAdded == 0) {	
		sr1.setPageID(-3000);
		sr1.setChecklistSession("");
		sr1.setChecklist("Related content");
		sr1.setChecklistID(-3000);
		results.add(sr1);		
		sr1 = new NotesSearchResults();
	}

	db.close();
	return results;
}

  @Override
  public void onBackPressed() {
      finish();
  }

  	
}
