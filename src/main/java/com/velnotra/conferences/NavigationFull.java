/*
 * Shows one level of a conference app's menu tree, using the parent menu id and search mode passed
 * in the launching intent. onCreate styles the header from the "releaseInfo" preferences and calls
 * loadDatas. loadDatas reads the child rows into `info` and shows them either as a column of
 * generated buttons or, through setListing and setListAdapter, as a list whose rows
 * GetSearchResults rebuilds into `checklist`. Taps go through loadFunctionality, which dispatches
 * on the row's menu type: it opens another activity, reloads this screen in place by changing
 * parentID, or restarts this activity with new extras. The preference keys position, style,
 * leftPressed and rightPressed carry state across the login dialog, reloads and new instances.
 */
package com.velnotra.conferences;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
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
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Single screen that serves every menu level; it is also the click listener for the letter index,
 * so onClick expects the clicked view to be one of those letter labels.
 */
public class NavigationFull extends ListActivity implements
        View.OnClickListener {
    ImageView imgView;
    TextView tv,tvSub;
    ProgressBar Progress;
    EditText input,pw = null;
    /**
     * parentID selects the menu node, and -99 switches every method to the notification listing.
     * searchFlag is read from the "search" extra: 0 is a plain listing, 1 is a people or company
     * search, and 2 and 4 fall into the other branches of loadDatas and GetSearchResults.
     */
    Integer parentID,searchFlag;
    Button buttonLeft, buttonRight, buttonDay, buttonTheme, buttonNine, buttonTen;
    DisplayMetrics dm;
    SharedPreferences settings;
    /**
     * GetSearchResults fills results, and setListAdapter stores the same list in search before
     * handing it to the adapter.
     */
    ArrayList<NavigationFullSearch> results;
    ArrayList<NavigationFullSearch> search;
    String searchString, side,title;
    LinearLayout indexLayout,linear,ll_011;
    ListView lv;
    NavigationFullAdapter adapter;
    /**
     * One label per info row, in the same order, so getIndexList can map a first letter to a row
     * index; rows whose column 0 is null leave a null label.
     */
    private String[] mListContent;
    /**
     * Rows are arrays of string columns. loadFunctionality reads column 9 as the menu type, 0 as
     * the page id, 7 as the child menu id, 13 as the app button id, 4 as the title, and 22 and 23
     * as the session code and its tag.
     */
    private String[][] checklist,info;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set by the abstract branch of loadFunctionality and read by downloadPDF4App on its
     * background thread, so they must be assigned before that task is started.
     */
    String url,filename;
    File file;
    /**
     * volatile lets the UI thread see downloadCompleted when the background task writes it.
     * boolBlocked keeps a second tap on an abstract from re-entering the download path while the
     * first is still running.
     */
    volatile Boolean downloadCompleted = false,boolBlocked = false;
    /**
     * First letter to list row; insertion order follows the labels because it is a LinkedHashMap.
     */
    Map<String, Integer> mapIndex;
    JSONObject loginData = null;
    /**
     * Filled by loadDatas for the current event. dialogBox reads index 15 to decide whether to add
     * a password field, and index 12 is shown as the login prompt.
     */
    String[] welcomeText;
    ImageView splashBT;
@Override
public void onCreate(Bundle savedInstanceState) {

		// The theme has to be applied before super.onCreate and setContentView so the layout
		// inflates with it; the stored id falls back to a fixed resource id when none is saved.
		settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
		setTheme(settings.getInt("appTheme", 2131230965));

		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigationfull);



		Progress = (ProgressBar) findViewById(R.id.ProgressBar);
		Progress.setVisibility(View.GONE);

		tv = (TextView) findViewById(R.id.titleInfo);
		// Colours come from the preferences as hex strings; Color.parseColor throws on a malformed
		// value.
		tv.setTextColor(Color.parseColor(settings.getString("headerColor", "#333333")));
		tv.setTextSize(20);
		// Font file names come from the preferences and are resolved under assets/fonts;
		// createFromAsset throws if the named file is absent.
		Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/" + settings.getString("mainFont", "FS Albert Pro.otf"));
		Typeface custom_font_bold = Typeface.createFromAsset(getAssets(), "fonts/" + settings.getString("mainBold", "FS Albert Pro-Bold.otf"));
		tv.setTypeface(custom_font_bold);
		dm = getResources().getDisplayMetrics();
		// Screens wider than 1100 pixels get larger header text, and the same threshold is used
		// for the subtitle and the grid buttons.
		if (dm.widthPixels > 1100) {
			tv.setTextSize(30);
		}

		tvSub = (TextView) findViewById(R.id.subTitle);
		tvSub.setTextColor(Color.parseColor(settings.getString("mainColor", "#333333")));
		tvSub.setTextSize(14);
		tvSub.setVisibility(View.GONE);
		tvSub.setTypeface(custom_font);
		if (dm.widthPixels > 1100) {
			tvSub.setTextSize(18);
		}

		linear = (LinearLayout) findViewById(R.id.linear);
		ll_011 = (LinearLayout) findViewById(R.id.ll_011);
		splashBT = (ImageView) findViewById(R.id.splash);

		ImageButton logoButton = (ImageButton) findViewById(R.id.logo);

		// The top banner path is the data directory preference followed by a file name stored for
		// the event; the helper is closed right after the lookup.
		DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
        db.openDataBase();
		logoButton.setImageDrawable(Drawable.createFromPath(settings.getString("dataPath", "") + db.getTopBannerHome(settings.getInt("eventID", 1))));

        db.close();

		// Scales the logo to the full screen width while keeping its aspect ratio: on a 1080 px
		// wide screen, a 540x120 image gives a factor of 2.0 and a height of 240.
		if (logoButton.getDrawable() != null) {
			float heightFactor = (float) dm.widthPixels / logoButton.getDrawable().getIntrinsicWidth();
			logoButton.getLayoutParams().width = dm.widthPixels;
			logoButton.getLayoutParams().height = (int) (logoButton.getDrawable()
					.getIntrinsicHeight() * heightFactor);
		}

		// The logo returns to MainActivity in a cleared task, and first resets both side-menu
		// flags so loadDatas there or later shows the normal menu titles again.
		logoButton.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 SharedPreferences.Editor prefEditor = settings.edit();
					prefEditor.putInt("leftPressed", 0);
					prefEditor.putInt("rightPressed", 0);
					prefEditor.commit();
				 Intent intent = new Intent(NavigationFull.this, MainActivity.class);
				 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				 startActivity(intent);
			 }
		 }
	 );
	 // The intent must carry extras, and "side" must be present because contains is called on it
	 // without a null check.
	 Bundle extras = getIntent().getExtras();
		parentID = extras.getInt("parentID");
		searchFlag = extras.getInt("search");
		searchString = extras.getString("searchString");
		side = extras.getString("side");
		// When the side value contains "side", the banner strip is hidden for the whole screen.
		if(side.contains("side")){
			LinearLayout bannerGraphics = (LinearLayout) findViewById(R.id.bannerGraphics);
			bannerGraphics.setVisibility(View.GONE);
		}

		// loadDatas runs before the back and search buttons are set up; it needs tv, tvSub,
		// linear, ll_011 and splashBT, which are assigned above.
		loadDatas();
	final Button backButton = (Button) findViewById(R.id.backButton);
	backButton.setBackground(Drawable.createFromPath(settings.getString("dataPath", "") + "back.png"));
	// The back button takes a fifth of the screen width, for example 216 px on a 1080 px screen.
	backButton.getLayoutParams().width = (int) ((dm.widthPixels)*0.2);
		backButton.setTransformationMethod(null);
	backButton.setText(settings.getString("Back", "Back"));
	backButton.setTextColor(Color.parseColor(settings.getString("sideColor", "#333333")));
	backButton.setTypeface(custom_font);

	backButton.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 onBackPressed();

			 }
		 }
		);

	final Button searchButton = (Button) findViewById(R.id.searchButton);
	searchButton.setText(settings.getString("Search", "Search"));
	searchButton.setTypeface(custom_font);
	// The search button starts hidden. If shown, its dialog restarts this activity with search set
	// to 1 and the typed term.
	searchButton.setVisibility(View.GONE);
	searchButton.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {

					AlertDialog.Builder alert = new AlertDialog.Builder(NavigationFull.this);

					   alert.setTitle("Search");
					   alert.setIcon(R.drawable.icon);
					   // The prompt text depends on which known parent section is open; any other
					   // parent gets the generic prompt.
					   if(parentID == 4){
						   alert.setMessage("Search by speaker name or biography.");
					   }else if (parentID == 5){
						   alert.setMessage("Search by exhibitor name or description.");
					   }else if (parentID == 6){
						   alert.setMessage("Search by sponsor name or description.");
					   } else if (parentID == 10){
						   alert.setMessage("Search by information desks");
					   }else{
						   alert.setMessage("Please enter your search term.");
					   }
					   input = new EditText(NavigationFull.this);
					   alert.setView(input);
					   alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {


							// The new instance receives the typed term as searchString, and finish
							// removes this one so repeated searches do not stack screens.
							Intent intent = new Intent(NavigationFull.this, NavigationFull.class);
				 			intent.putExtra("search", 1);
				 			intent.putExtra("title", tv.getText().toString());
		 					intent.putExtra("parentID", String.valueOf(parentID));
				 			intent.putExtra("backParent", "-99");
				 			intent.putExtra("homeParent", "-2");
				 			intent.putExtra("side", side);
				 			intent.putExtra("searchString", input.getText().toString());
				 			startActivity(intent);
					 				finish();


					   }});

						alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					   					  public void onClick(DialogInterface dialog, int whichButton) {
					   					    // Canceled.
					   					  }
					   					});

					   					alert.show();
			 }
		 }
		);

}

	/**
	 * Records, for each first character, the index of the first label that starts with it. For
	 * example "Adams", "Allen", "Baker" gives A→0 and B→2. Every label must be non-null and
	 * non-empty, because substring(0, 1) is called on each one.
	 */
	private void getIndexList(String[] labels) {
		mapIndex = new LinkedHashMap<String, Integer>();
		for (int i = 0; i < labels.length; i++) {
			String label = labels[i];
			String index = label.substring(0, 1);

			if (mapIndex.get(index) == null)
				mapIndex.put(index, i);
		}
	}

	private void displayIndex() {

		List<String> indexList = new ArrayList<String>(mapIndex.keySet());

		for (String index : indexList) {

		}
	}

	/**
	 * Jumps the list to the first row recorded for the tapped letter; the letter must be a key in
	 * mapIndex, because unboxing a missing entry throws.
	 */
	@Override
	public void onClick(View view) {
		TextView selectedIndex = (TextView) view;
		lv.setSelection(mapIndex.get(selectedIndex.getText()));
	}

