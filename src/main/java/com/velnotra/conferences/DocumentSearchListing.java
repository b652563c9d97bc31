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
 * Lists the values one search key takes over the event's documents of type "orig": the first or
 * second search term, the authors, the titles or the sessions ("key" one, two, author, title or
 * session). Tapping a value opens Briefcase with the documents that carry it.
 */
public class DocumentSearchListing extends ListActivity {

	SharedPreferences settings;
	Bundle extras;
	String key;
	String abstractType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
		setTheme(settings.getInt("appTheme", 2131230965));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movingchecklistfirst);

		extras = getIntent().getExtras();
		// DocumentSearch sends no key when its row names none of the five; the list is then empty.
		key = extras.getString("key", "");
		abstractType = extras.getString("orig");

		DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
		db.openDataBase();
		String[] values = getValues(db, settings.getInt("eventID", 1));

		ScreenChrome.homeBanner(this, settings, db);
		db.close();

		TextView heading = (TextView) findViewById(R.id.HeadingLabel);
		heading.setText(extras.getString("title"));
		TextView info = (TextView) findViewById(R.id.infoTextOne);
		if (values.length > 0) {
			info.setText("Please choose an entry to see its documents:");
		} else {
			info.setText("No entries found.");
		}

		ArrayList<AP_ListingSearch> results = new ArrayList<AP_ListingSearch>();
		for (int i = 0; i < values.length; i++) {
			AP_ListingSearch sr1 = new AP_ListingSearch();
			sr1.setSort(i);
			sr1.setTitle(values[i]);
			results.add(sr1);
		}
		final ListView lv1 = (ListView) findViewById(android.R.id.list);
		lv1.setAdapter(new AP_ListingSearchAdapater(this, results));
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AP_ListingSearch fullObject = (AP_ListingSearch) lv1.getItemAtPosition(position);
				// Briefcase reads the key as its "id" and looks the value up under it.
				Intent intent = new Intent(DocumentSearchListing.this, Briefcase.class);
				intent.putExtra("id", key);
				intent.putExtra("info", fullObject.getTitle());
				intent.putExtra("orig", abstractType);
				intent.putExtra("title", extras.getString("title"));
				intent.putExtra("subTitle", fullObject.getTitle());
				startActivity(intent);
			}
		});

		ScreenChrome.bottomBar(this, settings);
	}

	/**
	 * The distinct values of the key for this document type and event, in the database's order.
	 */
	private String[] getValues(DataBaseHelperNEW db, int eventID) {
		if (key.equals("one")) {
			return db.getSearchTermOne(abstractType, eventID);
		} else if (key.equals("two")) {
			return db.getSearchTermTwo(abstractType, eventID);
		} else if (key.equals("author")) {
			return db.getAuthors(abstractType, eventID);
		} else if (key.equals("title")) {
			return db.getTitle(abstractType, eventID);
		} else if (key.equals("session")) {
			return db.getSession(abstractType, eventID);
		}
		return new String[0];
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
