/*
 * Lists the actions available for one document as icon and label rows and returns the tapped row's
 * index to the caller. populateCountryList reads the abstract row for the abstractID extra. If
 * column 6 is 0 the list holds PDF viewer and Email. Otherwise, if column 5 is 0, it holds a
 * single save or remove entry, and in every other case it holds all three.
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

public class PDFOptionList extends ListActivity{
    String[] countrynames;
 int[] imgs;
	private List<Country> countryList;
	SharedPreferences settings;
	/**
	 * Set to 1 only when the list holds just the briefcase entry.
	 */
	int briefcaseID =0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
		
		super.onCreate(savedInstanceState);
		// Must run before the adapter is built, since it creates countryList.
		populateCountryList();
		ArrayAdapter<Country> adapter = new PDFArrayAdapter(this, countryList);
		setListAdapter(adapter);
		
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				  
				
				Country country = countryList.get(position);
				
			    Intent returnIntent = new Intent();
			    returnIntent.putExtra("position",position);
			    
			   
			    // Only the index is returned, so position 0 means the PDF viewer in two branches
			    // but the briefcase entry when that is the only row.
			    setResult(RESULT_OK,returnIntent);
			    finish();
				
							
			}
		});
	}

	// builds the option list from the abstract's flags
	private void populateCountryList() {
		
		countryList = new ArrayList<Country>();
		DataBaseHelperNEW dbold = new DataBaseHelperNEW(this, settings.getString("dataPath",""));
		dbold.openDataBase();
		Bundle extras = getIntent().getExtras();
		// Both flag columns are parsed as integers, so non-numeric text throws; abstractID
		// defaults to 1 when the extra is absent.
		if(Integer.parseInt(dbold.getAbstractID(extras.getInt("abstractID",1),"")[0][6])==0){
		 imgs = new int[]{R.drawable.popuppdf,R.drawable.popupemail};
		 
		 countrynames = new String[]{ "Show in PDF viewer",
				"Email"};}
		else if(Integer.parseInt(dbold.getAbstractID(extras.getInt("abstractID",1),"")[0][5])==0){
			 imgs = new int[]{R.drawable.popupbriefcase};
			 briefcaseID = 1;
			 DataBaseHelperChecklist dbCheck = new DataBaseHelperChecklist(this, settings.getString("dataPath",""));
			dbCheck.openDataBase();
			// A non-empty result means the document is already saved, so the entry offers removal
			// instead.
			if(dbCheck.getAbstract(extras.getInt("abstractID",1)).length>0){
			 countrynames = new String[]{ "Remove Document"};
			} else {
			 countrynames = new String[]{ "Save Document"};}
			dbCheck.close();
		} else{
		 imgs = new int[]{R.drawable.popuppdf,R.drawable.popupemail,R.drawable.popupbriefcase};
		 DataBaseHelperChecklist dbCheck = new DataBaseHelperChecklist(this, settings.getString("dataPath",""));
			dbCheck.openDataBase();
			if(dbCheck.getAbstract(extras.getInt("abstractID",1)).length>0){
			 countrynames = new String[]{ "Show in PDF viewer",
					"Email",
					"Remove Document"};
			} else {
			 countrynames = new String[]{ "Show in PDF viewer",
					"Email",
					"Save Document"};}
			dbCheck.close();
		}
		dbold.close();
		// Labels and icons are paired by index; each branch sets arrays of equal length.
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
