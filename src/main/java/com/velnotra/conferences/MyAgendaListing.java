package com.velnotra.conferences;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * My Agenda. Level 1 (extras level 1, type) lists the days of the personal agenda that hold an
 * entry of that type: 1 sessions open for voting, 2 for feedback, 3 for speaker questions, 4 every
 * entry. A day opens level 2 (extras level 2, type, date) with that day's entries in time order,
 * where the user's own entries can be deleted and a session opens its page.
 */
public class MyAgendaListing extends ListActivity {
	SharedPreferences settings;
	int level, type;
	String date;
	ArrayList<MyAgendaSearchResults> results;
	/**
	 * The full stored date ("EEEE dd MMM yyyy") of each level 1 row, by position.
	 */
	ArrayList<String> dates;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		settings = getSharedPreferences("releaseInfo", 0);
		setTheme(settings.getInt("appTheme", 2131230965));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plainlisting);

		Bundle extras = getIntent().getExtras();
		level = extras.getInt("level");
		type = extras.getInt("type");
		date = extras.getString("date");

		TextView tv = (TextView) findViewById(R.id.titleInfo);
		if (level == 1) {
			tv.setText(settings.getString("MyAgenda", "My Agenda"));
		} else {
			tv.setText(date);
		}
	}

	/**
	 * The rows are read again each time the screen shows, so entries changed on a page or a
	 * deeper level appear, and MyAgendaAdapter, whose row list is shared by all its instances, gets
	 * this screen's rows back.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (level == 1) {
			results = getDays();
		} else {
			results = getEntries();
		}
		setListAdapter(new MyAgendaAdapter(this, results));
	}

	private ArrayList<MyAgendaSearchResults> getDays() {
		DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(this, settings.getString("dataPath", ""));
		dbC.openDataBase();
		String[][] days;
		if (type == 1) {
			days = dbC.getLevelOneVote(settings.getInt("eventID", 1));
		} else if (type == 2) {
			days = dbC.getLevelOneFeedback(settings.getInt("eventID", 1));
		} else if (type == 3) {
			days = dbC.getLevelOneSpeakerQ(settings.getInt("eventID", 1));
		} else {
			days = dbC.getLevelOneAgenda(settings.getInt("eventID", 1));
		}
		dbC.close();

		ArrayList<MyAgendaSearchResults> rows = new ArrayList<MyAgendaSearchResults>();
		dates = new ArrayList<String>();
		for (int r = 0; r < days.length; r++) {
			// The vote, feedback and question lists leave null slots for rows they skip and may
			// repeat a date.
			if (days[r][0] == null || dates.contains(days[r][0])) {
				continue;
			}
			dates.add(days[r][0]);
			// "Monday 12 Jun 2024" shows as "12 Jun 2024" over "Monday".
			String day = days[r][0].trim();
			int space = day.indexOf(' ');
			MyAgendaSearchResults row = new MyAgendaSearchResults(1);
			row.setWeekday(space > 0 ? day.substring(0, space) : day);
			row.setDate(space > 0 ? day.substring(space + 1) : "");
			rows.add(row);
		}
		return rows;
	}

	private ArrayList<MyAgendaSearchResults> getEntries() {
		DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(this, settings.getString("dataPath", ""));
		dbC.openDataBase();
		// Slots: [0] pageID, [1] endtime, [2] starttime, [3] date, [4] weekday, [5] title,
		// [6] status, [7] location.
		String[][] entries = dbC.getAgenda(date);
		dbC.close();

		DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
		db.openDataBase();
		ArrayList<MyAgendaSearchResults> rows = new ArrayList<MyAgendaSearchResults>();
		for (int r = 0; r < entries.length; r++) {
			Integer pageID = Integer.parseInt(entries[r][0]);
			if (type != 4 && !isOpenFor(db, pageID)) {
				continue;
			}
			MyAgendaSearchResults row = new MyAgendaSearchResults(2);
			row.setPageID(pageID);
			row.setStart(entries[r][2] + " - ");
			row.setEnd(entries[r][1]);
			row.setDate(entries[r][3]);
			row.setWeekday(entries[r][4]);
			row.setTitle(entries[r][5]);
			row.setPrePop("prepopulated".equals(entries[r][7]) ? 1 : 0);
			rows.add(row);
		}
		db.close();

		// "HH:mm" times sort as text.
		Collections.sort(rows, new Comparator<MyAgendaSearchResults>() {
			public int compare(MyAgendaSearchResults a, MyAgendaSearchResults b) {
				return String.valueOf(a.getStart()).compareTo(String.valueOf(b.getStart()));
			}
		});
		return rows;
	}

	/**
	 * Whether the session page has voting (type 1), feedback (type 2) or questions (type 3)
	 * switched on, the same flags the level 1 lists test. Meetings (100000 and up) have no page.
	 */
	private boolean isOpenFor(DataBaseHelperNEW db, Integer pageID) {
		if (pageID <= 0 || pageID >= 10000) {
			return false;
		}
		String[][] page = db.getPageText(pageID);
		if (page == null) {
			return false;
		}
		int slot = type == 1 ? 8 : (type == 2 ? 5 : 9);
		return Integer.parseInt(page[0][slot]) > 0;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		if (level == 1) {
			Intent intent = new Intent(this, MyAgendaListing.class);
			intent.putExtra("level", 2);
			intent.putExtra("type", type);
			intent.putExtra("date", dates.get(position));
			startActivity(intent);
		} else {
			Integer pageID = results.get(position).getPageID();
			// Only sessions have a page; meetings are stored as 100000 + booking id.
			if (pageID > 0 && pageID < 10000) {
				Intent intent = new Intent(this, PageLayoutFull.class);
				intent.putExtra("pageID", pageID.toString());
				intent.putExtra("parentID", "0");
				intent.putExtra("source", 1);
				startActivity(intent);
			}
		}
	}
}
