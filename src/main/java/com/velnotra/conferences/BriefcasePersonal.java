package com.velnotra.conferences;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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

/**
 * "Saved Documents": the documents this user saved to the briefcase for the current event, each
 * with its title and author; tapping one opens it in PDFView. The list is rebuilt whenever the
 * screen comes back, since PDFView can remove a document.
 */
public class BriefcasePersonal extends ListActivity {

	SharedPreferences settings;
	ListView lv1;
	TextView info;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
		setTheme(settings.getInt("appTheme", 2131230965));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movingchecklistfirst);
		DisplayMetrics dm = getResources().getDisplayMetrics();

		ImageButton logoButton = (ImageButton) findViewById(R.id.logo);
		DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
		db.openDataBase();
		logoButton.setImageDrawable(BitmapDrawable.createFromPath(settings.getString("dataPath", "") + db.getTopBannerHome(settings.getInt("eventID", 0))));
		db.close();
		if (logoButton.getDrawable() != null) {
			float logoScale = dm.widthPixels / ((float) logoButton.getDrawable().getIntrinsicWidth());
			logoButton.getLayoutParams().width = dm.widthPixels;
			logoButton.getLayoutParams().height = (int) (logoButton.getDrawable().getIntrinsicHeight() * logoScale);
		}
		logoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(BriefcasePersonal.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		});

		TextView heading = (TextView) findViewById(R.id.HeadingLabel);
		heading.setText(settings.getString("ViewBriefcase", "Saved Documents"));
		info = (TextView) findViewById(R.id.infoTextOne);

		lv1 = (ListView) findViewById(android.R.id.list);
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AP_ListingSearch fullObject = (AP_ListingSearch) lv1.getItemAtPosition(position);
				Intent intent = new Intent(BriefcasePersonal.this, PDFView.class);
				intent.putExtra("url", fullObject.getLink());
				intent.putExtra("abstractID", fullObject.getSort().intValue());
				startActivity(intent);
			}
		});

		RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
		rl.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath", "") + "bottomNavBarAlpha.png"));
		rl.getLayoutParams().height = (int) (dm.heightPixels * 0.06);

		Button backButton = (Button) findViewById(R.id.backButton);
		backButton.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath", "") + "back.png"));
		backButton.getLayoutParams().width = (int) (dm.widthPixels * 0.2);
		backButton.setTransformationMethod(null);
		backButton.setText(settings.getString("Back", "Back"));
		backButton.setTextColor(Color.parseColor(settings.getString("sideColor", "#333333")));
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		ArrayList<AP_ListingSearch> results = GetSearchResults();
		if (results.size() > 0) {
			info.setText("Please click on a document to open it:");
		} else {
			info.setText("You have not saved any documents yet.");
		}
		lv1.setAdapter(new AP_ListingSearchAdapater(this, results));
	}

	/**
	 * One row per saved abstract that still exists: title, author, its address and its id.
	 */
	private ArrayList<AP_ListingSearch> GetSearchResults() {
		ArrayList<AP_ListingSearch> results = new ArrayList<AP_ListingSearch>();
		DataBaseHelperChecklist dbCheck = new DataBaseHelperChecklist(this, settings.getString("dataPath", ""));
		dbCheck.openDataBase();
		// PDFView saves under the same event id, with the same default.
		Integer[] saved = dbCheck.getBriefcase(settings.getInt("eventID", 1));
		dbCheck.close();

		DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
		db.openDataBase();
		for (int r = 0; r < saved.length; r++) {
			String[][] document = db.getAbstractID(saved[r], "");
			if (document.length > 0) {
				AP_ListingSearch sr1 = new AP_ListingSearch();
				sr1.setSort(saved[r]);
				sr1.setTitle(document[0][0]);
				sr1.setDes(document[0][1] == null ? "" : document[0][1]);
				sr1.setLink(document[0][2]);
				results.add(sr1);
			}
		}
		db.close();
		return results;
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
