/*
 * Decides whether the user enters the event directly or must log in first. onCreate loads the
 * event's welcome strings into welcomeText and then asks CommonUtilities.checkAuthentication. A
 * positive result shows a personalised greeting and, after four seconds, records "opening" as
 * "yes" and opens MainActivity. Otherwise dialogBox asks for a login and, when configured, a
 * password, with Help and Cancel buttons. Entries 0, 10, 12 and 15 of welcomeText are read, so the
 * array must hold at least 16 strings.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

public class Welcome extends Activity {
	protected boolean _active = true;
	SharedPreferences settings;
	protected int _dbDownloadTime = 4000;
	EditText memberID = null;
	EditText input = null;
	EditText pw = null;
	TextView welcome = null;
	ImageButton submitButton = null;
	ImageButton noregButton = null;
	final int SPLASH_DISPLAY_LENGHT = 4000;
	DataBaseHelperNEW db;
	DataBaseHelperContent dbCon;
	String welcomeMessage = null;
	CommonUtilities cu;
	String[] welcomeText;
	Intent mainIntent;
	JSONObject loginData = null;
	
	@Override
	public void onCreate(Bundle icicle) {
		settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
		setTheme(settings.getInt("appTheme", 2131230965));
		super.onCreate(icicle);
		setContentView(R.layout.welcome);
		
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		// Screens wider than 1450 px get a larger splash image; any exception is swallowed, so the
		// layout's image stays.
		if (dm.widthPixels > 1450){
			ImageView view = (ImageView)findViewById(R.id.splash);
			try {
				view.setImageResource(R.drawable.defaultwelcomebig);
			} catch (Exception e) {
				
			}
		}
		db = new DataBaseHelperNEW(this,settings.getString("dataPath", ""));
		dbCon = new DataBaseHelperContent(this,settings.getString("dataPath", ""));
		db.openDataBase();
		// Looked up for the stored eventID (default 1); the database is closed straight after.
		welcomeText = db.getWelcomeInfo((settings.getInt("eventID", 1)));
		db.close();
		welcome = (TextView)findViewById(R.id.welcomeDefault); 
		memberID = (EditText)findViewById(R.id.membershipID);
		submitButton = (ImageButton)findViewById(R.id.submitbutton);
		noregButton = (ImageButton)findViewById(R.id.noregbutton);
		
		
		//if reg not required login to app
		if (CommonUtilities.checkAuthentication(settings.getInt("eventID",0), this,settings.getString("dataPath", "")) > 0) {
			memberID.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
			noregButton.setVisibility(View.GONE);
			String greeting = ""; 
			// "off" in entry 0 selects a plain greeting. Otherwise entry 10 is a template in which
			// {{name}} is replaced, so "Hello {{name}}" with userName "guest" becomes "Hello
			// guest", and Html.fromHtml then renders any markup in it.
			if (welcomeText[0].equals("off")){
				greeting = "Welcome "+settings.getString("userName", "none");
			}
			else { 
				greeting =welcomeText[10].replace("{{name}}", settings.getString("userName", "none"));
			}
			welcome.setText(Html.fromHtml(greeting));
			welcome.setTextColor(Color.parseColor(settings.getString("mainColor", "#333333")));
			// Loads the font named in mainFont from the assets fonts folder; createFromAsset
			// throws if that file is absent.
			Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/" +settings.getString("mainFont", "FS Albert Pro.otf"));
			welcome.setTypeface(custom_font);
			// After SPLASH_DISPLAY_LENGHT ms on the main thread, commit writes the "opening" flag
			// before MainActivity starts, and finish removes this screen from the back stack.
			new Handler().postDelayed(new Runnable(){
				public void run(){
					new DownloadFilesTask().execute();
					SharedPreferences.Editor prefEditor = settings.edit();
					prefEditor.putString("opening", "yes");
					prefEditor.commit();
					startActivity(new Intent(Welcome.this,MainActivity.class));
					finish();
				}
			}, SPLASH_DISPLAY_LENGHT);
		}
		else {
			submitButton.setVisibility(View.GONE);
			noregButton.setVisibility(View.GONE);
						memberID.setVisibility(View.GONE);
			welcome.setText(settings.getString("WelcomeLoadingData", "Welcome to the conference - we are currently loading your data."));
			// Entry 12 is the login prompt, kept in welcomeMessage so that a failed login can show
			// it again after an error prefix.
			welcomeMessage = welcomeText[12];
			welcome.setTextColor(Color.parseColor(settings.getString("mainColor", "#333333")));
			dialogBox(welcomeMessage);
		}
	}
	//Dialog box to prompt the user to enter their login
	public void dialogBox(String message){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(settings.getString("Login", "Login"));
		alert.setIcon(R.drawable.icon);
		alert.setMessage(message);
		// Set an EditText view to get user input
		input = new EditText(this);
		input.setHint(settings.getString("Login", "Login"));
		input.setLines(1);
		input.setGravity(Gravity.CENTER);
		pw = new EditText(this);
		pw.setHint(settings.getString("Password", "Password"));
		pw.setLines(1);
		pw.setGravity(Gravity.CENTER);
		
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);  
		ll.addView(input);
		// The password field is shown only when entry 15 contains "&". pw is always created, so a
		// hidden field passes an empty password.
		if (welcomeText[15].contains("&")){
		ll.addView(pw);
		}
		alert.setView(ll);

		alert.setPositiveButton(settings.getString("Login", "Login"),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				cu = new CommonUtilities(settings, Welcome.this,input.getText().toString(), pw.getText().toString());
				cu.checkAuth();
				// Spins until authenticationResponse changes from "notset". Then "success", in any
				// letter case, opens MainActivity, and any other value reopens the dialog with
				// "Error logging in." in front of the prompt.
				while (cu.authenticationResponse().equalsIgnoreCase("notset")){
				}
				if(cu.authenticationResponse().equalsIgnoreCase("success")){
					startActivity(new Intent(Welcome.this,MainActivity.class));
					finish();
				}  else {
					dialogBox("Error logging in. "+welcomeMessage);
				}

			}
		});
		alert.setNeutralButton(settings.getString("Help", "Help"),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
					// The dialog closes when a button is pressed, so the welcome text tells the
					// user to relaunch after using help.
					welcome.setText(settings.getString("WelcomeLoadingData", "Please re-launch the app after using the help feature here."));
					Intent email = new Intent(Intent.ACTION_SEND);
					email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@helpdesk.example"});
					email.putExtra(Intent.EXTRA_SUBJECT, settings.getString("loginHelpTitle", "Login help for")+getString(R.string.app_name));
					email.putExtra(Intent.EXTRA_TEXT, "");
					// The message/rfc822 type offers mainly email apps in the chooser; the subject
					// is the stored loginHelpTitle followed by the app name.
					email.setType("message/rfc822");
					startActivity(Intent.createChooser(email, "Choose an Email client :"));
			}
		});  
		alert.setNegativeButton(settings.getString("Cancel", "Cancel"),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Cancel returns to EventSelection and closes this screen.
				startActivity(new Intent(Welcome.this,EventSelection.class));
				finish();
				// Canceled.
			}
		});
		alert.show();
	}
    
	private class DownloadFilesTask extends AsyncTask{
		protected Object doInBackground(Object... aurl) {
			new Thread() {
				public void run() {
					int waited = 0;
					try {
						// Counts up in 100 ms steps until _dbDownloadTime (4000) is reached or
						// _active becomes false; the finally block then sets "opening" and opens
						// MainActivity.
						while(_active && (waited < _dbDownloadTime)) {
							sleep(100);
							if(_active) {
								waited += 100;
							}
						}
					} catch(InterruptedException e) {
						return;
					} finally {
						SharedPreferences settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
						SharedPreferences.Editor prefEditor = settings.edit();
						prefEditor.putString("opening", "yes");
						prefEditor.commit();
						startActivity(new Intent(Welcome.this,MainActivity.class));
						finish();
					}
				}
			};
			return null;
		}
	}
}
