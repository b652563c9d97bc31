/*
 * Builds a one-column form in code, with no layout file, that reads a positive app number and
 * saves it to the "releaseInfo" preferences. The label, button and error texts come from stored
 * preference keys, with built-in fallbacks.
 */
package com.velnotra.conferences;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * App chooser: asks for the id of the conference app to load, stores it as currentAppID and
 * starts splashscreen afresh, which fetches that app's configuration.
 */
public class AppView extends Activity {
	SharedPreferences settings;
	EditText appID;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setTheme runs before super.onCreate so that the stored theme applies to the views
		// created afterwards.
		settings = getSharedPreferences("releaseInfo", 0);
		setTheme(settings.getInt("appTheme", 2131230965));
		super.onCreate(savedInstanceState);

		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER);
		ll.setPadding(48, 48, 48, 48);
		TextView label = new TextView(this);
		label.setText(settings.getString("AppID", "App ID"));
		label.setTextSize(18);
		ll.addView(label);
		appID = new EditText(this);
		appID.setInputType(InputType.TYPE_CLASS_NUMBER);
		appID.setLines(1);
		// A stored id of 0, the default, means none was chosen yet, so the field stays empty.
		if (settings.getInt("currentAppID", 0) > 0) {
			appID.setText(String.valueOf(settings.getInt("currentAppID", 0)));
		}
		ll.addView(appID);
		Button open = new Button(this);
		open.setText(settings.getString("Open", "Open"));
		open.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int id = 0;
				try {
					// An empty field or a number too big for an int, such as "99999999999", throws
					// here and leaves id at 0.
					id = Integer.parseInt(appID.getText().toString().trim());
				} catch (NumberFormatException e) {
					// left at 0: refused below
				}
				if (id <= 0) {
					appID.setError(settings.getString("AppIDError", "Please enter the app's number."));
					return;
				}
				SharedPreferences.Editor prefEditor = settings.edit();
				prefEditor.putInt("currentAppID", id);
				// commit writes at once, so splashscreen reads the new id when it starts.
				prefEditor.commit();
				Intent intent = new Intent(AppView.this, splashscreen.class);
				// CLEAR_TASK with NEW_TASK drops the old task's screens, so back cannot return to
				// them.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			}
		});
		ll.addView(open);
		setContentView(ll);
	}
}