/**
 * Builds the whole screen for the current parentID and searchFlag. It is called from onCreate and
 * again whenever navigation changes parentID in place, so each call looks views up again,
 * re-registers listeners, reopens the database and replaces info.
 */
public void loadDatas(){

	buttonLeft = (Button) findViewById(R.id.leftMenuButton);
	buttonLeft.setText(settings.getString("leftMenuTitle", "The Programme"));
	buttonRight = (Button) findViewById(R.id.rightMenuButton);
	buttonRight.setText(settings.getString("rightMenuTitle", "Sponsors and Exhibition"));
	// A side-menu parent of 0 hides that button. When the right side was the last one pressed, its
	// label becomes "Home" and the left label is restored.
	if(settings.getInt("rightMenuParent", 0) == 0){
    	buttonRight.setVisibility(View.GONE);
    }else{
    	if(settings.getInt("rightPressed", 0) == 1){
    		buttonRight.setText("Home");
    		buttonLeft.setText(settings.getString("leftMenuTitle", "The Programme"));
    	}
    }
	buttonLeft.setTransformationMethod(null);
	if(settings.getInt("leftMenuParent", 0) == 0){
    	buttonLeft.setVisibility(View.GONE);
    }else{
    	if(settings.getInt("leftPressed", 0) == 1){
    		buttonLeft.setText("Home");
    		buttonRight.setText(settings.getString("rightMenuTitle", "Sponsors and Exhibition"));
    	}
    }
    // Both side buttons are a tenth of the screen height tall, for example 192 px on a 1920 px
    // screen.
    buttonLeft.getLayoutParams().height = (int) ((dm.heightPixels)*0.1);
	// The flags are committed before navigating so the next loadDatas, here or in a new instance,
	// labels the pressed side "Home".
	buttonLeft.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 SharedPreferences.Editor prefEditor = settings.edit();
				 prefEditor.putInt("leftPressed", 1);
				 prefEditor.putInt("rightPressed", 0);
				 prefEditor.commit();
				 // Pressing the side whose parent is already shown acts like back. Otherwise the
				 // target's field 4 decides, using the same "1" test as the button grid below,
				 // whether to restart this activity or to reload the list in place.
				 if(settings.getInt("leftMenuParent", 0) == parentID){
					 onBackPressed();
				 }else{

					 DataBaseHelperNEW db = new DataBaseHelperNEW(NavigationFull.this, settings.getString("dataPath", ""));
					db.openDataBase();
					String[] vals = db.getMenuItemFields(settings.getInt("leftMenuParent", 2));
					if(vals[4].contains("1")){
						Intent intent = new Intent(NavigationFull.this, NavigationFull.class);
						intent.putExtra("parentID", settings.getInt("leftMenuParent", 2));
						intent.putExtra("search", searchFlag);
						intent.putExtra("searchString", "");
						intent.putExtra("side", side);
						startActivity(intent);
						finish();
					}else{
						parentID = settings.getInt("leftMenuParent", 2);
						loadDatas();
						adapter.notifyDataSetChanged();
					}
					db.close();
				}
			 }
		 }
	 );

buttonRight.setTransformationMethod(null);
buttonRight.getLayoutParams().height = (int) ((dm.heightPixels)*0.1);
// Mirror of the left button for the right-hand menu, with its own flag and a default parent of 1.
buttonRight.setOnClickListener(new View.OnClickListener() {
		 public void onClick(View v) {
			 SharedPreferences.Editor prefEditor = settings.edit();
			 prefEditor.putInt("rightPressed", 1);
			 prefEditor.putInt("leftPressed", 0);
			 prefEditor.commit();
			 if(settings.getInt("rightMenuParent", 0) == parentID){
				 onBackPressed();
			 }else{

				 DataBaseHelperNEW db = new DataBaseHelperNEW(NavigationFull.this, settings.getString("dataPath", ""));
				db.openDataBase();
				String[] vals = db.getMenuItemFields(settings.getInt("rightMenuParent", 1));
				if(vals[4].contains("1")){
					Intent intent = new Intent(NavigationFull.this, NavigationFull.class);
					intent.putExtra("parentID", settings.getInt("rightMenuParent", 1));
					intent.putExtra("search", searchFlag);
					intent.putExtra("searchString", "");
					intent.putExtra("side", side);
					startActivity(intent);
					finish();
				}else{
					parentID = settings.getInt("rightMenuParent", 1);
					loadDatas();
					adapter.notifyDataSetChanged();
				}
				db.close();
			}
		 }
	 }
 );

