package com.velnotra.conferences;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the job tests: the stand-ins run, the app starts as a fresh install from its launcher,
 * and AppHost does Android's part. Helpers walk the screens as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/** The sample CMS's event 1 needs a login and password; user 101 may chat. */
	static final String USER = "maren.holt";
	static final String PASSWORD = "harbour101";

	AppHost host;

	@Before
	public void startStandIns() {
		Stands.start();
		AppHost.freshInstall();
		host = new AppHost(false);
	}

	@After
	public void stopServices() {
		host.stopServices();
	}

	SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("releaseInfo", 0);
	}

	static void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(online ? cm.getAllNetworkInfo()[0] : null);
	}

	/** Taps a row of the screen's list. */
	Activity tapRow(int position) {
		ListView list = (ListView) host.current().findViewById(android.R.id.list);
		shadowOf(list).performItemClick(position);
		return host.settle();
	}

	/** The title a person reads on each row of the screen's list. */
	List<String> rowTitles() {
		ListView list = (ListView) host.current().findViewById(android.R.id.list);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			View title = row.findViewById(R.id.title);
			titles.add(AppHost.texts(title != null ? title : row).trim().split("\n")[0].trim());
		}
		return titles;
	}

	/** Taps the home screen's side button with this title. */
	Activity side(String title) {
		LinearLayout buttons = (LinearLayout) host.current(MainActivity.class).findViewById(R.id.linear);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			View b = buttons.getChildAt(i);
			if (b instanceof Button && ((Button) b).getText().toString().equals(title)) {
				return tap(b);
			}
		}
		throw new AssertionError("no side button " + title);
	}

	/** Taps a view and lets the app run. */
	Activity tap(View v) {
		v.performClick();
		return host.settle();
	}

	static AlertDialog dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("a dialog shows", d);
		return d;
	}

	/** The text fields of the latest dialog, in order. */
	static List<EditText> dialogFields() {
		List<EditText> fields = new ArrayList<EditText>();
		collectFields(shadowOf(dialog()).getView(), fields);
		return fields;
	}

	static void collectFields(View v, List<EditText> out) {
		if (v instanceof EditText) {
			out.add((EditText) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collectFields(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** Presses a button of the latest dialog and lets the app run. */
	Activity press(int which) {
		dialog().getButton(which).performClick();
		return host.settle();
	}

	/** Fills the login dialog (and its password field, when it has one) and presses Login. */
	Activity login(String user, String password) {
		List<EditText> fields = dialogFields();
		fields.get(0).setText(user);
		if (fields.size() > 1) {
			fields.get(1).setText(password);
		}
		return press(DialogInterface.BUTTON_POSITIVE);
	}

	/** Launch, choose event 1 (the first row; its sponsor screen closes), log in: the home screen. */
	MainActivity home() {
		host.launch();
		tapRow(0);
		login(USER, PASSWORD);
		return host.current(MainActivity.class);
	}
}
