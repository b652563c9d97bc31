package com.velnotra.conferences;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the user's notes for the current event, each under the title of what it belongs to: a
 * page, a document (notes written from PDFView store the abstract id negated as their page id), or
 * "General Notes". Tapping a note, or "New note", opens NotesText; this screen closes, and
 * NotesText starts it again after a save so the list shows the change.
 */
public class Notes extends ListActivity {

	SharedPreferences settings;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
		setTheme(settings.getInt("appTheme", 2131230965));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.noteslisting);

		DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
		db.openDataBase();
		ScreenChrome.homeBanner(this, settings, db);
		db.close();

		ArrayList<NotesSearchResults> notesSearchResults = GetSearchResults();

		TextView heading = (TextView) findViewById(R.id.HeadingLabel);
		heading.setText("Your notes:");
		heading.setTextColor(Color.parseColor(settings.getString("headerColor", "#333333")));
		TextView info = (TextView) findViewById(R.id.infoTextOne);
		if (notesSearchResults.size() > 0) {
			info.setText("Please click on a note to read or edit it:");
		} else {
			info.setText("You have no notes yet.");
		}

		final ListView lv1 = (ListView) findViewById(android.R.id.list);
		lv1.setAdapter(new NotesCustomBaseAdapter(this, notesSearchResults));
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NotesSearchResults fullObject = (NotesSearchResults) lv1.getItemAtPosition(position);
				openNote(fullObject.getPageID().toString(), "yes", fullObject.getChecklistID().toString());
			}
		});

		ScreenChrome.bottomBar(this, settings);

		// A new note from here belongs to no page; getPageTitle files page 0 under "General Notes".
		Button noteButton = (Button) findViewById(R.id.noteButton);
		noteButton.setTransformationMethod(null);
		noteButton.setText(settings.getString("NewNote", "New note"));
		noteButton.setTextColor(Color.parseColor(settings.getString("sideColor", "#333333")));
		noteButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				openNote("0", "no", "0");
			}
		});
		findViewById(R.id.submitButton).setVisibility(View.GONE);
	}

	private void openNote(String pageID, String edit, String noteID) {
		Intent intent = new Intent(Notes.this, NotesText.class);
		intent.putExtra("pageID", pageID);
		intent.putExtra("edit", edit);
		intent.putExtra("origin", "Notes");
		intent.putExtra("noteID", noteID);
		startActivity(intent);
		finish();
	}

	/**
	 * One row per note, in page order: the page's or document's title over the note's text. The
	 * row's page id is the note's page id and its checklist id the note's id.
	 */
	private ArrayList<NotesSearchResults> GetSearchResults() {
		ArrayList<NotesSearchResults> results = new ArrayList<NotesSearchResults>();
		DataBaseHelperChecklist dbCheck = new DataBaseHelperChecklist(this, settings.getString("dataPath", ""));
		dbCheck.openDataBase();
		// NotesText saves under the same event id, with the same default.
		String[][] notes = dbCheck.getNotes(settings.getInt("eventID", 1));
		dbCheck.close();

		DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
		db.openDataBase();
		for (int r = 0; r < notes.length; r++) {
			int pageID = Integer.parseInt(notes[r][0]);
			NotesSearchResults sr1 = new NotesSearchResults();
			sr1.setPageID(pageID);
			// getAbstractTitle negates its argument back to the abstract id.
			sr1.setChecklist(pageID < 0 ? db.getAbstractTitle(pageID) : db.getPageTitle(pageID));
			sr1.setChecklistSession(notes[r][2] == null ? "" : notes[r][2]);
			sr1.setChecklistID(Integer.parseInt(notes[r][1]));
			results.add(sr1);
		}
		db.close();
		return results;
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
