/*
 * Shows a form for sending a question about one page to the event's web service, then closes once
 * a 2xx reply arrives. onCreate styles and fills the form from the "releaseInfo" preferences and
 * sizes the banner, back and send controls. It hides the recipient field, and wires the logo and
 * back button to finish and the send button to sendQuestion. sendQuestion starts
 * sendQuestionAsync, whose doInBackground sends a GET request built from the form fields and
 * preferences. Its result travels through the shared submitted field to onPostExecute, which
 * either confirms and closes or shows an error and keeps the form.
 */
package com.velnotra.conferences;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SpeakerQuestion extends Activity {
	
	/**
	 * These fields are filled in onCreate and read later by sendQuestionAsync when it builds the
	 * request URL.
	 */
	EditText mEditText_comp = null;
	EditText mEditText_question = null;
	EditText mEditText_name = null;
	EditText mEditText_to = null;
	Bundle extras;
	/**
	 * Comes from the "pageID" intent extra and is sent unchanged as the pageID query parameter.
	 */
	String pageID = null;
	SharedPreferences settings;
	/**
	 * Written by doInBackground and read by onPostExecute, so the request outcome passes through
	 * this field rather than the task result.
	 */
	Boolean submitted = false;
	
	public void onCreate(final Bundle savedInstanceState) {
		// Preferences are loaded before setTheme, and setTheme runs before super.onCreate and
		// setContentView, so views are inflated with the stored theme.
		settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
		setTheme(settings.getInt("appTheme", 2131230965));
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.speakerquestion);
	    final InputMethodManager imm = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
        TextView nameLBL = (TextView)findViewById(R.id.nameLBL); 
        // Color.parseColor throws IllegalArgumentException if the stored value is not a valid
        // colour string.
        nameLBL.setTextColor(Color.parseColor(settings.getString("altColor", "#333333")));
        TextView compLBL = (TextView)findViewById(R.id.compLBL); 
        compLBL.setTextColor(Color.parseColor(settings.getString("altColor", "#333333")));
        TextView qToLBL = (TextView)findViewById(R.id.qToLBL); 
        qToLBL.setTextColor(Color.parseColor(settings.getString("altColor", "#333333")));
        TextView messageLBL = (TextView)findViewById(R.id.MessageLBL); 
        messageLBL.setTextColor(Color.parseColor(settings.getString("altColor", "#333333")));
        
	    settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
		mEditText_comp = (EditText)findViewById(R.id.comp);
		mEditText_comp.setTextColor(Color.parseColor(settings.getString("mainColor", "#333333")));
		imm.hideSoftInputFromWindow(mEditText_comp.getWindowToken(), 0);
		mEditText_name = (EditText)findViewById(R.id.name);
		// Prefilled from the stored userName, and empty when none is stored.
		mEditText_name.setText(settings.getString("userName", ""));
		mEditText_name.setTextColor(Color.parseColor(settings.getString("mainColor", "#333333")));
		imm.hideSoftInputFromWindow(mEditText_name.getWindowToken(), 0);
		mEditText_to = (EditText)findViewById(R.id.qTo);
		// The recipient field and its label are hidden, so the request carries only the question,
		// company and name typed here.
		mEditText_to.setVisibility(View.GONE);
		mEditText_to.setTextColor(Color.parseColor(settings.getString("mainColor", "#333333")));
		imm.hideSoftInputFromWindow(mEditText_to.getWindowToken(), 0);
		TextView mqto = (TextView)findViewById(R.id.qToLBL);
		mqto.setVisibility(View.GONE);
		mEditText_question = (EditText)findViewById(R.id.message);
		mEditText_question.setTextColor(Color.parseColor(settings.getString("mainColor", "#333333")));
		imm.hideSoftInputFromWindow(mEditText_question.getWindowToken(), 0);
		extras= getIntent().getExtras();
		// getExtras returns null when the launching intent has no extras, and this line then
		// throws.
		pageID = extras.getString("pageID");
		TextView subHeader = (TextView)findViewById(R.id.SubHeader); 
		subHeader.setText(extras.getString("info"));
		
		//getting screen resolution
		ImageButton logoButton = (ImageButton)findViewById(R.id.logo);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		DataBaseHelperNEW db = new DataBaseHelperNEW(this,settings.getString("dataPath", ""));
		db.openDataBase();
		// The banner path is dataPath plus the file name returned for the stored eventID (default
		// 1); createFromPath returns null if the file cannot be decoded, which the check below
		// handles.
		logoButton.setImageDrawable(BitmapDrawable.createFromPath(settings.getString("dataPath", "")+ db.getTopBannerHome(settings.getInt("eventID", 1))));
		db.close();
		if (logoButton.getDrawable() != null) {
			// Scales the banner to full screen width while keeping its aspect ratio: a 1080 px
			// screen and a 540x120 drawable give factor 2.0 and a height of 240.
			float heightFactor = dm.widthPixels/(float)logoButton.getDrawable().getIntrinsicWidth();
			logoButton.getLayoutParams().width = dm.widthPixels;
			logoButton.getLayoutParams().height = (int)(logoButton.getDrawable().getIntrinsicHeight()*heightFactor);
		}
		logoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		//setting up back button
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
        Button backButton = (Button)findViewById(R.id.backButton); 
        rl.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath", "")+"bottomNavBarAlpha.png"));
        // The bottom bar is 6% of screen height, truncated by the int cast: a 1920 px screen gives
        // 115.
        rl.getLayoutParams().height = (int) (dm.heightPixels*0.06);
        backButton.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath", "")+"back.png"));
        // Each button is 20% of screen width, so 216 px on a 1080 px screen.
        backButton.getLayoutParams().width = (int) (dm.widthPixels*0.2);
        backButton.setText(settings.getString("Back","Back"));
        backButton.setTextColor(Color.parseColor(settings.getString("sideColor","#333333")));
        backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
        
        Button submitButton = (Button)findViewById(R.id.submitButton); 
        submitButton.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath", "")+"mid.png"));
        submitButton.getLayoutParams().width = (int) (dm.widthPixels*0.2);
        submitButton.setTextColor(Color.parseColor(settings.getString("sideColor","#333333")));
        submitButton.setText(settings.getString("Send", "Send"));
        submitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the question must be non-empty; an empty company or name is still sent as
				// an empty parameter.
				if (mEditText_question.length()>0){
				sendQuestion();
				} else {
					Toast.makeText(SpeakerQuestion.this, "Please enter a question and the person you ask it to.", Toast.LENGTH_SHORT).show();
				}
			}
		});
        
	}
	/**
	 * Each tap starts a new task, so tapping again before a reply arrives sends another request.
	 */
	private void sendQuestion(){
		new sendQuestionAsync().execute("");
	}
	/**
	 * The String argument and result are not used: execute passes "", and doInBackground returns
	 * null.
	 */
	class sendQuestionAsync extends AsyncTask<String, String, String>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... aurl) {
			DefaultHttpClient httpclient = new DefaultHttpClient();
			// The user-typed fields and the stored email go through Uri.encode, so "Hi there?"
			// becomes Hi%20there%3F. userEmail defaults to "off", userIP is fixed at 0, and userID
			// comes from the int "bcID" (default 0).
			String Url =settings.getString("CMS_URL", "")+"/device/api/question-api?eventAPIKey="+settings.getString("EventApiKey", "")+"&pageID="+pageID+"&questionText="+Uri.encode(mEditText_question.getText().toString())+"&userCompany="+Uri.encode(mEditText_comp.getText().toString())+"&userName="+Uri.encode(mEditText_name.getText().toString())+"&userEmail="+Uri.encode(settings.getString("userEmail", "off"))+"&userIP=0"+"&userID="+settings.getInt("bcID", 0);

			HttpGet httpget = new HttpGet(Url);
			HttpResponse response = null;
			try {
			    // Throws ClientProtocolException or IOException on failure, and both are caught
			    // below.
			    response = httpclient.execute(httpget);
				BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				StringBuffer sb = new StringBuffer("");
				String line = "";
				// readLine strips line endings, so each line is rejoined with the platform
				// separator before logging.
				String NL = System.getProperty("line.separator");
				while ((line = in.readLine()) != null) {
					sb.append(line + NL);
				}
				in.close();

				String result = sb.toString();
				Log.v("My Response :: ",result);
				// Set only after the whole body has been read, and only for a 2xx status; the body
				// is only logged.
				submitted = response.getStatusLine().getStatusCode() / 100 == 2;
			} catch (ClientProtocolException e) {
			    
				// Any failure or error status leaves submitted false, so onPostExecute shows the
				// connection error toast.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}	
		
		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread after doInBackground. On success, finish returns to the
			// previous screen; on failure the typed text stays so the user can retry.
			if (submitted){
				Toast.makeText(SpeakerQuestion.this, "Your question has been submitted.", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(SpeakerQuestion.this, "There was a problem submitting your question. Please check your internet connection and try again.", Toast.LENGTH_SHORT).show();
			}
		} 
	}
}
