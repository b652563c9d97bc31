/*
 * Shows an alphabetic, sectioned list of speakers or companies for one menu node of the current
 * event, read from a local database through DataBaseHelperNEW. onCreate styles the screen from
 * SharedPreferences values and reads the intent extras, then calls loadDatas. loadDatas fetches
 * the rows, builds one index label per row and calls setListAdapter, whose GetSearchResults rows
 * put header rows (contact ID -1) between groups; getIndexList then maps index letters to list
 * positions by stepping over those headers. searchString is the shared filter: the search dialog
 * sets it, the back key clears it, and each change reloads both the list and the index. Tapping a
 * contact opens PageLayoutFullSpeaker or offers an email meeting request.
 */
package com.velnotra.conferences;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NavigationFullSpeaker extends ListActivity implements View.OnClickListener {
	SharedPreferences settings;
	/**
	 * Rows on screen, headers included; getIndexList walks it by position, so it must be the list
	 * built from the same query as info.
	 */
	ArrayList<NavigationFullSearch> search;
    ArrayList<NavigationFullSearch> results;
    /**
     * Raw rows from the last loadDatas query, used only to build mListContent; column 0 being null
     * leaves that row's label null.
     */
    private String[][] info;
    /**
     * Second fetch of the same query as info, read by GetSearchResults to build the list rows.
     */
    private String[][] checklist;
    /**
     * One uppercase label per row of info, in query order; its first characters become the side
     * index letters.
     */
    private String[] mListContent;
    NavigationFullSpeakerAdapter adapter;
    /**
     * Current filter passed to both listing queries; an empty string means no search, which
     * onBackPressed relies on.
     */
    String searchString;
    NavigationFullSearch fullObject;
    /**
     * Index letter to list position, rebuilt by each getIndexList call.
     */
    Map<String, Integer> mapIndex;
    EditText input;
    LinearLayout indexLayout;
    ListView lv;
    String title;
    String userSort;
    String side;
    /**
     * Parsed from a string extra; 5 and 6 turn off the side index, and 5 also keeps search visible
     * for company listings.
     */
    Integer parentID;
    /**
     * Only passed on to NavigationFull by the right menu button.
     */
    Integer searchFlag;
    TextView tv;
    TextView tvSub;
    ProgressBar Progress;
    
    File file;
    
    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Preferences are read before super.onCreate because the stored theme must be applied
    	// before any view is created.
    	settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
    	setTheme(settings.getInt("appTheme", 2131230965));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigationfull);
        Progress = (ProgressBar) findViewById(R.id.ProgressBar);
        Progress.setVisibility(View.GONE);
        ImageView imgView = (ImageView)findViewById(R.id.splash);
        imgView.setVisibility(View.GONE);
        tv = (TextView)findViewById(R.id.titleInfo);
        tv.setTextColor(Color.parseColor(settings.getString("headerColor", "#333333")));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        tv.setTextSize(20);
        
        Typeface custom_font = Typeface.createFromAsset(getAssets(),"fonts/" + settings.getString("mainFont", "FS Albert Pro.otf"));
        Typeface custom_font_bold = Typeface.createFromAsset(getAssets(),"fonts/" + settings.getString("mainBold", "FS Albert Pro-Bold.otf"));
        tv.setTypeface(custom_font_bold);
        // Wide screens get larger text: above 1100 pixels the title goes from 20 to 30 and the
        // subtitle from 14 to 18.
        if (dm.widthPixels > 1100)
        	tv.setTextSize(30);
        
        tvSub = (TextView)findViewById(R.id.subTitle);
        tvSub.setTextColor(Color.parseColor(settings.getString("mainColor", "#333333")));
        tvSub.setTextSize(14);
        tvSub.setTypeface(custom_font);
        if (dm.widthPixels > 1100)
        	tvSub.setTextSize(18);
        
        ImageButton logoButton = (ImageButton)findViewById(R.id.logo);
        DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath",""));
		db.openDataBase();
        // The file name from the database is appended straight to dataPath, so dataPath must end
        // with a path separator for the file to be found.
        logoButton.setImageDrawable(BitmapDrawable.createFromPath(settings.getString("dataPath","") + db.getTopBannerHome(settings.getInt("eventID", 1))));
        db.close();
		// Scales the top banner to the full screen width while keeping its aspect ratio. For
		// example, a 540x100 image on a 1080-pixel-wide screen gives a factor of 2 and a height of
		// 200. A banner that did not load leaves the button at its layout size.
		if (logoButton.getDrawable() != null) {
			float imgHeightFactor = (float)dm.widthPixels/(float) logoButton.getDrawable().getIntrinsicWidth();
			logoButton.getLayoutParams().width=dm.widthPixels;
			logoButton.getLayoutParams().height=(int) ((float) logoButton.getDrawable().getIntrinsicHeight()*imgHeightFactor);
		}
		
        // Tapping the logo starts MainActivity as a new task and clears the back stack, so this
        // screen is discarded.
        logoButton.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		Intent intent = new Intent(NavigationFullSpeaker.this, MainActivity.class);
            	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            	NavigationFullSpeaker.this.startActivity(intent);
            }
        });
        
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
        rl.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath","") + "bottomNavBarAlpha.png"));
        // Bottom bar is 6% of screen height, e.g. 115 pixels on a 1920-pixel-tall screen.
        rl.getLayoutParams().height = (int)(dm.heightPixels * .06);
        
        Bundle extras = getIntent().getExtras();
        // parentID, subTitle, side and userSort are read without null checks, so each must be
        // present; a missing or non-numeric parentID throws here.
        parentID = Integer.parseInt(extras.getString("parentID"));
        searchFlag = extras.getInt("search");
        searchString = extras.getString("searchString");
        userSort = extras.getString("userSort");
        side = extras.getString("side");
        
        // A side value containing "side" keeps the text title and hides the banner graphics; any
        // other value hides both text lines and shows the bottom image stored for menu -98 as a
        // banner.
        if (side.contains("side")){
        	LinearLayout bannerGraphics = (LinearLayout)findViewById(R.id.bannerGraphics);
        	bannerGraphics.setVisibility(View.GONE);
        }
        else{
	        ImageView imgView2 = (ImageView)findViewById(R.id.bannerImage);
	        tv.setVisibility(View.GONE);
	        tvSub.setVisibility(View.GONE);
	    	DataBaseHelperContent dbCon = new DataBaseHelperContent(this, settings.getString("dataPath",""));
			dbCon.openDataBase();
	        String filename = dbCon.getBottomImage(-98, settings.getInt("eventID", 1));
	        dbCon.close();
	     	Drawable d = BitmapDrawable.createFromPath(settings.getString("dataPath","") + filename);
	     	imgView2.setImageDrawable(d);
	     	imgView2.setVisibility(View.VISIBLE);
	     	
	     	// The banner is taken to be 640x210; on a 1080-pixel-wide screen the factor is 1.6875
	     	// and the height becomes 354.
	     	float imgWidth=640;
			float imgHeightFactor2 = (float)dm.widthPixels/imgWidth;
			imgView2.getLayoutParams().width=dm.widthPixels;
			imgView2.getLayoutParams().height=(int) (210*imgHeightFactor2);
        }

        Button buttonLeft = (Button)findViewById(R.id.leftMenuButton);
        Button buttonRight = (Button)findViewById(R.id.rightMenuButton);
        
        buttonLeft.setTransformationMethod(null);
        buttonLeft.setTypeface(custom_font_bold);
        // Menu buttons are 10% of screen height; the regular font set afterward replaces the bold
        // one.
        buttonLeft.getLayoutParams().height = (int)(dm.heightPixels * .10);
        buttonLeft.setTypeface(custom_font);
        buttonLeft.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
            	Intent intent = new Intent(NavigationFullSpeaker.this, MainActivity.class);
            	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            	NavigationFullSpeaker.this.startActivity(intent);
            }
        });
        buttonRight.setTransformationMethod(null);
        buttonRight.setTypeface(custom_font_bold);
        // The right button is hidden; its listener would open NavigationFull for parent 49 with
        // the same search flag and side, then close this screen.
        buttonRight.setVisibility(View.GONE);
        buttonRight.getLayoutParams().height = (int)(dm.heightPixels * .10);
        buttonRight.setTypeface(custom_font);
        buttonRight.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
                Intent intent;
        		intent = new Intent(NavigationFullSpeaker.this, NavigationFull.class);
				intent.putExtra("parentID", 49);
				intent.putExtra("search", searchFlag);
				intent.putExtra("searchString", "");
				intent.putExtra("side", side);
                NavigationFullSpeaker.this.startActivity(intent);
                NavigationFullSpeaker.this.finish();
            }
        });
        
        Button buttonDay = (Button)findViewById(R.id.seven);
        buttonDay.setVisibility(View.GONE);
        Button buttonTheme = (Button)findViewById(R.id.eight);
        buttonTheme.setVisibility(View.GONE);
        Button buttonNine = (Button)findViewById(R.id.nine);
        buttonNine.setVisibility(View.GONE);
        Button buttonTen = (Button)findViewById(R.id.ten);
        buttonTen.setVisibility(View.GONE);
        tv.setText(extras.getString("title"));
        
        // Screen name and event parameters are all built from the title extra, so screens sharing
        // a title are counted together.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    	mFirebaseAnalytics.setCurrentScreen(this,"screen-" + extras.getString("title"), getClass().getSimpleName());
    	Bundle params = new Bundle();
		params.putString("text_only", extras.getString("title"));
		params.putString("text_withID", "screen-" + extras.getString("title"));
		mFirebaseAnalytics.logEvent("app_screenviews", params);
        
        
        // An empty subtitle hides the line instead of leaving a blank gap.
        if (extras.getString("subTitle").length()<1){
        	tvSub.setVisibility(View.GONE);
        }
        else{
        	tvSub.setText(extras.getString("subTitle"));
        }
        
        // Runs only after userSort, parentID, searchString and settings are set, since the queries
        // and label choice read them all.
        loadDatas();
        
        Button backButton = (Button)findViewById(R.id.backButton);
        backButton.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath","") + "back.png"));
        backButton.setTypeface(custom_font);
        // Back button is 20% of screen width; its label and colour come from preferences with
        // defaults.
        backButton.getLayoutParams().width = (int)(dm.widthPixels * .2);
	    backButton.setTransformationMethod(null);
	    backButton.setText(settings.getString("Back", "Back"));
	    backButton.setTextColor(Color.parseColor(settings.getString("sideColor", "#333333")));
	    
	    backButton.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
            	NavigationFullSpeaker.this.onBackPressed();
            }
        });
	    
	    Button searchButton = (Button)findViewById(R.id.searchButton);
	    searchButton.setTransformationMethod(null);
	    searchButton.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath","") + "long.png"));
	    searchButton.setText(settings.getString("Search", "Search"));
	    searchButton.setTypeface(custom_font);
	    searchButton.setTextColor(Color.parseColor(settings.getString("sideColor", "#333333")));
	    
	    // Company listings drop the search button except under parent 5.
	    if (userSort.contains("company") && parentID != 5 ){
	    	searchButton.setVisibility(View.GONE);
	    }
	    
	    searchButton.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		AlertDialog.Builder alert = new AlertDialog.Builder(NavigationFullSpeaker.this);

                alert.setTitle("Search");
                alert.setIcon(R.drawable.icon);

                alert.setMessage("Please enter your search term.");

                // Set an EditText view to get user input 
                input = new EditText(NavigationFullSpeaker.this);
                alert.setView(input);

                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int whichButton) {
	                	// The typed text becomes the filter, and loadDatas rebuilds the list,
	                	// adapter and side index from a new query.
	                	searchString = input.getText().toString();
	                	//refresh the datas
	                	loadDatas();
	                	//refresh adapter
	        	    	adapter.notifyDataSetChanged();
	                }
                });

                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                	public void onClick(DialogInterface dialog, int whichButton) {
                		// Canceled.
                	}
                });

                alert.show();
            }
        });		
	}
    /**
     * Maps the first character of each label to the list position where it first appears, counting
     * the heading rows of the list (a heading just above that row is where the letter scrolls to).
     * The LinkedHashMap keeps insertion order, so the index letters show in list order. Every label
     * must be non-null and non-empty, or substring throws.
     */
    private void getIndexList(String[] labels) {

    	mapIndex = new LinkedHashMap<String, Integer>();
    	int position = 0;
    	for (int i = 0; i < labels.length; i++, position++) {
    		// Steps over header rows so position lands on the data row for labels[i]; this holds
    		// only while labels and data rows are the same rows in the same order.
    		while (search.get(position).getContactID() == -1)
    			position++;
    		String label = labels[i];
    		String index = label.substring(0, 1);

    		// Only the first row per letter is kept. Example: rows [A-header, ADAMS, ALLEN,
    		// B-header, BROWN] give A→0 (the header above ADAMS) and B→3, while ALLEN adds
    		// nothing.
    		if (mapIndex.get(index) == null)
    			mapIndex.put(index, position > 0 && search.get(position - 1).getContactID() == -1 ? position - 1 : position);
    	}
    }

        private void displayIndex() {

                // drop the letters of an earlier listing before adding the current ones
                indexLayout.removeAllViews();

                TextView textView;
                // One inflated TextView per letter, in map insertion order; the activity itself
                // handles the taps.
                List<String> indexList = new ArrayList<String>(mapIndex.keySet());
                for (String index : indexList) {
                        textView = (TextView) getLayoutInflater().inflate(
                                        R.layout.index, null);
                        textView.setText(index);
                        textView.setOnClickListener(this);
                        indexLayout.addView(textView);
                }
        }
        public void onClick(View view) {
                TextView selectedIndex = (TextView) view;
                // Scrolls the list so the header or row recorded for the tapped letter is at the
                // top.
                lv.setSelection(mapIndex.get(selectedIndex.getText()));
        }
	public void loadDatas() {
		DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath",""));
		db.openDataBase();
		// The same userSort test picks the same query as GetSearchResults, which keeps labels and
		// list rows aligned.
		if (userSort.contains("company")){
    		info = db.getCompanyListing(parentID,  searchString, settings.getInt("eventID", 1));
    	}
    	else{
    		info = db.getSpeakerListing(parentID, searchString, settings.getInt("eventID", 1));
    	}
		db.close();
		mListContent = new String[info.length];
		// Company labels are column 4 in capitals; speaker labels are column 2 in capitals, a
		// comma and column 1, e.g. "ABC, Def".
		for (int r=0;r<info.length;r++){
			if (info[r][0] != null){
				if (userSort.contains("company")){
					mListContent[r] = (info[r][4].toUpperCase());
				}
				else{
					mListContent[r] = (info[r][2].toUpperCase() + ", " + info[r][1]);
				}
	    	}
	    }
		// The list view must be looked up before setListAdapter, which sets the adapter on it.
		lv = (ListView) findViewById(android.R.id.list);
		setListAdapter();
		indexLayout = (LinearLayout) findViewById(R.id.side_index);
		// The index is built after setListAdapter because getIndexList reads the freshly built
		// search list; for parents 5 and 6 the panel is hidden and mapIndex is left as it was.
		if (parentID == 6 || parentID == 5){
			indexLayout.setVisibility(View.GONE);
		}
		else{
			getIndexList(mListContent);
	        displayIndex();
		}
		
		db.close();
	}
	
	public void onResume(Bundle savedInstanceState) {
		setListAdapter();
	}
	
	public void setListAdapter() {
   	 // Each call runs the database query again and replaces both the row list and the adapter.
   	 search = GetSearchResults();
		adapter = new NavigationFullSpeakerAdapter(this, 
				search);
		lv.setAdapter(adapter);
		lv.setClickable(true);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				Object o = lv.getItemAtPosition(position);
				// fullObject keeps the tapped row so the dialog buttons, which run later, use it.
				fullObject = (NavigationFullSearch) o;
				// Header rows carry contact ID -1, so taps on them do nothing.
				if (fullObject.getContactID() > 0){
						// The choice dialog appears only when the highlight value contains "email"
						// and the address does not contain the excluded domain; otherwise the
						// contact page opens directly.
						if (fullObject.getHighlightImage().contains("email") && !fullObject.getEmail().contains("fakeemail.com")){
						AlertDialog.Builder alert = new AlertDialog.Builder(NavigationFullSpeaker.this);
		
			             alert.setTitle("Contact");
			             alert.setIcon(R.drawable.icon);
			
			             alert.setMessage("Please choose if you would like to see the contact or email a meeting request.");
	
			             alert.setPositiveButton("View Contact", new DialogInterface.OnClickListener() {
			
					                public void onClick(DialogInterface dialog, int whichButton) {
					                	// IDs go as strings and source is 1; the same extras are
					                	// sent from both the dialog and the direct path.
					                	Intent intent = new Intent(NavigationFullSpeaker.this, PageLayoutFullSpeaker.class);
										intent.putExtra("parentID", parentID.toString());
										intent.putExtra("pageID", fullObject.getContactID().toString());
										intent.putExtra("userSort", userSort);
										intent.putExtra("source", 1);
										NavigationFullSpeaker.this.startActivity(intent);
					                }
			             });
	
			             alert.setNegativeButton("Request a meeting", new DialogInterface.OnClickListener() {

			                public void onClick(DialogInterface dialog, int whichButton) {
			                	Intent email = new Intent(Intent.ACTION_SEND);
			                    // EXTRA_EMAIL takes an array even for one recipient.
			                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{ fullObject.getEmail()});		                      
			                    email.putExtra(Intent.EXTRA_SUBJECT, "Meeting request for " + getString(R.string.app_name));
			                    email.putExtra(Intent.EXTRA_TEXT, "Dear " + fullObject.getName() + ", \n I am interested in a meeting during the event.\n\n My preferred time would be:");		                      
			                    //need this to prompt email clients only
			                    email.setType("message/rfc822");
			         
			                    // The chooser lets the user pick the mail app each time.
			                    startActivity(Intent.createChooser(email, "Choose an Email client :"));
			                  }
			             });
			             alert.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
	
			                public void onClick(DialogInterface dialog, int whichButton) {
			                  // Canceled.
			                }
			             });
			
			             alert.show();
					
					}
			         else{
				             Intent intent = new Intent(NavigationFullSpeaker.this, PageLayoutFullSpeaker.class);
							 intent.putExtra("parentID", parentID.toString());
							 intent.putExtra("pageID", fullObject.getContactID().toString());
							 intent.putExtra("userSort", userSort);
							 intent.putExtra("source", 1);
				             NavigationFullSpeaker.this.startActivity(intent);
			           }
			        
				}
								 
			}
		    });
	}
	//builds the list rows, inserting a header row before each new group or letter
	private ArrayList<NavigationFullSearch> GetSearchResults(){
    	// A new list is built on every call, so no header or row from an earlier query carries
    	// over.
    	results = new ArrayList<NavigationFullSearch>();
    	NavigationFullSearch sr1 = new NavigationFullSearch();
    	DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath",""));
    	String tmp="";
		db.openDataBase();
		if (userSort.contains("company")){
    		checklist = db.getCompanyListing(parentID,  searchString, settings.getInt("eventID", 1));
    	}
    	else{
    		checklist = db.getSpeakerListing(parentID, searchString, settings.getInt("eventID", 1));
    	}
		for (int r=0;r<checklist.length;r++){
			if (userSort.contains("company")){
				// Company rows with a non-empty column 16 are grouped by that value; a header is
				// added whenever it changes (ignoring case), so rows must arrive sorted by group
				// or a group splits into several headers.
				if (checklist[r][16].length()>0){
					if (!tmp.equalsIgnoreCase(checklist[r][16])){
						//we have a new group
						tmp = checklist[r][16];
						//add the header for this sub group
						sr1.setContactID(-1);
						sr1.setType(0);
						// Strips numeric prefixes from the group name shown, e.g. "3-Sponsors"
						// becomes "Sponsors".
						String userTags = checklist[r][16].replace("1-", "").replace("2-", "").replace("3-", "").replace("4-", "").replace("5-", "").replace("6-", "").replace("7-", "").replace("8-", "").replace("9-", "").replace("10-", "");
						sr1.setName(userTags);
						sr1.setCompany("");
						sr1.setImage("off");
						sr1.setPosition("off");
						sr1.setAgendaID(0);
						sr1.setMenuID(0);
						sr1.setPDF("off");
						sr1.setEmail("off");
						sr1.setEventID(0);
						sr1.setMenuType("none");
						results.add(sr1);
						sr1 = new NavigationFullSearch();
					}
				}
				else{
				// Company rows without a group get letter headers from the first character of
				// column 4; tmp is shared with the group case, so the first ungrouped row after a
				// group always starts a new header. An empty column 4 throws.
				if (!tmp.equalsIgnoreCase(checklist[r][4].substring(0, 1).toUpperCase())){
					//we have a new letter
					tmp = checklist[r][4].substring(0, 1).toUpperCase();
					//add the header for this sub group
					sr1.setContactID(-1);
					sr1.setType(0);
					sr1.setName(checklist[r][4].substring(0, 1).toUpperCase());
					sr1.setCompany("");
					sr1.setImage("off");
					sr1.setPosition("off");
					sr1.setAgendaID(0);
					sr1.setMenuID(0);
					sr1.setPDF("off");
					sr1.setEmail("off");
					sr1.setEventID(0);
					sr1.setMenuType("none");
					results.add(sr1);
					sr1 = new NavigationFullSearch();
				}
				}
			}
			// Speaker rows get letter headers from the first character of column 2, which must be
			// non-empty.
			if (!userSort.contains("company")){
				if (!tmp.equalsIgnoreCase(checklist[r][2].substring(0, 1).toUpperCase())){
					//we have a new letter
					tmp = checklist[r][2].substring(0, 1).toUpperCase();
					//add the header for this sub group
					sr1.setContactID(-1);
					sr1.setType(0);
					sr1.setName(checklist[r][2].substring(0, 1).toUpperCase());
					sr1.setCompany("");
					sr1.setImage("off");
					sr1.setPosition("off");
					sr1.setAgendaID(0);
					sr1.setEmail("off");
					sr1.setMenuID(0);
					sr1.setPDF("off");
					sr1.setEventID(0);
					sr1.setMenuType("none");
					results.add(sr1);
					sr1 = new NavigationFullSearch();
				}
			}
			// Column 0 must hold an integer string or parseInt throws; values above zero make the
			// row clickable.
			sr1.setContactID(Integer.parseInt(checklist[r][0]));
			sr1.setType(0);
			sr1.setHighlightImage(checklist[r][13]);
			sr1.setMenuType(checklist[r][9]);
			sr1.setEmail(checklist[r][18]);
			sr1.setEventID(settings.getInt("eventID", 1));
			if (checklist[r][13].length()>0){
				sr1.setType(0);
			}
			if (!userSort.contains("company")){
				// Speakers show column 1 and column 2 as name, with column 8 and column 4 on two
				// lines as position.
				sr1.setName(checklist[r][1] + " " + checklist[r][2]);
				sr1.setCompany(checklist[r][4]);
				sr1.setPosition(checklist[r][8] + "\n" + checklist[r][4]);
			}
			else{
				// Companies show column 4 as name and column 8 as both company and position.
				sr1.setName(checklist[r][4]);
				sr1.setCompany(checklist[r][8]);
				sr1.setPosition(checklist[r][8]);
			}
			// The "/uploads/" segment is removed from the image path in column 6.
			sr1.setImage(checklist[r][6].replace("/uploads/", ""));
			sr1.setPDF(checklist[r][11]);
			sr1.setMenuID(parentID);
			sr1.setAgendaID(0);
			results.add(sr1);
			// A fresh object per row keeps every list entry distinct, since the adapter holds
			// references, not copies.
			sr1 = new NavigationFullSearch();
		}
		db.close();
	    return results;
	}
	
	@Override
	public void onBackPressed() {
		//an active search is cleared first, otherwise the screen closes
		DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath",""));
		db.openDataBase();
		// Clearing the filter reloads the full list and its index, so a first back press leaves
		// search mode and only a second one leaves the screen.
		if (searchString.length()>0){
			searchString = "";
			loadDatas();
	    	adapter.notifyDataSetChanged();
		}
		else{
			NavigationFullSpeaker.this.finish();
		}
        db.close();
	}
}
