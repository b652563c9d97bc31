/*
 * Lists the actions for one document, always ending with "Add a note", and returns the tapped
 * row's index to the caller. populateCountryList reads the abstract row for the abstractID extra.
 * If column 5 is 0 the list holds the save or remove entry plus the note entry. Otherwise, if
 * column 6 is 0, only the note entry is listed, and in every other case PDF viewer, Email, the
 * briefcase entry and the note entry appear.
 */
package com.velnotra.conferences;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class PDFOptionListNotes extends ListActivity{
    String[] countrynames;
 int[] imgs;
	private List<Country> countryList;
	SharedPreferences settings;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
		
		super.onCreate(savedInstanceState);
		populateCountryList();
		ArrayAdapter<Country> adapter = new PDFArrayAdapterNotes(this, countryList);
		setListAdapter(adapter);
		
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				
				Country country = countryList.get(position);
			    Intent returnIntent = new Intent();
			    returnIntent.putExtra("position",position);
			    // The caller receives only the index, so "Add a note" arrives as 1, 0 or 3
			    // depending on which branch built the list.
			    setResult(RESULT_OK,returnIntent);
			    finish();
							
			}
		});
	}

	// builds the option list from the abstract's flags
	private void populateCountryList() {
		countryList = new ArrayList<Country>();
		Bundle extras = getIntent().getExtras();
		DataBaseHelperNEW dbold = new DataBaseHelperNEW(this, settings.getString("dataPath",""));
		dbold.openDataBase();
		 // Column 5 is checked before column 6 here; both are parsed as integers and throw on
		 // non-numeric text.
		 if(Integer.parseInt(dbold.getAbstractID(extras.getInt("abstractID",1),"")[0][5])==0){
			 imgs = new int[]{R.drawable.popupbriefcase,R.drawable.popuppencil};
			 DataBaseHelperChecklist dbCheck = new DataBaseHelperChecklist(this, settings.getString("dataPath",""));
				dbCheck.openDataBase();
				// An abstract already in the checklist database is offered for removal, otherwise
				// for saving.
				if(dbCheck.getAbstract(extras.getInt("abstractID",1)).length>0){
				 countrynames = new String[]{ "Remove Document",
					"Add a note"};
				} else {
				 countrynames = new String[]{ "Save Document",
					"Add a note"};}
				dbCheck.close();
		 } else
		if(Integer.parseInt(dbold.getAbstractID(extras.getInt("abstractID",1),"")[0][6])==0){
		 imgs = new int[]{R.drawable.popuppencil};
		 countrynames = new String[]{ "Add a note"};
		} else{
		 imgs = new int[]{R.drawable.popuppdf,R.drawable.popupemail,R.drawable.popupbriefcase,R.drawable.popuppencil};
		 DataBaseHelperChecklist dbCheck = new DataBaseHelperChecklist(this, settings.getString("dataPath",""));
			dbCheck.openDataBase();
			if(dbCheck.getAbstract(extras.getInt("abstractID",1)).length>0){
			 countrynames = new String[]{ "Show in PDF viewer",
					"Email",
					"Remove Document",
					"Add a note"};
			} else {
			 countrynames = new String[]{ "Show in PDF viewer",
					"Email",
					"Save Document",
					"Add a note"};}
			dbCheck.close();
		}
		dbold.close();
		// Labels and icons are paired by index; every branch sets arrays of equal length.
		for (int i = 0; i < countrynames.length; i++) {
			countryList.add(new Country(countrynames[i], 
					getResources().getDrawable(imgs[i])));
		}
		
	}

/**
 * Pairs a label with its icon for the adapter.
 */
public class Country{
	private String name;
	private Drawable flag;
	
	public Country(String name, Drawable flag){
		this.name = name;
		this.flag = flag;
	}
	
	public String getName() {
		return name;
	}

	public Drawable getFlag() {
		return flag;
	}
}
}