imgView = (ImageView) findViewById(R.id.bannerImage);
 // The banner image is shown only on the two side-menu root pages; there the title and subtitle
 // are hidden and the banner replaces them.
 if(parentID != settings.getInt("leftMenuParent", 16) && parentID != settings.getInt("rightMenuParent", 89) ){
    imgView.setVisibility(View.GONE);
	 }else{
		 tv.setVisibility(View.GONE);
		 tvSub.setVisibility(View.GONE);
		 DataBaseHelperContent dbCon = new DataBaseHelperContent(this, settings.getString("dataPath", ""));
		 dbCon.openDataBase();
		 String filename = "";
		 // The bottom image is chosen by a fixed key for the right root and another for the left
		 // root, both scoped to the current event.
		 if(parentID == settings.getInt("rightMenuParent", 0)){
			 filename = dbCon.getBottomImage(-96, settings.getInt("eventID", 1));
		 }else{
			 filename = dbCon.getBottomImage(-98, settings.getInt("eventID", 1));
		 }
		 dbCon.close();
		 Drawable d = Drawable.createFromPath(settings.getString("dataPath", "") +filename);
    imgView.setImageDrawable(d);
    imgView.setVisibility(View.VISIBLE);

	// Scales a 640x210 base size to the screen width: a 1280 px screen gives a factor of 2.0 and a
	// height of 420.
	float heightFactor = (float) dm.widthPixels / 640;
	imgView.getLayoutParams().width = dm.widthPixels;
	imgView.getLayoutParams().height = (int) (210*heightFactor);
	 }
Button btn1;

	// This helper stays open until the end of loadDatas, because the title, the listing and the
	// four shortcut buttons all query it.
	DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
	db.openDataBase();
	welcomeText = db.getWelcomeInfo(settings.getInt("eventID", 1));

	String titleString;
	// Menu field 0 is the title and field 1 the subtitle. Mode 4 prefixes the title with the
	// filter tag, for example "Filter by: X - Title".
	if (parentID != -99) {
		titleString = db.getMenuItemFields(parentID)[0];
		if (searchFlag == 4) {
			titleString = "Filter by: " + searchString + " - " + db.getMenuItemFields(parentID)[0];
		}
		tv.setText(titleString);

		tvSub.setVisibility(View.VISIBLE);
		tvSub.setText(db.getMenuItemFields(parentID)[1]);
	} else {
		titleString = "Notifications";
		tv.setText(titleString);
		tvSub.setVisibility(View.GONE);
	}

	// Obtain the FirebaseAnalytics instance.
	mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
	// Each load reports the screen title both as the current screen and as a custom screen-view
	// event, so an in-place reload counts as a new view.
	mFirebaseAnalytics.setCurrentScreen(this,
			"screen-" + titleString,
			getClass().getSimpleName());
	Bundle paramsFIR = new Bundle();
	paramsFIR.putString("text_only", titleString);
	paramsFIR.putString("text_withID", "screen-" + titleString);
	mFirebaseAnalytics.logEvent("app_screenviews", paramsFIR);

	// The notification listing comes from the checklist database instead of the menu tables and is
	// always shown as a list.
	if(parentID == -99){
		DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(this, settings.getString("dataPath", ""));
    dbC.openDataBase();
    info = dbC.getNotificationListing();
    dbC.close();
    setListing();
    }else{


		// An empty subtitle field hides the subtitle line.
		if(db.getMenuItemFields(parentID)[1].length() == 0){
			tvSub.setVisibility(View.GONE);
		}
   // Picks the rows for this mode: plain info listing for 0, company listing for parents 5 and 6
   // or speaker listing otherwise for 1, and the what's-on query for any other value.
   if(searchFlag == 0){
    info = db.getInfoListing(parentID,settings.getInt("eventID", 1));
    }else if(searchFlag == 1){
    	if(parentID == 5 || parentID == 6 ){
    		if(searchFlag == 1){
    			info = db.getCompanyListing(parentID,searchString,settings.getInt("eventID", 1));
    		}else{
    			info = db.getSpeakerListing(parentID,searchString,settings.getInt("eventID", 1));
    		}
    	}else{
    		info = db.getSpeakerListing(parentID,searchString,settings.getInt("eventID", 1));
    	}
    }else{
    	info = db.getWhatsOn(settings.getInt("eventID", 1),parentID);
    }
		// Menu field 4 containing "1" marks a page shown as a column of buttons: the list
		// container and splash are hidden, and one button per info row is added to linear.
		if(db.getMenuItemFields(parentID)[4].contains("1")){
			ll_011.setVisibility(View.GONE);
			splashBT.setVisibility(View.GONE);
			RelativeLayout bottombar = (RelativeLayout) findViewById(R.id.rl);
			bottombar.setBackground(Drawable.createFromPath(settings.getString("dataPath", "")+ "bottomNavBarAlpha.png"));
			bottombar.getLayoutParams().height = (int) ((dm.heightPixels)*0.06);
			for(int buildLayout=0;buildLayout<=info.length-1;buildLayout++){
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			Button btn = new Button(this);
			// The row index becomes the view id, so the click handler can take the matching info
			// row from id_ without a lookup.
			btn.setId(buildLayout);
			final int id_ = btn.getId();
			btn.setText(info[buildLayout][4]);

			Typeface custom_font_bold = Typeface.createFromAsset(getAssets(), "fonts/" + getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).getString("mainBold", "FS Albert Pro-Bold.otf"));
			btn.setTypeface(custom_font_bold);
			btn.setBackgroundResource(R.drawable.graphicbackground);
			Display display = getWindowManager().getDefaultDisplay();
			btn.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

			Point size = new Point();
			display.getSize(size);
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// Button height scales from an 80 px design on a 640 px width, so a 1080 px screen
			// gives 135 px; the icon and side padding are a sixth of... one eleventh of the
			// display width, for example 98 px.
			float heightFactor = dm.widthPixels / (float) 640;
			int iconSize = size.x /11;
			btn.setPadding(iconSize, 0, iconSize, 0);
			btn.setWidth(dm.widthPixels);
			btn.setHeight((int) (80 * heightFactor));
			btn.setTransformationMethod(null);
			btn.setTextSize(14);
			if (dm.widthPixels > 1100) {
				btn.setTextSize(20);
			}
			btn.setTextColor(Color.WHITE);
			Drawable bg2;
			// Column 18 longer than three characters is taken as an icon file name under the data
			// directory with "/uploads/" removed; anything shorter gets the bundled arrow.
			if (info[id_][18].length() > 3) {
				bg2 = Drawable.createFromPath(settings.getString("dataPath", "") + info[id_][18].replace("/uploads/", ""));
			} else {
				bg2 = this.getResources().getDrawable(R.drawable.arrow, null);
			}
			// setCompoundDrawables uses the drawable's bounds as they are, so the bounds must be
			// set to the icon size first or the icon will not show at the intended size.
			bg2.setBounds(0, 0, iconSize, iconSize);
			btn.setCompoundDrawables(bg2, null, null, null);

			linear.addView(btn, params);

			btn1 = (Button)findViewById(id_);
			btn1.setOnClickListener( new View.OnClickListener() {
			        public void onClick( View view ) {

						// Saving the row index with style -2 lets dialogBox reopen this same info
						// row after a successful login, rather than looking it up in the list.
						SharedPreferences.Editor prefEditor = settings.edit();
						prefEditor.putInt("position", id_);
						prefEditor.putInt("style", -2);
						prefEditor.commit();

						loadFunctionality(info[id_][9],id_,Integer.parseInt(info[id_][0]),Integer.parseInt(info[id_][7]),info[id_][13],info[id_][4],Integer.parseInt(info[id_][22]),info[id_][23]);
			        }
			    } );

			}
		}else{
		    setListing();
		    }
   }

		// The four shortcut buttons are square, each side a tenth of the screen height. They are
		// shown only when menu field 6 contains "//", and each restarts this activity at a fixed
		// parent with a plain listing.
		buttonDay = (Button) findViewById(R.id.seven);
		if (parentID != -99) {
			buttonDay.getLayoutParams().height = (int) ((dm.heightPixels) * 0.1);
			buttonDay.getLayoutParams().width = (int) ((dm.heightPixels) * 0.1);

			if (db.getMenuItemFields(parentID)[6].contains("//")) {
				buttonDay.setOnClickListener(new View.OnClickListener() {
												 public void onClick(View v) {
													 Intent intent = new Intent(NavigationFull.this, NavigationFull.class);
													 intent.putExtra("parentID", 2);
													 intent.putExtra("search", 0);
													 intent.putExtra("searchString", "");
													 intent.putExtra("side", side);
													 startActivity(intent);
													 finish();
												 }
											 }
				);
			} else {
				buttonDay.setVisibility(View.GONE);
			}
		} else {
			buttonDay.setVisibility(View.GONE);
		}

		buttonTheme = (Button) findViewById(R.id.eight);
		if (parentID != -99) {
			buttonTheme.getLayoutParams().height = (int) ((dm.heightPixels) * 0.1);
			buttonTheme.getLayoutParams().width = (int) ((dm.heightPixels) * 0.1);

			if (db.getMenuItemFields(parentID)[6].contains("//")) {
				buttonTheme.setOnClickListener(new View.OnClickListener() {
												   public void onClick(View v) {
													   Intent intent = new Intent(NavigationFull.this, NavigationFull.class);
													   intent.putExtra("parentID", 3);
													   intent.putExtra("search", 0);
													   intent.putExtra("searchString", "");
													   intent.putExtra("side", side);
													   startActivity(intent);
													   finish();
												   }
											   }
				);
			} else {
				buttonTheme.setVisibility(View.GONE);
			}
		} else {
			buttonTheme.setVisibility(View.GONE);
		}

		buttonNine = (Button) findViewById(R.id.nine);
		if (parentID != -99) {
			buttonNine.getLayoutParams().height = (int) ((dm.heightPixels) * 0.1);
			buttonNine.getLayoutParams().width = (int) ((dm.heightPixels) * 0.1);

			if (db.getMenuItemFields(parentID)[6].contains("//")) {
				buttonNine.setOnClickListener(new View.OnClickListener() {
												  public void onClick(View v) {
													  Intent intent = new Intent(NavigationFull.this, NavigationFull.class);
													  intent.putExtra("parentID", 4);
													  intent.putExtra("search", 0);
													  intent.putExtra("searchString", "");
													  intent.putExtra("side", side);
													  startActivity(intent);
													  finish();
												  }
											  }
				);
			} else {
				buttonNine.setVisibility(View.GONE);
			}
		} else {
			buttonNine.setVisibility(View.GONE);
		}

		buttonTen = (Button) findViewById(R.id.ten);
		if (parentID != -99) {
			buttonTen.getLayoutParams().height = (int) ((dm.heightPixels) * 0.1);
			buttonTen.getLayoutParams().width = (int) ((dm.heightPixels) * 0.1);

			if (db.getMenuItemFields(parentID)[6].contains("//")) {
				buttonTen.setOnClickListener(new View.OnClickListener() {
												 public void onClick(View v) {
													 Intent intent = new Intent(NavigationFull.this, NavigationFull.class);
													 intent.putExtra("parentID", 5);
													 intent.putExtra("search", 0);
													 intent.putExtra("searchString", "");
													 intent.putExtra("side", side);
													 startActivity(intent);
													 finish();
												 }
											 }
				);
			} else {
				buttonTen.setVisibility(View.GONE);
			}
		} else {
			buttonTen.setVisibility(View.GONE);
		}

		// Closes the helper opened at the start of the title section, after the shortcut buttons'
		// last query.
		db.close();

    }

