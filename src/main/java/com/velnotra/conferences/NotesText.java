/*
 * Shows one note in an editable text field, styled from the "releaseInfo" preferences, and writes
 * it to the checklist database on save. onCreate reads the page id, note id, edit flag and origin
 * from the launching intent, and when editing it loads the stored text. saveNotes either updates
 * the note by id or inserts a new one for the page and current event, sets NoteSaved and then
 * calls onBackPressed. onBackPressed reads that shared flag: when it is set the screen is left,
 * otherwise a dialog appears whose buttons either save or set the flag and call it again.
 */
package com.velnotra.conferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NotesText extends Activity {
	
	EditText mEditText_message = null;
	String edit = null;
	public Integer pageID;
	public Integer noteID;
	String origin = null;
	/**
	 * Starts false, so leaving before any save always brings up the confirmation dialog, even if
	 * the text was never edited.
	 */
	Boolean NoteSaved = false;
	SharedPreferences settings;
	


	@Override
    public void onCreate(Bundle savedInstanceState) {
		
		
		settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
		// Runs before super.onCreate and setContentView so the stored theme applies when the
		// layout is inflated; without a stored value a fixed theme resource id is used.
		setTheme(settings.getInt("appTheme", 2131230965));
		
		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notestext);
		// The caller must pass extras: pageID and noteID as numeric strings, and edit and origin
		// as non-null strings, since they are parsed or compared with equalsIgnoreCase below and
		// would otherwise throw.
		Bundle extras = getIntent().getExtras();
		
		
		//PAGE ID
		pageID = Integer.parseInt(extras.getString("pageID"));
		
		//Is this an already created note?
		edit = extras.getString("edit");
		
		//Where did we come from?
		origin = extras.getString("origin");
		
		
		// Parsed even for a new note, so callers need a numeric noteID in every case.
		noteID = Integer.parseInt(extras.getString("noteID"));
		DisplayMetrics dm = getResources().getDisplayMetrics();
		TextView tv = (TextView)findViewById(R.id.MessageLabel);
		tv.setTextColor(Color.parseColor(settings.getString("headerColor","#333333")));
		tv.setTextSize(20);
		Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/"+settings.getString("mainFont","FS Albert Pro.otf"));
		tv.setTypeface(custom_font);
		//set text size for large screen
		
		if(dm.widthPixels>1100){
			
			// Screens wider than 1100 pixels get the larger 30 sp label instead of 20.
			tv.setTextSize(30);
		}
		
		mEditText_message = (EditText) findViewById(R.id.message);
		mEditText_message.setTextColor(Color.parseColor(settings.getString("mainColor","#333333")));
		mEditText_message.setTypeface(custom_font);
		
		if(edit.equalsIgnoreCase("yes")){//it's not a new note
			DataBaseHelperChecklist db = new DataBaseHelperChecklist(this,  settings.getString("dataPath",""));
			db.openDataBase();
			// The stored text is read from the first row's third column; getNote must return at
			// least one row for this id or the indexing throws.
			mEditText_message.setText(db.getNote(noteID)[0][2]);
			db.close();
		}
		
		ImageButton logoButton = (ImageButton) findViewById(R.id.logo);
		DataBaseHelperNEW db1 = new DataBaseHelperNEW(this, settings.getString("dataPath",""));
		db1.openDataBase();
		// The banner file name comes from the database for the stored eventID (1 if none) and is
		// joined to dataPath; createFromPath returns null when the file cannot be decoded.
		Drawable topBanner = BitmapDrawable.createFromPath( settings.getString("dataPath","") + db1.getTopBannerHome(settings.getInt("eventID", 1)));
		logoButton.setImageDrawable(topBanner);
		db1.close();
		// The banner is scaled to full screen width with its aspect ratio kept. For example, a
		// 540x120 image on a 1080 px screen gives a ratio of 2.0 and a height of 240. A banner
		// file that does not load leaves the button at its layout size.
		if (logoButton.getDrawable() != null) {
			float widthRatio = (float)dm.widthPixels / logoButton.getDrawable().getIntrinsicWidth();
		
			logoButton.getLayoutParams().width = dm.widthPixels;
			logoButton.getLayoutParams().height = (int) (((float)logoButton.getDrawable().getIntrinsicHeight())*widthRatio);
		}
        logoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NotesText.this, MainActivity.class);
				// Clearing the task restarts the app at MainActivity and drops this screen without
				// going through onBackPressed, so no save prompt appears.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		});
		
		//back button
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
		Button backButton = (Button) findViewById(R.id.backButton);
		rl.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath","") + "bottomNavBarAlpha.png"));
		// The bottom bar is 6% of screen height, e.g. 1920 px gives (int)115.2 = 115.
		rl.getLayoutParams().height = (int)(dm.heightPixels * 0.06);
		
		backButton.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath","") + "back.png"));
		// The back button is a fifth of screen width, 216 px on a 1080 px screen.
		backButton.getLayoutParams().width = (int)(dm.widthPixels * 0.2);
		backButton.setText(settings.getString("Back","Back"));
		backButton.setTextColor(Color.parseColor(settings.getString("sideColor","#333333")));
		backButton.setTypeface(custom_font);
	     backButton.setOnClickListener(new View.OnClickListener() {

	         @Override
	         public void onClick(View view) {
	        	 // Routed through onBackPressed so an unsaved note still triggers the prompt.
	        	 onBackPressed();
	         }
	     });
	        
	        //save note button
 		Button sendButton = (Button) findViewById(R.id.submitButton);
 		sendButton.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath","") + "mid.png"));
 		sendButton.getLayoutParams().width = (int)(dm.widthPixels * 0.2);
 		// Height is a tenth of screen width, so on a 1080 px screen the button is 216 by 108.
 		sendButton.getLayoutParams().height = (int)(dm.widthPixels * 0.1);
 		sendButton.setTextColor(Color.parseColor(settings.getString("sideColor","#333333")));
 		sendButton.setText(settings.getString("Save","save"));
 		sendButton.setTypeface(custom_font);
 		
 		
	     sendButton.setOnClickListener(new View.OnClickListener() {

	         @Override
	         public void onClick(View view) {	        	 
        	 saveNotes();
         }
	     });
	     
	        
}

	/**
	 * Opens the checklist database for each save and closes it before navigating; the text is
	 * stored as typed, empty text included.
	 */
	public void saveNotes(){
		DataBaseHelperChecklist db = new DataBaseHelperChecklist(this, settings.getString("dataPath",""));
		db.openDataBase();
		
		String noteMessage = mEditText_message.getText().toString();
		
		//SAVE THE NOTE
		if(edit.equalsIgnoreCase("yes")){//update a note
			// An existing note is overwritten by noteID; a new one is inserted under pageID and
			// the stored eventID, defaulting to 1.
			db.updateNote(noteMessage, noteID);
		}else{
			db.insertNotes(noteMessage, pageID, settings.getInt("eventID",1));
		}
		
		// Must be set before onBackPressed below, otherwise that call would show the
		// unsaved-changes dialog again instead of leaving.
		NoteSaved = true; //NOTE SAVED -> GO BACK TO NOTES PAGE
		
		db.close();
		onBackPressed();
}
	
	/**
	 * Replaces the default back action entirely: the screen is left only through finish, never
	 * through super.onBackPressed.
	 */
	@Override
	public void onBackPressed() {
		//If note has been saved return user to notes page...otherwise ask if they want to save it
		if(NoteSaved){
			// When origin is "Notes" in any letter case, a fresh Notes screen is started before
			// finishing; any other origin just finishes back to the previous screen.
			if(origin.equalsIgnoreCase("Notes")){
				Intent intent = new Intent(NotesText.this, Notes.class);
				startActivity(intent);
				finish();
			}else{
				finish();
			}
		}else{
				// The dialog is cancelable by default, so dismissing it keeps the user on this
				// screen with the text intact.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Your latest changes have not yet been saved. Do you want to save them now?");
				builder.setTitle("Save note");
				builder.setIcon(R.drawable.icon);
				builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton){
				// saveNotes writes the note and then calls onBackPressed again, which now leaves
				// because NoteSaved is true.
				saveNotes();	
				}
				});//end of positive yes click
				builder.setNegativeButton("Ignore", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
				//IGNORE CHANGES OR GO BACK ONE PAGE
				NoteSaved = true;
				// Setting the flag first makes this recursive call leave the screen without
				// writing anything.
				onBackPressed();	
				}
				});
				builder.show();
		
		}
}
	
	/**
	 * Both change callbacks reset NoteSaved to false whenever they are notified, so a later back
	 * press prompts again; beforeTextChanged does nothing.
	 */
	private TextWatcher textWatcher = new TextWatcher(){
    	 @Override
    	 public void afterTextChanged(Editable s){
    		 NoteSaved = false;
    	 }
    	 
    	 @Override
    	 public void beforeTextChanged(CharSequence s,int start,int count,int after){	
    	 }
    	 
    	 @Override
    	 public void onTextChanged(CharSequence s,int start,int before,int count){
    		 NoteSaved = false;
    	 }
};
}
