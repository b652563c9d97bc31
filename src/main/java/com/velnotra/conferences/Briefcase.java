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
 * Lists the event's documents of type "orig" that match the "id" extra: "all" (titles containing
 * "info", so all of them when it is empty), "freeAuthor" (author, title or text containing "info"),
 * or a DocumentSearchListing key (one, two, author, title, session) whose value is "info". Each
 * row shows the title and author; tapping it opens the document in PDFView.
 */
public class Briefcase extends ListActivity {

	SharedPreferences settings;
	Bundle extras;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
		setTheme(settings.getInt("appTheme", 2131230965));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movingchecklistfirst);

		extras = getIntent().getExtras();

		DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
		db.openDataBase();
		String[][] documents = getDocuments(db, extras.getString("id", ""), extras.getString("info", ""),
				extras.getString("orig", ""), settings.getInt("eventID", 1));

		ScreenChrome.homeBanner(this, settings, db);
		db.close();

		// A free search sends an empty title and its query as the subtitle.
		TextView heading = (TextView) findViewById(R.id.HeadingLabel);
		heading.setText(extras.getString("title"));
		if (heading.getText().length() == 0) {
			heading.setVisibility(View.GONE);
		}
		TextView info = (TextView) findViewById(R.id.infoTextOne);
		String subTitle = extras.getString("subTitle", "");
		if (documents.length == 0) {
			info.setText(subTitle.length() > 0 ? subTitle + "\nNo documents found." : "No documents found.");
		} else if (subTitle.length() > 0) {
			info.setText(subTitle);
		} else {
			info.setVisibility(View.GONE);
		}

		ArrayList<AP_ListingSearch> results = new ArrayList<AP_ListingSearch>();
		for (int r = 0; r < documents.length; r++) {
			// The ten-slot rows hold the title in slot 8 and the author in slot 7 (getPoster swaps
			// slots 0 and 1); getAllAbstracts has seven slots with the title first.
			String title = documents[r].length > 8 ? documents[r][8] : documents[r][0];
			String author = documents[r].length > 8 ? documents[r][7] : documents[r][1];
			AP_ListingSearch sr1 = new AP_ListingSearch();
			sr1.setSort(Integer.parseInt(documents[r][3]));
			sr1.setTitle(title == null ? "" : title);
			sr1.setDes(author == null ? "" : author);
			sr1.setLink(documents[r][2]);
			results.add(sr1);
		}
		final ListView lv1 = (ListView) findViewById(android.R.id.list);
		lv1.setAdapter(new AP_ListingSearchAdapater(this, results));
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AP_ListingSearch fullObject = (AP_ListingSearch) lv1.getItemAtPosition(position);
				Intent intent = new Intent(Briefcase.this, PDFView.class);
				intent.putExtra("url", fullObject.getLink());
				intent.putExtra("abstractID", fullObject.getSort().intValue());
				startActivity(intent);
			}
		});

		ScreenChrome.bottomBar(this, settings);
	}

	/**
	 * Rows of [title, author, url, abstractID, ...] (see the slot note above) for the id asked for.
	 */
	private String[][] getDocuments(DataBaseHelperNEW db, String id, String info, String orig, int eventID) {
		if (id.equals("all")) {
			return db.getAllAbstracts(orig, info, eventID);
		} else if (id.equals("freeAuthor")) {
			return db.getFreeSearchAbstracts(info, orig, eventID);
		} else if (id.equals("one")) {
			// getKey and getPoster take the value first and the type second.
			return db.getKey(info, orig, eventID);
		} else if (id.equals("two")) {
			return db.getPoster(info, orig, eventID);
		} else if (id.equals("author")) {
			return db.getAuthor(info, orig, eventID);
		} else if (id.equals("title")) {
			return db.getTitle(info, orig, eventID);
		} else if (id.equals("session")) {
			return db.getSessions(info, orig, eventID);
		}
		return new String[0][0];
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