public void onResume(Bundle savedInstanceState){
	setListAdapter();
}

/**
 * Rebuilds the rows through GetSearchResults and installs a new adapter; lv must already be set,
 * which setListing does before calling this.
 */
public void setListAdapter(){
	search = GetSearchResults();
	adapter = new NavigationFullAdapter(this, search);
	lv.setAdapter(adapter);
	lv.setClickable(true);

	lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		 public void onItemClick(AdapterView<?> parent, final View view,
		 		final int position, long id) {
			 Object o = lv.getItemAtPosition(position);
			 final NavigationFullSearch fullObject = (NavigationFullSearch)o;
			 DataBaseHelperNEW db = new DataBaseHelperNEW(NavigationFull.this, settings.getString("dataPath", ""));
				db.openDataBase();
				// If the user is not authenticated for the event and the row's menu needs partial
				// login, the row index is saved with style 0 and the login dialog is shown;
				// otherwise the row opens directly.
				if(CommonUtilities.checkAuthentication(settings.getInt("eventID", 0),NavigationFull.this, settings.getString("dataPath", "")) == 0 && db.isPartialLogin(fullObject.getMenuID()) == 1){
					SharedPreferences.Editor prefEditor = settings.edit();
					prefEditor.putInt("position", position);
					prefEditor.putInt("style", 0);
					prefEditor.commit();
					db.close();
					// A fresh helper is opened here because the previous one was closed just
					// above, before the welcome text lookup.
					db = new DataBaseHelperNEW(NavigationFull.this, settings.getString("dataPath", ""));
					db.openDataBase();
					dialogBox(db.getWelcomeInfo(settings.getInt("eventID", 1))[12]);
					db.close();
				}else{
					loadFunctionality(fullObject.getMenuType(),position,fullObject.getContactID(),fullObject.getMenuID(),fullObject.getHighlightImage(),fullObject.getName(),fullObject.getSessioncode(),fullObject.getSessioncodetag());
				}
				db.close();
  }});
}


	/**
	 * Shows the current info rows as a list: the button column and splash are hidden, labels are
	 * built for the letter index, and the adapter is installed.
	 */
	public void setListing() {
		RelativeLayout bottombar = (RelativeLayout) findViewById(R.id.rl);
		bottombar.setBackground(Drawable.createFromPath(settings.getString("dataPath", "")+ "bottomNavBarAlpha.png"));
		bottombar.getLayoutParams().height = (int) ((dm.heightPixels)*0.06);
    linear.setVisibility(View.GONE);
	splashBT.setVisibility(View.GONE);

	mListContent = new String[info.length];
	for(int r  =0;r<info.length;r++){
		if(info[r][0] != null ){
			// In search mode, people sections label each row as column 2, comma, column 1, for
			// example "Smith, Jo"; other rows use the title in column 4.
			if(((parentID == 4) || (parentID == 9) || (parentID == 7) || (parentID == 3)) && searchFlag == 1){
				mListContent[r] = info[r][2] + ", " + info[r][1];
			}else{
				mListContent[r] = info[r][4];
			}
		}
	}
	lv = (ListView) findViewById(android.R.id.list);
	setListAdapter();

	indexLayout = (LinearLayout) findViewById(R.id.side_index);

	// The letter index is built only for these parents in search mode; parent 5 is included here
	// although its labels come from column 4.
	if(((parentID == 4) || (parentID == 9) || (parentID == 5) || (parentID == 7) || (parentID == 3)) && searchFlag == 1) {
		// fast scroll: add index function
		getIndexList(mListContent);

		displayIndex();
	}else{
		indexLayout.setVisibility(View.GONE);
	}

	}



/**
 * Login dialog that, on success, reopens the row saved in the "position" and "style" preferences;
 * message is the prompt text shown above the fields.
 */
