/*
 * Lists the events stored in the local database, with upcoming events first in ascending order and
 * past events after them in descending order, and shows them through EventAdapter.
 * GetSearchResults builds the list during onCreate and assigns the db field that the click handler
 * later reuses. Tapping an entry whose weekday value contains "http" opens WebDisplay on that
 * link. Any other tap stores the event's id and API key in the "releaseInfo" preferences, starts
 * Welcome and closes this screen. If that event has a sponsor image, SponsorScreen is then started
 * on top of Welcome.
 */
package com.velnotra.conferences;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EventSelection extends ListActivity {
    ListView myList;
    String[] listContent;
    String[] animationNames;
    Integer num;
    SharedPreferences settings;
    /**
     * Assigned in GetSearchResults and closed there; the link branch of the click handler reopens
     * and closes this same helper.
     */
    private DataBaseHelperNEW db;
    Boolean flag = false;
    /**
     * Holds the rows of the latest getEvents query, read by column: 0 title, 1
     * end/start/date/appInfo, 3 page id, 6 date-time text, 7 weekday or link, 8 API key, 9 image.
     */
    private static String[][] checklist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        // The theme has to be set before super.onCreate so that the views inflated afterwards use
        // it; a stored "appTheme" overrides the fixed fallback.
        setTheme(settings.getInt("appTheme", 2131230965));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.into);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Screens wider than 1400 pixels get the larger welcome drawable; if that fails, the
        // layout's own image stays.
        if(dm.widthPixels > 1400) {
            ImageView view = (ImageView) findViewById(R.id.defaultbg);
            try {
                view.setImageResource(R.drawable.defaultwelcomebig);
            } catch (Exception e) {}

        }
        // This has to run after settings is assigned, because it reads "dataPath" to open the
        // database.
        ArrayList<EventSearchResults> eventSearchResults = GetSearchResults();

        final ListView lv1 = (ListView) findViewById(android.R.id.list);
        lv1.setAdapter(new EventAdapter(this, eventSearchResults));

        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Object o = lv1.getItemAtPosition(position);
                EventSearchResults fullObject = (EventSearchResults) o;
                if(fullObject.getWeekday().contains("http")) {
                    Intent intent = new Intent(EventSelection.this, WebDisplay.class);
                    db.openDataBase();
                    intent.putExtra("id","twitter");
                    intent.putExtra("link", fullObject.getWeekday());
                    db.close();
                    startActivity(intent);
                }else {
                    // The event id and key must be in preferences before Welcome starts, because
                    // later screens read the chosen event from there. The key is written under
                    // both spellings, and commit writes synchronously.
                    SharedPreferences.Editor prefEditor = settings.edit();
                    prefEditor.putInt("eventID", fullObject.getPageID());
                    prefEditor.putString("eventAPIKey", fullObject.getEventAPIKey());
                    prefEditor.putString("EventApiKey", fullObject.getEventAPIKey());
                    prefEditor.commit();
                    Intent i = new Intent(EventSelection.this, Welcome.class);
                    startActivity(i);
                    // finish() only marks this activity to close, so the sponsor check below still
                    // runs.
                    finish();
                    db = new DataBaseHelperNEW(EventSelection.this, settings.getString("dataPath", ""));
                    db.openDataBase();
                    // A sponsor image name longer than 2 characters starts SponsorScreen after
                    // Welcome, so it sits on top of Welcome. The query runs twice: once for the
                    // test and once for the extra.
                    if(db.getSponsorImageEvent(fullObject.getPageID()).length() > 2){
                        Intent intent = new Intent(EventSelection.this, SponsorScreen.class);
                        intent.putExtra("sponsorgraphic", db.getSponsorImageEvent(fullObject.getPageID()));
                        startActivity(intent);
                    }
                    db.close();

                }





            }
        });
    }

    /**
     * Makes two passes over getEvents. The ascending pass keeps dates after now and the descending
     * pass keeps dates before now. Example: with events dated yesterday, tomorrow and next week,
     * the list reads tomorrow, next week, yesterday.
     */
    private ArrayList<EventSearchResults> GetSearchResults() {
        ArrayList<EventSearchResults> results = new ArrayList<EventSearchResults>();
        // After each match the filled object is added and replaced with a new one, so every list
        // entry is a separate instance.
        EventSearchResults sr1 = new EventSearchResults();

        db = new DataBaseHelperNEW(EventSelection.this, settings.getString("dataPath", ""));
        db.openDataBase();
        checklist = db.getEvents("ASC");

        for(int r=0;r<checklist.length;r++){
            // The pattern is parsed in the device's default time zone; a string that fails to
            // parse leaves strDate null.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date strDate = null;
            try {
                strDate = sdf.parse(checklist[r][6]);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Only events after now are added here. An event at exactly the current instant, or one
            // whose date does not parse, passes neither this test nor the later before() test.
            if (strDate != null && strDate.after(new Date())) {
                // Integer.parseInt throws NumberFormatException on a non-numeric page id column.
                sr1.setPageID(Integer.parseInt(checklist[r][3]));
                sr1.setEnd(checklist[r][1]);
                sr1.setStart(checklist[r][1]);
                sr1.setDate(checklist[r][1]);
                sr1.setAppInfo(checklist[r][1]);
                sr1.setWeekday(checklist[r][7]);
                sr1.setTitle(checklist[r][0]);
                sr1.setImage(checklist[r][9]);
                sr1.setEventAPIKey(checklist[r][8]);
                results.add(sr1);
                sr1 = new EventSearchResults();

            }

        }
        // This overwrites the static rows with the descending query; the ascending rows are no
        // longer needed.
        checklist = db.getEvents("DESC");
        for(int r=0;r<checklist.length;r++){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date strDate = null;
            try {
                strDate = sdf.parse(checklist[r][6]);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (strDate != null && strDate.before(new Date())) {
                sr1.setPageID(Integer.parseInt(checklist[r][3]));
                sr1.setEnd(checklist[r][1]);
                sr1.setStart(checklist[r][1]);
                sr1.setDate(checklist[r][1]);
                sr1.setAppInfo(checklist[r][1]);
                sr1.setWeekday(checklist[r][7]);
                sr1.setTitle(checklist[r][0]);
                sr1.setEventAPIKey(checklist[r][8]);
                sr1.setImage(checklist[r][9]);
                results.add(sr1);
                sr1 = new EventSearchResults();

            }

        }
        // After this close, the db field refers to a closed helper until the click handler reopens
        // it.
        db.close();

        return results;


    }

}
