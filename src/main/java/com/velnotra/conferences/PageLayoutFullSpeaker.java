/*
 * Shows one speaker or company profile for the event set in shared preferences. It reads the
 * profile row from the local database through DataBaseHelperNEW and logs a screen view to Firebase
 * Analytics. It then wires the contact and social buttons, hiding each one whose field is empty,
 * and renders the biography as HTML in a WebView. Below that, a list of related contacts, sessions
 * and documents comes from GetSearchResults. A list click opens a PDF, a booking dialog or a
 * session page. The click handler shares url, filename, file and downloadCompleted with the
 * downloadPDF4App task, and the button handlers and onRequestPermissionsResult read info.
 */
package com.velnotra.conferences;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;

public class PageLayoutFullSpeaker extends Activity
{
	/**
	 * Last clicked list item, kept in a field so the booking dialog's button handler can still
	 * read its sort after onItemClick returns.
	 */
	AP_ListingSearch fullObject;
	/**
	 * url and filename are set by a document click before downloadPDF4App starts, and the task
	 * reads them from here.
	 */
	String url,filename,userSort;
	Integer pageID,parentID;
	private ImageButton questionButton, tweetButton, emailButton, phoneButton,webButton,twitterButton,facebookButton,linkedInButton,feedbackButton;
	/**
	 * Request code for the CALL_PHONE permission, matched again in onRequestPermissionsResult.
	 */
	public static final int callPhone = 1;
	SharedPreferences settings;
	Bundle extras;
	/**
	 * Written by the background download thread and polled by the click handler on the UI thread,
	 * so it is volatile to make each write visible across threads.
	 */
	volatile Boolean downloadCompleted = false;
	DisplayMetrics dm; ProgressBar Progress;
	/**
	 * Profile rows from getUserInfo; only row 0 is used, and each column is addressed by a fixed
	 * index in onCreate and onRequestPermissionsResult.
	 */
	private String [][]info;	private static String [][]checklist;
	Boolean test;	File file;
    AlertDialog dialog;

	private FirebaseAnalytics mFirebaseAnalytics;