public void dialogBox(String message){
	AlertDialog.Builder alert = new AlertDialog.Builder(this);
	alert.setTitle(settings.getString("Login", "Login"));
	alert.setIcon(R.drawable.icon);
	alert.setMessage(message);
	input = new EditText(this);
	input.setHint(settings.getString("Login", "Login"));
	input.setLines(1);
	input.setGravity(Gravity.CENTER);

	pw = new EditText(this);
	pw.setHint(settings.getString("Password", "Password"));
	pw.setLines(1);
	pw.setGravity(Gravity.CENTER);

	LinearLayout ll = new LinearLayout(this);
	ll.setOrientation(LinearLayout.VERTICAL);
	ll.addView(input);
	// The password field is added only when welcome field 15 contains "&"; otherwise pw is still
	// created, so its empty text is what gets sent.
	if(welcomeText[15].contains("&")){
		ll.addView(pw);
	}
	alert.setView(ll);
	alert.setPositiveButton(settings.getString("Login", "Login"), new DialogInterface.OnClickListener() {
     public void onClick(DialogInterface dialog, int whichButton) {
    	 	String resp;
    	 	CommonUtilities cu = new CommonUtilities(settings, NavigationFull.this, input.getText().toString(), pw.getText().toString());
			// checkAuth starts the check, and the loop polls until the response leaves "notset"
			// before reading the result.
			cu.checkAuth();
    	 	while(cu.authenticationResponse().equalsIgnoreCase("notset")){
		 	}
  		resp = cu.authenticationResponse();
  		if(resp.equalsIgnoreCase("success")){

	  			// Style -2 means the saved index is an info row from the button grid; any other
	  			// style means it is a list position, resolved through the current adapter.
	  			if(settings.getInt("style", 0) == -2){

	  				loadFunctionality(info[settings.getInt("position", 0)][9],settings.getInt("position", 0),Integer.parseInt(info[settings.getInt("position", 0)][0]),Integer.parseInt(info[settings.getInt("position", 0)][7]),info[settings.getInt("position", 0)][13],info[settings.getInt("position", 0)][4],Integer.parseInt(info[settings.getInt("position", 0)][22]),info[settings.getInt("position", 0)][23]);
	  	  		}else{

	  	  			Object o = lv.getItemAtPosition(settings.getInt("position", 0));
		 			 NavigationFullSearch fullObject = (NavigationFullSearch)o;
	  	  			loadFunctionality(fullObject.getMenuType(),settings.getInt("position", 0),fullObject.getContactID(),fullObject.getMenuID(),fullObject.getHighlightImage(),fullObject.getName(),fullObject.getSessioncode(),fullObject.getSessioncodetag());
	  	  		}
  		}else{
  			// A failure reopens the dialog with a prefix added to the previous message, so a
  			// second failure shows "Error logging in. Error logging in. " followed by the original
  			// prompt.
  			dialogBox("Error logging in. " + message);
		}
     }
	});

	// Help opens an email chooser whose subject is the help-title preference followed by the app
	// name.
	alert.setNeutralButton(settings.getString("Help", "Help"), new DialogInterface.OnClickListener() {
	     public void onClick(DialogInterface dialog, int whichButton) {
			Intent email = new Intent(Intent.ACTION_SEND);
	    				email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@helpdesk.example"});
	    				email.putExtra(Intent.EXTRA_SUBJECT,  settings.getString("loginHelpTitle", "Login help for") + getString(R.string.app_name));
						email.putExtra(Intent.EXTRA_TEXT,  "" );
	    				email.setType("message/rfc822");
	    				startActivity(Intent.createChooser(email, "Choose an Email client :"));
		}});


	alert.setNegativeButton(settings.getString("Cancel", "Cancel"), new DialogInterface.OnClickListener() {
					  public void onClick(DialogInterface dialog, int whichButton) {
					    // Canceled.
					  }
					});

	alert.show();

}

/**
 * Opens what a tapped row points to. The app button id is tested first, then the title, then the
 * menu type through contains, so the first matching branch wins when a type contains two keywords.
 */
