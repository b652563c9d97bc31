package com.velnotra.conferences;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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

		DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
		db.openDataBase();
		ScreenChrome.homeBanner(this, settings, db);
		db.close();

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

		ScreenChrome.bottomBar(this, settings);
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
