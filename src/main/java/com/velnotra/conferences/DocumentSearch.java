/*
 * Builds a search menu. It fetches the listing entries under the parent ID from the intent and
 * adds one full-width button per entry; each button opens a results list whose search key is
 * chosen from the entry's type text. Fixed buttons open a list of all documents, a free-text
 * author search that uses the text box, and the saved-documents screen. The "orig" extra is read
 * once into abstractType and forwarded by every button that launches a screen. The theme, fonts,
 * colours and images all come from stored preferences and the data folder.
 */
package com.velnotra.conferences;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DocumentSearch extends Activity {

    private Button backButton;
    private Button viewAllButton;
    EditText mSearchAuthor;
    private Button viewAuthorButton;
    
    String abstractType;
	
    SharedPreferences settings;
    Bundle extras;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
        // Init theme
    	settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
	    // The theme must be set before super.onCreate and setContentView so that the inflated
	    // views pick it up.
	    int theme = settings.getInt("appTheme", 2131230965);
	    setTheme(theme);
        super.onCreate(savedInstanceState);

	        setContentView(R.layout.documentsearch);
	        
	    // Keeps the keyboard closed when the screen opens, even though the layout contains a text
	    // box.
	    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	      
		extras = getIntent().getExtras();
		
		abstractType = extras.getString("orig");		

		DisplayMetrics dm = getResources().getDisplayMetrics();	
					
		TextView header  = (TextView) findViewById(R.id.HeadingLabel);                
		header.setText(extras.getString("title"));
		
		header.setTextSize(20);	
		// On screens wider than 1100 pixels, each of the three labels gets a larger text size.
		if (dm.widthPixels > 1100) {
			header.setTextSize(30);
		}
		
		TextView authorInfo  = (TextView) findViewById(R.id.authorInfo);                
		authorInfo.setText(extras.getString("infoTitle"));
		
		authorInfo.setTextSize(14);	
		if (dm.widthPixels > 1100) {
			authorInfo.setTextSize(18);
		}
		
		TextView MessageLabel  = (TextView) findViewById(R.id.MessageLabel);                
		MessageLabel.setText(extras.getString("subTitle"));
		
		MessageLabel.setTextSize(14);	
		if (dm.widthPixels > 1100) {
			MessageLabel.setTextSize(18);
		}
		
		mSearchAuthor = (EditText) findViewById(R.id.message);	
		mSearchAuthor.clearFocus();

		Typeface custom_font = Typeface.createFromAsset(getAssets(),  "fonts/" + settings.getString("mainFont", "FS Albert Pro.otf"));
		
		ImageButton logoButton = (ImageButton) findViewById(R.id.logo);
		DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
		db.openDataBase();
		// The same helper stays open after the banner lookup because the listing query below still
		// needs it.
		logoButton.setImageDrawable(BitmapDrawable.createFromPath(settings.getString("dataPath", "")+db.getTopBannerHome(settings.getInt("eventID", 1))));
		if (logoButton.getDrawable() != null) {
			// Stretches the banner to full width at its own aspect ratio: a 360x120 image on a
			// 720-pixel-wide screen gets scale 2.0 and height 240.
			float logoScale = dm.widthPixels / ((float) logoButton.getDrawable().getIntrinsicWidth());
			logoButton.getLayoutParams().width = dm.widthPixels;
			logoButton.getLayoutParams().height = (int) (logoButton.getDrawable().getIntrinsicHeight() * logoScale);
		}
		
		logoButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View view) {
	        Intent intent = new Intent(DocumentSearch.this, MainActivity.class);
	        // NEW_TASK with CLEAR_TASK makes the home screen the only activity in a fresh task.
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	        startActivity(intent);
				}
				});
		
		// The array is final so the click listeners can index it.
		final String[][] searchArray = db.getInfoListing(extras.getInt("parentID"), settings.getInt("eventID", 1));
		// The database is closed only after getInfoListing has run.
		db.close();
		
		LinearLayout linear = (LinearLayout) findViewById(R.id.linear); //dynamic button!
	
		
		//Loop for generating buttons
		for(int i=0;i<=searchArray.length-1;i++) {
			// One button per listing row; an empty listing adds no buttons.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			
			Button btn = new Button(this);
			// The view ID equals the row index, so id_ lets each click handler find its own row in
			// searchArray.
			btn.setId(i);
			final int id_ = btn.getId();
			btn.setText(searchArray[i][4]);
			btn.setTransformationMethod(null);
			
			btn.setBackgroundResource(R.drawable.graphicbackground);
			
			Display display = getWindowManager().getDefaultDisplay(); 

			btn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			
			Point size = new Point();
			display.getSize(size);	
			// Left padding is a fifth of display width and right padding a sixth of that; on a
			// 1080-pixel display these are 216 and 36.
			int leftPadding = size.x/5;
			int rightPadding = leftPadding/6;
			btn.setPadding(leftPadding,0,rightPadding,0);
			// Height scales 80 units from a 640-pixel base: at 1080 pixels wide the scale is
			// 1.6875 and the height is 135.
			float scale = dm.widthPixels/640.0f;
			btn.setWidth(dm.widthPixels);
		    btn.setHeight((int)(80*scale));
			btn.setTextColor(Color.WHITE);
			
			btn.setTransformationMethod(null);
			btn.setTextSize(14);
			if (dm.widthPixels > 1100) {
				btn.setTextSize(20);
			}
			// The button must be attached before the findViewById lookup below, which only finds
			// views already in the layout.
			linear.addView(btn, params);
			
			//OnClick listener
			Button btn1 = (Button) findViewById(id_);
			btn1.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view) {
					Intent intent = new Intent(DocumentSearch.this, DocumentSearchListing.class);
					// Column 13 is checked for each marker in turn and the first match sets "key";
					// a row that matches none launches without a "key" extra.
					if (searchArray[id_][13].contains("abstractSearchOne")) {
						intent.putExtra("key", "one");
					} else if (searchArray[id_][13].contains("abstractSearchTwo")) {
						intent.putExtra("key", "two");
					} else if (searchArray[id_][13].contains("abstractAuthor")) {
						intent.putExtra("key", "author");
					} else if (searchArray[id_][13].contains("abstractTitle")) {
						intent.putExtra("key", "title");
					} else if (searchArray[id_][13].contains("abstractSessions")) {
						intent.putExtra("key", "session");
					}
					intent.putExtra("info", "");
					intent.putExtra("orig", abstractType);
					// The results screen gets the same title text as the button label, column 4.
					intent.putExtra("title", searchArray[id_][4]);

					startActivity(intent);
					
				}
			});
		}
		
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);

		rl.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath", "") + "bottomNavBarAlpha.png"));	
		// The bottom bar takes 6% of screen height, and the buttons below size themselves from
		// screen width.
		rl.getLayoutParams().height = (int) (dm.heightPixels * 0.06);
		
		backButton = (Button) findViewById(R.id.backButton);
		backButton.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath", "") + "back.png"));
		backButton.getLayoutParams().width = (int) (dm.widthPixels * 0.2);
		backButton.setTransformationMethod(null);
		backButton.setTypeface(custom_font);
		
		backButton.setText(settings.getString("Back", "Back"));
		backButton.setTextColor(Color.parseColor(settings.getString("sideColor", "#333333")));
		
		//OnClick listener
		backButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View view) {
	        	onBackPressed();
	        }
		});
		
		viewAllButton = (Button) findViewById(R.id.mapButton);
		viewAllButton.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath", "") + "mid.png"));
		viewAllButton.getLayoutParams().width = (int) (dm.widthPixels * 0.15);
		viewAllButton.setTransformationMethod(null);
		viewAllButton.setTypeface(custom_font);
		
		viewAllButton.setText(settings.getString("ViewAll", "View All"));
		viewAllButton.setTextColor(Color.parseColor(settings.getString("sideColor", "#333333")));

		
		//OnClick listener
		viewAllButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View view) {
	        		// Opens the document list in "all" mode with a fixed title and an empty search
	        		// text.
	        		Intent intent = new Intent(DocumentSearch.this, Briefcase.class);
					intent.putExtra("id", "all");
					intent.putExtra("info", "");
					intent.putExtra("orig", abstractType);
					intent.putExtra("title", "View All");
					intent.putExtra("subTitle", "");	
					startActivity(intent);
	        		// finish() removes this screen, so pressing back from the list skips past it.
	        		finish();
	        }
		
	        });
		
		viewAuthorButton  = (Button) findViewById(R.id.viewButton);
		viewAuthorButton.setTransformationMethod(null);
		viewAuthorButton.setTypeface(custom_font);
		viewAuthorButton.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath", "") + "mid.png"));
		// Width and height are both a tenth of screen width, which makes the button square.
		viewAuthorButton.getLayoutParams().width = (int) (dm.widthPixels * 0.1);
		viewAuthorButton.getLayoutParams().height = (int) (dm.widthPixels * 0.1);
		viewAuthorButton.setTextColor(Color.parseColor(settings.getString("sideColor", "#333333")));

		viewAuthorButton.setText(settings.getString("Search", "Search"));
		//OnClick listener
		viewAuthorButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View view) {
	        // The typed text is sent as "info" and repeated in the subtitle; this screen stays
	        // open, so back returns to the search box.
	        Intent intent = new Intent(DocumentSearch.this, Briefcase.class);
			intent.putExtra("id", "freeAuthor");
			intent.putExtra("orig", abstractType);
			intent.putExtra("info", mSearchAuthor.getText().toString());
			intent.putExtra("title", "");
			intent.putExtra("subTitle", "Search results for: "+mSearchAuthor.getText().toString());
			startActivity(intent);	
	        }
		
	        });
		
		//view Briefcase
			Button briefcaseButton = (Button) findViewById(R.id.viewBriefcase);
			briefcaseButton.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath", "")+"long.png"));
			// Half the screen width; the label falls back to "Saved Documents" when no preference
			// is stored.
			briefcaseButton.getLayoutParams().width = (int) (dm.widthPixels * 0.5);
			briefcaseButton.setTransformationMethod(null);
			briefcaseButton.setTypeface(custom_font);	
			briefcaseButton.setTextColor(Color.parseColor(settings.getString("sideColor", "#333333")));

			briefcaseButton.setText(settings.getString("ViewBriefcase", "Saved Documents"));
			
			//OnClick listener
			briefcaseButton.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View view) {

		        // Opens the personal saved list with id "briefcase" and no search text.
		        Intent intent = new Intent(DocumentSearch.this, BriefcasePersonal.class);
		        intent.putExtra("id", "briefcase");
		        intent.putExtra("orig", abstractType);
		        intent.putExtra("info", "");
		        startActivity(intent);
				}
				});
            
}

	@Override
	public void onBackPressed() {
			// Closes this screen and returns to whatever launched it.
			finish();

	}
}