private void loadFunctionality(String menuType,Integer position,Integer pageID,Integer newParentID,String AppButtonID,String menuTitle,Integer sessioncode,String sessioncodetag){


	if(AppButtonID.contains("sessionQA")){
		Intent intent = new Intent(this, WebDisplayQA.class);
		intent.putExtra("id", "twitter");
		intent.putExtra("abstractID",0);
		// The question page URL is built from the CMS_URL preference, the page id and the stored
		// user and event keys; missing keys become "none".
		String url = settings.getString("CMS_URL", "") + "/questions/page/" + pageID.toString() + "?userAPIKey=" + settings.getString("bcToken","none") + "&eventAPIKey=" + settings.getString("eventAPIKey", "none");
		intent.putExtra("link", url);

		startActivity(intent);
	}else if(AppButtonID.contains("sessionFeedback")){
		DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
		Intent intent = new Intent(this, WebDisplay.class);
		db.openDataBase();
		// The feedback base URL comes from column 6 of the page's first text row, followed by the
		// page id and the keys.
		String url =  db.getPageText(pageID)[0][6] + "?pageID="+ pageID   + "&userAPIKey=" + settings.getString("bcToken","") + "&eventAPIKey=" + settings.getString("EventApiKey", "none");
		intent.putExtra("link", url);
		intent.putExtra("id", "twitter");
		intent.putExtra("abstractID",0);
		db.close();
		startActivity(intent);
	}else if(menuTitle.contains("Search Program")){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Search Programme");
		alert.setIcon(R.drawable.icon);
		alert.setMessage("Please enter your search term:");

		final EditText input = new EditText(this);
		alert.setView(input);

		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
		  Intent intent = new Intent(NavigationFull.this, search.class);
	      intent.putExtra("id", "SearchProgramme");
	      intent.putExtra("orig", "main");
	      intent.putExtra("info", input.getText().toString().toLowerCase());
	      startActivity(intent);
		}});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int whichButton) {
		    // Canceled.
		  }
		});

		alert.show();
	}else if (menuType.contains("abstract")) {
    	DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
        db.openDataBase();

		// The block only runs when no other abstract open is in progress, and boolBlocked is
		// cleared after the viewer is started.
		if(!boolBlocked){
			boolBlocked = true;
			url = db.getAbstractURL(pageID);
			// The local file name is everything after the last slash, so a URL ending in
			// "/files/abc.pdf" gives "abc.pdf".
			filename = url.substring(url.lastIndexOf('/') + 1);
			db.close();

			file = new File(settings.getString("dataPath","") + filename);
			// The PDF is downloaded only when it is not already in the data directory and a
			// connection is present; the code then waits for downloadPDF4App to set
			// downloadCompleted.
			if(!file.exists()) {
				ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
				Boolean isInternetPresent = cd.isConnectingToInternet();
				if(isInternetPresent){
					downloadCompleted = false;
					new downloadPDF4App().execute(NavigationFull.this);
					while (!downloadCompleted){

					}
				}else{
					Toast.makeText(NavigationFull.this, "There is no internet connection, please try again later.", Toast.LENGTH_LONG).show();
				}
			}
			// The viewer is started whether the file was found, downloaded or skipped offline, and
			// it receives the remote URL and the page id.
			Intent intent = new Intent(this, PDFView.class);
			intent.putExtra("url", url);
			intent.putExtra("abstractID",pageID);
			startActivity(intent);
			boolBlocked = false;
		}
			}else if (menuType.contains("map")) {
					Intent intent = new Intent(this, GoogleMapDisplay.class);
					DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
					db.openDataBase();
					// The map id is menu field 10 of the child menu and must be numeric.
					intent.putExtra("mapID", Integer.parseInt(db.getMenuItemFields(newParentID)[10]));
					db.close();
					startActivity(intent);
				}else if(menuType.contains("sessioncode")){
					// Restarts this activity in mode 4, with the session code as the parent and
					// its tag as the search term; that mode gives the "Filter by" title and the
					// session-code listing.
					Intent intent = new Intent(this, NavigationFull.class);
					intent.putExtra("parentID", sessioncode);
					intent.putExtra("search", 4);
					intent.putExtra("side",side);
					intent.putExtra("searchString", sessioncodetag);
					startActivity(intent);
					finish();
				}else if(menuType.contains("list-documents")){
					DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
					db.openDataBase();
					Intent intent;
					// The document search screen is used when the child menu has listing rows;
					// otherwise the briefcase screen opens.
					if(db.getInfoListing(newParentID,settings.getInt("eventID", 1)).length > 0){
						intent = new Intent(this, DocumentSearch.class);
					}else{
						intent = new Intent(this, Briefcase.class);
					}
					intent.putExtra("id","all");
					intent.putExtra("info", "");
					intent.putExtra("title", db.getMenuItemFields(newParentID)[0]);
					intent.putExtra("subTitle",  db.getMenuItemFields(newParentID)[1]);
					intent.putExtra("orig", db.getMenuItemFields(newParentID)[11]);
					intent.putExtra("parentID",  newParentID);
					startActivity(intent);
					db.close();
				}else if (menuType.contains("agenda")) {
							// Rebuild the prepopulated agenda and meeting entries before showing the agenda
							DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));

							ConnectionDetector cd;
							Boolean isInternetPresent;

							cd = new ConnectionDetector(getApplicationContext());
							isInternetPresent = cd.isConnectingToInternet();
							db.openDataBase();
							// The agenda is rebuilt only when online: prepopulated session entries
							// and meeting bookings are deleted, then re-inserted from the personal
							// agenda and from the origin and approver meetings. Offline, the
							// existing entries are shown unchanged.
							if(isInternetPresent){
							String[] result;

							result =  db.getPersonalAgenda(settings.getInt("bcID", 0));

							DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(this, settings.getString("dataPath", ""));
							dbC.openDataBase();

							dbC.deleteAllPrepopulatedAgenda();
							for(int r =0;r<result.length;r++){
								String[][] info = db.getPageText(Integer.parseInt(result[r]));
								String dateString = "";
								// Timestamps are read as "yyyy-MM-dd HH:mm:ss" and shown as
								// weekday, day, short month and year in the UK locale; a parse
								// failure leaves the date string empty but the row is still
								// inserted.
								String inputPattern = "yyyy-MM-dd HH:mm:ss";
								String outputPattern = "EEEE dd MMM yyyy";
								SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.UK);
								SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.UK);
								try{
									Date date = inputFormat.parse(info[0][14]);
									dateString = outputFormat.format(date);
								}catch (Exception e) {

								}
								if(info[0] != null){
									// substring(11, 16) takes the "HH:mm" part of a "yyyy-MM-dd
									// HH:mm:ss" value, so a time of 14:30:00 gives "14:30".
									dbC.insertAgenda(Integer.parseInt(result[r]), info[0][14].substring(11, 16).trim(),info[0][13].substring(11, 16).trim(), dateString,"session",info[0][3],info[0][13],"prepopulated","",Integer.parseInt(info[0][26]));
								}
							}

							dbC.deleteMeetingBookingAgendas();
							// Origin and approver meetings use the same columns: 0 id, 1 start, 2
							// end, 4 title, 5 and 6 extra fields, and each needs at least 16
							// characters in both time columns for substring(11, 16).
							String[][] meetingResult = db.getOriginMeeting(settings.getInt("bcID", 0));
							for(int r =0;r<meetingResult.length;r++){

								String dateString = "";
								String inputPattern = "yyyy-MM-dd HH:mm:ss";
								String outputPattern = "EEEE dd MMM yyyy";
								SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.UK);
								SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.UK);
								try{
									Date date = inputFormat.parse(meetingResult[r][1]);
									dateString = outputFormat.format(date);
								}catch (Exception e) {

								}
								if(meetingResult[r][0] != null){
									dbC.insertAgenda(Integer.parseInt(meetingResult[r][0]), meetingResult[r][1].substring(11, 16).trim(),meetingResult[r][2].substring(11, 16).trim(), dateString,"session",meetingResult[r][4],meetingResult[r][1].trim(),meetingResult[r][5],meetingResult[r][6],settings.getInt("eventID", 1));
								}

							}

							meetingResult = db.getApproverMeeting(settings.getInt("bcID", 0));
							for(int r =0;r<meetingResult.length;r++){

								String dateString = "";
								String inputPattern = "yyyy-MM-dd HH:mm:ss";
								String outputPattern = "EEEE dd MMM yyyy";
								SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.UK);
								SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.UK);
								try{
									Date date = inputFormat.parse(meetingResult[r][1]);
									dateString = outputFormat.format(date);
								}catch (Exception e) {

								}
								if(meetingResult[r][0] != null){
									dbC.insertAgenda(Integer.parseInt(meetingResult[r][0]), meetingResult[r][1].substring(11, 16).trim(),meetingResult[r][2].substring(11, 16).trim(), dateString,"session",meetingResult[r][4],meetingResult[r][1].trim(), meetingResult[r][5], meetingResult[r][6],settings.getInt("eventID", 1));
								}
							}

							dbC.close();
							}

							Intent intent = new Intent(this, MyAgendaListing.class);
							intent.putExtra("level", 1);
							// The agenda type extra comes from menu field 6: Feedback gives 2,
							// Vote 1, SpeakerQ 3, anything else 4.
							if(db.getMenuItemFields(newParentID)[6].contains("Feedback")){
								intent.putExtra("type", 2);
							}else if(db.getMenuItemFields(newParentID)[6].contains("Vote")){
								intent.putExtra("type", 1);
							}else if(db.getMenuItemFields(newParentID)[6].contains("SpeakerQ")){
								intent.putExtra("type", 3);
							}else{
								intent.putExtra("type", 4);
							}
							db.close();
							startActivity(intent);
} else if (menuType.contains("list-users")) {
					// The people list gets the row's page id as its parent, in search mode with an
					// empty term, plus title, subtitle and sort order from menu fields 0, 1 and
					// 12.
					Intent intent = new Intent(this, NavigationFullSpeaker.class);
					intent.putExtra("parentID", String.valueOf(pageID));
					intent.putExtra("search", 1);
					intent.putExtra("searchString", "");
					intent.putExtra("side",side);
					DataBaseHelperNEW db = new DataBaseHelperNEW(NavigationFull.this, settings.getString("dataPath", ""));
					db.openDataBase();
					intent.putExtra("title",  db.getMenuItemFields(newParentID)[0]);
					intent.putExtra("subTitle",  db.getMenuItemFields(newParentID)[1]);
					intent.putExtra("userSort",  db.getMenuItemFields(newParentID)[12]);
					db.close();
					startActivity(intent);
				}else if (menuType.contains("list-chat-users")) {
                    DataBaseHelperChecklist dbCheck = new DataBaseHelperChecklist(NavigationFull.this, settings.getString("dataPath", ""));
                    dbCheck.openDataBase();
                    // Chat needs access for the event; a positive value opens the contact list,
                    // starting the connection service first when it is not already running.
                    // Otherwise the login dialog is shown with welcome field 12.
                    Integer access = dbCheck.getConference(settings.getInt("eventID", 1));
                    dbCheck.close();

                    if (access > 0) {
                        boolean logged_in_state = true;
                        if(logged_in_state){
                            if(isServiceRunning(RoosterConnectionService.class)){
                                Log.d("PlusOneDummyView", "Rooster service already running. Starting contact list activity");
                                if(RoosterConnectionService.getState() == RoosterConnection.ConnectionState.DISCONNECTED){
                                }
                                Intent i1 = new Intent(NavigationFull.this, ContactListActivity.class);
                                i1.putExtra("searchString", "");
                                startActivity(i1);
                            }else{
                                Log.d("PlusOneDummyView", "Rooster service NOT running. Starting Service");
                                Intent i = new Intent(NavigationFull.this, RoosterConnectionService.class);
                                startService(i);
                                Intent i1 = new Intent(NavigationFull.this, ContactListActivity.class);
                                i1.putExtra("searchString", "");
                                startActivity(i1);
                            }
                        }

                    }else{
                        dialogBox(welcomeText[12]);
                    }
                }
                else if (menuType.contains("business")) {
					Intent intent;
					// The app button id decides between the static profile card and the editable
					// card.
					if(AppButtonID.contains("profile")){
						intent = new Intent(NavigationFull.this, BusinessCardDetailsStatic.class);
					}else{
						intent = new Intent(NavigationFull.this, BusinessCardDetails.class);
					}
					startActivity(intent);
				}else if(menuType.equalsIgnoreCase("user")){

					Intent intent = new Intent(NavigationFull.this, PageLayoutFullSpeaker.class);

					intent.putExtra("parentID", parentID.toString());
					intent.putExtra("pageID", pageID.toString());
					intent.putExtra("userSort",  "company");
					intent.putExtra("source", 1);

					startActivity(intent);
				} else if(menuType.contains("parent")){
					DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
					db.openDataBase();
					String[] vals = db.getMenuItemFields(newParentID);
					// The same field 4 test as the side buttons: a button-grid child restarts this
					// activity, and any other child is loaded in place with the title shown and
					// the subtitle hidden.
					if(vals[4].contains("1")){
						Intent intent1 = new Intent(NavigationFull.this, NavigationFull.class);
						intent1.putExtra("parentID", newParentID);
						intent1.putExtra("search", searchFlag);
						intent1.putExtra("side", side);
						intent1.putExtra("searchString", "");
						startActivity(intent1);
						finish();
					}else{
						parentID = Integer.parseInt(newParentID.toString());
						tv.setVisibility(View.VISIBLE);
						tvSub.setVisibility(View.GONE);

						loadDatas();
						adapter.notifyDataSetChanged();
					}
					db.close();
				} else if (menuType.contains("whats-on")) {
						Intent intent;
						// What's-on rows restart this activity in mode 2 at the child menu.
						intent = new Intent(NavigationFull.this, NavigationFull.class);
						intent.putExtra("parentID", newParentID);
						intent.putExtra("search", 2);
						intent.putExtra("side", side);
						intent.putExtra("searchString", "");
						startActivity(intent);
						finish();
					} else if (menuType.contains("profile")) {
					DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
					Intent intent = new Intent(this, WebDisplay.class);
					db.openDataBase();
					String url;
					// The profile edit URL is built from the CMS_URL preference, the user id, the
					// user key, the event id and the event key; missing keys become "off".
					url = settings.getString("CMS_URL", "") + "/user/edit-api/" + settings.getInt("bcID", 0) + "/1?userAPIKey=" + settings.getString("bcToken", "off") + "&eventID=" + settings.getInt("eventID", 0) + "&eventAPIKey=" + settings.getString("eventAPIKey", "off");
					intent.putExtra("link", url);
					intent.putExtra("abstractID", 0);
					intent.putExtra("id", "twitter");
					db.close();
					startActivity(intent);
				} else if (menuType.contains("internal-feedback")) {
					DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
					Intent intent = new Intent(this, WebDisplay.class);
					db.openDataBase();
					// Internal feedback and tweet wall pages take their path id from menu fields 5
					// and 7 respectively.
					String url = settings.getString("CMS_URL", "") + "/feedback/view/" + db.getMenuItemFields(newParentID)[5] + "?userAPIKey=" + settings.getString("bcToken","");
					intent.putExtra("link", url);
					intent.putExtra("id", "twitter");
					intent.putExtra("abstractID", 0);
					db.close();
					startActivity(intent);
				}
				else if (menuType.contains("tweetWall")) {
					DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
					Intent intent = new Intent(this, WebDisplay.class);
					db.openDataBase();
					String url = settings.getString("CMS_URL", "") + "/twitter/feed/" + db.getMenuItemFields(newParentID)[7] + "?userAPIKey=" + settings.getString("bcToken","");
					intent.putExtra("link", url);
					intent.putExtra("id", "twitter");
					intent.putExtra("abstractID", 0);
					db.close();
					startActivity(intent);
				} else if(menuType.contains("table")){
					Intent intent = new Intent(this, PageLayoutFull.class);
					intent.putExtra("parentID",parentID.toString());
					DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
					db.openDataBase();
					// The table plan lookup gives the page id to show for the current parent and
					// user, and the result is passed on as a string.
					intent.putExtra("pageID", db.getTablePlan(388,parentID,settings.getInt("bcID", 0)).toString());
					db.close();
					intent.putExtra("source", 1);
					startActivity(intent);
				}else if(menuType.contains("notes")){
					Intent intent = new Intent(this, Notes.class);
					startActivity(intent);
				}else if(menuType.contains("external")){
					DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
					Intent intent = new Intent(this, WebDisplay.class);
					db.openDataBase();
					// External rows open the link stored in menu field 2 in the web view.
					String url = db.getMenuItemFields(newParentID)[2];
					intent.putExtra("link", url);
					intent.putExtra("abstractID", 0);
					intent.putExtra("id", "twitter");
					db.close();
					startActivity(intent);
				}else{
					// Anything else opens the row's page, except on the notification listing,
					// where the tap does nothing.
					if(parentID != -99){
						Intent intent = new Intent(this, PageLayoutFull.class);
							intent.putExtra("parentID",parentID.toString());
						intent.putExtra("pageID", pageID.toString());
						intent.putExtra("source", 1);
						startActivity(intent);
					}
				}
	

}

    /**
     * Compares the fully qualified class name against each running service reported by
     * ActivityManager.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

/**
 * Builds the adapter rows from a fresh query in the same mode as loadDatas, inserting header rows
 * where a grouping value changes; returns the field results, which is replaced on each call.
 */