  public void onCreate(Bundle savedInstanceState)
  {
		// Preferences are read first because the theme id comes from them, and setTheme must run
		// before super.onCreate and setContentView for the theme to apply.
		settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
		//default theme resource id
        setTheme(settings.getInt("appTheme", 2131230965));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pagetextlayoutspeaker);
		Progress = (ProgressBar)findViewById(R.id.ProgressBar);
		// Stays hidden until a PDF download starts in the list click handler.
		Progress.setVisibility(ProgressBar.GONE);
		//move to top of view on creation
		ScrollView mainScrollView = (ScrollView)findViewById(R.id.ScrollView01);
		mainScrollView.fullScroll(ScrollView.FOCUS_UP); 
		mainScrollView.smoothScrollTo(0,0);
		//set custom font
		Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/"+settings.getString("mainFont", "FS Albert Pro.otf"));
		Typeface custom_font_bold = Typeface.createFromAsset(getAssets(), "fonts/"+settings.getString("mainBold", "FS Albert Pro.otf"));
		/*set button dimesions*/
		dm = getResources().getDisplayMetrics();
		emailButton = (ImageButton) findViewById(R.id.email);
		// Every action icon is 10% of screen width wide and 7% high, so a 1080 px wide screen
		// gives 108 x 75 (75.6 truncated by the int cast).
		emailButton.getLayoutParams().width = (int) (((double)dm.widthPixels * 0.1));
		emailButton.getLayoutParams().height = (int) (((double)dm.widthPixels * 0.07));
		twitterButton = (ImageButton) findViewById(R.id.twitter);
		twitterButton.getLayoutParams().width = (int) (((double)dm.widthPixels * 0.1));
		twitterButton.getLayoutParams().height = (int) (((double)dm.widthPixels * 0.07));
		facebookButton = (ImageButton) findViewById(R.id.facebook);
		facebookButton.getLayoutParams().width = (int) (((double)dm.widthPixels * 0.1));
		facebookButton.getLayoutParams().height = (int) (((double)dm.widthPixels * 0.07));
		linkedInButton = (ImageButton) findViewById(R.id.linkedin);
		linkedInButton.getLayoutParams().width = (int) (((double)dm.widthPixels * 0.1));
		linkedInButton.getLayoutParams().height = (int) (((double)dm.widthPixels * 0.07));
		phoneButton = (ImageButton) findViewById(R.id.phone);
		phoneButton.getLayoutParams().width = (int) (((double)dm.widthPixels * 0.1));
		phoneButton.getLayoutParams().height = (int) (((double)dm.widthPixels * 0.07));
		webButton = (ImageButton) findViewById(R.id.web);
		webButton.getLayoutParams().width = (int) (((double)dm.widthPixels * 0.1));
		webButton.getLayoutParams().height = (int) (((double)dm.widthPixels * 0.07));
		questionButton = (ImageButton) findViewById(R.id.question);
		questionButton.getLayoutParams().width = (int) (((double)dm.widthPixels * 0.1));
		questionButton.getLayoutParams().height = (int) (((double)dm.widthPixels * 0.07));
		tweetButton = (ImageButton) findViewById(R.id.tweet);
		tweetButton.getLayoutParams().width = (int) (((double)dm.widthPixels * 0.1));
		tweetButton.getLayoutParams().height = (int) (((double)dm.widthPixels * 0.07));
		feedbackButton = (ImageButton) findViewById(R.id.feedbackButton);
		feedbackButton.getLayoutParams().width = (int) (((double)dm.widthPixels * 0.1));
		feedbackButton.getLayoutParams().height = (int) (((double)dm.widthPixels * 0.07));
		/*set logo*/
		ImageButton logoButton = (ImageButton) findViewById(R.id.logo); 
		//set image
		DataBaseHelperNEW db = new DataBaseHelperNEW(PageLayoutFullSpeaker.this,settings.getString("dataPath", ""));
		db.openDataBase();
		// Banner file name for the event comes from the database and is joined onto dataPath; if
		// no image is loaded the drawable is null, which the check below handles.
		logoButton.setImageDrawable(BitmapDrawable.createFromPath(settings.getString("dataPath","")+db.getTopBannerHome(settings.getInt("eventID", 1))));
		db.close();
		//set dimesions
		dm = getResources().getDisplayMetrics();
		if (logoButton.getDrawable() != null) {
			// Scales the banner to full screen width while keeping its aspect ratio: a 540 x 120
			// image on a 1080 px screen gives factor 2.0 and height 240.
			float heightFactor = ((float)dm.widthPixels/(float)logoButton.getDrawable().getIntrinsicWidth());
			logoButton.getLayoutParams().width = dm.widthPixels;
			logoButton.getLayoutParams().height = (int) ((float)logoButton.getDrawable().getIntrinsicHeight()*heightFactor);
		}
		logoButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) 
			{
				Intent multibutton = new Intent(PageLayoutFullSpeaker.this, MainActivity.class);
				// NEW_TASK together with CLEAR_TASK discards the current back stack, so the logo
				// always returns to a fresh MainActivity.
				multibutton.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(multibutton);
			}
		});
		/*set dimesions for bottom bar*/
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl); 
		rl.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath","")+"bottomNavBarAlpha.png"));
		// Bottom bar height is 6% of screen height, e.g. 115 px on a 1920 px tall screen.
		rl.getLayoutParams().height = (int) ((double)dm.heightPixels * 0.06);
		final Button backButton = (Button) findViewById(R.id.backButton);
		backButton.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath","")+"back.png"));
		backButton.getLayoutParams().width = (int) ((double)dm.widthPixels * 0.2);
		backButton.setText(settings.getString("Back", "Back"));
		// A null transformation shows the stored label text without case changes.
		backButton.setTransformationMethod(null);
		backButton.setTextColor(Color.parseColor(settings.getString("sideColor","#333333")));
		backButton.setTypeface(custom_font);
		backButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) 
			{

				onBackPressed();
			}
		});
		/*Process previous activity information*/
		Bundle extras;
		extras = getIntent().getExtras();
		settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
		// Both ids arrive as strings and must be numeric, otherwise parseInt throws
		// NumberFormatException and the activity fails to start.
		pageID = Integer.parseInt(extras.getString("pageID"));
		parentID = Integer.parseInt(extras.getString("parentID"));
		
		// userSort filters the profile query and later decides whether the second image and extra
		// text are added to the HTML.
		userSort = extras.getString("userSort");
        /*retrieve content infomraion*/
		db.openDataBase();

    // The code needs at least one row back, since every later step indexes info[0]; column 3 is
    // the displayed title and the analytics label.
    info = db.getUserInfo(pageID,userSort);
		db.close();

      //Firebase tracking
      mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
      // Screen name is "user-" followed by the title column, so each profile is reported as its
      // own screen.
      mFirebaseAnalytics.setCurrentScreen(this, "user-"+info[0][3],getClass().getSimpleName());
      Bundle bundle = new Bundle();
      bundle.putString("text_only", info[0][3]);
      bundle.putString("text_withID", "user-"+info[0][3]);
      mFirebaseAnalytics.logEvent("app_screenviews", bundle);

		//show social media buttons only where a link is available
		questionButton.setVisibility(ImageButton.GONE);
		// Each button follows one pattern: a listener is attached only when its column is
		// non-empty, otherwise the button is removed from the layout with GONE.
		if (info[0][5].length()>0){
			webButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent webLink = new Intent(PageLayoutFullSpeaker.this, WebDisplay.class);
					webLink.putExtra("id", "twitter");
					// Every link button opens WebDisplay with id "twitter" and abstractID 0; only
					// the link column differs.
					webLink.putExtra("link", info[0][5]);
					webLink.putExtra("abstractID",0);
					startActivity(webLink);
				}
			});
		} else {
			webButton.setVisibility(ImageButton.GONE);
		}
		// Addresses containing "fakeemail" are treated like an empty field and hide the button.
		if (info[0][20].length()>0 && (!info[0][20].contains("fakeemail"))){
			emailButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent email = new Intent(android.content.Intent.ACTION_SEND);
					/* Fill it with Data */
					email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{info[0][20]});
					email.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
					email.putExtra(android.content.Intent.EXTRA_TEXT, "");
					// The message/rfc822 type limits the chooser to apps that handle email.
					email.setType("message/rfc822");
					startActivity(Intent.createChooser(email, "Choose an Email client :"));
				}
			});
		} else {
			emailButton.setVisibility(ImageButton.GONE);
		}
		if (info[0][11].length()>0){
			phoneButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					/*Check if we have phone call permission granted?*/
					if (ContextCompat.checkSelfPermission(PageLayoutFullSpeaker.this,
							Manifest.permission.CALL_PHONE)
							== PackageManager.PERMISSION_GRANTED) {
						Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + info[0][11]));
						startActivity(callIntent);
					} else {
						/*No, so we ask for it*/
						ActivityCompat.requestPermissions(PageLayoutFullSpeaker.this,
								new String[]{Manifest.permission.CALL_PHONE},
								callPhone);
					}
				}
			});
		} else {
			phoneButton.setVisibility(ImageButton.GONE);
		}
		if (info[0][6].length()>0){
			twitterButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent twitterLink = new Intent(PageLayoutFullSpeaker.this, WebDisplay.class);
					twitterLink.putExtra("id", "twitter");
					twitterLink.putExtra("link", info[0][6]);
					twitterLink.putExtra("abstractID",0);
					startActivity(twitterLink);
				}
			});
		} else {
			twitterButton.setVisibility(ImageButton.GONE);
		}
		if (info[0][8].length()>0){
			linkedInButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent linkedinLink = new Intent(PageLayoutFullSpeaker.this, WebDisplay.class);
					linkedinLink.putExtra("id", "twitter");
					linkedinLink.putExtra("link", info[0][8]);
					linkedinLink.putExtra("abstractID",0);
					startActivity(linkedinLink);
				}
			});
		} else {
			linkedInButton.setVisibility(ImageButton.GONE);
		}
		if (info[0][7].length()>0){
			facebookButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent facebookLink = new Intent(PageLayoutFullSpeaker.this, WebDisplay.class);
					facebookLink.putExtra("id", "twitter");
					facebookLink.putExtra("link", info[0][7]);
					facebookLink.putExtra("abstractID",0);
					startActivity(facebookLink);
				}
			});
		} else {
			facebookButton.setVisibility(ImageButton.GONE);
		}
		//set up feedback button
		if (info[0][21].length()>0) {
            feedbackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent feedbackLink = new Intent(PageLayoutFullSpeaker.this, WebDisplay.class);
                    feedbackLink.putExtra("id", "twitter");
	    		feedbackLink.putExtra("abstractID",0);
                   	// Link is column 21 plus the page id and stored token, e.g. value F with
                   	// pageID 42 and no token gives F?pageID=42&userAPIKey=none.
                   	feedbackLink.putExtra("link", info[0][21]+"?pageID="+pageID.toString()+"&userAPIKey="+settings.getString("bcToken","none"));
                    startActivity(feedbackLink);
                }
            });
        }
        else
        {
            feedbackButton.setVisibility(ImageButton.GONE);
        }
		//set up tweet button
		if (info[0][9].length()>0){
			tweetButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String url = "";
					// A value containing "@" is sent as tweet text; otherwise every '#' is removed
					// and it is sent as hashtags, so "#conf" becomes hashtags=conf.
					if (info[0][9].contains("@")){
						url = "https://twitter.com/intent/tweet?text="+info[0][9];
					} else {
						url = "https://twitter.com/intent/tweet?hashtags="+info[0][9].replace("#","");
					}
					Uri tweet_path = Uri.parse(url);
					startActivity(new Intent(Intent.ACTION_VIEW, tweet_path));
				}
			});
		} else {
			tweetButton.setVisibility(ImageButton.GONE);
		}
		//get title info
		TextView ti = (TextView) findViewById(R.id.titleInfo);
		ti.setText(info[0][3]);
		ti.setTextSize(20);
		// Screens wider than 1100 px get the larger title size, matching the larger HTML font
		// chosen below.
		if (dm.widthPixels>1100){ti.setTextSize(30);}
		ti.setTextColor(Color.parseColor(settings.getString("headerColor","#333333")));
		ti.setTypeface(custom_font_bold);
		//get sub title and main information:
		String profileImage = info[0][10].replace("/uploads/", "");
		// Square profile image of 20% screen width, e.g. 216 x 216 on a 1080 px screen.
		int imageWidth = (int) ((double)dm.widthPixels * 0.20);
		// The @font-face loads the mainFont file from dataPath, so the web text can use the same
		// font file as the native views; the text and background colours come from preferences.
		String htmlString = "<html><head><meta name='viewport' content='width=device-width'/><style>@font-face {font-family:'Soho';src: url('file:///"+settings.getString("dataPath", "")+"/"+settings.getString("mainFont", "")+"');}  body{font-family: Soho, Helvetica, sans-serif;font-size:14px;color:"+settings.getString("mainColor","#333333")+"; background-color:"+settings.getString("altColor","#333333")+"; a:#333333}</style></head><body>";
		if (dm.widthPixels>1100){htmlString = "<html><head><meta name='viewport' content='width=device-width'/><style>@font-face {font-family:'Soho';src: url('file:///"+settings.getString("dataPath", "")+"/"+settings.getString("mainFont", "")+"');} body{ font-family: Soho, Helvetica, sans-serif;font-size:18px;color:"+settings.getString("mainColor","#333333")+"; background-color:"+settings.getString("altColor","#333333")+"; a:#333333}</style></head><body>";}
		if(profileImage.length()>2){htmlString += "<div align='center'><img src='"+profileImage+"' width='"+imageWidth+"' height='"+imageWidth+"' /></div></br></br>";}
		if(info[0][16].length()>0){htmlString += "<i>"+info[0][16]+"</i></br></br>";}
		// Column 16 becomes an italic subtitle and column 0 the main text; for non-company pages,
		// column 22's image and column 23's text are appended after this.
		htmlString += info[0][0]+"</br></body></html>";

		// Only a userSort without "company" gets the second image from column 22 and the extra
		// text from column 23.
		if (!userSort.contains("company")) {
			profileImage = info[0][22].replace("/uploads/", "");
			imageWidth = (int) ((double) dm.widthPixels * 0.20);
			if (profileImage.length() > 2) {
				htmlString += "<div align='center'><img src='" + profileImage + "' width='" + imageWidth + "' height='" + imageWidth + "' /></div></br></br>";
			}
			if (info[0][23].length() > 0) {
				htmlString += "</br></br>" + info[0][23] + "</br></body></html>";
			} else {
				htmlString += "</br></body></html>";
			}
		}else{htmlString += "</br></body></html>";}

		WebView webview;
		webview = (WebView) findViewById(R.id.webView);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setBuiltInZoomControls(false);
		webview.setBackgroundColor(Color.TRANSPARENT);
		// Using dataPath as the base URL lets the relative image paths above load from local
		// storage.
		webview.loadDataWithBaseURL("file:///"+settings.getString("dataPath", ""),htmlString,"text/html", "UTF-8", "");


		//get search results
		final ArrayList<AP_ListingSearch> search = GetSearchResults();
		/*set up listview*/
		final ListView lv1 = (ListView) findViewById(android.R.id.list);
		// An empty list is hidden, but the adapter is still set, so later clicks work the same
		// either way.
		if (search.isEmpty()){lv1.setVisibility(ListView.GONE);}
		lv1.setAdapter(new AP_ListingSearchSpeakerAdapater(PageLayoutFullSpeaker.this, search));
		//handle item click
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
				Object o = lv1.getItemAtPosition(position);
				fullObject = (AP_ListingSearch) o;
				// Origin codes set in GetSearchResults: 99 is a heading and does nothing, 3 a
				// document, 1 a contact, and any other value (2 for sessions) opens a session
				// page.
				if (fullObject.getOrigin()==99){
					/*is a heading*/
				} else if (fullObject.getOrigin()==3){
					/*is an document - offer option to download and view or share*/
					url = fullObject.getLink();
					// Only links containing ".pdf" respond; the file name is the text after the
					// last '/', so a link ending in /talk.pdf is stored as dataPath + talk.pdf.
					if (url.contains(".pdf")){
						filename = url.substring(url.lastIndexOf('/') + 1);
						file = new File( settings.getString("dataPath", "") +filename);
						// A file already in dataPath opens straight away with no network access.
						if (file.exists()){
							downloadCompleted = true;
						} else {
							ConnectionDetector cd =new ConnectionDetector(getApplicationContext());
							if(cd.isConnectingToInternet()){
								Progress.setVisibility(ProgressBar.VISIBLE);
								downloadCompleted = false;
								// The click handler loops until downloadPDF4App sets
								// downloadCompleted, which the task also does when the download
								// throws, so the loop ends either way.
								new downloadPDF4App().execute(PageLayoutFullSpeaker.this);
								while(!downloadCompleted){/*WAIT*/}
								Progress.setVisibility(ProgressBar.GONE);
							}else{
								// After this message PDFView is still started below with the same
								// url.
								Toast.makeText(PageLayoutFullSpeaker.this, "There is no internet connection, please try again later.", Toast.LENGTH_LONG ).show();
							}
						}
						Intent i = new Intent(PageLayoutFullSpeaker.this, PDFView.class);
						i.putExtra("url", url);
						// The document's sort value, its id column from the database, is passed as
						// abstractID.
						i.putExtra("abstractID",fullObject.getSort());
						startActivity(i);
					}
				} else if (fullObject.getOrigin()==1){
					/*is a sponsor: offer to book a meeting*/
					AlertDialog.Builder alert = new AlertDialog.Builder(PageLayoutFullSpeaker.this);
					alert.setTitle("Sponsor representative");
					alert.setIcon(R.drawable.icon);
					alert.setMessage("You have the option to book an appointment with the representative. Please fill in the following form and we will be in contact.");
					alert.setPositiveButton("Book Appointment", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Intent multi = new Intent(PageLayoutFullSpeaker.this, WebDisplayBook.class);
							multi.putExtra("id", fullObject.getSort().toString());
							// Booking link is CMS_URL + "/user/api-booking/" + contact sort + user
							// token + event key, e.g. sort 17 gives
							// .../user/api-booking/17?userAPIKey=...; eventID is written as 1 here
							// rather than read from settings.
							String url = settings.getString("CMS_URL", "")+ "/user/api-booking/"+fullObject.getSort()+"?userAPIKey="+settings.getString("bcToken","none")+"&eventID=1&eventAPIKey="+settings.getString("eventAPIKey","none");
							multi.putExtra("link", url);
							startActivity(multi);
						}
					});
					alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {}
					});

					alert.show();
				}  else {
					/*is a session -> access full page*/
					if (fullObject.getSort() > 0) {
						Intent i = new Intent(PageLayoutFullSpeaker.this, PageLayoutFull.class);
						i.putExtra("pageID", fullObject.getSort().toString());
						i.putExtra("parentID", "0");
						i.putExtra("source", 0);
						startActivity(i);
					}
				}
			}
		});
		
		/*events dont-have maps currently so*/
		ImageButton mapButton = (ImageButton) findViewById(R.id.mapButton); 
		// The map button is hidden on every profile page.
		mapButton.setVisibility(ImageButton.GONE);
	}
	
	
  
	/**
	 * Returns true when any network from getAllNetworkInfo whose type name is WIFI or MOBILE,
	 * compared ignoring case, is connected; all other network types are ignored.
	 */
	private boolean haveNetworkConnection() {
    boolean haveConnectedWifi = false;
    boolean haveConnectedMobile = false;

    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo[] netInfo = cm.getAllNetworkInfo();
    for (NetworkInfo ni : netInfo) {
        if (ni.getTypeName().equalsIgnoreCase("WIFI"))
            if (ni.isConnected())
                haveConnectedWifi = true;
        if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
            if (ni.isConnected())
                haveConnectedMobile = true;
    }
    return haveConnectedWifi || haveConnectedMobile;
}
	
 		
	
  
  /**
   * Builds the list in a fixed order: contacts, then sessions, then documents. Each group is
   * preceded by one heading item with origin 99 and sort -3003, -3001 or -3000, added only when
   * the first usable row appears. A null array adds nothing, and rows with a null id column are
   * skipped, so a group with no usable rows has no heading.
   */
  private ArrayList<AP_ListingSearch> GetSearchResults(){ //Beware! Arrays start from 0
	ArrayList<AP_ListingSearch> results = new ArrayList<AP_ListingSearch>();
  	AP_ListingSearch sr1 = new AP_ListingSearch();
	DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
	db.openDataBase();//..........sessions.............
	// Sessions fall back to event 1 and contacts to event 0 when no eventID is stored.
	String[][] sessionArray = db.getSessionIDs(pageID,settings.getInt("eventID",1));
	String[][] contactArray = db.getContactIDs(pageID,settings.getInt("eventID",0));
	String[][] abstractArray = db.getAbstractSpeakerIDs(pageID);
	db.close();
	int i,sessionsHeaderAdded=0,documentsHeaderAdded=0,contactsHeaderAdded=0;
	if((contactArray != null))
	{
		for (i = 0; i < contactArray.length; i++) 
		{
			if(contactArray[i][0] != null)
			{
			if (contactsHeaderAdded==0){
				//add heading
				sr1.setSort(-3003);
				sr1.setLink("");
				sr1.setTitle("Contacts:");
				sr1.setOrigin(99);
				sr1.setSort(-3003);
				sr1.setImage("");
				results.add(sr1);
				// A new object is needed after every add because the list holds the reference, and
				// setting fields on the same object would change the item already added.
				sr1 = new AP_ListingSearch();
				contactsHeaderAdded=1;				
			}
			// The id column must be numeric, otherwise parseInt throws and the whole list fails to
			// build.
			sr1.setSort(Integer.parseInt(contactArray[i][0]));
			sr1.setTitle(contactArray[i][1]);
			// Origin 1 makes a click open the booking dialog.
			sr1.setOrigin(1);
			sr1.setDes(contactArray[i][2]);
			sr1.setImage(contactArray[i][3]);
			sr1.setLink("none");
			results.add(sr1);
			sr1 = new AP_ListingSearch();
			}
		}	
	}
	if((sessionArray != null))
	{
		for (i = 0; i < sessionArray.length; i++) 
		{
			if(sessionArray[i][0] != null)
			{
			if (sessionsHeaderAdded==0){
				//add heading
				sr1.setSort(-3001);
				sr1.setLink("");
				sr1.setTitle("View programme:");
				sr1.setOrigin(99);
				sr1.setSort(-3001);
				sr1.setImage("");
				results.add(sr1);
				sr1 = new AP_ListingSearch();
				sessionsHeaderAdded=1;				
			}
			sr1.setSort(Integer.parseInt(sessionArray[i][0]));
			sr1.setTitle(sessionArray[i][1]);
			// Origin 2 sends a click to the session branch, which opens PageLayoutFull for this
			// sort.
			sr1.setOrigin(2);
			sr1.setLink("none");
			sr1.setImage("");
			results.add(sr1);
			sr1 = new AP_ListingSearch();
			}
		}	
		
	}
	if((abstractArray != null))
	{
		for (i = 0; i < abstractArray.length; i++) 
		{
			if(abstractArray[i][0] != null)
			{
			if (documentsHeaderAdded==0){
				//add heading
				sr1.setSort(-3000);
				sr1.setLink("");
				sr1.setTitle("View documents:");
				sr1.setOrigin(99);
				sr1.setSort(-3000);
				sr1.setImage("");
				results.add(sr1);
				sr1 = new AP_ListingSearch();
				documentsHeaderAdded=1;				
			}
			sr1.setSort(Integer.parseInt(abstractArray[i][0]));
			sr1.setTitle(abstractArray[i][1]);
			sr1.setOrigin(3);
			sr1.setImage("");
			// Column 2 becomes the link that the click handler checks for ".pdf" and downloads.
			sr1.setLink(abstractArray[i][2]);
			results.add(sr1);
			sr1 = new AP_ListingSearch();
			}
		}
	}
    return results;
}

	//Callback triggered when the user allows or denies a permission
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)  {
		// Places the call only for the callPhone request with exactly one granted result; a
		// SecurityException from startActivity is caught and ignored.
		if (requestCode == callPhone) {
			if (grantResults.length == 1
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				try {
					Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + info[0][11]));
					startActivity(callIntent);
				} catch (SecurityException e) {

				}
			}
		}
	}

	//download the abstract pdf
	class downloadPDF4App extends AsyncTask<Context, Void, String> {
		
		/**
		 * Runs on a background thread: it starts the download of url into filename, then polls
		 * downloadComplete until it reports true, writing each result into the shared
		 * downloadCompleted flag. Any exception sets the flag to true so the waiting click handler
		 * stops looping. The returned "success" is not read by anything.
		 */
		@Override
		protected String doInBackground(Context... params) {
			try{	   
				Context thisActivity = params[0];
	    	
				// This DownloadManager has a no-argument constructor and DownloadFromUrl and
				// downloadComplete methods, so it is not the framework's download service.
				DownloadManager dm = new DownloadManager();
				dm.DownloadFromUrl(url, filename,thisActivity);
				//poll until the download manager reports completion
				do {
					downloadCompleted = dm.downloadComplete();
					} 
				while (!downloadCompleted);
	    	
			} catch (Exception e) {
				e.printStackTrace();
				downloadCompleted = true;
			}
			return "success";
		}

	} 
}
