/*
 * Shows one image in a TouchImageView under a themed bottom bar whose back button closes the
 * screen. The image file is the stored "dataPath" preference joined with the "url" extra. The
 * theme, bar and button images, text colour and label all come from the "releaseInfo" preferences.
 * Nothing in it writes state back, and pageIndex, pageCount, completedDoc and file are never read
 * here.
 */
package com.velnotra.conferences;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.io.File;

public class LocationView extends Activity {




	public String		url;


	SharedPreferences settings;
	ImageButton logoButton;
	Bundle extras;
	int pageIndex = 0;
	int pageCount = 0;
	int abstractID = 0;
	private static final String TAG = "1000";
	Boolean completedDoc = false;
	File file;

	TouchImageView imgView;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
		// The theme must be applied before super.onCreate and setContentView, or the inflated
		// views would not pick it up.
		setTheme(settings.getInt("appTheme", 2131230965));
		super.onCreate(savedInstanceState);


		setContentView(R.layout.pdfview);

		// The starting intent must carry extras with "url"; "abstractID" falls back to 0 when
		// absent.
		extras = getIntent().getExtras();
		url = extras.getString("url");
		abstractID = extras.getInt("abstractID");

		 imgView = (TouchImageView) findViewById(R.id.floorplanImage);
		DisplayMetrics dm = getResources().getDisplayMetrics();



			try {

				// The path is a plain string join, so "dataPath" must end with a separator or url
				// must begin with one. Any exception leaves the view without an image.
				Drawable d = BitmapDrawable.createFromPath(settings.getString("dataPath", "")+url);
				imgView.setImageDrawable(d);
			} catch (Exception e) {
				// the floor plan image is optional
			}

		RelativeLayout rl = (RelativeLayout)findViewById(R.id.rl);

		Button backButton = (Button)findViewById(R.id.backButton);
		Button briefcaseButton = (Button)findViewById(R.id.addBriefcaseButton);
		// Only the back button of the pdfview layout is used here, so the briefcase, share and
		// note buttons are hidden.
		briefcaseButton.setVisibility(View.GONE);
	 	ImageButton shareButton = (ImageButton)findViewById(R.id.webButton);
	 	shareButton.setVisibility(View.GONE);
		Button noteButton = (Button)findViewById(R.id.addNoteButton);
		noteButton.setVisibility(View.GONE);



		    rl.setBackground(Drawable.createFromPath(settings.getString("dataPath", "") + "bottomNavBarAlpha.png"));
		    // The bar takes 6% of the screen height, e.g. 1920 px gives 115 px after truncation.
		    rl.getLayoutParams().height =(int) (dm.heightPixels*.06);

	    backButton.setBackground(Drawable.createFromPath(settings.getString("dataPath", "") + "back.png"));
	    // The back button width is 20% of the screen width, e.g. 1080 px gives 216 px.
	    backButton.getLayoutParams().width = (int) (dm.widthPixels*.2);
	   backButton.setTextColor(Color.parseColor(settings.getString("sideColor","#333333")));
	    backButton.setText(settings.getString("Back","Back"));

	    	backButton.setOnClickListener((new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			onBackPressed();

			}
			}));



	}

	@Override
	public void onBackPressed() {
		// Finishing directly means back always closes this screen and returns to whatever started
		// it.
		this.finish();

	}









}