private ArrayList<NavigationFullSearch> GetSearchResults(){
results = new ArrayList<NavigationFullSearch>();
NavigationFullSearch sr1 = new NavigationFullSearch();
DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
db.openDataBase();

if(parentID == -99){
	DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(this, settings.getString("dataPath", ""));
    dbC.openDataBase();
    checklist = dbC.getNotificationListing();
    dbC.close();
    }else{
	// Mode 4 uses the session-code listing filtered by searchString only when getPageIDSum for the
	// parent is positive, and falls back to the plain listing otherwise.
	if(searchFlag == 4){
		if(db.getPageIDSum(parentID) > 0 ){
			checklist = db.getInfoSessionCodeListing(parentID,settings.getInt("eventID", 1),searchString);
		}else{
			checklist = db.getInfoListing(parentID,settings.getInt("eventID", 1));
		}
	}else if(searchFlag == 0){
		checklist = db.getInfoListing(parentID,settings.getInt("eventID", 1));
	}else if(searchFlag == 1){

			if(parentID == 5 || parentID == 6 ){
				if(searchFlag == 1){
					checklist = db.getCompanyListing(parentID,searchString,settings.getInt("eventID", 1));
				}else{
					checklist = db.getSpeakerListing(parentID,searchString,settings.getInt("eventID", 1));
				}
			}else{
				checklist = db.getSpeakerListing(parentID,searchString,settings.getInt("eventID", 1));
			}

	}else{
		checklist = db.getWhatsOn(settings.getInt("eventID", 1),parentID);
	}

}
				// tmp holds the last group value written as a header. Headers appear only when
				// that value changes, so the rows must already be ordered by it, or the same group
				// gets several headers.
				String tmp = "";
				for(int r  =0;r<checklist.length;r++){

						// In company search under parent 6, column 15 groups the rows; each new
						// group adds a header row with contact id -1 and menu type "none".
						if(parentID == 6 && searchFlag == 1){
								if(!tmp.equalsIgnoreCase(checklist[r][15])){
									tmp = checklist[r][15];

									sr1.setContactID(-1);
									sr1.setType(0);
									sr1.setName(checklist[r][15]);
									sr1.setCompany("");
									sr1.setImage("off");
									sr1.setPosition("off");
									sr1.setAgendaID(0);
									sr1.setMenuID(0);
									sr1.setPDF("off");
									sr1.setEventID(0);
									sr1.setMenuType("none");
									sr1.setSessioncode(0);
									sr1.setSessioncodetag("");
									results.add(sr1);
									sr1 = new NavigationFullSearch();
								}
						}
						// In people search, the upper-cased first letter of column 2 is the group,
						// compared case-insensitively: "adams", "Allen", "Baker" give header A,
						// two rows, header B, one row.
						if(((parentID == 4) || (parentID == 3) || (parentID == 9) || (parentID == 7)) && searchFlag == 1){
							if(!tmp.equalsIgnoreCase(checklist[r][2].substring(0,1).toUpperCase())){
								tmp = checklist[r][2].substring(0,1).toUpperCase();

								sr1.setContactID(-1);
								sr1.setType(0);
								sr1.setName(checklist[r][2].substring(0,1).toUpperCase());
								sr1.setCompany("");
								sr1.setImage("off");
								sr1.setPosition("off");
								sr1.setAgendaID(0);
								sr1.setMenuID(0);
								sr1.setPDF("off");
								sr1.setEventID(0);
								sr1.setMenuType("none");
								sr1.setSessioncode(0);
								sr1.setSessioncodetag("");
								results.add(sr1);
								sr1 = new NavigationFullSearch();
							}
						}

							// Columns 0 and 20 must parse as integers. Column 6 becomes the image
							// with "/uploads/" removed, and column 9 is kept as the menu type that
							// loadFunctionality dispatches on.
							sr1.setContactID(Integer.parseInt(checklist[r][0]));
							sr1.setType(0);
							sr1.setClosedSession(Integer.parseInt(checklist[r][20]));
							sr1.setHighlightImage(checklist[r][13]);
							sr1.setMenuType(checklist[r][9]);
							sr1.setImage(checklist[r][6].replace("/uploads/", ""));
							sr1.setEventID(settings.getInt("eventID", 1));
							if(checklist[r][13].length() > 0){
								sr1.setType(0);
							}
							// People rows show first and last name from columns 1 and 2; the
							// position line is column 8 with column 4 on the next line.
							if(((parentID == 4) || (parentID == 7) || (parentID == 3) || (parentID == 9))  && searchFlag == 1){
								sr1.setName(checklist[r][1] + " " + checklist[r][2]);
								sr1.setCompany(checklist[r][4]);
								sr1.setPosition(checklist[r][8] + "\n" + checklist[r][4]);
								sr1.setSessioncode(0);
								sr1.setSessioncodetag("");
							}else{
								if(checklist[r][9].contains("abstract") ){
									// Abstract rows take their name from the abstract found by the
									// id in column 11.
									sr1.setName(db.getAbstractID(Integer.parseInt(checklist[r][11]),"")[0][0]);
									sr1.setCompany("");
									sr1.setPosition(checklist[r][8]);
									sr1.setSessioncode(0);
									sr1.setSessioncodetag("");
								}else if(checklist[r][9].equalsIgnoreCase("user")){
									// User rows read name, position and image from columns 3, 16
									// and 10 of the user's company record, with one query for each
									// value.
									sr1.setName(db.getUserInfo(Integer.parseInt(checklist[r][0]),"company")[0][3]);
									sr1.setCompany("");
									sr1.setPosition(db.getUserInfo(Integer.parseInt(checklist[r][0]),"company")[0][16]);
									sr1.setImage(db.getUserInfo(Integer.parseInt(checklist[r][0]),"company")[0][10]);
									sr1.setSessioncode(0);
									sr1.setSessioncodetag("");
								} else{
									sr1.setName(checklist[r][4]);
									sr1.setCompany(checklist[r][8]);
									sr1.setPosition(checklist[r][8]);
									sr1.setImage(checklist[r][6].replace("/uploads/", ""));
									// Other rows carry the session code and tag from columns 22
									// and 23, which the sessioncode branch of loadFunctionality
									// needs; column 22 must be numeric.
									sr1.setSessioncode(Integer.parseInt(checklist[r][22]));
									sr1.setSessioncodetag(checklist[r][23]);
								}

							}

							sr1.setPDF(checklist[r][11]);
							sr1.setMenuID(Integer.parseInt(checklist[r][7]));
							// In search mode for these sections, the row's menu id is replaced by
							// the parent, so the partial-login check in setListAdapter looks at
							// the section and not the row.
							if(((parentID == 4) || (parentID == 5) || (parentID == 6) || (parentID == 9)  || (parentID == 7) || (parentID == 3)) && (searchFlag == 1))
								sr1.setMenuID(parentID);

							// Column 19 is used as the agenda id only when column 14 contains
							// "session"; every other row gets 0.
							if(checklist[r][14].contains("session")){
								sr1.setAgendaID(Integer.parseInt(checklist[r][19]));
							}else{
								sr1.setAgendaID(0);
							}


							results.add(sr1);
							// A new object is created after each add, so every list row is its own
							// instance.
							sr1 = new NavigationFullSearch();

				}
				db.close();
			return results;
}


