package com.velnotra.conferences;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Results of the "Search Programme" dialog (extras id "SearchProgramme", orig, info = the term):
 * the session pages whose title, subtitle or content contain the term, each shown with its title
 * and "date time subtitle". A row opens that page.
 */
public class search extends ListActivity {
	SharedPreferences settings;
	ArrayList<AP_ListingSearch> results;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		settings = getSharedPreferences("releaseInfo", 0);
		setTheme(settings.getInt("appTheme", 2131230965));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plainlisting);

		Bundle extras = getIntent().getExtras();
		String term = extras.getString("info");
		TextView tv = (TextView) findViewById(R.id.titleInfo);
		tv.setText("Search Programme: " + term);

		DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
		db.openDataBase();
		// Slots: [0] title, [2] pageID, [3] "dd MMM yyyy HH:mm subtitle".
		String[][] info = db.getSearchResult(term);
		db.close();

		results = new ArrayList<AP_ListingSearch>();
		for (int r = 0; r < info.length; r++) {
			AP_ListingSearch sr1 = new AP_ListingSearch();
			sr1.setSort(Integer.parseInt(info[r][2]));
			sr1.setTitle(info[r][0]);
			sr1.setDes(info[r][3]);
			sr1.setOrigin(2);
			results.add(sr1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter keeps its rows in a list shared by all its instances, which the next screen's
		// adapter replaces, so it is handed this screen's rows again whenever the screen returns.
		setListAdapter(new AP_ListingSearchAdapater(this, results));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, PageLayoutFull.class);
		intent.putExtra("pageID", results.get(position).getSort().toString());
		intent.putExtra("parentID", "0");
		intent.putExtra("source", 1);
		startActivity(intent);
	}
}
