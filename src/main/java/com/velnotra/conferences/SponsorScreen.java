/*
 * Shows a sponsor graphic for four seconds, then closes. The image file name comes from the
 * "sponsorgraphic" extra and is resolved against the stored dataPath. A Handler on the main thread
 * posts the delayed runnable that starts waitingTime and calls finish.
 */
package com.velnotra.conferences;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

public class SponsorScreen extends Activity {
	SharedPreferences settings;
	final int SPLASH_DISPLAY_LENGHT = 4000;
	TouchImageView imgView;
	String pageInfo;
    protected boolean _active = true;
    protected int _dbDownloadTime = 4000;
    
	
	public void onCreate(Bundle savedInstanceState) {
		settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
		setTheme(settings.getInt("appTheme", 2131230965));
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sponsor);
		DataBaseHelperNEW db = new DataBaseHelperNEW(this,settings.getString("dataPath", ""));
		db.openDataBase();
		imgView = (TouchImageView) findViewById(R.id.floorplanImage);
		Bundle extras = getIntent().getExtras();
		// Strips "/uploads/" and prefixes dataPath, so "/uploads/logo.png" becomes dataPath +
		// "logo.png"; a missing file yields null and an empty view.
		Drawable d = BitmapDrawable.createFromPath(settings.getString("dataPath", "")+ extras.getString("sponsorgraphic").replace("/uploads/", ""));
		imgView.setImageDrawable(d);
		db.close();
		// The Handler is created on the main thread, so run and its finish call execute there
		// after SPLASH_DISPLAY_LENGHT ms.
		new Handler().postDelayed(new Runnable(){
			public void run(){
				new waitingTime().execute();
				finish();
			}
		}, SPLASH_DISPLAY_LENGHT);
	}
	private class waitingTime extends AsyncTask{
		protected Object doInBackground(Object... aurl) {
			new Thread() {
				public void run() {
					int waited = 0;
					try {
						// Counts up in 100 ms steps until _dbDownloadTime is reached or _active
						// becomes false.
						while(_active && (waited < _dbDownloadTime)) {
							sleep(100);
							if(_active) {
								waited += 100;
							}
						}
					} catch(InterruptedException e) {
						return;
					} finally {
						finish();
					}
				}
			};
			return null;
		}
	}
}