/**
 * Moves up one level in place instead of leaving the activity: the parent id from column 17 of the
 * parent listing becomes parentID and the screen is rebuilt. A value of 0 or less, or the
 * notification listing, finishes the activity.
 */
public void onBackPressed() {
		   DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
			db.openDataBase();

			if(parentID != -99){
			// Mode 2 is reset to a plain listing so the parent level loads its normal rows.
			if(searchFlag == 2){
				searchFlag = 0;
			}

			// In search mode a non-empty term leaves the screen as it is, and an empty term
			// finishes the activity.
			if(searchFlag != 1){
			if(Integer.parseInt(db.getParentListing(parentID,settings.getInt("eventID", 1))[0][17]) > 0){
			  parentID = Integer.parseInt(db.getParentListing(parentID,settings.getInt("eventID", 1))[0][17]);
			  if(db.getMenuItemFields(parentID)[4].contains("1")){
				// The generated grid buttons are removed before the rebuild; loadDatas only adds
				// buttons to linear, so old ones would otherwise stay next to the new ones.
				linear.removeAllViews();
				title = db.getParentListing(parentID,settings.getInt("eventID", 1))[0][1];
				loadDatas();
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}

				ll_011.setVisibility(View.GONE);
				linear.setVisibility(View.VISIBLE);
			}else{
				ll_011.setVisibility(View.VISIBLE);
				linear.setVisibility(View.GONE);
				title = db.getParentListing(parentID,settings.getInt("eventID", 1))[0][1];
				loadDatas();
				adapter.notifyDataSetChanged();
			}
			}else{
			 finish();
			}
			}else{
				if(searchString.length() > 0){

				}else{
					finish();
				}
			}
			db.close();
		}else{
		    db.close();
		    finish();
			}
			}

	/**
	 * Inner task that reads the outer url and filename, downloads into the data directory through
	 * the app's DownloadManager, and polls it until complete. Any exception also sets
	 * downloadCompleted, so the waiting caller in loadFunctionality continues.
	 */
	class downloadPDF4App extends AsyncTask<Context, Void, String> {
    	
		@Override
		protected String doInBackground(Context... burl) {
			try {
				Context ct = burl[0];
				DownloadManager dm = new DownloadManager();
				dm.DownloadFromUrl(url,filename,ct);
				do {
					downloadCompleted = dm.downloadComplete();
				} while (!downloadCompleted);
			} catch (Exception e) {
				e.printStackTrace();
				downloadCompleted = true;
			}
			return "success";
		}
		
    }


    
}
